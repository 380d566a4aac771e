/*
 * Loads the app list for the notification settings screen. The background step builds a pair of
 * the full app list and its enabled subset. The post-execute step then runs on the UI thread and
 * installs both lists, the selected-apps grid and the all-apps list adapter and click listener
 * into the activity. onPreExecute turns the activity's loading indicator on and applyResult turns
 * it off. The task's views and accessors all belong to that activity.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Pair;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

import java.util.ArrayList;
import java.util.List;

public class LoadAppsTask extends AsyncTask {
    final NotificationSettingActivity activity;

    public LoadAppsTask(final NotificationSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Copies the first passed list into a new list, so later changes to the caller's list don't
     * alter the result; the AppInfo objects themselves are shared.
     */
    protected Pair<List<AppInfo>, List<AppInfo>> loadApps(List<AppInfo>... params) {
        Pair<List<AppInfo>, List<AppInfo>> result = new Pair<List<AppInfo>, List<AppInfo>>(new ArrayList<AppInfo>(), new ArrayList<AppInfo>());
        if (params != null && params.length > 0 && params[0].size() > 0) {
            result.first.addAll(params[0]);
        }
        // Scans the installed apps when no list or only an empty list was passed.
        if (result.first == null || result.first.size() == 0) {
            List<AppInfo> loadedApps = InstalledAppManager.getInstance().scanInstalledApps();
            result.first.addAll(loadedApps);
        }
        // The second list holds the same AppInfo objects as the first, so a flag toggled through
        // one list is seen in the other.
        for (AppInfo app : result.first) {
            if (app.enabled) {
                result.second.add(app);
            }
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    protected void applyResult(Pair<List<AppInfo>, List<AppInfo>> result) {
        super.onPostExecute(result);
        NotificationSettingActivity.setAllApps(activity, result.first);
        NotificationSettingActivity.setSelectedApps(activity, result.second);
        // The loading indicator is turned off before the adapters and grid are built.
        activity.postLoading(false);
        NotificationSettingActivity.setSelectedAdapter(activity, new SelectedAppsAdapter(activity, NotificationSettingActivity.getSelectedApps(activity)));
        NotificationSettingActivity.getSelectedGrid(activity).setAdapter(NotificationSettingActivity.getSelectedAdapter(activity));
        if (NotificationSettingActivity.getSelectedApps(activity).size() > 0) {
            NotificationSettingActivity.getScrollView(activity).setVisibility(View.VISIBLE);
            NotificationSettingActivity.getBottomBar(activity).setVisibility(View.VISIBLE);
            //Width + Spacing
            int gvw = DensityUtil.dpToPx(activity, 42.0F);
            int gvm = DensityUtil.dpToPx(activity, 15.0F);
            // Uses the same width formula as AppSelectListener: item count × (42dp + 15dp) in
            // pixels.
            LinearLayout.LayoutParams vp = new LinearLayout.LayoutParams(NotificationSettingActivity.getSelectedAdapter(activity).getItems().size() * (gvw + gvm), LinearLayout.LayoutParams.WRAP_CONTENT);
            NotificationSettingActivity.getSelectedGrid(activity).setLayoutParams(vp);
            NotificationSettingActivity.getSelectedGrid(activity).setColumnWidth(gvw);
            NotificationSettingActivity.getSelectedGrid(activity).setHorizontalSpacing(gvm);
            NotificationSettingActivity.getSelectedGrid(activity).setStretchMode(GridView.NO_STRETCH);
            NotificationSettingActivity.getSelectedGrid(activity).setNumColumns(NotificationSettingActivity.getSelectedAdapter(activity).getItems().size());
        } else {
            NotificationSettingActivity.getScrollView(activity).setVisibility(View.GONE);
            NotificationSettingActivity.getBottomBar(activity).setVisibility(View.GONE);
        }
        NotificationSettingActivity.setAllAdapter(activity, new AppListAdapter(activity, activity, NotificationSettingActivity.getAllApps(activity)));
        NotificationSettingActivity.getAllAppsList(activity).setAdapter(NotificationSettingActivity.getAllAdapter(activity));
        // The listener gets this task only to reach its activity.
        NotificationSettingActivity.getAllAppsList(activity).setOnItemClickListener(new AppSelectListener(this));
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The cast is unchecked, so callers must pass List<AppInfo> arguments or none.
        return loadApps((List<AppInfo>[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        applyResult((Pair<List<AppInfo>, List<AppInfo>>) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.postLoading(true);
    }
}
