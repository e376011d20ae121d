/*
 * Robolectric tests of tapping the fish view on the main page. The first test seeds a last tap
 * from yesterday and checks that two taps restart today's count, add to the total and to the
 * selected wish, play the chosen sound, vibrate and fly the tap text. The second test checks that
 * once the total reaches the backend's force_vip_value, a non-VIP tap starts the VIP page instead
 * of counting.
 */
package com.lz.dzmysq;

import android.media.SoundPool;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.localgamedzmysq.activity.CzVipActivity;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.utils.LitteGameUtils.SoundPoolUtil;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TapTest extends AppTestBase {

    @Test
    public void tapCountsPlaysVibratesAndFliesText() {
        prefs().setTunkText("功德+1");
        prefs().setTunkShakeSwitch(true);
        prefs().setSoundIndex(2);
        prefs().setTotalTunkCnt(57);
        prefs().setToDayTunkCnt(57);
        // The last tap was a day ago, so today's count restarts: 57 becomes 2 after two taps,
        // while the total goes from 57 to 59.
        prefs().setLastTunkTime(System.currentTimeMillis() - 86_400_000L);
        IndexActivity activity = launchToMainPage();
        View fish = activity.findViewById(R.id.fl_muyu);
        fish.performClick();
        fish.performClick();

        assertEquals("2", text(activity, R.id.tv_tunk_cnt));
        // The two taps are also added to the selected wish in the stored JSON.
        assertTrue(prefs().getWhishData().contains("\"text\":\"逢考必过\",\"selected\":true,\"tunkCnt\":2"));
        assertEquals(2, prefs().getToDayTunkCnt());
        assertEquals(59, prefs().getTotalTunkCnt());
        ViewGroup page = activity.findViewById(R.id.fl_index_content_page);
        // Counts the flying TextViews that hold the tap text, one per tap.
        int flying = 0;
        for (int i = 0; i < page.getChildCount(); i++) {
            View child = page.getChildAt(i);
            flying += child instanceof TextView && "功德+1".equals(((TextView) child).getText().toString()) ? 1 : 0;
        }
        assertEquals(2, flying);
        SoundPool pool = ReflectionHelpers.getField(SoundPoolUtil.getInstance(), "mSoundPool");
        // Sound index 2 is muyu3, and the pool plays it once the resource is loaded.
        shadowOf(pool).notifyResourceLoaded(R.raw.muyu3, true);
        assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.muyu3));
        // With shake on, each tap vibrates for 70 ms.
        assertEquals(70, shadowOf(context.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void forcedVipAtThresholdSendsNonVipToVipPage() {
        backend.appConfig.put("force_vip_value", "3");
        // Total 2 against threshold 3: the first tap reaches 3 and still counts.
        prefs().setTotalTunkCnt(2);
        IndexActivity activity = launchToMainPage();
        View fish = activity.findViewById(R.id.fl_muyu);
        fish.performClick();
        assertEquals(3, prefs().getTotalTunkCnt());
        assertNull(nextStarted(activity));

        // At the threshold the next tap starts the VIP page, leaving the total at 3 and the shown
        // count at 1.
        fish.performClick();
        assertEquals(CzVipActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals(3, prefs().getTotalTunkCnt());
        assertEquals("1", text(activity, R.id.tv_tunk_cnt));
    }
}
