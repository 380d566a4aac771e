/*
 * Receives a scaled tilt value and the milliseconds since the previous sensor event.
 */
package unnamed;

public interface MotionCallback {
	void onValue(float value, int peroid);
}
