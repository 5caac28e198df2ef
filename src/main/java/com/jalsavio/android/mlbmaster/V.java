/*
 * Static helpers for an Android app: date strings, a connectivity check, toasts, logging, device
 * and phone identifiers, and three routines that turn an XML feed into pipe-separated strings. The
 * three fetch routines share one pattern. Each opens an HttpURLConnection with a ten-second
 * connect timeout and caching off, and parses the body with DOM only on status 200. It then walks
 * one element type and writes one string per element into a 20-slot array. Each exception on the
 * way is printed and the array is returned as it stands, so callers must expect null slots.
 */
package com.jalsavio.android.mlbmaster;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class V {
	/**
	 * Tag used by err and log, and returned by TAG().
	 */
	private final static String TAG = "FrameWork";
	/**
	 * Static, so it is shared by every instance. Each constructor call overwrites it, leaving the
	 * context from the most recent construction.
	 */
	static Context mContext;

	public static final String TAG()
	{
		return TAG;
 	}
	
	public V(Context context) {
        mContext = context;
	}
	
	/**
	 * Returns the date iDay days from now in yyyyMMdd form; negative values go back in time.
	 * Calendar.add carries across month and year ends, so adding 1 on a month's last day gives the
	 * next month's first day.
	 */
	public static String getDate(int iDay) {
		Calendar temp = Calendar.getInstance();
		StringBuffer sbDate = new StringBuffer();
		
		temp.add(Calendar.DAY_OF_MONTH, iDay);		
        
        int nYear  = temp.get(Calendar.YEAR);
        // Calendar months count from zero, so January comes back as 0 and needs the +1.
        int nMonth = temp.get(Calendar.MONTH) + 1;
        int nDay   = temp.get(Calendar.DAY_OF_MONTH);
        
        sbDate.append(nYear);
        // Pads month and day to two digits: month 3 and day 7 give "0307", keeping the result
        // eight characters long for four-digit years.
        if(nMonth < 10)
        	sbDate.append("0");
        sbDate.append(nMonth);
        if(nDay < 10)
        	sbDate.append("0");
        sbDate.append(nDay);
                
		return sbDate.toString();
	}
	
	/**
	 * Returns "WIFI" if the Wi-Fi network is available, otherwise "MOBILE" if the mobile network
	 * is, otherwise the empty string. Being available is reported here, not being connected.
	 */
	public static String WifiCheck(Context c) {
		String net = "";
		try {
			ConnectivityManager connManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
			
			connManager.getActiveNetworkInfo();

			NetworkInfo wifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			NetworkInfo mobile = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

			// If either info object is null, the exception is caught below. It is thrown before
			// net is assigned, so the result stays empty.
			if (wifi.isAvailable()) {
				net = "WIFI";
			} else if (mobile.isAvailable()) {
				net = "MOBILE";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return net;
	}
	
	/**
	 * Shows the current wall-clock time in a long toast. Fields are not zero-padded, so 9 h 5 min
	 * 3 s appears as 9:5:3.
	 */
	public static void tToast(Context c) {
		Calendar calendar = Calendar.getInstance();
		int mHour = calendar.get(Calendar.HOUR_OF_DAY);
		int mMinute = calendar.get(Calendar.MINUTE);
		int mSecond = calendar.get(Calendar.SECOND);

		Toast.makeText(c, "현재시간: " + String.valueOf(mHour) + ":" + String.valueOf(mMinute) + ":" + String.valueOf(mSecond), Toast.LENGTH_LONG)
				.show();
	}
	
	/**
	 * Shows a centered short toast and cancels it after 500 ms, so it disappears well before the
	 * short duration would end.
	 */
	public static void sToast(Context c, String s) {
		final Toast toast = Toast.makeText(c, s, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

	    // The task runs on the Timer's own background thread; anything cancel throws there is
	    // printed rather than passed back to the caller.
	    TimerTask task = new TimerTask() {
	      @Override
	      public void run() {
	        try {
	          toast.cancel(); 
	        } catch (Exception e) {
		          e.printStackTrace();
		        }
	      }
	    };
 
	    // A new Timer, and with it a new thread, is created on every call.
	    Timer timer = new Timer();
	    timer.schedule(task, 500);
	}
	
	public static void lToast(Context c, String s) {
		Toast.makeText(c, s, Toast.LENGTH_LONG).show();
	}
	
	public static void err(String msg) {
		// Error level under the shared tag; log below writes the same tag at debug level.
		Log.e(TAG(),msg);
	}

	public static void log(String string) {
		Log.d(TAG(), string);
		
	}
	
	public static String getModel() {
		// Raw platform build values, returned without lookup or formatting.
		return android.os.Build.MODEL;
	}
	
	public static String getDevice() {
		return android.os.Build.DEVICE;
	}
	
	public static String getModelName() {
		// Each entry is a model code and a display label joined by "|". The first entry is
		// returned whatever device the code runs on.
		String[] Model = new String[] { "IM-A-710K|베가X", "SHW-M130K|갤럭시K" };
		
		return Model[0];
	}

	public static String getPhoneNumber(Context context) {
		// Returns whatever TelephonyManager reports. The line number can be null or empty when the
		// SIM does not store it.
		TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return mgr.getLine1Number();
	}
	
	public static String getDeviceId(Context context) {
		TelephonyManager mgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return mgr.getDeviceId();
	}
	
	/**
	 * Builds a long toast of str, centered vertically and offset 80 px down, then shows it.
	 */
	public static void ToastCustom(Context context, String str) {
		// Built on the application context, so the toast does not hold a reference to the caller's
		// context.
		Toast mToast = Toast.makeText(context.getApplicationContext(), str, Toast.LENGTH_LONG);
		mToast.setGravity(Gravity.CENTER_VERTICAL, 0, 80);
		mToast.setDuration(Toast.LENGTH_LONG);
		
        mToast.show();
		
	}
	
	/**
	 * Downloads a scoreboard XML document and returns one record per game element, in the form
	 * away|home|pitching summary|game id|double-header flag. Records fill the 20 slots in document
	 * order. Unused slots stay null, and so does every slot when the URL, connection or parse
	 * fails.
	 */
	public static String[] DomParserMLBEN(String addr) {
		Log.e("check","V.addr: " + addr);

		// Fixed capacity: index i is written directly, so the document must list no more than 20
		// game elements.
		String[] return_status = new String[20];

		URL url = null;

		try {
			url = new URL(addr);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return return_status;
		}

		HttpURLConnection  conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		// A failed openConnection leaves conn null, and the all-null array is returned without any
		// request.
		if(conn!=null){
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
	
			// Stays 0 when getResponseCode throws. That skips parsing but still reaches disconnect
			// below.
			int responseCode = 0;
			try {
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			if(responseCode==200){
				InputStream in = null;
				try {
					in = conn.getInputStream();
				} catch (IOException e) {
					e.printStackTrace();
					conn.disconnect();
					return return_status;
				}
			
			
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// do not resolve external entities from the downloaded feed
				try {
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					// A parser that rejects either feature only prints the exception. Parsing then
					// goes ahead with that parser's default entity handling.
					e.printStackTrace();
				}
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = null;
				try {
					db = dbf.newDocumentBuilder();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
				Document dom = null;
				try {
					dom = db.parse(in);
				} catch (SAXException e) {
					e.printStackTrace();
					conn.disconnect();
					return return_status;
				} catch (IOException e) {
					e.printStackTrace();
					conn.disconnect();
					return return_status;
				}
				Element docEle = dom.getDocumentElement();

				NodeList nl = docEle.getElementsByTagName("game");
				if(nl != null && nl.getLength() > 0) {
					for(int i = 0 ; i < nl.getLength();i++) {
						String away_team_name 		= "";
						String home_team_name 		= "";
						String game_status 			= "";
						String inning_state 		= "";
						String inning 		= "";

						String win_pitcher_win	= "";
						String win_pitcher_lose		= "";
						String lose_pitcher_win		= "";
						String lose_pitcher_lose	= "";
						
						String win_pitcher_name 	= "";
						String lose_pitcher_name	= "";
						String save_pitcher_save	= "";
						String save_pitcher_name 	= "";
						
						String batter 		= "";
						String pitcher 		= "";
						String pitch_status = "";
						String homerun_players = "";
						
						Element entry = (Element)nl.item(i);
			            NamedNodeMap gameAttributes = entry.getAttributes();
			            // Team names, game id and double-header flag are read by position in the
			            // attribute map, not by name. The document must keep its attribute order
			            // and give each game at least 52 attributes; otherwise item() returns null
			            // and getNodeValue throws.
			            away_team_name	= gameAttributes.item(37).getNodeValue();
			            home_team_name	= gameAttributes.item(45).getNodeValue();

		            	String game_id 		= gameAttributes.item(0).getNodeValue();
		            	String double_header  	= gameAttributes.item(51).getNodeValue();
		            	// Only a "Y" flag gets a suffix: a game id containing "-2" gives "Y-2",
		            	// any other id gives "Y-1". Other flag values pass through unchanged.
		            	if(double_header.equals("Y")) {
		            		if(game_id.contains("-2")) {
			            		double_header = double_header + "-2"; 
		            		}
		            		else {
			            		double_header = double_header + "-1"; 
		            		}
		            	}
		            	
		            	Log.e("check","V.double_header:" + double_header);
		            	
		            	// Each game must have a status child, or statuse is null here. Its status,
		            	// inning and inning_state attributes are matched by name, and any that are
		            	// missing stay empty.
		            	Element statuse = (Element)entry.getElementsByTagName("status").item(0);	
		            	NamedNodeMap statusAttributes = statuse.getAttributes();
			            for(int k=0;k < statusAttributes.getLength();k++) {
			            	Node theAttribute = statusAttributes.item(k);
			            	if(theAttribute.getNodeName().equals("status")) {
			            		game_status	= theAttribute.getNodeValue();
			            	}
			            	else if(theAttribute.getNodeName().equals("inning")) {
			            		inning	= theAttribute.getNodeValue();
			            	}
			            	else if(theAttribute.getNodeName().equals("inning_state")) {
			            		inning_state	= theAttribute.getNodeValue();
			            	}
			            }

			            Log.d("check","game_status: " + game_status);
			            
		            	// Batter and pitcher elements are optional. When present, only their last
		            	// attribute is kept, behind a "Batter: " or "Pitcher: " label.
		            	Element batterData = (Element)entry.getElementsByTagName("batter").item(0);
		            	if(batterData != null && batterData.getAttributes().getLength() > 0) {
			            	NamedNodeMap batterDataAttributes = batterData.getAttributes();
				            for(int k=0;k < batterDataAttributes.getLength();k++) {
				            	Node theAttribute = batterDataAttributes.item(k);
				            	if(theAttribute.getNodeName().equals("last")) {
					            	batter = "Batter: " + theAttribute.getNodeValue();
					            }
				            }			            
		            	}
		            	Element pitcherData = (Element)entry.getElementsByTagName("pitcher").item(0);
		            	if(pitcherData != null && pitcherData.getAttributes().getLength() > 0) {
			            	NamedNodeMap pitcherDataAttributes = pitcherData.getAttributes();
				            for(int k=0;k < pitcherDataAttributes.getLength();k++) {
				            	Node theAttribute = pitcherDataAttributes.item(k);
				            	if(theAttribute.getNodeName().equals("last")) {
					            	pitcher = "Pitcher: " + theAttribute.getNodeValue();
				            	}
				            }			            
		            	}
			            
						Element homeRunsData = (Element)entry.getElementsByTagName("home_runs").item(0);
		            	// Joins home-run hitters' last names with spaces, each followed by its
		            	// team code in parentheses. Two players whose last comes before team_code
		            	// give "X(aa) Y(bb)".
		            	if(homeRunsData != null && homeRunsData.getElementsByTagName("player").getLength() > 0) {
			            	NodeList temp_player = homeRunsData.getElementsByTagName("player");
				            if(temp_player != null && temp_player.getLength() > 0) {
				            	for(int loop1 = 0;loop1 < temp_player.getLength();loop1++) {
									// The loop count comes from player elements under home_runs,
									// but each player is fetched by index from all player elements
									// under the game, in document order.
									Element tempData = (Element)entry.getElementsByTagName("player").item(loop1);
					            	NamedNodeMap tempAttributes = tempData.getAttributes();
						            for(int k=0;k < tempAttributes.getLength();k++) {
						            	Node theAttribute = tempAttributes.item(k);
						            	if(theAttribute.getNodeName().equals("last")) {
						            		// For the first player, a last name replaces the whole
						            		// string. A team code read before it for that player
						            		// is therefore dropped.
						            		if(loop1 == 0) {
								            	homerun_players = theAttribute.getNodeValue();
						            		}
						            		else {
								            	homerun_players = homerun_players + " " + theAttribute.getNodeValue();
						            		}
						            	}
						            	else if(theAttribute.getNodeName().equals("team_code")) {
							            	homerun_players = homerun_players + "(" + theAttribute.getNodeValue() + ")"; 
						            	}
						            }
				            	}
				            }
		            	}
		            	
		            	// Winning and losing pitchers supply name, wins and losses by attribute
		            	// name; an absent element leaves all three empty.
		            	Element winPitcherData = (Element)entry.getElementsByTagName("winning_pitcher").item(0);
		            	if(winPitcherData != null && winPitcherData.getAttributes().getLength() > 0) {
			            	NamedNodeMap winPitcherAttributes = winPitcherData.getAttributes();
				            for(int k=0;k < winPitcherAttributes.getLength();k++) {
				            	Node theAttribute = winPitcherAttributes.item(k);
				            	if(theAttribute.getNodeName().equals("name_display_roster")) {
				            		win_pitcher_name = theAttribute.getNodeValue();
				            	}
				            	else if(theAttribute.getNodeName().equals("era")) {
				            		theAttribute.getNodeValue();
				            	}
				            	else if(theAttribute.getNodeName().equals("wins")) {
				            		win_pitcher_win = theAttribute.getNodeValue();
				            	}
				            	else if(theAttribute.getNodeName().equals("losses")) {
						            win_pitcher_lose = theAttribute.getNodeValue();
				            	}
		            		}
		            	}
		            	Element losePitcherData = (Element)entry.getElementsByTagName("losing_pitcher").item(0);
		            	if(losePitcherData != null && losePitcherData.getAttributes().getLength() > 0) {
			            	NamedNodeMap losePitcherAttributes = losePitcherData.getAttributes();
				            for(int k=0;k < losePitcherAttributes.getLength();k++) {
				            	Node theAttribute = losePitcherAttributes.item(k);
				            	if(theAttribute.getNodeName().equals("name_display_roster")) {
				            		lose_pitcher_name = theAttribute.getNodeValue();
				            	}
				            	else if(theAttribute.getNodeName().equals("era")) {
				            		theAttribute.getNodeValue();
				            	}
				            	else if(theAttribute.getNodeName().equals("wins")) {
						            lose_pitcher_win = theAttribute.getNodeValue();
				            	}
				            	else if(theAttribute.getNodeName().equals("losses")) {
				            		lose_pitcher_lose = theAttribute.getNodeValue();
				            	}
		            		}
		            	}
		            	
		            	// Only the name and save count of the save pitcher reach the summary.
		            	Element savePitcherData = (Element)entry.getElementsByTagName("save_pitcher").item(0);
		            	if(savePitcherData != null && savePitcherData.getAttributes().getLength() > 0) {
			            	NamedNodeMap savePitcherAttributes = savePitcherData.getAttributes();
				            for(int k=0;k < savePitcherAttributes.getLength();k++) {
				            	Node theAttribute = savePitcherAttributes.item(k);
				            	if(theAttribute.getNodeName().equals("name_display_roster")) {
				            		save_pitcher_name = theAttribute.getNodeValue();
				            	}
				            	else if(theAttribute.getNodeName().equals("era")) {
				            		theAttribute.getNodeValue();
				            	}
				            	else if(theAttribute.getNodeName().equals("wins")) {
				            		theAttribute.getNodeValue();
				            	}
				            	else if(theAttribute.getNodeName().equals("losses")) {
				            		theAttribute.getNodeValue();
				            	}
				            	else if(theAttribute.getNodeName().equals("saves")) {
				            		save_pitcher_save = theAttribute.getNodeValue();
				            	}
		            		}
		            	}
		            	
		            	// The decision summary is built only when a winning pitcher is named, for
		            	// example "W: X(5-2)  L: Y(3-4)  SV: Z(10)", a line break, then "HR: " and
		            	// the hitters. With no save pitcher, the save part reads "SV: ()".
		            	if(win_pitcher_name.length() > 0) {
		            		pitch_status = "W: " + win_pitcher_name + "(" + win_pitcher_win + "-" + win_pitcher_lose + ")  ";
		            		pitch_status += "L: " + lose_pitcher_name + "(" + lose_pitcher_win + "-" + lose_pitcher_lose + ")  ";
		            		pitch_status += "SV: " + save_pitcher_name + "(" + save_pitcher_save + ")\n";
		            		pitch_status += "HR: "+ homerun_players;
		            	}
		            	
		            	String imgUrl_away = "file:///android_asset/logo/" + away_team_name + ".png";
		            	String imgUrl_home = "file:///android_asset/logo/" + home_team_name + ".png";

		            	// For games in progress, appends the current pitcher and batter. After one
		            	// more "|" comes the inning number with a Korean suffix chosen by
		            	// inning_state: one for Top, one for Bottom, a third otherwise. That extra
		            	// separator gives in-progress records six fields instead of five.
		            	if(game_status.contains("In Progress")) {
			            	String inning_state_kor = "";
			            	if(inning_state.equals("Top"))
			            		inning_state_kor = "회초";
			            	else if(inning_state.equals("Bottom"))
			            		inning_state_kor = "회말";
			            	else
			            		inning_state_kor = "회";
			            		
		            		pitch_status = pitch_status + pitcher + " , " + batter + "|" + inning + inning_state_kor;
		            	}

		            	// An empty summary becomes "-", so the third field is never blank when the
		            	// record is split on "|".
		            	if(pitch_status == null || pitch_status.equals("")) {
		            		pitch_status = "-";
		            	}
		            	
		            	
		            	return_status[i] = away_team_name+"|"+home_team_name + "|" + pitch_status+"|" + game_id + "|" + double_header;
		            	Log.e("check","return_status:" + return_status[i]);
					}
				}
			}
			// Closes the connection after a full parse and on non-200 responses; the early returns
			// above disconnect on their own.
			conn.disconnect();
		}
		return return_status;
	}
	
	/**
	 * Fetches and parses an XML document the same way and returns one twelve-field record per
	 * pitching element, in the order inning, wins, losses, era, whip, kout, s_inning, s_score,
	 * s_selfscore, s_hit, s_kout, s_bb. Slots past the element count, and all slots on failure,
	 * stay null.
	 */
	public static String[] recordPitcher(String addr) {
		Log.d("check","V.addr: " + addr);

		// Same 20-record capacity as DomParserMLBEN, written by index.
		String[] return_status = new String[20];

		URL url = null;

		try {
			url = new URL(addr);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return return_status;
		}

		HttpURLConnection  conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		if(conn!=null){
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
	
			int responseCode = 0;
			try {
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Only a 200 response is parsed. Any other code, including 0 after a failed
			// getResponseCode, goes straight to disconnect.
			if(responseCode==200){
				InputStream in = null;
				try {
					in = conn.getInputStream();
				} catch (IOException e) {
					e.printStackTrace();
					conn.disconnect();
					return return_status;
				}
			
			
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// do not resolve external entities from the downloaded feed
				try {
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = null;
				try {
					db = dbf.newDocumentBuilder();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
				Document dom = null;
				try {
					dom = db.parse(in);
				} catch (SAXException e) {
					e.printStackTrace();
					conn.disconnect();
					return return_status;
				} catch (IOException e) {
					e.printStackTrace();
					conn.disconnect();
					return return_status;
				}
				
				Element docEle = dom.getDocumentElement();
				NodeList nl = docEle.getElementsByTagName("pitching");
				Log.d("check","V.nl-length: " + nl.getLength());

				if(nl != null && nl.getLength() > 0) {
					for(int i = 0 ; i < nl.getLength();i++) {

						String wins 		= "";
						String losses 		= "";
						String era 			= "";
						String whip 		= "";
						String kout 		= "";
						String inning		= "";
						String s_kout		= "";
						String s_bb			= "";
						String s_inning		= "";
						String s_score		= "";
						String s_hit		= "";
						String s_selfscore	= "";
						
						Element entry = (Element)nl.item(i);
			            NamedNodeMap gameAttributes = entry.getAttributes();
		            	// Every value is read by position in the attribute map, not by name. Each
		            	// pitching element therefore needs at least 21 attributes in the order the
		            	// document uses. The read order differs from the record order, so keep
		            	// both in step when editing.
		            	inning  	= gameAttributes.item(15).getNodeValue();
		            	wins  		= gameAttributes.item(12).getNodeValue();
		            	losses  	= gameAttributes.item(13).getNodeValue();
		            	era  		= gameAttributes.item(14).getNodeValue();
		            	whip  		= gameAttributes.item(6).getNodeValue();
		            	kout  		= gameAttributes.item(20).getNodeValue();

		            	s_inning  	= gameAttributes.item(0).getNodeValue();
		            	s_score  	= gameAttributes.item(3).getNodeValue();
		            	s_selfscore = gameAttributes.item(2).getNodeValue();
		            	s_hit  		= gameAttributes.item(1).getNodeValue();
		            	s_kout  	= gameAttributes.item(5).getNodeValue();
		            	s_bb  		= gameAttributes.item(4).getNodeValue();
		            	
		            	// The first half ends with "|", so appending the second half continues one
		            	// twelve-field record without an empty field between them.
		            	return_status[i] = inning+"|" + wins + "|"+ losses+"|" + era+"|" + whip+"|" + kout + "|";
		            	return_status[i] = return_status[i] + s_inning+"|" + s_score + "|"+ s_selfscore+"|" + s_hit+"|" + s_kout + "|"+ s_bb;
		            	Log.d("check","return_status[i]:" + return_status[i]);
					}
				}
			}
			conn.disconnect();
		}
		return return_status;
	}
	
	/**
	 * Same fetch and parse as recordPitcher, reading batting elements into ten-field records:
	 * bat_avg, hit, hr, hit_score, score, b_batter, b_hit, b_homerun, b_selfscore, b_score.
	 * Failures leave every slot null.
	 */
	public static String[] recordBatter(String addr) {
		Log.d("check","V.addr: " + addr);

		String[] return_status = new String[20];

		URL url = null;

		try {
			url = new URL(addr);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return return_status;
		}

		HttpURLConnection  conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		if(conn!=null){
			conn.setConnectTimeout(10000);
			conn.setUseCaches(false);
	
			int responseCode = 0;
			try {
				responseCode = conn.getResponseCode();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			// Any failure before this point has already returned the array with all 20 slots null.
			if(responseCode==200){
				InputStream in = null;
				try {
					in = conn.getInputStream();
				} catch (IOException e) {
					e.printStackTrace();
					conn.disconnect();
					return return_status;
				}
			
			
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
				// do not resolve external entities from the downloaded feed
				try {
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
				dbf.setExpandEntityReferences(false);
				DocumentBuilder db = null;
				try {
					db = dbf.newDocumentBuilder();
				} catch (ParserConfigurationException e) {
					e.printStackTrace();
				}
				Document dom = null;
				try {
					dom = db.parse(in);
				} catch (SAXException e) {
					e.printStackTrace();
					conn.disconnect();
					return return_status;
				} catch (IOException e) {
					e.printStackTrace();
					conn.disconnect();
					return return_status;
				}
				Element docEle = dom.getDocumentElement();

				NodeList nl = docEle.getElementsByTagName("batting");
				if(nl != null && nl.getLength() > 0) {
					for(int i = 0 ; i < nl.getLength();i++) {

						String bat_avg 		= "";
						String hit	 		= "";
						String hr 			= "";
						String b_homerun 	= "";
						String hit_score	= "";
						String score		= "";
						String b_batter		= "";
						String b_hit		= "";
						String b_selfscore	= "";
						String b_score		= "";

						Element entry = (Element)nl.item(i);
			            NamedNodeMap gameAttributes = entry.getAttributes();
		            	// Read by position as in recordPitcher. Positions 0 to 5 feed the second
		            	// half of the record and higher positions the first, so each batting
		            	// element needs at least 20 attributes.
		            	bat_avg  	= gameAttributes.item(6).getNodeValue();
		            	hit  	= gameAttributes.item(19).getNodeValue();
		            	hr  	= gameAttributes.item(13).getNodeValue();
		            	hit_score  	= gameAttributes.item(14).getNodeValue();
		            	score  	= gameAttributes.item(17).getNodeValue();

		            	b_batter  	= gameAttributes.item(0).getNodeValue();
		            	b_hit	  	= gameAttributes.item(2).getNodeValue();
		            	b_homerun  	= gameAttributes.item(3).getNodeValue();
		            	b_selfscore	= gameAttributes.item(1).getNodeValue();
		            	b_score	  	= gameAttributes.item(5).getNodeValue();
		            	
		            	// The trailing "|" lets the appended half continue one ten-field record.
		            	return_status[i] = bat_avg+"|" + hit + "|"+ hr+"|" + hit_score+"|" + score + "|";
		            	return_status[i] = return_status[i] + b_batter+"|" + b_hit + "|"+ b_homerun+"|" + b_selfscore+"|" + b_score;
		            	Log.d("check","return_status[i]:" + return_status[i]);
					}
				}
			}
			// Closes the connection after a full parse and on non-200 responses.
			conn.disconnect();
		}
		return return_status;
	}
	

}
