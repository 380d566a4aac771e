/*
 * Shows email notifications (message type 2) as rows of a MessageAdapter. acceptIntent prepends
 * each incoming type-2 item to the adapter's source list. getView inflates a row and keeps an
 * EmailViewHolder as its tag, which bindView later fills again. The static getPreview and
 * showContent turn an item's plain content or HTML into display text. onItemOpen hands the whole
 * list to EmailActivity and then removes every email row; both opening and closing clear
 * MailManager's entity cache.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.QuoteSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.ui.activity.EmailActivity;

import java.util.List;

public class EmailMessageProcessor extends MessageTypeHandler {

	final Context context;

	public EmailMessageProcessor(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Uses the plain content when it is non-blank; otherwise it derives a preview by converting
	 * the HTML body to plain text, and either result passes through formatValue.
	 */
	public static String getPreview(MessageItem item) {
		return StringUtils.isBlank(item.getContent()) ? StringUtils.formatValue(HtmlUtils.toPlainText(item.getHtml()))
				: StringUtils.formatValue(item.getContent());
	}

	/**
	 * Without HTML, the plain content is shown. With HTML, the markup is rendered with its images
	 * and each QuoteSpan found is removed, so quoted blocks appear as ordinary text without the
	 * quote bar while other styling stays.
	 */
	public static void showContent(Context context, TextView contentView, MessageItem item) {
		if (StringUtils.isBlank(item.getHtml())) {
			contentView.setText(StringUtils.formatValue(item.getContent()));
		} else {
			Spanned source = HtmlUtils.fromHtmlWithImages(context, item.getHtml());
			SpannableStringBuilder spannableString = new SpannableStringBuilder(source);
			QuoteSpan[] quotes = spannableString.getSpans(0, spannableString.length() - 1, QuoteSpan.class);
			int numQuotes = quotes.length;
			for (int x = 0; x < numQuotes; x++) {
				spannableString.removeSpan(quotes[x]);
			}
			contentView.setText(spannableString);
		}
	}

	@Override
	public long getItemId(MessageItem raw) {
		return raw.getType();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(MessageAdapter adapter, int position, View convertView, ViewGroup parent) {
		// currentView starts as null, so a new row is inflated on every call and convertView is
		// not consulted.
		View currentView = null;
		if (currentView == null) {
			currentView = LayoutInflater.from(context).inflate(R.layout.list_item_message_email, null);
			final EmailViewHolder holder = new EmailViewHolder(this);
			holder.icon = (ImageView) currentView.findViewById(R.id.icon_msg);
			holder.title = (TextView) currentView.findViewById(R.id.txt_title);
			holder.subject = (TextView) currentView.findViewById(R.id.txt_title_subject);
			holder.content = (TextView) currentView.findViewById(R.id.txt_content);
			holder.count = (TextView) currentView.findViewById(R.id.txt_count);
			holder.time = (TextView) currentView.findViewById(R.id.txt_time);
			currentView.setTag(holder);
		}
		MessageItem item = (MessageItem) adapter.getItem(position);
		final EmailViewHolder holder = (EmailViewHolder) currentView.getTag();
		holder.icon.setImageResource(R.drawable.icon_message_type_email);
		// In email rows the title line shows the sender and the subject line shows the item's
		// title.
		holder.title.setText(item.getSender());
		holder.subject.setText(item.getTitle());
		holder.content.setText(StringUtils.normalize(getPreview(item)));
		holder.count.setText(StringUtils.formatValue(item.getCount()));
		// The count is filled but hidden, so email rows never display it; bindView hides it again.
		holder.count.setVisibility(View.GONE);
		holder.time.setText(StringUtils.formatValue(item.getTime()));
		MessageAdapter.setGuideText(currentView, R.string.lbl_slide_guide_left_clean, R.string.lbl_slide_guide_right_view);
		return currentView;
	}

	@Override
	public void refresh(MessageAdapter adapter) {
	}

	@Override
	public void bindView(MessageAdapter adapter, int position, View view, ViewGroup parent) {
		MessageItem item = (MessageItem) adapter.getItem(position);
		final EmailViewHolder holder = (EmailViewHolder) view.getTag();
		holder.icon.setImageResource(R.drawable.icon_message_type_email);
		holder.title.setText(item.getSender());
		holder.subject.setText(item.getTitle());
		holder.content.setText(StringUtils.normalize(getPreview(item)));
		holder.count.setText(StringUtils.formatValue(item.getCount()));
		holder.time.setText(StringUtils.formatValue(item.getTime()));
		holder.count.setVisibility(View.GONE);
	}

	/**
	 * Closing a row only drops MailManager's entity cache; the item itself is not touched here.
	 */
	@Override
	public void onItemClose(final MessageAdapter adapter, Context context, AdapterView<?> adapterView, View view,
			int index) {
		MailManager.clearEntityCache();
	}

	/**
	 * Claims intents that decode to a type-2 item. Since findDuplicate here returns null, the
	 * update branch is not reached and each accepted email is inserted at index 0, newest first.
	 */
	@Override
	public boolean acceptIntent(MessageAdapter adapter, Intent intent) {
		MessageItem message = MessageItem.fromIntent(intent);
		if (message != null && message.getType() == 2) {
			List<MessageItem> messages = adapter.getSourceItems();
			MessageItem duplicated = EmailMessageProcessor.findDuplicate(messages, message);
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

	static MessageItem findDuplicate(List<MessageItem> items, MessageItem item) {
		return null;
	}

	@Override
	public boolean canClear(MessageItem item) {
		return true;
	}

	@Override
	public void onItemOpen(MessageAdapter adapter, Context context, AdapterView<?> adapterView, View view, int position) {
		MessageItem item = (MessageItem) adapter.getItem(position);
		// setMessages runs before startActivity so that EmailActivity can read the list and the
		// selected item when it starts; FLAG_ACTIVITY_NEW_TASK lets it launch from a non-Activity
		// context.
		EmailActivity.setMessages(adapter, adapter.getSourceItems(), item);
		Intent intent = new Intent(context, EmailActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		MailManager.clearEntityCache();
		// Removes every type-2 row from the adapter, not only the tapped one, once the activity
		// has been started.
		adapter.removeByType(2);
		DensityUtil.applySlideAnimation(context, R.anim.slide_right_in, 0);
	}
}
