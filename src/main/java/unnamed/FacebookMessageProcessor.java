/*
 * Shows Facebook entries (message type 4) as rows of a MessageAdapter, each carrying a
 * FacebookInfor as its data. acceptIntent relies on findDuplicate to decide whether an incoming
 * item is added. An entry with the same title blocks the new item, and an older entry of info type
 * 3 with the same name is dropped so the new one replaces it. getView builds a fresh row from the
 * FacebookInfor, and bindView updates time, comment and count through the view's tag. refresh and
 * onItemOpen share the application-wide messageItems list, and opening or closing a row marks its
 * info read through FacebookFeedManager.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.model.FacebookInfor;
import com.rendalia.lockscreen.ui.activity.FacebookActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class FacebookMessageProcessor extends MessageTypeHandler {
	final Context context;

	public FacebookMessageProcessor(Context context) {
		super();
		this.context = context;
	}

	@Override
	public long getItemId(MessageItem raw) {
		return raw.getType();
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(MessageAdapter adapter, int position, View convertView, ViewGroup parent) {
		// A new holder and row are built on every call; convertView is not reused.
		final FacebookViewHolder holder = new FacebookViewHolder(this);
		final View currentView = LayoutInflater.from(context).inflate(R.layout.list_item_message_facebook, null);
		holder.name = (TextView) currentView.findViewById(R.id.tvName);
		holder.time = (TextView) currentView.findViewById(R.id.tvTime);
		holder.message = (TextView) currentView.findViewById(R.id.tvMessage);
		holder.icon = (ImageView) currentView.findViewById(R.id.ivIcon);
		holder.count = (TextView) currentView.findViewById(R.id.tvMsgCount);
		holder.comment = (TextView) currentView.findViewById(R.id.tvComment);
		MessageItem item = (MessageItem) adapter.getItem(position);
		// Requires the item's data to be a FacebookInfor; the cast fails otherwise.
		FacebookInfor infor = (FacebookInfor) item.getData();
		String strTime = "";
		String strDate = "";
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String fullinfo = "";
		try {
			// The return value of parse is not kept; the parsed fields are read back from
			// format.getCalendar(), which SimpleDateFormat sets while parsing. The replacements
			// turn '…T14:30:00+0000' into '… 14:30:00' to fit the pattern, so the time is read in
			// the device's default time zone.
			format.parse(infor.getTime().replace("T", " ").replace("+0000", ""));
			Calendar current = Calendar.getInstance();
			int currentYear = current.get(Calendar.YEAR);
			int currentMonth = current.get(Calendar.MONTH);
			int currentDay = current.get(Calendar.DATE);
			// Landing on the same day
			if ((format.getCalendar().get(Calendar.YEAR) == currentYear)
					&& (format.getCalendar().get(Calendar.MONTH) == currentMonth)
					&& (format.getCalendar().get(Calendar.DATE) == currentDay)) {
				// Same day: hour and minute are zero-padded and joined with a colon, e.g. 9 and 5
				// give 09:05.
				int hour = format.getCalendar().get(Calendar.HOUR_OF_DAY);
				int minute = format.getCalendar().get(Calendar.MINUTE);
				strDate = hour < 10 ? "0" + hour : String.valueOf(hour);
				strTime = minute < 10 ? "0" + minute : String.valueOf(minute);
				fullinfo = strDate + ":" + strTime;
			} else // landing day not current day
			{
				// Calendar months are 0-based, hence the +1; month and day are zero-padded and
				// joined with a dash, e.g. March 7 gives 03-07.
				int month = format.getCalendar().get(Calendar.MONTH) + 1;
				int day = format.getCalendar().get(Calendar.DATE);
				strDate = month < 10 ? "0" + month : String.valueOf(month);
				strTime = day < 10 ? "0" + day : String.valueOf(day);
				fullinfo = strDate + "-" + strTime;
			}
		} catch (ParseException e) {
			// On a parse failure fullinfo stays empty.
			e.printStackTrace();
		}

		holder.name.setText(infor.getName());
		holder.time.setText(fullinfo);
		int notifType = infor.getType();
		String notif = "";
		holder.comment.setVisibility(View.GONE);
		// Info type picks the icon and message prefix. 0 gives 'Comment:' and shows the comment
		// line, 1 gives 'Like:' and 2 gives 'Share:'. 3 uses the message icon with no prefix, and
		// any other value the Facebook icon with no prefix.
		switch (notifType) {
		case 0: {
			notif = "Comment:";
			holder.icon.setImageResource(R.drawable.fb);
			holder.comment.setVisibility(View.VISIBLE);
			break;
		}
		case 3: {
			holder.comment.setText("");
			holder.icon.setImageResource(R.drawable.message);
			break;
		}
		case 1: {
			notif = "Like:";
			holder.comment.setText("");
			holder.icon.setImageResource(R.drawable.fb);
			break;
		}
		case 2: {
			notif = "Share:";
			holder.comment.setText("");
			holder.icon.setImageResource(R.drawable.fb);
			break;
		}
		default: {
			holder.comment.setText("");
			holder.icon.setImageResource(R.drawable.fb);
			break;
		}
		}

		holder.time.setText(StringUtils.formatValue(item.getTime()));
		String content = infor.getComment();
		holder.comment.setText(StringUtils.normalize(content));
		String boddy = infor.getMessage();
		// The prefix is joined to the normalized body with no space, e.g. type 1 shows 'Like:'
		// followed directly by the body.
		holder.message.setText(notif + StringUtils.normalize(boddy));
		holder.count.setText(StringUtils.formatValue(infor.getMessageCount()));
		MessageAdapter.setGuideText(currentView, R.string.lbl_slide_guide_left_clean,
				R.string.lbl_slide_guide_right_view);

		return currentView;
	}

	/**
	 * Removes from the adapter each type-4 entry whose title matches an item in the
	 * application-wide messageItems list. Any exception is swallowed and logged only when it
	 * carries a message.
	 */
	@Override
	public void refresh(MessageAdapter adapter) {
		try {
			List<MessageItem> facebookItem = MainApplication.getInstance().messageItems;

			if (facebookItem != null) {
				List<MessageItem> fromAdapter = adapter.getSourceItems();
				for (MessageItem m : facebookItem) {
					for (MessageItem m1 : fromAdapter) {
						// Only type-4 entries are compared, and only by title.
						if (m1.getType() == 4) {
							if (m.getTitle().equals(m1.getTitle())) {
								adapter.deleteItemAt(fromAdapter.indexOf(m1));
								// The list has changed under this loop; the next seen item walks it anew.
								break;
							}
						}
					}
				}
			}
		} catch (Exception e) {
			if (e != null && e.getMessage() != null)
				Log.e("FacebookMessageProcessor onRightSwipeBack", e.getMessage());
		}
	}

	/**
	 * Only items whose data is a FacebookInfor are updated; name, message text and icon keep what
	 * getView set.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public void bindView(MessageAdapter adapter, int position, View view, ViewGroup parent) {
		MessageItem item = (MessageItem) adapter.getItem(position);
		if (item != null && item.getData() instanceof FacebookInfor) {
			FacebookInfor info = (FacebookInfor) item.getData();
			FacebookViewHolder holder = (FacebookViewHolder) view.getTag();
			holder.time.setText(StringUtils.formatValue(item.getTime()));
			String content = info.getComment();
			holder.comment.setText(StringUtils.normalize(content));
			holder.count.setText(StringUtils.formatValue(info.getMessageCount()));
		}
	}

	/**
	 * Closing a type-4 row marks its FacebookInfor read through a new FacebookFeedManager; the row
	 * is not removed here.
	 */
	@Override
	public void onItemClose(MessageAdapter adapter, Context context, AdapterView<?> adapterView, View view, int position) {
		MessageItem item = (MessageItem) adapter.getItem(position);
		if (item.getType() == 4) {
			FacebookInfor infor = (FacebookInfor) item.getData();
			FacebookFeedManager fb = new FacebookFeedManager(context);
			fb.markInforRead(infor);
		}
	}

	/**
	 * Claims type-4 items. When an entry with the same title exists, the incoming item is dropped
	 * and the existing one stays unchanged, yet true is still returned so no other handler takes
	 * it.
	 */
	@Override
	public boolean acceptIntent(MessageAdapter adapter, Intent intent) {
		MessageItem message = MessageItem.fromIntent(intent);
		// skip duplicates
		if (message != null && message.getType() == 4) {
			List<MessageItem> allItems = adapter.getSourceItems();
			// findDuplicate may also remove entries from allItems before this insert.
			MessageItem duplicate = findDuplicate(allItems, message);
			if (duplicate == null) {
				allItems.add(0, message);
			}
			return true;
		}
		return false;
	}

	/**
	 * Walks the list with one iterator so that entries can be removed mid-walk. A type-4 entry
	 * with the same title is returned at once. For a different title, when both infos have type 3
	 * and the same name, the old entry is removed so the incoming one takes its place. Any
	 * exception, such as a null title on the incoming item, is printed and null is returned, which
	 * makes the caller insert the item.
	 */
	static MessageItem findDuplicate(List<MessageItem> items, MessageItem item) {
		try {
			for (Iterator<MessageItem> it = items.iterator(); it.hasNext();) {
				final MessageItem matched = it.next();
				if (matched.getType() == 4) {
					if (!item.getTitle().equals(matched.getTitle())) {
						FacebookInfor inforNew = (FacebookInfor) item.getData();
						FacebookInfor inforRemove = (FacebookInfor) matched.getData();
						if (inforRemove.getType() == 3
								&& inforNew.getType() == 3) {
							if (inforNew.getName().equals(inforRemove.getName())) {
								it.remove();
							}

						}
					} else
						return matched;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public boolean canClear(MessageItem item) {
		return true;
	}

	/**
	 * Marks the tapped info read, then copies every type-4 entry, in source order, into a new
	 * list. It locates the tapped one by FacebookInfor id and passes the list and its index to
	 * FacebookActivity in a bundle under the extra 'fbi'.
	 */
	@Override
	public void onItemOpen(MessageAdapter adapter, Context context, AdapterView<?> adapterView, View view, int position) {
		MessageItem item = (MessageItem) adapter.getItem(position);
		if (item.getType() == 4) {
			String urlBase = FacebookConfig.baseUrl;
			FacebookInfor infor = (FacebookInfor) item.getData();
			FacebookFeedManager fb = new FacebookFeedManager(context);
			fb.markInforRead(infor);
			if (infor != null) {
				Intent intent = new Intent(this.context, FacebookActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				final Bundle fBundle = new Bundle();
				ArrayList<MessageItem> messages = new ArrayList<MessageItem>();
				// The cast requires the adapter's source list to be an ArrayList.
				ArrayList<MessageItem> allMess = (ArrayList<MessageItem>) adapter.getSourceItems();
				// Empties the shared messageItems list, so until it is refilled, refresh has no
				// titles to remove.
				MainApplication.getInstance().messageItems.clear();
				MessageItem mmi = null;
				for (MessageItem m : allMess) {
					if (m.getType() == 4) {
						FacebookInfor fi = (FacebookInfor) m.getData();
						messages.add(m);
						if (fi.getId() == infor.getId())
							mmi = m;
					}
				}

				// If no entry matched, mmi is null, indexOf returns -1, and that is what
				// 'position' carries.
				int i = messages.indexOf(mmi);
				fBundle.putParcelableArrayList("facebookMsgs", messages);

				fBundle.putInt("position", i);
				intent.putExtra("fbi", fBundle);
				this.context.startActivity(intent);
				DensityUtil.applySlideAnimation(context, R.anim.slide_right_in, 0);
			}
		}
	}
}
