/*
 * Static helpers used across the app: cutting long strings for logging, converting dp sizes to
 * pixels on layout params, stripping HTML entities and tags from text, reading the SDK and app
 * version, and storing values in SharedPreferences. writeList and readList round-trip a list of
 * string maps through one JSON text kept in the "prefs" file. Two static timestamps and a flag act
 * as one process-wide stopwatch, so callers on any screen share that state. Reverse geocoding is
 * offered two ways: the platform Geocoder, and an HTTP request to the Google geocoding web
 * service, whose JSON reply getAddressFromJSON reduces to one formatted address.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("UseValueOf")
public class Utils extends Activity {
    private final static String WINDOW_SERVICE = null;
	private static SharedPreferences pref;
	private static Context context;
	
	/**
	 * Milliseconds since the epoch; both start at 0, so getElapsedTime returns 0 until one of them
	 * is saved.
	 */
	private static long startTime = 0, endTime = 0;
	/**
	 * Set by saveIsStart and read by isStart; false until first set.
	 */
	private static boolean isStart = false;

	/**
	 * Cuts s into pieces of maxSliceLength chars, with a shorter last piece. Example: a length of 300
	 * with 132 gives 132, 132, 36. An empty string gives an empty list. A maxSliceLength of 0 or less
	 * on a non-empty string never ends the loop.
	 */
	public static ArrayList<String> splitString(String s, int maxSliceLength) {

		ArrayList<String> array = new ArrayList<String>();

		int startPos = 0;
		int endPos = 0;
		// Counts down the characters not yet cut. For example a length of exactly 264 with 132
		// gives two full slices and stops when this reaches 0, so no empty trailing piece is
		// added.
		int lengthLeft = s.length();

		while (lengthLeft != 0) {
			startPos = endPos;
			if (lengthLeft >= maxSliceLength) {
				endPos += maxSliceLength;
				lengthLeft -= maxSliceLength;
			} else {
				endPos = s.length();
				lengthLeft = 0;
			}

			String aux = s.substring(startPos, endPos);
			array.add(aux);
		}

		return array;
	}

	/**
	 * Uses 132-character slices, the size splitAndLog logs with.
	 */
	public static ArrayList<String> splitString(String s) {
		return splitString(s, 132);
	}

	/**
	 * Writes message as consecutive debug entries under tag, each 132 characters except the last;
	 * an empty message writes nothing.
	 */
	public static void splitAndLog(String tag, String message) {
		ArrayList<String> logArray = splitString(message);

		for (String msg : logArray) {
			Log.d(tag, msg);
		}

	}

	/**
	 * Each dp value is converted with the screen density and truncated to int: 10 dp at density
	 * 1.5 gives 15 px, 3 dp gives 4.5 and then 4. params must be a ViewGroup.MarginLayoutParams or
	 * the cast throws ClassCastException, and negative constants such as MATCH_PARENT are scaled
	 * like any other number.
	 */
	public static ViewGroup.LayoutParams modifyLayout(Context context, ViewGroup.LayoutParams params, int width, int height, int marginLeft, int marginTop, int marginRight, int marginBottom) {
		// sizes and margins are given in dp and converted to pixels
		params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
		params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());

		((ViewGroup.MarginLayoutParams) params).setMargins(
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginLeft, context.getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginTop, context.getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginRight, context.getResources().getDisplayMetrics()),
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginBottom, context.getResources().getDisplayMetrics())

		);
		// The same params object passed in is returned, now changed.
		return params;
	}

	private String getContent(String strHTML) {
		String strResult = strHTML;

		if (strHTML.indexOf("</") > 0)
			strResult = strResult.substring(0, strHTML.indexOf("</"));

		if (strHTML.lastIndexOf(">") > 0)
			strResult = strResult.substring(strResult.lastIndexOf(">") + 1);

		strResult = strResult.replaceAll("  ", "");

		return strResult;
	}
	
	/**
	 * Besides entity decoding, the chain removes nbsp, <b>, <br>, </br> and tabs, maps several
	 * numeric entities to an apostrophe, and turns &#51084; into "???". Double spaces are dropped
	 * in pairs, so three spaces leave one and four leave none.
	 */
	public static String convertEntities(String str) {

	    String returnStr = null;
	    if (str != null) {
	        // Replacements run in order, so "&amp;lt;" turns into "&lt;" and then into "<". A null
	        // input gives null.
	        returnStr = str.replace("&amp;", "&").replace("&quot;", "\"")
	                .replace("&#27;", "'").replace("&#34;", "'")
	                .replace("&#39;", "'").replace("&#92;", "'")
	                .replace("&#96;", "'").replace("&gt;", ">")
	                .replace("&lt;", "<").replace("&nbsp;", "")
	                .replace("<b>","").replace("<br>","").replace("</br>","")
	                .replace("\t","").replace("&#51084;", "???").replace("  ", "");
	    }
	    return returnStr;

	}

	
	/**
	 * Returns Build.VERSION.SDK_INT; the result stays 0 only if reading that field throws.
	 */
	public static int getSdkVersion() {
		int sdk_version = 0 ;
		try {
			sdk_version = Build.VERSION.SDK_INT;
		} catch (Exception e) {
			Log.i("heidy","SDK Version Exception");
		}
		return sdk_version ;
	}
	
	
	/**
	 * Reads versionName from this app's own package info; if the lookup throws
	 * NameNotFoundException the trace is printed and null is returned.
	 */
	public static String getAppVersionName(Context context) {
		String strAppVersionName = null;
		try {
			strAppVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return strAppVersionName;
	}

	
	/**
	 * commit writes the value synchronously before returning.
	 */
	public static void setStringToPreferences(SharedPreferences pref, String key, String str) {
		SharedPreferences.Editor editor = pref.edit();
		editor.putString(key, str);
		editor.commit();
	}

	/**
	 * Uses the file named preference_key in private mode; getBooleanFromPreferences reads the same
	 * file and key.
	 */
	public static void setBooleanToPreferences(Context context ,String preference_key ,String key, boolean value) {
		SharedPreferences pref;
		pref = context.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public static Boolean getBooleanFromPreferences(Context context ,String preference_key ,String key) {
		SharedPreferences pref = context.getSharedPreferences(preference_key, Context.MODE_PRIVATE);
		// A key never written reads as false.
		return pref.getBoolean(key, false);
	}

	public static boolean isStart(){
		return isStart;
	};

	public static void saveIsStart(boolean check) {
		isStart = check;
	}

	public static void saveEndTime() {
		endTime = System.currentTimeMillis();
		Log.v("heidy", "      endTime    :::  " + getEndTime());
	}

	public static void saveStartTime() {
		startTime = System.currentTimeMillis();
		Log.v("heidy", "      saveStartTime    :::  " + getStartTime());
	}
	
	public static long getStartTime() {
		return startTime;
	};
	
	public static long getEndTime() {
		return endTime;
	};

	/**
	 * Returns end minus start without checking their order: start 1000 and end 1250 give 250,
	 * while a start saved after the last end gives a negative value.
	 */
	public static long getElapsedTime() {

		Log.v("heidy", "--------------------------------------");
		Log.v("heidy", "      getElapsedTime    :::  " + (endTime - startTime));
		Log.v("heidy", "--------------------------------------");

		return endTime - startTime;
	}




	/**
	 * Each map becomes one JSON object in an array, and the array text is stored under KEY in the
	 * private "prefs" file that readList reads.
	 */
	public static  void writeList(Context _context, List<HashMap<String, String>> collection, String KEY){
		JSONArray result = new JSONArray(collection);
		SharedPreferences pref = _context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefEditor = pref.edit();
		prefEditor.putString(KEY, result.toString());
		prefEditor.commit();
	}

	public static List<HashMap<String, String>> readList(Context _context, String KEY){
		SharedPreferences pref = _context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
		String storedCollection = pref.getString(KEY, null);
		Log.v("heidy","readList  ::: " + storedCollection);

		ArrayList<HashMap<String, String>> collection = new ArrayList<HashMap<String, String>>();
		// A key never written returns null here rather than an empty list.
		if (storedCollection == null) {
			return null;
		}else {
			try {

				JSONArray array = new JSONArray(storedCollection);
				for (int i = 0; i < array.length(); i++) {
					// Each element is turned back into text and re-parsed: numbers are skipped and
					// objects become maps. Any other element makes the JSONObject constructor
					// throw; the catch ends the loop and the maps read before it are still
					// returned.
					String obj = String.valueOf(array.get(i));

					if(!isStringDouble(obj)){
						JSONObject ary = new JSONObject(obj);
						Iterator<String> it = ary.keys();
						HashMap<String, String> item = new HashMap<String, String>();

						while(it.hasNext()) {
							String key = it.next();
							// Every value is kept as text, so 1 becomes "1" and a nested object or
							// array becomes its JSON text; [{"a":1},5] yields one map {a="1"}.
							item.put(key, String.valueOf(ary.get(key)));

						}

						collection.add(item);
					}else{
						Log.d("check", "Utils-5-정수..");
					}


				}
			} catch (JSONException e) {
				Log.e("heidy", "while parsing", e);

			}
		}
		return collection;
	}

	/**
	 * True whenever Double.parseDouble accepts s, which includes " 3 ", "1e3" and "NaN"; rejected
	 * text gives false.
	 */
	public static boolean isStringDouble(String s) {
		boolean result = false;
		try {
			Double.parseDouble(s);
			result = true;
		} catch (NumberFormatException e) {}

		return result;
	}

	/**
	 * True when key is empty, or when any map's value under LOC_KEYWORD equals key. Every map must
	 * hold LOC_KEYWORD, and the loop checks the whole list even after a match.
	 */
	public static boolean checkDuplicate(Context _context, List<HashMap<String, String>> list, String LOC_KEYWORD, String key) {

		boolean isExist = false;
		if(key.length() != 0) {

			Log.v("heidy", "~~~~~~~~ checkDuplicate  :: list.size()  " + list.size());
			for(int i = 0 ; i < list.size() ; i ++){
				HashMap<String, String> item  = list.get(i);
				String exist = item.get(LOC_KEYWORD);

				Log.v("heidy", i + " checkDuplicate " + exist + "  ::: "+key );

				if (exist.equals(key)) {
					isExist = true;
				}

			}

		}else{
			isExist = true;
		}


		return isExist;
	}

	/**
	* Get the Address from Location using Geocoder Address
	* @param context
	* @param latitude
	* @param longitude
	* @return
	*/
	public static String getAddressFromLocation(Context context, Double latitude, Double longitude) {
		List<Address> addresses = null;
		Geocoder geocoder = new Geocoder(context, Locale.getDefault());
		// Stays empty unless the Geocoder returns at least one address, so a lookup that throws or
		// finds nothing returns "".
		String address = "";

		// A coordinate of exactly 0 skips the lookup and returns null; the Doubles are unboxed
		// here, so neither may be null.
		if (latitude != 0 && longitude != 0) {
	
			try {
				addresses = geocoder.getFromLocation(latitude, longitude, 3); // at most 3 results
			} catch (IOException e) {
				Log.e("LocationSampleActivity", "IO Exception in getFromLocation()");
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				String errorString = "Illegal arguments "
						+ Double.toString(latitude) + " , "
						+ Double.toString(longitude)
						+ " passed to address service";
				Log.e("LocationSampleActivity", errorString);
				e.printStackTrace();
			}
	
			// If the reverse geocode returned an address
			if (addresses != null && addresses.size() > 0) {
				// Get the first address
				address = addresses.get(0).getAddressLine(0);
				address.replace("\ufffd\ufffd\ufffd\u0479\u03b1\ufffd ", "");
				addresses.get(0).getAddressLine(1);
				addresses.get(0).getAddressLine(2);
			}
		} else {
			// Display the missing location data message
			address = null;
		}
		return address;
	}

	/**
	 * 주어진 URL의 내용을 문자열로 가져오는 메서드
	 * @param strUrl 가져올 URL
	 * @return String 응답 내용
	 * @throws IOException
	 */
	private String downloadUrl(String strUrl) throws IOException{
	    String data = "";
	    InputStream iStream = null;
	    HttpURLConnection urlConnection = null;
            try{
                    URL url = new URL(strUrl);
    
                    // Creating an http connection to communicate with url 
                    urlConnection = (HttpURLConnection) url.openConnection();
    
                    // Connecting to url 
                    urlConnection.connect();
    
                    // Reading data from url 
                    iStream = urlConnection.getInputStream();
    
                    BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
    
                    StringBuffer sb  = new StringBuffer();
    
                    String line;
                    while( ( line = br.readLine())  != null){
                            sb.append(line);
                    }
            
                    data = sb.toString();
    
                    br.close();
    
            }catch(Exception e){
                    Log.d("Exception while downloading url", e.toString());
            }finally{
                    if (iStream != null) iStream.close();
                    if (urlConnection != null) urlConnection.disconnect();
            }
            return data;
	}

	/**
	 * 위도와 경도를 이용하여 상세주소를 가져오는 메서드
	 * @param lat 위도 double 형태 
	 * @param lng 경도 double 형태
	 * @return String json데이터 // json 코드에서 address's 부분을 파싱 하면 된다.
	 * @throws IOException
	 */
    public static String getLocationInfo(double lat, double lng) throws IOException
    {
		// Set only after the whole reply is read, so an exception inside the try is logged and ""
		// is returned; only the closing calls in finally can throw IOException out.
		String data = "";
	    InputStream iStream = null;
	    HttpURLConnection urlConnection = null;
        
        String hl = "language=ko";
        // Coordinates use Double's default text, e.g. 37.5 and 127.0 give latlng=37.5,127.0; the
        // reply is asked for in Korean, as JSON.
        String location = "latlng=" + lat + "," + lng;
        String sensor = "sensor=true";
         
        // Building the parameters to the web service
        String parameters = hl +  "&" + location + "&" + sensor;
         
        // Output format
        String output = "json";
         
        // Building the url to the web service
        String strUrl = "http://maps.googleapis.com/maps/api/geocode/"+output+"?"+parameters;
         
        try{
                URL url = new URL(strUrl);
 
                // Creating an http connection to communicate with url
                urlConnection = (HttpURLConnection) url.openConnection();
 
                // Connecting to url
                urlConnection.connect();
 
                // Reading data from url
                iStream = urlConnection.getInputStream();
 
                BufferedReader br = new BufferedReader(new InputStreamReader(iStream));
 
                StringBuffer sb  = new StringBuffer();
 
                String line = "";
                // Lines are joined without separators, which keeps JSON text intact, as raw line
                // breaks in JSON can only fall between tokens.
                while( ( line = br.readLine())  != null){
                        sb.append(line);
                }
         
                data = sb.toString();
 
                br.close();
 
        }catch(Exception e){
                Log.d("Exception while downloading url", e.toString());
        }finally{
                if (iStream != null) iStream.close();
                if (urlConnection != null) urlConnection.disconnect();
        }
        return data;
    }
    
    
    /**
	 * JSON object 를 이용해서 주소를 가져오는 메서드
	 * @param json String 
	 * @return String 값 // 상세주소를 반환한다.
	 */
    public static String getAddressFromJSON(String json) {

        // Starts as an empty object so unparseable input falls through: getString("status") then
        // throws, is caught, and "" is returned.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject = new JSONObject(json);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        String formatted_address = "";
    	
        try {
            // Only a status of OK, in any letter case, is read; the result is the
            // formatted_address of the first entry in results, and an empty results array throws,
            // leaving "".
            if (jsonObject.getString("status").equalsIgnoreCase("OK")) {
                JSONObject objAddressComponents = jsonObject.getJSONArray("results").getJSONObject(0);
                objAddressComponents.getJSONArray("address_components");
                formatted_address = objAddressComponents.getString("formatted_address");
                formatted_address = formatted_address.replace("\ufffd\ufffd\ufffd\u0479\u03b1\ufffd ", "");

            }else {
                Log.v("heidy", " Status Not OK");
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        
        return formatted_address;
    }


}
