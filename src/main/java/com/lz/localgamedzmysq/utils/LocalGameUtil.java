package com.lz.localgamedzmysq.utils;

import android.app.Application;
import android.content.Context;

import com.liulishuo.filedownloader.FileDownloader;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

/**
 * Sets up the app's utilities once, from the Application.
 */
public class LocalGameUtil {
    private static Context mContext;

    /**
     * Keeps the application context, stores the app name and company for the app and the ad
     * library, and sets up FileDownloader. The ad SDKs themselves are set up by the index page
     * once the privacy policy is agreed to (AdAndOcpcInitUtil.initAdSdks).
     *
     * @param adAppId    the ad platform's app id; it and the ad library's tracking settings
     *                   (ocpcKey, ocpcId, ocpcSecret) are taken by the real ad library only
     * @param appName    shown on the share, about-us and web pages
     * @param appCompany shown on the about-us and web pages
     */
    public static void init(Application application, String adAppId, String ocpcKey, long ocpcId, String ocpcSecret,
                            String appName, String appCompany) {
        mContext = application.getApplicationContext();
        SharedPreferencesUtil.getInstance(mContext).setAppName(appName);
        SharedPreferencesUtil.getInstance(mContext).setAppCompany(appCompany);
        LzAdAndOcpcSharedPreferencesUtil.getInstance(mContext).setAppName(appName);
        FileDownloader.setup(mContext);
    }

    /** The application context kept by {@link #init}. */
    public static Context getContext() {
        return mContext;
    }
}
