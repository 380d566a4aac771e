/*
 * Renders, admits and opens advertisement entries of the lock-screen message feed for a
 * MessageAdapter. acceptIntent turns an incoming intent into a MessageItem and puts it at the head
 * of the adapter's source list when its type is 6. getView inflates a new row, stores an
 * AdViewHolder as its tag and fills title, time, content and count through StringUtils. bindView
 * refills an existing row from that tag and also sets the icon. onItemOpen treats the item's
 * sender as a URI and starts a view activity on it.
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

public class AdMessageHandler extends MessageTypeHandler {
	/**
	 * Used as the inflation context for every row; onItemOpen starts activities with the context
	 * it is passed instead.
	 */
	final Context context;

	public AdMessageHandler(Context context) {
		this.context = context;
	}

	@Override
	public long getItemId(MessageItem item) {
		// The message type serves as the row id, so every ad item gets the same id.
		return item.getType();
	}

	@Override
	@SuppressLint({ "InflateParams", "SimpleDateFormat" })
	public View getView(MessageAdapter adapter, int position, View view,
			ViewGroup parent) {
		// the passed view is never recycled; a fresh row is inflated every time
		if (true) {
			// Inflated with a null root, so the layout root's own layout parameters are not
			// applied until the list attaches the row.
			view = LayoutInflater.from(this.context).inflate(
					R.layout.list_item_message_ad, null);
			AdViewHolder holder = new AdViewHolder(this);
			holder.icon = (ImageView) view.findViewById(R.id.icon_msg);
			holder.title = (TextView) view.findViewById(R.id.txt_title);
			holder.time = (TextView) view.findViewById(R.id.txt_time);
			holder.content = (TextView) view.findViewById(R.id.txt_content);
			holder.count = (TextView) view.findViewById(R.id.txt_count);
			view.setTag(holder);
		}
		MessageItem item = (MessageItem) adapter.getItem(position);
		AdViewHolder holder = (AdViewHolder) view.getTag();
		holder.title.setText(StringUtils.format(item.getTitle()));
		holder.time.setText(StringUtils.formatTime(item.getTime()));
		holder.content.setText(StringUtils.format(item.getContent()));
		holder.count.setText(StringUtils.formatCount(item.getCount()));
		MessageAdapter.setGuideText(view,
				R.string.lbl_slide_guide_left_clean,
				R.string.lbl_slide_guide_right_view);
		return view;
	}

	@Override
	public void refresh(MessageAdapter adapter) {
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void bindView(MessageAdapter adapter, int position, View view,
			ViewGroup parent) {
		MessageItem item = (MessageItem) adapter.getItem(position);
		// bindView casts the tag to AdViewHolder without a check, so it needs a row built by
		// getView; any other tag throws ClassCastException.
		AdViewHolder holder = (AdViewHolder) view.getTag();
		holder.icon.setImageResource(R.drawable.icon_message_type_ad);
		holder.title.setText(StringUtils.format(item.getTitle()));
		holder.time.setText(StringUtils.formatTime(item.getTime()));
		holder.content.setText(StringUtils.format(item.getContent()));
		holder.count.setText(StringUtils.formatCount(item.getCount()));
	}

	@Override
	public void onItemClose(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position) {
	}

	@Override
	public boolean acceptIntent(MessageAdapter adapter, Intent intent) {
		MessageItem item = MessageItem.fromIntent(intent);
		// 6 is the AD entry of MessageTypes.typeNames
		if ((item != null) && (item.getType() == 6)) {
			// Index 0 puts the newest ad at the head of the source list; returning true reports
			// the intent as taken.
			adapter.getSourceItems().add(0, item);
			return true;
		}
		return false;
	}

	@Override
	public boolean canClear(MessageItem item) {
		// Every ad item may be cleared, whatever its content.
		return true;
	}

	@Override
	public void onItemOpen(MessageAdapter adapter, Context context,
			AdapterView<?> parent, View view, int position) {
		MessageItem item = (MessageItem) adapter.getItem(position);
		try {
			// The sender field holds the link to open. A parse or launch failure, such as no
			// activity handling the URI, is caught and only printed.
			Uri uri = Uri.parse(item.getSender());
			context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
