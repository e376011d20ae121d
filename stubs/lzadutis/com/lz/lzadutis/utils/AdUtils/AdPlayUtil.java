// Stand-in for the ad library com.lz.lzadutis (the maker's own, not served); it plays no ad.
package com.lz.lzadutis.utils.AdUtils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdPlayDetailBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.bean.Adids;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

import java.util.List;

/**
 * Plays splash ("kp") and reward ("jl") ads. The stand-in shows nothing and adds nothing to the
 * container: it answers at once on the main thread, with playSuccess carrying the code id that
 * the stored config holds for that ad kind, or playFailed with error code -1 when none is stored.
 */
public class AdPlayUtil {

    private static AdPlayUtil instance;

    public interface AdPlayStatus {
        void playSuccess(AdSuccessBean adSuccessBean);

        void playFailed(AdErrorBean adErrorBean);

        void playShow(AdShowBean adShowBean);
    }

    private AdPlayUtil() {
    }

    /** The stand-in keeps no context: the stored config is read through the playing activity. */
    public static synchronized AdPlayUtil getInstance(Context context) {
        if (instance == null) {
            instance = new AdPlayUtil();
        }
        return instance;
    }

    /** Splash ad in {@code container} of the given size. */
    public void playKpAd(Activity activity, ViewGroup container, int width, int height, AdPlayStatus adPlayStatus) {
        answer(activity, "kp", adPlayStatus);
    }

    /** Reward ad. */
    public void playJlAd(Activity activity, AdPlayStatus adPlayStatus) {
        answer(activity, "jl", adPlayStatus);
    }

    private void answer(Context context, String adType, final AdPlayStatus adPlayStatus) {
        final AdSuccessBean success = findConfigured(context, adType);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adPlayStatus == null) {
                    return;
                }
                if (success != null) {
                    adPlayStatus.playSuccess(success);
                } else {
                    adPlayStatus.playFailed(new AdErrorBean(-1));
                }
            }
        });
    }

    /**
     * The first stored entry of this ad kind whose platform has a code id, or null.
     */
    private AdSuccessBean findConfigured(Context context, String adType) {
        LzAdAndOcpcSharedPreferencesUtil sp = LzAdAndOcpcSharedPreferencesUtil.getInstance(context);
        String config = sp.getAdShowConfig();
        String ids = sp.getAdShowIds();
        if (TextUtils.isEmpty(config) || TextUtils.isEmpty(ids)) {
            return null;
        }
        Gson gson = new Gson();
        List<AdPlayDetailBean> entries = gson.fromJson(config, new TypeToken<List<AdPlayDetailBean>>() {
        }.getType());
        Adids adids = gson.fromJson(ids, Adids.class);
        if (entries == null || adids == null) {
            return null;
        }
        for (AdPlayDetailBean entry : entries) {
            if (entry == null || !adType.equals(entry.getType())) {
                continue;
            }
            String codeid = null;
            if ("plat_csj".equals(entry.getPlat())) {
                codeid = "kp".equals(adType) ? adids.getCsj_kp_codeid() : adids.getCsj_aw_codeid();
            } else if ("plat_gdt".equals(entry.getPlat())) {
                codeid = "kp".equals(adType) ? adids.getGdt_kp_codeid() : adids.getGdt_aw_codeid();
            }
            if (!TextUtils.isEmpty(codeid)) {
                return new AdSuccessBean(codeid, entry.getPlat(), 0);
            }
        }
        return null;
    }
}
