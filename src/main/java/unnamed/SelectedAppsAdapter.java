package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;

import java.util.List;

/**
 * Lists the selected apps, each row showing an icon and the package name.
 */
public class SelectedAppsAdapter extends BaseAdapter {

	
	 	private LayoutInflater inflater;
	    Context context;
	    List<AppInfo> items;

	    public SelectedAppsAdapter(Context context, List<AppInfo> items) {
	        this.context = context;
	        this.items = items;
	        inflater = LayoutInflater.from(context);
	    }
	    
	  
	    
	    public List<AppInfo> getItems(){
	    	return items;
	    }

	    @Override
	    public int getCount() {
	        return items.size();
	    }

	    @Override
	    public Object getItem(int position) {
	        return items.get(position);
	    }

	    @Override
	    public long getItemId(int position) {
	        // Item ids are just positions, so they are not stable when the list changes.
	        return position;
	    }

	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) {
	        // Every call inflates a fresh row; convertView is ignored, so no row is recycled.
	        ViewHolder3 holder = new ViewHolder3(this);
	        // Inflating with a null parent means the root layout params in the row XML are not
	        // applied.
	        convertView = inflater.inflate(R.layout.list_item_notification_app_selected, null);
	        
	        holder.img = (ImageView) convertView.findViewById(R.id.imgAppLogo);
	        // Icons come from the shared cache, keyed by each item's package info.
	        holder.img.setImageDrawable(WallpaperCache.getInstance().getPackageIcon(items.get(position).packageInfo));
	        
	        holder.txt=(TextView) convertView.findViewById(R.id.txtTitle);
	        holder.txt.setText(items.get(position).appLabel);
	        	       
	        return convertView;
	    }

	   
}
