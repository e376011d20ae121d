package com.lz.localgamedzmysq.utils.JsBridge;

import android.app.Activity;
import android.content.Context;

/**
 * What the screen that holds the bridged WebView hands to LDJSService and its plugins.
 */
public interface LDJSActivityInterface {
    Context getContext();

    Activity getActivity();
}
