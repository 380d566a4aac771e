/*
 * Guide page fragment that inflates a layout and fills it with the guide_0 drawable, which
 * BitmapUtils resizes to the screen width.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.rendalia.lockscreen.R;
import com.telsalix.bitmapcache.utils.BitmapUtils;

public class GuideFragment extends Fragment {
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cast to ImageView below, so layout_guide_0 must have an ImageView as
        // its root or the cast throws.
        View vg = inflater.inflate(R.layout.layout_guide_0, container, false);
        ((ImageView) vg).setImageBitmap(BitmapUtils.resizeBitmap(getResources(), R.drawable.guide_0, DensityUtil.getScreenWidth(getActivity()), true));
        return vg;
    }
}
