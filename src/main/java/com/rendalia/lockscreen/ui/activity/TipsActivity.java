/*
 * Shows one of two guide screens chosen by the "KEY_TYPE" intent extra: type 1 for adding an
 * account, type 2 for notification access, each with its own text, button label and guide images.
 * The image row is filled through the static accessors, which let helper classes such as the
 * posted TipsTitleUpdater reach the private fields. addImageResources needs the container to be
 * measured already, because it sizes every image to the container's measured height.
 */
package com.rendalia.lockscreen.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import unnamed.AccountAddClickListener;
import unnamed.DensityUtil;
import unnamed.Logger2;
import unnamed.TipsTitleUpdater;

public class TipsActivity extends HeaderActivity {
	private int type;
	private TextView tipsText;
	private Button confirmButton;
	private LinearLayout imageContainer;

	/** The guide images of the add-account tips (type 1) and of the notification access tips (type 2). */
	private int[] accountTipImages = { R.drawable.tips_account_1, R.drawable.tips_account_2 };
	private int[] notificationTipImages = { R.drawable.tips_notification_1, R.drawable.tips_notification_2 };

	/**
	 * Static accessors give the listener and updater classes access to private state.
	 */
	public static int[] getAccountTipImages(TipsActivity act) {
		return act.accountTipImages;
	}
	public static int[] getNotificationTipImages(TipsActivity act) {
		return act.notificationTipImages;
	}
	public static int getType(TipsActivity act) {
		return act.type;
	}

	private TextView titleView;
	public static TextView getTitleView(TipsActivity act) {
		return act.titleView;
	}

	public static void showImageResources(TipsActivity act, int[] imgs) {
		act.addImageResources(imgs);
	}

	private void addImageResources(int[] images) {
		int viewHeight = imageContainer.getMeasuredHeight();
		for (int i = 0; i < images.length; i++) {
			Bitmap b = BitmapFactory.decodeResource(getResources(), images[i]);
			// The first image gets no left margin and every later one gets 25dp, which spaces them
			// in a row.
			addImage(b, viewHeight, i != 0);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tips);
		setupHeader();
		readType();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Defaults to 1, so an intent without the extra shows the account tips; values other than 1 or
	 * 2 leave the layout's own text.
	 */
	private void readType() {
		type = getIntent().getIntExtra("KEY_TYPE", 1);
	}

	private void initViews() {
		titleView = (TextView) findViewById(R.id.txt_title);
		tipsText = (TextView) findViewById(R.id.txtTips);
		confirmButton = (Button) findViewById(R.id.btnConfirm);
		imageContainer = (LinearLayout) findViewById(R.id.containerImage);
		
		
		if (type == 1) {
			tipsText.setText(R.string.tips_add_account_tips);
			confirmButton.setText(R.string.tips_add_account);
		} else if (type == 2) {
			tipsText.setText(R.string.tips_notification_auth_tips);
			confirmButton.setText(R.string.tips_notification);
		}

	

		confirmButton.setOnClickListener(new AccountAddClickListener(this));

		// Posting defers the update until the container's view queue runs it, instead of running
		// it during onCreate.
		imageContainer.post(new TipsTitleUpdater(this));
	}

	private void addImage(Bitmap bitmap, int imageHeight, boolean hasMargin) {
		
		ImageView imageView = new ImageView(this);
		int imgHeight = imageHeight;
		// Keep the bitmap's aspect ratio at the container's height
		int imgWidth = (int) (imageHeight * (1.0f * bitmap.getWidth() / bitmap.getHeight()));
		Logger2.debug("width is= "+imgWidth);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imgWidth, imgHeight);
		if (hasMargin) {
			params.leftMargin = DensityUtil.dip2px(this, 25.0F);
		}

		imageView.setImageBitmap(bitmap);
		imageContainer.addView(imageView, params);
	}
}
