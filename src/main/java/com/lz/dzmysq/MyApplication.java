/*
 * Initializes the shared game library once per process when the application is created, passing
 * the app name and company strings from resources.
 */
package com.lz.dzmysq;

import android.app.Application;

import com.lz.localgamedzmysq.utils.LocalGameUtil;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        initVariousSDK();
    }

    private void initVariousSDK() {

        LocalGameUtil.init(this,"YOUR_AD_APP_ID","",0L,"",getResources().getString(R.string.app_name),getResources().getString(R.string.app_company));

    }
}
