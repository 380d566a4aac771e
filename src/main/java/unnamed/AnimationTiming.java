package unnamed;

import com.nineoldandroids.animation.Animator;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

/**
 * Drives the shimmer of a label (the "slide to unlock" text): setTarget starts the shimmer on the
 * view, repeating for as long as the view lives, one sweep per duration. The listener hears the
 * shimmer's start, repeats and end. Shimmer runs a framework animator, so its events are passed
 * on to the nineoldandroids listener the lock screen code uses; that listener gets no animator
 * object (null), only the event.
 */
public class AnimationTiming {

	private final Shimmer shimmer = new Shimmer();

	public AnimationTiming() {
	}

	public void setDuration(long duration) {
		this.shimmer.setDuration(duration);
	}

	public long getDuration() {
		return this.shimmer.getDuration();
	}

	/**
	 * Starts the shimmer on the view; the sweep begins once the view has been laid out.
	 */
	public void setTarget(ShimmerTextView target) {
		if (this.shimmer.isAnimating()) {
			this.shimmer.cancel();
		}
		this.shimmer.start(target);
	}

	public void setListener(final Animator.AnimatorListener listener) {
		if (listener == null) {
			this.shimmer.setAnimatorListener(null);
			return;
		}
		this.shimmer.setAnimatorListener(new android.animation.Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(android.animation.Animator animation) {
				listener.onAnimationStart(null);
			}

			@Override
			public void onAnimationEnd(android.animation.Animator animation) {
				listener.onAnimationEnd(null);
			}

			@Override
			public void onAnimationCancel(android.animation.Animator animation) {
				listener.onAnimationCancel(null);
			}

			@Override
			public void onAnimationRepeat(android.animation.Animator animation) {
				listener.onAnimationRepeat(null);
			}
		});
	}
}
