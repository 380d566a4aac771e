// The stand-in server's routes for the app's twitter calls (see StandInServer): the three OAuth 1.0a
// steps (oauth/request_token, the oauth/authenticate sign-in page, oauth/access_token) and the 1.1
// REST paths the app calls (statuses/mentions_timeline, statuses/user_timeline, statuses/update,
// statuses/retweet/:id, favorites/create, direct_messages, direct_messages/new).
//
// Every call is checked as the real service checks it: the HMAC-SHA1 signature over the method,
// the URL as received and the parameters (header, query and form), with the consumer key and
// secret of data/json/appinfo.json ("twitter") and the secret of the token it names; tokens are
// the ones this server issued, a nonce is taken once. Users, tweets and direct messages are
// seeded from data/twitter/users.json, tweets.json and direct_messages.json (a run can replace
// them); what the app posts (tweets, replies, retweets, favourites, direct messages) is kept.
package com.rendalia.lockscreen.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class TwitterRoutes {
	/** One user of data/twitter/users.json. */
	public static final class User {
		public final String id;
		public final String screenName;
		public final String name;
		final String password;
		final String image;

		User(String id, String screenName, String name, String password, String image) {
			this.id = id;
			this.screenName = screenName;
			this.name = name;
			this.password = password;
			this.image = image;
		}
	}

	/** One tweet: seeded, posted by the app, or a retweet. */
	public static final class Tweet {
		public final long id;
		public final User user;
		public final String text;
		public final Date createdAt;
		/** The tweet this one answers, or 0. */
		public final long inReplyTo;
		/** The tweet this one retweets, or null. */
		public final Tweet retweetOf;
		final List<String[]> media;
		final Set<String> retweetedBy = Collections.synchronizedSet(new LinkedHashSet<>());
		final Set<String> favoritedBy = Collections.synchronizedSet(new LinkedHashSet<>());

		Tweet(long id, User user, String text, Date createdAt, long inReplyTo, Tweet retweetOf, List<String[]> media) {
			this.id = id;
			this.user = user;
			this.text = text;
			this.createdAt = createdAt;
			this.inReplyTo = inReplyTo;
			this.retweetOf = retweetOf;
			this.media = media;
		}

		public Set<String> retweetedBy() {
			synchronized (retweetedBy) {
				return new LinkedHashSet<>(retweetedBy);
			}
		}

		public Set<String> favoritedBy() {
			synchronized (favoritedBy) {
				return new LinkedHashSet<>(favoritedBy);
			}
		}
	}

	/** One direct message. */
	public static final class Message {
		public final long id;
		public final User sender;
		public final User recipient;
		public final String text;
		public final Date createdAt;

		Message(long id, User sender, User recipient, String text, Date createdAt) {
			this.id = id;
			this.sender = sender;
			this.recipient = recipient;
			this.text = text;
			this.createdAt = createdAt;
		}
	}

	/** A request token of the first step, until it is traded for an access token. */
	private static final class RequestToken {
		final String token;
		final String secret;
		final String consumerKey;
		final String callback;
		String verifier;
		User user;

		RequestToken(String token, String secret, String consumerKey, String callback) {
			this.token = token;
			this.secret = secret;
			this.consumerKey = consumerKey;
			this.callback = callback;
		}
	}

	private static final class AccessToken {
		final String secret;
		final User user;

		AccessToken(String secret, User user) {
			this.secret = secret;
			this.user = user;
		}
	}

	/** The failure of a check, answered with its HTTP status and Twitter's error object. */
	private static final class Refusal extends Exception {
		private static final long serialVersionUID = 1L;
		final int status;
		final int code;

		Refusal(int status, int code, String message) {
			super(message);
			this.status = status;
			this.code = code;
		}
	}

	private static final Map<StandInServer, TwitterRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());
	private static final long TIMESTAMP_WINDOW_SECONDS = 15 * 60;

	private final StandInServer server;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final List<Tweet> tweets = new ArrayList<>();
	private final List<Message> messages = new ArrayList<>();
	private final Map<String, RequestToken> requestTokens = new HashMap<>();
	private final Map<String, AccessToken> accessTokens = new HashMap<>();
	private final Set<String> nonces = new HashSet<>();
	private long lastId;

	private TwitterRoutes(StandInServer server) {
		this.server = server;
	}

	static void install(StandInServer server) throws IOException {
		TwitterRoutes routes = new TwitterRoutes(server);
		routes.seed();
		INSTANCES.put(server, routes);
		server.route("/oauth/request_token", routes::requestToken);
		server.route("/oauth/authenticate", routes::authenticate);
		server.route("/oauth/access_token", routes::accessToken);
		server.route("/1.1/statuses/mentions_timeline.json", routes::mentionsTimeline);
		server.route("/1.1/statuses/user_timeline.json", routes::userTimeline);
		server.route("/1.1/statuses/update.json", routes::update);
		server.route("/1.1/statuses/retweet/*", routes::retweet);
		server.route("/1.1/favorites/create.json", routes::favorite);
		server.route("/1.1/direct_messages.json", routes::directMessages);
		server.route("/1.1/direct_messages/new.json", routes::newDirectMessage);
	}

	/** The Twitter state of a server (for a run or a test to read and to add to). */
	public static TwitterRoutes of(StandInServer server) {
		return INSTANCES.get(server);
	}

	// ---- seed data ----

	private void seed() throws IOException {
		for (JsonElement e : JsonParser.parseString(server.readData("twitter/users.json")).getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			User user = new User(o.get("id_str").getAsString(), o.get("screen_name").getAsString(),
					o.get("name").getAsString(), o.get("password").getAsString(), str(o, "profile_image_url"));
			users.put(user.screenName.toLowerCase(Locale.ROOT), user);
		}
		for (JsonElement e : JsonParser.parseString(server.readData("twitter/tweets.json")).getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			List<String[]> media = new ArrayList<>();
			if (o.has("media")) {
				for (JsonElement m : o.getAsJsonArray("media")) {
					media.add(new String[] { str(m.getAsJsonObject(), "url"), str(m.getAsJsonObject(), "media_url") });
				}
			}
			long id = Long.parseLong(o.get("id_str").getAsString());
			tweets.add(new Tweet(id, seededUser(o, "user"), o.get("text").getAsString(), parseDate(str(o, "created_at")),
					o.has("in_reply_to_status_id_str") ? Long.parseLong(str(o, "in_reply_to_status_id_str")) : 0, null, media));
			lastId = Math.max(lastId, id);
		}
		for (JsonElement e : JsonParser.parseString(server.readData("twitter/direct_messages.json")).getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			long id = Long.parseLong(o.get("id_str").getAsString());
			messages.add(new Message(id, seededUser(o, "sender"), seededUser(o, "recipient"), o.get("text").getAsString(),
					parseDate(str(o, "created_at"))));
			lastId = Math.max(lastId, id);
		}
	}

	private User seededUser(JsonObject o, String key) {
		User user = users.get(o.get(key).getAsString().toLowerCase(Locale.ROOT));
		if (user == null) {
			throw new IllegalArgumentException("twitter seed names an unknown user: " + o);
		}
		return user;
	}

	// ---- what a run or a test reads and adds ----

	public synchronized User user(String screenName) {
		return users.get(screenName.toLowerCase(Locale.ROOT));
	}

	public synchronized List<Tweet> tweets() {
		return new ArrayList<>(tweets);
	}

	public synchronized Tweet tweet(long id) {
		for (Tweet tweet : tweets) {
			if (tweet.id == id) {
				return tweet;
			}
		}
		return null;
	}

	public synchronized List<Message> messages() {
		return new ArrayList<>(messages);
	}

	/** Another user tweets (from elsewhere than the app); returns the new tweet. */
	public synchronized Tweet post(String screenName, String text) {
		return post(screenName, text, Collections.emptyMap());
	}

	/** As post, with photos: media maps each photo's link in the text to the image's URL. */
	public synchronized Tweet post(String screenName, String text, Map<String, String> media) {
		List<String[]> attached = new ArrayList<>();
		for (Map.Entry<String, String> e : media.entrySet()) {
			attached.add(new String[] { e.getKey(), e.getValue() });
		}
		Tweet tweet = new Tweet(++lastId, user(screenName), text, new Date(), 0, null, attached);
		tweets.add(tweet);
		return tweet;
	}

	/** The user takes back the app's access (in the service's settings): its tokens stop working. */
	public synchronized void revoke(String screenName) {
		accessTokens.values().removeIf(token -> token.user == user(screenName));
	}

	/** Another user sends a direct message (from elsewhere than the app); returns it. */
	public synchronized Message send(String from, String to, String text) {
		Message message = new Message(++lastId, user(from), user(to), text, new Date());
		messages.add(message);
		return message;
	}

	// ---- OAuth ----

	private StandInServer.Answer requestToken(StandInServer.Received request) {
		synchronized (this) {
			try {
				requireMethod(request, "POST");
				Map<String, String> oauth = verify(request, null);
				String callback = oauth.get("oauth_callback");
				if (callback == null || callback.isEmpty()) {
					throw new Refusal(401, 32, "Callback URL not approved for this client application.");
				}
				RequestToken token = new RequestToken(newToken(), newToken(), oauth.get("oauth_consumer_key"), callback);
				requestTokens.put(token.token, token);
				return form("oauth_token=" + token.token + "&oauth_token_secret=" + token.secret
						+ "&oauth_callback_confirmed=true");
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	/**
	 * GET shows the sign-in page for a request token; POST is that page's form: the right user name
	 * and password authorize the token and the page sends the browser to the callback with the
	 * verifier; "cancel" drops the token and sends the browser to the callback with "denied".
	 */
	private StandInServer.Answer authenticate(StandInServer.Received request) {
		synchronized (this) {
			Map<String, String> params = request.params();
			RequestToken token = requestTokens.get(params.get("oauth_token"));
			if (token == null || token.verifier != null) {
				return page(403, "<p id=\"error\">This page is no longer valid. It looks like someone already used the token"
						+ " information you provided.</p>");
			}
			if ("GET".equals(request.method)) {
				return page(200, signInForm(token, null));
			}
			if (params.containsKey("cancel")) {
				requestTokens.remove(token.token);
				return redirect(token.callback, "denied=" + token.token);
			}
			User user = user(String.valueOf(params.get("session[username_or_email]")));
			if (user == null || !user.password.equals(params.get("session[password]"))) {
				return page(200, signInForm(token, "The username and password that you entered did not match our records."));
			}
			token.user = user;
			token.verifier = newToken().substring(0, 32);
			return redirect(token.callback, "oauth_token=" + token.token + "&oauth_verifier=" + token.verifier);
		}
	}

	private StandInServer.Answer accessToken(StandInServer.Received request) {
		synchronized (this) {
			try {
				requireMethod(request, "POST");
				Map<String, String> header = authorization(request);
				RequestToken token = requestTokens.get(header.get("oauth_token"));
				if (token == null) {
					throw new Refusal(401, 89, "Invalid request token.");
				}
				Map<String, String> oauth = verify(request, token.secret);
				if (!token.consumerKey.equals(oauth.get("oauth_consumer_key"))) {
					throw new Refusal(401, 89, "Invalid request token.");
				}
				String verifier = oauth.containsKey("oauth_verifier") ? oauth.get("oauth_verifier")
						: request.params().get("oauth_verifier");
				if (token.verifier == null || !token.verifier.equals(verifier)) {
					throw new Refusal(401, 89, "Invalid oauth_verifier parameter");
				}
				requestTokens.remove(token.token);
				String access = token.user.id + "-" + newToken();
				String secret = newToken();
				accessTokens.put(access, new AccessToken(secret, token.user));
				return form("oauth_token=" + access + "&oauth_token_secret=" + secret + "&user_id=" + token.user.id
						+ "&screen_name=" + token.user.screenName);
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	// ---- REST API ----

	private StandInServer.Answer mentionsTimeline(StandInServer.Received request) {
		synchronized (this) {
			try {
				requireMethod(request, "GET");
				User me = caller(request);
				Map<String, String> params = request.params();
				List<Tweet> found = new ArrayList<>();
				for (Tweet tweet : tweets) {
					if (tweet.retweetOf == null && tweet.user != me && mentions(tweet).contains(me)) {
						found.add(tweet);
					}
				}
				return json(page(found, params, me));
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	private StandInServer.Answer userTimeline(StandInServer.Received request) {
		synchronized (this) {
			try {
				requireMethod(request, "GET");
				User me = caller(request);
				Map<String, String> params = request.params();
				User of = params.containsKey("screen_name") ? user(params.get("screen_name")) : me;
				if (of == null) {
					throw new Refusal(404, 34, "Sorry, that page does not exist.");
				}
				List<Tweet> found = new ArrayList<>();
				for (Tweet tweet : tweets) {
					if (tweet.user == of) {
						found.add(tweet);
					}
				}
				return json(page(found, params, me));
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	private StandInServer.Answer update(StandInServer.Received request) {
		synchronized (this) {
			try {
				requireMethod(request, "POST");
				User me = caller(request);
				Map<String, String> params = request.params();
				String status = params.get("status");
				if (status == null || status.trim().isEmpty()) {
					throw new Refusal(400, 170, "Missing required parameter: status.");
				}
				if (status.codePointCount(0, status.length()) > 140) {
					throw new Refusal(403, 186, "Status is over 140 characters.");
				}
				for (Tweet tweet : tweets) {
					if (tweet.user == me && tweet.retweetOf == null && tweet.text.equals(status)) {
						throw new Refusal(403, 187, "Status is a duplicate.");
					}
				}
				long inReplyTo = 0;
				String replyId = params.get("in_reply_to_status_id");
				if (replyId != null && !replyId.isEmpty()) {
					Tweet original = tweet(parseId(replyId));
					// As the service does, the reply link is kept only when the text names the author.
					if (original != null && mentions(status).contains(original.user)) {
						inReplyTo = original.id;
					}
				}
				Tweet tweet = new Tweet(++lastId, me, status, new Date(), inReplyTo, null, new ArrayList<>());
				tweets.add(tweet);
				return json(render(tweet, me));
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	private StandInServer.Answer retweet(StandInServer.Received request) {
		synchronized (this) {
			try {
				requireMethod(request, "POST");
				User me = caller(request);
				Matcher m = Pattern.compile("/1\\.1/statuses/retweet/(\\d+)\\.json").matcher(request.path);
				Tweet original = m.matches() ? tweet(parseId(m.group(1))) : null;
				if (original == null) {
					throw new Refusal(404, 144, "No status found with that ID.");
				}
				if (original.retweetOf != null) {
					original = original.retweetOf;
				}
				if (original.user == me) {
					throw new Refusal(403, 328, "You cannot retweet your own Tweet.");
				}
				if (original.retweetedBy.contains(me.screenName)) {
					throw new Refusal(403, 327, "You have already retweeted this Tweet.");
				}
				original.retweetedBy.add(me.screenName);
				Tweet retweet = new Tweet(++lastId, me, "RT @" + original.user.screenName + ": " + original.text, new Date(), 0,
						original, new ArrayList<>());
				tweets.add(retweet);
				return json(render(retweet, me));
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	private StandInServer.Answer favorite(StandInServer.Received request) {
		synchronized (this) {
			try {
				requireMethod(request, "POST");
				User me = caller(request);
				Tweet tweet = tweet(parseId(request.params().get("id")));
				if (tweet == null) {
					throw new Refusal(404, 144, "No status found with that ID.");
				}
				if (tweet.favoritedBy.contains(me.screenName)) {
					throw new Refusal(403, 139, "You have already favorited this status.");
				}
				tweet.favoritedBy.add(me.screenName);
				return json(render(tweet, me));
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	/** The direct messages the caller received, newest first. */
	private StandInServer.Answer directMessages(StandInServer.Received request) {
		synchronized (this) {
			try {
				requireMethod(request, "GET");
				User me = caller(request);
				Map<String, String> params = request.params();
				long sinceId = parseId(params.get("since_id"));
				int count = count(params.get("count"));
				List<Message> found = new ArrayList<>();
				for (Message message : messages) {
					if (message.recipient == me && message.id > sinceId) {
						found.add(message);
					}
				}
				found.sort((a, b) -> Long.compare(b.id, a.id));
				JsonArray out = new JsonArray();
				for (Message message : found.subList(0, Math.min(count, found.size()))) {
					out.add(render(message));
				}
				return json(out);
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	private StandInServer.Answer newDirectMessage(StandInServer.Received request) {
		synchronized (this) {
			try {
				requireMethod(request, "POST");
				User me = caller(request);
				Map<String, String> params = request.params();
				User to = params.containsKey("screen_name") ? user(params.get("screen_name")) : null;
				if (to == null) {
					throw new Refusal(404, 34, "Sorry, that page does not exist.");
				}
				String text = params.get("text");
				if (text == null || text.trim().isEmpty()) {
					throw new Refusal(403, 150, "There was an error sending your message: text is empty.");
				}
				Message message = new Message(++lastId, me, to, text, new Date());
				messages.add(message);
				return json(render(message));
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	// ---- checks ----

	private User caller(StandInServer.Received request) throws Refusal {
		Map<String, String> header = authorization(request);
		AccessToken token = accessTokens.get(header.get("oauth_token"));
		if (token == null) {
			throw new Refusal(401, 89, "Invalid or expired token.");
		}
		verify(request, token.secret);
		return token.user;
	}

	private static void requireMethod(StandInServer.Received request, String method) throws Refusal {
		if (!method.equals(request.method)) {
			throw new Refusal(404, 34, "Sorry, that page does not exist.");
		}
	}

	/**
	 * Checks the request's OAuth 1.0a HMAC-SHA1 signature (RFC 5849 3.4) and returns the protocol
	 * parameters of its Authorization header. tokenSecret is null for a request without a token.
	 */
	private Map<String, String> verify(StandInServer.Received request, String tokenSecret) throws Refusal {
		Map<String, String> oauth = authorization(request);
		if (!consumerKey().equals(oauth.get("oauth_consumer_key"))) {
			throw new Refusal(401, 32, "Could not authenticate you.");
		}
		if (!"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))
				|| (oauth.containsKey("oauth_version") && !"1.0".equals(oauth.get("oauth_version")))) {
			throw new Refusal(401, 32, "Could not authenticate you.");
		}
		String signature = oauth.get("oauth_signature");
		String nonce = oauth.get("oauth_nonce");
		long timestamp;
		try {
			timestamp = Long.parseLong(oauth.get("oauth_timestamp"));
		} catch (RuntimeException e) {
			throw new Refusal(401, 32, "Could not authenticate you.");
		}
		if (signature == null || nonce == null || nonce.isEmpty()) {
			throw new Refusal(401, 32, "Could not authenticate you.");
		}
		if (Math.abs(System.currentTimeMillis() / 1000 - timestamp) > TIMESTAMP_WINDOW_SECONDS) {
			throw new Refusal(401, 135, "Timestamp out of bounds.");
		}

		List<String[]> params = new ArrayList<>();
		for (Map.Entry<String, String> e : oauth.entrySet()) {
			if (!e.getKey().equals("oauth_signature") && !e.getKey().equals("realm")) {
				params.add(new String[] { e.getKey(), e.getValue() });
			}
		}
		addPairs(params, request.query, oauth);
		String type = header(request, "Content-Type");
		if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded")) {
			addPairs(params, request.body, oauth);
		}
		List<String> encoded = new ArrayList<>();
		for (String[] pair : params) {
			encoded.add(encode(pair[0]) + "=" + encode(pair[1]));
		}
		Collections.sort(encoded);
		String base = request.method + "&" + encode("http://" + header(request, "Host").toLowerCase(Locale.ROOT) + request.path)
				+ "&" + encode(String.join("&", encoded));
		String expected = sign(base, consumerSecret() + "&" + (tokenSecret == null ? "" : encode(tokenSecret)));
		if (!expected.equals(signature)) {
			throw new Refusal(401, 32, "Could not authenticate you.");
		}
		if (!nonces.add(oauth.get("oauth_consumer_key") + "&" + timestamp + "&" + nonce)) {
			throw new Refusal(401, 32, "Could not authenticate you.");
		}
		return oauth;
	}

	/**
	 * The pairs of a query or form; a protocol parameter that repeats the header's value is the same
	 * parameter and counts once.
	 */
	private static void addPairs(List<String[]> params, String form, Map<String, String> oauth) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			if (k.startsWith("oauth_") && v.equals(oauth.get(k))) {
				continue;
			}
			params.add(new String[] { k, v });
		}
	}

	/** The parameters of the Authorization header ("OAuth k="v", ..."; the scheme in any case). */
	private static Map<String, String> authorization(StandInServer.Received request) throws Refusal {
		String value = header(request, "Authorization");
		if (value == null || value.length() < 6 || !value.substring(0, 6).equalsIgnoreCase("oauth ")) {
			throw new Refusal(400, 215, "Bad Authentication data.");
		}
		Map<String, String> out = new LinkedHashMap<>();
		Matcher m = Pattern.compile("([A-Za-z0-9_]+)=\"([^\"]*)\"").matcher(value.substring(6));
		while (m.find()) {
			out.put(m.group(1), decode(m.group(2)));
		}
		return out;
	}

	private static String header(StandInServer.Received request, String name) {
		for (Map.Entry<String, List<String>> e : request.headers.entrySet()) {
			if (e.getKey() != null && e.getKey().equalsIgnoreCase(name) && !e.getValue().isEmpty()) {
				return e.getValue().get(0);
			}
		}
		return null;
	}

	private String consumerKey() {
		return appKeys().get("app_key").getAsString();
	}

	private String consumerSecret() {
		return encode(appKeys().get("app_secret").getAsString());
	}

	private JsonObject appKeys() {
		try {
			return JsonParser.parseString(server.readData("json/appinfo.json")).getAsJsonObject().getAsJsonObject("twitter");
		} catch (IOException e) {
			throw new IllegalStateException("no json/appinfo.json", e);
		}
	}

	private static String sign(String base, String key) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			return Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/** RFC 3986 percent-encoding, as OAuth 1.0 asks (RFC 5849 3.6). */
	static String encode(String s) {
		StringBuilder out = new StringBuilder();
		for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xFF;
			if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9') || c == '-' || c == '.'
					|| c == '_' || c == '~') {
				out.append((char) c);
			} else {
				out.append('%').append(String.format("%02X", c));
			}
		}
		return out.toString();
	}

	private static String decode(String s) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '%' && i + 2 < s.length()) {
				out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
				i += 2;
			} else {
				out.write(c);
			}
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	// ---- rendering ----

	/** Newest first, after since_id and up to max_id, at most count (default 20, at most 200). */
	private JsonArray page(List<Tweet> found, Map<String, String> params, User me) throws Refusal {
		long sinceId = parseId(params.get("since_id"));
		long maxId = params.containsKey("max_id") ? parseId(params.get("max_id")) : Long.MAX_VALUE;
		int count = count(params.get("count"));
		List<Tweet> sorted = new ArrayList<>(found);
		sorted.sort((a, b) -> Long.compare(b.id, a.id));
		JsonArray out = new JsonArray();
		for (Tweet tweet : sorted) {
			if (tweet.id > sinceId && tweet.id <= maxId && out.size() < count) {
				out.add(render(tweet, me));
			}
		}
		return out;
	}

	private JsonObject render(Tweet tweet, User me) {
		Tweet counted = tweet.retweetOf != null ? tweet.retweetOf : tweet;
		JsonObject o = new JsonObject();
		o.addProperty("created_at", formatDate(tweet.createdAt));
		o.addProperty("id", tweet.id);
		o.addProperty("id_str", String.valueOf(tweet.id));
		o.addProperty("text", escape(tweet.text));
		o.add("user", render(tweet.user));
		JsonObject entities = entities(tweet);
		o.add("entities", entities);
		if (entities.has("media")) {
			JsonObject extended = new JsonObject();
			extended.add("media", entities.remove("all_media"));
			o.add("extended_entities", extended);
		}
		if (tweet.inReplyTo != 0) {
			Tweet original = tweet(tweet.inReplyTo);
			o.addProperty("in_reply_to_status_id", tweet.inReplyTo);
			o.addProperty("in_reply_to_status_id_str", String.valueOf(tweet.inReplyTo));
			o.addProperty("in_reply_to_screen_name", original.user.screenName);
		}
		if (tweet.retweetOf != null) {
			o.add("retweeted_status", render(tweet.retweetOf, me));
		}
		o.addProperty("retweet_count", counted.retweetedBy.size());
		o.addProperty("favorite_count", counted.favoritedBy.size());
		o.addProperty("retweeted", counted.retweetedBy.contains(me.screenName));
		o.addProperty("favorited", counted.favoritedBy.contains(me.screenName));
		return o;
	}

	private JsonObject render(User user) {
		JsonObject o = new JsonObject();
		o.addProperty("id", Long.parseLong(user.id));
		o.addProperty("id_str", user.id);
		o.addProperty("screen_name", user.screenName);
		o.addProperty("name", user.name);
		o.addProperty("profile_image_url", user.image.startsWith("/") ? server.url() + user.image : user.image);
		return o;
	}

	private JsonObject render(Message message) {
		JsonObject o = new JsonObject();
		o.addProperty("created_at", formatDate(message.createdAt));
		o.addProperty("id", message.id);
		o.addProperty("id_str", String.valueOf(message.id));
		o.addProperty("text", escape(message.text));
		o.add("sender", render(message.sender));
		o.addProperty("sender_id_str", message.sender.id);
		o.addProperty("sender_screen_name", message.sender.screenName);
		o.add("recipient", render(message.recipient));
		o.addProperty("recipient_id_str", message.recipient.id);
		o.addProperty("recipient_screen_name", message.recipient.screenName);
		return o;
	}

	/**
	 * The entities of a tweet's text: @mentions of known users, #hashtags, $symbols, links, and the
	 * links that stand for attached media (the first in "media", all in "all_media").
	 */
	private JsonObject entities(Tweet tweet) {
		JsonArray mentions = new JsonArray();
		JsonArray hashtags = new JsonArray();
		JsonArray symbols = new JsonArray();
		JsonArray urls = new JsonArray();
		JsonArray media = new JsonArray();
		String text = tweet.text;
		Matcher m = Pattern.compile("(?<![\\w@])@(\\w{1,15})").matcher(text);
		while (m.find()) {
			User user = users.get(m.group(1).toLowerCase(Locale.ROOT));
			if (user != null) {
				JsonObject o = indices(m.start(), m.end());
				o.addProperty("screen_name", user.screenName);
				o.addProperty("name", user.name);
				o.addProperty("id_str", user.id);
				mentions.add(o);
			}
		}
		m = Pattern.compile("(?<![\\w#])#(\\w*[A-Za-z_]\\w*)").matcher(text);
		while (m.find()) {
			JsonObject o = indices(m.start(), m.end());
			o.addProperty("text", m.group(1));
			hashtags.add(o);
		}
		m = Pattern.compile("(?<![\\w$])\\$([A-Za-z]{1,6})(?!\\w)").matcher(text);
		while (m.find()) {
			JsonObject o = indices(m.start(), m.end());
			o.addProperty("text", m.group(1));
			symbols.add(o);
		}
		m = Pattern.compile("https?://[^\\s]+").matcher(text);
		while (m.find()) {
			String[] attached = null;
			for (String[] item : tweet.media) {
				if (item[0].equals(m.group())) {
					attached = item;
				}
			}
			JsonObject o = indices(m.start(), m.end());
			o.addProperty("url", m.group());
			o.addProperty("expanded_url", m.group());
			o.addProperty("display_url", m.group().replaceFirst("^https?://", ""));
			if (attached != null) {
				o.addProperty("type", "photo");
				o.addProperty("media_url", attached[1].startsWith("/") ? server.url() + attached[1] : attached[1]);
				media.add(o);
			} else {
				urls.add(o);
			}
		}
		JsonObject out = new JsonObject();
		out.add("hashtags", hashtags);
		out.add("symbols", symbols);
		out.add("user_mentions", mentions);
		out.add("urls", urls);
		if (media.size() > 0) {
			JsonArray first = new JsonArray();
			first.add(media.get(0));
			out.add("media", first);
			out.add("all_media", media);
		}
		return out;
	}

	private static JsonObject indices(int start, int end) {
		JsonObject o = new JsonObject();
		JsonArray indices = new JsonArray();
		indices.add(start);
		indices.add(end);
		o.add("indices", indices);
		return o;
	}

	private Set<User> mentions(Tweet tweet) {
		return mentions(tweet.text);
	}

	private Set<User> mentions(String text) {
		Set<User> out = new LinkedHashSet<>();
		Matcher m = Pattern.compile("(?<![\\w@])@(\\w{1,15})").matcher(text);
		while (m.find()) {
			User user = users.get(m.group(1).toLowerCase(Locale.ROOT));
			if (user != null) {
				out.add(user);
			}
		}
		return out;
	}

	/** The service sends &, < and > of a text as HTML entities. */
	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// ---- small parts ----

	private String newToken() {
		byte[] bytes = new byte[24];
		random.nextBytes(bytes);
		return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes).replace('-', 'x').replace('_', 'y');
	}

	private static long parseId(String id) throws Refusal {
		if (id == null || id.isEmpty()) {
			return 0;
		}
		try {
			return Long.parseLong(id);
		} catch (NumberFormatException e) {
			throw new Refusal(400, 44, "id parameter is invalid.");
		}
	}

	private static int count(String count) throws Refusal {
		if (count == null || count.isEmpty()) {
			return 20;
		}
		try {
			return Math.max(1, Math.min(200, Integer.parseInt(count)));
		} catch (NumberFormatException e) {
			throw new Refusal(400, 44, "count parameter is invalid.");
		}
	}

	private static SimpleDateFormat dateFormat() {
		SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.ENGLISH);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	private static String formatDate(Date date) {
		return dateFormat().format(date);
	}

	private static Date parseDate(String text) {
		try {
			return dateFormat().parse(text);
		} catch (Exception e) {
			throw new IllegalArgumentException("bad created_at in twitter seed: " + text, e);
		}
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	private static StandInServer.Answer json(JsonElement json) {
		return StandInServer.Answer.json(new Gson().toJson(json));
	}

	private static StandInServer.Answer form(String body) {
		return new StandInServer.Answer(200, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static StandInServer.Answer error(Refusal refusal) {
		JsonObject error = new JsonObject();
		error.addProperty("code", refusal.code);
		error.addProperty("message", refusal.getMessage());
		JsonArray errors = new JsonArray();
		errors.add(error);
		JsonObject out = new JsonObject();
		out.add("errors", errors);
		byte[] body = new Gson().toJson(out).getBytes(StandardCharsets.UTF_8);
		return new StandInServer.Answer(refusal.status, "application/json; charset=utf-8", body);
	}

	private static StandInServer.Answer page(int status, String body) {
		String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Authorize application</title></head><body>"
				+ body + "</body></html>";
		return new StandInServer.Answer(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	private static String signInForm(RequestToken token, String error) {
		return (error == null ? "" : "<p id=\"error\">" + error + "</p>")
				+ "<h2>Authorize the app to use your account?</h2>"
				+ "<form id=\"oauth_form\" action=\"/oauth/authenticate\" method=\"post\">"
				+ "<input type=\"hidden\" name=\"oauth_token\" value=\"" + token.token + "\">"
				+ "<label>Username or email <input type=\"text\" name=\"session[username_or_email]\"></label>"
				+ "<label>Password <input type=\"password\" name=\"session[password]\"></label>"
				+ "<input type=\"submit\" id=\"allow\" value=\"Sign In\">"
				+ "<input type=\"submit\" id=\"cancel\" name=\"cancel\" value=\"Cancel\">"
				+ "</form>";
	}

	/** The page that sends the browser back to the application (the service does it with a refresh). */
	private static StandInServer.Answer redirect(String callback, String query) {
		String url = callback + (callback.contains("?") ? "&" : "?") + query;
		String escaped = url.replace("&", "&amp;");
		return new StandInServer.Answer(200, "text/html; charset=utf-8",
				("<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0;url=" + escaped + "\">"
						+ "<title>Redirecting you back to the application</title></head><body>"
						+ "<p>Redirecting you back to the application. If this does not happen, <a id=\"redirect\" href=\""
						+ escaped + "\">click here to continue</a>.</p></body></html>").getBytes(StandardCharsets.UTF_8));
	}
}
