/*
 * Full-screen pager over the stored Twitter items, shown above the keyguard and opened at the
 * message passed to start. Each stored message becomes one page: a conversation page for
 * messageType 2, otherwise a tweet detail page. The title and the "n/total" counter follow the
 * shown page. Every message shown is added to checkedMessages. On destroy those messages are
 * removed from storage and from the DataCleaner lists, and finish and back hand the same list to
 * DiskLoader. The static accessors let the outside receivers, page listener and adapter read and
 * drive this state.
 */
package com.rendalia.lockscreen.twitter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.message.twitter.TwitterMessageDataInfo;
import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloseClickListener;
import unnamed.DataCleaner;
import unnamed.DiskLoader;
import unnamed.AppLog;
import unnamed.TwitterPageChangeListener;
import unnamed.ScreenOffReceiver;
import unnamed.TweetDetailFragment;
import unnamed.TweetMessageList;
import unnamed.TweetPagerAdapter;
import unnamed.TweetReceiver;
import unnamed.TwitterMessageFragment;
import unnamed.TwitterPrefsHelper;
import unnamed.TwitterStorageProxy;
import unnamed.WallpaperCache;
import unnamed.DensityUtil;

public class TwitterActivity extends FragmentActivity {
    private ViewPager viewPager;
    /**
     * Each message shown at least once, kept without duplicates by the contains check in
     * showMessage; it drives removal in onDestroy.
     */
    private List<TwitterMessageDataInfo> checkedMessages;
    private TwitterMessageDataInfo currentMessage;
    /**
     * Drives the pager position and counter in showMessage. Callers must set it through
     * setCurrentIndex before displayMessage, because the message itself is not used to find the
     * page.
     */
    private int currentIndex;
    private TwitterStorageProxy dataManager;
    private TweetPagerAdapter pagerAdapter;
    private TweetMessageList messageList;

    private TextView titleView;
    private TextView pageIndexView;
    private View backButton;

    /**
     * Both receivers are created with the activity, registered at the end of onCreate and
     * unregistered in onDestroy.
     */
    private BroadcastReceiver screenOffReceiver = new ScreenOffReceiver(this);
    private BroadcastReceiver actionReceiver = new TweetReceiver(this);

    /**
     * Falls back to currentIndex when the message is not in the stored list. A message missing
     * from storage therefore leaves the pager on the current page instead of yielding -1.
     */
    private int indexOf(TwitterMessageDataInfo message) {
        int idx = dataManager.getMessageList().indexOf(message);
        if (idx == -1)
            return currentIndex;
        return idx;
    }

    // Accessors used by the receivers, listeners and pager adapter
    public static int getCurrentIndex(TwitterActivity activity) {
        return activity.currentIndex;
    }

    public static int findIndex(TwitterActivity activity, TwitterMessageDataInfo message) {
        return activity.indexOf(message);
    }

    /**
     * Direct-message pages are keyed by userName; every other type loads the stored tweet by
     * idStr.
     */
    private Fragment createFragment(TwitterMessageDataInfo message) {
        // type 2 is a direct message
        if (message.messageType == 2) {
            return TwitterMessageFragment
                    .newInstance(message.userName);
        }
        return TweetDetailFragment.newInstance(dataManager
                .getTweet(message.idStr));
    }

    public static TwitterMessageDataInfo getCurrentMessage(TwitterActivity activity) {
        return activity.currentMessage;
    }

    public static TweetPagerAdapter getPagerAdapter(TwitterActivity activity) {
        return activity.pagerAdapter;
    }

    public static TwitterStorageProxy getDataManager(TwitterActivity activity) {
        return activity.dataManager;
    }

    private List<android.support.v4.app.Fragment> buildFragments() {
        List<android.support.v4.app.Fragment> fragments = new ArrayList<android.support.v4.app.Fragment>();

        List<TwitterMessageDataInfo> items = dataManager.getMessageList().messages;
        // No stored list gives an empty fragment list, so the adapter starts with no pages.
        if (items == null)
            return fragments;
        for (TwitterMessageDataInfo message : items) {
            Fragment fragment = createFragment(message);
            fragments.add(fragment);
        }
        return fragments;
    }

    public static List getFragments(TwitterActivity activity) {
        return activity.buildFragments();
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(TwitterPrefsHelper.messageNewAction);
        filter.addAction(TwitterPrefsHelper.tweetNewAction);
        registerReceiver(actionReceiver, filter);

        IntentFilter filterScreenOff = new IntentFilter();
        filterScreenOff.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenOffReceiver, filterScreenOff);
    }

    private void showIndex(int index) {
        // The index must lie within the list loaded in initData, or get throws.
        TwitterMessageDataInfo message = messageList.messages.get(index);
        showMessage(message);
    }

    private void updatePageIndex(int idx, int total) {
        AppLog.log("current=" + idx + ",total=" + total);
        // Converts the zero-based index to one-based text. For example, idx 2 with total 5 shows
        // "3/5".
        pageIndexView.setText(new StringBuilder().append(idx + 1).append("/")
                .append(total).toString());
    }

    public static void start(Context context,
            TwitterMessageDataInfo messageDataInfo) {
        Intent intent = new Intent(context, TwitterActivity.class);
        // NEW_TASK lets callers outside an activity task start this screen. The cast below still
        // requires context to be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("IKEY_TWITTER_MESSAGE_DATA_INFO", messageDataInfo);
        context.startActivity(intent);
        DensityUtil
                .applySlideAnimation((Activity) context, R.anim.slide_right_in, 0);
    }

    /**
     * Positions the pager at currentIndex, not at the message's own index; the logged index is
     * only for tracing.
     */
    private void showMessage(TwitterMessageDataInfo message) {
        AppLog.log("current is " + message + " index is "
                + messageList.indexOf(message));
        currentMessage = message;
        updatePageIndex(currentIndex, pagerAdapter.getCount());
        // The title shows the sender name of the current message.
        setTitle(currentMessage.userName);
        viewPager.setCurrentItem(currentIndex);

        if (!checkedMessages.contains(message)) {
            AppLog.log("add item to checkList......");
            checkedMessages.add(message);
        }
    }

    public static void setCurrentIndex(TwitterActivity activity, int index) {
        activity.currentIndex = index;
    }

    public static void displayMessage(TwitterActivity activity, TwitterMessageDataInfo message) {
        activity.showMessage(message);
    }

    private void setTitle(String subTitle) {
        titleView.setText(subTitle);
    }

    private void unregisterReceivers() {
        unregisterReceiver(actionReceiver);
        unregisterReceiver(screenOffReceiver);
    }

    public static void displayIndex(TwitterActivity activity, int index) {
        activity.showIndex(index);
    }

    /**
     * Must run before initViews, because buildFragments reads dataManager. currentIndex comes from
     * the list loaded here.
     */
    private void initData() {
        currentMessage = getIntent().getParcelableExtra(
                "IKEY_TWITTER_MESSAGE_DATA_INFO");
        dataManager = new TwitterStorageProxy(this);
        messageList = dataManager.getMessageList();
        currentIndex = messageList.indexOf(currentMessage);
        checkedMessages = new ArrayList<TwitterMessageDataInfo>();
    }

    private void initViews() {
        backButton = findViewById(R.id.btn_back);
        titleView = (TextView) findViewById(R.id.txt_title);
        pageIndexView = (TextView) findViewById(R.id.txt_page);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        findViewById(R.id.btn_back).setOnClickListener(new CloseClickListener(this));

        pagerAdapter = new TweetPagerAdapter(this,
                getSupportFragmentManager(), buildFragments());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new TwitterPageChangeListener(this));
    }

    /**
     * A direct-message entry removes all messages from that user. Any other entry removes one
     * tweet by idStr. Each removal is applied both to storage and to the DataCleaner lists.
     */
    private void removeData() {
        long st = System.currentTimeMillis();
        AppLog.log("start removeDatas-------------------------------------------------");
        for (TwitterMessageDataInfo message : checkedMessages) {
            if (message.messageType == 2) {
                dataManager.removeMessagesFrom(message.userName);
                DataCleaner.getInstance().removeFromAdapter(message.userName);
            } else {
                dataManager.removeTweet(message.idStr);
                DataCleaner.getInstance().removeTweetItem(message.idStr);
            }
        }
        AppLog.log("time is----- " + (System.currentTimeMillis() - st));
    }

    /**
     * The slide-out animation replaces the default exit transition, and the list of viewed
     * messages is handed to DiskLoader on every finish.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        DiskLoader.getInstance(this).setMessageDataList(checkedMessages);
    }

    @Override
    public void onBackPressed() {
        // Hands the viewed list to DiskLoader as finish does, so a back press passes it on as
        // well.
        super.onBackPressed();
        DiskLoader.getInstance(this).setMessageDataList(checkedMessages);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The last window flag is skipped on Samsung devices.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        if (!android.os.Build.BRAND.toLowerCase().contains("samsung")) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        View base = LayoutInflater.from(this).inflate(
                R.layout.activity_twitter2, null);
        setContentView(base);

        // The cached default wallpaper is used as the background so the pager sits visually on the
        // lock screen.
        base.setBackgroundDrawable(WallpaperCache.getInstance()
                .getDefaultWallpaperDrawable());

        // Order matters here: data before views, views before showMessage, which needs
        // pagerAdapter and viewPager. The receivers are registered last, once all state exists.
        initData();
        initViews();
        showMessage(currentMessage);
        registerReceivers();
    }

    @Override
    protected void onDestroy() {
        AppLog.log("onDestory");
        super.onDestroy();
        unregisterReceivers();
        // The viewed messages are deleted only at destroy, after the receivers stop, so no new
        // broadcast acts on the list mid-removal.
        removeData();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Home finishes this screen and resets the lock-screen task; returning true consumes the
        // key.
        if (keyCode == KeyEvent.KEYCODE_HOME) {
            finish();
            LockScreenOneViewActivity.resetAndCheckTask(this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
