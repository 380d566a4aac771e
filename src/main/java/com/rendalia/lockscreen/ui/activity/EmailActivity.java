/*
 * Pages through email messages with a ViewPager. A caller first calls setMessages, which refills
 * the static emailMessages list and stores the current message and adapter in static fields;
 * onCreate then builds the pager and shows page 0. Each page change goes through showPage, which
 * updates the title and page counter and removes the shown message from the adapter. The reply
 * button hands the current message to EmailReplyActivity.
 */
package com.rendalia.lockscreen.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.EmailBackClickListener;
import unnamed.EmailPagerAdapter;
import unnamed.EmailReplyClickListener;
import unnamed.ErrorReporter;
import unnamed.PageChangeListener;
import unnamed.WallpaperCache;

@SuppressLint("ValidFragment")
public class EmailActivity extends BaseFragmentActivity {
	public static List<MessageItem> emailMessages = new ArrayList<MessageItem>();

	public static void setMessages(MessageAdapter adapter, List<MessageItem> messageItems, MessageItem message) {		
		// Cleared first so messages from an earlier call don't stay in the shared list.
		EmailActivity.emailMessages.clear();
		
		// keep only email messages (type 2)
		for(final MessageItem item : messageItems) {
			if(item.getType() == 2) {
				EmailActivity.emailMessages.add(item);
			}
		}

		EmailActivity.currentMessage = message;
		EmailActivity.currentAdapter = adapter;
	}
	
	TextView titleView;
	ViewPager viewPager;
	TextView pageView;

	static MessageItem currentMessage = null;
	static MessageAdapter currentAdapter = null;
	
	@Override
	public void finish() {
		super.finish();
		
		// No enter animation; the closing screen slides out to the right.
		EmailActivity.this.overridePendingTransition(0, R.anim.slide_right_out);		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_email);

		this.titleView = (TextView) findViewById(R.id.txt_title);
		this.pageView = (TextView) findViewById(R.id.txt_page);
		this.viewPager = (ViewPager) findViewById(R.id.view_pager);
		
		findViewById(R.id.btn_back).setOnClickListener(new EmailBackClickListener(this));
		findViewById(R.id.btn_reply).setOnClickListener(new EmailReplyClickListener(this));
		findViewById(R.id.main).setBackgroundDrawable(WallpaperCache.getInstance().getDefaultWallpaperDrawable());
		
		viewPager.setAdapter(new EmailPagerAdapter(this, this.getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(new PageChangeListener(this));
		showPage(0);
	}

	public void openReply() {
		final Intent intent = new Intent(this, EmailReplyActivity.class);
		// Sent as the "email" extra, which EmailReplyActivity reads with getParcelableExtra.
		intent.putExtra("email", currentMessage);
		startActivity(intent);
	}

	/**
	 * An index outside the list, such as 0 when no message passed the filter, is reported and
	 * leaves the title and counter unchanged. The counter is one-based: position 1 of 4 messages
	 * shows "2/4".
	 */
	public void showPage(int position) {
		try {
		this.currentMessage = emailMessages.get(position);
		} catch(Exception e) {
			ErrorReporter.report(e, false);
			return;
		}
		this.titleView.setText(this.currentMessage.getSender());
		this.currentAdapter.removeItem(this.currentMessage);
		this.pageView.setText((position + 1) + "/" + emailMessages.size());
	}

}
