// The stand-in server's routes for the app's facebook calls (see StandInServer): the mobile site's
// OAuth dialog (v2.2/dialog/oauth: a sign-in form whose answer sends the browser to the redirect
// URI with a short-lived token), the Graph API paths v2.2/oauth/access_token (fb_exchange_token: a
// long-lived token for a short-lived one), v2.2/me, v2.2/me/home and v2.2/me/inbox, and the mobile
// pages the app opens (story.php for a post; messages and the home page ask the browser to log in).
//
// Every call is checked as the real service checks it: the app id and secret of
// data/json/appinfo.json ("facebook"), tokens that this server issued to that app and that have
// not expired (short-lived: 2 hours, long-lived: 60 days), and the permissions the user granted in
// the dialog (email, read_stream, read_mailbox). Users, the news feed and the inbox are seeded from
// data/facebook/users.json, home.json and inbox.json (a run can replace them); a run or a test adds
// posts, comments, likes, shares and messages through of(server). All users are friends.
package com.rendalia.lockscreen.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.WeakHashMap;

public final class FacebookRoutes {
	/** One user of data/facebook/users.json. */
	public static final class User {
		public final String id;
		public final String name;
		public final String email;
		final String password;

		User(String id, String name, String email, String password) {
			this.id = id;
			this.name = name;
			this.email = email;
			this.password = password;
		}
	}

	/** A comment on a post, or a message of an inbox thread. */
	public static final class Comment {
		public final String id;
		public final User from;
		public final String message;
		public final Date createdTime;

		Comment(String id, User from, String message, Date createdTime) {
			this.id = id;
			this.from = from;
			this.message = message;
			this.createdTime = createdTime;
		}
	}

	/** A post of the news feed: a status, or a share (shared_story) of another post. */
	public static final class Post {
		public final String id;
		public final User from;
		public final String message;
		/** The post this one shares, or null. */
		public final Post shared;
		public final Date createdTime;
		Date updatedTime;
		final List<Comment> comments = new ArrayList<>();
		final List<User> likes = new ArrayList<>();

		Post(String id, User from, String message, Post shared, Date createdTime) {
			this.id = id;
			this.from = from;
			this.message = message;
			this.shared = shared;
			this.createdTime = createdTime;
			this.updatedTime = createdTime;
		}
	}

	/** An inbox thread (conversation) between users, with each participant's count of unread messages. */
	static final class Conversation {
		final String id;
		final List<User> participants;
		final List<Comment> messages = new ArrayList<>();
		final Map<User, Integer> unread = new HashMap<>();

		Conversation(String id, List<User> participants) {
			this.id = id;
			this.participants = participants;
		}

		Date updatedTime() {
			return messages.isEmpty() ? new Date(0) : messages.get(messages.size() - 1).createdTime;
		}
	}

	/** An access token this server issued: whose, for which app, with which permissions, until when. */
	public static final class Token {
		public final String value;
		public final User user;
		public final String clientId;
		public final Set<String> scopes;
		public final boolean longLived;
		long expiresAt;

		Token(String value, User user, String clientId, Set<String> scopes, boolean longLived, long expiresAt) {
			this.value = value;
			this.user = user;
			this.clientId = clientId;
			this.scopes = scopes;
			this.longLived = longLived;
			this.expiresAt = expiresAt;
		}
	}

	/** A refused call: the HTTP status and the Graph error (message, type, code). */
	private static final class Refusal extends Exception {
		private static final long serialVersionUID = 1L;
		final int status;
		final String type;
		final int code;

		Refusal(int status, String type, int code, String message) {
			super(message);
			this.status = status;
			this.type = type;
			this.code = code;
		}
	}

	/** The redirect URI of the app's dialog (a desktop/mobile app without a web site). */
	static final String REDIRECT_URI = "fbconnect://success";
	static final long SHORT_LIVED_SECONDS = 2 * 60 * 60;
	static final long LONG_LIVED_SECONDS = 60L * 24 * 60 * 60;
	private static final Set<String> PERMISSIONS = Set.of("public_profile", "email", "read_stream", "read_mailbox");

	private static final Map<StandInServer, FacebookRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<>());

	private final StandInServer server;
	private final SecureRandom random = new SecureRandom();
	private final Map<String, User> users = new LinkedHashMap<>();
	private final List<Post> posts = new ArrayList<>();
	private final List<Conversation> threads = new ArrayList<>();
	private final Map<String, Token> tokens = new HashMap<>();
	private long lastId = 10000;

	private FacebookRoutes(StandInServer server) {
		this.server = server;
	}

	static void install(StandInServer server) throws IOException {
		FacebookRoutes routes = new FacebookRoutes(server);
		routes.seed();
		INSTANCES.put(server, routes);
		server.route("/v2.2/dialog/oauth", routes::dialog);
		server.route("/v2.2/oauth/access_token", routes::accessToken);
		server.route("/v2.2/me", routes::me);
		server.route("/v2.2/me/home", routes::home);
		server.route("/v2.2/me/inbox", routes::inbox);
		server.route("/story.php", routes::story);
		server.route("/messages", routes::loginFirst);
		server.route("/", routes::loginFirst);
	}

	/** The Facebook state of a server (for a run or a test to read and to add to). */
	public static FacebookRoutes of(StandInServer server) {
		return INSTANCES.get(server);
	}

	// ---- seed data ----

	private void seed() throws IOException {
		for (JsonElement e : JsonParser.parseString(server.readData("facebook/users.json")).getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			User user = new User(o.get("id").getAsString(), o.get("name").getAsString(), o.get("email").getAsString(),
					o.get("password").getAsString());
			users.put(user.id, user);
		}
		for (JsonElement e : JsonParser.parseString(server.readData("facebook/home.json")).getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			Post shared = o.has("shared") ? findPost(o.get("shared").getAsString()) : null;
			Post post = new Post(o.get("id").getAsString(), seededUser(o.get("from")), str(o, "message"), shared,
					parseTime(o.get("created_time").getAsString()));
			if (o.has("comments")) {
				for (JsonElement c : o.getAsJsonArray("comments")) {
					Comment comment = seededComment(c.getAsJsonObject());
					post.comments.add(comment);
					post.updatedTime = later(post.updatedTime, comment.createdTime);
				}
			}
			if (o.has("likes")) {
				for (JsonElement like : o.getAsJsonArray("likes")) {
					post.likes.add(seededUser(like));
				}
			}
			posts.add(post);
		}
		for (JsonElement e : JsonParser.parseString(server.readData("facebook/inbox.json")).getAsJsonArray()) {
			JsonObject o = e.getAsJsonObject();
			List<User> participants = new ArrayList<>();
			for (JsonElement p : o.getAsJsonArray("participants")) {
				participants.add(seededUser(p));
			}
			Conversation thread = new Conversation(o.get("id").getAsString(), participants);
			for (JsonElement m : o.getAsJsonArray("messages")) {
				thread.messages.add(seededComment(m.getAsJsonObject()));
			}
			if (o.has("unread")) {
				for (Map.Entry<String, JsonElement> u : o.getAsJsonObject("unread").entrySet()) {
					thread.unread.put(seededUser(u.getKey()), u.getValue().getAsInt());
				}
			}
			threads.add(thread);
		}
	}

	private Comment seededComment(JsonObject o) {
		return new Comment(o.get("id").getAsString(), seededUser(o.get("from")), str(o, "message"),
				parseTime(o.get("created_time").getAsString()));
	}

	private User seededUser(JsonElement id) {
		return seededUser(id.getAsString());
	}

	private User seededUser(String id) {
		User user = users.get(id);
		if (user == null) {
			throw new IllegalArgumentException("facebook seed names an unknown user: " + id);
		}
		return user;
	}

	// ---- what a run or a test reads and adds ----

	/** Forgets everything (tokens included) and reads the seed files again, as a new service would start. */
	public synchronized void reseed() throws IOException {
		users.clear();
		posts.clear();
		threads.clear();
		tokens.clear();
		seed();
	}

	/** The user of that name. */
	public synchronized User user(String name) {
		for (User user : users.values()) {
			if (user.name.equals(name)) {
				return user;
			}
		}
		throw new IllegalArgumentException("no facebook user " + name);
	}

	/** The token this server issued under that value, or null. */
	public synchronized Token token(String value) {
		return tokens.get(value);
	}

	/** A user posts a status (from elsewhere than the app); returns the new post. */
	public synchronized Post publish(String from, String message) {
		User user = user(from);
		Post post = new Post(user.id + "_" + (++lastId), user, message, null, new Date());
		posts.add(post);
		return post;
	}

	/** A user comments on a post; returns the comment. */
	public synchronized Comment comment(String postId, String from, String message) {
		Post post = findPost(postId);
		Comment comment = new Comment(postId.substring(postId.indexOf('_') + 1) + "_" + (++lastId), user(from), message,
				new Date());
		post.comments.add(comment);
		post.updatedTime = comment.createdTime;
		return comment;
	}

	/** A user likes a post. */
	public synchronized void like(String postId, String from) {
		Post post = findPost(postId);
		User user = user(from);
		if (!post.likes.contains(user)) {
			post.likes.add(user);
			post.updatedTime = new Date();
		}
	}

	/** A user shares a post; returns the share (a shared_story of the sharer). */
	public synchronized Post share(String postId, String from) {
		User user = user(from);
		Post share = new Post(user.id + "_" + (++lastId), user, null, findPost(postId), new Date());
		posts.add(share);
		return share;
	}

	/**
	 * A user sends another a message (in their thread, which is started if there is none); it is
	 * unread for the recipient until the recipient answers.
	 */
	public synchronized Comment message(String from, String to, String text) {
		User sender = user(from);
		User recipient = user(to);
		Conversation thread = null;
		for (Conversation t : threads) {
			if (t.participants.size() == 2 && t.participants.contains(sender) && t.participants.contains(recipient)) {
				thread = t;
			}
		}
		if (thread == null) {
			thread = new Conversation("t_" + (++lastId), List.of(sender, recipient));
			threads.add(thread);
		}
		Comment message = new Comment("m_" + thread.id.substring(2) + "_" + (++lastId), sender, text, new Date());
		thread.messages.add(message);
		thread.unread.merge(recipient, 1, Integer::sum);
		thread.unread.put(sender, 0);
		return message;
	}

	/** The tokens of that user expire now (as their time runs out, or the user logs out everywhere). */
	public synchronized void expire(String name) {
		User user = user(name);
		for (Token token : tokens.values()) {
			if (token.user == user) {
				token.expiresAt = now() - 1;
			}
		}
	}

	// ---- the OAuth dialog ----

	/**
	 * GET shows the dialog's sign-in form for the app; POST is that form: the right email and
	 * password grant the app the permissions it asked for and send the browser to the redirect URI
	 * with a short-lived token; "cancel" sends it there with the error the dialog gives.
	 */
	private StandInServer.Answer dialog(StandInServer.Received request) {
		synchronized (this) {
			Map<String, String> params = request.params();
			String clientId = params.get("client_id");
			if (clientId == null || !clientId.equals(app("app_key"))) {
				return page(400, "<p id=\"error\">Invalid App ID: The provided app ID does not look like a valid app ID.</p>");
			}
			String redirect = params.get("redirect_uri");
			if (!REDIRECT_URI.equals(redirect)) {
				return page(400, "<p id=\"error\">Given URL is not allowed by the Application configuration.</p>");
			}
			if ("GET".equals(request.method)) {
				return page(200, loginForm(params, null));
			}
			if (params.containsKey("cancel")) {
				return redirect(redirect + "?error_reason=user_denied&error=access_denied&error_description="
						+ URLEncoder.encode("Permissions error", StandardCharsets.UTF_8));
			}
			User user = null;
			for (User u : users.values()) {
				if (u.email.equalsIgnoreCase(String.valueOf(params.get("email")))) {
					user = u;
				}
			}
			if (user == null || !user.password.equals(params.get("pass"))) {
				return page(200, loginForm(params, "The email or password you entered is incorrect."));
			}
			Set<String> scopes = new LinkedHashSet<>();
			scopes.add("public_profile");
			for (String scope : String.valueOf(params.get("scope")).split(",")) {
				if (PERMISSIONS.contains(scope.trim())) {
					scopes.add(scope.trim());
				}
			}
			Token token = issue(user, clientId, scopes, false);
			return redirect(redirect + "#access_token=" + token.value + "&expires_in=" + SHORT_LIVED_SECONDS);
		}
	}

	private static String loginForm(Map<String, String> params, String error) {
		StringBuilder form = new StringBuilder();
		if (error != null) {
			form.append("<p id=\"error\">").append(escape(error)).append("</p>");
		}
		form.append("<p>Log in to use your Facebook account with this app.</p>")
				.append("<form method=\"post\" action=\"/v2.2/dialog/oauth\">");
		for (String name : new String[] { "client_id", "redirect_uri", "scope", "type", "display" }) {
			if (params.get(name) != null) {
				form.append("<input type=\"hidden\" name=\"").append(name).append("\" value=\"")
						.append(escape(params.get(name))).append("\">");
			}
		}
		return form.append("<input type=\"email\" name=\"email\" placeholder=\"Email or phone\">")
				.append("<input type=\"password\" name=\"pass\" placeholder=\"Password\">")
				.append("<input type=\"submit\" name=\"login\" value=\"Log In\">")
				.append("<input type=\"submit\" name=\"cancel\" value=\"Cancel\">").append("</form>").toString();
	}

	// ---- Graph API ----

	/** Trades a valid token of the app for a long-lived one: access_token=...&expires=... */
	private StandInServer.Answer accessToken(StandInServer.Received request) {
		synchronized (this) {
			try {
				Map<String, String> params = request.params();
				if (!"fb_exchange_token".equals(params.get("grant_type"))) {
					throw new Refusal(400, "OAuthException", 100, "Unsupported grant_type: " + params.get("grant_type"));
				}
				if (!app("app_key").equals(params.get("client_id"))) {
					throw new Refusal(400, "OAuthException", 101, "Error validating application. Invalid application ID.");
				}
				if (!app("app_secret").equals(params.get("client_secret"))) {
					throw new Refusal(400, "OAuthException", 1, "Error validating client secret.");
				}
				Token old = valid(params.get("fb_exchange_token"));
				if (!old.clientId.equals(params.get("client_id"))) {
					throw new Refusal(400, "OAuthException", 190, "Error validating access token: The token was issued to another app.");
				}
				Token token = issue(old.user, old.clientId, old.scopes, true);
				return new StandInServer.Answer(200, "text/plain; charset=utf-8",
						("access_token=" + token.value + "&expires=" + LONG_LIVED_SECONDS).getBytes(StandardCharsets.UTF_8));
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	private StandInServer.Answer me(StandInServer.Received request) {
		synchronized (this) {
			try {
				Token token = caller(request);
				JsonObject o = user(token.user);
				if (token.scopes.contains("email")) {
					o.addProperty("email", token.user.email);
				}
				return json(o);
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	/** The caller's news feed: every post, newest activity first (limit, default 25). */
	private StandInServer.Answer home(StandInServer.Received request) {
		synchronized (this) {
			try {
				Token token = caller(request);
				requireScope(token, "read_stream");
				List<Post> feed = new ArrayList<>(posts);
				feed.sort(Comparator.comparing((Post p) -> p.updatedTime).reversed());
				JsonArray data = new JsonArray();
				for (Post post : feed.subList(0, Math.min(feed.size(), limit(request)))) {
					data.add(post(post));
				}
				JsonObject o = new JsonObject();
				o.add("data", data);
				return json(o);
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	/** The caller's threads, newest first, each with its messages oldest first and the caller's unread count. */
	private StandInServer.Answer inbox(StandInServer.Received request) {
		synchronized (this) {
			try {
				Token token = caller(request);
				requireScope(token, "read_mailbox");
				User me = token.user;
				List<Conversation> mine = new ArrayList<>();
				for (Conversation thread : threads) {
					if (thread.participants.contains(me)) {
						mine.add(thread);
					}
				}
				mine.sort(Comparator.comparing(Conversation::updatedTime).reversed());
				JsonArray data = new JsonArray();
				int unreadThreads = 0;
				Date updated = new Date(0);
				for (Conversation thread : mine.subList(0, Math.min(mine.size(), limit(request)))) {
					int unread = thread.unread.getOrDefault(me, 0);
					unreadThreads += unread > 0 ? 1 : 0;
					updated = later(updated, thread.updatedTime());
					JsonObject t = new JsonObject();
					t.addProperty("id", thread.id);
					JsonArray to = new JsonArray();
					for (User user : thread.participants) {
						to.add(user(user));
					}
					t.add("to", data(to));
					t.addProperty("updated_time", time(thread.updatedTime()));
					t.addProperty("unread", unread);
					t.addProperty("unseen", unread);
					JsonArray messages = new JsonArray();
					for (Comment message : thread.messages) {
						messages.add(comment(message));
					}
					t.add("comments", data(messages));
					data.add(t);
				}
				JsonObject o = new JsonObject();
				o.add("data", data);
				JsonObject summary = new JsonObject();
				summary.addProperty("unseen_count", unreadThreads);
				summary.addProperty("unread_count", unreadThreads);
				summary.addProperty("updated_time", time(updated));
				o.add("summary", summary);
				return json(o);
			} catch (Refusal refusal) {
				return error(refusal);
			}
		}
	}

	private JsonObject post(Post post) {
		JsonObject o = new JsonObject();
		o.addProperty("id", post.id);
		o.add("from", user(post.from));
		if (post.message != null) {
			o.addProperty("message", post.message);
		}
		String link = storyLink(post);
		JsonArray actions = new JsonArray();
		for (String name : new String[] { "Comment", "Like" }) {
			JsonObject action = new JsonObject();
			action.addProperty("name", name);
			action.addProperty("link", link);
			actions.add(action);
		}
		o.add("actions", actions);
		if (post.shared != null) {
			Post shared = post.shared;
			o.addProperty("story", post.from.name + " shared " + shared.from.name + "'s post.");
			o.addProperty("link", storyLink(shared));
			o.addProperty("name", shared.from.name);
			if (shared.message != null) {
				o.addProperty("description", shared.message);
			}
			JsonArray properties = new JsonArray();
			JsonObject by = new JsonObject();
			by.addProperty("name", "By");
			by.addProperty("text", shared.from.name);
			properties.add(by);
			o.add("properties", properties);
			o.addProperty("type", "link");
			o.addProperty("status_type", "shared_story");
		} else {
			o.addProperty("type", "status");
			o.addProperty("status_type", "mobile_status_update");
		}
		o.addProperty("created_time", time(post.createdTime));
		o.addProperty("updated_time", time(post.updatedTime));
		if (!post.likes.isEmpty()) {
			JsonArray likes = new JsonArray();
			for (User user : post.likes) {
				likes.add(user(user));
			}
			o.add("likes", data(likes));
		}
		if (!post.comments.isEmpty()) {
			JsonArray comments = new JsonArray();
			for (Comment comment : post.comments) {
				JsonObject c = comment(comment);
				c.addProperty("can_remove", false);
				c.addProperty("like_count", 0);
				c.addProperty("user_likes", false);
				comments.add(c);
			}
			o.add("comments", data(comments));
		}
		return o;
	}

	private JsonObject comment(Comment comment) {
		JsonObject o = new JsonObject();
		o.addProperty("id", comment.id);
		o.add("from", user(comment.from));
		if (comment.message != null) {
			o.addProperty("message", comment.message);
		}
		o.addProperty("created_time", time(comment.createdTime));
		return o;
	}

	private static JsonObject user(User user) {
		JsonObject o = new JsonObject();
		o.addProperty("id", user.id);
		o.addProperty("name", user.name);
		return o;
	}

	private static JsonObject data(JsonArray array) {
		JsonObject o = new JsonObject();
		o.add("data", array);
		return o;
	}

	private String storyLink(Post post) {
		int cut = post.id.indexOf('_');
		return server.url() + "/story.php?story_fbid=" + post.id.substring(cut + 1) + "&id=" + post.id.substring(0, cut);
	}

	// ---- mobile pages ----

	/** A post's page: who wrote what, who likes it, and its comments. */
	private StandInServer.Answer story(StandInServer.Received request) {
		synchronized (this) {
			Map<String, String> params = request.params();
			Post post = null;
			for (Post p : posts) {
				if (p.id.equals(params.get("id") + "_" + params.get("story_fbid"))) {
					post = p;
				}
			}
			if (post == null) {
				return page(404, "<p id=\"error\">This content isn't available right now.</p>");
			}
			StringBuilder body = new StringBuilder("<div id=\"post\"><h3 id=\"from\">").append(escape(post.from.name))
					.append("</h3>");
			if (post.shared != null) {
				body.append("<p id=\"message\">shared ").append(escape(post.shared.from.name)).append("'s post: ")
						.append(escape(String.valueOf(post.shared.message))).append("</p>");
			} else {
				body.append("<p id=\"message\">").append(escape(post.message)).append("</p>");
			}
			List<String> likers = new ArrayList<>();
			for (User user : post.likes) {
				likers.add(escape(user.name));
			}
			body.append("<p id=\"likes\">").append(likers.isEmpty() ? "" : String.join(", ", likers) + " like this.")
					.append("</p><ul id=\"comments\">");
			for (Comment comment : post.comments) {
				body.append("<li><b>").append(escape(comment.from.name)).append("</b> ")
						.append(escape(String.valueOf(comment.message))).append("</li>");
			}
			return page(200, body.append("</ul></div>").toString());
		}
	}

	/**
	 * The messages and home pages belong to a logged-in browser session; this server sets no
	 * cookies (its answers carry no headers), so a browser is asked to log in, as one without a
	 * session is.
	 */
	private StandInServer.Answer loginFirst(StandInServer.Received request) {
		return page(200, "<p id=\"login\">You must log in first to see " + escape(request.path) + ".</p>");
	}

	// ---- tokens ----

	private Token issue(User user, String clientId, Set<String> scopes, boolean longLived) {
		StringBuilder value = new StringBuilder("EAA");
		String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		for (int i = 0; i < 60; i++) {
			value.append(chars.charAt(random.nextInt(chars.length())));
		}
		long lifetime = longLived ? LONG_LIVED_SECONDS : SHORT_LIVED_SECONDS;
		Token token = new Token(value.toString(), user, clientId, scopes, longLived, now() + lifetime * 1000);
		tokens.put(token.value, token);
		return token;
	}

	private Token valid(String value) throws Refusal {
		Token token = value == null ? null : tokens.get(value);
		if (token == null) {
			throw new Refusal(400, "OAuthException", 190, "Invalid OAuth access token.");
		}
		if (token.expiresAt <= now()) {
			throw new Refusal(400, "OAuthException", 190, "Error validating access token: Session has expired on "
					+ time(new Date(token.expiresAt)) + ".");
		}
		return token;
	}

	private Token caller(StandInServer.Received request) throws Refusal {
		if (!"GET".equals(request.method)) {
			throw new Refusal(400, "GraphMethodException", 100, "Unsupported " + request.method.toLowerCase(Locale.ROOT)
					+ " request.");
		}
		String value = request.params().get("access_token");
		if (value == null || value.isEmpty()) {
			throw new Refusal(400, "OAuthException", 2500,
					"An active access token must be used to query information about the current user.");
		}
		return valid(value);
	}

	private static void requireScope(Token token, String scope) throws Refusal {
		if (!token.scopes.contains(scope)) {
			throw new Refusal(403, "OAuthException", 200, "(#200) Requires extended permission: " + scope);
		}
	}

	private String app(String key) {
		try {
			return JsonParser.parseString(server.readData("json/appinfo.json")).getAsJsonObject()
					.getAsJsonObject("facebook").get(key).getAsString();
		} catch (IOException e) {
			throw new IllegalStateException("no json/appinfo.json", e);
		}
	}

	// ---- helpers ----

	private Post findPost(String id) {
		for (Post post : posts) {
			if (post.id.equals(id)) {
				return post;
			}
		}
		throw new IllegalArgumentException("no facebook post " + id);
	}

	private static int limit(StandInServer.Received request) {
		try {
			return Math.max(1, Integer.parseInt(request.params().getOrDefault("limit", "25")));
		} catch (NumberFormatException e) {
			return 25;
		}
	}

	/** The wall clock of this machine (java.util's, which Robolectric leaves as it is). */
	private static long now() {
		return new Date().getTime();
	}

	private static Date later(Date a, Date b) {
		return a.after(b) ? a : b;
	}

	private static SimpleDateFormat timeFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}

	/** Graph times: UTC, e.g. 2015-03-01T08:00:00+0000. */
	static String time(Date date) {
		return timeFormat().format(date);
	}

	private static Date parseTime(String text) {
		try {
			return timeFormat().parse(text);
		} catch (ParseException e) {
			throw new IllegalArgumentException("facebook seed has a bad time: " + text, e);
		}
	}

	private static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static StandInServer.Answer json(JsonObject o) {
		return StandInServer.Answer.json(o.toString());
	}

	private static StandInServer.Answer error(Refusal refusal) {
		JsonObject error = new JsonObject();
		error.addProperty("message", refusal.getMessage());
		error.addProperty("type", refusal.type);
		error.addProperty("code", refusal.code);
		JsonObject o = new JsonObject();
		o.add("error", error);
		return new StandInServer.Answer(refusal.status, "application/json; charset=utf-8",
				o.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static StandInServer.Answer page(int status, String body) {
		return new StandInServer.Answer(status, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><title>Facebook"
				+ "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	/** The page that sends the browser on (the dialog's answer when it is done). */
	private static StandInServer.Answer redirect(String url) {
		String escaped = url.replace("&", "&amp;");
		return new StandInServer.Answer(200, "text/html; charset=utf-8",
				("<!DOCTYPE html><html><head><meta http-equiv=\"refresh\" content=\"0;url=" + escaped + "\">"
						+ "<title>Facebook</title></head><body><p>Redirecting... <a href=\"" + escaped
						+ "\">Continue</a></p></body></html>").getBytes(StandardCharsets.UTF_8));
	}
}
