/*
 * Turns raw sensor events into one value and an inter-event period for the owner's callback, using
 * the owner's lastTime as shared state.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.SystemClock;

class MotionSensorListener implements SensorEventListener {
	final MotionSensor owner;

	MotionSensorListener(MotionSensor owner) {
		this.owner = owner;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (null != event && null != event.values) {
			long currentTime = SystemClock.elapsedRealtime();
			if (null != this.owner.listener) {
				// The first event only records a timestamp, because no period exists yet. Gravity
				// and accelerometer use the x axis times 10/3, so 9.81 becomes about 32.7.
				// Orientation uses the roll angle divided by 3, so 90 becomes 30.
				if (0 != owner.lastTime) {
					final int peroid = (int) (currentTime - this.owner.lastTime);
					if (event.sensor.getType() == Sensor.TYPE_GRAVITY) { // 重力
						float value = event.values[0];
						value = value * 10.0f / 3;
						this.owner.listener.onValue(value, peroid);
					} else if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) { // 手机位置
						float value = event.values[2];
						value /= 3;
						this.owner.listener.onValue(value, peroid);
					} else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) { // 加速度传感器
						float value = event.values[0];
						value = value * 10.0f / 3;
						this.owner.listener.onValue(value, peroid);
					}
				}
			}
			// This is updated even when no callback is set, so the next period is measured from
			// the latest event received.
			this.owner.lastTime = currentTime;
		}
	}
}
