/*
 * Shows and handles guide rows (message type 7), each prompting the user to link an email or
 * social account, learn a swipe gesture, or notice an update. sendGuideMessage builds a type-7
 * MessageItem and stores the guide kind as a decimal string in its sender. It broadcasts the item
 * locally, and acceptIntent puts it at the front of the adapter's source list. getView and
 * bindView draw the row. Opening or closing a row parses the sender back to a MessageType code and
 * records in preferences that the guide was handled. Opening also launches the matching screen.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.twitter.TwitterOauthActivity;
import com.rendalia.lockscreen.ui.activity.AddEmailAccountActivity;
import com.rendalia.lockscreen.ui.activity.AppHomeActivity;
import com.rendalia.lockscreen.ui.activity.FacebookAuthActivity;
import com.rendalia.net.response.UpdateResponse;

public class GuideMessageHandler extends MessageTypeHandler {
    /**
     * Inflates rows and is separate from the context that onItemOpen and onItemClose receive from
     * the adapter.
     */
    final Context context;
    
    public GuideMessageHandler(Context context) {
        this.context = context;
        // Each constructed handler registers its own UpdateCallback, which only stores the
        // reported server version in preferences.
        UpdateManager.addUpdateListener(new UpdateCallback(this));
    }
    
    /**
     * title and content are string resource ids, and type is a MessageType code; for example
     * TYPE_UPDATE (102) becomes sender "102", which getTypeIcon, onItemOpen and onItemClose parse
     * back.
     */
    static void sendGuideMessage(Context context, int type, int title, int content) {
        Resources resources = context.getResources();
        // Type 7 is the value that acceptIntent and canClear test for, so a guide item must be
        // created with it.
        MessageItem item = new MessageItem(7);
        // Every guide item gets id 0; getItemId reports the type, not this id.
        item.setId(0L);
        item.setTitle(resources.getString(title));
        item.setContent(resources.getString(content));
        item.setSender(Long.toString(type));
        item.setCount(1);
        item.setTime(System.currentTimeMillis());

        // The item travels as an Intent and is sent only through LocalBroadcastManager, so only
        // receivers registered in this process get it.
        Intent intent = MessageItem.toIntent(item);
        intent.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A sender that isn't an integer throws NumberFormatException, which is swallowed and falls
     * through to the notice icon; for example "101" gives the downloading icon, while "abc" or "5"
     * gives the notice icon.
     */
    static int getTypeIcon(MessageItem item) {
        try {
            int type = Integer.parseInt(item.getSender());
            if (type == MessageType.TYPE_EMAIL) {
                return R.drawable.icon_message_type_email;
            } else if (type == MessageType.TYPE_FACEBOOK) {
                return R.drawable.fb;
            } else if (type == MessageType.TYPE_TWITTER) {
                return R.drawable.twitter_small_icon;
            } else if (type == MessageType.TYPE_UPDATE
                    || type == MessageType.TYPE_SWIPE_LEFT
                    || type == MessageType.TYPE_SWIPE_RIGHT) {
                return R.drawable.icon_downloading;
            }
        } catch (Exception e) {
        }
        return R.drawable.icon_message_type_notice;
    }
    
    @Override
    public long getItemId(MessageItem item) {
        // Every guide row reports id 7 because the type, not the item id, is returned.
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
        // The row is inflated with a null parent, which is why the InflateParams warning is
        // suppressed.
        view = inflater.inflate(R.layout.list_item_message_guide, null);
        
        GuideViewHolder newHolder = new GuideViewHolder(this);
        newHolder.icon = (ImageView) view.findViewById(R.id.icon_msg);
        newHolder.title = (TextView) view.findViewById(R.id.txt_title);
        newHolder.time = (TextView) view.findViewById(R.id.txt_time);
        newHolder.content = (TextView) view.findViewById(R.id.txt_content);
        newHolder.count = (TextView) view.findViewById(R.id.txt_count);
        
        // The holder is kept as the view's tag so that bindView can reach the child views without
        // looking them up again.
        view.setTag(newHolder);
        
        MessageItem item = (MessageItem) parent.getItem(position);
        GuideViewHolder holder = (GuideViewHolder) view.getTag();
        
        holder.icon.setBackgroundResource(getTypeIcon(item));
        holder.title.setText(StringUtils.safeText(item.getTitle()));
        holder.time.setText(StringUtils.formatTime(item.getTime()));
        holder.content.setText(StringUtils.safeText(item.getContent()));
        // The count is shown as stored, with no cap.
        holder.count.setText(StringUtils.formatCount(item.getCount()));

        // Sets the two slide-hint strings on the row; bindView does not set them again.
        MessageAdapter.setGuideText(view,
                R.string.lbl_slide_guide_left_clean,
                R.string.lbl_slide_guide_right_view);
        return view;
    }
    
    @SuppressLint("SimpleDateFormat")
    @Override
    public void bindView(MessageAdapter parent, int position, View view, ViewGroup container) {
        // bindView expects the view's tag to be a GuideViewHolder; a view tagged by another
        // handler would throw ClassCastException here.
        MessageItem item = (MessageItem) parent.getItem(position);
        GuideViewHolder holder = (GuideViewHolder) view.getTag();
        
        holder.icon.setBackgroundResource(getTypeIcon(item));
        holder.title.setText(StringUtils.safeText(item.getTitle()));
        holder.time.setText(StringUtils.formatTime(item.getTime()));
        holder.content.setText(StringUtils.safeText(item.getContent()));
        holder.count.setText(StringUtils.formatCount(item.getCount()));
    }

    @Override
    public void onItemClose(MessageAdapter parent, Context context, AdapterView<?> listView,
            View item, int position) {
        MessageItem messageItem = (MessageItem) parent.getItem(position);
        try {
            // An unparsable sender is swallowed below, so no preference is touched.
            int type = Integer.parseInt(messageItem.getSender());
            if (type == MessageType.TYPE_EMAIL) {
                PreferenceHelper.consumeInterval("guide.show_feed_email", "guide.show_feed_email_times");
            } else if (type == MessageType.TYPE_FACEBOOK) {
                PreferenceHelper.consumeInterval("guide.show_feed_facebook", "guide.show_feed_facebook_times");
            } else if (type == MessageType.TYPE_TWITTER) {
                PreferenceHelper.consumeInterval("guide.show_feed_twitter", "guide.show_feed_twitter_times");
            } else if (type == MessageType.TYPE_UPDATE) {
                // These are the same two keys that showUpdateGuide checks through
                // isIntervalElapsed.
                PreferenceHelper.consumeInterval("guide.show_feed_update", "guide.show_feed_update_times");
            } else if (type == MessageType.TYPE_SWIPE_LEFT) {
                // Swipe guides use a single-key markOnce instead of an interval pair.
                PreferenceHelper.markOnce("guide.show_swipe_left");
            } else if (type == MessageType.TYPE_SWIPE_RIGHT) {
                PreferenceHelper.markOnce("guide.show_swipe_right");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean canClear(MessageItem item) {
        // Only type-7 items whose sender is a swipe code are kept; everything else, including null
        // items and unparsable senders, returns true.
        if (null != item && item.getType() == 7) {
            try {
                int type = Integer.parseInt(item.getSender());
                // swipe guide can't be cleared
                if (type == MessageType.TYPE_SWIPE_LEFT || type == MessageType.TYPE_SWIPE_RIGHT) {
                    return false;
                }
            } catch (Exception e) {
            }
        }
        return true;
    }

    @Override
    public boolean acceptIntent(MessageAdapter parent, Intent intent) {
        MessageItem item = MessageItem.fromIntent(intent);
        if (null != item && item.getType() == 7) {
            // Newest first; nothing is deduplicated, so each broadcast adds its own row.
            parent.getSourceItems().add(0, item);
            return true;
        }
        return false;
    }

    /**
     * This check and the four after it return false for every context, so in shouldShowGuide only
     * showUpdateGuide can produce true.
     */
    public static boolean isEmailFeedEnabled(Context context){
        return false;
    }

    public static boolean isFacebookFeedEnabled(Context context){
        return false;
    }

    public static boolean isTwitterFeedEnabled(Context context){
        return false;
    }
    
    public static boolean isSwipeLeftGuideEnabled(Context context){
        return false;
    }
    
    public static boolean isSwipeRightGuideEnabled(Context context){
        return false;
    }
    
    /**
     * Posts the update guide message when the app was updated and the
     * show interval for the update guide has elapsed.
     */
    public static boolean showUpdateGuide(Context context){
        // The interval check is reached only after isAppUpdated passes.
        if (PreferenceHelper.isAppUpdated()) {
            if (PreferenceHelper.isIntervalElapsed("guide.show_feed_update",
                    "guide.show_feed_update_times")) {
                // The message arrives as a broadcast, so the row appears once acceptIntent handles
                // it.
                sendGuideMessage(context, MessageType.TYPE_UPDATE,
                        R.string.lbl_guide_update_title, R.string.lbl_guide_update_content);
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true as soon as any of the guides (Email, Facebook, Twitter,
     * Swipe left, Swipe right, Update) applies.
     */
    public static boolean shouldShowGuide(Context context){
        // Evaluation short-circuits, and showUpdateGuide comes last and posts a message as a side
        // effect; calling this method can therefore post the update guide.
        if(isEmailFeedEnabled(context) || isFacebookFeedEnabled(context) ||
                isTwitterFeedEnabled(context) || isSwipeLeftGuideEnabled(context)
                || isSwipeRightGuideEnabled(context) || showUpdateGuide(context)){
            return true;
        }
        return false;
    }
    
    void openAppHome(Context context) {
        Intent intent = new Intent(context, AppHomeActivity.class);
        // NEW_TASK lets the activity start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    void checkForUpdate(Context context){
        // A null response means nothing has been fetched yet, and it is reported as no new
        // version.
        UpdateResponse response = UpdateManager.getUpdateResponse();
        if (response == null) {
            AndroidUtils2.showToast(context, R.string.lbl_no_new_version);
        } else {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                        context.getPackageName(), 0);
                // response.version is parsed as an int; for example "35" against versionCode 35
                // shows the toast, and "36" calls handleUpdate. A non-numeric version throws, is
                // printed, and shows no toast.
                if (Integer.valueOf(response.version) <= packageInfo.versionCode) {
                    AndroidUtils2.showToast(context, R.string.lbl_no_new_version);
                } else {
                    AppHomeActivity.handleUpdate(context, response);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemOpen(MessageAdapter parent, Context context, AdapterView<?> listView,
            View item, int position) {
        MessageItem messageItem = (MessageItem) parent.getItem(position);
        try {
            // The dispatch matches onItemClose, but each branch also opens a screen after
            // recording the preference, so the preference is kept even if the launch throws.
            int type = Integer.parseInt(messageItem.getSender());
            if (type == MessageType.TYPE_EMAIL) {
                PreferenceHelper.consumeInterval("guide.show_feed_email", "guide.show_feed_email_times");
                context.startActivity(new Intent(context, AddEmailAccountActivity.class));
            } else if (type == MessageType.TYPE_FACEBOOK) {
                PreferenceHelper.consumeInterval("guide.show_feed_facebook", "guide.show_feed_facebook_times");
                context.startActivity(new Intent(context, FacebookAuthActivity.class));
            } else if (type == MessageType.TYPE_TWITTER) {
                PreferenceHelper.consumeInterval("guide.show_feed_twitter", "guide.show_feed_twitter_times");
                TwitterOauthActivity.start(context);
            } else if (type == MessageType.TYPE_UPDATE) {
                PreferenceHelper.consumeInterval("guide.show_feed_update", "guide.show_feed_update_times");
                checkForUpdate(context);
            } else if (type == MessageType.TYPE_SWIPE_LEFT) {
                PreferenceHelper.markOnce("guide.show_swipe_left");
                openAppHome(context);
            } else if (type == MessageType.TYPE_SWIPE_RIGHT) {
                PreferenceHelper.markOnce("guide.show_swipe_right");
                openAppHome(context);
            }
        } catch (Exception e) {
        }
    }
}
