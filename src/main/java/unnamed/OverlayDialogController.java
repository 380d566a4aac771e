/*
 * Keeps at most one OverlayDialog. show builds it on first use and shows it if hidden; later calls
 * reuse it, even for another activity. dismiss hides it and drops it, so the next show builds a
 * new one.
 */
package unnamed;

import android.app.Activity;

public class OverlayDialogController {
	private OverlayDialog dialog;


	public void dismiss() {
		if (this.dialog != null) {
			try {
				if (this.dialog.isShowing()) {
					this.dialog.dismiss();
				}
			} catch (Exception e) {
			}
			// Cleared even if dismissing threw.
			this.dialog = null;
		}
	}

	public void show(Activity activity) {
		if (this.dialog == null) {
			this.dialog = new OverlayDialog(activity);
		}
		try {
			if (!this.dialog.isShowing()) {
				this.dialog.show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
