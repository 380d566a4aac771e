package com.rendalia.lockscreen;

import com.icegreen.greenmail.user.GreenMailUser;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.rendalia.lockscreen.stub.MailRoutes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The mail servers of the test domains on loopback, started once like StandIn: GreenMail's IMAP
 * (@imap.example), POP3 (@pop.example) and SMTP (both), and for @gmail.com a POP3 server that
 * refuses every password sign-in as Gmail does until the user allows it on the web. They listen
 * on free ports, which the stand-in server's mail configs are pointed at.
 */
public final class MailServers {
	public static final String IMAP_DOMAIN = "@imap.example";
	public static final String POP3_DOMAIN = "@pop.example";
	public static final String GMAIL_DOMAIN = "@gmail.com";

	private static GreenMail greenMail;
	private static int webLoginRequiredPort;

	private MailServers() {
	}

	/** Starts the servers (once) and empties every mailbox and the user list. */
	public static synchronized GreenMail start() throws Exception {
		if (greenMail == null) {
			greenMail = new GreenMail(ServerSetup.dynamicPort(new ServerSetup[] {
					new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP),
					new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_IMAP),
					new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_POP3) }));
			greenMail.start();
			int smtp = greenMail.getSmtp().getPort();
			MailRoutes routes = MailRoutes.of(StandIn.server());
			routes.mailServers(IMAP_DOMAIN, "127.0.0.1", greenMail.getImap().getPort(), smtp);
			routes.mailServers(POP3_DOMAIN, "127.0.0.1", greenMail.getPop3().getPort(), smtp);
			webLoginRequiredPort = startWebLoginRequired();
			routes.mailServers(GMAIL_DOMAIN, "127.0.0.1", webLoginRequiredPort, smtp);
		}
		greenMail.purgeEmailFromAllMailboxes();
		for (GreenMailUser user : new ArrayList<>(greenMail.getUserManager().listUser())) {
			greenMail.getUserManager().deleteUser(user);
		}
		return greenMail;
	}

	/** The port the domain's mail is read from. */
	public static int receivePort(String domain) {
		return domain.equals(IMAP_DOMAIN) ? greenMail.getImap().getPort()
				: domain.equals(POP3_DOMAIN) ? greenMail.getPop3().getPort() : webLoginRequiredPort;
	}

	/** Sends a plain text message through the SMTP server, as another mail client would. */
	public static void send(String from, String to, String subject, String body) {
		GreenMailUtil.sendTextEmail(to, from, subject, body, greenMail.getSmtp().getServerSetup());
	}

	/** Gmail's POP3 answer to a password sign-in when the account does not allow it. */
	private static int startWebLoginRequired() throws IOException {
		final ServerSocket socket = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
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
		return socket.getLocalPort();
	}
}
