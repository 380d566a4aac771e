package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches row views for SelectedAppsAdapter so they are not looked up again on reuse.
 */
public final class ViewHolder3 {
	public ImageView img;
	public TextView txt;
	final SelectedAppsAdapter owner;
	public ViewHolder3(SelectedAppsAdapter adaper){
		this.owner = adaper;
	}
}
