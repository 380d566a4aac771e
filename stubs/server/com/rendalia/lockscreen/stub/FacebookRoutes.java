// The stand-in server's routes for the app's facebook calls (see StandInServer).
package com.rendalia.lockscreen.stub;

final class FacebookRoutes {
	private FacebookRoutes() {
	}

	static void install(StandInServer server) {
	}
}
