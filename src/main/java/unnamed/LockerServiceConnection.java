/*
 * Keeps the activity's floating service in step with the binding: it is set on connect and cleared
 * to null on disconnect, so users must handle null.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.rendalia.lockscreen.locker.BaseLockerActivity;

public class LockerServiceConnection implements ServiceConnection {
    final BaseLockerActivity activity;

    public LockerServiceConnection(BaseLockerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to FloatingBinder, so only a service returning that binder can be
        // bound here.
        BaseLockerActivity.setFloatingService(activity, ((FloatingBinder) service).getService());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        BaseLockerActivity.setFloatingService(activity, null);
    }
}
