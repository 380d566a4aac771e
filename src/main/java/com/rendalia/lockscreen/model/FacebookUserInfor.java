package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

/**
 * The signed-in user as the Graph API's /me answer gives it.
 */
public class FacebookUserInfor implements Unobfuscatable {

	private String name;
	private String email;

	public String getName() {
		return name;
	}

	public String getEmail() {
		return email;
	}
}
