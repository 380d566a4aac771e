package com.rendalia.lockscreen.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.model.FacebookInfor;

import java.util.ArrayList;
import java.util.List;

import unnamed.FacebookBackListener;
import unnamed.FacebookCloseListener;
import unnamed.FacebookFeedManager;
import unnamed.FacebookPageChangeListener;
import unnamed.FacebookPagerAdapter;

/**
 * Shows the Facebook items of the lock screen one page each (the post or inbox page each links
 * to), starting at the one the user opened. Opened by FacebookMessageProcessor with the bundle
 * "fbi": "facebookMsgs" (the type 4 items) and "position". Every item the user has seen is marked
 * read and handed to the lock screen list (MainApplication.messageItems) to be taken off it.
 */
public class FacebookActivity extends BaseFragmentActivity {
	private ViewPager viewPager;
	private TextView titleView;
	private TextView pageView;

	private List<MessageItem> messages = new ArrayList<MessageItem>();
	private final List<MessageItem> viewedMessages = new ArrayList<MessageItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_facebook);

		int position = 0;
		Bundle bundle = getIntent().getBundleExtra("fbi");
		if (bundle != null) {
			bundle.setClassLoader(getClassLoader());
			ArrayList<MessageItem> list = bundle.getParcelableArrayList("facebookMsgs");
			if (list != null) {
				messages = list;
			}
			position = bundle.getInt("position", 0);
		}
		// The opened item was not found in the list when the position is -1.
		if (position < 0 || position >= messages.size()) {
			position = 0;
		}

		titleView = (TextView) findViewById(R.id.txt_title);
		pageView = (TextView) findViewById(R.id.txt_page);
		findViewById(R.id.btn_back).setOnClickListener(new FacebookBackListener(this));
		findViewById(R.id.imgClose).setOnClickListener(new FacebookCloseListener(this));

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new FacebookPagerAdapter(getSupportFragmentManager(), messages));
		viewPager.setOnPageChangeListener(new FacebookPageChangeListener(this));
		if (!messages.isEmpty()) {
			viewPager.setCurrentItem(position);
			showPage(position);
		}
	}

	/** Shows the title and page number of the item at position and records it as seen. */
	public void showPage(int position) {
		MessageItem item = messages.get(position);
		FacebookInfor infor = (FacebookInfor) item.getData();
		titleView.setText(infor != null ? infor.getName() : "");
		pageView.setText((position + 1) + "/" + messages.size());
		if (!viewedMessages.contains(item)) {
			viewedMessages.add(item);
			MainApplication.getInstance().messageItems.add(item);
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.slide_right_out);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		new FacebookFeedManager(this).markMessagesRead(viewedMessages);
	}
}
