/*
 * Turns telephony signal-strength callbacks into a signal level stored on the lock screen
 * activity, then refreshes the status bar and the tool buttons so both show it.
 */
package unnamed;

import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.util.Log;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

public class SignalStrengthListener extends PhoneStateListener {
    final LockScreenOneViewActivity activity;

    public SignalStrengthListener(LockScreenOneViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
        super.onSignalStrengthsChanged(signalStrength);
        // The level is stored before the two refresh calls so that both of them read the new
        // value.
        activity.signalLevel = AndroidUtils.getMobileSignalLevel(activity, signalStrength);
        Log.d("LockScreenOneViewActivity", "SignalLevel:" + activity.signalLevel);
        activity.updateStatusBar();
        activity.refreshAllToolButtons();
    }
}
