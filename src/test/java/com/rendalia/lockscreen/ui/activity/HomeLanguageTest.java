package com.rendalia.lockscreen.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.PreferenceHelper;

/**
 * The language screen, from its own start (no item of the settings home opens it): the languages,
 * and the choice, applied and kept.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeLanguageTest {
	private Locale before;

	@BeforeClass
	public static void server() throws Exception {
		StandIn.server();
	}

	@Before
	public void newProcess() throws Exception {
		StandIn.newProcess();
		before = Locale.getDefault();
	}

	@After
	public void restoreLocale() {
		Locale.setDefault(before);
	}

	private static ListView languages(LanguageSettingActivity screen) throws InterruptedException {
		ListView list = screen.findViewById(R.id.lv_language);
		for (int i = 0; i < 250 && list.getAdapter() == null; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		return list;
	}

	@Test
	public void listsTheLanguagesAndKeepsAndAppliesTheChoice() throws Exception {
		LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
		assertEquals(screen.getString(R.string.lbl_language), HomeTest.text(screen.getWindow().getDecorView(), R.id.txt_title));
		ListView list = languages(screen);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.add(list.getAdapter().getItem(i).toString());
		}
		assertEquals(List.of(screen.getString(R.string.lbl_language_system), "English"), rows);
		assertEquals(0, list.getCheckedItemPosition());

		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		assertTrue(screen.isFinishing());
		assertEquals(new Locale("en"), Locale.getDefault());
		assertEquals(new Locale("en"), RuntimeEnvironment.getApplication().getResources().getConfiguration().locale);

		LanguageSettingActivity again = Robolectric.buildActivity(LanguageSettingActivity.class).setup().get();
		assertEquals(1, languages(again).getCheckedItemPosition());
		again.findViewById(R.id.img_back).performClick();
		assertTrue(again.isFinishing());
	}

	@Test
	public void theKeptChoiceIsAppliedWhenTheAppStartsAgain() {
		MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
		PreferenceHelper.putString("language.selected", "en");
		app.onCreate();
		assertEquals(new Locale("en"), Locale.getDefault());
		assertEquals(new Locale("en"), app.getResources().getConfiguration().locale);
	}
}
