/*
 * GuideHandCallback whose scheduleHide posts the frame layout's guide runnable to run on the
 * layout after 1000 ms.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.GuideFrameLayout;

public class GuideFrameDelayedCallback implements GuideHandCallback{
	final GuideFrameLayout frameLayout;
	public GuideFrameDelayedCallback(GuideFrameLayout layout){
		frameLayout = layout;
	}
	@Override
	public void scheduleHide() {
		frameLayout.postDelayed(GuideFrameLayout.getGuideRunnable(frameLayout), 1000);
	}
}
