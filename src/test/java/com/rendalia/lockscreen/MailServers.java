package com.rendalia.lockscreen;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The mail servers of the test domains, on the loopback ports that the stand-in server's mail
 * configs (data/email/config.json) name for them: GreenMail's IMAP (@imap.example), POP3
 * (@pop.example) and SMTP (both), and for @gmail.com a POP3 server that refuses every password
 * sign-in as Gmail does until the user allows it on the web. Started once, like StandIn.
 */
public final class MailServers {
	public static final String IMAP_DOMAIN = "@imap.example";
	public static final String POP3_DOMAIN = "@pop.example";
	public static final String GMAIL_DOMAIN = "@gmail.com";

	private static GreenMail greenMail;
	private static ServerSetup smtp;

	private MailServers() {
	}

	/** Starts the servers (once) and empties every mailbox; no user is left but those set after. */
	public static synchronized GreenMail start() throws Exception {
		if (greenMail == null) {
			Map<String, JsonObject> configs = new HashMap<>();
			for (JsonElement e : JsonParser.parseString(StandIn.server().readData("email/config.json")).getAsJsonArray()) {
				configs.put(e.getAsJsonObject().get("mail_type").getAsString(), e.getAsJsonObject());
			}
			smtp = new ServerSetup(port(configs, IMAP_DOMAIN, "smtp_port"), "127.0.0.1", ServerSetup.PROTOCOL_SMTP);
			greenMail = new GreenMail(new ServerSetup[] { smtp,
					new ServerSetup(port(configs, IMAP_DOMAIN, "pop_port"), "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
					new ServerSetup(port(configs, POP3_DOMAIN, "pop_port"), "127.0.0.1", ServerSetup.PROTOCOL_POP3) });
			greenMail.start();
			startWebLoginRequired(port(configs, GMAIL_DOMAIN, "pop_port"));
		}
		greenMail.purgeEmailFromAllMailboxes();
		for (GreenMailUser user : new ArrayList<>(greenMail.getUserManager().listUser())) {
			greenMail.getUserManager().deleteUser(user);
		}
		return greenMail;
	}

	/** Sends a plain text message through the SMTP server, as another mail client would. */
	public static void send(String from, String to, String subject, String body) {
		GreenMailUtil.sendTextEmail(to, from, subject, body, smtp);
	}

	private static int port(Map<String, JsonObject> configs, String domain, String field) {
		return Integer.parseInt(configs.get(domain).get(field).getAsString());
	}

	/** Gmail's POP3 answer to a password sign-in when the account does not allow it. */
	private static void startWebLoginRequired(int port) throws IOException {
		final ServerSocket socket = new ServerSocket(port, 10, InetAddress.getByName("127.0.0.1"));
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				while (true) {
					try (Socket client = socket.accept()) {
						BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.US_ASCII));
						OutputStream out = client.getOutputStream();
						out.write("+OK Gpop ready\r\n".getBytes(StandardCharsets.US_ASCII));
						String line;
						while ((line = in.readLine()) != null) {
							String command = line.split(" ")[0].toUpperCase();
							String answer = command.equals("USER") ? "+OK send PASS"
									: command.equals("PASS") ? "-ERR [AUTH] Web login required: https://support.google.com/mail/answer/78754"
									: command.equals("QUIT") ? "+OK Farewell." : "-ERR unknown command";
							out.write((answer + "\r\n").getBytes(StandardCharsets.US_ASCII));
							if (command.equals("QUIT")) {
								break;
							}
						}
					} catch (IOException e) {
						// the client went away; wait for the next one
					}
				}
			}
		}, "gmail-pop3");
		thread.setDaemon(true);
		thread.start();
	}
}
