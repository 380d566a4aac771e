package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AddEmailAccountActivity;

/**
 * Sign-in button of the add-email screen: checks the typed account and saves it when it works.
 */
public class AddEmailLoginClickListener implements View.OnClickListener {
    final AddEmailAccountActivity activity;

    public AddEmailLoginClickListener(final AddEmailAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.login();
    }
}
