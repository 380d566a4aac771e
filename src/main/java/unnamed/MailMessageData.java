package unnamed;

import com.rendalia.lockscreen.email.MailUInfo;

/**
 * One outgoing message and the account it is sent from. to and cc are address lists as typed
 * (comma separated); MailSender parses them.
 */
public class MailMessageData {
    private final MailUInfo account;
    private String from;
    private String to;
    private String cc;
    private String subject;
    private String body;

    public MailMessageData(MailUInfo account) {
        this.account = account;
    }

    public MailUInfo getAccount() {
        return account;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
