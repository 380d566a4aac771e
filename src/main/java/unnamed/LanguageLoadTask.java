package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.LanguageSettingActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Builds the list of the language setting screen: first the phone's language, then each language
 * the app's texts are translated into (R.array.language_codes), each under its own name. The
 * language in use is checked; choosing a row is handled by LanguageSelectListener.
 */
public class LanguageLoadTask extends AsyncTask<String, Void, List<String>> {
	/** Chosen language code; empty or absent means the phone's language. */
	static final String KEY_LANGUAGE = "language.selected";

	final LanguageSettingActivity activity;
	/** Language codes of the rows, in row order; "" for the phone's language. */
	final List<String> codes = new ArrayList<String>();

	public LanguageLoadTask(LanguageSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Turns a code such as "en" or "pt_BR" into its Locale.
	 */
	static Locale toLocale(String code) {
		String[] parts = code.split("_");
		return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
	}

	/**
	 * Applies the stored choice to the app: the default Locale and the application's resources. The
	 * phone's language is taken from the system resources.
	 */
	public static void applySavedLanguage(Context context) {
		String code = PreferenceHelper.getString(KEY_LANGUAGE, "");
		Locale locale = code.length() == 0 ? Resources.getSystem().getConfiguration().locale
				: toLocale(code);
		Locale.setDefault(locale);
		Resources res = context.getApplicationContext().getResources();
		Configuration config = new Configuration(res.getConfiguration());
		config.locale = locale;
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	/**
	 * Returns the row texts; codes gets the matching language codes.
	 */
	@Override
	protected List<String> doInBackground(String... params) {
		List<String> names = new ArrayList<String>();
		codes.add("");
		names.add(activity.getString(R.string.lbl_language_system));
		for (String code : activity.getResources().getStringArray(R.array.language_codes)) {
			Locale locale = toLocale(code);
			// Some languages write their own name in lower case ("français"); rows start upper case.
			String name = locale.getDisplayName(locale);
			codes.add(code);
			names.add(name.substring(0, 1).toUpperCase(locale) + name.substring(1));
		}
		return names;
	}

	@Override
	protected void onPostExecute(List<String> names) {
		ListView listView = LanguageSettingActivity.getListView(activity);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		listView.setAdapter(new ArrayAdapter<String>(activity,
				android.R.layout.simple_list_item_single_choice, names));
		// A stored code that is no longer offered checks the phone's language row.
		int checked = codes.indexOf(PreferenceHelper.getString(KEY_LANGUAGE, ""));
		listView.setItemChecked(checked < 0 ? 0 : checked, true);
		listView.setOnItemClickListener(new LanguageSelectListener(activity, codes));
	}
}
