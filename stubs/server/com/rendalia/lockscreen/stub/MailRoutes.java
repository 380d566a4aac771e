// The stand-in server's routes for the app's mail calls (see StandInServer).
package com.rendalia.lockscreen.stub;

final class MailRoutes {
	private MailRoutes() {
	}

	static void install(StandInServer server) {
	}
}
