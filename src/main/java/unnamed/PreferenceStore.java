/*
 * Stores single long and string values, each in its own private preferences file whose name is
 * also the key, so every name maps to a one-entry file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.rendalia.lockscreen.MainApplication;

public class PreferenceStore {
	final Context context;
	
	public PreferenceStore(Context context){
		this.context = context;
	}
	
	public static PreferenceStore getInstance(){
		return MainApplication.getInstance().getPrefsMgr();
	}
	
	/**
	 * Missing values read as 0 for longs and null for strings.
	 */
	public long getLong(String name){
		SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return pref.getLong(name, 0l);
	}
	
	public String getString(String name){
		SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		return pref.getString(name, null);
	}
	
	/**
	 * An empty name stores nothing and returns false. Otherwise commit writes synchronously, and
	 * true is returned whatever commit reports.
	 */
	public boolean putLong(long value, String name){
		boolean res = false;
		if(!StringUtils.isEmpty(name)){
			SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			Editor editor = pref.edit();
			editor.putLong(name, value);
			editor.commit();
			res = true;
		}
		return res;
	}
	
	public boolean putString(String value, String name){
		boolean res = false;
		if(!StringUtils.isEmpty(name)){
			SharedPreferences pref = context.getSharedPreferences(name, Context.MODE_PRIVATE);
			Editor editor = pref.edit();
			editor.putString(name, value);
			editor.commit();
			res = true;
		}
		return res;
	}
	
}
