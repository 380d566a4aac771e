package com.rendalia.lockscreen.entity;

import com.rendalia.lockscreen.util.Unobfuscatable;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

import unnamed.BaseRecord;

/**
 * Rows are stored in the table named "MailIdInfo1", not one named after the class, so renaming the
 * class leaves existing rows in place.
 */
@Table(name = "MailIdInfo1")
public class MailIdInfo extends BaseRecord implements Unobfuscatable{
	/**
	 * Each column name is the storage key, and changing one breaks reads of rows already saved.
	 */
	@Column(column = "uid")
	private String uid;
	@Column(column = "value")
	private int value;
	@Column(column = "type")
	private String type;
	
	public MailIdInfo() {
	}
	
	public MailIdInfo(String uid, int value, String type) {
		super();
		this.uid = uid;
		this.value = value;
		this.type = type;
	}
	public String getType() {
		return type;
	}
	public String getUid() {
		return uid;
	}
	public int getValue() {
		return value;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public void setValue(int value) {
		this.value = value;
	}
	
	@Override
	public String toString() {
		// The label "Child" and the id from the base record appear in log output only.
		return "Child{" +
			"id=" + getId() +
			", uid='" + uid + '\'' +
			", value='" + value + '\'' +
			", type='" + type + '\'' +
			'}';
		}
	
}
