package com.rendalia.lockscreen;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The browser of the sign-in tests on the stand-in's pages (WebView pages do not load under
 * Robolectric): it opens a page and sends a form as a browser does.
 */
public final class Browser {
	private Browser() {
	}

	/** Opens a page; returns its text (that of an error page too). */
	public static String get(String url) throws IOException {
		HttpURLConnection get = (HttpURLConnection) new URL(url).openConnection();
		return read(get.getResponseCode() < 400 ? get.getInputStream() : get.getErrorStream());
	}

	/**
	 * Sends the form's fields (URL-encoded, joined by '&') to its action; returns the URL that the
	 * answer's refresh sends the browser to.
	 */
	public static String submit(URL action, String fields) throws IOException {
		HttpURLConnection post = (HttpURLConnection) action.openConnection();
		post.setRequestMethod("POST");
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = post.getOutputStream()) {
			out.write(fields.getBytes(StandardCharsets.UTF_8));
		}
		String answer = read(post.getInputStream());
		Matcher refresh = Pattern.compile("http-equiv=\"refresh\" content=\"0;url=([^\"]+)\"").matcher(answer);
		if (!refresh.find()) {
			throw new AssertionError("the page sent no redirect: " + answer);
		}
		return refresh.group(1).replace("&amp;", "&");
	}

	public static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private static String read(InputStream in) throws IOException {
		try (InputStream stream = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			stream.transferTo(out);
			return out.toString(StandardCharsets.UTF_8);
		}
	}
}
