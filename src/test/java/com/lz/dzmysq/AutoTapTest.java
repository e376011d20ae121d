/*
 * Checks the automatic tap mode a WeChat-logged-in VIP user turns on in settings. launchAsVip puts
 * a VIP user into the BackendStub and matching login data into the preferences, then waits until
 * the app has stored the VIP flag; saveAutoMode walks the settings screen and hands its result
 * back to the main page by hand. With the choreographer paused the clock is moved on by idle
 * calls, so each idle(n) lets n milliseconds of taps or countdown pass, which the tests count
 * exactly.
 */
package com.lz.dzmysq;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.lz.backendstub.BackendStub;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.activity.SettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AutoTapTest extends AppTestBase {

    @Before
    public void clockOnlyMovesWhenIdled() {
        // Unpaused, every animation frame moves the clock on by itself while the taps animate.
        ShadowChoreographer.setPaused(true);
    }

    /** A WeChat-logged-in user whom the stand-in answers as VIP. */
    private IndexActivity launchAsVip() {
        // Id and token must match those saved locally below so the launch's login is answered for
        // this user; the far-off vipExpire is what makes the backend report VIP.
        BackendStub.User user = new BackendStub.User();
        user.token = "t0k3n";
        user.wx = true;
        user.openid = "wx-openid";
        user.vipExpire = "2099-12-31";
        backend.users.put("200001", user);
        prefs().setUserid("200001");
        prefs().setToken("t0k3n");
        prefs().setIsWxLogin(true);
        prefs().setTunkText("功德+1");
        IndexActivity activity = launchToMainPage();
        // VIP is only known after the backend answers at launch; UserAccountUtil.canUseVip needs
        // this flag and the WeChat login set above.
        waitUntil("VIP", () -> prefs().getIsVip());
        return activity;
    }

    /** Opens settings, picks auto mode at a 1 s interval, then the given stop rule views, saves and returns. */
    private void saveAutoMode(IndexActivity activity, String stopCnt, int... picks) {
        idle(600);
        activity.findViewById(R.id.iv_setting).performClick();
        Intent intent = nextStarted(activity);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        // fl_zd_mode selects auto mode; seek progress 20 gives the 1 s interval, which the five
        // taps in five seconds below confirm.
        setting.findViewById(R.id.fl_zd_mode).performClick();
        ((SeekBar) setting.findViewById(R.id.seek_time)).setProgress(20);
        // Lets the seek bar change be handled before the stop rule views are pressed.
        idle(100);
        for (int pick : picks) {
            // Each pick is a view id pressed in order, for example a stop mode and then a
            // countdown choice.
            setting.findViewById(pick).performClick();
        }
        ((EditText) setting.findViewById(R.id.edit_stop_mode2_setting)).setText(stopCnt);
        setting.findViewById(R.id.ll_save).performClick();
        // Robolectric delivers no results itself, so the settings result is passed to the main
        // page, which then starts tapping.
        shadowOf(activity).receiveResult(intent, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
    }

    private String stopText(IndexActivity activity) {
        return text(activity, R.id.tv_stop_time_or_cnt);
    }

    @Test
    public void autoTapsAtIntervalPausesAndStopsByCount() {
        IndexActivity activity = launchAsVip();
        saveAutoMode(activity, "100", R.id.tv_stop_mode2);
        // Stop by count shows taps done and the limit as three-digit numbers, starting at 000.
        assertEquals("000/100", stopText(activity));
        long taps = prefs().getTotalTunkCnt();
        idle(5000);
        // At a 1 s interval 5000 ms gives five taps, each also added to the stored total.
        assertEquals("005/100", stopText(activity));
        assertEquals(taps + 5, prefs().getTotalTunkCnt());

        // A tap on the main view pauses auto mode and shows the pause icon; 3 s later the count is
        // still 5.
        activity.findViewById(R.id.fl_muyu).performClick();
        View pause = activity.findViewById(R.id.iv_pause);
        assertEquals(View.VISIBLE, pause.getVisibility());
        idle(3000);
        assertEquals("005/100", stopText(activity));
        // Pressing the pause icon resumes, and a tap follows within 100 ms, before a full interval
        // has passed.
        pause.performClick();
        idle(100);
        assertEquals(View.GONE, pause.getVisibility());
        assertEquals("006/100", stopText(activity));

        // 100 s is more than the 94 taps left, so counting stops at 100, auto mode turns off and
        // the total grew by exactly 100.
        idle(100_000);
        assertEquals("100/100", stopText(activity));
        assertFalse(activity.ismBooleanIsAutoTunk());
        assertEquals(taps + 100, prefs().getTotalTunkCnt());
    }

    @Test
    public void stopByTimeCountsDownPausesAndStops() {
        IndexActivity activity = launchAsVip();
        // The count text is empty since this rule stops by time; the first countdown choice reads
        // 14:59 already 100 ms after saving, one second under 15 minutes.
        saveAutoMode(activity, "", R.id.tv_stop_mode3, R.id.tv_time_cutdown1);
        idle(100);
        assertEquals("14:59", stopText(activity));
        idle(1000);
        assertEquals("14:58", stopText(activity));
        // A tap pauses the countdown: 5 s later it still reads 14:58, and 100 ms after resuming it
        // reads 14:57.
        activity.findViewById(R.id.fl_muyu).performClick();
        idle(5000);
        assertEquals("14:58", stopText(activity));
        activity.findViewById(R.id.iv_pause).performClick();
        idle(100);
        assertEquals("14:57", stopText(activity));

        // 900 s is more than remains, so the countdown ends at 00:00 and auto mode turns off.
        idle(900_000);
        assertEquals("00:00", stopText(activity));
        assertFalse(activity.ismBooleanIsAutoTunk());

        // Saving again with the fourth choice starts a fresh countdown, shown as 59:59.
        saveAutoMode(activity, "", R.id.tv_stop_mode3, R.id.tv_time_cutdown4);
        idle(100);
        assertEquals("59:59", stopText(activity));
    }
}
