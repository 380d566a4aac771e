/*
 * Runnable that, when run, asks the given TrackerCore's dispatcher to send its pending hits.
 */
package unnamed;

class DispatchTask implements Runnable {

    final TrackerCore tracker;

    DispatchTask(TrackerCore tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        this.tracker.dispatcher.dispatchPending();
    }
}
