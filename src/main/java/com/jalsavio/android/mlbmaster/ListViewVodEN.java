/*
 * Shows a pull-to-refresh list of video entries for one game. It downloads an XML feed from the
 * url passed in the starting Intent and keeps only the media entries under a "highlights" element
 * whose fourth attribute equals the passed game_id. onCreate reads the extras and starts
 * GetXmlAsync, which opens a progress dialog and calls DomParser on a background thread; pulling
 * the list starts GetDataTask, which runs the same download again. DomParser fills the static
 * staging list aryGeneral, hands converted rows to aryItem on the UI thread, sets add_cnt and
 * closes the progress dialog. An empty result raises a "No Data" alert through
 * custom_dialog_Handler and, after the first load only, a toast as well.
 */
package com.jalsavio.android.mlbmaster;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.ClipboardManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalsavio.android.item.AddressItem;
import com.markupartist.android.widget.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import net.htmlparser.jericho.Source;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ListViewVodEN extends Activity {
	 
	/**
	 * Static, so one staging list is shared by every instance of this activity; DomParser clears
	 * and refills it on a background thread before its rows are copied into aryItem.
	 */
	static ArrayList<ListViewItem01> aryGeneral = new ArrayList<ListViewItem01>();
	static String strTitle = "";
	static int intBackground = R.drawable.back_for_waiting;
    /**
     * Icon and button drawables attached to every row DomParser builds.
     */
    static int intLinstIcon = R.drawable.icon01_list_icon;
    static int intListButton = R.drawable.icon01_list_button;
 
    static int searchItem=0;
    static String sch_sel="2";
    public static Context context = null;
    public static String strAppId;
	public static String strAppVer; 
	public static int kakao_name;
	
	public static Button share = null;
	private InputMethodManager imm;
	public static ClipboardManager clipboard;
	
    private List<AddressItem> addressItems;
    private ListView addressListView;
    private SimpleAdapter adapter2;
    private LinearLayout mSearchBar;
	private Button mSearchButton;
    ImageView searchImage;
    
    public static Dialog msgDialog=null;
	public static EditText edit=null;
	static EditText et;
	
	public static int DIALOG_KAKAO=9;
	public static int DIALOG_FACEBOOK=10;
	
	ProgressBar progressbar;
	public static PackageManager pm;
	
	private int[] to = { android.R.id.text1, };
	
	private boolean isToggle = false;
	private int searchCnt;
	private String sendResult = "";
	
	public static String url;
	
	Handler custom_dialog_Handler;

	Button kakao_btn = null;
	Button facebook_btn = null;
	Button share_btn = null;
	
	private String newAdd;
	private Source source;
	String webUrl;
	private String HTMLStr;
	private GetXmlAsync getXmlAsync;
	
	/**
	 * The list the adapter la displays; it is changed only in the runOnUiThread block of
	 * DomParser, so its contents change on the main thread.
	 */
	ArrayList<ListItemNewsEN>  aryItem = new ArrayList<ListItemNewsEN>();
    ListView lv; 
    ListAdapterVodEN la;
    View v;
    TextView txtTotal;
    String total_cnt; 
    int page=1;
    int row_cnt; 
    /**
     * Row count of the last download: reset to 0 for a "new" load and set to aryGeneral.size() at
     * the end of DomParser; GetXmlAsync shows a toast when it is below 1.
     */
    int add_cnt; 
    Button btnHome;
    Button btnLoadMore ;
    /**
     * Progress dialog opened by GetXmlAsync.onPreExecute; both DomParser and
     * GetXmlAsync.onPostExecute cancel it.
     */
    ProgressDialog dialog;
    ProgressDialog dialog2;
    Handler handler;
    int page_cnt=0;
	static String game_id="";
	String yyyymm;
	String yyyymm1;
	String yyyymm2;
    
    boolean existSearchResult;
    
    ArrayList<String> arraylist;
    
    /**
     * Posting this Runnable to a Handler on the main thread redraws the list through updateGUI.
     */
    private Runnable doUpdateGUI = new Runnable() {
	    @Override
	    public void run() {
	        Log.d("check","doUpdateGUI..1");
	        updateGUI();
	    }
	};
	
	String gubun;
	
	/**
	 * Android creates activities through the no-argument constructor, in which case gubun stays
	 * null; the other constructor only records gubunInput.
	 */
	public ListViewVodEN() {}
	
	public ListViewVodEN(String gubunInput){
		gubun=gubunInput; 
	}
	
	@SuppressLint({ "ResourceAsColor", "NewApi" })
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		// Replaces the thread policy with one built only from permitNetwork, so network calls on
		// this thread are not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		.permitNetwork().build();
		StrictMode.setThreadPolicy(policy);
		
		setContentView(R.layout.show_list_search_vod);
		
		progressbar = (ProgressBar) findViewById(R.id.show_list_search_progressbar);
		
		pm = getPackageManager();
		strAppId = getPackageName();
		try {
			// If the package lookup fails, strAppVer keeps the value it already had, null on first
			// use.
			strAppVer = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		//상세페이지 데이터 가져오기
		url=getIntent().getExtras().getString("url");
		// url and game_id come from the Intent extras; DomParser downloads url and filters the
		// feed by game_id.
		game_id=getIntent().getExtras().getString("game_id");
		Log.e("check", "url: " + url);
		Log.e("check", "game_id-1: " + game_id);
		
		//복사용
		clipboard = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE); 
		
		Log.d("check","여기-0");
		strTitle=getIntent().getExtras().getString("title");
		TextView title = (TextView)findViewById(R.id.show_title_text);  
		title.setText(strTitle);
		
		//키보드 설정
		imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		getGoogleBanner();
        
        lv = (ListView)findViewById(R.id.show_list_search);
        Log.d("check","여기-1");
        
		Button btn = (Button) findViewById(R.id.show_back_home_button);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
    	
        btnLoadMore= new Button(this);
		btnLoadMore.setText("검색결과 더보기");
		btnLoadMore.setVisibility(View.GONE);
        txtTotal=new TextView(this);
        txtTotal.setTextSize(14);        
        String strColor="#B10B4D";
        txtTotal.setTextColor(Color.parseColor(strColor));
        
        la = new ListAdapterVodEN(this,
            R.layout.show_list_cell_subtitle_vod_en, aryItem);
       
        //=========ListView 내용====================================================== 
        newAdd = "new";
        page = 1;
		
		// Set a listener to be invoked when the list should be refreshed.
		((PullToRefreshListView)lv).setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Do work to refresh the list here.
				new GetDataTask().execute();
			}
		});
	     
        //=====================================================================             
		getXmlAsync = new GetXmlAsync();
		// Starts the first load; AsyncTask runs onPreExecute before execute returns, so the
		// progress dialog is already open when the rest of onCreate runs.
		getXmlAsync.execute();
		Log.d("check","여기-2");
		
		//커스텀 다이얼로그..
		custom_dialog_Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				LayoutInflater vi = (LayoutInflater)ListViewVodEN.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				View layout = vi.inflate(R.layout.custom_search_dialog, null);
		
				AlertDialog.Builder dialog = new AlertDialog.Builder(ListViewVodEN.this);
				dialog.setTitle("");
				
				TextView txt_msg = (TextView) layout.findViewById(R.id.text);
				txt_msg.setText("                    No Data");
				dialog.setView(layout);
				dialog.setCancelable(false);
				dialog.setNegativeButton("닫기", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		};
	          
	}
	
	private void updateGUI() {
		Log.d("check","updateGUI");
		la.notifyDataSetChanged();
	}
	
	/**
	 * Always passes the fields url and newAdd; both tasks call it from doInBackground, so
	 * DomParser runs off the main thread.
	 */
	private void threadProcessing(){
        DomParser(url, newAdd);
    }  

	/**
	 * Increments cnt, stores the new value under "search_cnt2" in the "User" preferences with a
	 * synchronous commit, and returns it; for example, cntSet(4) stores and returns 5.
	 */
	public int cntSet(int cnt) {
    	SharedPreferences settings = getSharedPreferences("User", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = settings.edit();
        cnt++;
        prefEditor.putInt("search_cnt2", cnt);
        prefEditor.commit();
		return cnt;
	}	

	/**
	 * Fetches the XML at addr and keeps the media entries of the "highlights" element whose fourth
	 * attribute equals game_id. This runs on a background thread from both tasks; the rows are
	 * handed to the shown list (aryItem) on the UI thread. A failed download or parse changes
	 * nothing.
	 */
	private void DomParser(String addr, String newAdd){
		    	URL newUrl = null;
				try {
					newUrl = new URL(addr);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				HttpURLConnection conn = null;
				try {
					conn = (HttpURLConnection) newUrl.openConnection();
				} catch (IOException e) {
					e.printStackTrace();
				}
	    	   	
				if (conn != null) {
			    	// Connecting may take at most 10 seconds; caching is off, so every call,
			    	// including a pull-to-refresh, fetches the feed anew.
			    	conn.setConnectTimeout(10000);
			    	conn.setUseCaches(false);
			    	int responseCode = 0;
					try {
						// If reading the status fails, responseCode stays 0 and fails the HTTP_OK
						// test, so the result is handled as an empty download.
						responseCode = conn.getResponseCode();
					} catch (IOException e) {
						e.printStackTrace();
					} 
					InputStream in = null; 
					aryGeneral.clear(); // a refused request (404...) shows no rows of an earlier download
					if( responseCode == HttpURLConnection.HTTP_OK ) {
						try {
							in = conn.getInputStream();
						} catch (IOException e) {
							e.printStackTrace();
							// Returning here leaves aryItem and add_cnt untouched and sends no No
							// Data message; on the first load GetXmlAsync.onPostExecute still
							// closes the progress dialog.
							return;
						}
						
						
						/**
						 * XML을 DOM 방식으로 parsing하기.
						 */
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						// 외부 엔티티 처리 비활성화
						try {
							// Turning off external general and parameter entities keeps the parser
							// from fetching entities declared outside the document; if a feature
							// is unsupported, the exception is only logged and parsing goes on
							// with the factory defaults.
							dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
							dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
						} catch (ParserConfigurationException e) {
							e.printStackTrace();
						}
						
						DocumentBuilder db = null;
						try {
							db = dbf.newDocumentBuilder();
						} catch (ParserConfigurationException e) {
							e.printStackTrace();
						} // XML문서 빌더 객체를 생성
				
						Document dom = null;
						try {
							dom = db.parse(in);
						} catch (SAXException e) {
							e.printStackTrace();
							return;
						} catch (IOException e) {
							e.printStackTrace();
							return;
						}
						Element docEle = dom.getDocumentElement();
						
						// With "new", the shown list (on the UI thread, below) and add_cnt are reset
						// so the download replaces the entries. Any other value clears only the
						// staging list, so new entries are appended after the current ones. newAdd is
						// always "new" here, so a pull-to-refresh rebuilds the list and does not grow it.
						if (newAdd.equals("new")) {
					        aryGeneral.clear();
					        add_cnt = 0;
							} else {
						        aryGeneral.clear();
						}
						
						NodeList nlHighlights = docEle.getElementsByTagName("highlights");
						for (int j=0; j<nlHighlights.getLength(); j++) {
							Element highlight = (Element)nlHighlights.item(j);
							NamedNodeMap gameAttributes = highlight.getAttributes();
							// 네 번째 속성값을 게임 ID로 비교
							String game_id2 = gameAttributes.item(3).getNodeValue();
							Log.e("check", "game_id2:" + game_id2);
							Log.e("check", "game_id:" + game_id);
							
							// A highlights element whose fourth attribute value equals game_id
							// exactly (case-sensitive String.equals) contributes its media
							// entries; all others are skipped.
							if (game_id2.equals(game_id)) {
								NodeList nl =highlight.getElementsByTagName("media");
							
							// Several highlights elements may match; their media entries are all
							// appended in document order.
							if (nl!=null && nl.getLength() > 0) {
							for (int i = 0; i < nl.getLength() ; i++) {
								
								Element entry = (Element)nl.item(i);
								// Each child is looked up by tag name among the descendants of the
								// media element, and only the first match is used.
								Element titleData=(Element)entry.getElementsByTagName("headline").item(0);
								Element thumbData=(Element)entry.getElementsByTagName("thumb").item(0);
								Element timeData=(Element)entry.getElementsByTagName("duration").item(0);
								Element videoData=(Element)entry.getElementsByTagName("url").item(0);
								
								String titleDataStr="";
								// A missing element, or one without a child node, throws inside
								// the try and the field becomes an empty string instead of
								// stopping the loop.
								try{ titleDataStr = titleData.getFirstChild().getNodeValue();} catch (Exception e) {titleDataStr="";}	
								// The six numeric character references listed are deleted from the
								// headline, not replaced; replaceAll reads each as a regular
								// expression, but none contains a special character.
								titleDataStr=titleDataStr.replaceAll("&#225;", "");
								titleDataStr=titleDataStr.replaceAll("&#233;", "");
								titleDataStr=titleDataStr.replaceAll("&#237;", "");
								titleDataStr=titleDataStr.replaceAll("&#241;", "");
								titleDataStr=titleDataStr.replaceAll("&#243;", "");
								titleDataStr=titleDataStr.replaceAll("&#255;", "");
								
								String thumbDataStr="";
								try{ thumbDataStr = thumbData.getFirstChild().getNodeValue();} catch (Exception e) {thumbDataStr="";}	
																

								String timeDataStr="";
								try{ timeDataStr = timeData.getFirstChild().getNodeValue();} catch (Exception e) {timeDataStr="";}	
																

								String videoDataStr="";
								try{ videoDataStr = videoData.getFirstChild().getNodeValue();} catch (Exception e) {videoDataStr="";}	
								
								// Values are passed in the order headline, thumb, duration, url.
								ListViewItem01 newItem = new ListViewItem01(
										titleDataStr,thumbDataStr,timeDataStr,videoDataStr); 
								aryGeneral.add(newItem);	
								
							}       
						}  
					}      
				}   
					}
				conn.disconnect();             
				
		            // Copies the staging list into the list the adapter shows, adding the same
		            // icon and button resources to each row; the shown list changes on the UI thread.
		            final ArrayList<ListItemNewsEN> items = new ArrayList<ListItemNewsEN>();
		            for (int j = 0;j < aryGeneral.size(); j++) {
							ListViewItem01 item = aryGeneral.get(j);            			
	            			Log.d("check", "getTitle: "+item.getSongNo() );
	            			Log.d("check", "getLink: "+item.getSongTitle() );
	            			Log.d("check", "getDate: "+item.getSinger() );
	            			Log.d("check", "getContent: "+item.getGasa() );
	            			
	            			// Reads the four values back through getSongNo, getSongTitle,
	            			// getSinger and getGasa, in that order, placed between the icon and
	            			// the button.
	            			items.add(new ListItemNewsEN(intLinstIcon,item.getSongNo(), item.getSongTitle(), item.getSinger(), item.getGasa(), intListButton));
					}
					// With "new", aryItem is cleared before the copy, so a download with 0 matches
					// leaves the shown list empty.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (newAdd.equals("new")) {
								aryItem.clear();
							}
							aryItem.addAll(items);
							la.notifyDataSetChanged();
						}
					});
					add_cnt = aryGeneral.size();              
					dialog.cancel();
					
					// An empty staging list, from a non-200 status, no matching highlights or no
					// media entries, posts a message so the No Data alert appears on the main
					// thread.
					if (aryGeneral.isEmpty()){
						Message msg = new Message();
						custom_dialog_Handler.sendMessage(msg);
					}
				}
		       
    }
    
  //하드웨어 백버튼 눌렀을때...
  	@Override
  	public void onBackPressed() {
  		Log.d("check","초기화면 백키..1");
		finish();
  	}
    
	//구글 하단 배너
    private void getGoogleBanner() {
    		// Loads an ad banner into the view with id mainLayout; the request marks the emulator
    		// and one more device id as test devices.
    		AdView adView = (AdView) this.findViewById(R.id.mainLayout);
			AdRequest adRequest = 
 		            new AdRequest.Builder()
 		            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
 		            .addTestDevice("TEST_DEVICE_ID")
 		            .build();
			adView.loadAd(adRequest);
    	
    }
    
		/**
		 * With show true, asks the input method to show the keyboard for et implicitly; with
		 * false, hides the keyboard for et's window.
		 */
		public void softKeyBoardControl(EditText et, Boolean show) { 		
			if(show) { 
			InputMethodManager imm = (InputMethodManager) 
			getSystemService(Context.INPUT_METHOD_SERVICE); 
			imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);   
			}else{ 
			InputMethodManager mgr = (InputMethodManager) 
			getSystemService(Context.INPUT_METHOD_SERVICE); 
			mgr.hideSoftInputFromWindow(et.getWindowToken(), 0);
			}  		  		
		}

	/**
	 * Runs for a pull-to-refresh: downloads again in the background, then reattaches the adapter
	 * and ends the refresh indicator.
	 */
	private class GetDataTask extends AsyncTask<Void, Void, String[]> {
				@Override
				protected String[] doInBackground(Void... params) {
					try {
	    		    	threadProcessing();
						// The sleep holds the refresh indicator at least one second longer; an
						// interrupt only ends the wait early.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
					}
					return null;
				}

				@Override
				protected void onPostExecute(String[] result) {
					handler = new Handler();
					Log.d("check","onPostExecute-GetDataTask");
					Log.d("check","add_cnt: " + add_cnt);

	                    // DomParser posts its UI-thread update before doInBackground returns, so
	                    // that update has run by the time this method sets the adapter and
	                    // notifies it.
	                    lv.setAdapter(la);
	                    lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	                    
	                  Log.d("check","onPostExecute-GetDataTask");
						la.notifyDataSetChanged();
						
						// Call onRefreshComplete when the list has been refreshed.
						((PullToRefreshListView)lv).onRefreshComplete();
						
					super.onPostExecute(result);
				}
	   	}
	
	/**
	 *  Asynchronous Listview Loader
	 */
	class GetXmlAsync extends AsyncTask<String, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.d("check","onPreExecute-1"); 
			Log.d("check","onPreExecute-1-2"); 
			
			// Stored in the field dialog so that DomParser and onPostExecute can close it.
			dialog = ProgressDialog.show(ListViewVodEN.this, "", " Loading..\n Please Wait");
		}

		@Override
		protected Void doInBackground(String... aurl) {
			try {
					
    		    	// Waits half a second before the download starts.
    		    	Thread.sleep(500);
    		    	Log.d("check","doInBackground-1");
    		    	
    				threadProcessing();
    			} catch (Exception e) {
    				e.printStackTrace();
    			}
			return null;
		}

		@Override
		protected void onProgressUpdate(Void... progress) {
		}

		@Override
		protected void onPostExecute(Void unused) {
			Log.d("check","onPostExecute-1");
        	Log.d("check","onPostExecute-2"); 
        	
            // This also closes the dialog when DomParser returned before its own cancel call.
            dialog.cancel();
            
            lv.setVisibility(View.VISIBLE);
            
            Log.d("check","onPostExecute-3"); 
            handler = new Handler();
            Log.d("check","onPostExecute-4");
			Log.d("check","add_cnt: " + add_cnt);
			// add_cnt is the size DomParser recorded; with no matching media it is 0, so this
			// toast appears along with the No Data alert, while 3 matching entries give 3 and no
			// toast.
			if(add_cnt<1) {
				Toast.makeText(ListViewVodEN.this, " No Data", Toast.LENGTH_LONG).show();
			}

                lv.setAdapter(la);
                lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                
                Log.d("check","onPostExecute-5");
			la.notifyDataSetChanged();
		}
	
		@Override
		protected void onCancelled() {
			super.onCancelled();
			
		}
		
    }
}
