package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.rendalia.lockscreen.ui.activity.AddEmailAccountActivity;

/**
 * Offers mail host suggestions under the address field while the user types in it.
 */
public class EmailAddressWatcher implements TextWatcher {
    final AddEmailAccountActivity activity;

    public EmailAddressWatcher(final AddEmailAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Text set while the field has no focus (a restored state) shows no popup.
        if (activity.getEmailField().editText.hasFocus()) {
            activity.getPresenter().onTextChanged(s, activity.getEmailField());
        }
    }
}
