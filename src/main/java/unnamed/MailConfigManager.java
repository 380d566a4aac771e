/*
 * Keeps mail server settings per domain, the list of mail types and the saved mail accounts, and
 * schedules periodic mail receiving. init creates the tables and restores protocols from the
 * database, falling back to the bundled config.json and email.json assets. It registers two
 * ChannelMgr tasks that refresh protocols and mail types from the server, loads saved accounts and
 * starts the receive scheduler. Accounts live both in the userInfos map and in the database, and
 * the save and remove methods update both. Protocol maps are keyed by the domain part of an
 * address with its leading @, as getDomain produces it.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.email.MailProtocal;
import com.rendalia.lockscreen.email.MailUInfo;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MailConfigManager {

    /**
     * addPendingUser keeps this list free of duplicates and empty names.
     */
    private List<String> pendingUsers = new ArrayList<String>();

    /**
     * Package-visible so MailTipTask can check whether a load left it empty.
     */
    ArrayList<String> mailTypes = new ArrayList<String>();
    /**
     * Saved accounts keyed by user name; filled from the database and by saveUserInfoToDb.
     */
    private HashMap<String, MailUInfo> userInfos = new HashMap<String, MailUInfo>();
    /**
     * Server settings keyed by the @ and domain part of an address; filled from the database, the
     * assets and the server.
     */
    private HashMap<String, MailProtocal> protocals = new HashMap<String, MailProtocal>();

    Context context;

    /** First mail poll after the start, and the pause between the end of one and the next. */
    static final long RECEIVE_DELAY = 30 * 1000L;
    static final long RECEIVE_INTERVAL = 5 * 60 * 1000L;

    /** Runs MailReceiveTask, once started by init. */
    private DelayedTaskScheduler mailReceiver;

    /**
     * The context is used to read the bundled assets and is handed to the receive task.
     */
    public MailConfigManager(Context context) {
        this.context = context;
    }

    public static MailConfigManager getInstance() {
        return MainApplication.getInstance().getMailConfigManager();
    }

    /**
     * Copies the POP and SMTP settings of an account into a new protocol whose mail type is the
     * account's domain; a null account gives null.
     */
    public static MailProtocal toProtocal(MailUInfo uinfo) {
	MailProtocal protocal = null;
	if (uinfo != null) {
	    protocal = new MailProtocal();
	    protocal.setMailType(getDomain(uinfo.getUserName()));
	    protocal.setPopMailServerHost(uinfo.getPopMailServerHost());
	    protocal.setPopMailServerPort(uinfo.getPopMailServerPort());
	    protocal.setPopProtocal(uinfo.getPopProtocal());
	    protocal.setPopValidate(uinfo.isPopValidate());
	    protocal.setPopStarttls(uinfo.isPopStarttls());
	    protocal.setPopIsSsl(uinfo.isPopIsSsl());
	    protocal.setSmtpMailServerHost(uinfo.getSmtpMailServerHost());
	    protocal.setSmtpMailServerPort(uinfo.getSmtpMailServerPort());
	    protocal.setSmtpProtocal(uinfo.getSmtpProtocal());
	    protocal.setSmtpValidate(uinfo.isSmtpValidate());
	    protocal.setSmtpStarttls(uinfo.isSmtpStarttls());
	    protocal.setSmtpIsSsl(uinfo.isSmtpIsSsl());
	}

	return protocal;
    }

    /**
     * Fallback for domains with no known settings: unencrypted POP3 on port 110 and SMTP on port
     * 25, with authentication on, using the given hosts.
     */
    private MailProtocal createDefaultProtocal(String pop, String smtp) {
	MailProtocal protocal = new MailProtocal();
	protocal.setPopValidate(true);
	protocal.setPopIsSsl(false);
	protocal.setPopStarttls(false);
	protocal.setPopMailServerHost(pop);
	protocal.setPopMailServerPort("110");
	protocal.setPopProtocal("pop3");
	protocal.setSmtpValidate(true);
	protocal.setSmtpIsSsl(false);
	protocal.setSmtpStarttls(false);
	protocal.setSmtpMailServerHost(smtp);
	protocal.setSmtpMailServerPort("25");
	protocal.setSmtpProtocal("smtp");
	return protocal;
    }

    public static String getDomain(String email) {
	String domain = "";
	if (StringUtils.isEmpty(email))
	    return domain;
	int p = email.indexOf("@");

	if (p < 0) {
	    domain = "";
	} else {
	    domain = email.substring(p);
	}

	return domain;
    }

    /**
     * Any string containing "imap", such as "imap.host", gives imap, and any other gives pop3; a
     * null or empty string also gives imap.
     */
    public static String detectProtocol(String email) {
	if (StringUtils.isEmpty(email))
	    return "imap";
	if (email.indexOf("imap") < 0)
	    return "pop3";
	return "imap";
    }

    /**
     * load default config from assets
     */
    void loadDefaultConfig(Context context) {
	// Replaces mailTypes with the array parsed from email.json; see loadMailTypes for how parse
	// errors leave the list.
	loadMailTypes(FileStorage.getInstance().readAssetFile(context, "email.json"));
    }

    /**
     * load config from db
     */

    private void restoreFromDb() {

	// Database rows take priority; the bundled config.json is read when the query fails or returns
	// no rows.
	DbUtils db = AppDatabaseManager.getInstance().getDbUtils();
	try {
	    List<MailProtocal> list = db.findAll(MailProtocal.class);
	    if (list != null) {
		for (int i = 0; i < list.size(); i++) {
		    // A later row with the same mail type replaces an earlier one.
		    protocals.put(list.get(i).getMailType(), list.get(i));
		}
	    }

	} catch (DbException e1) {
	    // If this still leaves the map empty, the size check below reads the same asset a second
	    // time.
	    loadProtocolConfig(context);
	    e1.printStackTrace();
	} 

	if (protocals.size() == 0) {
	    loadProtocolConfig(context);
	}

	// Only the bundled list is used here; the server list arrives later through MailTipTask.
	if (mailTypes.size() == 0) {
	    loadDefaultConfig(context);
	}

	MailTipTask task = new MailTipTask(this);

	// Registering is what makes ConfigPoller fetch these; each task then limits itself to one
	// fetch every two hours.
	ChannelMgr.getInstance().register("mailTipConfig", task);

	MailConfigTask task1 = new MailConfigTask(this);

	ChannelMgr.getInstance().register("mailConfig", task1);
    }

    /**
     * Fills userInfos from the database keyed by user name; on a database error the map keeps what
     * it already held.
     */
    private void loadUserInfos() {
	DbUtils db = AppDatabaseManager.getInstance().getDbUtils();
	try {
	    List<MailUInfo> list = db.findAll(MailUInfo.class);
	    if (list != null) {
		for (int i = 0; i < list.size(); i++) {
		    userInfos
		            .put(list.get(i).getUserName(), list.get(i));
		}
	    }

	} catch (DbException e1) {
	    e1.printStackTrace();
	} 
    }

    /**
     * Clears mailTypes before parsing, so malformed JSON leaves it empty or holding only the
     * entries read before the error; MailTipTask relies on that to fall back to the assets.
     */
    final void loadMailTypes(String config) {
	if (mailTypes != null) {
	    mailTypes.clear();
	    try {
		JSONArray json = new JSONArray(config);
		int n = json.length();

		for (int i = 0; i < n; ++i) {
		    String mailtype;

		    mailtype = json.getString(i);
		    mailTypes.add(mailtype);
		}
	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	}

    }

    /**
     * Returns the first non-null account in HashMap iteration order, which is not insertion order,
     * or null when there is none.
     */
    public MailUInfo getFirstUserInfo() {
	MailUInfo info = null;
	Set<Map.Entry<String, MailUInfo>> set = userInfos.entrySet();

	for (Map.Entry<String, MailUInfo> entry : set) {
	    info = entry.getValue();

	    if (info != null) {
		break;
	    }

	}

	return info;
    }

    public MailUInfo getUserInfo(String email) {
	return userInfos.get(email);
    }

    public ArrayList<String> getMailTypes() {
	return mailTypes;
    }

    /**
     * Returns the live map rather than a copy, so a caller's changes affect this manager;
     * getMailTypes and getPendingUsers do the same.
     */
    public HashMap<String, MailUInfo> getUserInfos() {
	return userInfos;
    }

    public List<String> getPendingUsers() {
	return pendingUsers;
    }

    public void clearUserInfos() {
	userInfos.clear();
    }

    /**
     * Merges the bundled config.json into protocals; parseProtocolConfig decides which entries
     * win.
     */
    public void loadProtocolConfig(Context context) {
	parseProtocolConfig(FileStorage.getInstance().readAssetFile(context, "config.json"));
    }

    /**
     * Marks the user as pending, then stores the account in memory and in the database.
     */
    public void saveUserInfo(MailUInfo uinfo) {
	if (uinfo != null) {
	    addPendingUser(uinfo.getUserName());
	    saveUserInfoToDb(uinfo);
	}
    }

    public void addPendingUser(String user) {

	if (StringUtils.isNotEmpty(user) && !pendingUsers.contains(user)) {
	    pendingUsers.add(user);
	}
    }

    /**
     * uinfo must be non-null. Copies the domain's known settings into the account; for an unknown
     * domain "name@host" it uses the defaults pop.host and smtp.host. Returns false only when the
     * user name is empty or has no @.
     */
    public boolean fillProtocol(MailUInfo uinfo) {
	boolean ret = true;
	MailProtocal protocal = null;

	String email = getDomain(uinfo.getUserName());
	if (StringUtils.isEmpty(email))
	    return false;

	protocal = protocals.get(email);

	if (protocal == null) {
	    // substring(1) drops the leading @ that getDomain keeps.
	    protocal = createDefaultProtocal("pop." + email.substring(1),
		    "smtp." + email.substring(1));
	}

	uinfo.setPopValidate(protocal.isPopValidate());
	uinfo.setPopIsSsl(protocal.isPopIsSsl());
	uinfo.setPopStarttls(protocal.isPopStarttls());
	uinfo.setPopMailServerHost(protocal.getPopMailServerHost());
	uinfo.setPopMailServerPort(protocal.getPopMailServerPort());
	uinfo.setPopProtocal(protocal.getPopProtocal());

	uinfo.setSmtpValidate(protocal.isSmtpValidate());
	uinfo.setSmtpIsSsl(protocal.isSmtpIsSsl());
	uinfo.setSmtpStarttls(protocal.isSmtpStarttls());
	uinfo.setSmtpMailServerHost(protocal.getSmtpMailServerHost());
	uinfo.setSmtpMailServerPort(protocal.getSmtpMailServerPort());
	uinfo.setSmtpProtocal(protocal.getSmtpProtocal());

	return ret;
    }

    /**
     * Expects the @-prefixed domain form used as map keys, not a full address.
     */
    public boolean hasProtocol(String email) {
	return protocals.containsKey(email);
    }

    /**
     * Returns a new list of the accounts whose activity flag is set, so changing the list does not
     * change userInfos.
     */
    public List<MailUInfo> getActiveUserInfos() {
	List<MailUInfo> ret = new ArrayList<MailUInfo>();
	Set<Map.Entry<String, MailUInfo>> set = userInfos.entrySet();

	for (Map.Entry<String, MailUInfo> entry : set) {
	    MailUInfo info = entry.getValue();
	    if (info != null) {
		if (info.isActivity())
		    ret.add(info);
	    }
	}
	return ret;
    }

    /**
     * Repeated calls reload from the database and register the tasks again, but the receive
     * scheduler is created only once.
     */
    public void init() {
	DbUtils db = AppDatabaseManager.getInstance().getDbUtils();

	try {
	    db.createTableIfNotExist(MailProtocal.class);
	    db.createTableIfNotExist(MailUInfo.class);
	} catch (DbException e1) {
	    e1.printStackTrace();
	}

	restoreFromDb();

	loadUserInfos();

	if (mailReceiver == null) {
	    mailReceiver = new DelayedTaskScheduler(new MailReceiveTask(context, this),
		    RECEIVE_DELAY, RECEIVE_INTERVAL);
	    mailReceiver.start();
	}
    }

    /**
     * Clears the active flag on every other active account and deletes it from memory and the
     * database, so the given account remains the only active one stored.
     */
    public void deactivateOthers(MailUInfo uinfo) {
	if (uinfo != null && !StringUtils.isEmpty(uinfo.getUserName())) {

	    // This is a separate list, so removing entries from userInfos inside the loop does not
	    // disturb the iteration.
	    List<MailUInfo> list = getActiveUserInfos();
	    if (list != null) {
		for (int i = 0; i < list.size(); i++) {
		    MailUInfo info = list.get(i);
		    if (!uinfo.getUserName().equals(info.getUserName())
			    && info.isActivity()) {
			info.setActivity(false);

			removeUserInfo(info.getUserName());
		    }
		}
	    }
	}
    }

    /**
     * Parses a JSON array of server settings. Flags such as pop_ssl are strings read as integers,
     * so "1" means true and any other number means false. A missing key throws JSONException and
     * ends parsing: entries already written to protocals stay, but the save_type 1 entries
     * gathered so far are dropped.
     */
    public void parseProtocolConfig(String config) {

	if (config != null) {
	    try {
		JSONArray json = new JSONArray(config);
		int n = json.length();
		JSONObject obj = null;
		MailProtocal protocal = null;
		// Holds the save_type 1 entries until all direct writes are done, so a direct entry for
		// the same domain always wins whatever the array order.
		HashMap<String, MailProtocal> tmps = new HashMap<String, MailProtocal>();

		for (int i = 0; i < n; ++i) {
		    obj = (JSONObject) json.get(i);
		    protocal = new MailProtocal();
		    protocal.setPopMailServerHost(obj.getString("pop_host"));
		    protocal.setPopMailServerPort(obj.getString("pop_port"));
		    protocal.setPopValidate(Integer.valueOf(
			    obj.getString("pop_valdate")).intValue() == 1);
		    protocal.setPopIsSsl(Integer.valueOf(obj.getString("pop_ssl"))
			    .intValue() == 1);
		    protocal.setPopStarttls(Integer.valueOf(
			    obj.getString("pop_ttls")).intValue() == 1);
		    protocal.setPopProtocal(obj.getString("pop_protocal"));

		    protocal.setSmtpMailServerHost(obj.getString("smtp_host"));
		    protocal.setSmtpMailServerPort(obj.getString("smtp_port"));
		    protocal.setSmtpValidate(Integer.valueOf(
			    obj.getString("smtp_valdate")).intValue() == 1);
		    protocal.setSmtpIsSsl(Integer.valueOf(
			    obj.getString("smtp_ssl")).intValue() == 1);
		    protocal.setSmtpStarttls(Integer.valueOf(
			    obj.getString("smtp_ttls")).intValue() == 1);
		    protocal.setSmtpProtocal(obj.getString("smtp_protocal"));
		    // Entries whose mail_type is empty or lacks an @ are skipped; the key is the @ and
		    // everything after it.
		    if (!StringUtils.isEmpty(obj.getString("mail_type"))) {
			Log.v("mailconfig", obj.toString());
			int p = obj.getString("mail_type").indexOf("@");
			if (p >= 0) {
			    String mailtype = obj.getString("mail_type")
				    .substring(p);
			    if (obj.getInt("save_type") == 1)
				tmps.put(mailtype, protocal);
			    else
				protocals.put(mailtype, protocal);
			}
		    }

		}

		if (tmps.size() > 0) {
		    Set<Map.Entry<String, MailProtocal>> set = tmps.entrySet();

		    for (Map.Entry<String, MailProtocal> entry : set) {
			MailProtocal info = entry.getValue();
			String key = entry.getKey();
			if (info != null) {
			    if (!protocals.containsKey(key))
				protocals.put(key, info);
			}

		    }
		}

	    } catch (JSONException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Deletes any stored row for the same user name before saving, so each user keeps at most one
     * row; the map is updated even if the database write fails.
     */
    public void saveUserInfoToDb(MailUInfo info) {
	if (info != null) {
	    userInfos.put(info.getUserName(), info);

	    DbUtils db = AppDatabaseManager.getInstance().getDbUtils();
	    try {
		if (db.tableIsExist(MailUInfo.class))
		    db.delete(MailUInfo.class,
			    WhereBuilder.b("userName", "=", info.getUserName()));

		db.save(info);
	    } catch (DbException e) {
		e.printStackTrace();
	    }

	}
    }

    /**
     * The map entry is removed first, so a database error leaves the row stored while memory no
     * longer has it.
     */
    public void removeUserInfo(String userName) {
	userInfos.remove(userName);

	DbUtils db = AppDatabaseManager.getInstance().getDbUtils();
	try {
	    if (db.tableIsExist(MailUInfo.class))
		db.delete(MailUInfo.class, WhereBuilder.b("userName", "=",
			userName));

	} catch (DbException e) {
	    e.printStackTrace();
	}

    }
}
