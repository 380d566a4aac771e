package unnamed;

import android.view.View;

import com.rendalia.lockscreen.ui.activity.AddEmailAccountActivity;

/**
 * Hides the host suggestions when the address field loses focus.
 */
public class EmailAddressFocusListener implements View.OnFocusChangeListener {
    final AddEmailAccountActivity activity;

    public EmailAddressFocusListener(final AddEmailAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.getPresenter().dismissPopup();
        }
    }
}
