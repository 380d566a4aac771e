/*
 * Shows incoming SMS items (type 0) in a MessageAdapter and folds messages from the same sender
 * into one summary row. acceptIntent parses each intent and hands it to SmsMessageActivity when
 * that screen already shows the item; otherwise it merges the message through findMatching and
 * mergeItem. getView inflates rows and stores an SmsViewHolder as each row's tag, which bindView
 * then refills. onItemOpen passes the adapter, its items and the tapped row's index to
 * SmsMessageActivity before starting it.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.message.sms.SmsMessageItem;
import com.rendalia.lockscreen.ui.activity.SmsMessageActivity;

import java.util.ArrayList;
import java.util.List;

public class FirstHandler extends MessageTypeHandler {
	final Context inflaterContext;

	public FirstHandler(Context inflaterContext) {
		super();
		this.inflaterContext = inflaterContext;
	}

	/**
	 * Scratch list that onItemOpen rebuilds with only the type 0 items.
	 */
	List<MessageItem> items = new ArrayList<MessageItem>();
	View rowView = null;
	View cardView = null;
	TextView titleView = null;
	TextView timeView = null;
	EditText replyInput = null;
	View footerView = null;
	MessageItem selectedItem = null;
	MessageAdapter adapter = null;
	ViewPager pager = null;
	Context context = null;
	
	@Override
	public long getItemId(MessageItem item) {
		return item.getType();
	}

	@Override
	@SuppressLint({"InflateParams", "SimpleDateFormat"})
	public View getView(MessageAdapter adapter, int position, View convertView, ViewGroup parent) {

		// A new row is inflated every time; convertView is not reused.
		convertView = LayoutInflater.from(inflaterContext).inflate(
				R.layout.list_item_message_sms, null);
		// The holder is stored as the tag so bindView can find these views on a reused row;
		// bindView skips rows that have no holder.
		SmsViewHolder viewHolder = new SmsViewHolder(this);
		viewHolder.icon = (ImageView) convertView
				.findViewById(R.id.icon_msg);
		viewHolder.title = (TextView) convertView
				.findViewById(R.id.txt_title);
		viewHolder.time = (TextView) convertView.findViewById(R.id.txt_time);
		viewHolder.content = (TextView) convertView
				.findViewById(R.id.txt_content);
		viewHolder.count = (TextView) convertView
				.findViewById(R.id.txt_count);

		convertView.setTag(viewHolder);

		MessageItem item = (MessageItem) adapter.getItem(position);

		SmsViewHolder holder = (SmsViewHolder) convertView.getTag();

		holder.icon.setImageResource(R.drawable.icon_message_type_sms);
		holder.title.setText(item.getTitle());
		holder.time.setText(MessageFormatUtils.formatTime(item.getTime()));
		holder.content.setText(MessageFormatUtils.formatContent(item.getContent()));
		holder.count.setText(MessageFormatUtils.formatCount(item.getCount()));

		MessageAdapter.setGuideText(convertView, R.string.lbl_slide_guide_left_clean,
				R.string.lbl_slide_guide_right_reply);

		return convertView;
	}

	/**
	 * Builds or updates a sender's summary row. With no existing row, a new item copies the
	 * incoming item's fields; otherwise only content and time are overwritten. In both cases the
	 * incoming item is appended to the SmsMessageItem list kept as the summary's data, so two
	 * texts from one sender give a summary whose list holds both.
	 */
	MessageItem mergeItem(MessageItem existingItem, MessageItem item) {
		// 在Message data中包含所有Sms的消息列表，合并信息主要更新合并前/后的时间，内容信息
		MessageItem localItem = null;
		if (existingItem == null) {
			localItem = new MessageItem(item.getType());

			localItem.setId(item.getId());
			localItem.setEnabled(item.isEnabled());
			localItem.setTitle(item.getTitle());
			localItem.setContent(item.getContent());
			localItem.setCount(item.getCount());

			localItem.setSender(item.getSender());
			localItem.setTime(item.getTime());
			localItem.setSessionId(item.getSessionId());
		} else {
			localItem = existingItem;
			localItem.setContent(item.getContent());
			localItem.setTime(item.getTime());
		}

		// The cast assumes the summary's data is an SmsMessageItem or null; null data is replaced
		// by a fresh SmsMessageItem.
		SmsMessageItem data = (SmsMessageItem) localItem.getData();
		if (data == null) {
			data = new SmsMessageItem();
			localItem.setData(data);
		}

		List<MessageItem> items = data.getMessageItems();
		items.add(item);

		localItem.setContent(item.getContent());

		return localItem;
	}

	@Override
	public void refresh(MessageAdapter adapter) {
	}

	@Override
	public void bindView(MessageAdapter adapter, int position, View convertView,
			ViewGroup parent) {
		MessageItem item = (MessageItem) adapter.getItem(position);

		SmsViewHolder holder = (SmsViewHolder) convertView.getTag();
		if (holder != null) {

			holder.icon.setImageResource(R.drawable.icon_message_type_sms);
			holder.title.setText(item.getTitle());
			holder.time.setText(MessageFormatUtils.formatTime(item.getTime()));
			holder.content.setText(MessageFormatUtils.formatContent(item.getContent()));
			holder.count.setText(MessageFormatUtils.formatCount(item.getCount()));
		}
	}	

	@Override
	public void onItemClose(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position) {
	}

	@Override
	public boolean acceptIntent(MessageAdapter adapter, Intent intent) {
		MessageItem item = MessageItem.fromIntent(intent);

		// Only type 0 items are handled; any other type, or an intent that yields a null item,
		// returns false.
		if (item != null && item.getType() == 0) {
			// When SmsMessageActivity reports this item as current, it is sent there as a reply
			// and the list is left unchanged.
			if (SmsMessageActivity.isCurrentItem(item)) {
				SmsMessageActivity.sendReply(item);
			} else {
				List<MessageItem> items = adapter.getSourceItems();
				MessageItem existingItem = findMatching(items, item);

				if (existingItem == null) {
					// A new sender's summary is inserted at the top of the list.
					items.add(0, mergeItem(existingItem, item));
				} else {
					mergeItem(existingItem, item);

					// After mergeItem updates content and time, the count rises by one for each
					// extra message from the sender (for example 1 to 2), and refresh redraws the
					// changed row.
					existingItem.setCount(existingItem.getCount() + 1);
					adapter.refresh();
				}
			}
			// Returns true for every type 0 item, including the reply case.
			return true;
		}

		return false;
	} 
	
	static MessageItem findMatching(List<MessageItem> items, MessageItem item) {
		MessageItem result = null;

		for (MessageItem existingItem : items) {
			if (item.getType() == existingItem.getType()) {
				// A null sender never matches, so each such message gets its own row.
				if (item.getSender() != null && item.getSender().equals(existingItem.getSender())) {
					result = existingItem;
					break;
				}
			}
		}

		return result;
	}

	@Override
	public boolean canClear(MessageItem item) {
		return true;
	}

	 @Override
	public void onItemOpen(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position) {

		items.clear();
		for (MessageItem item : adapter.getSourceItems()) {
			// The index passed on is the position among SMS items only; for example, tapping
			// adapter row 3 when rows 0 and 2 are other types gives index 1.
			if (item.getType() == 0) {
				items.add(item);
			}
		}

		MessageItem item = (MessageItem) adapter.getItem(position);
		SmsMessageActivity.initialize(adapter, adapter.getSourceItems(), item,
				items.indexOf(item));
		context.startActivity(new Intent(context, SmsMessageActivity.class));
		// Applies the slide_right_in enter animation with no exit animation.
		TransitionUtils.overrideTransition(context, R.anim.slide_right_in, 0);
	} 

}
