/*
 * Wraps a single WeatherDataCurrentObservation, which holds the current readings and keeps a
 * back-reference to this wrapper.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class WeatherDataCurrent implements Unobfuscatable {

    private WeatherDataCurrentObservation current_observation;

    public WeatherDataCurrentObservation getCurrent_observation() {
        return current_observation;
    }

	public void setCurrent_observation(
			WeatherDataCurrentObservation current_observation) {
		this.current_observation = current_observation;
	}

}
