/*
 * Caches one email row's views and processor; EmailMessageProcessor.getView stores it as the row
 * tag and bindView reads it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class EmailViewHolder {
	EmailViewHolder(EmailMessageProcessor processor) {
		super();
		this.processor = processor;
	}

	final EmailMessageProcessor processor;
	ImageView icon;
	TextView title;
	TextView subject;
	TextView time;
	TextView content;
	TextView count;
}
