/*
 * Robolectric tests of the wish-adding quota on the main page. Once both the bonus and the regular
 * counts are spent, tapping add shows a float that offers an ad or VIP instead of the wish editor,
 * and either choice leads back to the editor. spendWishQuota seeds the spent counts and the
 * last-add time in preferences before each click. The second test moves the last add back a day so
 * that the counts reset.
 */
package com.lz.dzmysq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lz.localgamedzmysq.activity.CzVipActivity;
import com.lz.localgamedzmysq.activity.IndexActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class MoreChanceTest extends AppTestBase {

    /**
     * One day in milliseconds, 86,400,000; subtracting it from now puts the last add a day back.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    /** The stand-in's quota (tl_num 3 + tl_num_zs 4) spent, the last regular add at the given time. */
    private void spendWishQuota(long lastAddTime) {
        prefs().setSpendNewPersonAddXyTiLiCnt(4);
        prefs().setSpendAddXyTiLiCnt(3);
        prefs().setSpentAddXyTiliTime(lastAddTime);
    }

    @Test
    public void usedUpQuotaOffersAdOrVipAndReplaysTheAdd() {
        IndexActivity activity = launchToMainPage();
        ViewGroup floats = activity.findViewById(R.id.fl_float);
        View add = activity.findViewById(R.id.fl_add_whish);
        spendWishQuota(System.currentTimeMillis());
        add.performClick();
        // With the quota spent, the click does not open the wish editor and shows the chance float
        // instead.
        assertNull(floats.findViewById(R.id.et_whish));
        // Counts the ad reports before the ad, so that the report this ad sends is found at this
        // index.
        int reports = backend.adActions.size();
        // Moves the clock on 600 ms before the next tap, as the tests do between taps.
        idle(600);
        floats.findViewById(R.id.ll_get_chance).performClick();
        idle(0);
        // Watching the ad zeroes the regular spent count, so the add is replayed and the editor
        // appears.
        assertEquals(0, prefs().getSpendAddXyTiLiCnt());
        assertNotNull(floats.findViewById(R.id.et_whish));
        waitUntil("ad report", () -> backend.adActions.size() > reports);
        assertEquals("add_xy", backend.adActions.get(reports).get("scene"));
        assertEquals("945000001", backend.adActions.get(reports).get("codeid"));
        floats.findViewById(R.id.iv_close).performClick();

        // Spends the quota again to test the VIP branch.
        spendWishQuota(System.currentTimeMillis());
        idle(600);
        add.performClick();
        floats.findViewById(R.id.ll_cz_vip).performClick();
        // Choosing VIP removes the float before the VIP page starts.
        assertEquals(0, floats.getChildCount());
        Intent vipPage = nextStarted(activity);
        assertEquals(CzVipActivity.class.getName(), vipPage.getComponent().getClassName());
        // What a WeChat login and a paid order leave behind.
        prefs().setIsWxLogin(true);
        prefs().setIsVip(true);
        idle(600);
        // A paid result with paysuccess true, together with the VIP flag set above, replays the
        // add and opens the editor.
        shadowOf(activity).receiveResult(vipPage, Activity.RESULT_OK, new Intent().putExtra("paysuccess", true));
        assertNotNull(floats.findViewById(R.id.et_whish));
    }

    @Test
    public void wishQuotaComesBackAfterTheResetDay() {
        IndexActivity activity = launchToMainPage();
        // With the last add a day back, the click resets the regular count to 0 and opens the
        // editor at once.
        spendWishQuota(System.currentTimeMillis() - DAY);
        activity.findViewById(R.id.fl_add_whish).performClick();
        assertEquals(0, prefs().getSpendAddXyTiLiCnt());
        assertNotNull(activity.findViewById(R.id.et_whish));
    }
}
