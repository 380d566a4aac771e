/*
 * Task that resets the guide frame layout and then starts its arrow animation, in that order.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.GuideFrameLayout;

public class GuideLayoutRunnable implements Runnable {
	final GuideFrameLayout frameLayout;
	public GuideLayoutRunnable(GuideFrameLayout layout){
		frameLayout = layout;
	}
	@Override
	public void run() {
		frameLayout.reset();
		GuideFrameLayout.startArrowAnimation(frameLayout);
		
	}
}
