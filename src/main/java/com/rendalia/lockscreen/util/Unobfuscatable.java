package com.rendalia.lockscreen.util;

/**
 * This interface should be implemented by any classes that need to be excluded from ProGuard
 * obfuscation for some reason, e.g., models used with Gson.
 */
public interface Unobfuscatable {

}
