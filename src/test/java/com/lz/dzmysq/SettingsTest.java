/*
 * Robolectric tests of the settings page opened from the main page. VIP users change the tap text,
 * shake, skin, sound and auto mode, and the main page applies the result. Non-VIP choices of VIP
 * items start the VIP page, and saves by non-VIP users spend a daily quota, while stop-by-count
 * needs a positive count. openSettings launches and seeds the main page once per test and keeps
 * the settings intent, so later calls build a fresh settings page from the same intent. Results
 * reach the main page through receiveResult with that intent.
 */
package com.lz.dzmysq;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.lz.localgamedzmysq.activity.CzVipActivity;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.activity.SettingActivity;
import com.lz.localgamedzmysq.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.lzadutis.utils.CalendarUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {

    /**
     * The main page and the settings intent come from the first openSettings call in a test, and
     * later calls reuse them.
     */
    private IndexActivity index;
    private Intent settingIntent;

    /** Opens settings from the main page's setting icon, as a VIP (WeChat login + VIP) or non-VIP user. */
    private SettingActivity openSettings(boolean wx, boolean vip) {
        // Only the first call launches and seeds, so the wx and vip arguments of later calls have
        // no effect.
        if (index == null) {
            // Unpaused, each frame of the overlapping tap animations moves the clock on and idle() never ends.
            ShadowChoreographer.setPaused(true);
            index = launchToMainPage();
            backend.users.get(prefs().getUserid()).wx = wx;
            // A null expiry gives the backend user no VIP; 2099-12-31 keeps VIP valid.
            backend.users.get(prefs().getUserid()).vipExpire = vip ? "2099-12-31" : null;
            prefs().setIsWxLogin(wx);
            prefs().setIsVip(vip);
            prefs().setTunkText("功德+1");
            index.findViewById(R.id.iv_setting).performClick();
            // Settings is started for a result, so that the main page can apply what was saved.
            settingIntent = shadowOf(index).getNextStartedActivityForResult().intent;
            assertEquals(SettingActivity.class.getName(), settingIntent.getComponent().getClassName());
        }
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, settingIntent).setup().get();
        idle(100);
        return s;
    }

    private void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // Each tap is followed by 600 ms, so that the next tap falls after it.
        idle(600);
    }

    /**
     * Checks that the next started page is the VIP page, for a result with request code 1.
     */
    private void assertVipPageStarted(Activity a) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CzVipActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1, started.requestCode);
    }

    @Test
    public void vipUserChangesSettingsAndIndexAppliesThem() {
        SoundPoolUtil.getInstance().release();
        prefs().setToDayTunkCnt(7);
        prefs().setTotalTunkCnt(99);
        SettingActivity s = openSettings(true, true);
        assertEquals("7", text(s, R.id.tv_tunk_today_cnt));
        assertEquals("99", text(s, R.id.tv_tunk_total_cnt));

        EditText text = s.findViewById(R.id.et_tunk_text);
        // A blank text is refused on save, and the page stays open.
        text.setText(" ");
        click(s, R.id.ll_save);
        assertEquals("敲击内容文案不能为空", lastToast());
        assertFalse(s.isFinishing());
        text.setText("福报+1");
        click(s, R.id.switch_shake);

        // The ids are 1-based and the saved indexes 0-based: skin3 saves as 2 and sound6 as 5. A
        // VIP sees the use-now button, and using it closes the float.
        click(s, R.id.fl_muyu_skin3);
        assertEquals(View.VISIBLE, s.findViewById(R.id.tv_use_rightnow).getVisibility());
        click(s, R.id.tv_use_rightnow);
        assertEquals(0, ((ViewGroup) s.findViewById(R.id.fl_float)).getChildCount());

        click(s, R.id.fl_muyu_sound6);
        // The chosen sound plays once the pool reports the resource as loaded.
        SoundPool pool = ReflectionHelpers.getField(SoundPoolUtil.getInstance(), "mSoundPool");
        shadowOf(pool).notifyResourceLoaded(R.raw.muyu6, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.muyu6));

        click(s, R.id.fl_zd_mode);
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_zd_mode_setting).getVisibility());
        // Choosing auto mode turns it on in the main page at once, before the save.
        assertTrue(index.ismBooleanIsAutoTunk());
        ((SeekBar) s.findViewById(R.id.seek_time)).setProgress(20);
        assertEquals("1.0 s", text(s, R.id.tv_time_wait));
        click(s, R.id.tv_stop_mode3);
        click(s, R.id.tv_time_cutdown2);
        click(s, R.id.ll_save);

        // A VIP save starts no VIP page and spends no save quota.
        assertNull(shadowOf(s).getNextStartedActivityForResult());
        assertEquals("保存成功", lastToast());
        assertTrue(s.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("福报+1", prefs().getTunkText());
        assertTrue(prefs().getTunkShakeSwitch());
        assertEquals(2, prefs().getSkinIndex());
        assertEquals(5, prefs().getSoundIndex());
        assertEquals(1, prefs().getModeIndex());
        assertEquals(1000, prefs().getTimeWait());
        assertEquals(2, prefs().getStopIndex());
        assertEquals(1, prefs().getTimeCutDonwIndex());
        assertEquals(0, prefs().getSpendSettingSaveTiLiCnt() + prefs().getSpendNewPersonSettingSaveTiLiCnt());

        // Passing the result back applies the background of skin 3 and the countdown from
        // tv_time_cutdown2 (index 1), which shows 29:59.
        shadowOf(index).receiveResult(settingIntent, Activity.RESULT_OK, shadowOf(s).getResultIntent());
        idle(100);
        ImageView bg = index.findViewById(R.id.iv_index_bg);
        assertEquals(R.mipmap.hs_bg3, shadowOf(bg.getDrawable()).getCreatedFromResId());
        assertTrue(index.ismBooleanIsAutoTunk());
        assertEquals("29:59", text(index, R.id.tv_stop_time_or_cnt));
    }

    @Test
    public void vipChoicesSendOthersToVipPage() {
        // WeChat login but no VIP.
        SettingActivity s = openSettings(true, false);
        click(s, R.id.fl_muyu_sound2);
        click(s, R.id.fl_muyu_sound3);
        // Sound 2 is kept as index 1, but sound 3 is refused and starts the VIP page instead.
        assertEquals(1, s.getmIntSoundIndex());
        assertVipPageStarted(s);
        click(s, R.id.fl_zd_mode);
        // Auto mode is refused in the same way, and the main page stays off.
        assertEquals(0, s.getmIntModeIndex());
        assertFalse(index.ismBooleanIsAutoTunk());
        assertVipPageStarted(s);

        // With the VIP flag but no WeChat login, skin 2 shows no use-now button and the saved skin
        // stays 0.
        prefs().setIsWxLogin(false);
        prefs().setIsVip(true);
        click(s, R.id.fl_muyu_skin2);
        assertEquals(View.GONE, s.findViewById(R.id.tv_use_rightnow).getVisibility());
        click(s, R.id.ll_czvip);
        assertVipPageStarted(s);
        // The save keeps only the sound choice that was allowed.
        click(s, R.id.ll_save);
        assertEquals(1, prefs().getSoundIndex());
        assertEquals(0, prefs().getSkinIndex());
        assertEquals(0, prefs().getModeIndex());
    }

    @Test
    public void saveQuotaSpendsBonusFirstAndResetsNextDay() {
        long now = System.currentTimeMillis();
        SettingActivity s = openSettings(false, false);
        // Bonus and regular counts are both at 3 today; the save spends the bonus first, 3 to 4,
        // and leaves the regular count at 3.
        prefs().setSpendNewPersonSettingSaveTiLiCnt(3);
        prefs().setSpendSettingSaveTiLiCnt(3);
        prefs().setSpentSettingSaveTiliTime(now);
        click(s, R.id.ll_save);
        assertTrue(s.isFinishing());
        assertEquals(4, prefs().getSpendNewPersonSettingSaveTiLiCnt());
        assertEquals(3, prefs().getSpendSettingSaveTiLiCnt());

        s = openSettings(false, false);
        // At bonus 4 and regular 3 the next save is refused, the page stays open and the chance
        // float is offered.
        click(s, R.id.ll_save);
        assertFalse(s.isFinishing());
        assertEquals(View.VISIBLE, s.findViewById(R.id.ll_get_chance).getVisibility());
        assertEquals(3, prefs().getSpendSettingSaveTiLiCnt());

        // With the last save a day back, the save resets the regular count, spends one so that it
        // reads 1, and stamps the time with today.
        prefs().setSpentSettingSaveTiliTime(now - 24 * 3600 * 1000L);
        click(s, R.id.ll_save);
        assertTrue(s.isFinishing());
        assertEquals(1, prefs().getSpendSettingSaveTiLiCnt());
        assertEquals(0, CalendarUtil.getDayDiffer(now, prefs().getSpentSettingSaveTiliTime()));
    }

    @Test
    public void stopByCountRefusesEmptyAndZero() {
        SettingActivity s = openSettings(true, true);
        click(s, R.id.fl_zd_mode);
        click(s, R.id.tv_stop_mode2);
        EditText cnt = s.findViewById(R.id.edit_stop_mode2_setting);
        // Stop-by-count with an empty field is refused, 0 is refused next, and neither refusal
        // saves the mode.
        click(s, R.id.ll_save);
        assertEquals("敲击次数不能为空", lastToast());
        cnt.setText("0");
        click(s, R.id.ll_save);
        assertEquals("敲击次数不能为0", lastToast());
        assertEquals(0, prefs().getModeIndex());
        cnt.setText("100");
        click(s, R.id.ll_save);
        assertEquals(1, prefs().getStopIndex());
        // A count of 100 saves stop index 1 with a stop count of 100.
        assertEquals(100, prefs().getStopCnt());
    }
}
