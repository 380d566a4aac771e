/*
 * Times one animation run on a BatteryView and drives its frames by posting a BatteryFrameTask on
 * the view every 10 ms. start records SystemClock.elapsedRealtime and clears both flags. Each
 * frame then calls update, which measures the elapsed time and clamps it to duration. The
 * constructor leaves the timer cancelled with elapsed at -1, so isComplete stays false until a run
 * reaches its duration.
 */
package unnamed;

import android.os.SystemClock;

import com.rendalia.lockscreen.ui.view.BatteryView;

public class BatteryAnimationTimer {

    final BatteryView view;
    private long startTime;
    private long elapsed;
    private long duration;
    private boolean finished;
    private boolean cancelled;
    Runnable frameTask;

    public BatteryAnimationTimer(BatteryView v) {
        view = v;
        frameTask = new BatteryFrameTask(this);
        stopFrames();
        reset();
    }

    public void stopFrames() {
        finished = true;
        view.removeCallbacks(frameTask);
    }

    public void start(long durationTime) {
        view.removeCallbacks(frameTask);
        startTime = SystemClock.elapsedRealtime();
        duration = durationTime;
        finished = false;
        cancelled = false;
        view.postDelayed(frameTask, 10);
    }

    /// - returns Returns TRUE if this timer is still running, false otherwise
    public boolean update() {
        if (cancelled) {
            return false;
        }
        // A run ended by stopFrames pins elapsed to duration, so isComplete becomes true.
        if (finished) {
            elapsed = duration;
            return false;
        }
        elapsed = (SystemClock.elapsedRealtime() - startTime);
        if (elapsed >= duration) {
            elapsed = duration;
            finished = true;
            return false;
        }
        return true;
    }

    public void reset() {
        cancelled = true;
        elapsed = -1;
        view.removeCallbacks(frameTask);
    }

    public boolean isComplete() {
        return elapsed == duration;
    }

    public void cancelFrames() {
        view.removeCallbacks(frameTask);
    }
}
