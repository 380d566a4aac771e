/*
 * Keeps a sorted list of installed apps, each with an enabled flag from NotificationCache, plus a
 * whitelist of system packages that are let into that list. scanInstalledApps reads
 * PackageManager, drops this app and most system apps, then sets flags and pinyin sort keys. It
 * records the labels of enabled apps and sorts the list. parseWhitelist replaces the whitelist
 * from JSON, reloads the cache and rescans. getAppInfo looks in the cached list before asking the
 * package manager.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.rendalia.lockscreen.MainApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class InstalledAppManager {
    final Context context;
    /**
     * Replaced as a whole, and only when a rescan returns a non-empty list.
     */
    List<AppInfo> appInfos;
    /**
     * Labels of the apps found enabled in the last scan, in scan order rather than sorted order.
     */
    private List<String> matchedNames;
    private List<String> whitelist;
    private AppNameCache appNameCache;

    public InstalledAppManager(Context context) {
        appInfos = new ArrayList<AppInfo>();
        appNameCache = new AppNameCache();
        whitelist = new ArrayList<String>();
        matchedNames = new ArrayList<String>();
        this.context = context;
    }

    public static InstalledAppManager getInstance() {
        return MainApplication.getInstance().getInstalledAppManager();
    }
    
    static String stripWhitespace(String src) {
        if (null == src) {
            return "";
        }
        
        // \s* can match the empty string, which replaceAll replaces harmlessly; for example "My
        // App\n" becomes "MyApp".
        Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");  
        Matcher matcher = pattern.matcher(src);
        return matcher.replaceAll("");
    }
    
    @SuppressLint("DefaultLocale")
    static String normalizeName(String name) {
        // Produces the sort key: the label with whitespace removed, converted by PinyinUtils, then
        // upper-cased; for example " Maps " gives "MAPS".
        return PinyinUtils.toPinyin(stripWhitespace(name), true).toUpperCase();
    }

    public AppInfo getAppInfo(String packageName) {
        if (packageName == null) {
            return null;
        }
        try {
            // A package missing from the cached list is looked up fresh but not added, so each
            // miss queries the package manager again.
            for (AppInfo appInfo : appInfos) {
                if (packageName.equals(appInfo.packageInfo.packageName)) {
                    return appInfo;
                }
            }
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            AppInfo result = new AppInfo();
            result.packageInfo = packageInfo;
            result.appLabel = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
            return result;
        } catch (Exception e) {
            // An uninstalled package, or any other failure, returns null, and callers must handle
            // that.
            return null;
        }
    }

    public List<String> getWhitelist() {
        return whitelist;
    }
    
    public void schedulePeriodicScan(Context context) {
        DefaultNotificationLoader task = new DefaultNotificationLoader(this, context);
        // The last argument works out to 14,400,000 ms, that is four hours.
        new DelayedTaskScheduler(task, 15, 4 * 60 * 60 * 1000).start();
    }

    /**
     * Parses a JSON array of entries with a "name" field into the whitelist.
     * When it is not empty, the notification cache is reloaded and the
     * installed apps are scanned again.
     */
    public void parseWhitelist(String json) {
        // Built separately, so a parse error halfway keeps the entries read before it; for example
        // [{"name":"a"},{}] fails on the second entry and still yields ["a"].
        List<String> newWhitelist = new ArrayList<String>();
        
        if (StringUtils.isNotEmpty(json)) {
            try {
                JSONArray array = new JSONArray(json);
                for (int i = 0, len = array.length(); i < len; i++) {
                    JSONObject entry = array.getJSONObject(i);
                    if (null != entry) {
                        String name = entry.getString("name");
                        if (StringUtils.isNotEmpty(name)) {
                            newWhitelist.add(name);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Empty or unusable JSON leaves the old whitelist in place and skips the reload and the
        // rescan.
        if (newWhitelist.size() > 0) {
            whitelist = newWhitelist;
            NotificationCache.getInstance().reload();
            // The scan reads the whitelist through getInstance(), so this only takes effect when
            // this object is the application's instance.
            List<AppInfo> newApps = scanInstalledApps();
            if (null != newApps && newApps.size() > 0) {
                this.appInfos = newApps;
            }
        }
    }
    
    public List<AppInfo> getAppInfos() {
        return appInfos;
    }
    
    public void loadAppsAsync(Context context) {
        new LoadTask(this).execute();
    }

    public List<String> getMatchedNames() {
        return matchedNames;
    }

    public List<AppInfo> scanInstalledApps() {
        List<AppInfo> apps = new ArrayList<AppInfo>();
        final PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        final String myPackage = context.getPackageName();

        // The whitelist is joined into one string like "a.b,c.d," and system packages are matched
        // by substring containment against it.
        StringBuffer list = new StringBuffer();
        try {
            List<String> packageNames = InstalledAppManager.getInstance().getWhitelist();
            for (String packageName : packageNames) {
                list.append(packageName).append(',');
            }
        } catch (Exception e) {
            ErrorReporter.report(e, true);
        }

        try {
            String whitelist = list.toString();
            for (PackageInfo packageInfo : packages) {
                if (myPackage.equals(packageInfo.packageName)) {
                    continue;
                } else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                    if (packageInfo.applicationInfo.packageName.indexOf("com.google.android.calendar") != -1) {
                        AppInfo entry = new AppInfo();
                        entry.packageInfo = packageInfo;
                        entry.appLabel = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                        apps.add(entry);
                    } else if (whitelist.indexOf(packageInfo.applicationInfo.packageName) != -1) {
                        AppInfo entry = new AppInfo();
                        entry.packageInfo = packageInfo;
                        entry.appLabel = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                        apps.add(entry);
                    }
                } else {
                    AppInfo entry = new AppInfo();
                    entry.packageInfo = packageInfo;
                    entry.appLabel = pm.getApplicationLabel(packageInfo.applicationInfo).toString();
                    apps.add(entry);
                }
            }
            
            List<String> names = new ArrayList<String>();
            names.clear();

            for (AppInfo app : apps) {
                // parseWhitelist reloads NotificationCache before scanning, so these flags reflect
                // the reloaded cache.
                app.enabled = NotificationCache.getInstance().isEnabledFor(app.packageInfo.packageName);
                // sortKey is set on every entry before the sort below.
                app.sortKey = normalizeName(app.appLabel);
                if (app.enabled) {
                    names.add(app.appLabel);
                }
            }

            matchedNames = names;
            Collections.sort(apps, new ItemComparator(this));
        } catch (Exception e) {
            // An exception here returns the entries gathered so far, possibly unflagged or
            // unsorted.
            ErrorReporter.report(e, true);
        }
        return apps;
    }

    /**
     * Unlike scanInstalledApps, this list includes system packages; only this app is skipped, and
     * a failure returns whatever was collected.
     */
    public List<String> getInstalledPackageNames() {
        List<String> apps = new ArrayList<String>();
        try {
            final PackageManager pm = context.getPackageManager();
            List<PackageInfo> packages = pm.getInstalledPackages(0);
            final String myPackage = context.getPackageName();
            for (PackageInfo packageInfo : packages) {
                if (myPackage.equals(packageInfo.packageName)) {
                    continue;
                } else {
                    apps.add(packageInfo.packageName);
                }
            }
        } catch (Exception e) {
            ErrorReporter.report(e, true);
        }
        return apps;
    }
}
