/*
 * Static helpers that save and read the signed-in user's details in the preferences file named by
 * DefineValue.PREF_NAME, with Utils2 doing each read and write.
 */
package common;

import android.app.Activity;
import android.content.Context;

public class Settings extends Activity 
{

	/**
	 * Writes id, password, name, the two numbers, term and grade, each under its own DefineValue
	 * key; the auto-login flag is saved only through setAutoLogin.
	 */
	public static void saveUserData(Context context, String id, String pwd, String name, String mj_no, String uni_no,String now_term,String grade,Boolean isAutoLogin) 
	{
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_ID, id);
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_PWD, pwd);
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_NAME, name);
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_MJNO, mj_no);
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_UNINO, uni_no);
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_NOWTERM, now_term);
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_GRADE, grade);
	}
	public static void saveUserData3(Context context, String estimate_yn) 
	{
		Utils2.setStringToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_ESTIMATE_YN, estimate_yn);
		
	}
	/**
	 * Stores the count as an int under KEY_ALARM_CNT, apart from the static DefineValue.ALARM_CNT
	 * field.
	 */
	public static void saveAlarmCount(Context context, int alarm_cnt) 
	{
		Utils2.setIntToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_ALARM_CNT, alarm_cnt);
		
	}
	/**
	 * Reads the flag that setAutoLogin stores under KEY_ISAUTOLOGIN.
	 */
	public static Boolean getAutoLogin(Context context)
	{
		return Utils2.getBooleanFromPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_ISAUTOLOGIN);
	}
	
	public static void setAutoLogin(Context context, Boolean isAutoLogin)
	{
		Utils2.setBooleanToPreferences(context, DefineValue.PREF_NAME, DefineValue.KEY_ISAUTOLOGIN, isAutoLogin);
	}
}
