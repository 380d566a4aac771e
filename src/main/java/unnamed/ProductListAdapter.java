/*
 * List adapter that renders the product rows kept by Remove3rdLockerActivity. Products and icons
 * are read through static accessors at each call, not copied. The two lists are matched by
 * position.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.report.ConfigMgr.ProductInfo;
import com.rendalia.lockscreen.ui.activity.Remove3rdLockerActivity;

class ProductListAdapter extends BaseAdapter {
    final ProductLoadTask task;

    ProductListAdapter(ProductLoadTask task) {
        this.task = task;
    }

    @Override
    public int getCount() {
        // A null product list counts as empty, so the list view shows no rows instead of failing.
        return (Remove3rdLockerActivity.getProductInfos(task.activity) != null ? Remove3rdLockerActivity.getProductInfos(task.activity)
                .size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return Remove3rdLockerActivity.getProductInfos(task.activity).get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given and inflates a new one only otherwise.
        if (convertView == null) {
            convertView = LayoutInflater.from(task.activity).inflate(R.layout.list_item_remove_3rd, null);
        }
        ProductInfo productInfo = Remove3rdLockerActivity.getProductInfos(task.activity).get(position);
        TextView txtView = ((TextView) convertView.findViewById(R.id.txt_item));
        txtView.setText(productInfo.label);
        ImageView icon = ((ImageView) convertView.findViewById(R.id.icon_item));
        // The icon comes from the same position as the product, so both lists must stay
        // index-aligned, as ProductLoadTask builds them.
        Drawable drawable = Remove3rdLockerActivity.getProductIcons(task.activity).get(position);
        if (drawable != null) {
            icon.setBackgroundDrawable(drawable);
        } else {
            // A null icon hides the image view rather than leaving an empty slot.
            icon.setVisibility(View.GONE);
        }
        return convertView;
    }
}
