/*
 * Reads and writes values in a named private SharedPreferences file; the string and boolean calls
 * go through Utils, while the int calls open the file and its editor here.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalsavio.android.mlbmaster.Utils;

/**
 * SharedPreferences helpers keyed by preferences file name and key.
 */
public class Utils2
{
	public static void setStringToPreferences(Context context, String preference_key, String key, String str)
	{
		Utils.setStringToPreferences(context.getSharedPreferences(preference_key, Context.MODE_PRIVATE), key, str);
	}

	public static void setIntToPreferences(Context context, String preference_key, String key, int value)
	{
		SharedPreferences.Editor edit = context.getSharedPreferences(preference_key, Context.MODE_PRIVATE).edit();
		edit.putInt(key, value);
		// commit() writes on the calling thread and returns only after the write.
		edit.commit();
	}

	public static int getIntFromPreferences(Context context, String preference_key, String key)
	{
		// A key never set, or a file never written, reads as 0, so a stored zero cannot be told
		// apart from a missing value.
		return context.getSharedPreferences(preference_key, Context.MODE_PRIVATE).getInt(key, 0);
	}

	public static Boolean getBooleanFromPreferences(Context context, String preference_key, String key)
	{
		return Utils.getBooleanFromPreferences(context, preference_key, key);
	}

	public static void setBooleanToPreferences(Context context, String preference_key, String key, boolean value)
	{
		Utils.setBooleanToPreferences(context, preference_key, key, value);
	}
}
