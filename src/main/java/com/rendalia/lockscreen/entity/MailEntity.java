/*
 * Turns a javax.mail Message into a MailEntity row and can later announce it inside the app as a
 * MessageItem. The constructor reads the ID, sender, To/CC/BCC lists, subject and date through
 * helpers that log errors and fall back to a default value. It then walks the MIME tree:
 * storeContent hands top-level parts to handlePart. handlePart collects text through
 * getMailContent into two transient buffers and appends disposition names to attach. The buffers
 * are copied into emailContent and html last. sendBroadCast maps the stored columns onto a
 * MessageItem and an EmailMessageItem and sends them through LocalBroadcastManager.
 */
package com.rendalia.lockscreen.entity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.rendalia.lockscreen.message.MessageItem;
import com.rendalia.lockscreen.message.email.EmailMessageItem;
import com.rendalia.lockscreen.util.Unobfuscatable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.mail.BodyPart;
import javax.mail.Flags;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

import unnamed.BaseRecord;
import unnamed.LockscreenDir;

@Table(name = "MailEntity")
public class MailEntity extends BaseRecord implements Unobfuscatable {

    /**
     * Sender as "personal<address>", as built by getFrom.
     */
    @Column(column = "source")
    public String source;

    /**
     * dest, CC and BCC hold comma-joined recipient lists built by getMailAddress.
     */
    @Column(column = "dest")
    public String dest;

    @Column(column = "subject")
    public String subject;

    @Column(column = "mailType")
    public String mailType;

    /**
     * Message-ID header value, or "" when the cast to MimeMessage or the read throws.
     */
    @Column(column = "mid")
    public String mid;

    @Column(column = "emailContent")
    public String emailContent;

    @Column(column = "sendDate")
    public Date sendDate;

    /**
     * Names taken from top-level parts that carry a disposition, each followed by a comma. It is
     * null when no such part exists.
     */
    @Column(column = "attach")
    public String attach;

    @Column(column = "CC")
    public String CC;

    @Column(column = "BCC")
    public String BCC;

    /**
     * uid and mailType come from the constructor's caller, not from the message.
     */
    @Column(column = "uid")
    public String uid;

    @Column(column = "html")
    public String html;

    @Transient
    private StringBuffer contentBuffer = new StringBuffer();

    @Transient
    private StringBuffer htmlBuffer = new StringBuffer();

    /**
     * Leaves every column null.
     */
    public MailEntity() {

    }

    public MailEntity(String mailType, String uid, Message msg) {
        // With a null message every column stays null, including sendDate, which sendBroadCast
        // checks before use.
        if (msg != null) {
            // Each helper catches its own exceptions, so one bad header leaves a fallback value
            // and the remaining headers are still read.
            mid = getMessageId(msg);
            source = getFrom(msg);
            dest = getMailAddress("TO", msg);
            CC = getMailAddress("CC", msg);
            BCC = getMailAddress("BCC", msg);
            subject = getSubject(msg);
            sendDate = getSentDate(msg);
            // Must run before the next two lines, which copy the buffers this call fills.
            storeContent(msg);
            emailContent = contentBuffer.toString();
            html = htmlBuffer.toString();
            this.mailType = mailType;
            this.uid = uid;
        }

    }

    private String getMailAddress(String type, Message msg) {
        // Builds "personal<address>" for each recipient of the given type and joins the entries
        // with commas. For example, Ann at a@x plus an unnamed b@y gives "Ann<a@x>,<b@y>". Both
        // parts go through MimeUtility.decodeText. No recipients of that type, or an unknown type,
        // gives "". An exception partway through the list returns whatever text was built up to
        // that point.
        String mailaddr = "";
        try {
            // Upper-casing lets "to" or "Cc" match as well.
            String addrType = type.toUpperCase();
            InternetAddress[] address = null;
            if (addrType.equals("TO") || addrType.equals("CC")
                    || addrType.equals("BCC")) {
                if (addrType.equals("TO")) {
                    address = (InternetAddress[]) msg
                            .getRecipients(Message.RecipientType.TO);
                } else if (addrType.equals("CC")) {
                    address = (InternetAddress[]) msg
                            .getRecipients(Message.RecipientType.CC);
                } else {
                    address = (InternetAddress[]) msg
                            .getRecipients(Message.RecipientType.BCC);
                }
                if (address != null) {
                    for (int i = 0; i < address.length; i++) {
                        String email = address[i].getAddress();
                        if (email == null) {
                            email = "";
                        } else {
                            email = MimeUtility.decodeText(email);
                        }
                        String personal = address[i].getPersonal();
                        if (personal == null) {
                            personal = "";
                        } else {
                            personal = MimeUtility.decodeText(personal);
                        }
                        String compositeto = personal + "<" + email + ">";
                        mailaddr += "," + compositeto;
                    }
                    // Drops the comma added before the first entry. For an empty array, mailaddr
                    // is still "", so substring(1) throws and the catch returns "".
                    mailaddr = mailaddr.substring(1);
                }
            } else {
                // Thrown only to reach the catch below, which logs it and returns "".
                throw new Exception("错误的地址类型！!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mailaddr;
    }

    private String getMessageId(Message msg) {
        String messageid = "";
        try {
            // A Message that is not a MimeMessage fails this cast, and "" is returned.
            MimeMessage mimeMsg = (MimeMessage) msg;
            messageid = mimeMsg.getMessageID();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageid;
    }

    private String getFrom(Message msg) {

        // Uses only the first From address and, unlike getMailAddress, does not decode either
        // part. A null or empty array fails at address[0], and the catch returns "".
        String from = "";
        try {
            InternetAddress[] address = (InternetAddress[]) msg.getFrom();
            String email = address[0].getAddress();
            if (email == null) {
                email = "";
            }

            String personal = address[0].getPersonal();
            if (personal == null) {
                personal = "";
            }

            String compositefrom = personal + "<" + email + ">";
            from = compositefrom;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return from;
    }

    private String getSubject(Message msg) {
        String subject = "";
        try {
            // Any failure, including a decode error, leaves the subject as "".
            subject = MimeUtility.decodeText(msg.getSubject());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subject;
    }

    private Date getSentDate(Message msg) {
        // Stays null when reading fails; sendBroadCast then skips both time fields.
        Date senddate = null;
        try {
            senddate = msg.getSentDate();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return senddate;
    }

    private void handleMultipart(Multipart multipart)
    {
        try {
            // Each top-level part goes to handlePart, which catches its own errors. Only a failure
            // in getCount or getBodyPart stops the loop and skips the remaining parts.
            int size = multipart.getCount();
            for (int i = 0; i < size; i++) {
                handlePart(multipart.getBodyPart(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handlePart(Part part) {
        try {
            // Text is collected before the disposition is checked, so an inline text part without
            // a name can add both body text and an attach entry. If getMailContent throws, the
            // disposition of that part is not recorded. Only top-level parts reach this method, so
            // dispositions inside nested multiparts are never listed.
            getMailContent(part);
            String disposition = part.getDisposition();
            if (disposition != null) {
                // For a disposition other than attachment or inline, the disposition value itself
                // is what gets appended to attach.
                String saveFilename = disposition;
                if (disposition.equalsIgnoreCase(Part.ATTACHMENT)) {// 如果是附件
                    saveFilename = getFileName(part);
                    String saveFilePath = LockscreenDir.getLockscreenDir()
                            + saveFilename;
                } else if (disposition.equalsIgnoreCase(Part.INLINE)) {
                    saveFilename = getFileName(part);
                    String saveFilePath = LockscreenDir.getLockscreenDir()
                            + saveFilename;// saveFilename为附件原始名称
                }
                // Appends the name and a comma, so two attachments give "a.pdf,b.png,". If
                // getFileName returned null, the text "null," is appended.
                attach = (attach == null ? "" : attach) + saveFilename + ",";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String getFileName(Part part) {
        String FileName = null;
        try {
            // Keeps only the text after the last "/", so "docs/a.pdf" becomes "a.pdf". Any failure
            // returns null.
            FileName = MimeUtility.decodeText(part.getFileName());
            if (FileName != null) {
                int position = FileName.lastIndexOf("/");
                if (position != -1) {
                    FileName = FileName.substring(position + 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FileName;
    }

    private String getMessageFile(Message msg) {
        String file = "";
        try {
            file = getInfoBetweenBrackets(getMessageId(msg).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 将str中的<XXX@localhost>之类字符串过滤掉尖括号
     */
    private String getInfoBetweenBrackets(String str) {
        String result = str;

        if (str == null) {
            result = "error";
        } else {
            int start = str.lastIndexOf("<");
            int end = str.lastIndexOf(">");
            if (start != -1 && end != -1) {
                result = str.substring(start + 1, end); // 这里end是>的位置
            }
        }
        return result;
    }

    private boolean isNew(Message msg) {
        boolean flag = false;
        try {
            Flags flags = msg.getFlags();
            Flags.Flag[] flaglist = flags.getSystemFlags();
            for (int i = 0; i < flaglist.length; i++) {
                if (flaglist[i] == Flags.Flag.SEEN) {
                    flag = true;
                    break;
                }
            }
        } catch (MessagingException e) {
            e.printStackTrace();
        }
        return flag;
    }

    private void storeContent(Message msg) {
        try {
            // A multipart body is split into parts by handleMultipart. Any other body is passed
            // whole to handlePart, since a Message is itself a Part.
            Object content = msg.getContent();
            if (content instanceof Multipart) {
                Multipart multipart = (Multipart) content;
                handleMultipart(multipart);
            } else {
                handlePart(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得邮件内容
     * 
     * @param part
     *            Part
     * @throws IOException
     * @throws MessagingException
     */
    public void getMailContent(Part part) throws IOException,
            MessagingException
    {
        boolean hasname = false;
        String contenttype = part.getContentType();
        // A content type mentioning "name", such as text/plain with a file name parameter, is not
        // taken as body text, so text files sent as attachments stay out of the buffers. The match
        // is case-sensitive.
        if (contenttype.indexOf("name") != -1) {
            hasname = true;
        }
        // Prints every visited content type to standard output.
        System.out.println("CONTENTTYPE: " + contenttype);
        if (part.isMimeType("text/plain") && !hasname) {
            // Several plain-text parts are appended back to back with no separator; HTML parts are
            // handled the same way.
            contentBuffer.append((String) part.getContent());
        } else if (part.isMimeType("text/html") && !hasname) {
            htmlBuffer.append((String) part.getContent());
        } else if (part.isMimeType("multipart/*")) {
            // Nested multiparts are walked here without handlePart, so only their text is
            // gathered.
            Multipart multipart = (Multipart) part.getContent();
            int counts = multipart.getCount();

            for (int i = 0; i < counts; i++) {
                BodyPart bodypart = multipart.getBodyPart(i);
                getMailContent(bodypart);
            }
        } else if (part.isMimeType("message/rfc822")) {
            // An attached whole message has its text added to the same buffers. Any other type,
            // such as image/png, adds nothing.
            getMailContent((Part) part.getContent());

        }
    }

    /**
     * 判断此邮件是否包含附件
     * 
     * @param part
     *            Part
     * @return boolean 包含附件：true
     */
    private boolean isContainAttach(Part part) {
        boolean attachflag = false;
        try {
            if (part.isMimeType("multipart/*")) {
                Multipart mp = (Multipart) part.getContent();
                for (int i = 0; i < mp.getCount(); i++) {
                    BodyPart mpart = mp.getBodyPart(i);
                    String disposition = mpart.getDisposition();
                    if ((disposition != null)
                            && ((disposition.equals(Part.ATTACHMENT)) || (disposition
                                    .equals(Part.INLINE)))) {
                        attachflag = true;
                    } else if (mpart.isMimeType("multipart/*")) {
                        attachflag = isContainAttach((Part) mpart);
                    } else {
                        String conType = mpart.getContentType();
                        if (conType.toLowerCase().indexOf("application") != -1) {
                            attachflag = true;
                        }
                        if (conType.toLowerCase().indexOf("name") != -1) {
                            attachflag = true;
                        }
                    }
                }
            } else if (part.isMimeType("message/rfc822")) {
                attachflag = isContainAttach((Part) part.getContent());
            }
        } catch (MessagingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return attachflag;
    }

    /**
     * The item carries subject, plain text, sender and time. The attached EmailMessageItem carries
     * CC in its sender, BCC in its date, the To list in its title, the formatted send date in its
     * snippet and mailType in its folder.
     */
    public void sendBroadCast(Context context) {
        // getTime() and the formatter are only applied when sendDate is non-null.
        MessageItem item = new MessageItem(2);
        item.setId(0L);
        item.setTitle(subject);
        item.setContent(emailContent);
        item.setSender(source);
        item.setCount(1);
        if (sendDate != null) {
            item.setTime(sendDate.getTime());
        }
        EmailMessageItem emailData = new EmailMessageItem();
        // These setters receive the stored strings as they are, so an empty list from
        // getMailAddress arrives as "".
        emailData.setSender(CC);
        emailData.setDate(BCC);
        emailData.setTitle(dest);
        if (sendDate != null) {
            emailData.setSnippet(new SimpleDateFormat("yyyy-MM-dd hh:mm:ss")
                    .format(sendDate));
        }
        emailData.setFolder(mailType);
        item.setData(emailData);
        // HTML travels alongside the plain text, and either may be empty when the message had no
        // part of that type.
        item.setHtml(html);
        // The broadcast is local to this process, using the
        // "com.rendalia.lockscreen.MESSAGE_BROADCAST" action.
        Intent intent = MessageItem.toIntent(item);
        intent.setAction("com.rendalia.lockscreen.MESSAGE_BROADCAST");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
