// Stand-in for the ad library com.lz.lzadutis (the maker's own, not served); it plays no ad.
package com.lz.lzadutis.utils;

import android.content.Context;

/**
 * Sets up the ad platforms' SDKs and conversion tracking in the real library. The stand-in has
 * no SDK to set up.
 */
public class AdAndOcpcInitUtil {

    public static void initAdSdks(Context context) {
    }
}
