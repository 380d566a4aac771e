// The stand-in server's routes for the app's config calls (see StandInServer).
//
// Settings home: update.json, product.json, license.html and privacy.html are static seed files
// of data/json (served without a route); the feedback the app posts (appinfo/feedback) is checked
// and kept here.
//
// Background work: the app config (json/appinfo.json) is a static seed file; the app's events
// (appinfo/event) and account bindings (appinfo/bind) are checked and kept here.
package com.rendalia.lockscreen.stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Pattern;

public final class ConfigRoutes {
	private static final Map<StandInServer, ConfigRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

	private ConfigRoutes() {
	}

	static void install(StandInServer server) {
		ConfigRoutes routes = new ConfigRoutes();
		INSTANCES.put(server, routes);
		// ---- Settings home (feedback) ----
		server.route("/appinfo/feedback", routes::feedback);
		// ---- end of settings home ----
		// ---- Background work (app events, account bindings) ----
		server.route("/appinfo/event", routes::event);
		server.route("/appinfo/bind", routes::bind);
		// ---- end of background work ----
	}

	/** The config state of a server (for a run or a test to read). */
	public static ConfigRoutes of(StandInServer server) {
		return INSTANCES.get(server);
	}

	// ---- Settings home: feedback ----

	/** One feedback message as the server took it. */
	public static final class Feedback {
		/** The sender's device id. */
		public final String imei;
		public final String email;
		public final String content;

		Feedback(String imei, String email, String content) {
			this.imei = imei;
			this.email = email;
			this.content = content;
		}
	}

	private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

	private final List<Feedback> feedback = new ArrayList<>();

	/** The feedback received so far, oldest first. */
	public synchronized List<Feedback> feedback() {
		return new ArrayList<>(feedback);
	}

	/**
	 * POST appinfo/feedback with the form fields imei, email and content: a message without text
	 * or without a reply address it can use is refused, any other is kept.
	 */
	private synchronized StandInServer.Answer feedback(StandInServer.Received request) throws IOException {
		if (!"POST".equals(request.method)) {
			return StandInServer.Answer.status(405, "POST only");
		}
		Map<String, String> params = request.params();
		String content = params.get("content");
		String email = params.get("email");
		if (content == null || content.trim().isEmpty()) {
			return StandInServer.Answer.status(400, "The feedback has no text.");
		}
		if (email == null || !EMAIL.matcher(email).matches()) {
			return StandInServer.Answer.status(400, "The reply address is not an email address.");
		}
		feedback.add(new Feedback(params.get("imei"), email, content));
		return StandInServer.Answer.json("{\"code\":0,\"msg\":\"ok\",\"count\":" + feedback.size() + "}");
	}

	// ---- end of settings home ----

	// ---- Background work: app events and account bindings ----
	// POST appinfo/event and appinfo/bind carry the form that ServerApi.performRpc writes, not
	// URL-encoded: requests=<the parameters as JSON>&sig=<MD5 of the JSON + "&" + the app's key>.
	// A request whose signature does not match is refused. An event (its action and the device's
	// imei) is kept as sent; a binding sets, for the device (imei), its key to the value (no value:
	// the key is unbound).

	/** One event as the server took it. */
	public static final class Event {
		public final String action;
		/** The sender's device id. */
		public final String imei;
		/** Every parameter of the event. */
		public final Map<String, String> params;

		Event(Map<String, String> params) {
			this.action = params.get("action");
			this.imei = params.get("imei");
			this.params = Collections.unmodifiableMap(params);
		}
	}

	private final List<Event> events = new ArrayList<>();
	/** The accounts and switches bound, by device id, then by key. */
	private final Map<String, Map<String, String>> bindings = new java.util.LinkedHashMap<>();

	/** The events received so far, oldest first. */
	public synchronized List<Event> events() {
		return new ArrayList<>(events);
	}

	/** What the device (imei) has bound, by key ("tw", "fb", "email", "nt", the switches). */
	public synchronized Map<String, String> bindings(String imei) {
		Map<String, String> bound = bindings.get(imei);
		return bound == null ? Collections.emptyMap() : new java.util.LinkedHashMap<>(bound);
	}

	private synchronized StandInServer.Answer event(StandInServer.Received request) {
		Map<String, String> params = signedParams(request);
		if (params == null) {
			return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"bad signature\"}");
		}
		if (params.get("action") == null || params.get("action").isEmpty()) {
			return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"no action\"}");
		}
		events.add(new Event(params));
		return StandInServer.Answer.json("{\"code\":0,\"msg\":\"ok\"}");
	}

	private synchronized StandInServer.Answer bind(StandInServer.Received request) {
		Map<String, String> params = signedParams(request);
		if (params == null) {
			return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"bad signature\"}");
		}
		String imei = params.get("imei");
		String key = params.get("key");
		if (imei == null || imei.isEmpty() || key == null || key.isEmpty()) {
			return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"imei and key are required\"}");
		}
		Map<String, String> bound = bindings.computeIfAbsent(imei, k -> new java.util.LinkedHashMap<>());
		String value = params.get("value");
		if (value == null) {
			bound.remove(key);
		} else {
			bound.put(key, value);
		}
		return StandInServer.Answer.json("{\"code\":0,\"msg\":\"ok\"}");
	}

	/**
	 * The parameters of a POST whose form is requests=<JSON>&sig=<MD5>, taken as sent (the form is
	 * not URL-encoded, so the signature is the last field); null when it is no such POST or the
	 * signature does not match.
	 */
	private static Map<String, String> signedParams(StandInServer.Received request) {
		String requests = "POST".equals(request.method) ? SignedForm.verified(request, SignedForm.APP_KEY) : null;
		if (requests == null) {
			return null;
		}
		Map<String, String> params = new java.util.LinkedHashMap<>();
		try {
			for (Map.Entry<String, com.google.gson.JsonElement> e : com.google.gson.JsonParser.parseString(requests)
					.getAsJsonObject().entrySet()) {
				params.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString());
			}
		} catch (RuntimeException e) {
			return null;
		}
		return params;
	}

	// ---- end of background work ----
}
