/*
 * Runnable that starts a LoadingDialog's animation; the dialog posts it after showing.
 */
package unnamed;

class LoadingAnimationStarter implements Runnable {
	final LoadingDialog dialog;

	LoadingAnimationStarter(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		dialog.startAnimation();
	}
}
