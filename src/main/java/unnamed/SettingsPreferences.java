/*
 * Reads and writes the app's default shared preferences through one Editor, which is created in
 * the constructor and reused by every put.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

public class SettingsPreferences {

	private Editor editor;
	private SharedPreferences preferences;
	private Context context;
	
	public SettingsPreferences(Context context) {
		super();
		this.context = context;
		this.loadPreferences();
	}

	private void loadPreferences() {
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
		this.editor = this.preferences.edit();
	}

	public String getString(String key) {
		return this.preferences.getString(key, null);
	}

	public String getString(String key, String defValue) {
		return this.preferences.getString(key, defValue);
	}

	/**
	 * Each put commits synchronously, so the value is persisted when the call returns.
	 */
	public void putString(String key, String value) {
		this.editor.putString(key, value);
		this.editor.commit();
	}
	
	public void putBoolean(String key, boolean value) {
        this.editor.putBoolean(key, value);
        this.editor.commit();
    }

    /**
     * Returns false, not defValue, if preferences were never loaded; once they are loaded, a
     * missing key gives defValue.
     */
    public boolean getBoolean(String key, boolean defValue) {
        boolean value = false;
        if (this.preferences != null) {
            value = this.preferences.getBoolean(key, defValue);
        }
        return value;
    }
	
}
