package com.lz.localgamedzmysq.utils.HTTPUtils;

import android.content.Context;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * Reports the app's ad actions to the backend.
 */
public class GameActionUpLoadUtil {

    /**
     * Reports a played ad: the scene that played it (e.g. "kp1", "jh"), the ad platform type, its
     * code id and how often it was clicked. The answer is not used.
     */
    public static void submitAdAction(Context context, String scene, String type, String codeid, int clickCnt) {
        HashMap<String, String> params = new HashMap<>();
        params.put("scene", scene);
        params.put("type", type);
        params.put("codeid", codeid);
        params.put("clickcnt", "" + clickCnt);
        HttpUtil.getInstance().postFormRequest(context, "https://app.example//webservice/ad/AdAction.ashx", params, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) {
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }
}
