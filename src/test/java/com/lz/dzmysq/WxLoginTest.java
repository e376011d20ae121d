package com.lz.dzmysq;

import android.content.Intent;

import com.lz.backendstub.BackendStub;
import com.lz.dzmysq.wxapi.WXEntryActivity;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WxLoginTest extends WxTestBase {

    private WXEntryActivity authResult(int errCode, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        return deliver(WXEntryActivity.class, resp);
    }

    @Test
    public void codeIsExchangedAndIndexLoginPanelHides() {
        BackendStub.User account = new BackendStub.User();
        account.token = "tk9";
        account.openid = "wx-code";
        backend.users.put("900001", account);
        ActivityController<IndexActivity> controller = launchToMainPageController();
        IndexActivity index = controller.get();
        controller.newIntent(new Intent().putExtra("type", "login"));
        assertTrue(index.isShowLogin());
        installWeChat();
        index.findViewById(R.id.iv_check_box_login).performClick();
        index.findViewById(R.id.tv_login_index).performClick();
        assertEquals("wechat_sdk_login", new SendAuth.Req(nextStarted(index).getExtras()).state);

        WXEntryActivity entry = authResult(0, "wx-code");
        waitUntil("login panel hidden", () -> !index.isShowLogin());
        assertEquals("wx-code", lastRequest("WxLogin.ashx").get("code"));
        assertEquals("900001", prefs().getUserid());
        assertEquals("tk9", prefs().getToken());
        assertTrue(prefs().getIsWxLogin());
        assertTrue(account.wx);
        assertNull(index.getiOnWxLoginOrBind());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void refusedOrCancelledLoginShowsMessage() {
        assertTrue(authResult(-4, null).isFinishing());
        assertEquals("用户拒绝授权", lastToast());
        assertTrue(authResult(-2, null).isFinishing());
        assertEquals("用户取消登录", lastToast());
        assertFalse(prefs().getIsWxLogin());
        assertTrue(backend.paths.isEmpty());
    }
}
