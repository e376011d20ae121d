package com.lz.localgamedzmysq.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Sets the size and margins of a view in a FrameLayout or a LinearLayout. A width or height of
 * -1 (MATCH_PARENT) keeps the layout's own value; margins are {left, top, right, bottom}, and
 * null keeps the layout's margins.
 */
public class LayoutParamsUtil {

    public static void setFrameLayoutParams(View view, int width, int height, int[] margins) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
        apply(view, layoutParams, width, height, margins);
    }

    public static void setLinearLayoutParams(View view, int width, int height, int[] margins) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        apply(view, layoutParams, width, height, margins);
    }

    private static void apply(View view, ViewGroup.MarginLayoutParams layoutParams, int width, int height, int[] margins) {
        if (width != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.width = width;
        }
        if (height != ViewGroup.LayoutParams.MATCH_PARENT) {
            layoutParams.height = height;
        }
        if (margins != null) {
            layoutParams.setMargins(margins[0], margins[1], margins[2], margins[3]);
        }
        view.setLayoutParams(layoutParams);
    }
}
