/*
 * Hides the frame layout's hand view as INVISIBLE, which keeps its layout space. It shows the hand
 * and fades it in only when the offset is at least 1, so show(0) does nothing.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.view.GuideFrameLayout;

public class GuideFrameVisibilityListener implements  GuideVisibilityListener {
	final GuideFrameLayout frameLayout;
	public GuideFrameVisibilityListener(GuideFrameLayout layout){
		frameLayout = layout;
	}
	@Override
	public void hide() {
		GuideFrameLayout.getHandView(frameLayout).setVisibility(View.INVISIBLE);
		
	}

	@Override
	public void show(int offset) {
		if(offset >= 1){
			GuideFrameLayout.getHandView(frameLayout).setVisibility(View.VISIBLE);
			GuideFrameLayout.fadeInHandOf(frameLayout);
		}
	}
	
}
