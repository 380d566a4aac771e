package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.email.MailUInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The mail poll, run in the background by MailConfigManager's DelayedTaskScheduler: first sends
 * the server config of each newly saved account (the pending users) to the config server, then
 * fetches the new mail of every account whose receiving is on.
 */
public class MailReceiveTask implements TaskCallback {
    private final Context context;
    private final MailConfigManager manager;

    public MailReceiveTask(Context context, MailConfigManager manager) {
        this.context = context;
        this.manager = manager;
    }

    @Override
    public Object getValue() {
        uploadPendingConfigs();
        int count = 0;
        List<MailUInfo> accounts = manager.getActiveUserInfos();
        for (int i = 0; i < accounts.size(); i++) {
            int received = MailManager.receiveMails(context, accounts.get(i));
            if (received > 0) {
                count += received;
            }
        }
        return count;
    }

    /**
     * A pending user stays pending while the upload gets no answer, so the next poll sends it
     * again.
     */
    private void uploadPendingConfigs() {
        List<String> pending = manager.getPendingUsers();
        List<String> users = new ArrayList<String>(pending);
        for (int i = 0; i < users.size(); i++) {
            String user = users.get(i);
            MailUInfo info = manager.getUserInfo(user);
            if (info == null
                    || ServerApi.uploadMailConfig("post", MailConfigManager.toProtocal(info)) != null) {
                pending.remove(user);
            }
        }
    }

    @Override
    public void setValue(Object value) {
    }

    @Override
    public void clear() {
    }
}
