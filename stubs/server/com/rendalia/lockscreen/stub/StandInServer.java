// Stand-in for the remote servers the app names (its config, wallpaper, weather, feedback, Twitter
// and Facebook hosts), written for this project: one HTTP server on loopback that serves each path
// the app calls. Seed data is read from the files in stubs/server/data (or -Dlockscreen.data=DIR);
// what the app sends is kept in memory for a run or a test to read.
package com.rendalia.lockscreen.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {
	/** One request the server received. */
	public static class Received {
		public final String method;
		public final String path;
		public final String query;
		public final Map<String, List<String>> headers;
		public final String body;

		Received(HttpExchange exchange, String body) {
			this.method = exchange.getRequestMethod();
			this.path = exchange.getRequestURI().getPath();
			this.query = exchange.getRequestURI().getRawQuery();
			this.headers = exchange.getRequestHeaders();
			this.body = body;
		}

		/** The form or query parameters, decoded. */
		public Map<String, String> params() {
			Map<String, String> out = new LinkedHashMap<>();
			for (String part : new String[] { query, body }) {
				if (part == null || part.isEmpty() || part.startsWith("{") || part.startsWith("[")) {
					continue;
				}
				for (String pair : part.split("&")) {
					int eq = pair.indexOf('=');
					String k = eq < 0 ? pair : pair.substring(0, eq);
					String v = eq < 0 ? "" : pair.substring(eq + 1);
					out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
				}
			}
			return out;
		}
	}

	/** The answer of a route: status, content type and body. */
	public static class Answer {
		final int status;
		final String type;
		final byte[] body;

		public Answer(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		public static Answer json(String json) {
			return new Answer(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
		}

		public static Answer status(int status, String text) {
			return new Answer(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}

	public interface Route {
		Answer answer(Received request) throws IOException;
	}

	private final HttpServer server;
	private final File dataDir;
	private final Map<String, Route> routes = new LinkedHashMap<>();
	private final List<Received> received = Collections.synchronizedList(new ArrayList<>());

	public StandInServer(int port) throws IOException {
		this(port, new File(System.getProperty("lockscreen.data", "stubs/server/data")));
	}

	public StandInServer(int port, File dataDir) throws IOException {
		this.dataDir = dataDir;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
	}

	/** Adds a route for a path; a path ending in '*' matches every path it starts. */
	public StandInServer route(String path, Route route) {
		routes.put(path, route);
		return this;
	}

	public StandInServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The base URL that the setting lockscreen.server takes. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public List<Received> received() {
		synchronized (received) {
			return new ArrayList<>(received);
		}
	}

	public File data(String name) {
		return new File(dataDir, name);
	}

	public String readData(String name) throws IOException {
		return new String(Files.readAllBytes(data(name).toPath()), StandardCharsets.UTF_8);
	}

	private void serve(HttpExchange exchange) throws IOException {
		String body = read(exchange.getRequestBody());
		Received request = new Received(exchange, body);
		received.add(request);
		Answer answer;
		try {
			answer = answer(request);
		} catch (RuntimeException e) {
			answer = Answer.status(500, String.valueOf(e));
		}
		exchange.getResponseHeaders().set("Content-Type", answer.type);
		exchange.sendResponseHeaders(answer.status, answer.body.length == 0 ? -1 : answer.body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(answer.body);
		}
	}

	private Answer answer(Received request) throws IOException {
		Route route = routes.get(request.path);
		if (route == null) {
			for (Map.Entry<String, Route> e : routes.entrySet()) {
				String key = e.getKey();
				if (key.endsWith("*") && request.path.startsWith(key.substring(0, key.length() - 1))) {
					route = e.getValue();
					break;
				}
			}
		}
		if (route != null) {
			return route.answer(request);
		}
		// Static seed files: /json/x.json and images are served from the data folder.
		File file = new File(dataDir, request.path.substring(1));
		if (file.isFile() && file.getCanonicalPath().startsWith(dataDir.getCanonicalPath())) {
			String type = file.getName().endsWith(".json") ? "application/json; charset=utf-8"
					: file.getName().endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
			return new Answer(200, type, Files.readAllBytes(file.toPath()));
		}
		return Answer.status(404, "no such path: " + request.path);
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}
}
