// The stand-in server's routes for the app's weather calls (see StandInServer): POST /weather.
//
// The app sends the form RpcClient.buildSignedParams writes, unencoded: requests=<JSON>&sig=<MD5>,
// where the JSON holds lat, longt, city, country, city_code and country_code and the signature is
// MD5(<JSON> + "&" + key). The key is the app_secret of "wether" in data/json/appinfo.json. A good
// request is answered with the weather of the place nearest to (lat, longt) in the table of places
// data/weather/places.json (a run can replace it, or point this server at another table with
// placesFrom), in the shape the app parses: {"code":"0","data":{"location":..,"curr_day":..,
// "forecast":{"forecastday":[..]}}}. Fahrenheit and mph are worked out from the table's Celsius and
// km/h; the forecast days are dated from today in the place's time zone.
//
// A table with no places gives an empty answer; a table that cannot be read gives status 500.
package com.rendalia.lockscreen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.WeakHashMap;

public final class WeatherRoutes {
	private static final Map<StandInServer, WeatherRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());
	private static final String PLACES = "weather/places.json";

	private final StandInServer server;
	private File places;

	private WeatherRoutes(StandInServer server) {
		this.server = server;
		this.places = server.data(PLACES);
	}

	static void install(StandInServer server) {
		WeatherRoutes routes = new WeatherRoutes(server);
		INSTANCES.put(server, routes);
		server.route("/weather", routes::weather);
	}

	/** The weather part of a server (for a run or a test to give it another table of places). */
	public static WeatherRoutes of(StandInServer server) {
		return INSTANCES.get(server);
	}

	/** Answers from this table of places from now on; null goes back to data/weather/places.json. */
	public synchronized void placesFrom(File table) {
		this.places = table != null ? table : server.data(PLACES);
	}

	private synchronized File places() {
		return places;
	}

	// ---- POST /weather ----

	private StandInServer.Answer weather(StandInServer.Received request) throws IOException {
		if (!"POST".equals(request.method)) {
			return StandInServer.Answer.status(405, "POST only");
		}
		if (SignedForm.requests(request) == null) {
			return StandInServer.Answer.status(400, "requests and sig are required");
		}
		String requests = SignedForm.verified(request, secret());
		if (requests == null) {
			return StandInServer.Answer.status(403, "bad signature");
		}
		double lat;
		double lon;
		try {
			JsonObject params = JsonParser.parseString(requests).getAsJsonObject();
			lat = Double.parseDouble(params.get("lat").getAsString());
			lon = Double.parseDouble(params.get("longt").getAsString());
		} catch (RuntimeException e) {
			return StandInServer.Answer.status(400, "lat and longt are required: " + e);
		}

		JsonArray table;
		try {
			table = JsonParser.parseString(new String(Files.readAllBytes(places().toPath()), StandardCharsets.UTF_8))
					.getAsJsonArray();
		} catch (IOException | JsonParseException | IllegalStateException e) {
			return StandInServer.Answer.status(500, "weather table unreadable: " + e);
		}
		JsonObject place = nearest(table, lat, lon);
		if (place == null) {
			return new StandInServer.Answer(200, "application/json; charset=utf-8", new byte[0]);
		}
		JsonObject data = new JsonObject();
		data.add("location", location(place));
		data.add("curr_day", current(place.getAsJsonObject("current")));
		JsonObject forecast = new JsonObject();
		forecast.add("forecastday", days(place));
		data.add("forecast", forecast);
		JsonObject answer = new JsonObject();
		answer.addProperty("code", "0");
		answer.addProperty("msg", "ok");
		answer.add("data", data);
		return StandInServer.Answer.json(answer.toString());
	}

	private String secret() throws IOException {
		JsonObject appinfo = JsonParser.parseString(server.readData("json/appinfo.json")).getAsJsonObject();
		return appinfo.getAsJsonObject("wether").get("app_secret").getAsString();
	}

	/** The place with the shortest great-circle distance, or null for an empty table. */
	private static JsonObject nearest(JsonArray table, double lat, double lon) {
		JsonObject best = null;
		double bestDistance = Double.MAX_VALUE;
		for (JsonElement e : table) {
			JsonObject place = e.getAsJsonObject();
			double d = distance(lat, lon, place.get("lat").getAsDouble(), place.get("lon").getAsDouble());
			if (d < bestDistance) {
				bestDistance = d;
				best = place;
			}
		}
		return best;
	}

	private static double distance(double lat1, double lon1, double lat2, double lon2) {
		double p1 = Math.toRadians(lat1);
		double p2 = Math.toRadians(lat2);
		double dp = p2 - p1;
		double dl = Math.toRadians(lon2 - lon1);
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static JsonObject location(JsonObject place) {
		JsonObject location = new JsonObject();
		location.addProperty("city", place.get("city").getAsString());
		location.addProperty("country", place.get("country").getAsString());
		location.addProperty("lat", place.get("lat").getAsString());
		location.addProperty("lon", place.get("lon").getAsString());
		location.addProperty("tz_long", place.get("tz").getAsString());
		return location;
	}

	private static JsonObject current(JsonObject now) {
		JsonObject current = new JsonObject();
		int tempC = now.get("temp_c").getAsInt();
		int feelsC = now.get("feelslike_c").getAsInt();
		current.addProperty("temp_c", String.valueOf(tempC));
		current.addProperty("temp_f", String.valueOf(fahrenheit(tempC)));
		current.addProperty("feelslike_c", String.valueOf(feelsC));
		current.addProperty("feelslike_f", String.valueOf(fahrenheit(feelsC)));
		current.addProperty("icon", now.get("icon").getAsString());
		current.addProperty("relative_humidity", now.get("humidity").getAsInt() + "%");
		current.addProperty("wind_mph", String.valueOf(mph(now.get("wind_kph").getAsInt())));
		return current;
	}

	/** The table's days, dated today, tomorrow, ... in the place's time zone. */
	private static JsonArray days(JsonObject place) {
		TimeZone zone = TimeZone.getTimeZone(place.get("tz").getAsString());
		Calendar day = Calendar.getInstance(zone, Locale.US);
		day.set(Calendar.HOUR_OF_DAY, 19);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		JsonArray out = new JsonArray();
		int period = 1;
		for (JsonElement e : place.getAsJsonArray("days")) {
			JsonObject d = e.getAsJsonObject();
			JsonObject f = new JsonObject();
			f.add("date", date(day, zone));
			f.addProperty("period", period++);
			f.add("high", temperature(d.get("high_c").getAsInt()));
			f.add("low", temperature(d.get("low_c").getAsInt()));
			f.addProperty("conditions", d.get("conditions").getAsString());
			f.addProperty("icon", d.get("icon").getAsString());
			JsonObject wind = new JsonObject();
			int kph = d.get("wind_kph").getAsInt();
			wind.addProperty("mph", String.valueOf(mph(kph)));
			wind.addProperty("kph", String.valueOf(kph));
			wind.addProperty("dir", d.get("wind_dir").getAsString());
			wind.addProperty("degrees", d.get("wind_degrees").getAsString());
			f.add("avewind", wind);
			f.addProperty("avehumidity", d.get("humidity").getAsString());
			out.add(f);
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return out;
	}

	private static JsonObject date(Calendar day, TimeZone zone) {
		JsonObject date = new JsonObject();
		boolean dst = zone.inDaylightTime(day.getTime());
		String tzShort = zone.getDisplayName(dst, TimeZone.SHORT, Locale.US);
		String monthName = day.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US);
		date.addProperty("epoch", String.valueOf(day.getTimeInMillis() / 1000));
		date.addProperty("pretty", String.format(Locale.US, "7:00 PM %s on %s %d, %d", tzShort, monthName,
				day.get(Calendar.DAY_OF_MONTH), day.get(Calendar.YEAR)));
		date.addProperty("day", String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
		date.addProperty("month", String.valueOf(day.get(Calendar.MONTH) + 1));
		date.addProperty("year", String.valueOf(day.get(Calendar.YEAR)));
		date.addProperty("yday", String.valueOf(day.get(Calendar.DAY_OF_YEAR) - 1));
		date.addProperty("hour", "19");
		date.addProperty("min", "00");
		date.addProperty("sec", "0");
		date.addProperty("isdst", dst ? "1" : "0");
		date.addProperty("monthname", monthName);
		date.addProperty("monthname_short", day.getDisplayName(Calendar.MONTH, Calendar.SHORT, Locale.US));
		date.addProperty("weekday", day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US));
		date.addProperty("weekday_short", day.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.US));
		date.addProperty("ampm", "PM");
		date.addProperty("tz_short", tzShort);
		date.addProperty("tz_long", zone.getID());
		return date;
	}

	private static JsonObject temperature(int celsius) {
		JsonObject t = new JsonObject();
		t.addProperty("celsius", String.valueOf(celsius));
		t.addProperty("fahrenheit", String.valueOf(fahrenheit(celsius)));
		return t;
	}

	private static long fahrenheit(int celsius) {
		return Math.round(celsius * 9.0 / 5.0 + 32);
	}

	private static long mph(int kph) {
		return Math.round(kph / 1.609344);
	}
}
