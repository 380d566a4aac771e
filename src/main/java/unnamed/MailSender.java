package unnamed;

import com.rendalia.lockscreen.email.MailUInfo;

import java.util.Date;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.URLName;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Parses address lists and sends a message through the SMTP server of the account it is sent
 * from, signing in with that account's user name and password.
 */
public class MailSender {

    /**
     * Comma separated addresses ("Name<a@b.com>,c@d.com,") to addresses; null when the text is
     * null or is no valid address list.
     */
    public static InternetAddress[] parseAddresses(String text) {
        if (text == null) {
            return null;
        }
        try {
            return InternetAddress.parse(text);
        } catch (AddressException e) {
            return null;
        }
    }

    /**
     * Sends the message on the calling thread. False when there is no account or no recipient,
     * or when the server refuses it.
     */
    public static boolean send(MailMessageData data) {
        MailUInfo account = data.getAccount();
        if (account == null) {
            return false;
        }

        InternetAddress[] to = parseAddresses(data.getTo());
        if (to == null || to.length == 0) {
            return false;
        }
        InternetAddress[] cc = parseAddresses(data.getCc());

        Transport transport = null;
        try {
            Session session = Session.getInstance(MailManager.buildSendProperties(account), null);

            MimeMessage message = new MimeMessage(session);
            String from = StringUtils.isEmpty(data.getFrom()) ? account.getUserName() : data.getFrom();
            message.setFrom(new InternetAddress(from));
            message.setRecipients(Message.RecipientType.TO, to);
            if (cc != null && cc.length > 0) {
                message.setRecipients(Message.RecipientType.CC, cc);
            }
            message.setSubject(data.getSubject(), "UTF-8");
            message.setText(data.getBody() == null ? "" : data.getBody(), "UTF-8");
            message.setSentDate(new Date());
            message.saveChanges();

            URLName urlName = new URLName(account.getSmtpProtocal(),
                    account.getSmtpMailServerHost(),
                    Integer.valueOf(account.getSmtpMailServerPort()),
                    null, account.getUserName(), account.getPassword());
            transport = session.getTransport(urlName);
            transport.connect();
            transport.sendMessage(message, message.getAllRecipients());
            return true;
        } catch (MessagingException e) {
            e.printStackTrace();
            return false;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (transport != null) {
                try {
                    transport.close();
                } catch (MessagingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
