/*
 * Feeds tilt readings from the system sensor service to one MotionCallback. register stores the
 * callback and subscribes a MotionSensorListener, which scales each event and reads and updates
 * lastTime here, so the two classes share state. unregister detaches that listener from all
 * sensors.
 */
package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class MotionSensor {
	
	public static int NO_VALUE = -65535;
	
	public int currentValue = NO_VALUE;
	
	private SensorEventListener sensorListener;
	private SensorManager sensorManager;
	private Context context;
	
	MotionCallback listener;
	
	public MotionSensor(Context context){
		this.context = context;
		this.sensorListener  = new MotionSensorListener(this);
		this.initSensorManager();
	}
	
	private void initSensorManager(){
		sensorManager = (SensorManager)context.getSystemService(Context.SENSOR_SERVICE);
	}
	
	public void unregister(){
		if(null != this.sensorListener){
			sensorManager.unregisterListener(sensorListener);
		}
	}
	
	/**
	 * Sensors are tried in the order orientation, gravity, accelerometer, and only the first one
	 * present is subscribed. If none exists, nothing is registered and the callback never fires.
	 */
	public void register(MotionCallback o){
		this.listener = o;
		Sensor orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if(null != orientationSensor){
			sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
		}else {
			Sensor gravitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
			if(null != gravitySensor){
				sensorManager.registerListener(sensorListener, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
			}else {
				Sensor accelerometerSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
				if(null != accelerometerSensor){
					sensorManager.registerListener(sensorListener, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
				}
			}
		}
	}
	
	/**
	 * Time of the previous event in elapsedRealtime milliseconds; it stays 0 until the first
	 * event.
	 */
	long lastTime;
}
