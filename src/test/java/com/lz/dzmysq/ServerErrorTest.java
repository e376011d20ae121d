package com.lz.dzmysq;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamedzmysq.activity.CzVipActivity;
import com.lz.localgamedzmysq.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServerErrorTest extends AppTestBase {

    @Test
    public void loginRequiredOnOrderBringsBackLoginPanel() {
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(context.getPackageManager()).installPackage(weChat);
        backend.appConfig.put("show_pay_confirm", "0");
        // Logged in with WeChat here, but the server has no WeChat login for this account.
        prefs().setIsWxLogin(true);
        ActivityController<IndexActivity> index = launchToMainPageController();
        index.get().findViewById(R.id.iv_czvip).performClick();
        CzVipActivity vip = Robolectric.buildActivity(CzVipActivity.class, nextStarted(index.get())).setup().get();
        TextView firstWare = vip.findViewById(R.id.tv_name_cz1);
        waitUntil("wares", () -> firstWare.getText().length() > 0);

        vip.findViewById(R.id.ll_lijikaitong).performClick();
        waitUntil("login required", () -> "请先登录".equals(lastToast()));
        Intent back = nextStarted(vip);
        assertEquals(IndexActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("login", back.getStringExtra("type"));
        assertFalse(index.get().isShowLogin());
        index.newIntent(back);
        assertTrue(index.get().isShowLogin());

        backend.users.get(prefs().getUserid()).wx = true;
        backend.wares.remove(0);
        idle(3100);
        vip.findViewById(R.id.ll_lijikaitong).performClick();
        waitUntil("other refusal", () -> "商品不存在".equals(lastToast()));
        assertNull(nextStarted(vip));
    }

    @Test
    public void refusedAutoLoginShowsMessageOnly() {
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
