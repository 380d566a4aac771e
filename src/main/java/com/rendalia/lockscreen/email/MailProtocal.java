/*
 * Holds one mail server configuration as a database row through the xUtils Table and Column
 * annotations. It stores a server type plus separate POP and SMTP settings for host, port,
 * protocol, STARTTLS, validation and SSL. Ports and protocols default to "110"/"pop3" and
 * "25"/"smtp". The flags default to no STARTTLS, no SSL and validation on, and both hosts start
 * null. Callers fill the object through the setters and can ask checkMailAvaible whether the
 * required values are present.
 */
package com.rendalia.lockscreen.email;

import com.rendalia.lockscreen.util.Unobfuscatable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import unnamed.BaseRecord;
import unnamed.StringUtils;

/**
 * 邮箱服务器配置信息
 */
@Table(name = "MailProtocol")
public class MailProtocal extends BaseRecord implements Unobfuscatable{
	
	/**
	 * Incoming server host, null until a setter or the database layer fills it.
	 */
	@Column(column = "popMailServerHost")
	private String popMailServerHost;			/** 邮件接收主机 */
	
	/**
	 * Server type, starting as the empty string rather than null; checkMailAvaible requires it to
	 * be non-empty.
	 */
	@Column(column = "mailType") 
	private String mailType = ""; // 服务器类型
	/**
	 * STARTTLS, validation and SSL are kept separately for the POP and SMTP sides, so each side
	 * can be configured on its own.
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
	 * Ports are kept as strings and no setter checks that they are numeric. Changing the SSL or
	 * STARTTLS flags does not change these defaults.
	 */
	@Column(column = "popMailServerPort")
	private String popMailServerPort = "110";
	@Column(column = "smtpMailServerPort")
	private String smtpMailServerPort = "25";
	/**
	 * Protocol names default to "pop3" and "smtp" and are stored exactly as set.
	 */
	@Column(column = "popProtocal")		
	private String popProtocal = "pop3";		/** 传输协议 */
	@Column(column = "smtpProtocal")	
	private String smtpProtocal = "smtp";		/** 传输协议 */
	/**
	 * Outgoing server host, null until set; checkMailAvaible requires it.
	 */
	@Column(column = "smtpMailServerHost")	
	private String smtpMailServerHost;			/** 邮件发送主机 等同于 smtp 服务器的地址 */

	// getters
	public String getMailType() {
		return mailType;
	}

	public String getPopMailServerHost() {
		return popMailServerHost;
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

	// setters
	public void setMailType(String mailType) {
		this.mailType = mailType;
	}

	public void setPopMailServerHost(String popMailServerHost) {
		this.popMailServerHost = popMailServerHost;
	}

	/**
	 * Stores any string as given, including null or non-numeric text.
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

	/**
	 * Returns true only when mailType, both hosts and both ports are all non-empty according to
	 * StringUtils.isEmpty. Protocols and the boolean flags are not checked. The checks are joined
	 * with &&, so evaluation stops at the first empty value.
	 */
	public boolean checkMailAvaible() {
		return !StringUtils.isEmpty(mailType) 
				&& !StringUtils.isEmpty(popMailServerPort)
				&& !StringUtils.isEmpty(smtpMailServerHost)
				&& !StringUtils.isEmpty(smtpMailServerPort)
				&& !StringUtils.isEmpty(popMailServerHost)
				;
	}
}
