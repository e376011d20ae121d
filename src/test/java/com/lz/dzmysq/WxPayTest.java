package com.lz.dzmysq;

import android.app.Activity;
import android.app.Dialog;

import com.lz.dzmysq.wxapi.WXPayEntryActivity;
import com.lz.localgamedzmysq.activity.CzVipActivity;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WxPayTest extends WxTestBase {

    private WXPayEntryActivity payResult(int errCode, String orderid) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.extData = orderid;
        return deliver(WXPayEntryActivity.class, resp);
    }

    @Test
    public void unpaidOrderIsPolledForTenSecondsThenPageCloses() {
        WXPayEntryActivity pay = payResult(0, "DZ1");
        Dialog loading = ShadowDialog.getLatestDialog();
        waitUntil("query", () -> lastRequest("queryOrder.ashx") != null);
        assertEquals("DZ1", lastRequest("queryOrder.ashx").get("orderid"));
        idle(9000);
        assertFalse(pay.isFinishing());
        assertTrue(loading.isShowing());
        idle(2000);
        assertEquals("未查询到支付信息，请联系客服", lastToast());
        assertTrue(pay.isFinishing());
        assertFalse(loading.isShowing());
    }

    @Test
    public void failedAndCancelledPaymentsShowToastAndClose() {
        assertTrue(payResult(-1, "DZ1").isFinishing());
        assertEquals("支付异常，请联系客服", lastToast());
        assertTrue(payResult(-2, "DZ1").isFinishing());
        assertEquals("支付失败", lastToast());
        assertTrue(backend.paths.isEmpty());
    }

    @Test
    public void paidOrderMarksVipAndReturnsPaySuccess() {
        backend.appConfig.put("show_pay_confirm", "0");
        IndexActivity index = launchToMainPage();
        installWeChat();
        wxLoggedIn();
        CzVipActivity vip = openVipPage(index);
        vip.findViewById(R.id.ll_lijikaitong).performClick();
        waitUntil("order", () -> index.getiOnPaySuccess() != null);
        String orderid = backend.orderPayStatus.keySet().iterator().next();
        backend.orderPayStatus.put(orderid, "1");
        assertFalse(prefs().getIsVip());

        WXPayEntryActivity pay = payResult(0, orderid);
        waitUntil("VIP page closed", vip::isFinishing);
        assertTrue(pay.isFinishing());
        assertTrue(prefs().getIsVip());
        assertEquals("VIP升级成功，已开启无限畅玩", lastToast());
        assertEquals(Activity.RESULT_OK, shadowOf(vip).getResultCode());
        assertTrue(shadowOf(vip).getResultIntent().getBooleanExtra("paysuccess", false));
        assertNull(index.getiOnPaySuccess());
    }
}
