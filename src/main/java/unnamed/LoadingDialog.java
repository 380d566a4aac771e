/*
 * Alert dialog whose only content is a LoadingView, spun by an endlessly restarting rotation. show
 * posts the start 200 ms later, and dismiss cancels that post and clears the animation, so a quick
 * dismiss never starts it. Text goes through setLoadingMessage.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.loading.LoadingView;

public class LoadingDialog extends AlertDialog {

	private LoadingView loadingView;
	
	/**
	 * A single instance is needed so that dismiss can remove exactly the runnable that show
	 * posted.
	 */
	private Runnable startHideRunnable = new LoadingAnimationStarter(this);

	public LoadingDialog(Context context) {
		super(context);
		loadingView = new LoadingView(context);
	}

	final void startAnimation() {
		Animation loadingAnim = AnimationUtils.loadAnimation(getContext(), R.anim.rotate_animation);
		loadingAnim.setRepeatCount(Animation.INFINITE);
		loadingAnim.setRepeatMode(Animation.RESTART);
		loadingView.showLoading(loadingAnim);
	}

	public void setLoadingMessage(String message) {
		loadingView.setLoadingMessage(message);
	}

	@Override
	public void dismiss() {
		super.dismiss();
		loadingView.removeCallbacks(startHideRunnable);
		loadingView.clearAnimation();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(loadingView);
	}

	@Override
	public void setMessage(CharSequence message) {
		super.setMessage(message);
		// super runs first, then this exception reaches the caller, so callers must use
		// setLoadingMessage instead of setMessage or setTitle.
		throw new RuntimeException("UnSupportted Method.");
	}

	@Override
	public void setTitle(int titleId) {
		super.setTitle(titleId);
		throw new RuntimeException("UnSupportted Method.");
	}

	@Override
	public void setTitle(CharSequence title) {
		super.setTitle(title);
		throw new RuntimeException("UnSupportted Method.");
	}

	@Override
	public void show() {
		super.show();
		// start the loading animation after a short delay
		loadingView.postDelayed(startHideRunnable, 200);
	}
}
