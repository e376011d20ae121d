package com.lz.localgamedzmysq.utils.JsUtils;

import android.webkit.JavascriptInterface;

import com.lz.localgamedzmysq.activity.CommonWebViewWithoutParams;

/**
 * The object the page reaches as window.android.
 */
public class JavaScriptInterface {
    private CommonWebViewWithoutParams mActivity;

    public JavaScriptInterface(CommonWebViewWithoutParams activity) {
        this.mActivity = activity;
    }

    /**
     * Hides the full-screen back button (android.hideBackBtn() in the page).
     */
    @JavascriptInterface
    public void hideBackBtn() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mActivity.hideBackBtn();
            }
        });
    }
}
