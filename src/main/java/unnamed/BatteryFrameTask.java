/*
 * One animation frame: it advances the owner's timer and reposts itself every 10 ms until elapsed
 * equals duration, then requests a redraw.
 */
package unnamed;

class BatteryFrameTask implements Runnable {
    final BatteryAnimationTimer owner;

    BatteryFrameTask(BatteryAnimationTimer batteryAnimationTimer) {
        owner = batteryAnimationTimer;
    }

    @Override
    public void run() {
        boolean running = owner.update();
        if (running || !owner.isComplete()) {
            owner.view.postDelayed(this, 10);
        } else {
            owner.view.postInvalidate();
        }
    }
}
