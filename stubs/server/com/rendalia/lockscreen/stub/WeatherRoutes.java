// The stand-in server's routes for the app's weather calls (see StandInServer).
package com.rendalia.lockscreen.stub;

final class WeatherRoutes {
	private WeatherRoutes() {
	}

	static void install(StandInServer server) {
	}
}
