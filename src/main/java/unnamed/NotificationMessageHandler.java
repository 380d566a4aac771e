/*
 * Shows and handles rows for type-5 messages that mirror other apps' notifications. acceptIntent
 * merges incoming items into the adapter's source list, keyed by sender with case ignored. A count
 * of 0 removes the matching row, a new sender is inserted at the top, and a known sender has its
 * row overwritten. Rows take the posting app's icon via InstalledAppManager and WallpaperCache.
 * Opening fires the notification's content PendingIntent and finishes the host activity, and both
 * opening and closing clear NotificationCache.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreenlib.entity.NoticeItem;

import java.util.List;

public class NotificationMessageHandler extends MessageTypeHandler {
    final Context context;

    public NotificationMessageHandler(Context context) {
        this.context = context;
    }
    
    /**
     * Returns the first type-5 item whose sender equals the target's with case ignored, for
     * example "com.app.mail" matching "COM.APP.MAIL"; the target's sender must not be null.
     */
    static MessageItem findDuplicate(List<MessageItem> items, MessageItem target) {
        for (MessageItem item : items) {
            if (5 == item.getType()) {
                if (target.getSender().equalsIgnoreCase(item.getSender())) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(MessageItem item) {
        // Every row of this handler reports id 5, its type.
        return item.getType();
    }

    @Override
    public void refresh(MessageAdapter parent) {
    }
    
    @SuppressLint({"InflateParams", "SimpleDateFormat"})
    @Override
    public View getView(MessageAdapter parent, int position, View view, ViewGroup container) {
        // A new row is inflated every time; the recycled view is not reused.
        LayoutInflater inflater = LayoutInflater.from(context);
        view = inflater.inflate(R.layout.list_item_message_notification, null);
        
        NotificationViewHolder newHolder = new NotificationViewHolder(this);
        newHolder.icon = (ImageView) view.findViewById(R.id.icon_msg);
        newHolder.title = (TextView) view.findViewById(R.id.txt_title);
        newHolder.time = (TextView) view.findViewById(R.id.txt_time);
        newHolder.content = (TextView) view.findViewById(R.id.txt_content);
        newHolder.count = (TextView) view.findViewById(R.id.txt_count);
        
        view.setTag(newHolder);
        
        MessageItem item = (MessageItem) parent.getItem(position);
        // The item's data must be a NoticeItem; a null one makes the packageName read below throw.
        NoticeItem noticeItem = (NoticeItem) item.getData();
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        
        AppInfo appInfo = InstalledAppManager.getInstance().getAppInfo(noticeItem.packageName);
        // If the app can't be found, the icon keeps whatever the layout sets.
        if(appInfo != null){
            holder.icon.setImageDrawable(WallpaperCache.getInstance().getPackageIcon(appInfo.packageInfo));
        }
        holder.title.setText(item.getTitle());
        holder.time.setText(StringUtils.formatTime(item.getTime()));
        holder.content.setText(item.getContent());
        
        int count = item.getCount();
        // The cap applies only to display here; for example a count of 150 shows as 99 and the
        // item keeps 150, whereas bindView writes the cap back into the item.
        if (count > 99) {
            count = 99;
        }
        holder.count.setText(StringUtils.formatCount(count));

        MessageAdapter.setGuideText(view,
                R.string.lbl_slide_guide_left_clean,
                R.string.lbl_slide_guide_right_view);

        return view;
    }
    
    @SuppressLint("SimpleDateFormat")
    @Override
    public void bindView(MessageAdapter parent, int position, View view, ViewGroup container) {
        MessageItem item = (MessageItem) parent.getItem(position);
        NoticeItem noticeItem = (NoticeItem) item.getData();
        
        AppInfo appInfo = InstalledAppManager.getInstance().getAppInfo(noticeItem.packageName);
        
        // Views tagged by another handler are skipped; the app lookup above has already run by
        // this point.
        if (!(view.getTag() instanceof NotificationViewHolder)) {
            return;
        }
        
        NotificationViewHolder holder = (NotificationViewHolder) view.getTag();
        
        if(appInfo != null){
            holder.icon.setImageDrawable(WallpaperCache.getInstance().getPackageIcon(appInfo.packageInfo));
        }
        holder.title.setText(item.getTitle());
        holder.time.setText(StringUtils.formatTime(item.getTime()));
        holder.content.setText(item.getContent());
        
        if (item.getCount() > 99) {
            // Unlike getView, this changes the stored count itself.
            item.setCount(99);
        }
        holder.count.setText(StringUtils.formatCount(item.getCount()));
    }

    @Override
    public void onItemClose(MessageAdapter parent, Context context, AdapterView<?> listView,
            View item, int position) {
        // The whole cache is cleared, whichever row was closed.
        NotificationCache.clear();
    }

    @Override
    public boolean canClear(MessageItem item) {
        return true;
    }

    @Override
    public boolean acceptIntent(MessageAdapter parent, Intent intent) {
        MessageItem item = MessageItem.fromIntent(intent);
        if (null != item && item.getType() == 5) {
            List<MessageItem> items = parent.getSourceItems();
            MessageItem duplicate = findDuplicate(items, item);
            // A count of 0 comes with the removal of an app's last notification: its row goes.
            if (item.getCount() == 0) {
                if (null != duplicate) {
                    items.remove(duplicate);
                }
            } else if (null == duplicate) {
                // A new sender's row goes at the top.
                items.add(0, item);
            } else {
                // Updates duplicate with latest item data.
                duplicate.setCount(1);
                duplicate.setId(item.getId());
                duplicate.setContent(item.getContent());
                duplicate.setTime(item.getTime());
                // Logs how far the item's time lies from now, in milliseconds.
                Log.v("notifi time", item.getTime() - System.currentTimeMillis() + "");
                duplicate.setCount(item.getCount());
                duplicate.setData(item.getData());
                duplicate.setParcelables(item.getParcelables());
                duplicate.setEnabled(item.isEnabled());
                duplicate.setSender(item.getSender());
                duplicate.setTitle(item.getTitle());
                duplicate.setType(item.getType());

                // Only the update branch calls refresh; the insert and remove branches do not.
                parent.refresh();
            }
            // Every type-5 item is consumed, even a count-0 item that had no row to remove.
            return true;
        }
        return false;
    }

    @Override
    public void onItemOpen(MessageAdapter parent, Context context, AdapterView<?> listView,
            View item, int position) {
        // The cache is cleared before the send, so it is cleared even if the send fails.
        NotificationCache.clear();
        try {
            MessageItem messageItem = (MessageItem) parent.getItem(position);
            NoticeItem noticeItem = (NoticeItem) messageItem.getData();
            if (null != noticeItem) {
                Notification notification = noticeItem.notification;
                if (null != notification)  {
                    PendingIntent intent = notification.contentIntent;
                    if (null != intent) {
                        // A canceled PendingIntent throws here and finish is skipped; the cast
                        // below requires the context to be an Activity, and if it is not, the
                        // ClassCastException comes after the intent has already been sent.
                        intent.send();
                        ((Activity) context).finish();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
