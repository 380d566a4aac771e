/*
 * Delayed step of GuideFrameScrollCallback.onScrollStart: it calls onScrollReset on the frame
 * layout's page-translated listener when one is set.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.GuideFrameLayout;

class GuideFrameDelayedTask implements Runnable {
	final GuideFrameScrollCallback owner;
	GuideFrameDelayedTask(GuideFrameScrollCallback owner){
		this.owner = owner;
	}
	@Override
	public void run() {
		if(GuideFrameLayout.getPageTranslatedListener(owner.frameLayout) != null){
			GuideFrameLayout.getPageTranslatedListener(owner.frameLayout).onScrollReset();
		}
	}
}
