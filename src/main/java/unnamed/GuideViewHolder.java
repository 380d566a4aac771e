/*
 * Holds one guide row's icon and four text views, filled in GuideMessageHandler.getView and read
 * back by bindView.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class GuideViewHolder {
    ImageView icon;
    TextView title;
    TextView time;
    TextView content;
    TextView count;

    final GuideMessageHandler owner;

    GuideViewHolder(GuideMessageHandler owner) {
        this.owner = owner;
    }
}
