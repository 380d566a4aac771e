/*
 * Caches the child views of one SMS list row so bindView can refill the row without looking the
 * views up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class SmsViewHolder {
	final FirstHandler owner;
	
	SmsViewHolder(FirstHandler owner) {
		super();
		this.owner = owner;
	}

	ImageView icon;
	TextView title;
	TextView time;
	TextView content;
	TextView count;
}
