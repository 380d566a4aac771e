/*
 * Drives the guide's page transition. onScrollStart scrolls the first page's scroller from minus
 * its width back to 0 and the second from 0 by its own width. Both run over 1.5 times the given
 * duration, truncated to int, so 333 ms becomes 499 ms. After that delay GuideFrameDelayedTask
 * fires the layout's onScrollReset listener.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import com.rendalia.lockscreen.ui.view.GuideFrameLayout;
import com.rendalia.lockscreen.ui.view.GuideViewPager;

public class GuideFrameScrollCallback implements GuideFrameCallback{
	final GuideFrameLayout frameLayout;
	public GuideFrameScrollCallback(GuideFrameLayout layout){
		frameLayout = layout;
	}
	@Override
	public void onScrollReset() {
		// These are static fields, so setting them affects every GuideViewPager.
		GuideViewPager.touchEnabled = true;
		GuideViewPager.unusedFlag = true;
	}

	@Override
	public void onScrollStart(int duration) {
		GuideFrameLayout.getFirstPageScroller(frameLayout).startScroll((-GuideFrameLayout.getFirstPage(frameLayout).getMeasuredWidth()), 0,
        		GuideFrameLayout.getFirstPage(frameLayout).getMeasuredWidth(), 0, (int)(duration*1.5));
        GuideFrameLayout.getSecondPageScroller(frameLayout).startScroll(0, 0,
				GuideFrameLayout.getSecondPage(frameLayout).getMeasuredWidth(), 0,
				(int)(duration*1.5));
        GuideFrameLayout.getFirstPage(frameLayout).setVisibility(View.VISIBLE);
        Log.i("Anselm", "set is call scroller +"+GuideFrameLayout.getPageFlag(frameLayout));
        GuideFrameLayout.setPageFlag(frameLayout,true);
        // Posted after the same 1.5x time as the scrolls, so the reset fires when they are due to
        // finish.
        frameLayout.postDelayed(new GuideFrameDelayedTask(this), (long)(1.5*duration));
       
        frameLayout.invalidate();
	}

	@Override
	public void onScrollProgress(int progress) {
        
	}
	
}
