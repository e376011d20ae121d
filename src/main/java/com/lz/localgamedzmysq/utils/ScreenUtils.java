package com.lz.localgamedzmysq.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Screen sizes and unit conversions. The "fit" sizes scale from the 750 px (375 dp) wide design
 * to the screen's width.
 */
public class ScreenUtils {
    private static final float DESIGN_WIDTH_PX = 750f;
    private static final float DESIGN_WIDTH_DP = 375f;

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A size in dp on the 375 dp wide design, in px on this screen: 15 gives 43 on 1080 px. */
    public static int getFitScreenSizeDp2Px(Context context, float dp) {
        return (int) (dp * getScreenWidth(context) / DESIGN_WIDTH_DP + 0.5f);
    }

    /** A size in px on the 750 px wide design, in px on this screen: 1.5 gives 2 on 1080 px. */
    public static int getFitScreenSizePx2Px(Context context, float px) {
        return (int) (px * getScreenWidth(context) / DESIGN_WIDTH_PX + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Hides the navigation bar; it comes back for a moment on a swipe from the edge. */
    public static void hideSystemUI(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
