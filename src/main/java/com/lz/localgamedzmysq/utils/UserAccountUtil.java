package com.lz.localgamedzmysq.utils;

import android.content.Context;

import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;

/**
 * The user's account rights.
 */
public class UserAccountUtil {

    /** VIP features need both a WeChat login and VIP. */
    public static boolean canUseVip(Context context) {
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        return sp.getIsWxLogin() && sp.getIsVip();
    }
}
