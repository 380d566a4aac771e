/*
 * Renders missed-call entries (message type 1) as rows of a MessageAdapter and handles what
 * happens to them. acceptIntent turns an incoming Intent into a MessageItem. It then either
 * prepends the item to the adapter's source list or folds it into an existing entry from the same
 * sender found by findDuplicate. getView inflates a row and stores a CallViewHolder as its tag;
 * bindView reads that tag back, so it expects a view built by getView.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;

import java.util.List;

public class CallMessageProcessor extends MessageTypeHandler {

	public CallMessageProcessor(Context context) {
		super();
		this.context = context;
	}

	final Context context;

	/**
	 * Returns the message type, so every call row accepted through acceptIntent reports the same
	 * id, 1.
	 */
	@Override
	public long getItemId(MessageItem raw) {
		return raw.getType();
	}

	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	@Override
	public View getView(MessageAdapter adapter, int position, View convertView, ViewGroup parent) {
		// currentView starts as null, so the branch below runs on every call and a new row is
		// inflated each time; convertView is not consulted.
		View currentView = null;
		if (currentView == null) {
			currentView = LayoutInflater.from(context).inflate(R.layout.list_item_message_call, null);
			final CallViewHolder holder = new CallViewHolder(this);
			holder.icon = (ImageView) currentView.findViewById(R.id.icon_msg);
			holder.title = (TextView) currentView.findViewById(R.id.txt_title);
			holder.time = (TextView) currentView.findViewById(R.id.txt_time);// create
																				// new
																				// view
																				// and
																				// save
																				// to
																				// tag
			holder.content = (TextView) currentView.findViewById(R.id.txt_content);
			holder.count = (TextView) currentView.findViewById(R.id.txt_count);
			currentView.setTag(holder);
		}
		MessageItem item = (MessageItem) adapter.getItem(position);
		CallViewHolder holder = (CallViewHolder) currentView.getTag();
		holder.icon.setImageResource(R.drawable.icon_message_type_call);
		holder.title.setText(item.getTitle());
		holder.time.setText(StringUtils.formatValue(item.getTime()));
		// The content line always shows the missed-call label rather than the item's content, and
		// bindView leaves it as set here.
		holder.content.setText(R.string.lbl_missed_call);
		holder.count.setText(StringUtils.formatValue(item.getCount()));

		MessageAdapter.setGuideText(currentView, R.string.lbl_slide_guide_left_clean,
				R.string.lbl_slide_guide_right_call);
		return currentView;
	}

	@Override
	public void refresh(MessageAdapter adapter) {
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void bindView(MessageAdapter adapter, int position, View view, ViewGroup parent) {
		MessageItem item = (MessageItem) adapter.getItem(position);
		CallViewHolder holder = (CallViewHolder) view.getTag();
		holder.icon.setImageResource(R.drawable.icon_message_type_call);
		holder.title.setText(item.getTitle());
		holder.time.setText(StringUtils.formatValue(item.getTime()));
		holder.count.setText(StringUtils.formatValue(item.getCount()));
	}

	@Override
	public void onItemClose(MessageAdapter adapter, Context context, AdapterView<?> adapterView, View view, int index) {

	}

	/**
	 * Claims only intents that decode to a type-1 item; returning false lets other handlers try. A
	 * repeat from the same sender updates the entry in place: its content and time are replaced
	 * and its count grows by one (2 becomes 3), then adapter.refresh() runs. A new sender goes in
	 * at index 0, so the latest call is first.
	 */
	@Override
	public boolean acceptIntent(MessageAdapter adapter, Intent intent) {
		MessageItem message = MessageItem.fromIntent(intent);
		if (message != null && message.getType() == 1) {
			List<MessageItem> messages = adapter.getSourceItems();
			MessageItem duplicated = CallMessageProcessor.findDuplicate(messages, message);
			if (duplicated == null) {
				messages.add(0, message);
			} else {
				duplicated.setContent(message.getContent());
				duplicated.setCount(duplicated.getCount() + 1);
				duplicated.setTime(message.getTime());
				adapter.refresh();
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean canClear(MessageItem item) {
		return true;
	}

	/**
	 * Dials the sender directly with ACTION_CALL, e.g. sender 123 gives tel:123; Android requires
	 * the CALL_PHONE permission for this action.
	 */
	@Override
	public void onItemOpen(MessageAdapter adapter, Context context, AdapterView<?> adapterView, View view, int position) {
		MessageItem item = (MessageItem) adapter.getItem(position);

		Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.getSender()));
		context.startActivity(callIntent);
	}

	/**
	 * Returns the first item with the same type and an equal, non-null sender, or null; an
	 * incoming item with a null sender never matches and is always added as new.
	 */
	static MessageItem findDuplicate(List<MessageItem> items, MessageItem item) {
		for (final MessageItem matched : items) {
			if (item.getType() == matched.getType() && item.getSender() != null
					&& item.getSender().equals(matched.getSender())) {
				return matched;
			}
		}
		return null;
	}
}
