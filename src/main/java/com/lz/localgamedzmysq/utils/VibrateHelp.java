package com.lz.localgamedzmysq.utils;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Short vibrations for the taps; the Vibrator is kept until release().
 */
public class VibrateHelp {
    private static Vibrator vibrator;

    /**
     * Vibrates once for the given milliseconds.
     */
    public static void vSimple(Context context, int millisecond) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        }
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millisecond, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millisecond);
        }
    }

    /**
     * Stops a running vibration and drops the Vibrator.
     */
    public static void release() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
