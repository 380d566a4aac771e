// The stand-in server's routes for the app's mail calls (see StandInServer):
// - GET  /email/getEmailConfig: the mail server configs by domain, in the form the app parses
//   (pop_host, pop_port, pop_protocal, ..., mail_type, save_type). The curated ones come from
//   data/email/config.json (save_type 0; a run can replace the file), where the test domains
//   point at loopback mail servers on GreenMail's usual test ports; a run whose mail servers
//   listen elsewhere moves a domain with mailServers(...). The configs the app uploaded follow
//   with save_type 1, which the app takes only for a domain no curated config names.
// - POST /email/uploadMailConfig: a config that worked for one of the app's accounts. The form
//   holds requests (the Base64 of the config's JSON) and sig (the MD5 of requests + "&" + the
//   app's key), which is checked; the config is kept, one per domain, the latest winning.
// - GET  /settings/security/lesssecureapps: the mail provider's page where a user lets mail apps
//   sign in with the password (data/email/lesssecureapps.html); its switch is a link to the same
//   page with ?enabled=1, which then shows the switch on.
// The host suggestions (/json/email.json) are the seed file data/json/email.json.
package com.rendalia.lockscreen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class MailRoutes {

	private static final Map<StandInServer, MailRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

	private final StandInServer server;
	/** Uploaded configs by domain ("@example.com"), in the app's upload form (MailProtocal's fields). */
	private final Map<String, JsonObject> uploaded = new LinkedHashMap<>();
	/** Where a run's mail servers listen, by domain: host, receiving port, SMTP port. */
	private final Map<String, String[]> moved = new LinkedHashMap<>();

	private MailRoutes(StandInServer server) {
		this.server = server;
	}

	static void install(StandInServer server) {
		MailRoutes routes = new MailRoutes(server);
		INSTANCES.put(server, routes);
		server.route("/email/getEmailConfig", routes::getEmailConfig);
		server.route("/email/uploadMailConfig", routes::uploadMailConfig);
		server.route("/settings/security/lesssecureapps", routes::lessSecureApps);
	}

	public static MailRoutes of(StandInServer server) {
		return INSTANCES.get(server);
	}

	/** The configs the app uploaded, one per domain, as received (MailProtocal's fields). */
	public synchronized List<JsonObject> uploadedConfigs() {
		return new ArrayList<>(uploaded.values());
	}

	/** Points the domain's curated config at the mail servers a run started. */
	public synchronized void mailServers(String domain, String host, int receivePort, int smtpPort) {
		moved.put(domain, new String[] { host, String.valueOf(receivePort), String.valueOf(smtpPort) });
	}

	private synchronized StandInServer.Answer getEmailConfig(StandInServer.Received request) throws IOException {
		JsonArray configs = new JsonArray();
		Set<String> curated = new HashSet<>();
		for (JsonElement e : JsonParser.parseString(server.readData("email/config.json")).getAsJsonArray()) {
			JsonObject config = e.getAsJsonObject();
			config.addProperty("save_type", 0);
			String[] servers = moved.get(config.get("mail_type").getAsString());
			if (servers != null) {
				config.addProperty("pop_host", servers[0]);
				config.addProperty("pop_port", servers[1]);
				config.addProperty("smtp_host", servers[0]);
				config.addProperty("smtp_port", servers[2]);
			}
			curated.add(config.get("mail_type").getAsString());
			configs.add(config);
		}
		for (JsonObject up : uploaded.values()) {
			if (!curated.contains(up.get("mailType").getAsString())) {
				configs.add(toConfig(up));
			}
		}
		return StandInServer.Answer.json(configs.toString());
	}

	private synchronized StandInServer.Answer uploadMailConfig(StandInServer.Received request) {
		if (!"POST".equals(request.method)) {
			return StandInServer.Answer.status(405, "POST only");
		}
		// Read raw: the app sends the Base64 text unencoded, so '+' must not become a space.
		String requests = SignedForm.verified(request, SignedForm.APP_KEY);
		if (requests == null) {
			return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"bad signature\"}");
		}
		JsonObject config;
		try {
			config = JsonParser.parseString(new String(Base64.getDecoder().decode(requests), StandardCharsets.UTF_8))
					.getAsJsonObject();
		} catch (RuntimeException e) {
			return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"bad request\"}");
		}
		for (String field : new String[] { "mailType", "popMailServerHost", "popMailServerPort", "popProtocal",
				"smtpMailServerHost", "smtpMailServerPort", "smtpProtocal" }) {
			if (!config.has(field) || config.get(field).getAsString().isEmpty()) {
				return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"missing " + field + "\"}");
			}
		}
		String domain = config.get("mailType").getAsString();
		if (!domain.startsWith("@")) {
			return StandInServer.Answer.json("{\"code\":-1,\"msg\":\"bad mailType\"}");
		}
		uploaded.remove(domain);
		uploaded.put(domain, config);
		return StandInServer.Answer.json("{\"code\":0,\"msg\":\"ok\"}");
	}

	private StandInServer.Answer lessSecureApps(StandInServer.Received request) throws IOException {
		boolean enabled = "1".equals(request.params().get("enabled"));
		String page = server.readData("email/lesssecureapps.html")
				.replace("{state}", enabled ? "ON" : "OFF")
				.replace("{switch}", enabled ? "0" : "1");
		return new StandInServer.Answer(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
	}

	/** An uploaded config in the form getEmailConfig serves. */
	private static JsonObject toConfig(JsonObject up) {
		JsonObject c = new JsonObject();
		c.addProperty("mail_type", up.get("mailType").getAsString());
		c.addProperty("pop_host", up.get("popMailServerHost").getAsString());
		c.addProperty("pop_port", up.get("popMailServerPort").getAsString());
		c.addProperty("pop_protocal", up.get("popProtocal").getAsString());
		c.addProperty("pop_valdate", flag(up, "popValidate"));
		c.addProperty("pop_ssl", flag(up, "popIsSsl"));
		c.addProperty("pop_ttls", flag(up, "popStarttls"));
		c.addProperty("smtp_host", up.get("smtpMailServerHost").getAsString());
		c.addProperty("smtp_port", up.get("smtpMailServerPort").getAsString());
		c.addProperty("smtp_protocal", up.get("smtpProtocal").getAsString());
		c.addProperty("smtp_valdate", flag(up, "smtpValidate"));
		c.addProperty("smtp_ssl", flag(up, "smtpIsSsl"));
		c.addProperty("smtp_ttls", flag(up, "smtpStarttls"));
		c.addProperty("save_type", 1);
		return c;
	}

	private static String flag(JsonObject o, String field) {
		return o.has(field) && o.get(field).getAsBoolean() ? "1" : "0";
	}
}
