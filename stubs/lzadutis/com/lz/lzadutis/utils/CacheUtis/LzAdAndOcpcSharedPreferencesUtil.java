// Stand-in for the ad library com.lz.lzadutis (the maker's own, not served); it plays no ad.
package com.lz.lzadutis.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ad library's own SharedPreferences: the ad config that the index page writes after
 * decoding appConfig (the release strings per ad kind, the entry list, the code ids) and the
 * app name.
 */
public class LzAdAndOcpcSharedPreferencesUtil {
    private static final String SP_NAME = "lz_ad_and_ocpc";

    private static LzAdAndOcpcSharedPreferencesUtil instance;
    private final Context mAppContext;
    private final SharedPreferences mSharedPreferences;

    private LzAdAndOcpcSharedPreferencesUtil(Context appContext) {
        mAppContext = appContext;
        mSharedPreferences = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** Bound to the application context; a new application (process) gets a new instance. */
    public static synchronized LzAdAndOcpcSharedPreferencesUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.mAppContext != appContext) {
            instance = new LzAdAndOcpcSharedPreferencesUtil(appContext);
        }
        return instance;
    }

    private String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    private void putString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public String getAppName() {
        return getString("app_name");
    }

    public void setAppName(String appName) {
        putString("app_name", appName);
    }

    public void setCsjXxlId(String csjXxlId) {
        putString("csj_xxl_id", csjXxlId);
    }

    /** The entry list: JSON of a list of AdPlayDetailBean. */
    public String getAdShowConfig() {
        return getString("ad_show_config");
    }

    public void setAdShowConfig(String adShowConfig) {
        putString("ad_show_config", adShowConfig);
    }

    /** The code ids: JSON of Adids once the index page has stored them. */
    public String getAdShowIds() {
        return getString("ad_show_ids");
    }

    public void setAdShowIds(String adShowIds) {
        putString("ad_show_ids", adShowIds);
    }

    public String getAdShowJlConfigRelease() {
        return getString("ad_show_jl_config_release");
    }

    public void setAdShowJlConfigRelease(String value) {
        putString("ad_show_jl_config_release", value);
    }

    public String getAdShowKpConfigRelease() {
        return getString("ad_show_kp_config_release");
    }

    public void setAdShowKpConfigRelease(String value) {
        putString("ad_show_kp_config_release", value);
    }

    public String getAdShowQpConfigRelease() {
        return getString("ad_show_qp_config_release");
    }

    public void setAdShowQpConfigRelease(String value) {
        putString("ad_show_qp_config_release", value);
    }

    public String getAdShowCpConfigRelease() {
        return getString("ad_show_cp_config_release");
    }

    public void setAdShowCpConfigRelease(String value) {
        putString("ad_show_cp_config_release", value);
    }
}
