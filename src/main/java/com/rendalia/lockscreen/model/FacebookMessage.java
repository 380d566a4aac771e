/*
 * Serializable record of one chat thread: its id, its comment list wrapped in FacebookComment,
 * unread and unseen counts, and its update time as an unparsed string. FacebookChat keeps a list
 * of these.
 */
package com.rendalia.lockscreen.model;

import com.rendalia.lockscreen.util.Unobfuscatable;

import java.io.Serializable;

public class FacebookMessage implements Unobfuscatable, Serializable {

	private static final long serialVersionUID = 2109724226838931931L;
	
	private FacebookComment comments;
    private String id;
    /**
     * Unlike FacebookChatSummary, the counts here are ints, and they default to 0 when never set.
     */
    private int unread;
    private int unseen;
    private String updated_time;

    
	public FacebookComment getComments() {
        return comments;
    }

    public String getId() {
        return id;
    }

    public int getUnread() {
        return unread;
    }
    
    public int getUnseen() {
        return unseen;
    }

    public String getUpdated_time() {
    	return updated_time;
    }

	public void setComments(FacebookComment comments) {
		this.comments = comments;
	}

	public void setId(String id) {
		this.id = id;
	}
	
	public void setUnread(int unread) {
		this.unread = unread;
	}
	
	public void setUnseen(int unseen) {
		this.unseen = unseen;
	}
	
	public void setUpdated_time(String updated_time) {
		this.updated_time = updated_time;
	}

}
