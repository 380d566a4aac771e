/*
 * Runnable that finishes one hit and hands it to the tracker's dispatcher. In order, it fills the
 * client id, drops the hit on opt-out or block, merges pending params once, applies defaults,
 * strips the "&" prefixes and dispatches.
 */
package unnamed;

import android.text.TextUtils;

import com.google.analytics.tracking.android.GAUsage;

import java.util.Map;

class HitSendTask implements Runnable {

    final TrackerCore tracker;
    final Map params;

    HitSendTask(TrackerCore tracker, Map params) {
        this.tracker = tracker;
        this.params = params;
    }

    @Override
    public void run() {
        // fill in the client id when the hit has none.
        if (TextUtils.isEmpty((String)params.get("&cid"))) {
            params.put("&cid", tracker.clientId);
        }

        // The singleton is created here if nothing has created it yet, using the tracker's
        // application context.
        boolean optOut = AnalyticsTracker.getInstance(tracker.appContext).isAppOptOut();

        // hit filter check.
        if (optOut || tracker.isBlocked(params)) {
            return;
        }

        // merge the pending params into this hit once.
        if (!TextUtils.isEmpty(tracker.pendingParams)) {
            GAUsage.a().a(true);
            HitParamsBuilder pendingHitBuilder = new HitParamsBuilder()
                    .withParams(tracker.pendingParams);
            params.putAll(pendingHitBuilder.build());
            GAUsage.a().a(false);
            // Cleared after the merge so the pending params go only with the first hit that passes
            // the filter.
            tracker.pendingParams = null;
        }

        // populate defaults
        tracker.applyDefaults(params);

        Map<String, String> filteredParams = HitUtils.filterHitParams(params);
        // "&ht" is read from the unfiltered map and must hold a decimal number; a missing or
        // malformed value makes Long.valueOf throw NumberFormatException.
        tracker.dispatcher.dispatch(filteredParams, Long.valueOf((String)params.get("&ht")),
                tracker.buildPath(params), tracker.secure);
    }
}
