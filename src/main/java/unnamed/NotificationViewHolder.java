/*
 * Holds one notification row's icon and four text views; getView sets them and bindView reads them
 * back.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class NotificationViewHolder {
    ImageView icon;
    TextView title;
    TextView time;
    TextView content;
    TextView count;

    final NotificationMessageHandler owner;

    NotificationViewHolder(NotificationMessageHandler owner) {
        this.owner = owner;
    }
}
