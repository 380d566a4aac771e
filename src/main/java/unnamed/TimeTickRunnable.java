package unnamed;

/**
 * Re-binds the floating service on each minute tick.
 */
class TimeTickRunnable implements Runnable {
    final ScreenEventReceiver receiver;

    TimeTickRunnable(ScreenEventReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.activity.bindFloatingService();
    }
}
