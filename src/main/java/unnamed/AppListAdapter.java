/*
 * Backs the all-apps list on the notification settings screen, drawing one row per AppInfo under a
 * letter header. getView inflates list_item_app only when no recycled view is given, caches its
 * child views in an AppViewHolder stored as the view's tag, and then binds icon, label and
 * checkbox from the AppInfo at that position. A row shows its header only when the first letter of
 * its sortKey differs from the previous row's, so the list must already be sorted by sortKey. The
 * list is the caller's own instance, so enabled flags changed by the click listeners appear after
 * notifyDataSetChanged.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.ui.activity.NotificationSettingActivity;

import java.util.List;

public class AppListAdapter extends BaseAdapter {
	final NotificationSettingActivity activity;

	private Context context;
	/**
	 * Same list object the constructor received; nothing here copies it.
	 */
	List<AppInfo> apps;

	public AppListAdapter(final NotificationSettingActivity activity, Context context, List apps) {
		this.activity = activity;
		this.context = context;
		this.apps = apps;
	}

	@Override
	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		return apps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal positions, so an id only stays with an app while the list order is unchanged.
		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		AppViewHolder holder = null;
		if (contentView == null) {
			contentView = LayoutInflater.from(context).inflate(
					R.layout.list_item_app, null);
			holder = new AppViewHolder(activity);
			holder.catalog = (TextView) contentView
					.findViewById(R.id.contactitem_catalog);
			// Setting even a null listener marks the header clickable, so taps on the letter
			// header are taken by it and don't reach the list's item click.
			holder.catalog.setOnClickListener(null);
			holder.icon = (ImageView) contentView
					.findViewById(R.id.contactitem_avatar_iv);
			holder.nick = (TextView) contentView
					.findViewById(R.id.contactitem_nick);
			holder.checkBox = (CheckBox) contentView
					.findViewById(R.id.contactitem_select_cb);
			holder.divider = (LinearLayout) contentView.findViewById(R.id.ll_line);
			contentView.setTag(holder);
		} else {
			// A recycled row keeps the visibility and checkbox state of its last app, so every
			// branch below sets them again.
			holder = (AppViewHolder) contentView.getTag();
		}

		try {
			if (apps.size() > 0) {
				// An empty sort key makes substring throw; the catch below reports it and the row
				// keeps stale content.
				final String currentLabel = apps.get(position).sortKey.substring(0,
						1);
				// The first row has no predecessor, so its header is always shown.
				if (position == 0) {
					holder.catalog.setVisibility(View.VISIBLE);
					holder.divider.setVisibility(View.VISIBLE);// 如果是第一个就显示
					holder.catalog.setText(currentLabel);
				} else {
					// 取上一个name 的第一个字母，看是否是相同的
					String preNick = apps.get(position - 1).sortKey.trim().substring(0, 1);
					// Letters are compared upper-cased, so "apple" after "Alpha" gives "A" equal
					// to "A" and the header is hidden.
					if (currentLabel.toUpperCase().equals(preNick.toUpperCase())) {
						// 相同 就把这个隐藏
						holder.catalog.setVisibility(View.GONE);
						holder.divider.setVisibility(View.GONE);
					} else {// 否则就显示
						holder.catalog.setVisibility(View.VISIBLE);
						holder.divider.setVisibility(View.VISIBLE);
						holder.catalog.setText(currentLabel.toUpperCase());
					}
				}
				holder.icon.setImageDrawable(WallpaperCache.getInstance().getPackageIcon(apps.get(position).packageInfo));
				holder.nick.setText(apps.get(position).appLabel);
				// Reflects the enabled flag that AppSelectListener and SelectedAppClickListener
				// toggle.
				holder.checkBox.setChecked(apps.get(position).enabled);
			}
		} catch (Exception e) {
			ErrorReporter.report(e, false);
		}
		return contentView;
	}
}
