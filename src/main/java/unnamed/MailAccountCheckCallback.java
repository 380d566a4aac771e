package unnamed;

import com.rendalia.lockscreen.ui.activity.AddEmailAccountActivity;

/**
 * Receives the answer of MailManager.checkAccountAsync on the UI thread: the JSON text
 * {code, msg} of CheckAccountTask, or -1 when the name or password was empty.
 */
public class MailAccountCheckCallback implements TaskCallback {
    final AddEmailAccountActivity activity;

    public MailAccountCheckCallback(final AddEmailAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setValue(Object value) {
        activity.onCheckResult(value);
    }

    @Override
    public Object getValue() {
        // The check itself is done by CheckAccountTask, which only forwards its result here.
        return null;
    }

    @Override
    public void clear() {
    }
}
