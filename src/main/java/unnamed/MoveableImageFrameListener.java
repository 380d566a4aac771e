/*
 * Connects FrameTimer ticks to the image view: every frame passes the elapsed milliseconds to the
 * view's advance step.
 */
package unnamed;

import com.rendalia.lockscreen.ui.view.MoveableImageView;

public class MoveableImageFrameListener implements FrameListener {

	final MoveableImageView moveableImageView;

	public MoveableImageFrameListener(MoveableImageView moveableImageView) {
		this.moveableImageView = moveableImageView;	
	}

	@Override
	public void onFrame(long elapsedMillis) {
		MoveableImageView.advanceView(moveableImageView, elapsedMillis);

	}

}
