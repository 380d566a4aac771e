/*
 * Runnable that, when run, calls flush on the given TrackerCore's dispatcher.
 */
package unnamed;

class FlushTask implements Runnable {

    final TrackerCore tracker;

    FlushTask(TrackerCore tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        this.tracker.dispatcher.flush();
    }
}
