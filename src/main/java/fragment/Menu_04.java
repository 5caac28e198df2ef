/*
 * Shows a fixed list of eight app entries, and tapping one opens that app's page in the store
 * through a market link. The list is built in onCreateView, which also wires the click handler and
 * loads a banner ad into the same inflated view. The action bar title is read in onCreate and
 * written back in onResume, so any subtitle added by appendSubTitle is undone when the fragment
 * resumes. Every action bar access casts the host activity to MainActivity, so this fragment only
 * works inside that activity.
 */
package fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.jalsavio.android.mlbmaster.MainActivity;
import com.jalsavio.android.mlbmaster.R;

import common.ListAdapter;
import common.ListItem;

import java.util.ArrayList;

@SuppressWarnings("deprecation")
public class Menu_04 extends SherlockFragment {
	/**
	 * Entries in display order; an entry's index here is the position p the click handler switches
	 * on.
	 */
	ArrayList<ListItem> aryItem;
	/**
	 * Root view kept so getGoogleBanner can look up the ad view after inflation.
	 */
	View v;
	/**
	 * Action bar title as it was when the fragment was created, before any subtitle was appended.
	 */
	String title;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate, before any click can call appendSubTitle.
		title = (String) getActionBar().getTitle();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without attaching to container; the fragment manager adds the returned view
		// itself.
		v = inflater.inflate(R.layout.list_basic_02, container, false);

		// Rebuilt on every onCreateView, so a recreated view never gets duplicate entries.
		aryItem = new ArrayList<ListItem>();
		// Each ListItem takes an icon, the text later read back by getSubject, and a third
		// drawable.
		ListItem li = new ListItem(R.drawable.icon_flash, "Flash Light",
				R.drawable.empty);
		aryItem.add(li);

		ListItem li1 = new ListItem(R.drawable.icon_voice, "Voice Recorder  ",
				R.drawable.empty);
		aryItem.add(li1);

		ListItem li2 = new ListItem(R.drawable.icon_free_80, "Call Recorder ",
				R.drawable.empty);
		aryItem.add(li2);

		ListItem li3 = new ListItem(R.drawable.icon50, "노래방 번호찾기 ",
				R.drawable.empty);
		aryItem.add(li3);

		ListItem li4 = new ListItem(R.drawable.icon_address, "새주소 도로명 찾기 ",
				R.drawable.empty);
		aryItem.add(li4);

		ListItem li5 = new ListItem(R.drawable.icon_100, "Flash Alert ",
				R.drawable.empty);
		aryItem.add(li5);

		ListItem li6 = new ListItem(R.drawable.icon_baseball, "프로야구 라이브 2015",
				R.drawable.empty);
		aryItem.add(li6);
		
		ListItem li7 = new ListItem(R.drawable.icon_news, "뉴스속보",
				R.drawable.empty);
		aryItem.add(li7);


		// Each row uses the list_cell_non_accessory layout for every entry.
		ListAdapter la = new ListAdapter(getActivity(),
				R.layout.list_cell_non_accessory, aryItem);
		ListView lv = (ListView) v.findViewById(R.id.list);
		lv.setAdapter(la);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, final View arg1,
					final int arg2, final long arg3) {
				// Position of the tapped row, which equals the entry's index in aryItem.
				final int p = arg2;
				SherlockFragment fragment = null;
				// Every entry only opens its store page, so no fragment is ever added
				boolean canAddFragment = false;
				 // Case numbers must follow the order of the aryItem.add calls; reordering or
				 // inserting an entry means renumbering these cases. Any position with no case
				 // launches nothing.
				 switch (p) {
		        case 0:
		        	 try {
		        		  
		      			Uri uri = Uri.parse("market://details?id=com.jalsavio.android.flashlight");
		      			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		      			// Repeats the data already passed to the Intent constructor; the result is
		      			// the same URI.
		      			intent.setData(uri);
		      			// Throws ActivityNotFoundException when no app can handle the market
		      			// scheme, which the catch below turns into a short toast instead of a
		      			// crash.
		      			startActivity(intent);
		      			
		      			
		      		} 
		      		catch (Exception e) {
		      			// Any exception from parsing or starting the activity ends here; the user
		      			// sees the toast and stays on the list.
		      			Toast.makeText(getActivity(), "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
		      		}
		            break;
		 
		        case 1:
		        	try {
		        		  
		      			Uri uri = Uri.parse("market://details?id=com.jalsavio.android.voicerecordinglite");
		      			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		      			intent.setData(uri);
		      			startActivity(intent);
		      			
		      			
		      		} 
		      		catch (Exception e) {
		      			Toast.makeText(getActivity(), "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
		      		}
		            break;
		            
		        case 2:
		        	try {
		        		  
		      			Uri uri = Uri.parse("market://details?id=com.jalsavio.android.callrecording3");
		      			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		      			intent.setData(uri);
		      			startActivity(intent);
		      			
		      			
		      		} 
		      		catch (Exception e) {
		      			Toast.makeText(getActivity(), "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
		      		}
		            break;
		 
		        case 3:
		        	try {
		        		  
		      			Uri uri = Uri.parse("market://details?id=com.jalsavio.android.searchsong");
		      			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		      			intent.setData(uri);
		      			startActivity(intent);
		      			
		      			
		      		} 
		      		catch (Exception e) {
		      			Toast.makeText(getActivity(), "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
		      		}
		            break;
		       
		 
		        case 4:
		        	try {
		        		  
		      			Uri uri = Uri.parse("market://details?id=com.jalsavio.android.address");
		      			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		      			intent.setData(uri);
		      			startActivity(intent);
		      			
		      			
		      		} 
		      		catch (Exception e) {
		      			Toast.makeText(getActivity(), "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
		      		}
		            break;
		        case 5:
		        	try {
		        		  
		      			Uri uri = Uri.parse("market://details?id=com.jalsavio.android.callflicker");
		      			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		      			intent.setData(uri);
		      			startActivity(intent);
		      			
		      			
		      		} 
		      		catch (Exception e) {
		      			Toast.makeText(getActivity(), "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
		      		}
		            break;
		 
		        case 6:
		            
		        	try {
		        		  
		      			Uri uri = Uri.parse("market://details?id=com.jalsavio.android.baseballmaster");
		      			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		      			intent.setData(uri);
		      			startActivity(intent);
		      			
		      			
		      		} 
		      		catch (Exception e) {
		      			Toast.makeText(getActivity(), "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
		      		}
		            break;
		        case 7:
		            
		        	try {
		        		  
		      			Uri uri = Uri.parse("market://details?id=com.jalsavio.android.newsmaster");
		      			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		      			intent.setData(uri);
		      			startActivity(intent);
		      			
		      			
		      		} 
		      		catch (Exception e) {
		      			Toast.makeText(getActivity(), "이동실패 Play스토어에서 직접 업데이트 하셔야 합니다", Toast.LENGTH_SHORT).show();
		      		}
		            break;
		 
		       
		 
		 
		       
		    }
				// canAddFragment is never set true above, so this branch never runs and fragment
				// stays null.
				if(canAddFragment) {
				FragmentTransaction ft = getFragmentManager()
						.beginTransaction();
				ft.replace(R.id.content_frame, fragment);
				ft.addToBackStack(null);
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				ft.commit();
				// Would add the tapped entry's text to the title, for example "Apps" and "Flash
				// Light" giving "Apps>Flash Light".
				appendSubTitle(aryItem.get(p).getSubject());
			} else {
				Log.e("MainActivity", "Error in creating fragment");
			}
			}
		});

		// Lets the root view take focus in touch mode, which requestFocus needs in order to
		// succeed.
		v.setFocusableInTouchMode(true);

		v.requestFocus();
		
		// Must run after v is assigned, since the ad view is looked up inside v.
		getGoogleBanner();
		return v;
	}
	
	private void getGoogleBanner() {
		// Looks up the AdView under the mainLayout id, so the layout must give that id to an
		// AdView or the cast fails.
		AdView adView = (AdView) v.findViewById(R.id.mainLayout);
		// Requests from the emulator and from the listed device id are served as test ads.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("TEST_DEVICE_ID") 
				.build();
	 
		adView.loadAd(adRequest);

	}

	@Override
	public void onResume() {
		Log.v("tracer","title ::: "+ title);
		// Restores the saved title, undoing any subtitles appended while the fragment was covered.
		getActionBar().setTitle(title);
		super.onResume();
		
	}
	private ActionBar getActionBar() {
		// The cast throws ClassCastException if the fragment is hosted by any activity other than
		// MainActivity.
		return ((MainActivity) getActivity())
				.getSupportActionBar();
	}
	private void appendSubTitle(String subTitle) {
		// Appends to whatever title is showing now, so repeated calls chain subtitles: "Apps>A"
		// then "Apps>A>B".
		getActionBar().setTitle(getActionBar().getTitle() + ">" + subTitle);
	}
}
