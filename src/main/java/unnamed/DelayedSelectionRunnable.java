package unnamed;

import com.rendalia.lockscreen.ui.activity.LockScreenOneViewActivity;

class DelayedSelectionRunnable implements Runnable {
    final ListViewListener owner;

    DelayedSelectionRunnable(ListViewListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The panel is marked open before the message manager is enabled again.
        LockScreenOneViewActivity.setMessagePanelOpen(owner.activity, true);
        LockScreenOneViewActivity.getMessageManager(owner.activity).setEnabled(true);
    }
} // DelayedSelectionRunnable ends
