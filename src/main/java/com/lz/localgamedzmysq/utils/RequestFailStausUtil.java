package com.lz.localgamedzmysq.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lz.localgamedzmysq.activity.IndexActivity;

import org.json.JSONObject;

import java.net.URLDecoder;

/**
 * Handles an answer that the backend refused (status other than 0).
 */
public class RequestFailStausUtil {
    /** The backend's status for "login required". */
    private static final int STATUS_NEED_LOGIN = 10;

    /** Shows the answer's message; does not open the login panel. */
    public static void handlerRequestErrorStatus(Activity activity, String result) {
        handlerRequestErrorStatus(activity, result, false);
    }

    /**
     * Shows the answer's URL-decoded message; for "login required", when {@code showLogin} is
     * true, brings back IndexActivity with extra "type"="login", which opens its login panel.
     */
    public static void handlerRequestErrorStatus(Activity activity, String result, boolean showLogin) {
        if (activity == null || TextUtils.isEmpty(result)) {
            return;
        }
        int status;
        String msg;
        try {
            JSONObject jsonObject = new JSONObject(result);
            status = JsonUtil.getIntInJson(jsonObject, "status", -1);
            msg = JsonUtil.getStringInJson(jsonObject, "msg", "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            msg = URLDecoder.decode(msg, "UTF-8");
        } catch (Exception e) {
            // Not URL-encoded: shown as it is.
        }
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showShortToast(activity, msg);
        }
        if (status == STATUS_NEED_LOGIN && showLogin) {
            Intent intent = new Intent(activity, IndexActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("type", "login");
            activity.startActivity(intent);
        }
    }
}
