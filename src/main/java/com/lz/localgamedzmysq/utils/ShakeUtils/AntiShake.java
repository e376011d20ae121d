package com.lz.localgamedzmysq.utils.ShakeUtils;

import android.os.SystemClock;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Drops repeated clicks: a click on the same view (or object) within {@value #INTERVAL_MS} ms of
 * its last counted click is a repeat.
 */
public class AntiShake {
    private static final long INTERVAL_MS = 500;

    private final Map<Object, Long> mLastClickTimes = new WeakHashMap<>();

    /** True when this click repeats the last one on {@code o} too soon and should be ignored. */
    public boolean check(Object o) {
        long now = SystemClock.elapsedRealtime();
        Long last = mLastClickTimes.get(o);
        if (last != null && now - last < INTERVAL_MS) {
            return true;
        }
        mLastClickTimes.put(o, now);
        return false;
    }
}
