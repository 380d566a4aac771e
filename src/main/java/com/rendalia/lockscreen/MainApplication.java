/*
 * Process-wide Application that builds the app's shared managers and caches, hands them out
 * through getters, and publishes itself through a static instance set during onCreate. onCreate
 * runs startup in a fixed order: preferences and language, then one-time helper setup, the
 * wallpaper and notification caches, the installed-app scan, message handlers with local-broadcast
 * and phone receivers, location and weather, and the image caches on disk with a second directory
 * if the first fails. It ends by starting background services, the feed subscribers, attribution
 * tracking and crash reporting. The database helper and the AuthorityAction and UserAppInfo
 * objects are built lazily on first request and then cached. unregisterReceivers undoes
 * registerReceivers using the same receiver objects, so it assumes registration already ran.
 */
package com.rendalia.lockscreen;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.appsflyer.AppsFlyerLib;
import com.rendalia.lockscreen.entity.AuthorityAction;
import com.rendalia.lockscreen.entity.UserAppInfo;
import com.rendalia.lockscreen.location.LocationMgr;
import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.model.WeatherData;
import com.rendalia.lockscreen.receiver.NotificationReceiver;
import com.rendalia.lockscreen.receiver.SmsCallReceiver;
import com.rendalia.lockscreen.report.ConfigMgr;
import com.rendalia.lockscreen.service.DaemonService;
import com.google.gson.Gson;
import com.telsalix.bitmapcache.core.AsynImageLoader;
import com.telsalix.bitmapcache.core.BitmapDiskLruCache;
import com.telsalix.bitmapcache.core.chrisbanes.BitmapMemoryLruCache;
import com.jakewharton.disklrucache.DiskLruCache;
import com.telsalix.bitmapcache.utils.Utils;
import com.lidroid.xutils.DbUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdMessageHandler;
import unnamed.AppConfigManager;
import unnamed.AppDatabaseManager;
import unnamed.AndroidUtils2;
import unnamed.CallMessageProcessor;
import unnamed.ChannelMgr;
import unnamed.DataCleaner;
import unnamed.DbNoOpUpgradeListener;
import unnamed.DensityUtil;
import unnamed.DeviceIdUtils;
import unnamed.DiskLoader;
import unnamed.EmailMessageProcessor;
import unnamed.ErrorReporter;
import unnamed.FacebookFeedManager;
import unnamed.FacebookMessageProcessor;
import unnamed.FileStorage;
import unnamed.FirstHandler;
import unnamed.HomeFeedTask;
import unnamed.GuideMessageHandler;
import unnamed.InstalledAppManager;
import unnamed.IntentServiceRunner;
import unnamed.LanguageLoadTask;
import unnamed.LocalCache;
import unnamed.MailConfigManager;
import unnamed.MentionPuller;
import unnamed.DirectMessagePuller;
import unnamed.PushWorker;
import unnamed.MessageManager;
import unnamed.MessageReceiver;
import unnamed.MessageTask;
import unnamed.NotificationCache;
import unnamed.NotificationMessageHandler;
import unnamed.PhoneStateObserver;
import unnamed.PreferenceHelper;
import unnamed.PreferenceStore;
import unnamed.SmsContract;
import unnamed.StatsFlusher;
import unnamed.Stopwatch;
import unnamed.StringUtils;
import unnamed.UpdateManager;
import unnamed.WallpaperCache;
import unnamed.WeatherManager;

public class MainApplication extends Application {
    /**
     * Assigned in onCreate; until then getInstance returns null, and isCallActive, which reads
     * this field, would throw.
     */
    private static MainApplication instance;
    /**
     * These field initializers run during construction, before onCreate, so each constructor gets
     * this Application before its base context is attached; only later calls can use it as a
     * Context.
     */
    private final InstalledAppManager installedAppManager = new InstalledAppManager(this);

    private final ChannelMgr channelMgr = new ChannelMgr();

    private final PreferenceStore prefsMgr = new PreferenceStore(this);

    /**
     * Stays null until the first getDbHelper call creates it.
     */
    private AppDatabaseManager dbHelper = null;

    private final FileStorage fileStorage = new FileStorage(this);

    private final LocationMgr locationMgr = new LocationMgr(this);

    private final WeatherManager weatherManager = new WeatherManager(this);

    private final WallpaperCache wallpaperCache = new WallpaperCache(this);

    private final NotificationCache notificationMgr = new NotificationCache(this);

    private final MessageManager messageManager = new MessageManager(this);

    final SmsCallReceiver smsCallReceiver = new SmsCallReceiver();

    PhoneStateObserver phoneStateObserver = null;

    private UserAppInfo userAppInfo;

    private WeatherData weatherData;

    /**
     * Plain list that allows duplicates; removeActivity drops only the first match, so an activity
     * added twice needs two removals.
     */
    private List<Activity> activities = new ArrayList<>();

    private AuthorityAction authorityAction;

    private MailConfigManager mailConfigManager = new MailConfigManager(this);

    public ConfigMgr configMgr = new ConfigMgr(this);

    public AppConfigManager appConfigManager = new AppConfigManager();

    public AsynImageLoader imageLoader;
    public LocalCache localCache;
    private DiskLruCache diskCache;
    public DiskLoader diskLoader;


    /**
     * Static form of getMessageManager for callers that hold an application reference rather than
     * an instance method context.
     */
    public static MessageManager getMessageManager(MainApplication application) {
        return application.messageManager;
    }

    public MailConfigManager getMailConfigManager() {
        return this.mailConfigManager;
    }

    public AppConfigManager getAppConfigManager() {
        return this.appConfigManager;
    }

    public MessageManager getMessageManager() {
        return messageManager;
    }

    /**
     * Reads the JSON under "AuthorityAction" from the PreferenceStore singleton once and caches
     * the result, so later preference changes are not reread. An empty value or a null parse gives
     * a fresh default object. Malformed JSON is not caught, so the Gson exception reaches the
     * caller and nothing is cached.
     */
    public AuthorityAction getAuthorityAction() {
        if (this.authorityAction == null) {
            String ta = PreferenceStore.getInstance().getString("AuthorityAction");
            if (StringUtils.isEmpty(ta)) {
                this.authorityAction = new AuthorityAction();
                return this.authorityAction;
            }
            Gson gson = new Gson();
            // Gson can return null without throwing, for example for a JSON null, which the branch
            // below turns into a default object.
            AuthorityAction temp = gson.fromJson(ta, AuthorityAction.class);
            if (temp == null) {
                this.authorityAction = new AuthorityAction();
                return this.authorityAction;
            } else {
                this.authorityAction = temp;
            }

        }
        return authorityAction;
    }

    /**
     * Same lazy read-parse-cache steps as getAuthorityAction, for the "UserAppInfo" key.
     */
    public UserAppInfo getUserAppInfo() {
        if (this.userAppInfo == null) {
            String ta = PreferenceStore.getInstance().getString("UserAppInfo");
            if (StringUtils.isEmpty(ta)) {
                this.userAppInfo = new UserAppInfo();
                return this.userAppInfo;
            }
            Gson gson = new Gson();
            UserAppInfo temp = gson.fromJson(ta, UserAppInfo.class);
            if (temp == null) {
                this.userAppInfo = new UserAppInfo();
                return this.userAppInfo;
            } else {
                this.userAppInfo = temp;
            }

        }
        return userAppInfo;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    public LocationMgr getLocationMgr() {
        return locationMgr;
    }

    public WeatherData getWeatherData() {
        return weatherData;
    }

    public ConfigMgr getConfigMgr() {
        return configMgr;
    }

    public InstalledAppManager getInstalledAppManager() {
        return installedAppManager;
    }

    public NotificationCache getNotificationMgr() {
        return notificationMgr;
    }

    public ArrayList<MessageItem> messageItems = new ArrayList<>();

    public AppDatabaseManager getDbHelper() {
        if (dbHelper == null) {
            // Database "lockscreen" at version 1, created on first call and reused afterwards.
            DbUtils dbUtils = DbUtils.create(getApplicationContext(), "lockscreen", 1, new DbNoOpUpgradeListener(this));
            dbHelper = new AppDatabaseManager(this, dbUtils);
        }
        return dbHelper;
    }

    public ChannelMgr getChannelMgr() {
        return channelMgr;
    }

    public WallpaperCache getWallpaperCache() {
        return wallpaperCache;
    }

    public FileStorage getFileStorage() {
        return fileStorage;
    }

    public PreferenceStore getPrefsMgr() {
        return prefsMgr;
    }

    public WeatherManager getWeatherManager() {
        return weatherManager;
    }

    /**
     * Listens for phone-state broadcasts and watches the SmsContract URI; notifyForDescendants is
     * true, so changes under child URIs also reach the observer.
     */
    private void registerPhoneReceivers() {
        IntentFilter phoneFilter = new IntentFilter();
        phoneFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        phoneFilter.setPriority(Integer.MAX_VALUE);
        registerReceiver(smsCallReceiver, phoneFilter);
        // Kept in a field because unregistering needs the same observer object.
        phoneStateObserver = new PhoneStateObserver(this);
        getContentResolver().registerContentObserver(SmsContract.CONTENT_URI, true, phoneStateObserver);
    }

    /**
     * Unregistering a receiver that was never registered throws on Android, so this must only
     * follow registerPhoneReceivers.
     */
    private void unregisterPhoneReceivers() {
        unregisterReceiver(smsCallReceiver);
        getContentResolver().unregisterContentObserver(phoneStateObserver);
        StatsFlusher.flush();
    }

    /**
     * Handler ids 0 to 7 route each message type to its processor; the two receivers below use
     * LocalBroadcastManager, so they only get broadcasts sent inside this process.
     */
    public void registerReceivers() {
        messageManager.registerHandler(0, new FirstHandler(this));
        messageManager.registerHandler(1, new CallMessageProcessor(this));
        messageManager.registerHandler(2, new EmailMessageProcessor(this));
        messageManager.registerHandler(3, new DataCleaner(this));
        messageManager.registerHandler(4, new FacebookMessageProcessor(this));
        messageManager.registerHandler(5, new NotificationMessageHandler(this));
        messageManager.registerHandler(6, new AdMessageHandler(this));
        messageManager.registerHandler(7, new GuideMessageHandler(this));

        final IntentFilter msgFilter = new IntentFilter("com.rendalia.lockscreen.MESSAGE_BROADCAST");
        // messageReceiver is declared further down but is a field initializer, so it is already
        // non-null when onCreate reaches this call.
        LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver, msgFilter);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.avazu.lockscreenlib.KEY_NF_LST_ACTION");
        LocalBroadcastManager.getInstance(this).registerReceiver(notificationReceiver, filter);

        registerPhoneReceivers();
    }

    public void addActivity(Activity activity) {
        this.activities.add(activity);
    }

    public void setWeatherData(WeatherData weatherData) {
        this.weatherData = weatherData;
    }

    /**
     * Returns true only while the phone is ringing; an answered (off-hook) call gives false.
     */
    public boolean isCallActive() {
        TelephonyManager tm = (TelephonyManager) instance.getApplicationContext()
                .getSystemService(TELEPHONY_SERVICE);
        return (tm.getCallState() == TelephonyManager.CALL_STATE_RINGING);

    }

    final BroadcastReceiver messageReceiver = new MessageReceiver(this);
    final NotificationReceiver notificationReceiver = new NotificationReceiver();

    /**
     * Undoes registerReceivers in the same order; the message handlers registered there are left
     * in place.
     */
    public void unregisterReceivers() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(notificationReceiver);
        unregisterPhoneReceivers();
    }

    public void removeActivity(Activity activity) {
        this.activities.remove(activity);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Each logElapsed call below logs the time taken by the step before it under its label.
        Stopwatch sw = new Stopwatch();

        // Runs ahead of every other init step; instance is still null here, so any getInstance
        // call reached from these two calls sees null.
        PreferenceHelper.init(this);
        LanguageLoadTask.applySavedLanguage(this);

        instance = this;

        DensityUtil.init(this);
        UpdateManager.init(this);
        sw.logElapsed("MainApplication.onCreate.AppSet");

        wallpaperCache.refreshWallpaper();
        sw.logElapsed("MainApplication.onCreate.ResMgr");

        notificationMgr.init();
        sw.logElapsed("MainApplication.onCreate.NotificationMgr");

        installedAppManager.schedulePeriodicScan(this);
        sw.logElapsed("MainApplication.onCreate.DataCenter");

        registerReceivers();
        sw.logElapsed("MainApplication.onCreate.initMessageMgr");

        locationMgr.requestLocation();
        weatherManager.startLocating();

        // A 25 ms frame delay caps these animations at 40 frames per second.
        ValueAnimator.setFrameDelay(25);

        try {
            File file2 = new File(AndroidUtils2.getAppDir(this), "diskcache");
            if (!file2.exists()) {
                file2.mkdirs();
            }
            // App version 0, one value per entry, 10485760 bytes (10 MiB) maximum; DiskLruCache
            // clears the cache whenever the app version argument changes.
            diskCache = DiskLruCache.open(file2, 0, 1,
                    10485760L);
            // Memory cache limit is getMemory × 1024 × 1024 / 6; for example a value of 192 gives
            // 192 × 1048576 / 6 = 33554432.
            imageLoader = new AsynImageLoader(MainApplication.this,
                    new BitmapDiskLruCache(MainApplication.this, diskCache),
                    new BitmapMemoryLruCache(Utils
                            .getMemory(MainApplication.this)
                            * 1024
                            * 1024
                            / 6));
            localCache = new LocalCache(diskCache);
            sw.logElapsed("MainApplication.onCreate.AsynImageLoader");
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e, false);
            try {
                // Retries only when diskCache is still null, meaning the failure came at or before
                // open; if open succeeded and a later constructor threw, no retry happens and
                // imageLoader may stay null.
                if (diskCache == null) {
                    // Same setup as above, but under the app files directory instead of the app
                    // directory.
                    File file2 = new File(AndroidUtils2.getAppFilesDir(this), "diskcache");
                    if (!file2.exists()) {
                        file2.mkdirs();
                    }
                    diskCache = DiskLruCache.open(file2, 0, 1,
                            10485760L);
                    imageLoader = new AsynImageLoader(MainApplication.this,
                            new BitmapDiskLruCache(MainApplication.this, diskCache),
                            new BitmapMemoryLruCache(Utils
                                    .getMemory(MainApplication.this)
                                    * 1024
                                    * 1024
                                    / 6));
                    localCache = new LocalCache(diskCache);
                }
            }
            catch (Exception e2){
                // A second failure is only printed, not reported, and imageLoader, localCache and
                // diskCache then remain null.
                e2.printStackTrace();
            }
        }
        // Started whether or not the image caches were set up.
        DaemonService.startService(getApplicationContext());
        sw.logElapsed("MainApplication.onCreate.DaemonService");
        sw.logElapsed();

        new IntentServiceRunner().ensureStarted();
        // Subscribers are keyed by channel name, so putting an existing key replaces its puller;
        // both Facebook tasks share one FacebookFeedManager instance.
        channelMgr.subscribers.put("twitterMentions", new MentionPuller(this));
        channelMgr.subscribers.put("twitterMessages", new DirectMessagePuller(this));
        FacebookFeedManager facebookFeed = new FacebookFeedManager(this);
        channelMgr.subscribers.put("facebookHome", new HomeFeedTask(facebookFeed));
        channelMgr.subscribers.put("facebookMessages", new MessageTask(facebookFeed));
        new PushWorker().ensureStarted();
        // The device id serves as the user id for both attribution tracking and crash reporting.
        AppsFlyerLib.setAppUserId(DeviceIdUtils.getDeviceId(getApplicationContext()));
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.setUseHTTPFalback(true);
        AppsFlyerLib.sendTracking(getApplicationContext());

        // The third argument turns off the crash reporter's debug mode.
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        CrashReport.setUserId(DeviceIdUtils.getDeviceId(getApplicationContext()));

    }

    @Override
    public void onTerminate() {
        // Unregisters the receivers added by registerReceivers in onCreate.
        super.onTerminate();
        unregisterReceivers();
    }


}
