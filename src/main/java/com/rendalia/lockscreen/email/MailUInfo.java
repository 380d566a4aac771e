/*
 * Persists one mail account as a MailUInfo row through the xUtils annotations. The row holds the
 * login name, password and an active flag. It also holds the same POP and SMTP host, port,
 * protocol and security settings as MailProtocal, with the same defaults. Apart from getEmailName,
 * which derives the domain part of the login name, each member only reads or writes one field.
 */
package com.rendalia.lockscreen.email;

import com.rendalia.lockscreen.util.Unobfuscatable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import unnamed.BaseRecord;

/**
 * 邮件账户信息 对应于多账户，邮箱服务器地址协议端口配置等,每个 mail 对应一个邮箱账户
 */
@Table(name = "MailUInfo")
public class MailUInfo extends BaseRecord implements Unobfuscatable {
	
	/**
	 * Full login name; getEmailName takes the domain from it.
	 */
	@Column(column = "userName")	
	private String userName;	/** 邮箱地址 */
	/**
	 * Stored as a column exactly as passed to setPassword; nothing in this class changes it.
	 */
	@Column(column = "password")	
	private String password;	/** 邮箱密码 */
	
	/**
	 * Incoming server host for this account, null until set.
	 */
	@Column(column = "popMailServerHost")	
	private String popMailServerHost;		/** pop邮件服务器地址 */
	/**
	 * Active flag, true for a new account. This class only stores and returns it.
	 */
	@Column(column = "isActivity")
	private boolean isActivity = true;
	/**
	 * The STARTTLS, validation and SSL flags mirror those in MailProtocal and default to off, on
	 * and off respectively.
	 */
	@Column(column = "popStarttls")
	private boolean popStarttls = false;
	@Column(column = "smtpStarttls")
	private boolean smtpStarttls = false;
	@Column(column = "popValidate")
	private boolean popValidate = true;			/** pop服务器验证 */
	@Column(column = "smtpValidate")
	private boolean smtpValidate = true;		/** smtp服务器验证 */
	@Column(column = "popIsSsl")
	private boolean popIsSsl = false;			/** 通信是否加密，true：服务器是加密通信服务器，false：非加密通信服务器 */
	@Column(column = "smtpIsSsl")
	private boolean smtpIsSsl = false;			/** 通信是否加密，true：服务器是加密通信服务器，false：非加密通信服务器 */
	/**
	 * Port and protocol defaults match MailProtocal: "110"/"pop3" for receiving and "25"/"smtp"
	 * for sending.
	 */
	@Column(column = "popMailServerPort")
	private String popMailServerPort = "110";
	@Column(column = "smtpMailServerPort")
	private String smtpMailServerPort = "25";
	@Column(column = "popProtocal")		
	private String popProtocal = "pop3";		/** 传输协议 */
	@Column(column = "smtpProtocal")	
	private String smtpProtocal = "smtp";		/** 传输协议 */
	/**
	 * Outgoing server host for this account, null until set.
	 */
	@Column(column = "smtpMailServerHost")	
	private String smtpMailServerHost;			/** 邮件发送主机 等同于 smtp 服务器的地址 */
	
	// getters

	public String getEmailName() {
		// Returns the text after the first "@" of userName, so "user@host" gives "host". A null or
		// empty name, or one without "@", gives "".
		String emailName = "";
		String account = getUserName();
		if (account != null && !account.equals("")) {
			// split breaks at every "@", so "a@b@c" yields only "b" as the result.
			String tmps[] = account.split("@");
			// A single element means there was nothing after an "@". For example, "user" stays one
			// element, and "user@" also gives one element because split drops trailing empty
			// strings.
			if (tmps.length > 1) {
				emailName = tmps[1];
			}
		}
		return emailName;
	}

	public String getPassword() {
		return password;
	}

	public String getPopMailServerHost() {
		return popMailServerHost;
	}

	public boolean isActivity() {
		return isActivity;
	}

	public String getPopMailServerPort() {
		return popMailServerPort;
	}

	public String getPopProtocal() {
		return popProtocal;
	}

	public String getSmtpMailServerHost() {
		return smtpMailServerHost;
	}

	public String getSmtpMailServerPort() {
		return smtpMailServerPort;
	}

	public String getSmtpProtocal() {
		return smtpProtocal;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isPopStarttls() {
		return popStarttls;
	}

	public boolean isSmtpStarttls() {
		return smtpStarttls;
	}

	public boolean isPopValidate() {
		return popValidate;
	}

	public boolean isSmtpValidate() {
		return smtpValidate;
	}

	public boolean isPopIsSsl() {
		return popIsSsl;
	}

	public boolean isSmtpIsSsl() {
		return smtpIsSsl;
	}
	// setters
	public void setActivity(boolean isActivity) {
		this.isActivity = isActivity;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setPopMailServerHost(String popMailServerHost) {
		this.popMailServerHost = popMailServerHost;
	}

	/**
	 * No validation: any string, including null, is stored as the port.
	 */
	public void setPopMailServerPort(String mailServerPort) {
		this.popMailServerPort = mailServerPort;
	}

	public void setPopProtocal(String popProtocal) {
		this.popProtocal = popProtocal;
	}
	public void setSmtpMailServerHost(String mailServerHost) {
		this.smtpMailServerHost = mailServerHost;
	}

	public void setSmtpMailServerPort(String mailServerPort) {
		this.smtpMailServerPort = mailServerPort;
	}

	public void setSmtpProtocal(String smtpProtocal) {
		this.smtpProtocal = smtpProtocal;
	}

	/**
	 * getEmailName reads this value on every call, so changing it changes the derived domain at
	 * once.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setPopStarttls(boolean isStarttls) {
		this.popStarttls = isStarttls;
	}

	public void setSmtpStarttls(boolean isStarttls) {
		this.smtpStarttls = isStarttls;
	}

	public void setPopValidate(boolean isValidate) {
		this.popValidate = isValidate;
	}

	public void setSmtpValidate(boolean isValidate) {
		this.smtpValidate = isValidate;
	}

	public void setPopIsSsl(boolean isSsl) {
		this.popIsSsl = isSsl;
	}

	public void setSmtpIsSsl(boolean isSsl) {
		this.smtpIsSsl = isSsl;
	}	
}
