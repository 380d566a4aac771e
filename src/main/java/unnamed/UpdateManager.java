/*
 * Holds process-wide static state for app updates: a parsed UpdateResponse, notification filters
 * and a stat counter. init restores and bumps the counter, loads the filters from resources,
 * registers an UpdateTask on the "appupdate" channel and starts AppConfigManager.
 * parseUpdateResponse turns JSON into the response. Network copies are cached under
 * KEY_UPDATE_STORE and pushed to listeners, while the cached copy is read lazily on first access.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.rendalia.lockscreen.R;
import com.rendalia.net.response.UpdateResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpdateManager {
    private static String statCountKey = "KEY_APPLICATION_STAT_COUNT";
    /**
     * Kept only in memory, so init must load it from PreferenceStore before the first increment,
     * or counting restarts at zero and overwrites the stored value.
     */
    private static long lastStatCount;

    /**
     * 离线广告存储的地方
     */
    public static String imageDir = Environment.getExternalStorageDirectory()
            + "/dotc/ad/image/";
    private static boolean enabled = true;
    private static List<String> notifiFilters = new ArrayList<String>();
    static AppConfigListener twitterListener = new TwitterKeyApplier();

    private static UpdateResponse updateResponse = null;
    private static List<UpdateListener> updateListeners = new ArrayList<UpdateListener>();

    public static UpdateResponse getUpdateResponse() {
        // Reads the cache only while nothing is parsed yet, so this returns null if the cache is
        // empty or cannot be parsed.
        loadCachedUpdate(false);
        return updateResponse;
    }

    /**
     * 获取通知过滤
     */
    public static List<String> getNotifiFilters() {
        return notifiFilters;
    }

    public static void incrementStatCount(Context context) {
        lastStatCount++;
        PreferenceStore.getInstance().putLong(lastStatCount, statCountKey);
    }

    public static void addUpdateListener(UpdateListener listener) {
        updateListeners.add(listener);
    }

    public static void removeUpdateListener(UpdateListener listener) {
        updateListeners.remove(listener);
    }

    public static void parseUpdateResponse(String json, boolean readFromNetwork) {
        // Blank input leaves the previously held response untouched.
        if (StringUtils.isBlank(json)) {
            return;
        }
        try {

            updateResponse = new Gson().fromJson(json, UpdateResponse.class);
            // Cached reloads pass false, so they neither rewrite the file nor notify listeners
            // again.
            if (readFromNetwork) {
                FileStorage.getInstance().writeFile(
                        "KEY_UPDATE_STORE", json);
                
                
                // Listeners run on the caller's thread in registration order, and null entries are
                // skipped.
                for(UpdateListener listener : updateListeners) {
                    if(listener != null) {
                        listener.onUpdate(updateResponse);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void loadCachedUpdate(boolean fetched) {
        // Passing fetched as true forces a reread even when a response is already held.
        if (updateResponse == null || fetched) {
            try {
                String json = FileStorage.getInstance().readFile(
                        "KEY_UPDATE_STORE");
                parseUpdateResponse(json, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isEnabled() {
        return false;
    }
    
    public static void init(Context context) {
        lastStatCount = PreferenceStore.getInstance().getLong(statCountKey);
        incrementStatCount(context);

        MailManager.init(context);

        onAppInit(context);

        // Replaces the whole list, and Arrays.asList is fixed-size, so callers cannot add or
        // remove entries.
        notifiFilters = Arrays.asList(context.getResources().getStringArray(
                R.array.notifi_filter));

        UpdateTask task = new UpdateTask();
        ChannelMgr.getInstance().register("appupdate", task);
        
        AppConfigManager.getInstance().addListener(twitterListener);
        AppConfigManager.getInstance().start();
    }

    static void onAppInit(Context context) {

    }

}
