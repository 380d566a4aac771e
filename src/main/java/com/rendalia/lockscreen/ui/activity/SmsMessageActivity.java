/*
 * Shows the type-0 messages from a MessageAdapter as swipeable pages with a reply box, and keeps
 * its state in static fields so other classes can reach it without an instance. initialize must
 * run before the activity is created, because it fills the page lists and stores the adapter and
 * starting index that onCreate passes to showMessage. showMessage binds the page's title, counter
 * and send button, then takes the shown item out of the adapter. sendReply adds a reply to the
 * current page's conversation and calls showMessage again.
 */
package com.rendalia.lockscreen.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageChangeListener2;
import unnamed.SmsCloseListener;
import unnamed.SmsPagerAdapter;
import unnamed.SmsSendListener;
import unnamed.TwitterMessage;
import unnamed.TwitterMessageAdapter;
import unnamed.WallpaperCache;

public class SmsMessageActivity extends BaseFragmentActivity {
	/**
	 * These three lists are index-aligned with the pager pages: initialize adds a null slot to the
	 * last two for each message, so index i in any of them belongs to page i.
	 */
	public static List<MessageItem> messageItems = new ArrayList<MessageItem>();
	public static List<TwitterMessageAdapter> replyAdapters = new ArrayList<TwitterMessageAdapter>();
	public static List<ListView> listViews = new ArrayList<ListView>();
	
	static MessageItem savedItem = null;
	public static MessageAdapter messageAdapter = null;
	/**
	 * Page index that showMessage uses when called from onCreate or sendReply; set by initialize.
	 */
	static int messageType = 1;
	static TextView pageIndicator = null;
	static TextView titleView = null;
	public static EditText replyInput = null;
	static View sendButton = null;
	public static MessageItem currentItem = null;
	static ViewPager viewPager = null;
	
	/**
	 * Holds the activity itself, which is cast back to Activity when sendReply re-shows the page.
	 */
	public static Context appContext = null;
	
	View headerView = null;
	View backButton = null;
	SmsPagerAdapter pagerAdapter = null;
	
	Context activityContext = null;
	
	static ListView getCurrentListView() {
		int currentIndex = viewPager.getCurrentItem();
		return listViews.get(currentIndex);
	}
	
	public static TwitterMessageAdapter getCurrentReplyAdapter() {
		TwitterMessageAdapter adapter = null;
		if (replyAdapters != null) {
			try {
				// An index past the list throws, and the catch falls back to the first page's
				// adapter.
				adapter = replyAdapters.get(viewPager.getCurrentItem());
			} catch (Exception ex) {
				adapter = replyAdapters.get(0);
			}
		}
		return adapter;
	}
	
	public static void showMessage(MessageAdapter mAdapter, Activity activity, int type) {
		if (messageItems != null && messageItems.size() > 0) {
			try {
				// type doubles as the page index; an out-of-range value throws, and the first
				// message is shown instead.
				currentItem = messageItems.get(type);
			} catch (Exception ex) {
				currentItem = messageItems.get(0);
			}
			
			replyInput.setText("");
			titleView.setText(currentItem.getTitle());
			sendButton.setOnClickListener(new SmsSendListener(activity));
			
			// One-based counter, e.g. type 1 with three messages reads "2/3".
			pageIndicator.setText((type + 1) + "/" + messageItems.size());
			
			viewPager.setCurrentItem(type);
			messageAdapter.removeItem(currentItem);
		}
	}
	
	public static void initialize(MessageAdapter mAdapter, List<MessageItem> pagerList, MessageItem defaultItem, int type) {
		messageItems.clear();
		replyAdapters.clear();
		listViews.clear();
		
		List<MessageItem> items = mAdapter.getSourceItems();
		for (MessageItem mItem : items) {
			// Only items of type 0 become pages; items of other types stay out of all three lists.
			if (mItem.getType() == 0) {
				messageItems.add(mItem);
				replyAdapters.add(null);
				listViews.add(null);
			}
		}
		
		savedItem = defaultItem;
		messageType = type;
		messageAdapter = mAdapter;
	}
	
	public static void sendReply(MessageItem messageItem) {
		TwitterMessageAdapter replyAdapter = getCurrentReplyAdapter();
		if (replyAdapter != null) {
			// The reply is filed under the message's sender with an empty second field, then the
			// list scrolls to its last row.
			replyAdapter.addItem(new TwitterMessage(messageItem.getSender(),
													"", messageItem.getContent(), messageItem.getTime()));
			if (replyAdapter.getCount() > 0) {
				getCurrentListView().setSelection(replyAdapter.getCount() - 1);
			}
		}
		
		showMessage(messageAdapter, (Activity) appContext, messageType);
	}
	
	public static boolean isCurrentItem(MessageItem messageItem) {
		if (messageItem == null || currentItem == null)
			return false;
		// Matches by sender only, so any message from the same sender counts as current.
		return messageItem.getSender().equals(currentItem.getSender());
	}
	
	@Override
	public void finish() {
		super.finish();
		// No enter animation; the closing screen slides out to the right.
		overridePendingTransition(0, R.anim.slide_right_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sysmessage);
		
		// These views go into static fields before showMessage runs below, since it writes to
		// them; the pager adapter is also set before showMessage moves the pager.
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		backButton = findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.txt_title);
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		replyInput = (EditText) findViewById(R.id.edit_content);
		sendButton = findViewById(R.id.btn_send);
		pageIndicator = (TextView) findViewById(R.id.txt_page);
		replyInput.setHint(R.string.lbl_sms_edit_reply_hint);
		appContext = this;
		
		View smsRootView = findViewById(R.id.panel_sms);
		smsRootView.setBackgroundDrawable(WallpaperCache.getInstance().getDefaultWallpaperDrawable());
		
		backButton.setOnClickListener(new SmsCloseListener(this));
		
		pagerAdapter = new SmsPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		
		showMessage(messageAdapter, (Activity) appContext, messageType);
		
		viewPager.setOnPageChangeListener(new PageChangeListener2(this));
	}

	@Override
	public void onPause() {
		super.onPause();
		savedItem = null;
		// Clearing currentItem makes isCurrentItem return false while the screen is paused.
		this.currentItem = null; 
	}
}
