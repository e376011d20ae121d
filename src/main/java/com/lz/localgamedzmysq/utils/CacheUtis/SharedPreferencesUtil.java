package com.lz.localgamedzmysq.utils.CacheUtis;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored state, all in one SharedPreferences file: the account, the app name and
 * company, the tap settings and counts, the wishes and the daily quotas.
 */
public class SharedPreferencesUtil {
    private static final String SP_NAME = "localgame_dzmysq";

    /** Shortest auto-tap interval in ms; the settings' seek bar starts here. */
    private static final long DEFAULT_TIME_WAIT = 500;

    private static SharedPreferencesUtil instance;
    private final Context mAppContext;
    private final SharedPreferences mSharedPreferences;

    private SharedPreferencesUtil(Context appContext) {
        mAppContext = appContext;
        mSharedPreferences = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** The instance for the application of {@code context} (one per application). */
    public static synchronized SharedPreferencesUtil getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.mAppContext != appContext) {
            instance = new SharedPreferencesUtil(appContext);
        }
        return instance;
    }

    private String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }

    private void putString(String key, String value) {
        mSharedPreferences.edit().putString(key, value).apply();
    }

    private int getInt(String key, int defValue) {
        return mSharedPreferences.getInt(key, defValue);
    }

    private void putInt(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    private long getLong(String key, long defValue) {
        return mSharedPreferences.getLong(key, defValue);
    }

    private void putLong(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    private boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    private void putBoolean(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    //region 账号
    public String getUserid() {
        return getString("userid");
    }

    public void setUserid(String userid) {
        putString("userid", userid);
    }

    public String getToken() {
        return getString("token");
    }

    public void setToken(String token) {
        putString("token", token);
    }

    /** Whether the account is logged in with WeChat. */
    public boolean getIsWxLogin() {
        return getBoolean("is_wx_login");
    }

    public void setIsWxLogin(boolean isWxLogin) {
        putBoolean("is_wx_login", isWxLogin);
    }

    public boolean getIsVip() {
        return getBoolean("is_vip");
    }

    public void setIsVip(boolean isVip) {
        putBoolean("is_vip", isVip);
    }

    /** The device's ANDROID_ID, kept by the index page and sent with every request. */
    public String getAnZhuoid() {
        return getString("anzhuoid");
    }

    public void setAnZhuoid(String anZhuoid) {
        putString("anzhuoid", anZhuoid);
    }
    //endregion

    //region 应用
    public String getAppName() {
        return getString("app_name");
    }

    public void setAppName(String appName) {
        putString("app_name", appName);
    }

    public String getAppCompany() {
        return getString("app_company");
    }

    public void setAppCompany(String appCompany) {
        putString("app_company", appCompany);
    }

    /** Whether the privacy dialog has been agreed to. */
    public boolean getHasShowysxy() {
        return getBoolean("has_show_ysxy");
    }

    public void setHasshowysxy(boolean hasShowysxy) {
        putBoolean("has_show_ysxy", hasShowysxy);
    }

    /** The first launch time in ms, as text; empty until the first launch. */
    public String getFirstInTime() {
        return getString("first_in_time");
    }

    public void setFirstInTime(String firstInTime) {
        putString("first_in_time", firstInTime);
    }

    public int getLaunchTimes() {
        return getInt("launch_times", 0);
    }

    public void setLaunchTimes(int launchTimes) {
        putInt("launch_times", launchTimes);
    }

    /** The version whose update offer the user closed; it is not offered again. */
    public String getNewVerison() {
        return getString("new_version");
    }

    public void setNewVerison(String newVerison) {
        putString("new_version", newVerison);
    }

    /** Whether the activation overlay has been used. */
    public boolean getJiHuoStatus() {
        return getBoolean("jihuo_status");
    }

    public void setJiHuoStatus(boolean jiHuoStatus) {
        putBoolean("jihuo_status", jiHuoStatus);
    }
    //endregion

    //region 敲击设置
    public String getTunkText() {
        return getString("tunk_text");
    }

    public void setTunkText(String tunkText) {
        putString("tunk_text", tunkText);
    }

    /** Vibration on each tap. */
    public boolean getTunkShakeSwitch() {
        return getBoolean("tunk_shake_switch");
    }

    public void setTunkShakeSwitch(boolean tunkShakeSwitch) {
        putBoolean("tunk_shake_switch", tunkShakeSwitch);
    }

    public int getSkinIndex() {
        return getInt("skin_index", 0);
    }

    public void setSkinIndex(int skinIndex) {
        putInt("skin_index", skinIndex);
    }

    /** 0 to 10, for muyu1 to muyu11. */
    public int getSoundIndex() {
        return getInt("sound_index", 0);
    }

    public void setSoundIndex(int soundIndex) {
        putInt("sound_index", soundIndex);
    }

    /** 0 manual, 1 automatic tapping. */
    public int getModeIndex() {
        return getInt("mode_index", 0);
    }

    public void setModeIndex(int modeIndex) {
        putInt("mode_index", modeIndex);
    }

    /** The auto-tap interval in ms, 500 ms up. */
    public long getTimeWait() {
        return getLong("time_wait", DEFAULT_TIME_WAIT);
    }

    public void setTimeWait(long timeWait) {
        putLong("time_wait", timeWait);
    }

    /** 0 no stop, 1 stop after a count, 2 stop after a time. */
    public int getStopIndex() {
        return getInt("stop_index", 0);
    }

    public void setStopIndex(int stopIndex) {
        putInt("stop_index", stopIndex);
    }

    public int getStopCnt() {
        return getInt("stop_cnt", 0);
    }

    public void setStopCnt(int stopCnt) {
        putInt("stop_cnt", stopCnt);
    }

    /** 0 to 3, for 15, 30, 45 or 60 minutes. */
    public int getTimeCutDonwIndex() {
        return getInt("time_cut_down_index", 0);
    }

    public void setTimeCutDonwIndex(int timeCutDonwIndex) {
        putInt("time_cut_down_index", timeCutDonwIndex);
    }
    //endregion

    //region 敲击次数
    public long getLastTunkTime() {
        return getLong("last_tunk_time", 0);
    }

    public void setLastTunkTime(long lastTunkTime) {
        putLong("last_tunk_time", lastTunkTime);
    }

    public long getToDayTunkCnt() {
        return getLong("today_tunk_cnt", 0);
    }

    public void setToDayTunkCnt(long toDayTunkCnt) {
        putLong("today_tunk_cnt", toDayTunkCnt);
    }

    public long getTotalTunkCnt() {
        return getLong("total_tunk_cnt", 0);
    }

    public void setTotalTunkCnt(long totalTunkCnt) {
        putLong("total_tunk_cnt", totalTunkCnt);
    }

    /** The wishes: JSON of a list of SelectItemBean; empty until first saved. */
    public String getWhishData() {
        return getString("whish_data");
    }

    public void setWhishData(String whishData) {
        putString("whish_data", whishData);
    }
    //endregion

    //region 体力（添加心愿、保存设置的次数）
    public int getSpendAddXyTiLiCnt() {
        return getInt("spend_add_xy_tili_cnt", 0);
    }

    public void setSpendAddXyTiLiCnt(int cnt) {
        putInt("spend_add_xy_tili_cnt", cnt);
    }

    public int getSpendNewPersonAddXyTiLiCnt() {
        return getInt("spend_new_person_add_xy_tili_cnt", 0);
    }

    public void setSpendNewPersonAddXyTiLiCnt(int cnt) {
        putInt("spend_new_person_add_xy_tili_cnt", cnt);
    }

    /** When the last counted wish was added, in ms. */
    public long getSpentAddXyTiliTime() {
        return getLong("spent_add_xy_tili_time", 0);
    }

    public void setSpentAddXyTiliTime(long time) {
        putLong("spent_add_xy_tili_time", time);
    }

    public int getSpendSettingSaveTiLiCnt() {
        return getInt("spend_setting_save_tili_cnt", 0);
    }

    public void setSpendSettingSaveTiLiCnt(int cnt) {
        putInt("spend_setting_save_tili_cnt", cnt);
    }

    public int getSpendNewPersonSettingSaveTiLiCnt() {
        return getInt("spend_new_person_setting_save_tili_cnt", 0);
    }

    public void setSpendNewPersonSettingSaveTiLiCnt(int cnt) {
        putInt("spend_new_person_setting_save_tili_cnt", cnt);
    }

    /** When the last counted settings save was made, in ms. */
    public long getSpentSettingSaveTiliTime() {
        return getLong("spent_setting_save_tili_time", 0);
    }

    public void setSpentSettingSaveTiliTime(long time) {
        putLong("spent_setting_save_tili_time", time);
    }
    //endregion
}
