/*
 * Click handler that builds the delete-account confirmation dialog with its title, message and two
 * buttons.
 */
package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.TwitterAccountInfoActivity;

public class TwitterDeleteClickListener implements View.OnClickListener {
	final TwitterAccountInfoActivity activity;

	public TwitterDeleteClickListener(TwitterAccountInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		final CustomAlertDialog dialog = new CustomAlertDialog(activity);
		dialog.setTitle("Tips");
		dialog.setMessage("are you sure to delete current binded facebook account ?");
		// Both button listeners get this instance, so the confirm listener can reach the activity
		// through owner.activity.
		dialog.setPositiveButton("confirm",new TwitterDeleteConfirmListener(this,dialog));
		dialog.setNegativeButton("cancel",new TwitterDeleteCancelListener(this,dialog));
	
	}

}
