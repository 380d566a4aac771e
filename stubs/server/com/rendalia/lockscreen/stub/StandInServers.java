// The routes of the stand-in server (see StandInServer), one place for every remote path the app
// calls. Paths without a route are served from the seed files in stubs/server/data.
package com.rendalia.lockscreen.stub;

import java.io.IOException;

public final class StandInServers {
	private StandInServers() {
	}

	public static StandInServer create(int port) throws IOException {
		StandInServer server = new StandInServer(port);
		ConfigRoutes.install(server);
		WallpaperRoutes.install(server);
		WeatherRoutes.install(server);
		MailRoutes.install(server);
		TwitterRoutes.install(server);
		FacebookRoutes.install(server);
		return server;
	}
}
