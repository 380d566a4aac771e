/*
 * Caches the five views of an ad row so AdMessageHandler can refill them from the row's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class AdViewHolder {
	ImageView icon;
	TextView title;
	TextView time;
	TextView content;
	TextView count;

	final AdMessageHandler owner;

	AdViewHolder(AdMessageHandler owner) {
		this.owner = owner;
	}
}
