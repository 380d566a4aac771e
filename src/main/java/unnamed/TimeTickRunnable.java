package unnamed;

/**
 * Updates the lock screen clock on each minute tick.
 */
class TimeTickRunnable implements Runnable {
    final ScreenEventReceiver receiver;

    TimeTickRunnable(ScreenEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.updateClock();
    }
}
