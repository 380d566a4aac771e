// The stand-in server's routes for the app's config calls (see StandInServer).
package com.rendalia.lockscreen.stub;

final class ConfigRoutes {
	private ConfigRoutes() {
	}

	static void install(StandInServer server) {
	}
}
