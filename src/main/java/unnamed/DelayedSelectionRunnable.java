package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

class DelayedSelectionRunnable implements Runnable {
    final ListViewListener owner;

    DelayedSelectionRunnable(ListViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The panel is marked open before the message manager highlights the top row again.
        LockScreenOneViewActivity.setMessagePanelOpen(owner.activity, true);
        LockScreenOneViewActivity.getMessageManager(owner.activity).refreshColors(true);
    }
} // DelayedSelectionRunnable ends
