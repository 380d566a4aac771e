package com.rendalia.lockscreen.config;

import com.rendalia.lockscreen.util.Unobfuscatable;

import unnamed.StringUtils;

/**
 * Holds key and secret pairs for twitter, facebook and wether. The field names are the JSON keys,
 * so renaming one breaks parsing.
 */
public class AppConfigInfo implements Unobfuscatable {
    AppConfigInfo$AppConfig twitter = new AppConfigInfo$AppConfig();
    AppConfigInfo$AppConfig facebook = new AppConfigInfo$AppConfig();
    AppConfigInfo$AppConfig wether = new AppConfigInfo$AppConfig();

    /**
     * Valid only when all three configs are present and each has a non-empty app_key. A null
     * field, which deserialization can produce, makes this false.
     */
    public boolean checkAvaible() {
        if (twitter == null || facebook == null || wether == null)
            return false;
        if (StringUtils.isEmpty(twitter.app_key) || StringUtils.isEmpty(facebook.app_key) || StringUtils.isEmpty(wether.app_key))
            return false;
        else
            return true;
    }

    public AppConfigInfo$AppConfig getFacebook() {
        return facebook;
    }

    public AppConfigInfo$AppConfig getTwitter() {
        return twitter;
    }

    public AppConfigInfo$AppConfig getWether() {
        return wether;
    }

    public void setFacebook(AppConfigInfo$AppConfig facebook) {
        this.facebook = facebook;
    }

    public void setTwitter(AppConfigInfo$AppConfig twitter) {
        this.twitter = twitter;
    }

    public void setWether(AppConfigInfo$AppConfig wether) {
        this.wether = wether;
    }


}
