package com.lz.localgamedzmysq.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts, with the given context or the application's (kept by LocalGameUtil.init).
 */
public class ToastUtils {

    public static void showShortToast(String msg) {
        showShortToast(LocalGameUtil.getContext(), msg);
    }

    public static void showShortToast(Context context, String msg) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
