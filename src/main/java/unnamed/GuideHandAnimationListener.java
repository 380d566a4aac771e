/*
 * Handles the hand view's animation. At the start it resets the hand's arrow view when one is set,
 * and at the end it calls settle on the hand's GuideScrollLayout. Both events are logged through
 * GuideScrollLayout.log.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.GuideHandView;
import com.rendalia.lockscreen.ui.view.GuideScrollLayout;
import com.nineoldandroids.animation.Animator;

public class GuideHandAnimationListener implements Animator.AnimatorListener{
	final GuideHandView handView;
	public GuideHandAnimationListener(GuideHandView view){
		handView = view;
	}
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		GuideScrollLayout.log("onAnimationEnd");
		GuideHandView.getScrollLayout(handView).settle();
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		GuideScrollLayout.log("onAnimationStart");
		 // The arrow view may be null, so reset is called only when one exists.
		 if(GuideHandView.getArrowView(handView) != null){
         	GuideHandView.getArrowView(handView).reset();
         }
	}

}
