package com.rendalia.lockscreen.entity;

import com.rendalia.lockscreen.util.Unobfuscatable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseRecord;

/**
 * This holds a lock credential as public fields with empty-string and zero defaults, so an unset
 * field never reads as null.
 */
public class PasswordEntity extends BaseRecord implements Unobfuscatable {
	public String imei = "";
	public String email = "";
	public String PIN = "";
	public String pattern = "";
	public long lockTime = 0;
	public int type = 0;
	/**
	 * A missing key or bad JSON stops parsing at that key. Fields read before it keep their new
	 * values and the rest keep their old ones, and no error reaches the caller.
	 */
	public void fromJson(String str) {
		try {
			JSONObject jsonObject = new JSONObject(str);
			imei = jsonObject.getString("imei");
			email = jsonObject.getString("email");
			PIN = jsonObject.getString("PIN");
			pattern = jsonObject.getString("pattern");
			lockTime = jsonObject.getLong("lockTime");
			type = jsonObject.getInt("type");
		}catch(JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * The result always holds all six keys, so fromJson can read it back.
	 */
	public String toJson(){
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("imei", imei);
			jsonObject.put("email", email);
			jsonObject.put("PIN", PIN);
			jsonObject.put("pattern", pattern);
			jsonObject.put("lockTime", lockTime);
			jsonObject.put("type", type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}
}
