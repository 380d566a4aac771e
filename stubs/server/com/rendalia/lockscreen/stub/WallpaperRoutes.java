// The stand-in server's routes for the app's wallpaper calls (see StandInServer).
package com.rendalia.lockscreen.stub;

final class WallpaperRoutes {
	private WallpaperRoutes() {
	}

	static void install(StandInServer server) {
	}
}
