/*
 * Runs the guide arrow animation twice and counts the passes in the view's offset. The first
 * start, at offset 0, calls hide on the view's listener. Each end calls show with the current
 * offset, and after the first pass the animation restarts with the offset raised to 1.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.GuideArrowView;
import com.rendalia.lockscreen.ui.view.GuideScrollLayout;
import com.nineoldandroids.animation.Animator;

public class GuideArrowAnimationListener implements Animator.AnimatorListener{
	final GuideArrowView view;
	public GuideArrowAnimationListener(GuideArrowView guideArrowView){
		view = guideArrowView;
	}
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		GuideScrollLayout.log("onArrow animation end ---"+GuideArrowView.getOffset(view));
		 if(GuideArrowView.getListener(view) != null){
			 GuideArrowView.getListener(view).show(GuideArrowView.getOffset(view));
		 }
		 
		// Trace: the first pass ends at offset 0, so the animation restarts and offset becomes 1;
		// the second pass ends at offset 1 and stops.
		if(GuideArrowView.getOffset(view) < 1){
			GuideArrowView.startAnimationFor(view);
			GuideArrowView.setOffset(view, GuideArrowView.getOffset(view)+1);
		}
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		GuideScrollLayout.log("onArrow animation start---"+GuideArrowView.getOffset(view));
		if(GuideArrowView.getOffset(view) == 0 && GuideArrowView.getListener(view) != null){
			GuideArrowView.getListener(view).hide();
		}
	}

}
