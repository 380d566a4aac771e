/*
 * Keeps app-wide sign, switch and account values in one object and writes the whole object as JSON
 * to PreferenceStore whenever a setter sees a change. The setters for twitter, fb, email,
 * notfi_sign and the four switches also build a BindAccountRequest and enqueue it on ChannelMgr
 * before storing. The other setters only store and save. update() refreshes the app lists and the
 * notification sign from InstalledAppManager, ConfigMgr and NotificationCache, then saves once.
 * setMessageType marks the sign matching a message type.
 */
package com.rendalia.lockscreen.entity;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.report.ConfigMgr;
import com.rendalia.lockscreen.util.Unobfuscatable;
import com.google.gson.Gson;

import java.util.List;

import unnamed.AndroidUtils;
import unnamed.BindAccountRequest;
import unnamed.ChannelMgr;
import unnamed.InstalledAppManager;
import unnamed.NotificationCache;
import unnamed.PreferenceStore;

public class AuthorityAction implements Unobfuscatable {

    /** The lock apps. */
    private String lock_apps;
    
    public String getImg_id() {
		return img_id;
	}

	public void setImg_id(String img_id) {
		// Stores and saves only when the argument is not the same reference as the current value,
		// so passing the held value back does nothing.
		if(img_id!=this.img_id){
			this.img_id = img_id;
			save();
		}
	}

	/** The img_id. */
    private String img_id="";

    /** The notfi_apps. */
    private String notfi_apps;

    public String getLock_apps() {
        return lock_apps;
    }

    public void setLock_apps(String lock_apps) {
        // Uses the same change test and save as setImg_id. No bind request is queued for the app
        // lists.
        if(this.lock_apps!=lock_apps){
        	this.lock_apps = lock_apps;
        	save();
        }
    }

    public String getNotfi_apps() {
        return notfi_apps;
    }

    public void setNotfi_apps(String notfi_apps) {
        if(notfi_apps!=this.notfi_apps){
        	this.notfi_apps = notfi_apps;
        	save();
        }
    }

    public String getNotfi_sign() {
        return notfi_sign;
    }

    public void setNotfi_sign(String notfi_sign) {
        // On a change, a BindAccountRequest tagged "nt" is built with this object and the new
        // value and enqueued. Only then is the field updated and saved.
        if(notfi_sign!=this.notfi_sign){
        	 BindAccountRequest request = new BindAccountRequest(this, notfi_sign, "nt");
             ChannelMgr.getInstance().enqueue(request);
        	this.notfi_sign = notfi_sign;
        	save();
        	
        }
    }

    public String getContact_sign() {
        return contact_sign;
    }

    public void setContact_sign(String contact_sign) {
        // Contact, phone and sms signs only store and save; unlike notfi_sign, they queue no
        // request.
        if(contact_sign!=this.contact_sign){
        	this.contact_sign = contact_sign;
        	save();
        }
    }

    public String getPhone_sign() {
        return phone_sign;
    }

    public void setPhone_sign(String phone_sign) {
        if(phone_sign!=this.phone_sign){
        	this.phone_sign = phone_sign;
        	save();
        }
    }

    public String getSms_sign() {
        return sms_sign;
    }

    public void setSms_sign(String sms_sign) {
    	if(sms_sign!=this.sms_sign){
    		this.sms_sign = sms_sign;
        	save();
    	}
    }

    public String getTwitter() {
        return twitter;
    }

    public void setTwitter(String twitter) {
        if(twitter!=this.twitter){
        	// Queued with the tag "tw". setFb and setEmail follow the same order with the tags
        	// "fb" and "email".
        	BindAccountRequest request = new BindAccountRequest(this, twitter, "tw");
            ChannelMgr.getInstance().enqueue(request);
            this.twitter = twitter;
    		save();
        }
    }

    public String getFb() {
        return fb;
    }

    public void setFb(String fb) {
    	if(fb!=this.fb){
    		 BindAccountRequest request = new BindAccountRequest(this, fb, "fb");
             ChannelMgr.getInstance().enqueue(request);
        	this.fb = fb;
        	save();
    	}
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
    	if(email!=this.email){
    		 BindAccountRequest request = new BindAccountRequest(this, email, "email");
             ChannelMgr.getInstance().enqueue(request);
        	this.email = email;
        	save();
    	}
    }

    /** The notfi_sign. */
    private String notfi_sign;

    /** The contact_sign. */
    private String contact_sign;

    /** The phone_sign. */
    private String phone_sign;

    /** The sms_sign. */
    private String sms_sign;

    /** The twitter. */
    private String twitter;

    /** The fb. */
    private String fb;

    /** The email. */
    private String email;
    /** The app's version. */
    private String app_version;


    public String getTw_switch() {
		return tw_switch;
	}

	public void setTw_switch(String tw_switch) {
		// Unlike the setters above, this change test compares text case-insensitively, so "1"
		// replacing "1" does nothing. The argument must not be null because equalsIgnoreCase is
		// called on it. A null stored value always counts as a change.
		if(!tw_switch.equalsIgnoreCase(this.tw_switch)){
     		 // The request tag is the field name. The other three switch setters use "fb_switch",
     		 // "notfi_switch" and "email_switch".
     		 BindAccountRequest request = new BindAccountRequest(this, tw_switch, "tw_switch");
     		 ChannelMgr.getInstance().enqueue(request);
         	this.tw_switch = tw_switch;
         	save();
     	}
	}

	public String getFb_switch() {
		return fb_switch;
	}

	public void setFb_switch(String fb_switch) {
		if(!fb_switch.equalsIgnoreCase(this.fb_switch)){
    		 BindAccountRequest request = new BindAccountRequest(this, fb_switch, "fb_switch");
    		 ChannelMgr.getInstance().enqueue(request);
        	this.fb_switch = fb_switch;
        	save();
    	}
	}

	public String getNotfi_switch() {
		return notfi_switch;
	}

	public void setNotfi_switch(String notfi_switch) {
		if(!notfi_switch.equalsIgnoreCase(this.notfi_switch)){
   		 BindAccountRequest request = new BindAccountRequest(this, notfi_switch, "notfi_switch");
   		 ChannelMgr.getInstance().enqueue(request);
       	this.notfi_switch = notfi_switch;
       	save();
   	}
	}

	public String getEmail_switch() {
		return email_switch;
	}

	public void setEmail_switch(String email_switch) {
		if(!email_switch.equalsIgnoreCase(this.email_switch)){
   		 BindAccountRequest request = new BindAccountRequest(this, email_switch, "email_switch");
   		 ChannelMgr.getInstance().enqueue(request);
       	this.email_switch = email_switch;
       	save();
   	}
	}

	/** The tw_switch. */
    private String tw_switch = "1";
    /** The fb_switch. */
    private String fb_switch = "1";
    /** The notfi_switch. */
    private String notfi_switch = "1";
    /** The email_switch. */
    private String email_switch = "1";

    public void setMessageType(int type) {
        // Types 0, 1 and 5 set sms_sign, phone_sign or notfi_sign to "1". The method returns
        // without saving when the != test finds the field already holding that "1" literal. Any
        // other type, for example 3, changes nothing but still reaches save().
        switch (type) {
        case 0:
        	if(sms_sign!="1")
        	{
        		sms_sign = "1";
        	}else
        	{
        		return;
        	}
        	
            break;
        case 1:
        	if(phone_sign!="1")
        	{
        		phone_sign = "1";
        	}else
        	{
        		return;
        	}
            break;
        case 5:
        	// Unlike setNotfi_sign, this path queues no BindAccountRequest.
        	if(notfi_sign!="1")
        	{
        		notfi_sign = "1";
        	}else
        	{
        		return;
        	}

            break;
        default:
            break;
        }
        // Reached after one of the three signs changed, or for an unmatched type.
        save();
    }

    /**
     * Gets the app version.
     * 
     * @return the app version
     */
    public String getApp_version() {
        // Reads the installed version name on every call and overwrites the field, so a value
        // given to setApp_version is replaced at the next get.
        app_version = AndroidUtils.getAppVersionName(MainApplication.getInstance()
                .getApplicationContext());
        return app_version;
    }

    /**
     * Sets the app version.
     * 
     * @param app_version
     *            the new app version
     */
    public void setApp_version(String app_version) {
        // The only setter that does not save; the value reaches storage with the next save() from
        // another method.
        this.app_version = app_version;
    }

    /**
     * Stores this object as JSON under the "AuthorityAction" key.
     */
    private void save() {
        // Gson serializes every non-static, non-transient field of this object, including
        // app_version and both app lists, so each save rewrites the whole record.
        Gson gson = new Gson();
        String json = gson.toJson(this);
        PreferenceStore.getInstance().putString(json, "AuthorityAction");
    }

    public void update() {
    	// The scan must come first so that getMatchedNames reflects the apps installed now.
    	InstalledAppManager.getInstance().scanInstalledApps();
    	List<String> names = InstalledAppManager.getInstance().getMatchedNames();
    	// A null or empty match list leaves notfi_apps as it was instead of clearing it. Otherwise
    	// the list's toString text is stored.
    	if( names != null && names.size() > 0)
    		notfi_apps = names.toString();
        lock_apps = ConfigMgr.getInstance().getInstalledProductNames().toString();
        
        // Fields here are assigned directly rather than through setters, so update queues no
        // BindAccountRequest even when notfi_sign flips. The single save at the end stores all
        // three changes together.
        if (NotificationCache.getInstance().isEnabled()) {
            notfi_sign = "1";
        } else {
            notfi_sign = "0";
        }

        save();
    }
}
