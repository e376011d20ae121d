package com.lz.localgamedzmysq.utils;

import org.json.JSONObject;

/**
 * Reads fields of a JSON answer, with a default for a missing or null field.
 */
public class JsonUtil {

    public static int getIntInJson(JSONObject jsonObject, String key, int defValue) {
        if (jsonObject == null || jsonObject.isNull(key)) {
            return defValue;
        }
        return jsonObject.optInt(key, defValue);
    }

    /** A number or boolean field is read as its text. */
    public static String getStringInJson(JSONObject jsonObject, String key, String defValue) {
        if (jsonObject == null || jsonObject.isNull(key)) {
            return defValue;
        }
        return jsonObject.optString(key, defValue);
    }
}
