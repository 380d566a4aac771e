/*
 * Handles a tap on an app in the selected-apps strip and unselects it. It clears the app's enabled
 * flag and refreshes the all-apps list so that row's checkbox clears. It removes the app from the
 * strip, hides the strip and bottom bar when it becomes empty, and scrolls back one item width
 * when the strip is wider than its view. Any exception is logged under a fixed tag and the tap is
 * dropped.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

public class SelectedAppClickListener implements AdapterView.OnItemClickListener {
    final NotificationSettingActivity activity;

    public SelectedAppClickListener(NotificationSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            final AppInfo app = NotificationSettingActivity.getSelectedAdapter(activity).getItems().get(position);
            // This is the same AppInfo object the all-apps list holds, so clearing the flag here
            // unchecks its row on the next bind.
            app.enabled = false;
            NotificationSettingActivity.onSelectionChanged(activity);
            NotificationSettingActivity.getAllAdapter(activity).notifyDataSetChanged();
            // Removes by index; the list must still be in the order the strip shows.
            NotificationSettingActivity.getSelectedAdapter(activity).getItems().remove(position);
            NotificationSettingActivity.getSelectedAdapter(activity).notifyDataSetChanged();
            if (NotificationSettingActivity.getSelectedAdapter(activity).getItems().size() == 0) {
                NotificationSettingActivity.getScrollView(activity).setVisibility(View.GONE);
                NotificationSettingActivity.getBottomBar(activity).setVisibility(View.GONE);
            }
            // The widths come from the layout pass before this removal.
            if (NotificationSettingActivity.getSelectedGrid(activity).getMeasuredWidth() - NotificationSettingActivity.getScrollView(activity).getMeasuredWidth() > 0) {
                int gvw = DensityUtil.dpToPx(activity, 42.0F);
                int gvm = DensityUtil.dpToPx(activity, 15.0F);
                // Example: if 42dp and 15dp convert to 84 and 30 px, the offset is −114 px,
                // scrolling back by one item.
                NotificationSettingActivity.setScrollOffset(activity, -gvw - gvm);
                activity.handler.postDelayed(activity.scrollRunnable, 6L);
            }
        } catch (Exception e) {
            if (e != null) {
                Log.e("mGridViewSelectedAppInfors.onItemClick", e.getMessage());
            }
        }
    }
}
