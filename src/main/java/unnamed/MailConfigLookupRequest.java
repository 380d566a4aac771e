package unnamed;

import com.rendalia.lockscreen.entity.MessageProtocal;
import com.rendalia.lockscreen.ui.activity.AddEmailAccountActivity;

/**
 * Sends the registered mail config request (MailConfigTask) once for the add-email screen, so the
 * server's config for a domain not known yet is in MailConfigManager before the account is checked.
 * The check goes on whether the lookup succeeds or not.
 */
public class MailConfigLookupRequest implements MessageRequest {
    final AddEmailAccountActivity activity;
    private final MessageRequest configTask;

    public MailConfigLookupRequest(final AddEmailAccountActivity activity, final MessageRequest configTask) {
        this.activity = activity;
        this.configTask = configTask;
    }

    @Override
    public MessageProtocal getRequest() {
        return configTask.getRequest();
    }

    @Override
    public String getMethod() {
        return configTask.getMethod();
    }

    @Override
    public void onSuccess(Object object) {
        configTask.onSuccess(object);
    }

    @Override
    public void onFailure(Object object) {
        configTask.onFailure(object);
        // Failures arrive on the sending thread and without onFinish.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.checkAccount();
            }
        });
    }

    @Override
    public void onFinish(Object object) {
        configTask.onFinish(object);
        activity.checkAccount();
    }

    @Override
    public boolean shouldFetch() {
        // The caller has already asked the config task whether a fetch is due.
        return true;
    }
}
