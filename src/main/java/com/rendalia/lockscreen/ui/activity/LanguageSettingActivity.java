/*
 * Shows a language list screen: onCreate inflates the layout, then initData finds the list view,
 * wires the title bar and starts a LanguageLoadTask given this activity; the static getListView
 * exposes the private list to other classes.
 */
package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.GuestureAppBackListener;
import unnamed.GuestureAppCloseListener;
import unnamed.LanguageLoadTask;
import unnamed.WallpaperCache;

public class LanguageSettingActivity extends GuestureAppActivity {
	private ListView listView;

	/**
	 * Returns null until initData has assigned the field.
	 */
	public static ListView getListView(LanguageSettingActivity paramLanguageSettingActivity) {
		return paramLanguageSettingActivity.listView;
	}

	private void initData() {
		this.listView = ((ListView) findViewById(R.id.lv_language));
		initViews();
		// Started last, once listView is set and the views are wired.
		new LanguageLoadTask(this).execute("");
	}

	@Override
	protected void initViews() {
		// The detector takes this activity as its listener, and touches on layoutTop are routed
		// here as well.
		gestureDetector = new GestureDetector(this);
		((LinearLayout) findViewById(R.id.layoutTop)).setOnTouchListener(this);
		titleText = ((TextView) findViewById(R.id.txt_title));
		titleText.setOnClickListener(new GuestureAppCloseListener(this));
		titleText.setText(R.string.lbl_language);
		backButton = ((ImageView) findViewById(R.id.img_back));
		backButton.setOnClickListener(new GuestureAppBackListener(this));
		((LinearLayout) findViewById(R.id.layout_root)).setBackgroundDrawable(WallpaperCache.getInstance().getWallpaperDrawable());
	}

	@Override
	public void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		// Must precede initData, since its findViewById lookups return null without this inflated
		// layout.
		setContentView(R.layout.activity_language_setting);
		initData();
	}
}
