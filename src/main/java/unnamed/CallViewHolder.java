/*
 * Caches one call row's views and its processor, as the row tag set by
 * CallMessageProcessor.getView.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class CallViewHolder {

	CallViewHolder(CallMessageProcessor processor) {
		super();
		this.processor = processor;
	}

	final CallMessageProcessor processor;
	ImageView icon;
	TextView title;
	TextView time;
	TextView content;
	TextView count;
}
