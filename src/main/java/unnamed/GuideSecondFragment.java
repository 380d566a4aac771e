package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rendalia.lockscreen.R;

/**
 * Second guide page: the swipe demonstration of GuideFrameLayout, which GuideActivity starts and
 * stops as the page is selected and left.
 */
public class GuideSecondFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_guide_1, container, false);
    }
}
