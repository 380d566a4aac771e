/*
 * Runs a full-screen lock screen with flip-animated clock digits, a date line, a weather summary
 * that expands into detail panels, a status bar, a message list, a sliding tool drawer and a right
 * swipe that slides the main panel off screen. onCreate binds the views, registers receivers and
 * listeners, and starts the message manager, battery monitor and an info service; onDestroy
 * releases them in matching pairs. Listener and handler objects receive the activity and reach its
 * private views and state through the public static helpers. On each down touch,
 * dispatchTouchEvent decides whether the gesture becomes the unlock swipe, which then bypasses the
 * child views until it ends.
 */
package com.rendalia.lockscreen.ui.activity;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.DataSetObserver;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.locker.BaseLockerActivity;
import com.rendalia.lockscreen.message.MessageAdapter;
import com.rendalia.lockscreen.model.WeatherArea;
import com.rendalia.lockscreen.model.WeatherDataCurrent;
import com.rendalia.lockscreen.model.WeatherDataForecast;
import com.rendalia.lockscreen.service.InfoLoopService;
import com.rendalia.lockscreen.ui.view.BatteryView;
import com.rendalia.lockscreen.ui.view.BlurView;
import com.rendalia.lockscreen.ui.view.LockScreenListView;
import com.rendalia.lockscreen.ui.view.MoveableImageView;
import com.rendalia.lockscreen.ui.view.camera.CameraSurfaceView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.romainpiel.shimmer.ShimmerTextView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AnimationTiming;
import unnamed.LockerState;
import unnamed.MessageManager;
import unnamed.DeviceInfo;
import unnamed.NotificationCache;
import unnamed.EventData;
import unnamed.ChannelMgr;
import unnamed.ErrorReporter;
import unnamed.ScreenEventReceiver;
import unnamed.PreferenceHelper;
import unnamed.ShowAlphaEndListener;
import unnamed.AlphaUpdateListener;
import unnamed.HideAlphaEndListener;
import unnamed.WaveScaleUpdateListener;
import unnamed.ResetScaleEndListener;
import unnamed.ActivityRefreshTask;
import unnamed.AnimationRestartListener;
import unnamed.ToolClickListener;
import unnamed.PanelSlideCallbacks;
import unnamed.CameraSlideTouchListener;
import unnamed.WeatherHandler;
import unnamed.SlideTouchListener;
import unnamed.WeatherTouchListener;
import unnamed.WeatherClickListener;
import unnamed.DateTouchListener;
import unnamed.DateClickListener;
import unnamed.TickListener;
import unnamed.ClearClickListener;
import unnamed.ClearConfirmClickListener;
import unnamed.ListViewListener;
import unnamed.MessageItemClickListener;
import unnamed.AdapterChangeObserver;
import unnamed.FlightClickListener;
import unnamed.WifiClickListener;
import unnamed.CalcClickListener;
import unnamed.TorchClickListener;
import unnamed.SettingClickListener;
import unnamed.CameraClickListener;
import unnamed.DigitFlipUpdateListener;
import unnamed.TimeAnimationEndListener;
import unnamed.TouchReleaseListener;
import unnamed.GuideCancelClickListener;
import unnamed.BatteryStateListener;
import unnamed.GuideOkClickListener;
import unnamed.EntranceInterpolator;
import unnamed.WifiStateReceiver;
import unnamed.SignalStrengthListener;
import unnamed.DeferredStartRunnable;
import unnamed.DatePanelSlideInListener;
import unnamed.FadeInUpdateListener;
import unnamed.WallpaperCache;
import unnamed.TorchCallback;
import unnamed.AndroidUtils;
import unnamed.Interpolators;
import unnamed.BatteryMonitor;
import unnamed.BatteryListener;
import unnamed.Stopwatch;
import unnamed.MotionSensor;
import unnamed.StringUtils;
import unnamed.DensityUtil;

/**
 * Acts as the TorchCallback for its own CameraSurfaceView, so onToggleDone is called when the
 * torch state changes. Most fields are view references filled once in onCreate or
 * bindWeatherViews; the code assumes they are non-null from then until the activity is destroyed.
 */
@SuppressLint("ResourceAsColor")
public class LockScreenOneViewActivity extends BaseLockerActivity implements
        TorchCallback {

    /**
     * onCreate binds this list to the MessageManager in initMessageList. onDestroy may hand it to
     * attachHandlers, and dispatchTouchEvent hit-tests its visible children on every down touch.
     */
    public LockScreenListView messageList = null;

    /**
     * Posts deferredStartTask 400 ms after creation; cancelDeferredStart in onDestroy removes it
     * if it has not run yet.
     */
    private final Handler uiHandler = new Handler();
    /**
     * The manager is a shared singleton, and the adapter is read from it once, when the activity
     * is constructed; the count check in initMessageList and every later use go through this one
     * adapter reference.
     */
    private MessageManager messageManager = MessageManager.getInstance();
    private MessageAdapter messageAdapter = messageManager.getAdapter();

    /**
     * Set from outside through setMessagePanelOpen. While true, onResume skips
     * refreshColors(false). A down touch on a message row clears it and calls refreshColors(false)
     * itself, but only when slidingPanel.c() is false.
     */
    private boolean messagePanelOpen = false;

    //weather current data
    private String currentWeatherCode = null;
    /**
     * Forecast weather codes for the three day slots, filled through the static setters.
     * applyWeatherTheme re-resolves an icon only for codes that are non-null, so slots without
     * data keep whatever image they had.
     */
    private String dayOneWeatherCode = null;
    private String dayTwoWeatherCode = null;
    private String dayThreeWeatherCode = null;

    private TextView cityOneText;
    private TextView cityTwoText;
    private TextView weatherUnit;
    private TextView weatherTemp;

    private TextView weatherType;
    private ImageView weatherIcon;

    private TextView lowestTemp;
    private TextView lowestTempUnit;

    private TextView middleTemp;

    private TextView highestTemp;
    private TextView highestTempUnit;

    private TextView lowestTempOne;
    private TextView lowestTempOneUnit;

    private TextView highestTempOne;
    private TextView highestTempOneUnit;

    private TextView lowestTempTwo;
    private TextView lowestTempTwoUnit;

    private TextView highestTempTwo;
    private TextView highestTempTwoUnit;

    private TextView lowestTempThree;
    private TextView lowestTempThreeUnit;

    private TextView highestTempThree;
    private TextView highestTempThreeUnit;

    private ImageView dayOneIcon;
    private TextView middleTempOne;

    private ImageView dayTwoIcon;
    private TextView middleTempTwo;

    private ImageView dayThreeIcon;
    private TextView middleTempThree;

    private ImageView humidityIcon;
    private TextView humidityText;
    private TextView humidityUnit;

    private ImageView windspeedIcon;
    private TextView windspeedText;
    private TextView windspeedUnit;

    private ImageView partingIcon;
    private ImageView cityOneIcon;
    private ImageView cityTwoIcon;

    private ViewGroup temperaturePanel;
    private ViewGroup windHumidityPanel;
    private ViewGroup weatherOnePanel;
    private ViewGroup weatherTwoPanel;
    private ViewGroup weatherThreePanel;
    private ViewGroup cityOnePanel;
    private ViewGroup cityTwoPanel;
    private ViewGroup partingPanel;

    private TextView dayOneLabel;
    private TextView dayTwoLabel;
    private TextView dayThreeLabel;

    /**
     * True while the detail weather panels are hidden. animateTimePanelsIn and
     * animateTimePanelsOut each act only from the opposite state, and createDelayedSetAnimation
     * reads this flag to choose the direction of each staggered set.
     */
    private boolean collapsed = true;

    /**
     * Tracks whether the date panel has been shifted up for the clear controls, so the slide-in
     * and slide-out animators in setMessagePanelShown run once per real transition rather than on
     * every call.
     */
    private boolean clearPanelShown = false;

    private TextView hourTens;
    private TextView hourOnes;
    private TextView minuteTens;
    private TextView minuteOnes;
    private TextView dateText;

    /**
     * Set through setShowPanelsAnimated. When true, startEntranceAnimation uses the longer time
     * and date durations, and onResume makes the weather and first city panels visible.
     */
    private boolean showPanelsAnimated = false;
    private ObjectAnimator datePanelSlideIn = null;
    private ObjectAnimator datePanelSlideOut = null;

    /**
     * Last value passed to setMessagePanelShown. isDarkTheme reads it, so showing the panel
     * switches the clock, weather and status icons to their light variants even over a bright
     * wallpaper.
     */
    boolean messagePanelShown = false;
    /**
     * Kept so that each direction can cancel the other before starting; otherwise two animators
     * would write the wallpaper mask alpha at the same time.
     */
    ValueAnimator fadeInAnimator = null;
    ValueAnimator fadeOutAnimator = null;

    /**
     * Public flag set by startEntranceAnimation: true when the longer entrance durations were
     * chosen, false otherwise.
     */
    public boolean longSlideDelay = false;

    /**
     * Built and passed to startService in onCreate; onDestroy stops the service with this same
     * intent.
     */
    Intent infoLoopIntent = null;

    /**
     * onCreate posts an ActivityRefreshTask to this handler right after the slide hint is
     * configured.
     */
    private Handler mainHandler = new WeatherHandler(this);

    /**
     * Registered with the MessageManager in initMessageList and unregistered in onDestroy.
     */
    final DataSetObserver adapterObserver = new AdapterChangeObserver(this);

    /**
     * The torch state as last reported through onToggleDone. syncTorch compares it with the
     * hardware state before toggling.
     */
    private boolean torchOn = false;

    /**
     * A single rectangle reused for every hit test in dispatchTouchEvent, so no Rect is allocated
     * per touch; each test overwrites it before reading it.
     */
    final Rect hitRect = new Rect();

    /**
     * Set on a down touch that hits none of the interactive areas. While set, dispatchTouchEvent
     * consumes every event for the swipe. cancelSwipe or a completed fling clears it.
     */
    boolean swipeArmed = false;

    /**
     * Obtained on the armed down touch and recycled by cancelSwipe or after a completed fling, so
     * each armed gesture owns exactly one tracker.
     */
    VelocityTracker velocityTracker = null;
    /**
     * downX is where the armed gesture began, used for total distance; lastX and lastY hold the
     * previous event position, used for per-move deltas.
     */
    float downX = 0;
    float lastX = 0;
    float lastY = 0;
    /**
     * Becomes true once horizontal travel from downX exceeds touchSlop. Until then, move events do
     * not translate the panel.
     */
    boolean dragging = false;
    /**
     * Slop and fling velocities come from ViewConfiguration in onCreate, so they are already
     * scaled for screen density.
     */
    public int touchSlop;
    public int minFlingVelocity;
    int maxFlingVelocity;
    /**
     * Set to 30 dp in pixels in onCreate.
     */
    public float edgeMarginPx = 0;

    private ViewGroup rootView;
    private ViewGroup mainPanel;
    private ViewGroup topBarPanel;
    private ViewGroup guidePanel;
    private ViewGroup onBkPanel;
    private ImageButton toolHandle;
    private ImageButton cameraButton;
    private ImageButton homeButton;
    private ImageButton torchButton;
    private RelativeLayout cameraContainer;
    private CameraSurfaceView cameraSurface;

    private MoveableImageView wallpaperView;
    private MoveableImageView blurWallpaperView;
    private ImageView wallpaperMask;
    private View toolMask;

    private View clearMessagesButton;
    private View confirmClearButton;
    private View separatorTop;

    private ViewGroup slidePanel;
    private SlidingUpPanelLayout slidingPanel;
    private View toolPanel;
    private BlurView toolBlurView;

    private ViewGroup timePanel;
    private ViewGroup datePanel;
    private ViewGroup weatherPanel;
    private ViewGroup weatherClickPanel;
    //For charging battery
    private int[] chargingFrames = new int[] {
            R.drawable.anim_stat_sys_battery_charging_0,
            R.drawable.anim_stat_sys_battery_charging_1,
            R.drawable.anim_stat_sys_battery_charging_2,
            R.drawable.anim_stat_sys_battery_charging_3,
            R.drawable.anim_stat_sys_battery_charging_4 };
    private int[] darkChargingFrames = new int[] {
            R.drawable.anim_stat_sys_battery_dark_charging_0,
            R.drawable.anim_stat_sys_battery_dark_charging_1,
            R.drawable.anim_stat_sys_battery_dark_charging_2,
            R.drawable.anim_stat_sys_battery_dark_charging_3,
            R.drawable.anim_stat_sys_battery_dark_charging_4 };

    ImageView wifiIcon;
    ImageView signalIcon;
    ImageView batteryIcon;
    BatteryView batteryChargingView;
    /**
     * slideDuration (150 ms) times each leg of the clear/confirm button swap. slideDistance (200
     * dp in pixels) is how far the confirm button sits off to the side while hidden.
     */
    private int slideDuration;
    private int slideDistance;
    /**
     * Taken from WallpaperCache in onCreate and set on the sharp and blurred MoveableImageViews;
     * the blurred one is shown behind the message panel.
     */
    private BitmapDrawable wallpaperDrawable;
    private BitmapDrawable blurDrawable;

    //获取天气数据
    private WeatherArea weatherArea;
    private WeatherDataCurrent currentWeather;
    private WeatherDataForecast forecastWeather;

    /**
     * Created fresh in each startTicking call and unregistered in stopTicking, so every resume
     * registers a new TickListener.
     */
    private MotionSensor motionSensor;

    /**
     * Loaded lazily from WallpaperCache on the first updateClock call and applied to the digit and
     * date views at that time only.
     */
    private Typeface timeTypeface;
    private Typeface dateTypeface;

    /**
     * Undoes startTicking: stops motion updates and halts tick-driven movement and any fling on
     * both wallpaper layers. onPause calls it.
     */
    private void stopTicking() {
        // motionSensor is null until the first startTicking, so a pause before any resume only
        // resets the wallpapers.
        if (this.motionSensor != null) {
            this.motionSensor.unregister();
        }

        this.wallpaperView.setTickFlag(false);
        this.blurWallpaperView.setTickFlag(false);
        this.wallpaperView.stopFling();
        this.blurWallpaperView.stopFling();
    }

    /**
     * Both wallpaper layers get the tick flag before the sensor is registered, so the first
     * TickListener callback finds them ready to move.
     */
    private void startTicking() {
        this.motionSensor = new MotionSensor(this);
        this.wallpaperView.setTickFlag(true);
        this.blurWallpaperView.setTickFlag(true);
        this.motionSensor.register(new TickListener(this));
    }

    /**
     * The camera surface is added to its container only while it has no parent, since
     * ViewGroup.addView throws for a view that already has one; this lets repeated calls run
     * safely.
     */
    private void startTorch() {
        Log.i("LockScreenOneViewActivity", "startTorch");
        if (cameraSurface.getParent() == null)
            cameraContainer.addView(cameraSurface);
        this.cameraSurface.startTorch();
    }

    /**
     * Stops the torch first, then detaches the surface so it is not left in the layout. onPause
     * and onResume both call this, so every visible session starts with the torch off.
     */
    private void stopTorch() {
        Log.i("LockScreenOneViewActivity", "stopTorch");

        this.cameraSurface.stopTorch();

        if (cameraSurface.getParent() != null)
            cameraContainer.removeView(cameraSurface);
    }

        /**
         * FLAG_ACTIVITY_NEW_TASK is needed when the context is not an Activity, and CLEAR_TOP
         * reuses an existing instance by removing the activities above it.
         */
        public static void resetAndCheckTask(final Context context) {
            Intent intent = new Intent(context, LockScreenOneViewActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        //设置界面动画
        private void animateTimePanelsIn() {

            // Runs only when collapsed. The time, date and weather summary slide left by 65% of
            // the parent width, the first city panel fades out, and the detail panels slide in
            // from the right while fading in.
            if (this.collapsed) {
                // Animations are built while collapsed is still true: slide 0 to -0.65, fade 0 to
                // 1, and the opposite fade 1 to 0 for the first city panel.
                final TranslateAnimation transAnimation = createSlideAnimation(this.collapsed);
                AlphaAnimation alphaAnimation = createFadeAnimation(this.collapsed);
                final AlphaAnimation alphaAnimation1 = createFadeAnimation(!this.collapsed);

                // The detail panels must be visible before their animations start, or the
                // staggered entrances would not be drawn.
                temperaturePanel.setVisibility(View.VISIBLE);
                windHumidityPanel.setVisibility(View.VISIBLE);
                weatherOnePanel.setVisibility(View.VISIBLE);
                weatherTwoPanel.setVisibility(View.VISIBLE);
                weatherThreePanel.setVisibility(View.VISIBLE);
                cityTwoPanel.setVisibility(View.VISIBLE);
                partingPanel.setVisibility(View.VISIBLE);


                // One TranslateAnimation instance is shared by three views, so they move in
                // lockstep; fillAfter keeps them at the slid position when it ends.
                weatherPanel.startAnimation(transAnimation);
                timePanel.startAnimation(transAnimation);
                dateText.startAnimation(transAnimation);
                cityOnePanel.startAnimation(alphaAnimation1);

                // Staggered start offsets of 100, 200, 200, 300, 400 and 500 ms make the panels
                // arrive one after another, top to bottom.
                AnimationSet animationSet = createDelayedSetAnimation(100);
                temperaturePanel.startAnimation(animationSet);

                animationSet = createDelayedSetAnimation(200);
                windHumidityPanel.startAnimation(animationSet);
                animationSet = createDelayedSetAnimation(200);
                weatherOnePanel.startAnimation(animationSet);
                animationSet = createDelayedSetAnimation(300);
                weatherTwoPanel.startAnimation(animationSet);
                animationSet = createDelayedSetAnimation(400);
                weatherThreePanel.startAnimation(animationSet);
                animationSet = createDelayedSetAnimation(500);
                cityTwoPanel.startAnimation(animationSet);

                // The divider fades in last, at 700 ms, after the 500 ms city panel set has begun.
                alphaAnimation.setStartOffset(700);
                partingPanel.startAnimation(alphaAnimation);

                // Flipped only after every animation is built, because createDelayedSetAnimation
                // reads collapsed; flipping earlier would reverse the detail panel directions.
                this.collapsed = false;
            }
        }

    //设置界面动画
        private void animateTimePanelsOut() {

            // Mirror of animateTimePanelsIn, run only when expanded: the summary slides back from
            // -0.65 to 0 after the details have gone, and the details leave in reverse stagger
            // order.
            if (!this.collapsed) {
                final TranslateAnimation transAnimation = createSlideAnimation(this.collapsed);
                AlphaAnimation alphaAnimation = createFadeAnimation(this.collapsed);
                final AlphaAnimation alphaAnimation1 = createFadeAnimation(!this.collapsed);

                // The 500 ms delay holds the summary and first city panel until the detail sets,
                // the longest starting at 400 ms, are under way.
                transAnimation.setStartOffset(500);
                weatherPanel.startAnimation(transAnimation);
                timePanel.startAnimation(transAnimation);
                dateText.startAnimation(transAnimation);
                alphaAnimation1.setStartOffset(500);
                cityOnePanel.startAnimation(alphaAnimation1);

                // With collapsed false, each set slides from 0 to 0.65 of the parent width and
                // fades 1 to 0; offsets run 400 down to 0 ms, so the bottom panel leaves first.
                AnimationSet animationSet = createDelayedSetAnimation(400);
                temperaturePanel.startAnimation(animationSet);

                animationSet = createDelayedSetAnimation(300);
                windHumidityPanel.startAnimation(animationSet);
                animationSet = createDelayedSetAnimation(300);
                weatherOnePanel.startAnimation(animationSet);
                animationSet = createDelayedSetAnimation(200);
                weatherTwoPanel.startAnimation(animationSet);
                animationSet = createDelayedSetAnimation(100);
                weatherThreePanel.startAnimation(animationSet);
                animationSet = createDelayedSetAnimation(0);
                cityTwoPanel.startAnimation(animationSet);

                alphaAnimation.setStartOffset(0);
                partingPanel.startAnimation(alphaAnimation);

                // The views are set GONE as soon as their animations are started, not when they
                // end.
                temperaturePanel.setVisibility(View.GONE);
                windHumidityPanel.setVisibility(View.GONE);
                weatherOnePanel.setVisibility(View.GONE);
                weatherTwoPanel.setVisibility(View.GONE);
                weatherThreePanel.setVisibility(View.GONE);
                partingPanel.setVisibility(View.GONE);
                cityTwoPanel.setVisibility(View.GONE);

                // Set after all sets are built, for the same reason as in animateTimePanelsIn.
                this.collapsed = true;
            }
        }

        /**
         * Public so that other objects can reach the running entrance animation; it is replaced on
         * each startEntranceAnimation call.
         */
        public AnimatorSet entranceAnimator;

        //设置界面动画
        private void startEntranceAnimation() {
            // The start offsets grow per view (30, 34, 38 and 42 dp), so each element slides in
            // from a slightly different distance to the left.
            int dp30toPixel = DensityUtil.dpToPx(this, 30);
            int dp38toPixel = DensityUtil.dpToPx(this, 38);
            int dp34toPixel = DensityUtil.dpToPx(this, 34);
            int dp42toPixel = DensityUtil.dpToPx(this, 42);

            AnimatorSet timeEntrance;
            AnimatorSet dateTextEntrance;
            // The animated-panels path uses longer durations for time (1700 ms) and date (2000 ms)
            // than the default 1000 and 1300 ms; the weather and city panels use 900 and 1200 ms
            // in both cases.
            if (this.showPanelsAnimated) {
                timeEntrance = createSlideFadeAnimation(timePanel, -dp30toPixel, 0, 1700,
                        0);
                dateTextEntrance = createSlideFadeAnimation(dateText, -dp34toPixel, 0, 2000,
                        0);
                this.longSlideDelay = true;
            } else {
                timeEntrance = createSlideFadeAnimation(timePanel, -dp30toPixel, 0, 1000,
                        0);
                dateTextEntrance = createSlideFadeAnimation(dateText, -dp34toPixel, 0, 1300,
                        0);
                this.longSlideDelay = false;
            }

            AnimatorSet weatherPanelEntrance = createSlideFadeAnimation(weatherPanel,
                    -dp38toPixel, 0, 900, 0);

            AnimatorSet cityOnePanelEntrance = createSlideFadeAnimation(cityOnePanel, -dp42toPixel,
                    0, 1200, 0);

            // All four slide-and-fade sets run together; their different durations spread out when
            // each one finishes.
            this.entranceAnimator = new AnimatorSet();
            this.entranceAnimator.playTogether(timeEntrance, dateTextEntrance, weatherPanelEntrance
                    , cityOnePanelEntrance);

            DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(0.4f);
            AnticipateOvershootInterpolator anticipateOvershootInterpolator = new AnticipateOvershootInterpolator(
                    1.5f);

            // AnimatorSet.setInterpolator applies to every child animator, so one
            // EntranceInterpolator, given an anticipate-overshoot and a decelerate curve, shapes
            // all eight animators.
            this.entranceAnimator.setInterpolator(new EntranceInterpolator(this,anticipateOvershootInterpolator,decelerateInterpolator));

            entranceAnimator.start();
        }

    /**
     * Maps a battery level to one of the five charging frames, 0 to 4, by dividing by
     * BatteryMonitor.levelStep and clamping. For example, if the quotient is 6 the frame is 4, and
     * a negative quotient becomes 0.
     */
    private int toBatteryFrame(int batteryLevel) {
        int batteryFrame = batteryLevel / BatteryMonitor.levelStep;
        if (batteryFrame > 4) {
            batteryFrame = 4;
        }
        if (batteryFrame < 0) {
            batteryFrame = 0;
        }
        return batteryFrame;
    }

    /**
     * Public status values written from outside this class and read by updateStatusBar; a negative
     * signalLevel selects the zero-bars icon.
     */
    public boolean batteryCharging;
    public int signalLevel;
    public int wifiLevel;
    public int batteryLevel;

    private BatteryMonitor batteryMonitor;

    /**
     * The public static get and set helpers that follow take the activity as a parameter and
     * expose its private fields and methods to code outside the class.
     */
    public static int getSlideDistance(LockScreenOneViewActivity param) {
        return param.slideDistance;
    }

    public static int resolveWeatherIcon(LockScreenOneViewActivity param, String weatherCode) {
        return param.findWeatherDrawable(weatherCode);
    }

    /**
     * Builds a drawable name from the weather code with a dark suffix when isDarkTheme is true,
     * then looks it up by name in this package's resources. If the lookup returns 0, a shortened
     * name is tried.
     */
    private int findWeatherDrawable(String weatherCode) {
        String drawableName = "";
        if (isDarkTheme()) {
            drawableName = "weather_" + weatherCode + "_dark";
        } else {
            drawableName = "weather_" + weatherCode;
        }

        // The package name is read back through PackageManager; if that throws, it stays the empty
        // string and the identifier lookups then search with an empty package.
        String packageName = "";
        try {
            packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        int weatherIc = 0;
        try {
            // A name shorter than 11 characters makes the substring call throw; the catch then
            // returns the none drawable for the current theme. If the second lookup also finds
            // nothing, 0 is returned.
            weatherIc = getResources().getIdentifier(drawableName, "drawable", packageName);
            if (weatherIc == 0) {
                // fall back to the name without the "_dark"-style infix
                String newId = drawableName.substring(0, 8) + drawableName.substring(11);
                weatherIc = getResources().getIdentifier(newId, "drawable", packageName);
            }
        } catch (Exception ex) {

            // Any exception from the lookups falls back to the none icon matching the current
            // theme.
            if (isDarkTheme()) {
                weatherIc = R.drawable.weather_none_dark;
            } else {
                weatherIc = R.drawable.weather_none;
            }
        }
        return weatherIc;
    }

    public static BitmapDrawable getBlurDrawable(LockScreenOneViewActivity param) {
        return param.blurDrawable;
    }

    public static Handler getUiHandler(LockScreenOneViewActivity param) {
        return param.uiHandler;
    }

    public static View getSeparatorTop(LockScreenOneViewActivity param) {
        return param.separatorTop;
    }

    public static ViewGroup getWeatherPanel(LockScreenOneViewActivity param) {
        return param.weatherPanel;
    }

    public static void triggerTimePanelsOut(LockScreenOneViewActivity param) {
        param.animateTimePanelsOut();
    }

    public static void triggerTimePanelsIn(LockScreenOneViewActivity param) {
        param.animateTimePanelsIn();
    }

    public static void setDayThreeWeatherCode(LockScreenOneViewActivity param, String value) {
        param.dayThreeWeatherCode = value;
    }

    public static ViewGroup getGuidePanel(LockScreenOneViewActivity param) {
        return param.guidePanel;
    }

    public static ImageView getWallpaperMask(LockScreenOneViewActivity param) {
        return param.wallpaperMask;
    }

    public static void setDayTwoWeatherCode(LockScreenOneViewActivity param, String value) {
        param.dayTwoWeatherCode = value;
    }

    public static void setDayOneWeatherCode(LockScreenOneViewActivity param, String value) {
        param.dayOneWeatherCode = value;
    }

    public static void setMessagePanelOpen(LockScreenOneViewActivity param, boolean value) {
        param.messagePanelOpen = value;
    }

    public static void stopAllTicking(LockScreenOneViewActivity param) {
        param.stopTicking();
    }

    public static void startAllTicking(LockScreenOneViewActivity param) {
        param.startTicking();
    }

    public static View getConfirmClearButton(LockScreenOneViewActivity param) {
        return param.confirmClearButton;
    }

    public static View getClearMessagesButton(LockScreenOneViewActivity param) {
        return param.clearMessagesButton;
    }

    public static ViewGroup getRootView(LockScreenOneViewActivity param) {
        return param.rootView;
    }

    public static String getDayThreeWeatherCode(LockScreenOneViewActivity param) {
        return param.dayThreeWeatherCode;
    }

    public static String getDayTwoWeatherCode(LockScreenOneViewActivity param) {
        return param.dayTwoWeatherCode;
    }

    public static TextView getDayTwoLabel(LockScreenOneViewActivity param) {
        return param.dayTwoLabel;
    }

    public static ImageView getDayTwoIcon(LockScreenOneViewActivity param) {
        return param.dayTwoIcon;
    }

    public static String getDayOneWeatherCode(LockScreenOneViewActivity param) {
        return param.dayOneWeatherCode;
    }

    public static ImageButton getToolHandle(LockScreenOneViewActivity param) {
        return param.toolHandle;
    }

    public static ImageView getWeatherIcon(LockScreenOneViewActivity param) {
        return param.weatherIcon;
    }

    public static TextView getWeatherTemp(LockScreenOneViewActivity param) {
        return param.weatherTemp;
    }

    public static TextView getWeatherType(LockScreenOneViewActivity param) {
        return param.weatherType;
    }

    public static LockerState getLockerState(LockScreenOneViewActivity param) {
        return param.lockerState;
    }

    public static MessageManager getMessageManager(LockScreenOneViewActivity param) {
        return param.messageManager;
    }

    public static TextView getDayOneLabel(LockScreenOneViewActivity param) {
        return param.dayOneLabel;
    }

    public static MessageAdapter getMessageAdapter(LockScreenOneViewActivity param) {
        return param.messageAdapter;
    }

    public static TextView getCityOneText(LockScreenOneViewActivity param) {
        return param.cityOneText;
    }

    public static TextView getCityTwoText(LockScreenOneViewActivity param) {
        return param.cityTwoText;
    }

    public static WeatherArea getWeatherArea(LockScreenOneViewActivity param) {
        return param.weatherArea;
    }

    public static WeatherDataCurrent getCurrentWeather(LockScreenOneViewActivity param) {
        return param.currentWeather;
    }

    public static WeatherDataForecast getForecastWeather(LockScreenOneViewActivity param) {
        return param.forecastWeather;
    }

    public static BlurView getBlurView(LockScreenOneViewActivity param) {
        return param.toolBlurView;
    }

    public static MoveableImageView getBlurWallpaper(LockScreenOneViewActivity param) {
        return param.blurWallpaperView;
    }

    public static TextView getDayThreeLabel(LockScreenOneViewActivity param) {
        return param.dayThreeLabel;
    }

    public static ImageView getDayThreeIcon(LockScreenOneViewActivity param) {
        return param.dayThreeIcon;
    }

    public static SlidingUpPanelLayout getSlidingPanel(LockScreenOneViewActivity param) {
        return param.slidingPanel;
    }

    public static String getCurrentWeatherCode(LockScreenOneViewActivity param) {
        return param.currentWeatherCode;
    }

    public static void triggerEntranceAnimation(LockScreenOneViewActivity activity) {
        activity.startEntranceAnimation();
    }

    public static void setWeatherArea(LockScreenOneViewActivity param1,
                                      WeatherArea param2) {
        param1.weatherArea = param2;
    }

    public static void setCurrentWeather(LockScreenOneViewActivity param1, WeatherDataCurrent param2) {
        param1.currentWeather = param2;
    }

    public static void setForecastWeather(LockScreenOneViewActivity param1, WeatherDataForecast param2) {
        param1.forecastWeather = param2;
    }

    public static void setCurrentWeatherCode(LockScreenOneViewActivity param1, String param2) {
        param1.currentWeatherCode = param2;
    }

    public static void setShowPanelsAnimated(LockScreenOneViewActivity param1, boolean param2) {
        param1.showPanelsAnimated = param2;
    }

    public static boolean isCollapsed(LockScreenOneViewActivity param) {
        return param.collapsed;
    }

    public static TextView getHighestTempUnit(LockScreenOneViewActivity param) {
        return param.highestTempUnit;
    }

    public static int getSlideDuration(LockScreenOneViewActivity param) {
        return param.slideDuration;
    }

    public static Handler getMainHandler(LockScreenOneViewActivity param) {
        return param.mainHandler;
    }

    public static View getToolMask(LockScreenOneViewActivity param) {
        return param.toolMask;
    }

    public static ViewGroup getCityOnePanel(LockScreenOneViewActivity param) {
        return param.cityOnePanel;
    }

    /**
     * Chooses between paired on and off resources for both the background and the image. The
     * caller's on flag picks the first of each pair.
     */
    void setToolButtonState(View v, boolean on, int onBgResId, int offBgResId,
                            int onSrcResId, int offSrcResId) {
        if (v == null && !(v instanceof ImageButton)) {
            return;
        }

        final ImageButton btn = (ImageButton) v;
        int bgResId = on ? onBgResId : offBgResId;
        btn.setBackgroundResource(bgResId);

        int srcId = on ? onSrcResId : offSrcResId;
        btn.setImageResource(srcId);

    }

    public static ImageButton getTorchButton(LockScreenOneViewActivity param) {
        return param.torchButton;
    }

    public static ImageView getDayOneIcon(LockScreenOneViewActivity param) {
        return param.dayOneIcon;
    }

    public static TextView getWeatherUnit(LockScreenOneViewActivity param) {
        return param.weatherUnit;
    }

    public static MoveableImageView getWallpaperView(LockScreenOneViewActivity param) {
        return param.wallpaperView;
    }

    public static ViewGroup getWeatherClickPanel(LockScreenOneViewActivity param) {
        return param.weatherClickPanel;
    }

    public static TextView getLowestTempUnit(LockScreenOneViewActivity param) {
        return param.lowestTempUnit;
    }

    public static TextView getLowestTemp(LockScreenOneViewActivity param) {
        return param.lowestTemp;
    }

    public static TextView getHighestTemp(LockScreenOneViewActivity param) {
        return param.highestTemp;
    }

    public static TextView getLowestTempOne(LockScreenOneViewActivity param) {
        return param.lowestTempOne;
    }

    public static TextView getLowestTempOneUnit(LockScreenOneViewActivity param) {
        return param.lowestTempOneUnit;
    }

    public static TextView getHighestTempOne(LockScreenOneViewActivity param) {
        return param.highestTempOne;
    }

    public static TextView getHighestTempOneUnit(LockScreenOneViewActivity param) {
        return param.highestTempOneUnit;
    }

    public static TextView getLowestTempTwo(LockScreenOneViewActivity param) {
        return param.lowestTempTwo;
    }

    public static TextView getLowestTempTwoUnit(LockScreenOneViewActivity param) {
        return param.lowestTempTwoUnit;
    }

    public static TextView getHighestTempTwo(LockScreenOneViewActivity param) {
        return param.highestTempTwo;
    }

    public static TextView getHighestTempTwoUnit(LockScreenOneViewActivity param) {
        return param.highestTempTwoUnit;
    }

    public static TextView getLowestTempThree(LockScreenOneViewActivity param) {
        return param.lowestTempThree;
    }

    public static TextView getLowestTempThreeUnit(LockScreenOneViewActivity param) {
        return param.lowestTempThreeUnit;
    }

    public static TextView getHighestTempThree(LockScreenOneViewActivity param) {
        return param.highestTempThree;
    }

    public static TextView getHighestTempThreeUnit(LockScreenOneViewActivity param) {
        return param.highestTempThreeUnit;
    }

    public static TextView getHumidityText(LockScreenOneViewActivity param) {
        return param.humidityText;
    }

    public static TextView getWindspeedText(LockScreenOneViewActivity param) {
        return param.windspeedText;
    }

    /**
     * Returns the camera surface's current torch state; syncTorch and onToggleDone read it as the
     * hardware truth.
     */
    private boolean collapseStatusBar() {
        return this.cameraSurface.isTorchOn();
    }

    /**
     * Treats Wi-Fi as connected only when it is enabled and has a nonzero IP address; a null
     * connection info counts as address 0, so it is reported as not connected.
     */
    private boolean isWifiConnected() {
        WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        WifiInfo connectionInfo = wifiManager.getConnectionInfo();
        int ipAddress = connectionInfo == null ? 0 : connectionInfo.getIpAddress();
        return wifiManager.isWifiEnabled() && ipAddress != 0;
    }

    /**
     * Always takes the animated path of setMessagePanelShown, not the immediate one.
     */
    public void showMessagePanel(boolean show) {
        setMessagePanelShown(show, false);
    }

    boolean isMessagePanelShown() {
        return this.messagePanelShown;
    }

    /**
     * Redraws the four time digits and the date, and returns the current minute. For 09:47, HHmm
     * gives "0947", and the digits are listed from minute ones to hour tens as 7, 4, 9, 0.
     */
    public int updateClock() {

        final Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("d", Locale.getDefault());

        SimpleDateFormat fsdf = new SimpleDateFormat("HHmm", Locale.getDefault());

        Date d = cal.getTime();
        final int dow = cal.get(Calendar.DAY_OF_WEEK);

        // Typefaces are fetched once and cached in fields, so later calls skip the setTypeface
        // work.
        if (this.timeTypeface == null) {
            this.timeTypeface = WallpaperCache.getInstance().getThinTypeface();
            this.hourTens.setTypeface(timeTypeface);
            this.hourOnes.setTypeface(timeTypeface);
            this.minuteTens.setTypeface(timeTypeface);
            this.minuteOnes.setTypeface(timeTypeface);
        }

        if (this.dateTypeface == null) {
            this.dateTypeface = WallpaperCache.getInstance().getHelveticaTypeface();
            this.dateText.setTypeface(this.dateTypeface);
        }

        // Views and digits are listed in the same order, least significant first, so index i pairs
        // each view with its own character.
        TextView[] timeDigitView = new TextView[] { minuteOnes, minuteTens, hourOnes, hourTens };
        String formattedTime = fsdf.format(d);
        String[] formattedDigits = new String[] { formattedTime.substring(3, 4), formattedTime.substring(2, 3), formattedTime.substring(1, 2), formattedTime.substring(0, 1) };

        List<Animator> animators = new ArrayList<Animator>();
        for (int i = 0; i < timeDigitView.length; i++) {
            TextView digitView = timeDigitView[i];
            String oldDigit = digitView.getText().toString();
            String newDigit = formattedDigits[i];

            // A view showing no text yet (such as the first call after inflation) or the same
            // digit is set directly without animation.
            if (newDigit.equals(oldDigit) ||
                    oldDigit == null ||
                    oldDigit.isEmpty()) {
                digitView.setText(newDigit);
            } else {
                // only digits that changed get the flip animation
                ValueAnimator timAnim = ValueAnimator.ofFloat(0, 360);
                timAnim.setInterpolator(Interpolators.getLinearInterpolator());
                timAnim.setDuration(400);
                timAnim.addUpdateListener(new DigitFlipUpdateListener(this, digitView, newDigit));

                animators.add(timAnim);
            }
        }
        // Changed digits flip one after another, 400 ms each, starting from the minute ones. A
        // change from 09:59 to 10:00 flips four digits over 1.6 s; an empty list just completes at
        // once.
        AnimatorSet timeOnceAnimationSet = new AnimatorSet();
        timeOnceAnimationSet.playSequentially(animators);
        timeOnceAnimationSet.start();
        timeOnceAnimationSet.addListener(new TimeAnimationEndListener(this));

        // Date reads as weekday name, month name and day of month. Date.getMonth is zero-based,
        // the form getMonthName receives.
        this.dateText.setText(WallpaperCache.getInstance().getWeekDayName(dow) + ", "
                + WallpaperCache.getInstance().getMonthName(d.getMonth()) + " " + sdf.format(d));

        // Callers get the minute of the same Calendar instant used for the digits.
        return cal.get(Calendar.MINUTE);
    }

    boolean unbindFloatingService() {
        return WallpaperCache.getInstance().isBrightWallpaper() && !isMessagePanelShown();
    }

    /**
     * Dark foreground colors are chosen when the wallpaper is bright and the message panel is
     * hidden; an open message panel covers the wallpaper, so light colors are kept.
     */
    boolean isDarkTheme() {
        return WallpaperCache.getInstance().isBrightWallpaper() && !isMessagePanelShown();
    }

    /**
     * Looks up every weather view once; applyWeatherTheme and the static getters assume this has
     * already run, as it does in onCreate.
     */
    void bindWeatherViews() {
        weatherTemp = (TextView) findViewById(R.id.tvWeather);
        weatherIcon = (ImageView) findViewById(R.id.imgWeather);
        weatherUnit = (TextView) findViewById(R.id.tvWeatherUnit);
        weatherType = (TextView) findViewById(R.id.tvTypeWeather);
        lowestTemp = (TextView) findViewById(R.id.tvLowestTemp);
        lowestTempUnit = (TextView) findViewById(R.id.tvLowestTempUnit);
        middleTemp = (TextView) findViewById(R.id.tvMiddleTemp);
        highestTemp = (TextView) findViewById(R.id.tvHighestTemp);
        highestTempUnit = (TextView) findViewById(R.id.tvHighestTempUnit);
        humidityIcon = (ImageView) findViewById(R.id.imgHumidity);
        humidityText = (TextView) findViewById(R.id.tvHumidity);
        humidityUnit = (TextView) findViewById(R.id.tvHumidityUnit);
        windspeedIcon = (ImageView) findViewById(R.id.imgWindspeed);
        windspeedText = (TextView) findViewById(R.id.tvWindspeed);
        windspeedUnit = (TextView) findViewById(R.id.tvWindspeedUnit);
        partingIcon = (ImageView) findViewById(R.id.imgWeatherParting);
        dayOneLabel = (TextView) findViewById(R.id.tvTheDayOne);
        dayOneIcon = (ImageView) findViewById(R.id.imgWeatherOne);
        lowestTempOne = (TextView) findViewById(R.id.tvLowestTempOne);
        lowestTempOneUnit = (TextView) findViewById(R.id.tvLowestTempOneUnit);
        middleTempOne = (TextView) findViewById(R.id.tvMiddleTempOne);
        highestTempOne = (TextView) findViewById(R.id.tvHighestTempOne);
        highestTempOneUnit = (TextView) findViewById(R.id.tvHighestTempOneUnit);
        dayTwoLabel = (TextView) findViewById(R.id.tvTheDayTwo);
        dayTwoIcon = (ImageView) findViewById(R.id.imgWeatherTwo);
        lowestTempTwo = (TextView) findViewById(R.id.tvLowestTempTwo);
        lowestTempTwoUnit = (TextView) findViewById(R.id.tvLowestTempTwoUnit);
        middleTempTwo = (TextView) findViewById(R.id.tvMiddleTempTwo);
        highestTempTwo = (TextView) findViewById(R.id.tvHighestTempTwo);
        highestTempTwoUnit = (TextView) findViewById(R.id.tvHighestTempTwoUnit);
        dayThreeLabel = (TextView) findViewById(R.id.tvTheDayThree);
        dayThreeIcon = (ImageView) findViewById(R.id.imgWeatherThree);
        lowestTempThree = (TextView) findViewById(R.id.tvLowestTempThree);
        lowestTempThreeUnit = (TextView) findViewById(R.id.tvLowestTempThreeUnit);
        middleTempThree = (TextView) findViewById(R.id.tvMiddleTempThree);
        highestTempThree = (TextView) findViewById(R.id.tvHighestTempThree);
        highestTempThreeUnit = (TextView) findViewById(R.id.tvHighestTempThreeUnit);
        cityOneIcon = (ImageView) findViewById(R.id.imgGeographicCityOne);
        cityOneText = (TextView) findViewById(R.id.tvGeographicCityOne);
        cityTwoIcon = (ImageView) findViewById(R.id.imgGeographicCityTwo);
        cityTwoText = (TextView) findViewById(R.id.tvGeographicCityTwo);
    }

    /**
     * Switches weather icons and text between black (dark) and white. Condition icons are
     * re-resolved through findWeatherDrawable, so they pick up the matching themed variant.
     */
    void applyWeatherTheme(boolean dark) {
        final int color = dark ? 0xFF000000 : 0xFFFFFFFF;
        if (dark) {
            humidityIcon.setImageResource(R.drawable.weather_humidity_dark);
            windspeedIcon.setImageResource(R.drawable.weather_windspeed_dark);
            cityOneIcon.setImageResource(R.drawable.weather_coordinates_dark);
            cityTwoIcon.setImageResource(R.drawable.weather_coordinates_dark);
            partingIcon.setImageResource(R.drawable.weather_parting_dark);
        } else {
            humidityIcon.setImageResource(R.drawable.weather_humidity);
            windspeedIcon.setImageResource(R.drawable.weather_windspeed);
            cityOneIcon.setImageResource(R.drawable.weather_coordinates);
            cityTwoIcon.setImageResource(R.drawable.weather_coordinates);
            partingIcon.setImageResource(R.drawable.weather_parting);
        }
        // Null codes mean no weather data has arrived for that slot, so its icon is left
        // untouched.
        if (currentWeatherCode != null) {
            weatherIcon.setImageResource(findWeatherDrawable(currentWeatherCode));
        }
        if (dayOneWeatherCode != null) {
            dayOneIcon.setImageResource(findWeatherDrawable(dayOneWeatherCode));
        }
        if (dayTwoWeatherCode != null) {
            dayTwoIcon.setImageResource(findWeatherDrawable(dayTwoWeatherCode));
        }
        if (dayThreeWeatherCode != null) {
            dayThreeIcon.setImageResource(findWeatherDrawable(dayThreeWeatherCode));
        }
        weatherTemp.setTextColor(color);
        weatherUnit.setTextColor(color);
        weatherType.setTextColor(color);
        lowestTemp.setTextColor(color);
        lowestTempUnit.setTextColor(color);
        middleTemp.setTextColor(color);
        highestTemp.setTextColor(color);
        highestTempUnit.setTextColor(color);
        humidityText.setTextColor(color);
        humidityUnit.setTextColor(color);
        windspeedText.setTextColor(color);
        windspeedUnit.setTextColor(color);
        dayOneLabel.setTextColor(color);
        lowestTempOne.setTextColor(color);
        lowestTempOneUnit.setTextColor(color);
        middleTempOne.setTextColor(color);
        highestTempOne.setTextColor(color);
        highestTempOneUnit.setTextColor(color);
        dayTwoLabel.setTextColor(color);
        lowestTempTwo.setTextColor(color);
        lowestTempTwoUnit.setTextColor(color);
        middleTempTwo.setTextColor(color);
        highestTempTwo.setTextColor(color);
        highestTempTwoUnit.setTextColor(color);
        dayThreeLabel.setTextColor(color);
        lowestTempThree.setTextColor(color);
        lowestTempThreeUnit.setTextColor(color);
        middleTempThree.setTextColor(color);
        highestTempThree.setTextColor(color);
        highestTempThreeUnit.setTextColor(color);
        cityOneText.setTextColor(color);
        cityTwoText.setTextColor(color);
    }

    /**
     * Shows the notification-access guide at most once per visible state, and only when the
     * notification listener is disabled and PreferenceHelper reports that the interval tracked
     * under the two keys has elapsed. Returns true only when the guide was shown by this call.
     */
    public boolean showGuideIfNeeded() {
        if (this.guidePanel.getVisibility() == View.VISIBLE) {
            return false;
        } else if (!NotificationCache.getInstance().isListenerEnabled() && PreferenceHelper.isIntervalElapsed("guide.show_notification", "guide.show_notification_times")) {
            // The guide layout is shared, so its title, content and button labels are set here for
            // this particular notification prompt.
            TextView titleTextView = (TextView) this.guidePanel.findViewById(R.id.txt_guide_title);
            TextView contentTextView = (TextView) this.guidePanel.findViewById(R.id.txt_guide_content);
            Button cancelButton = (Button) this.guidePanel.findViewById(R.id.btn_guide_cancel);
            Button okButton = (Button) this.guidePanel.findViewById(R.id.btn_guide_ok);

            this.guidePanel.setVisibility(View.VISIBLE);
            titleTextView.setText(R.string.lbl_guide_notification_title);
            contentTextView.setText(R.string.lbl_guide_notification_content);
            cancelButton.setText(R.string.lbl_guide_notification_cancel);
            okButton.setText(R.string.lbl_guide_notification_ok);

            cancelButton.setOnClickListener(new GuideCancelClickListener(this));
            okButton.setOnClickListener(new GuideOkClickListener(this));

            // Uses the immediate path so that setMessagePanelShown leaves the guide visible and
            // hides the clear controls; the message manager is paused and later resumed in
            // onDestroy if still paused.
            this.setMessagePanelShown(true, true);
            this.messageManager.pause();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Constant false in this class.
     */
    public boolean canSwipeToUnlock() {
        return false;
    }

    /**
     * Sets clock and date text to black when isDarkTheme is true and white otherwise, then applies
     * the same choice to the weather views.
     */
    void revertBrandWorkaround() {
        final int color = isDarkTheme() ? 0xFF000000 : 0xFFFFFFFF;
        hourOnes.setTextColor(color);
        minuteTens.setTextColor(color);
        minuteOnes.setTextColor(color);
        hourTens.setTextColor(color);
        dateText.setTextColor(color);

        applyWeatherTheme(isDarkTheme());
    }

    /**
     * Restores the resting look after the message panel hides. Over a dark wallpaper the light
     * handle and pressed-style images keep the tools readable; over a bright one the normal images
     * are used.
     */
    void restoreNormalUi() {
        updateStatusBar();
        revertBrandWorkaround();

        if (!WallpaperCache.getInstance().isBrightWallpaper()) {
            toolHandle.setBackgroundResource(R.drawable.icon_tool_handle_up_light);

            cameraButton.setImageResource(R.drawable.icon_tool_camera_pressed);
            homeButton.setImageResource(R.drawable.icon_tool_setting_press);
        } else {
            toolHandle.setBackgroundResource(R.drawable.icon_tool_handle_up);

            cameraButton.setImageResource(R.drawable.icon_tool_camera_normal);
            homeButton.setImageResource(R.drawable.icon_tool_setting);
        }

    }

    /**
     * Used while the message panel is shown: the pressed-style camera and setting images are
     * always set, and the handle switches to light only when slidingPanel.c() is false.
     */
    void applyPressedUi() {
        updateStatusBar();
        revertBrandWorkaround();
        if (!slidingPanel.c()) {
            toolHandle.setBackgroundResource(R.drawable.icon_tool_handle_up_light);//将toolHandler背景换成浅色
        }
        cameraButton.setImageResource(R.drawable.icon_tool_camera_pressed);
        homeButton.setImageResource(R.drawable.icon_tool_setting_press);
    }

    /**
     * Undoes bindStatusIcons: the Wi-Fi receiver is unregistered and the phone listener is
     * detached with LISTEN_NONE. onDestroy calls it exactly once.
     */
    void unregisterPhoneListeners() {
        unregisterReceiver(this.wifiStateReceiver);

        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(this.phoneListener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Animates everything moved by the swipe back over 200 ms: panel and buttons to x 0, tool
     * panel to y 0, wallpaper alpha to 1. It then recycles the tracker, so the next armed gesture
     * must obtain a new one.
     */
    void cancelSwipe() {
        ViewPropertyAnimator.animate(mainPanel).translationX(0f).setDuration(200).start();
        ViewPropertyAnimator.animate(cameraButton).translationX(0f).setDuration(200).start();
        ViewPropertyAnimator.animate(homeButton).translationX(0f).setDuration(200).start();
        ViewPropertyAnimator.animate(toolPanel).translationY(0f).setDuration(200).start();
        ViewPropertyAnimator.animate(wallpaperView).alpha(1f).setDuration(200).start();

        refreshToolHandle();


        swipeArmed = false;
        velocityTracker.recycle();
        dragging = false;
    }

    /**
     * Picks the handle image from isDarkTheme, matching the rest of the status and clock coloring.
     */
    public void refreshToolHandle() {
        boolean bright = isDarkTheme();
        toolHandle.setBackgroundResource(bright ? R.drawable.icon_tool_handle_up : R.drawable.icon_tool_handle_up_light);
    }

    /**
     * Same intent flags as openSettingsAndFinish, but this activity stays alive.
     */
    public void openAppHome() {
        Intent appHomeIntent = new Intent(this, AppHomeActivity.class);
        appHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(appHomeIntent);
    }

    /**
     * The torch runs through cameraSurface, so it is stopped before AndroidUtils.openCamera is
     * called; the tool buttons are redrawn afterwards.
     */
    public void resetToolsState() {

        stopTorch();

        AndroidUtils.openCamera(this);
        //we must collapse the sliding up panel
        this.slidingPanel.b_4();
        refreshAllToolButtons();
    }

    /**
     * Disables the GuideActivity component only when its state is default or enabled.
     * DONT_KILL_APP keeps the running process alive, and any exception is printed and ignored.
     */
    private void disableGuideActivity() {
        try {
            PackageManager pm = getPackageManager();
            if (pm != null) {
                ComponentName componentName = new ComponentName(this, GuideActivity.class);
                int componentEnabledSetting = pm.getComponentEnabledSetting(componentName);
                if (componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT ||
                        componentEnabledSetting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                    pm.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the status icons, then starts Wi-Fi state broadcasts and signal strength callbacks;
     * unregisterPhoneListeners must be called later to release both.
     */
    void bindStatusIcons() {
        this.wifiIcon = (ImageView) this.rootView.findViewById(R.id.img_wifi);
        this.signalIcon = (ImageView) this.rootView.findViewById(R.id.img_signal);
        this.batteryIcon = (ImageView) this.rootView.findViewById(R.id.img_battery);
        this.batteryChargingView = (BatteryView) this.rootView.findViewById(R.id.img_battery_charging);


        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        registerReceiver(this.wifiStateReceiver, filter);

        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        tm.listen(this.phoneListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    /**
     * Redraws signal, Wi-Fi and battery icons from the stored levels, choosing dark variants when
     * isDarkTheme is true.
     */
    public void updateStatusBar() {
        final boolean isBrightWallpaper = isDarkTheme();

        // A negative level, for example before any signal callback has arrived, shows the fixed
        // zero-bars drawable instead of a level-list entry.
        if (this.signalLevel < 0) {
            this.signalIcon.setImageResource(isBrightWallpaper ? R.drawable.stat_sys_signal_dark_0 : R.drawable.stat_sys_signal_0);
        } else {
            this.signalIcon.setImageResource(isBrightWallpaper ? R.drawable.level_signal_dark : R.drawable.level_signal);
            this.signalIcon.setImageLevel(this.signalLevel);
        }

        // The Wi-Fi level is read fresh here, and clamped at 0 before use as a drawable level,
        // since a negative level would otherwise reach setImageLevel.
        if (isWifiConnected()) {
            this.wifiLevel = AndroidUtils.getWifiSignalLevel(this);
            this.wifiIcon.setImageResource(isBrightWallpaper ? R.drawable.level_wifi_dark : R.drawable.level_wifi);
            this.wifiIcon.setImageLevel(Math.max(0, this.wifiLevel));
            this.wifiIcon.setVisibility(View.VISIBLE);
        } else {
            this.wifiIcon.setVisibility(View.GONE);
        }

        // While charging, the static icon is hidden and the BatteryView shows the clamped 0 to 4
        // frame from toBatteryFrame in the theme's mode.
        if (this.batteryCharging) {
            this.batteryIcon.setVisibility(View.GONE);
            this.batteryChargingView.setVisibility(View.VISIBLE);
            this.batteryChargingView.setBatteryLevel(toBatteryFrame(this.batteryLevel));
            this.batteryChargingView.setCurrentUI(isDarkTheme() ? BatteryView.MODE_DARK
                    : BatteryView.MODE_NORMAL);
        } else {
            // When not charging, the raw battery level goes straight to the level-list drawable,
            // with no frame conversion.
            final int level = this.batteryLevel;
            this.batteryIcon.setVisibility(View.VISIBLE);
            this.batteryChargingView.setVisibility(View.GONE);
            this.batteryIcon.setImageResource(isBrightWallpaper ? R.drawable.level_battery_dark
                    : R.drawable.level_battery);
            this.batteryIcon.setImageLevel(level);
        }
    }

    /**
     * When torchOn and the hardware state differ, nothing is toggled; onToggleDone brings torchOn
     * back in line.
     */
    public void syncTorch() {
        final boolean hw = this.collapseStatusBar();
        // If and only if the torch's state matches what we think it is
        // -- we toggle the torch.
        if (torchOn == hw) {
            if (hw) {
                stopTorch();
            } else {
                startTorch();
            }
        }
    }

    /**
     * The button's selected state, set in onToggleDone, decides which images are shown.
     */
    public void refreshTorchButton() {
        boolean btnTorchOn = this.torchButton.isSelected();
        setToolButtonState(findViewById(R.id.btn_torch), btnTorchOn,
                R.drawable.btn_tool_on, R.drawable.btn_tool_off,
                R.drawable.btn_tool_torch_on, R.drawable.btn_tool_torch_off);
    }

    /**
     * Airplane mode and Wi-Fi are read from the system on each call, so the buttons reflect
     * changes made outside this screen.
     */
    public void refreshAllToolButtons() {
        refreshTorchButton();
        refreshWifiButton();

        boolean btnAirPlaneOn = AndroidUtils.isAirplaneModeOn(this);

        setToolButtonState(findViewById(R.id.btn_flight), btnAirPlaneOn,
                R.drawable.btn_tool_on_stateless,
                R.drawable.btn_tool_off_stateless,
                R.drawable.btn_tool_flight_on, R.drawable.btn_tool_flight_off);
    }

    /**
     * Reads the live Wi-Fi enabled flag from WifiManager and shows the matching on or off images.
     */
    public void refreshWifiButton() {
        // wifi
        boolean btnWifiOn = ((WifiManager) getSystemService(WIFI_SERVICE))
                .isWifiEnabled();
        setToolButtonState(findViewById(R.id.btn_wifi), btnWifiOn,
                R.drawable.btn_tool_on_stateless,
                R.drawable.btn_tool_off_stateless,
                R.drawable.btn_tool_wifi_on, R.drawable.btn_tool_wifi_off);
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space, so nothing shifts when the buttons
     * return.
     */
    public void setToolButtonsVisible(boolean visible) {
        this.cameraButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.homeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        this.slidePanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Reports the settings click, opens AppHomeActivity, then finishes this screen.
     */
    public void openSettingsAndFinish() {

        ErrorReporter.report("lock_feed", "click_lockscreen_btn", "setting", null);

        Intent appHomeIntent = new Intent(this, AppHomeActivity.class);
        appHomeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appHomeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.startActivity(appHomeIntent);
        finish();
    }

    /**
     * Shows or hides the message panel state. The immediate flag suppresses the clear controls and
     * date shift, and stops the guide from being hidden; the mask fade and themed UI run on both
     * paths.
     */
    public void setMessagePanelShown(final boolean shown, boolean immediate) {
        // The clear button, separator and confirm button all appear only on a shown, non-immediate
        // call.
        final int clearButtonVis = shown && !immediate ? View.VISIBLE : View.GONE;
        final int separatorVis = shown && !immediate ? View.VISIBLE : View.GONE;
        final int confirmBtnVis = shown && !immediate ? View.VISIBLE
                : View.GONE;
        this.clearMessagesButton.setVisibility(clearButtonVis);
        this.separatorTop.setVisibility(separatorVis);

        this.confirmClearButton.setVisibility(confirmBtnVis);

        // The 30 dp top padding is dropped while the clear controls show. The translation
        // animators start at a 30 dp offset and end at 0, so the panel's position is continuous
        // and it slides into its new place.
        final int targetPadding = DensityUtil.dpToPx(this, 30);
        datePanel.setPadding(0, (shown && !immediate) ? 0 : targetPadding, 0, 0);

        if (shown && !immediate) {
            // On show the date panel starts 30 dp lower, where the removed padding left it, and
            // slides up in 300 ms; the list is made invisible and the separator hidden as it
            // starts.
            if (!this.clearPanelShown) {
                this.datePanelSlideIn = ObjectAnimator.ofFloat(datePanel,
                        "translationY", targetPadding, 0)
                        .setDuration(300);
                this.datePanelSlideIn.addListener(new DatePanelSlideInListener(this));

                datePanelSlideIn.start();
                this.messageList.setVisibility(View.INVISIBLE);
                this.separatorTop.setVisibility(View.GONE);

                this.clearPanelShown = true;
            }
        } else {
            // On hide the restored padding pushes content down 30 dp, so the slide starts at -30
            // dp and settles at 0.
            if (this.clearPanelShown) {
                this.datePanelSlideOut = ObjectAnimator.ofFloat(datePanel, "translationY",
                        -targetPadding, 0).setDuration(300);
                datePanelSlideOut.start();

                this.clearPanelShown = false;
            }
        }

        // Stored before the theme work below, because applyPressedUi and restoreNormalUi call
        // isDarkTheme, which reads this flag.
        this.messagePanelShown = shown;

        if (shown) {
            // The guide stays visible on the immediate path, which is how showGuideIfNeeded keeps
            // it on screen.
            if (!immediate) {
                this.guidePanel.setVisibility(View.GONE);
            }
            applyPressedUi();
            // A running fade-out is cancelled first, so only one animator drives the mask alpha.
            if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
                fadeOutAnimator.cancel();
            }
            ViewHelper.setAlpha(separatorTop, 1f);
            this.blurWallpaperView.setVisibility(View.VISIBLE);

            // Duration scales with the remaining alpha gap: a mask at 0.25 needs 0.75 of the way
            // to 1, so the fade takes 300 ms; a mask already at 1 gets a 0 ms fade.
            float curAlpha = ViewHelper.getAlpha(this.wallpaperMask);
            float range = Math.abs(curAlpha - 1f);
            long duration = (long) (400 * range);
            this.fadeInAnimator = ValueAnimator.ofFloat(curAlpha, 1f).setDuration(duration);
            fadeInAnimator.addUpdateListener(new FadeInUpdateListener(this));
            fadeInAnimator.addListener(new ShowAlphaEndListener(this));

            fadeInAnimator.start();

            // The clear button sits in place and the confirm button waits slideDistance to the
            // side, ready for the swap animation.
            ViewHelper.setTranslationX(this.clearMessagesButton, 0);
            ViewHelper.setTranslationX(confirmClearButton, slideDistance);
        } else {

            // Restores the resting UI and cancels any fade-in before fading the mask out.
            restoreNormalUi();
            if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
                fadeInAnimator.cancel();
            }

            this.wallpaperView.setVisibility(View.VISIBLE);

            // Same proportional timing as the fade-in: from alpha 0.5 down to 0 takes 200 ms.
            float curAlpha = ViewHelper.getAlpha(wallpaperMask);
            float range = Math.abs(curAlpha - 0f);
            long duration = (long) (400 * range);
            this.fadeOutAnimator = ValueAnimator.ofFloat(curAlpha, 0f).setDuration(duration);
            fadeOutAnimator.addUpdateListener(new AlphaUpdateListener(this));
            fadeOutAnimator.addListener(new HideAlphaEndListener(this));
            fadeOutAnimator.start();
        }
    }

    /**
     * Starts the deferred task 400 ms after onCreate; removing it with cancelDeferredStart keeps
     * it from running after destroy.
     */
    void scheduleDeferredStart() {
        this.uiHandler.postDelayed(this.deferredStartTask, 400);
    }

    void cancelDeferredStart() {
        this.uiHandler.removeCallbacks(this.deferredStartTask);
    }

    //设置界面动画
    private AlphaAnimation createFadeAnimation(boolean p) {
        // True fades in (0 to 1) and false fades out; 400 ms with fillAfter, so the view keeps the
        // final alpha.
        AlphaAnimation trAnimation;
        if (p) {
            trAnimation = new AlphaAnimation(0, 1);
        } else {
            trAnimation = new AlphaAnimation(1, 0);
        }

        trAnimation.setDuration(400);
        trAnimation.setFillAfter(true);
        trAnimation.setRepeatCount(0);
        trAnimation.setRepeatMode(0);

        return trAnimation;
    }

    //设置界面动画
    private AnimationSet createDelayedSetAnimation(int delay) {
        // Slide and fade directions come from the collapsed field at call time: while collapsed,
        // the view slides in from +0.65 and fades in; otherwise it slides out to +0.65 and fades
        // out. The delay applies to the whole set.
        TranslateAnimation trAnimation = createSlideBackAnimation(this.collapsed);
        AlphaAnimation alphaAnimation = createFadeAnimation(this.collapsed);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setStartOffset(delay);
        animationSet.setFillAfter(true);

        animationSet.addAnimation(trAnimation);
        animationSet.addAnimation(alphaAnimation);

        return animationSet;
    }

    //设置界面动画
    private TranslateAnimation createSlideAnimation(boolean transAnimationPara) {
        // True moves from 0 to -65% of the parent width, false returns from -65% to 0,
        // horizontally only, over 400 ms.
        TranslateAnimation trAnimation;
        if (transAnimationPara) {
            trAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -0.65f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
        } else {
            trAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_PARENT, -0.65f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
        }

        trAnimation.setDuration(400);
        trAnimation.setFillAfter(true);
        trAnimation.setRepeatCount(0);
        trAnimation.setRepeatMode(0);

        return trAnimation;
    }

    //设置界面动画
    private AnimatorSet createSlideFadeAnimation(View targetView, int offset1, int offset2,
                                                 int mainDuration, int startOffset) {
        // Slides along x from offset1 to offset2 over mainDuration.
        final ObjectAnimator transAnimation = ObjectAnimator.ofFloat(targetView,
                "translationX", offset1, offset2)
                .setDuration(mainDuration);

        // The fade lasts 150 ms longer than the slide, so the view is still brightening just after
        // it stops moving. startOffset is not applied to either animator.
        final ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(targetView,
                "alpha", 0f, 1f)
                .setDuration(mainDuration + 150);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.playTogether(transAnimation, alphaAnimation);

        return animatorSet;
    }

    //设置界面动画
    private TranslateAnimation createSlideBackAnimation(boolean p) {
        // True slides in from +65% of the parent width to 0, false slides out from 0 to +65%; it
        // pairs with createSlideAnimation, which moves the summary the other way.
        TranslateAnimation animation;
        if (p) {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                    0.65f, Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
        } else {
            animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT,
                    0.0f, Animation.RELATIVE_TO_PARENT, 0.65f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f);
        }

        animation.setDuration(400);
        animation.setFillAfter(true);
        animation.setRepeatCount(0);
        animation.setRepeatMode(0);

        return animation;
    }

    /**
     * Handed to BatteryMonitor.attach in onCreate and released by detach in onDestroy.
     */
    final BatteryListener batteryListener = new BatteryStateListener(this);

    final BroadcastReceiver wifiStateReceiver = new WifiStateReceiver(this);


    final PhoneStateListener phoneListener = new SignalStrengthListener(this);

    final Runnable deferredStartTask = new DeferredStartRunnable(this);

    /**
     * Registered in onCreate for time ticks and system dialog closes, and unregistered in
     * onDestroy.
     */
    private final BroadcastReceiver timeTickReceiver = new ScreenEventReceiver(this);

    /**
     * The list is bound and the observer registered before start, so the first adapter changes
     * reach this activity.
     */
    void initMessageList() {
        this.messageManager.bindListView(this.messageList);
        this.messageManager.registerObserver(this.adapterObserver);
        this.messageManager.start();
        // The mask starts fully transparent so the first show or hide fade runs from a known
        // alpha.
        ViewHelper.setAlpha(this.wallpaperMask, 0f);
        // The panel starts open only if messages are already waiting; an empty adapter gives the
        // hidden state with its fade-out.
        showMessagePanel(this.messageAdapter.getCount() > 0);
        ViewHelper.setTranslationX(this.clearMessagesButton, 0);
        ViewHelper.setTranslationX(this.confirmClearButton, slideDistance);
        this.clearMessagesButton.setOnClickListener(new ClearClickListener(this));
        this.confirmClearButton.setOnClickListener(new ClearConfirmClickListener(this));
        this.messageList.setLockScreenListViewListener(new ListViewListener(this));
        this.messageList.setOnItemClickListener(new MessageItemClickListener(this));
    }

    /**
     * Wires each tool button to its listener and keeps the torch button for onToggleDone and
     * refreshTorchButton, then draws the initial on and off states.
     */
    void initToolButtons() {
        findViewById(R.id.btn_flight).setOnClickListener(new FlightClickListener(this));

        findViewById(R.id.btn_wifi).setOnClickListener(new WifiClickListener(this));

        findViewById(R.id.btn_calc).setOnClickListener(new CalcClickListener(this));

        this.torchButton = (ImageButton) findViewById(R.id.btn_torch);
        this.torchButton.setOnClickListener(new TorchClickListener(this));

        findViewById(R.id.btn_setting).setOnClickListener(new SettingClickListener(this));

        findViewById(R.id.btn_camera_bottom).setOnClickListener(new CameraClickListener(this));

        refreshAllToolButtons();
    }

    @Override
    protected void onActivityResult(int requestCode,
                                    int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @SuppressLint({ "InflateParams", "DefaultLocale" })
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Times onCreate; sw.logElapsed below reports the elapsed time once setup up to the first
        // report is done.
        Stopwatch sw = new Stopwatch();

        super.onCreate(savedInstanceState);

        // Touch thresholds are captured once here; dispatchTouchEvent depends on them for the drag
        // and fling decisions.
        final ViewConfiguration configuration = ViewConfiguration.get(this);

        this.touchSlop = configuration.getScaledTouchSlop();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        // Dimensions are converted from dp at creation time, so they scale with the device
        // density.
        this.edgeMarginPx = DensityUtil.dpToPx(this, 30);
        this.slideDuration = 150;
        this.slideDistance = DensityUtil.dpToPx(this, 200);

        // The title feature must be requested before setContentView, which comes later in this
        // method.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFormat(PixelFormat.RGBA_8888);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DITHER);

        // SHOW_WHEN_LOCKED lets the window appear over the keyguard and DISMISS_KEYGUARD asks the
        // system to dismiss it; each is wrapped separately so one failure does not skip the other.
        try {
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Devices whose Build.BRAND contains a certain lowercase vendor string do not get the
        // system bar background flag.
        if (!Build.BRAND.toLowerCase().contains("samsung")) {
            this.getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        rootView = (ViewGroup) inflater.inflate(R.layout.activity_lock_screen, null);
        this.setContentView(rootView);

        // The torch surface is created here but only added to cameraContainer while the torch
        // runs.
        cameraSurface = new CameraSurfaceView(this);
        cameraSurface.setICameraSurfaceView(this);
        cameraContainer = (RelativeLayout) this.findViewById(R.id.contain_camerapreview);

        onBkPanel = (ViewGroup) rootView.findViewById(R.id.panel_on_bk);
        mainPanel = (ViewGroup) rootView.findViewById(R.id.panel_main);
        topBarPanel = (ViewGroup) rootView.findViewById(R.id.panel_top_bar);
        guidePanel = (ViewGroup) rootView.findViewById(R.id.panel_guide);
        timePanel = (ViewGroup) rootView.findViewById(R.id.panel_time);
        weatherPanel = (ViewGroup) rootView.findViewById(R.id.panel_weather);
        weatherClickPanel = (ViewGroup) rootView.findViewById(R.id.panel_weather_click);
        datePanel = (ViewGroup) rootView.findViewById(R.id.layout_date);

        temperaturePanel = (ViewGroup) rootView.findViewById(R.id.temperature_weather);
        windHumidityPanel = (ViewGroup) rootView.findViewById(R.id.windspeed_humidity);
        weatherOnePanel = (ViewGroup) rootView.findViewById(R.id.weather_one);
        weatherTwoPanel = (ViewGroup) rootView.findViewById(R.id.weather_two);
        weatherThreePanel = (ViewGroup) rootView.findViewById(R.id.weather_three);
        cityOnePanel = (ViewGroup) rootView.findViewById(R.id.geographic_city_one);
        cityTwoPanel = (ViewGroup) rootView.findViewById(R.id.geographic_city_two);
        partingPanel = (ViewGroup) rootView.findViewById(R.id.weather_parting);

        wallpaperView = (MoveableImageView) rootView.findViewById(R.id.img_bk);
        blurWallpaperView = (MoveableImageView) rootView.findViewById(R.id.img_bk_blur);
        wallpaperMask = (ImageView) rootView.findViewById(R.id.img_bk_mask);
        toolMask = rootView.findViewById(R.id.img_tool_mask);
        wallpaperMask.setBackgroundColor(getResources().getColor(R.color.lockscreen_mask_color));

        hourTens = (TextView) rootView.findViewById(R.id.txt_time_hour0);
        hourOnes = (TextView) rootView.findViewById(R.id.txt_time_hour1);
        minuteTens = (TextView) rootView.findViewById(R.id.txt_time_minute0);
        minuteOnes = (TextView) rootView.findViewById(R.id.txt_time_minute1);
        dateText = (TextView) rootView.findViewById(R.id.txt_date);
        clearMessagesButton = rootView.findViewById(R.id.btn_message_clear);
        confirmClearButton = rootView.findViewById(R.id.btn_message_clear_confirm);
        separatorTop = rootView.findViewById(R.id.img_separator_list_top);

        messageList = (LockScreenListView) this.findViewById(R.id.list_message);

        slidePanel = (ViewGroup) rootView.findViewById(R.id.panel_slide_view);
        slidingPanel = (SlidingUpPanelLayout) rootView.findViewById(R.id.layout_sliding_up);

        toolPanel = (ViewGroup) rootView.findViewById(R.id.panel_tool);
        toolHandle = (ImageButton) rootView.findViewById(R.id.btn_tool_handle);
        cameraButton = (ImageButton) rootView.findViewById(R.id.btn_camera_bottom);
        homeButton = (ImageButton) rootView.findViewById(R.id.btn_apphome_bottom);
        toolBlurView = (BlurView) rootView.findViewById(R.id.img_tool_bk);


        // The three dots and the arrow of the slide hint, animated together as one wave.
        View[] slideViews = new View[] {
                slidePanel.findViewById(R.id.img_slide_dot_0),
                slidePanel.findViewById(R.id.img_slide_dot_1),
                slidePanel.findViewById(R.id.img_slide_dot_2),
                slidePanel.findViewById(R.id.img_slide_arrow)};

        // With four views the factor is 0.25, each view's share of the 0 to 1 progress.
        final float factor = 1f / slideViews.length;

        ValueAnimator slideAnimator = ValueAnimator.ofFloat(0, 1);
        slideAnimator.setInterpolator(Interpolators.getLinearInterpolator());
        slideAnimator.setDuration(800);

        // The resting alpha is (1 - 0.25) squared = 0.5625; ResetScaleEndListener receives the
        // same value.
        float initialAlpha = (float) Math.pow(1 - factor, 2);
        for (int i = 0; i < slideViews.length; i++) {
            View iv = slideViews[i];
            ViewHelper.setAlpha(iv, initialAlpha);
            ViewHelper.setScaleX(iv, 1f);
            ViewHelper.setScaleY(iv, 1f);
        }
        // The 800 ms linear slide animator is not started here; it is handed to the shimmer's
        // restart listener together with the shimmer timing.
        slideAnimator.addUpdateListener(new WaveScaleUpdateListener(this,
                slideViews,
                factor));
        slideAnimator.addListener(new ResetScaleEndListener(this,
                slideViews,
                initialAlpha));

        // The first refresh is posted, not run inline, so it runs after onCreate returns.
        ActivityRefreshTask refreshTask = new ActivityRefreshTask(this);
        this.mainHandler.post(refreshTask);

        ShimmerTextView slideLabel = (ShimmerTextView) rootView.findViewById(R.id.txt_slide_view);
        // Runs the shimmer on the slide label over 3200 ms, with AnimationRestartListener holding
        // both timings.
        final AnimationTiming shimmerTiming = new AnimationTiming();
        shimmerTiming.setDuration(3200);
        shimmerTiming.setTarget(slideLabel);
        shimmerTiming.setListener(
                new AnimationRestartListener(this,
                        slideAnimator,
                        shimmerTiming));

        findViewById(R.id.img_tool_mask).setOnClickListener(new ToolClickListener(this));

        this.slidingPanel.setPanelSlideListener(new PanelSlideCallbacks(this));

        this.cameraButton.setOnTouchListener(new CameraSlideTouchListener(this));

        this.homeButton.setOnTouchListener(new SlideTouchListener(this));

        // The sharp and blurred wallpapers come from the cache and are assigned once; the mask
        // between them is faded by setMessagePanelShown.
        this.wallpaperDrawable = WallpaperCache.getInstance().getWallpaperDrawable();

        this.blurDrawable = WallpaperCache.getInstance().getBlurredWallpaperDrawable();

        this.wallpaperView.setImageDrawable(this.wallpaperDrawable);

        this.blurWallpaperView.setImageDrawable(this.blurDrawable);

        // Weather views must be bound before any theme or weather update, and updateClock fills
        // the digits so later updates can compare against the shown text.
        bindWeatherViews();
        updateClock();

        // ACTION_TIME_TICK is delivered every minute only to receivers registered in code, which
        // is why this filter is registered here rather than declared elsewhere.
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        filter.addAction(Intent.ACTION_TIME_TICK);

        this.registerReceiver(this.timeTickReceiver, filter);

        // Status icons, then messages, then tool buttons: setMessagePanelShown in initMessageList
        // calls updateStatusBar, which needs the status icons bound first.
        bindStatusIcons();
        initMessageList();
        initToolButtons();
        // Deferred work is scheduled last, so it runs after the view setup above is finished.
        scheduleDeferredStart();
        ErrorReporter.report("lock_feed", "lock_screen", "create_lockscreen",
                null);

        sw.logElapsed();

        // The monitor feeds batteryListener until onDestroy detaches it.
        batteryMonitor = new BatteryMonitor();
        batteryMonitor.attach(this, batteryListener);

        weatherClickPanel.setOnTouchListener(new WeatherTouchListener(this));
        weatherClickPanel.setOnClickListener(new WeatherClickListener(this));
        datePanel.setOnTouchListener(new DateTouchListener(this));
        datePanel.setOnClickListener(new DateClickListener(this));

        // InfoLoopService is started with each lock screen creation and stopped in onDestroy with
        // the same intent.
        infoLoopIntent = new Intent(this, InfoLoopService.class);
        startService(infoLoopIntent);

        // The event is sent only when a device id is available; it carries that id under the
        // "imei" key.
        if (StringUtils.isNotEmpty(DeviceInfo.getInstance().getDeviceId())) {
            Map<String, String> data = new HashMap<>();
            data.put("action", "activity");
            data.put("imei", DeviceInfo.getInstance().getDeviceId());
            EventData eventData = new EventData(data);
            ChannelMgr.getInstance().send(eventData);
        }

        // The preference flag limits the tracking event to the first creation on this install.
        if(!PreferenceHelper.getBoolean("key_appsflyer_locked")) {
            AppsFlyerLib.sendTrackingWithEvent(getApplicationContext(), "locked", "");
            PreferenceHelper.putBoolean("key_appsflyer_locked", true);
        }

        // GuideActivity is disabled unless the AndroidUtils device check returns true.
        if(!AndroidUtils.isHuaweiOrXiaomi(this)) {
            disableGuideActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resumes the manager paused by showGuideIfNeeded, so it is not left paused after this
        // screen is gone.
        if (this.messageManager.isPaused()) {
            this.messageManager.resume();
        }
        // Each unregister here pairs with a register in onCreate; calling unregisterReceiver
        // without the matching register would throw.
        this.unregisterReceiver(this.timeTickReceiver);
        this.messageManager.unregisterObserver(this.adapterObserver);

        this.unregisterPhoneListeners();
        this.cancelDeferredStart();

        // When the manager's state is 0, handlers are attached with this activity and the message
        // list.
        if (this.messageManager.getState() == 0) {

            this.messageManager.attachHandlers(this, this.messageList);
        }

        this.batteryMonitor.detach(this);
        stopService(infoLoopIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back, home, menu and search are consumed without action, so they do not reach the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                || keyCode == KeyEvent.KEYCODE_HOME
                || keyCode == KeyEvent.KEYCODE_MENU
                || keyCode == KeyEvent.KEYCODE_SEARCH) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the clock and weather summary, and collapses any expanded details, so the next
        // resume can play the entrance animation from a blank screen.
        timePanel.setVisibility(View.INVISIBLE);
        dateText.setVisibility(View.INVISIBLE);
        weatherPanel.setVisibility(View.INVISIBLE);
        cityOnePanel.setVisibility(View.INVISIBLE);

        animateTimePanelsOut();

        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        // The locker state is released only when no call is ringing or active.
        if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
            this.lockerState.unlock();
        }


        // Stops the torch before redrawing its button, then stops motion-driven wallpaper
        // movement.
        stopTorch();

        refreshTorchButton();

        stopTicking();
    }

    /**
     * onStart, onRestart and onPostResume each finish the activity while MainApplication reports
     * an active call.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (MainApplication.getInstance().isCallActive()) {
            finish();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        if (MainApplication.getInstance().isCallActive()) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The entrance animation runs only on API 16 and later; earlier versions show the panels
        // without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startEntranceAnimation();
        }
        timePanel.setVisibility(View.VISIBLE);
        dateText.setVisibility(View.VISIBLE);
        if (this.showPanelsAnimated) {
            this.weatherPanel.setVisibility(View.VISIBLE);
            this.cityOnePanel.setVisibility(View.VISIBLE);
        }

        // Pairs with the unlock in onPause, then refreshes the messages; colors are reset unless
        // the message panel was marked open.
        this.lockerState.lock();
        this.messageManager.refreshCurrent();
        if (!this.messagePanelOpen) {
            this.messageManager.refreshColors(false);
        }

        // Resets the tool drawer and hides its blur view at translation 0 on each resume.
        if (this.slidingPanel != null) {
            this.slidingPanel.b_4();
            ViewHelper.setTranslationY(this.toolBlurView, 0);
            this.toolBlurView.setVisibility(View.INVISIBLE);
        }

        // A new sensor is registered here; stopTicking in onPause releases it.
        startTicking();

        ErrorReporter.report("lock_feed", "lock_screen", "display_lockscreen",
                null);

        // Ensures each visible session begins with the torch off.
        stopTorch();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (MainApplication.getInstance().isCallActive()) {
            finish();
        }


    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        return super.onTouchEvent(event);
    }

    /**
     * Hit-tests each down touch to decide whether it arms the swipe. While armed, every event
     * drives the swipe and is consumed here; otherwise events go through the normal dispatch.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();
        int x2 = (int) ev.getX();
        int y2 = (int) ev.getY();


        // r1 records that this down touch was used to swap the confirm button back, so it must not
        // also arm the swipe.
        boolean r1 = false;
        // a tap outside the visible confirm button slides it back and restores the clear button
        if (ev.getAction() == MotionEvent.ACTION_DOWN &&
                confirmClearButton.getVisibility() == View.VISIBLE &&
                ViewHelper.getTranslationX(confirmClearButton) == 0) {

            // The hit rect is in parent coordinates while x2 and y2 are window coordinates, so the
            // check assumes they match for this button.
            this.confirmClearButton.getHitRect(this.hitRect);
            if (!this.hitRect.contains(x2, y2)) {

                // Confirm slides out by slideDistance, then the clear button slides back from
                // slideDistance to 0, each over slideDuration (150 ms), one after the other.
                ObjectAnimator hAnim = ObjectAnimator.ofFloat(confirmClearButton, "translationX", 0, slideDistance).setDuration(slideDuration);
                ObjectAnimator hAnim2 = ObjectAnimator.ofFloat(clearMessagesButton, "translationX", slideDistance, 0).setDuration(slideDuration);
                AnimatorSet confirmClearAnim = new AnimatorSet();
                confirmClearAnim.playSequentially(hAnim, hAnim2);
                confirmClearAnim.start();
                r1 = true;
            }

        }

        // r2 marks a touch on any interactive area: a visible message row, the camera, home, clear
        // or confirm buttons, the tool panel, the top bar, the guide when visible, the weather
        // area or the date panel.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            boolean inMessageList = false;
            boolean r2 = false;

            // Rows are tested only when the list has children and the touch is inside the list; a
            // touch in blank list space does not count as a row.
            if (messageList.getChildCount() > 0) {
                messageList.getGlobalVisibleRect(this.hitRect);
                if (this.hitRect.contains(x2, y2)) {
                    for (int i = 0; i < messageList.getChildCount(); i++) {
                        View child = messageList.getChildAt(i);
                        child.getGlobalVisibleRect(this.hitRect);
                        if (this.hitRect.contains(x2, y2)) {
                            inMessageList = true;
                            r2 = true;
                            break;
                        }
                    }
                }
            }

            // touches on interactive areas never start the unlock swipe
            if (!r2) {

                this.cameraButton.getGlobalVisibleRect(this.hitRect);
                if (this.hitRect.contains(x2, y2)) {

                    r2 = true;
                } else {

                    this.homeButton.getGlobalVisibleRect(this.hitRect);
                    if (this.hitRect.contains(x2, y2)) {

                        r2 = true;
                    } else {

                        this.clearMessagesButton.getGlobalVisibleRect(this.hitRect);
                        if (this.hitRect.contains(x2, y2)) {

                            r2 = true;
                        } else {
                            this.confirmClearButton.getGlobalVisibleRect(this.hitRect);
                            if (this.hitRect.contains(x2, y2)) {

                                r2 = true;
                            } else {
                                this.toolPanel.getGlobalVisibleRect(this.hitRect);
                                if (this.hitRect.contains(x2, y2)) {

                                    r2 = true;
                                } else {
                                    this.topBarPanel.getGlobalVisibleRect(this.hitRect);
                                    if (this.hitRect.contains(x2, y2)) {

                                        r2 = true;
                                    } else {

                                        this.guidePanel.getGlobalVisibleRect(this.hitRect);
                                        if (this.guidePanel.getVisibility() == View.VISIBLE
                                                && this.hitRect.contains(x2, y2)) {

                                            r2 = true;
                                        } else {
                                            this.weatherClickPanel.getGlobalVisibleRect(this.hitRect);
                                            if (this.hitRect.contains(x2, y2)) {

                                                r2 = true;
                                            } else {

                                                this.datePanel.getGlobalVisibleRect(this.hitRect);
                                                if(this.hitRect.contains(x2, y2)) {
                                                    r2 = true;
                                                }

                                            }

                                        }

                                    }

                                }

                            }
                        }

                    }

                }
            }

            // Arming also needs slidingPanel.c() false and the tool mask not showing.
            if (!r2 && !r1 && !this.slidingPanel.c() && this.toolMask.getVisibility() != View.VISIBLE) {

                this.swipeArmed = true;
            }

            // Touching a message row while the panel is marked open clears that mark and refreshes
            // message colors.
            if (this.messagePanelOpen && inMessageList && !this.slidingPanel.c()) {
                this.messagePanelOpen = false;
                this.messageManager.refreshColors(false);
            }

        }

        // Translating mainPanel moves the whole clock, weather and message content together.
        ViewGroup panelSlideOut = this.mainPanel;

        // The trigger offset is 0 dp, so the zero-duration animators below reset all three views
        // to x 0.
        int triggerSize = DensityUtil.dpToPx(this, 0);

        // Screen width is the full slide distance and the reference for the alpha and release
        // thresholds.
        int displayWidth = DensityUtil.getScreenWidth(this);

        // swipe right on the main panel to unlock
        if (this.swipeArmed) {
            float xvel;

            switch (action) {

                case MotionEvent.ACTION_DOWN:
                    // The DOWN event is not added to the tracker; velocity is computed from MOVE
                    // events only.
                    this.velocityTracker = VelocityTracker.obtain();

                    ObjectAnimator mainPanelFix = ObjectAnimator.ofFloat(panelSlideOut, "translationX", 0, triggerSize).setDuration(0);
                    mainPanelFix.setInterpolator(new DecelerateInterpolator(2.0f));
                    mainPanelFix.start();

                    ObjectAnimator btnCameraFix = ObjectAnimator.ofFloat(cameraButton, "translationX", 0, triggerSize).setDuration(0);
                    btnCameraFix.setInterpolator(new DecelerateInterpolator(2.0f));
                    btnCameraFix.start();

                    ObjectAnimator btnHomeFix = ObjectAnimator.ofFloat(homeButton, "translationX", 0, triggerSize).setDuration(0);
                    btnHomeFix.setInterpolator(new DecelerateInterpolator(2.0f));
                    btnHomeFix.start();

                    // The tool panel drops 14 dp and the handle goes flat, so the drawer looks
                    // disabled during the swipe.
                    ViewPropertyAnimator.animate(toolPanel)
                            .translationY(DensityUtil.dpToPx(this, 14))
                            .setDuration(200)
                            .start();

                    toolHandle.setBackgroundResource(this.isDarkTheme() ? R.drawable.icon_tool_handle_flat : R.drawable.icon_tool_handle_flat_light);

                    this.downX = x2;
                    this.lastX = x2;
                    this.lastY = y2;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Velocity is computed in pixels per second, the same unit as the scaled fling
                    // thresholds.
                    this.velocityTracker.addMovement(ev);
                    this.velocityTracker.computeCurrentVelocity(1000);

                    // Dragging stays off until total horizontal travel exceeds the slop, so small
                    // jitters do not move the panel.
                    if (!this.dragging && Math.abs(x2 - this.downX) > this.touchSlop) {
                        this.dragging = true;
                    }

                    float xdelta = x2 - this.lastX;
                    float ydelta = y2 - this.lastY;
                    this.lastX = x2;
                    this.lastY = y2;

                    float oldX = ViewHelper.getTranslationX(panelSlideOut);

                    // Only mostly horizontal steps move the panel: with xdelta 10 and ydelta 14,
                    // 15 > 14 passes. The translation is clamped at 0, so the panel cannot move
                    // left.
                    if (this.dragging && Math.abs(xdelta) * 1.5f > Math.abs(ydelta)) {
                        float newX = Math.max(0, xdelta + oldX);

                        ViewHelper.setTranslationX(panelSlideOut, newX);
                        ViewHelper.setTranslationX(cameraButton, newX);
                        ViewHelper.setTranslationX(homeButton, newX);

                        // Wallpaper alpha falls from 1.0 at x 0 to 0.95 at half width and 0.9 at
                        // full width.
                        float fVal = 0.9F + (Math.abs(displayWidth - newX) / displayWidth) / 10;
                        ViewHelper.setAlpha(wallpaperView, fVal);
                    }
                    break;
                // Cancel and outside events return everything to rest through cancelSwipe.
                case MotionEvent.ACTION_CANCEL:
                    Log.i("LockScreenOneViewActivity", "Cancel");
                    this.cancelSwipe();
                    break;
                case MotionEvent.ACTION_UP:
                    // Leftward or zero velocity becomes 1 px/s, so the divisions below never
                    // divide by zero or a negative.
                    xvel = Math.max(1, this.velocityTracker.getXVelocity());

                    // Ten times the minimum fling velocity is both the speed a fling must exceed
                    // and the slowest pace used for the exit.
                    int baseVel = this.minFlingVelocity * 10;

                    int baseVel2 = this.minFlingVelocity * 10;

                    // Half the screen width: dragging past it completes the swipe whatever the
                    // speed.
                    int xThres = 2 * displayWidth / 4;

                    // Completes on a fast, long drag (more than 8 slops at over baseVel) or on a
                    // drag past half the screen; anything else springs back. A tap never
                    // completes, since it has no drag and zero distance.
                    if ((this.dragging && (Math.abs(x2 - this.downX) > this.touchSlop * 8) && (xvel > baseVel)) ||
                            (x2 - this.downX > xThres)) {


                        int curX = (int) ViewHelper.getTranslationX(panelSlideOut);

                        // Translation can exceed the width, since MOVE does not cap it; clamping
                        // keeps the remaining distance at 0 or more.
                        if(curX>displayWidth){
                            curX = displayWidth;
                        }

                        // Duration is the shorter of the time at release speed and at the base
                        // speed. Width 1080, x 400, xvel 3000 and baseVel2 500 give 226 and 1360
                        // ms, so the exit takes 226 ms.
                        long delta1 = (long) (1000L * (displayWidth - curX) / xvel);
                        long delta2 = 1000L * (displayWidth - curX) / baseVel2;

                        long delta = Math.min(delta1, delta2);

                        // TouchReleaseListener is attached only to the main panel's animation; the
                        // buttons and wallpaper fade follow on the same duration.
                        ViewPropertyAnimator.animate(panelSlideOut)
                                .translationX(displayWidth)
                                .setDuration(delta)
                                .setInterpolator(Interpolators.getLinearInterpolator())
                                .setListener(new TouchReleaseListener(this));

                        ViewPropertyAnimator.animate(cameraButton)
                                .translationX(displayWidth)
                                .setDuration(delta)
                                .setInterpolator(Interpolators.getLinearInterpolator());

                        ViewPropertyAnimator.animate(homeButton)
                                .translationX(displayWidth)
                                .setDuration(delta)
                                .setInterpolator(Interpolators.getLinearInterpolator());
                        ViewPropertyAnimator.animate(wallpaperView)
                                .alpha(0.9f)
                                .setDuration(delta)
                                .start();
                        // Ends the armed gesture here because cancelSwipe is not called on this
                        // path.
                        this.swipeArmed = false;
                        this.velocityTracker.recycle();
                        this.dragging = false;

                    }else {
                        this.cancelSwipe();
                    }

                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    this.cancelSwipe();
                    break;
            }

            // Returning true here keeps armed gestures from reaching child views.
            return true;
        }
        else {
            // Touches that did not arm the swipe reach the views normally.
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * Called when the torch state changes; it syncs torchOn and the button's selected state from
     * the hardware, then redraws the button.
     */
    @Override
    public void onToggleDone() {

        Log.i("LockScreenOneViewActivity", "onTorchStatusChangedListener isTorchOn():"
                + this.collapseStatusBar());
        this.torchOn = this.collapseStatusBar();
        this.torchButton.setSelected(this.torchOn);
        this.refreshTorchButton();
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ((KeyguardManager) getSystemService(KEYGUARD_SERVICE)).inKeyguardRestrictedInputMode();
    }

    /**
     * The window has no title bar (FEATURE_NO_TITLE), and any title passed in is ignored.
     */
    @Override
    public void setTitle(CharSequence title) {
    }
}
