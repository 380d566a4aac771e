/*
 * Holds unread, unseen and updated-time values for a FacebookChat as raw strings, with no parsing
 * or checking. The owning chat is fixed through the protected constructor, so only same-package
 * code or subclasses can create one.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

public class FacebookChatSummary implements Unobfuscatable {

    final FacebookChat chat;

    String unread_count;
    String unseen_count;
    String updated_time;

    protected FacebookChatSummary(FacebookChat chat) {
        this.chat = chat;
    }

    public String getUnread_count() {
        return unread_count;
    }

    public String getUnseen_count() {
        return unseen_count;
    }

    public String getUpdated_time() {
        return updated_time;
    }

	public void setUnread_count(String unread_count) {
		this.unread_count = unread_count;
	}

	public void setUnseen_count(String unseen_count) {
		this.unseen_count = unseen_count;
	}

	public void setUpdated_time(String updated_time) {
		this.updated_time = updated_time;
	}

}
