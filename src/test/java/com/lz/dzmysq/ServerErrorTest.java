/*
 * Robolectric tests of how the app handles refusals from the test backend. An order placed while
 * the server holds no WeChat login for the account toasts 请先登录 and sends the user back to the main
 * page with type login, which opens the login panel there. Other order refusals only toast. A
 * refused auto-login with a stale token toasts and leaves the main page content hidden.
 */
package com.lz.dzmysq;

import android.content.Intent;
import android.view.View;

import com.lz.localgamedzmysq.activity.CzVipActivity;
import com.lz.localgamedzmysq.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ServerErrorTest extends WxTestBase {

    @Test
    public void loginRequiredOnOrderBringsBackLoginPanel() {
        installWeChat();
        // Turns off the pay confirm float, so that the buy tap goes straight to the order request.
        backend.appConfig.put("show_pay_confirm", "0");
        // Logged in with WeChat here, but the server has no WeChat login for this account.
        prefs().setIsWxLogin(true);
        ActivityController<IndexActivity> index = launchToMainPageController();
        CzVipActivity vip = openVipPage(index.get());

        vip.findViewById(R.id.ll_lijikaitong).performClick();
        waitUntil("login required", () -> "请先登录".equals(lastToast()));
        Intent back = nextStarted(vip);
        assertEquals(IndexActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("login", back.getStringExtra("type"));
        assertFalse(index.get().isShowLogin());
        // Delivering the returned intent to the running main page is what opens its login panel.
        index.newIntent(back);
        assertTrue(index.get().isShowLogin());

        // The login now passes, but with the first ware removed the server refuses for another
        // reason.
        backend.users.get(prefs().getUserid()).wx = true;
        backend.wares.remove(0);
        // Lets 3.1 s pass before the next buy tap.
        idle(3100);
        vip.findViewById(R.id.ll_lijikaitong).performClick();
        waitUntil("other refusal", () -> "商品不存在".equals(lastToast()));
        // This refusal starts no page.
        assertNull(nextStarted(vip));
    }

    @Test
    public void refusedAutoLoginShowsMessageOnly() {
        // A stored user and a token the backend rejects, with the privacy notice already seen, so
        // launch goes straight to auto-login.
        prefs().setUserid("100999");
        prefs().setToken("stale");
        prefs().setHasshowysxy(true);
        IndexActivity activity = launch().get();
        waitUntil("refusal shown", () -> "请先登录".equals(lastToast()));
        idle(500);
        assertNull(nextStarted(activity));
        assertFalse(activity.isShowLogin());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fl_index_content_page).getVisibility());
    }
}
