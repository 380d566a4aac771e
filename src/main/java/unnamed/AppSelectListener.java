/*
 * Handles a tap on a row of the all-apps list. It flips the app's enabled flag, shows the new
 * state on that row's checkbox, and adds the app to or removes it from the selected adapter's item
 * list. It then resizes the horizontal selected-apps grid to one fixed-width column per selected
 * app, scrolls toward its end when it is wider than its scroll view, and hides the strip and
 * bottom bar once nothing is selected. All of this state lives in the activity and is reached
 * through its static accessors.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

class AppSelectListener implements AdapterView.OnItemClickListener {
    final LoadAppsTask task;

    AppSelectListener(final LoadAppsTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes getAllApps, which LoadAppsTask also passed to the AppListAdapter,
        // so list positions and adapter positions match.
        final AppInfo app = NotificationSettingActivity.getAllApps(task.activity).get(position);
        app.enabled = !app.enabled;
        ((AppViewHolder) view.getTag()).checkBox.setChecked(app.enabled);
        NotificationSettingActivity.onSelectionChanged(task.activity);
        if (app.enabled) {
            NotificationSettingActivity.getSelectedAdapter(task.activity).getItems().add(app);
        } else {
            NotificationSettingActivity.getSelectedAdapter(task.activity).getItems().remove(app);
        }
        NotificationSettingActivity.getSelectedAdapter(task.activity).notifyDataSetChanged();
        int itemWidth = DensityUtil.dpToPx(task.activity, 42.0F);
        int itemSpacing = DensityUtil.dpToPx(task.activity, 15.0F);
        // Each selected app takes one column plus one gap; if 42dp and 15dp convert to 84 and 30
        // px, three apps give 3 × 114 = 342 px.
        LinearLayout.LayoutParams gvp = new LinearLayout.LayoutParams(NotificationSettingActivity.getSelectedAdapter(task.activity).getItems().size() * (itemWidth + itemSpacing), LinearLayout.LayoutParams.WRAP_CONTENT);
        NotificationSettingActivity.getSelectedGrid(task.activity).setLayoutParams(gvp);
        NotificationSettingActivity.getSelectedGrid(task.activity).setColumnWidth(itemWidth);
        NotificationSettingActivity.getSelectedGrid(task.activity).setHorizontalSpacing(itemSpacing);
        NotificationSettingActivity.getSelectedGrid(task.activity).setStretchMode(GridView.NO_STRETCH);
        // One column per item keeps all selected apps in a single row that scrolls sideways.
        NotificationSettingActivity.getSelectedGrid(task.activity).setNumColumns(NotificationSettingActivity.getSelectedAdapter(task.activity).getItems().size());
        // These measured widths come from the last layout pass, taken before the new layout params
        // are applied.
        if (NotificationSettingActivity.getSelectedGrid(task.activity).getMeasuredWidth() - NotificationSettingActivity.getScrollView(task.activity).getMeasuredWidth() > 0) {
            // Jumps to the end of the content, then the posted scrollRunnable smooth-scrolls one
            // more item width so the new app comes into view.
            NotificationSettingActivity.getScrollView(task.activity).scrollTo(NotificationSettingActivity.getSelectedContent(task.activity).getMeasuredWidth(), 0);
            NotificationSettingActivity.setScrollOffset(task.activity, itemWidth + itemSpacing);
            task.activity.handler.postDelayed(task.activity.scrollRunnable, 6L);
        }
        if (NotificationSettingActivity.getSelectedAdapter(task.activity).getItems().size() == 0) {
            NotificationSettingActivity.getScrollView(task.activity).setVisibility(View.GONE);
            NotificationSettingActivity.getBottomBar(task.activity).setVisibility(View.GONE);
        } else {
            NotificationSettingActivity.getScrollView(task.activity).setVisibility(View.VISIBLE);
            NotificationSettingActivity.getBottomBar(task.activity).setVisibility(View.VISIBLE);
        }
        // The setup tip is shown only when an app is turned on, not when it is turned off.
        if (app.enabled) {
            SocialAccounts.showSetupTip(task.activity, app.packageInfo.packageName);
        }
    }
}
