// The stand-in server's routes for the app's twitter calls (see StandInServer).
package com.rendalia.lockscreen.stub;

final class TwitterRoutes {
	private TwitterRoutes() {
	}

	static void install(StandInServer server) {
	}
}
