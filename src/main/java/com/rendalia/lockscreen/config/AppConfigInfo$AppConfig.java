package com.rendalia.lockscreen.config;

import com.rendalia.lockscreen.util.Unobfuscatable;

/**
 * Both fields default to "" instead of null, so an absent JSON key leaves a non-null empty string.
 */
public class AppConfigInfo$AppConfig implements Unobfuscatable {
    public String app_key = "";
    public String app_secret = "";
}
