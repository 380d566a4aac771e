package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches row views for AppListAdapter2 so they are not looked up again on reuse.
 */
public final class ViewHolder3 {
	public ImageView imageView;
	public TextView textView;
	final AppListAdapter2 owner;
	public ViewHolder3(AppListAdapter2 adaper){
		this.owner = adaper;
	}
}
