/*
 * Keeps one process-wide tracker that stamps each hit with the default locale, screen resolution
 * and usage parameters, then forwards it to a HitProcessor. getInstance creates the tracker lazily
 * under the class lock, using the first caller's context. The constructor initializes
 * AppInitializer, ConfigStore and ServiceInitializer before any hit can be processed. process runs
 * under the instance lock, so the usage calls and forwarding for one hit never interleave with
 * another's. LogUtils reaches the logger through peekInstance, and HitSendTask reads the opt-out
 * flag through getInstance.
 */
package unnamed;

import android.content.Context;

import com.google.analytics.tracking.android.GAUsage;
import com.google.analytics.tracking.android.Logger;
import com.google.android.gms.common.util.VisibleForTesting;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Singleton that adds default parameters to hits and hands them to a HitProcessor.
 */
public class AnalyticsTracker extends ParameterHandler {

    /**
     * Guarded by the class lock in both peekInstance and getInstance; stays null until the first
     * getInstance call.
     */
    static private AnalyticsTracker instance;

    private Logger logger;
    private Context appContext;
    private HitProcessor hitConfig;
    /**
     * Boxed and volatile so that HitSendTask, running on another thread, reads the latest value
     * without taking a lock; it starts as false.
     */
    private volatile Boolean appOptOut = false;
    private boolean dryRun;

    final private Map<String, HitDispatcher> trackers = new HashMap<String, HitDispatcher>();

    @VisibleForTesting
    protected AnalyticsTracker(Context context) {
        this(context, TrackerCore.createHitProcessor(context));
    }

    /**
     * Constructor supplying the HitProcessor that receives the hits.
     */
    private AnalyticsTracker(Context context, HitProcessor hitProcessor) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }
        // Only the application context is kept, so the singleton does not hold on to the context
        // the caller passed in, such as an activity.
        appContext = context.getApplicationContext();
        hitConfig = hitProcessor;
        AppInitializer.initialize(appContext);
        ConfigStore.initialize(appContext);
        ServiceInitializer.initialize(appContext);
        logger = new AndroidLogger();
    }

    // package scoped. peek single instance, it could be null.
    static AnalyticsTracker peekInstance() {
        synchronized (AnalyticsTracker.class) {
            return instance;
        }
    }

    /**
     * Retrieves an instance of the {@code Tracker} class using the given context.
     * @param context The context to create a {@code Tracker} with.
     * @return An instance of {@code Tracker}.
     */
    public static AnalyticsTracker getInstance(Context context) {
        synchronized (AnalyticsTracker.class) {
            // Later calls return the existing instance and ignore their context argument.
            if (instance == null) {
                instance = new AnalyticsTracker(context);
            }
            return instance;
        }
    }

    /**
     * Returns the logger instance.
     *
     * @return logger.
     * @see #getInstance(android.content.Context)
     * @see com.google.analytics.tracking.android.Logger
     */
    public Logger getLogger() {
        return logger;
    }

    /**
     * Adds the default locale, screen resolution and usage params to the hit and passes it to the
     * hit processor.
     */
    @Override
    void process(Map<String, String> params) {
        synchronized (this) {
            if (params == null) {
                throw new IllegalArgumentException("hit cannot be null");
            }
            // process default params
            ParamUtils.put(params, "&ul", ParamUtils.formatLocale(Locale.getDefault()));
            // Reads ConfigStore.getInstance(), which the constructor initialized before any hit
            // could arrive.
            ParamUtils.put(params, "&sr", ConfigStore.getInstance().getDouble("&sr"));
            params.put("&_u", GAUsage.a().b());
            GAUsage.a().a_3();
            // The caller's map is changed in place, so the added keys stay in it after this
            // returns.
            hitConfig.process(params);
        }
    }

    /**
     * Sets the dry run mode flag.
     *
     * @param dryRun flag to enable/disable dry run mode.
     */
    public void setDryRun(boolean dryRun) {
        GAUsage.a().a(GAUsage.Field.SET_DRY_RUN);
        this.dryRun = dryRun;
    }

    /**
     * Get dry run mode flag.
     *
     * @return current dry run mode flag.
     * @see #setDryRun(boolean)
     */
    public boolean isDryRun() {
        GAUsage.a().a(GAUsage.Field.GET_DRY_RUN);
        return dryRun;
    }


    /**
     * Returns the app opt-out flag.
     * @return true if the app has opted out; false otherwise.
     */
    public boolean isAppOptOut() {
        GAUsage.a().a(GAUsage.Field.GET_APP_OPT_OUT);
        return appOptOut;
    }
}
