package common;

import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.jalsavio.android.mlbmaster.TabMenu2;

/**
 * Base dialog fragment holding the dialog ids and the list, adapter and title state shared by the
 * fragments hosted in TabMenu2.
 */
public class CommonFragment extends DialogFragment 
{
   // 주소록 추가시 Dialog Popup Layout value
	public static final int DETAIL_MOBILE_CALL_DIALOG		= 100;
	/**
	 * Ids in each block are offsets from the block's base, so changing the base shifts them all.
	 * For example, SAVE_TO_CONTACT_DIALOG is 100 + 3 = 103. DELETE_FAVORITE_FLAG is 104, so a
	 * fifth id here would collide with it.
	 */
	public static final int DETAIL_TEL_CALL_DIALOG			= DETAIL_MOBILE_CALL_DIALOG + 1;
	public static final int DETAIL_EMAIL_SEND_DIALOG		= DETAIL_MOBILE_CALL_DIALOG + 2;
	public static final int SAVE_TO_CONTACT_DIALOG			= DETAIL_MOBILE_CALL_DIALOG + 3;
	
	// 즐겨찾기 Tab 관련
	public static final int DELETE_FAVORITE_FLAG			= 104;
	
	// 그룹추가시 Dialog Popup Layout value
	public static final int ADD_GROUP_SUCCESS_DIALOG		= 200;
	/**
	 * 200 block: ADD_GROUP_FAIL_DIALOG is 201 and EDIT_GROUP_DIALOG is 202.
	 */
	public static final int ADD_GROUP_FAIL_DIALOG			= ADD_GROUP_SUCCESS_DIALOG + 1;
	public static final int EDIT_GROUP_DIALOG				= ADD_GROUP_SUCCESS_DIALOG + 2;
	
	// 그룹삭제시 Dialog Popup Layout value
	public static final int DELETE_DEFAULT_GROUP_DIALOG		= 300;
	public static final int DELETE_GROUP_SUCCESS_DIALOG		= DELETE_DEFAULT_GROUP_DIALOG + 1;
	public static final int DELETE_GROUP_FAIL_DIALOG		= DELETE_DEFAULT_GROUP_DIALOG + 2;
	
	// 즐겨찾기 추가시 Dialog Popup Layout value
	public static final int ADD_FAVORITE_DIALOG				= 400;
	
	// 메세지 발송시 Dialog Popup Layout value
	public static final int NOTICE_SEND						= 600;
	
	// 즐겨찾기 삭제시 Dialog Popup Layout value
	public static final int DEL_FAVORITE_SUCCESS_DIALOG		= 500;
	/**
	 * 500 block: 501. NOTICE_SEND is declared above but has its own base of 600.
	 */
	public static final int DEL_FAVORITE_FAIL_DIALOG		= DEL_FAVORITE_SUCCESS_DIALOG + 1;
	
	// 문자그룹 파싱 관련
	protected boolean isGroupSMSParsing						= false;
	
	// 채팅(단체 메세지 수신) 관련
	public static final int EXIT_CHAT_ROOM					= 800;
	
	// 이미지 처리 관련
	public static final int TAKE_PHOTO_DIALOG				= 700;
	
	protected Handler handler;
	protected ProgressBar progressbar;
	protected ListView listView;
	
	protected int cellPosition;
	protected ListItem cellRecord;
	
	/**
	 * Starts empty so getTitle returns null only after setTitle(null).
	 */
	protected String mTitle = "";
	
	public BaseAdapter adapter;
	
	public TabMenu2 mActivity;
	
	public String getTitle()
	{
		return mTitle;
	}
	
	public void setTitle( String title )
	{
		mTitle = title;
	}	
}
