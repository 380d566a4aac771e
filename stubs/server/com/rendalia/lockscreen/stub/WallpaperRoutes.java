// The stand-in server's routes for the app's wallpaper calls (see StandInServer):
// - GET  /json/wallpaper_2.json: the list of online wallpapers, from the seed file
//   data/json/wallpaper_2.json (a run can replace it). Its image paths are relative to this
//   server ("/wallpaper/101.jpg"); they are answered as absolute URLs of this server, as the real
//   host names its own. The images are the seed files under data/wallpaper (served as files).
//   unavailable(true) makes the list answer 503, as a host under maintenance does.
// - POST /appinfo/wallpaper: what became of one of the listed wallpapers on a device. The form
//   holds requests (the report's JSON: imei (empty on a device without one), app_version, img_id,
//   action) and sig (the MD5 of
//   requests + "&" + the app's key), which is checked; img_id must name a wallpaper of the list
//   (the number its file is named after) and action be select, success or fail. Reports are kept
//   in order of arrival.
package com.rendalia.lockscreen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class WallpaperRoutes {
	static final String LIST = "json/wallpaper_2.json";

	/** One report of the app: the device, the wallpaper's id and what became of it. */
	public static final class Report {
		public final String imei;
		public final String imgId;
		public final String action;

		Report(String imei, String imgId, String action) {
			this.imei = imei;
			this.imgId = imgId;
			this.action = action;
		}

		@Override
		public String toString() {
			return imgId + ":" + action;
		}
	}

	private static final Map<StandInServer, WallpaperRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

	private final StandInServer server;
	private final List<Report> reports = new ArrayList<>();
	private volatile boolean unavailable;

	private WallpaperRoutes(StandInServer server) {
		this.server = server;
	}

	static void install(StandInServer server) {
		WallpaperRoutes routes = new WallpaperRoutes(server);
		INSTANCES.put(server, routes);
		server.route("/json/wallpaper_2.json", routes::list);
		server.route("/appinfo/wallpaper", routes::report);
	}

	/** The wallpaper routes of a server. */
	public static WallpaperRoutes of(StandInServer server) {
		return INSTANCES.get(server);
	}

	/** While true the list answers 503. */
	public void unavailable(boolean unavailable) {
		this.unavailable = unavailable;
	}

	public List<Report> reports() {
		synchronized (reports) {
			return new ArrayList<>(reports);
		}
	}

	private StandInServer.Answer list(StandInServer.Received request) throws IOException {
		if (unavailable) {
			return StandInServer.Answer.status(503, "wallpaper list unavailable");
		}
		JsonObject json = JsonParser.parseString(server.readData(LIST)).getAsJsonObject();
		if (json.has("papers")) {
			for (JsonElement e : json.getAsJsonArray("papers")) {
				JsonObject paper = e.getAsJsonObject();
				for (String field : new String[] { "originalurl", "thumburl" }) {
					if (paper.has(field) && paper.get(field).getAsString().startsWith("/")) {
						paper.addProperty(field, server.url() + paper.get(field).getAsString());
					}
				}
			}
		}
		return StandInServer.Answer.json(json.toString());
	}

	private StandInServer.Answer report(StandInServer.Received request) throws IOException {
		if (!"POST".equals(request.method)) {
			return StandInServer.Answer.status(405, "POST only");
		}
		String requests = SignedForm.verified(request, SignedForm.APP_KEY);
		if (requests == null) {
			return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"bad signature\"}");
		}
		JsonObject report;
		try {
			report = JsonParser.parseString(requests).getAsJsonObject();
		} catch (RuntimeException e) {
			return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"bad request\"}");
		}
		String imei = text(report, "imei");
		String imgId = text(report, "img_id");
		String action = text(report, "action");
		if (!Arrays.asList("select", "success", "fail").contains(action)) {
			return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"bad action\"}");
		}
		if (!listedIds().contains(imgId)) {
			return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"no such wallpaper\"}");
		}
		synchronized (reports) {
			reports.add(new Report(imei, imgId, action));
		}
		return StandInServer.Answer.json("{\"code\":0,\"msg\":\"ok\"}");
	}

	/** The ids of the listed wallpapers: the names of their files without the extension. */
	private List<String> listedIds() throws IOException {
		List<String> ids = new ArrayList<>();
		JsonObject json = JsonParser.parseString(server.readData(LIST)).getAsJsonObject();
		JsonArray papers = json.has("papers") ? json.getAsJsonArray("papers") : new JsonArray();
		for (JsonElement e : papers) {
			String url = text(e.getAsJsonObject(), "thumburl");
			String name = url.substring(url.lastIndexOf('/') + 1);
			ids.add(name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
		}
		return ids;
	}

	private static String text(JsonObject o, String field) {
		return o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
	}
}
