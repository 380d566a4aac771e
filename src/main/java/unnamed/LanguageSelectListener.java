package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.ui.activity.LanguageSettingActivity;

import java.util.List;

/**
 * Row of the language setting screen: stores the chosen language, applies it to the app and
 * closes the screen.
 */
public class LanguageSelectListener implements AdapterView.OnItemClickListener {
	final LanguageSettingActivity activity;
	/** Language codes in row order; "" for the phone's language. */
	final List<String> codes;

	public LanguageSelectListener(LanguageSettingActivity activity, List<String> codes) {
		this.activity = activity;
		this.codes = codes;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		PreferenceHelper.putString(LanguageLoadTask.KEY_LANGUAGE, codes.get(position));
		LanguageLoadTask.applySavedLanguage(activity);
		activity.finish();
	}
}
