package com.lz.localgamedzmysq.utils.JsUtils;

import android.webkit.WebView;

/**
 * Calls the page's JavaScript.
 */
public class JsUtil {

    /**
     * Calls the page's global function functionName() when the page defines it.
     */
    public static void webLoadJs(WebView webView, String functionName) {
        webView.evaluateJavascript("if(typeof " + functionName + "==='function'){" + functionName + "();}", null);
    }
}
