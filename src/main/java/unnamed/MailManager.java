package unnamed;

import android.content.Context;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.R;
import com.rendalia.lockscreen.email.MailUInfo;
import com.rendalia.lockscreen.entity.MailEntity;
import com.rendalia.lockscreen.entity.MailIdInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.sun.mail.pop3.POP3Folder;

import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.mail.AuthenticationFailedException;
import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.NoSuchProviderException;
import javax.mail.Session;
import javax.mail.Store;
import javax.mail.Transport;
import javax.mail.UIDFolder;
import javax.mail.URLName;

import org.json.JSONException;
import org.json.JSONObject;

public class MailManager {

    private static HashMap<String, MailIdInfo> idInfoCache = new HashMap<String, MailIdInfo>();
    private static HashMap<String, MailEntity> entityCache = new HashMap<String, MailEntity>();
    private static DbUtils dbUtils = null;

    /** At most this many of the newest inbox messages are looked at per fetch. */
    static final int RECEIVE_LIMIT = 10;

    /**
     * 根据type获取邮件条数
     */
    public static long countByType(Context context, String type) {
        long result = 0;
        if (!StringUtils.isEmpty(type)) {
            try {
                result = dbUtils.count(Selector.from(MailIdInfo.class).where(
                        WhereBuilder.b("type", "=", type)));
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 验证邮箱信息是否正确
     *
     * @return result格式{code:xxx,msg:xxx}
     * -1代表失败，可能是一些异常，例如网络连接错误
     * -2代表：javax.mail.AuthenticationFailedException: [AUTH] Web login required
     */
    public static String verifyAccount(MailUInfo info, boolean isReceive) {
        String result = "";
        Session session = null;
        URLName urlName = null;
        Transport ts = null;
        Store store = null;
        JSONObject jsonObj = new JSONObject();

        if (isReceive) {
            try {
                Properties prop = buildReceiveProperties(info);

                session = Session.getInstance(prop, null);
                urlName = new URLName(info.getPopProtocal(),
                        info.getPopMailServerHost(),
                        Integer.valueOf(info.getPopMailServerPort()), null,
                        info.getUserName(), info.getPassword());

                store = session.getStore(urlName);
                try {
                    store.connect();
                    // 连接成功后立即关闭，关闭失败按连接失败处理
                    store.close();
                    store = null;

                    result = "{\"code\":0, \"msg\":\"ok\"}";
                } catch (MessagingException e) {
                    String error = e.getMessage();
                    if (error.indexOf("Web login required") > 0) {
                        result = "{\"code\":-2, \"msg\":\"javax.mail.AuthenticationFailedException: [AUTH] Web login required\"}";
                    } else if (e instanceof AuthenticationFailedException || error.indexOf("AuthenticationFailedException") > 0) {
                        result = "{\"code\":-3, \"msg\":\"user name or password wrong or not  not enabled for proxy mail receive\"}";
                    } else {
                        // 错误信息过长时改用通用的登录失败提示
                        if (error.length() > 20) {
                            error = "pop " + MainApplication.getInstance().getApplicationContext().getResources().getString(R.string.lbl_login_failed);
                        }
                        e.printStackTrace();
                        try {
                            jsonObj.put("msg", error);
                            jsonObj.put("code", -1);
                            result = jsonObj.toString();
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                            result = "{\"code\":-1, \"msg\":\"json exception\"}";
                        }
                    }
                }
            } catch (NoSuchProviderException e) {
                e.printStackTrace();
                try {
                    jsonObj.put("msg", e.getMessage());
                    jsonObj.put("code", -1);
                    result = jsonObj.toString();
                } catch (JSONException e1) {
                    result = "{\"code\":-1, \"msg\":\"json exception\"}";
                    e1.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was verified (e.g. a port that is no number): a failure, not "ok".
                result = "{\"code\":-1, \"msg\":\"\"}";
            } finally {
                if (store != null) {
                    try {
                        store.close();
                    } catch (MessagingException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            return result;

        } else {
            try {
                Properties prop = buildSendProperties(info);
                session = Session.getInstance(prop, null);
                urlName = new URLName(
                        info.getSmtpProtocal(),
                        info.getSmtpMailServerHost(),
                        Integer.valueOf(info.getSmtpMailServerPort()),
                        null, info.getUserName(), info.getPassword());

                ts = session.getTransport(urlName);
                ts.connect();
                result = "{\"code\":0, \"msg\":\"ok\"}";
            } catch (MessagingException e) {
                String error = e.getMessage();
                if (error.indexOf("Web login required") > 0) {
                    result = "{\"code\":-2, \"msg\":\"javax.mail.AuthenticationFailedException: [AUTH] Web login required\"}";
                } else if (e instanceof AuthenticationFailedException
                        && (e instanceof AuthenticationFailedException || error.indexOf("AuthenticationFailedException") > 0)) {
                    result = "{\"code\":-3, \"msg\":\"user name or password wrong\"}";
                } else {
                    // 错误信息过长时改用通用的登录失败提示
                    if (error.length() > 30) {
                        error = "pop " + MainApplication.getInstance().getApplicationContext().getResources().getString(R.string.lbl_login_failed);
                    }
                    e.printStackTrace();
                    try {
                        jsonObj.put("msg", error);
                        jsonObj.put("code", -1);
                        result = jsonObj.toString();
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        result = "{\"code\":-1, \"msg\":\"json exception\"}";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Nothing was verified (e.g. a port that is no number): a failure, not "ok".
                result = "{\"code\":-1, \"msg\":\"\"}";
            } finally {
                if (ts != null) {
                    try {
                        ts.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            return result;
        }
    }

    /**
     * Fetches the account's new mail: the newest messages of its inbox (IMAP or POP3 as its
     * popProtocal says) that are unread and not fetched before are broadcast to the lock screen
     * (type 2) and their ids stored, so the next fetch skips them.
     *
     * @return the number of messages broadcast, or -1 when the server could not be read
     */
    public static int receiveMails(Context context, MailUInfo info) {
        int count = 0;
        Store store = null;
        Folder folder = null;
        try {
            Session session = Session.getInstance(buildReceiveProperties(info), null);
            URLName urlName = new URLName(info.getPopProtocal(),
                    info.getPopMailServerHost(),
                    Integer.valueOf(info.getPopMailServerPort()), null,
                    info.getUserName(), info.getPassword());
            store = session.getStore(urlName);
            store.connect();
            folder = store.getFolder("INBOX");
            // Read only, so fetching leaves the messages unread on the server.
            folder.open(Folder.READ_ONLY);

            int total = folder.getMessageCount();
            if (total <= 0) {
                return 0;
            }
            Message[] messages = folder.getMessages(Math.max(1, total - RECEIVE_LIMIT + 1), total);
            String type = info.getUserName();
            for (int i = 0; i < messages.length; i++) {
                Message message = messages[i];
                String uid = getUid(folder, message);
                if (StringUtils.isEmpty(uid) || containsIdInfo(type, uid)
                        || message.isSet(Flags.Flag.SEEN)) {
                    continue;
                }
                cacheAndBroadcastMessage(context, type, uid, message);
                saveIdInfo(context, new MailIdInfo(uid, message.getMessageNumber(), type));
                count++;
            }
        } catch (MessagingException e) {
            e.printStackTrace();
            count = -1;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            count = -1;
        } finally {
            try {
                if (folder != null && folder.isOpen()) {
                    folder.close(false);
                }
                if (store != null) {
                    store.close();
                }
            } catch (MessagingException e) {
                e.printStackTrace();
            }
        }
        return count;
    }

    /** The server's id of the message: the IMAP UID or the POP3 UIDL. */
    private static String getUid(Folder folder, Message message) throws MessagingException {
        if (folder instanceof UIDFolder) {
            return String.valueOf(((UIDFolder) folder).getUID(message));
        }
        if (folder instanceof POP3Folder) {
            return ((POP3Folder) folder).getUID(message);
        }
        return null;
    }

    public static void clearEntityCache() {
        entityCache.clear();
    }

    public static void init(Context context) {
        dbUtils = AppDatabaseManager.getInstance().getDbUtils();
        idInfoCache.clear();
        entityCache.clear();

        loadIdInfos();

        MailConfigManager.getInstance().clearUserInfos();
        MailConfigManager.getInstance().init();
    }

    public static void saveIdInfo(Context context, MailIdInfo idInfo) {
        if (idInfo != null) {
            String key = idInfo.getType() + "_" + idInfo.getUid();
            idInfoCache.put(key, idInfo);

            try {
                dbUtils.save(idInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public static void cacheAndBroadcastMessage(Context context, String type, String uid, Message message) {
        if (!StringUtils.isEmpty(type) && !StringUtils.isEmpty(uid) && message != null) {
            try {
                MailEntity entity = new MailEntity(type, uid, message);
                String key = type + "_" + uid;
                entityCache.put(key, entity);
                entity.sendBroadCast(context);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }
    }

    public static void checkAccountAsync(MailUInfo info, TaskCallback callback) {
        if (info.getUserName().equals("") || info.getPassword().equals("")) {
            callback.setValue(-1);
        } else {
            new CallbackTask(new CheckAccountTask(info, callback)).execute();
        }
    }


    public static void saveIdInfos(List<MailIdInfo> infos) {
        if (infos != null) {
            for (int i = 0; i < infos.size(); i++) {
                MailIdInfo idInfo = infos.get(i);
                String key = idInfo.getType() + "_" + idInfo.getUid();
                if (!StringUtils.isEmpty(key)) {
                    idInfoCache.put(key, idInfo);
                }
            }

            try {
                dbUtils.saveOrUpdateAll(infos);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean containsIdInfo(String type, String uid) {
        boolean result = false;
        if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(type)) {
            String key = type + "_" + uid;
            result = idInfoCache.containsKey(key);
        }

        return result;
    }


    public static Properties buildSendProperties(MailUInfo accountInfo) {
        Properties prop = new Properties();

        prop.put("mail.smtp.host", accountInfo.getSmtpMailServerHost());
        prop.put("mail.smtp.port", accountInfo.getSmtpMailServerPort());
        prop.put("mail.smtp.socketFactory.port", accountInfo.getSmtpMailServerPort());
        prop.put("mail.smtp.auth", (accountInfo.isSmtpValidate() ? "true" : "false"));
        prop.put("mail.Transport.protocol", "smtp");
        prop.put("mail.smtp.connectiontimeout","60000");
        prop.put("mail.smtp.timeout",12*1000);

        if (accountInfo.isSmtpIsSsl()) {
            prop.setProperty("mail.smtp.socketFactory.class",
                    "javax.net.ssl.SSLSocketFactory");
            prop.setProperty("mail.smtp.socketFactory.fallback", "false");
        }
        if (accountInfo.isSmtpStarttls()) {
            prop.put("mail.smtp.starttls.enable", "true");
            prop.put("smtp.starttls.enable", "true");
        }

        return prop;
    }

    private static void loadIdInfos() {
        try {
            List<MailIdInfo> infos = dbUtils.findAll(MailIdInfo.class);
            if (infos != null && infos.size() > 0) {
                for (int i = 0; i < infos.size(); i++) {
                    MailIdInfo idInfo = infos.get(i);
                    if (idInfo != null) {
                        String key = idInfo.getType() + "_" + idInfo.getUid();
                        idInfoCache.put(key, idInfo);
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public static Properties buildReceiveProperties(MailUInfo accountInfo) {
        Properties prop = new Properties();
        if (accountInfo.getPopProtocal().equalsIgnoreCase("imap")) {
            prop.put("mail.imap.host", accountInfo.getPopMailServerHost());
            prop.put("mail.imap.port", accountInfo.getPopMailServerPort());
            prop.put("mail.imap.socketFactory.port", accountInfo.getPopMailServerPort());
            prop.put("mail.store.protocol", accountInfo.getPopProtocal());
            prop.put("mail.imap.connectiontimeout","60000");
            prop.put("mail.imap.timeout",12*1000);

            if (accountInfo.isPopIsSsl()) {
                prop.put("ssl.SocketFactory.provider",
                        "javax.net.ssl.SSLSocketFactory");
                prop.put("mail.pop3.socketFactory.class",
                        "javax.net.ssl.SSLSocketFactory");
                prop.put("mail.imap.socketFactory.class",
                        "javax.net.ssl.SSLSocketFactory");
                prop.put("mail.imap.socketFactory.fallback", "false");
            }
            if (accountInfo.isPopStarttls()) {
                prop.put("mail.smtp.starttls.enable", "true");
                prop.put("mail.pop.starttls.enable", "true");
                prop.put("mail.imaps.starttls.enable", "true");
                prop.put("mail.imap.starttls.enable", "true");
            }

        } else if (accountInfo.getPopProtocal().equalsIgnoreCase("imaps")) {
            prop.put("mail.imaps.host", accountInfo.getPopMailServerHost());
            prop.put("mail.imaps.port", accountInfo.getPopMailServerPort());
            prop.put("mail.imaps.socketFactory.port", accountInfo.getPopMailServerPort());
            prop.put("mail.store.protocol", accountInfo.getPopProtocal());
            prop.put("mail.imaps.connectiontimeout","60000");
            prop.put("mail.imaps.timeout",12*1000);

            if (accountInfo.isPopIsSsl()) {
                prop.put("ssl.SocketFactory.provider",
                        "javax.net.ssl.SSLSocketFactory");
                prop.put("mail.pop3.socketFactory.class",
                        "javax.net.ssl.SSLSocketFactory");
                prop.put("mail.imaps.socketFactory.class",
                        "javax.net.ssl.SSLSocketFactory");
                prop.put("mail.imaps.socketFactory.fallback", "false");
            }
            if (accountInfo.isPopStarttls()) {
                prop.put("mail.imaps.starttls.enable", "true");
                prop.put("mail.imap.starttls.enable", "true");
                prop.put("mail.smtp.starttls.enable", "true");
                prop.put("mail.pop.starttls.enable", "true");
            }

        } else {
            prop.setProperty("mail.pop3.port", accountInfo.getPopMailServerPort());
            prop.setProperty("mail.pop3.socketFactory.port", accountInfo.getPopMailServerPort());
            prop.put("mail.pop3.host", accountInfo.getPopMailServerHost());
            prop.put("mail.store.protocol", accountInfo.getPopProtocal());
            prop.put("mail.pop3.connectiontimeout", "60000");
            prop.put("mail.pop3.timeout",12*1000);

            if (accountInfo.isPopIsSsl()) {
                prop.put("ssl.SocketFactory.provider",
                        "javax.net.ssl.SSLSocketFactory");
                prop.put("mail.imap.socketFactory.class",
                        "javax.net.ssl.SSLSocketFactory");
                prop.put("mail.imap.socketFactory.fallback", "false");
                prop.put("mail.pop3.socketFactory.class",
                        "javax.net.ssl.SSLSocketFactory");
                prop.put("mail.pop3.socketFactory.fallback", "false");
            }
            if (accountInfo.isPopStarttls()) {
                prop.put("mail.imap.starttls.enable", "true");
                prop.put("mail.smtp.starttls.enable", "true");
                prop.put("mail.pop.starttls.enable", "true");
            }
        }

        return prop;
    }
}
