/*
 * Controls the lock-screen message feed: it owns the MessageAdapter, a map from message type to
 * MessageTypeHandler, and a queue of incoming intents. enqueue accepts intents with a non-negative
 * type while running or paused. A MessageQueuePoller on the Handler takes at most one intent per
 * second, and only while running, so intents queued during a pause wait for resume. processIntent
 * logs each event and lets the matching handler add the item to the adapter; open and close
 * gestures use the same type lookup. refreshColors restyles the visible rows, and stop empties
 * both the queue and the adapter.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

@SuppressLint("UseSparseArrays")
public class MessageManager {

	final Context context;

	/**
	 * Keyed by the int message type; registering a second handler for the same type replaces the
	 * first.
	 */
	final Map<Integer, MessageTypeHandler> handlers = new HashMap<Integer, MessageTypeHandler>();
	MessageAdapter adapter = null;
	LockScreenListView listView = null;
	/**
	 * Ids of text views that rows of different message types may contain; setTitleColor colours
	 * whichever of them a given row has.
	 */
	static final int[] titleIds = new int[] { R.id.txt_title, R.id.txt_count,
			R.id.txt_content, R.id.txt_title_subject, R.id.txtViewScreenName,
			R.id.txtViewCount, R.id.txtViewContent, R.id.tvName,
			R.id.tvMsgCount, R.id.tvMessage, R.id.tvComment };

	static final int[] timeIds = new int[] { R.id.txt_time, R.id.txtViewTime,
			R.id.tvTime };

	static final int[] iconIds = new int[] { R.id.icon_msg, R.id.imgViewIcon,
			R.id.ivIcon };

	/**
	 * Type of the last item opened through onItemOpen. refreshCurrent finds no handler until then
	 * unless one is registered for -1.
	 */
	int currentType = -1;
	/**
	 * Bound to the constructing thread's Looper, so the constructor must run on a thread that has
	 * one; the poller and processIntent then run on that thread.
	 */
	final Handler handler = new Handler();
	final Queue<Intent> pendingIntents = new LinkedList<Intent>();
	// 0 = stopped, 1 = running, 2 = paused
	int state = 0;
	/**
	 * Mirrors the observers registered on the adapter.
	 */
	List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

	public MessageManager(Context context) {
		this.context = context;
		this.adapter = new MessageAdapter(this.context, this);
		// Starts polling one second after construction. The poller reposts itself, so it keeps
		// ticking after stop and only skips the queue while the state is not 1.
		this.handler.postDelayed(new MessageQueuePoller(this), 1000);
	}

	public static MessageManager getInstance() {

		// Returns the instance owned by MainApplication, not a new one.
		return MainApplication.getInstance().getMessageManager();
	}

	public int getState() {
		return state;
	}

	public ListView getListView() {
		return listView;
	}

	public MessageTypeHandler getHandler(int type) {
		return this.handlers.get(type);
	}

	public MessageAdapter getAdapter() {
		return this.adapter;
	}

	public void start() {
		state = 1;
		Log.i("MessageMgr", "start");
	}

	public void registerHandler(int type, MessageTypeHandler handler) {
		this.handlers.put(Integer.valueOf(type), handler);
	}

	public void attachHandlers(Context context, AdapterView<?> parent) {
		for (MessageTypeHandler handler : this.handlers.values()) {
			handler.onAttach(this.adapter, context, parent);
		}
	}

	public void onItemClose(Context context, AdapterView<?> parent, View view,
			int position) {
		// position must index an item in the adapter. With no handler for its type, the close is
		// ignored and nothing is logged.
		MessageItem item = (MessageItem) this.adapter.getItem(position);
		int type = item.getType();
		MessageTypeHandler handler = handlers.get(type);
		if (handler != null) {
			// Types beyond the name table are logged as UNKNOWN; with 8 names, type 9 logs
			// UNKNOWN.
			ErrorReporter.logEvent(
					"lock_feed",
					"close_msg",
					(type < MessageTypes.typeNames.length) ? MessageTypes.typeNames[type]
							: "UNKNOWN", null);
			handler.onItemClose(this.adapter, context, parent, view, position);
		}
	}

	public void enqueue(Intent intent) {
		// Intents are dropped while stopped and queued while paused. The type goes to the
		// authority action before queuing, and intents without a type extra read -1 and are
		// ignored.
		if (state == 1 || state == 2) {
			int type = intent.getIntExtra("type", -1);
			if (type >= 0) {
				MainApplication.getInstance().getAuthorityAction()
						.setMessageType(type);
				pendingIntents.add(intent);
				Log.i("MessageMgr", "onReceive type:" + type);
			}
		}
	}

	public void registerObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
		observers.add(observer);
	}

	public void unregisterObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
		observers.remove(observer);
	}

	public void setIconAlpha(View view, float alpha) {
		for (int i = 0; i < iconIds.length; i++) {
			View child = view.findViewById(iconIds[i]);
			// Rows differ by type, so each id is looked up and ids this row lacks are skipped.
			if ((child != null) && (child instanceof ImageView)) {
				ViewHelper.setAlpha((ImageView) child, alpha);
			}
		}
	}

	public void setTitleColor(View view, int color) {
		for (int i = 0; i < titleIds.length; i++) {
			View child = view.findViewById(titleIds[i]);
			if ((child != null) && (child instanceof TextView)) {
				((TextView) child).setTextColor(color);
			}
		}
	}

	public void bindListView(LockScreenListView listView) {
		this.listView = listView;
		this.listView.setAdapter(adapter);
		Log.i("MessageMgr", "bind");
	}

	public void refreshColors(boolean includeHeight) {
		if ((this.adapter != null) && (this.listView != null)) {
			// With includeHeight, the row at adapter position 0 gets the highlight colours and a
			// full-alpha icon, and other rows are dimmed with icons at 0.3 alpha. Without it,
			// every visible row is highlighted.
			int highlightColor = listView.getContext().getResources()
					.getColor(R.color.feed_highlight_color), unhighlightColor = listView
					.getContext().getResources()
					.getColor(R.color.feed_not_highlight_color), timehighlightColor = listView
					.getContext().getResources()
					.getColor(R.color.feed_time_highlight_color);
			for (int i = 0, len = listView.getChildCount(); i < len; i += 1) {
				View view = listView.getChildAt(i);
				// A failure on one row is swallowed so the remaining rows are still restyled.
				try {
					if (includeHeight) {
						// Only the first child's adapter position is looked up; other children use
						// their child index, which is at least 1, so they are dimmed. If item 3 is
						// the first visible row, pos is 3 and that row is dimmed too.
						int pos = (i == 0) ? listView.getPositionForView(view)
								: i;
						this.setTitleColor(view,
								(pos == 0) ? highlightColor : unhighlightColor);
						this.setTimeColor(view,
								(pos == 0) ? timehighlightColor
										: unhighlightColor);
						this.setIconAlpha(view, (pos == 0) ? 1.0f : 0.3f);
					} else {
						this.setTitleColor(view, highlightColor);
						this.setTimeColor(view, timehighlightColor);
						this.setIconAlpha(view, 1);
					}
				} catch (Exception e) {

				}

			}
		}
	}

	/**
	 * Only a running manager can pause; false means the state did not change.
	 */
	public boolean pause() {
		if (state == 1) {
			state = 2;
			Log.i("MessageMgr", "pause");
			return true;
		}
		return false;
	}

	/**
	 * Drops queued intents and all adapter items; registered handlers stay in place.
	 */
	public void stop() {
		state = 0;
		pendingIntents.clear();
		adapter.clearAll();
		Log.i("MessageMgr", "stop");
	}

	public void showItems(Context context, AdapterView<?> parent) {
		// getCount is read again on every pass. The walk starts at index 0 and stops at the first
		// item whose type has no handler, leaving later items untouched; onItemClose gets a null
		// view.
		for (int i = 0; i < adapter.getCount(); i++) {
			MessageItem item = (MessageItem) adapter.getItem(i);
			int type = item.getType();
			MessageTypeHandler handler = handlers.get(type);
			if (handler == null) {
				break;
			}
			handler.onItemClose(adapter, context, parent, null, i);
		}
	}

	public void onItemOpen(Context context, AdapterView<?> parent, View view,
			int position) {
		MessageItem item = (MessageItem) adapter.getItem(position);
		int type = item.getType();
		MessageTypeHandler handler = handlers.get(type);
		if (handler != null) {
			ErrorReporter.logEvent(
					"lock_feed",
					"open_msg",
					(type < MessageTypes.typeNames.length) ? MessageTypes.typeNames[type]
							: "UNKNOWN", null);
			// Remembered so refreshCurrent can later call refresh on this type's handler.
			currentType = type;
			handler.onItemOpen(adapter, context, parent, view, position);
		}
	}

	void processIntent(Intent intent) {

		// Intents without a type, or with no handler for it, are dropped once they leave the
		// queue.
		int type = intent.getIntExtra("type", -1);
		if (type >= 0) {
			MessageTypeHandler handler = handlers.get(type);
			if (handler != null) {
				String typeName = (type < MessageTypes.typeNames.length) ? MessageTypes.typeNames[type]
						: "UNKNOWN";
				String content = intent.getStringExtra("content");
				// Only the content length, not the text, goes into the event parameters; absent
				// content counts as 0.
				long contentLength = (content == null) ? 0 : content.length();
				Map<String, String> params = new HashMap<String, String>();
				params.put(ErrorReporter.lengthKey,
						String.valueOf(contentLength));
				ErrorReporter.logEvent("lock_feed", "recieve_msg", typeName,
						null, params);
				// The handler decides whether the intent becomes an item; a declined intent is not
				// put back in the queue.
				handler.acceptIntent(adapter, intent);
				Log.i("MessageMgr", "processIntent type:" + type);
			}
		}
	}

	public void setTimeColor(View view, int color) {
		for (int i = 0; i < timeIds.length; i++) {
			View child = view.findViewById(timeIds[i]);
			if ((child != null) && (child instanceof TextView)) {
				((TextView) child).setTextColor(color);
			}
		}
	}

	public boolean resume() {
		// Only a paused manager resumes; queued intents are then picked up again on the poller's
		// next tick.
		if (state == 2) {
			state = 1;
			Log.i("MessageMgr", "resume");
			return true;
		}
		return false;
	}

	public void refreshCurrent() {
		MessageTypeHandler handler = handlers.get(currentType);
		if (handler != null) {
			handler.refresh(adapter);
		}
	}

	public boolean isPaused() {
		return (state == 2);
	}

}
