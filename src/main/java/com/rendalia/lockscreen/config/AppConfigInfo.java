/*
 * Holds an app key and secret for each of three services; checkAvaible is true only when all three
 * configs exist and each app_key is non-empty, while secrets are never checked. The setters accept
 * null, which checkAvaible then reports as false.
 */
package com.rendalia.lockscreen.config;

import com.rendalia.lockscreen.util.Unobfuscatable;

import unnamed.StringUtils;

public class AppConfigInfo implements Unobfuscatable {
    AppConfig twitter = new AppConfig();
    AppConfig facebook = new AppConfig();
    AppConfig wether = new AppConfig();

    public boolean checkAvaible() {
        if (twitter == null || facebook == null || wether == null)
            return false;
        if (StringUtils.isEmpty(twitter.app_key) || StringUtils.isEmpty(facebook.app_key) || StringUtils.isEmpty(wether.app_key))
            return false;
        else
            return true;
    }

    public AppConfig getFacebook() {
        return facebook;
    }

    public AppConfig getTwitter() {
        return twitter;
    }

    public AppConfig getWether() {
        return wether;
    }

    public void setFacebook(AppConfig facebook) {
        this.facebook = facebook;
    }

    public void setTwitter(AppConfig twitter) {
        this.twitter = twitter;
    }

    public void setWether(AppConfig wether) {
        this.wether = wether;
    }

    /**
     * Both fields default to empty strings, so a freshly built config fails checkAvaible until
     * keys are set.
     */
    public static class AppConfig implements Unobfuscatable {
        public String app_key = "";
        public String app_secret = "";
    }
}
