package com.rendalia.lockscreen.report;

import android.content.pm.PackageInfo;

import com.rendalia.lockscreen.MainApplication;
import com.rendalia.lockscreen.config.AppConfigInfo;
import com.rendalia.lockscreen.util.Unobfuscatable;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.AndroidUtils2;
import unnamed.AppConfigManager;
import unnamed.FileStorage;
import unnamed.StringUtils;

/**
 * Gives the app keys of appinfo.json and the list of other locker products. The app config itself
 * is fetched and stored by AppConfigManager; this reads it, falling back to the stored copy.
 */
public class ConfigMgr {

    private final MainApplication application;

    /** The products of the last product.json that was loaded, or null before that. */
    private LockerProductInfos productInfos = null;

    public ConfigMgr(MainApplication application) {
        this.application = application;
    }

    public static ConfigMgr getInstance() {
        return MainApplication.getInstance().getConfigMgr();
    }

    /**
     * The config fetched from the server if there is one yet, else the copy stored by the last
     * fetch (no network is used here, callers run on the UI thread). Never null: without any
     * config an empty one comes back, whose keys are "".
     */
    public AppConfigInfo getAppConfig() {
        AppConfigManager manager = application.getAppConfigManager();
        if (manager.appConfig == null || !manager.appConfig.checkAvaible()) {
            String json = FileStorage.getInstance().readFile("KEY_APPINFO_STORE");
            if (StringUtils.isNotEmpty(json)) {
                manager.parseAppConfig(json, false);
            }
        }
        AppConfigInfo config = manager.appConfig;
        return config != null ? config : new AppConfigInfo();
    }

    public void setProductInfos(LockerProductInfos productInfos) {
        this.productInfos = productInfos;
    }

    /**
     * Package names of the listed locker products that are installed on the device. Until a
     * product list has been set, the product.json shipped in the assets is used.
     */
    public List<String> getInstalledProductNames() {
        List<String> names = new ArrayList<String>();
        LockerProductInfos infos = productInfos;
        if (infos == null) {
            String json = FileStorage.getInstance().readAssetFile(application, "product.json");
            if (StringUtils.isNotEmpty(json)) {
                try {
                    infos = new Gson().fromJson(json, LockerProductInfos.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (infos == null || infos.apps == null) {
            return names;
        }
        List<PackageInfo> packageInfos = application.getPackageManager().getInstalledPackages(0);
        for (ProductInfo productInfo : infos.apps) {
            if (productInfo != null && productInfo.name != null
                    && AndroidUtils2.findPackageInfo(packageInfos, productInfo.name) != null) {
                names.add(productInfo.name);
            }
        }
        return names;
    }

    /**
     * One locker product of product.json. name is its package name; type 1 marks the system lock
     * entry of the remove-locker list, which no package stands behind.
     */
    public static class ProductInfo implements Unobfuscatable {
        public String name;
        public String label;
        public int type;
    }

    /** The whole of product.json: {"apps":[{"name":"..."}, ...]}. */
    public static class LockerProductInfos implements Unobfuscatable {
        public List<ProductInfo> apps;
    }
}
