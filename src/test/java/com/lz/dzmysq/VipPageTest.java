/*
 * Robolectric tests of the VIP purchase page opened from the main page. The first test reads the
 * wares the backend lists and walks the buy flow: WeChat missing, WeChat login from a float, ware
 * choice, service agreement tick and pay confirm float. It ends with the createOrder request and
 * the WeChat pay request that follows. The second test uses a single ware the backend marks as not
 * buyable, which toasts its message and sends no order. With pay confirm off, the order goes out
 * on the first tap once buying is allowed.
 */
package com.lz.dzmysq;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lz.dzmysq.wxapi.WXEntryActivity;
import com.lz.localgamedzmysq.activity.CzVipActivity;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class VipPageTest extends WxTestBase {

    @Test
    public void picksWareLogsInConfirmsAndCreatesOrder() {
        IndexActivity index = launchToMainPage();
        CzVipActivity vip = openVipPage(index);
        // Ware texts come from the backend list; the first ware has no tag, so its tag view is
        // hidden.
        assertEquals("季度会员", text(vip, R.id.tv_name_cz2));
        assertEquals("88", text(vip, R.id.tv_price_cz3));
        assertEquals("¥ 54", text(vip, R.id.tv_old_price_cz2));
        assertEquals("热销", text(vip, R.id.tv_des_cz2));
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.tv_des_cz1).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_need_confirm_area).getVisibility());

        View buy = vip.findViewById(R.id.ll_lijikaitong);
        buy.performClick();
        // Buying without the WeChat client only toasts.
        assertEquals("您的设备未安装微信客户端", lastToast());
        installWeChat();
        idle(600);
        buy.performClick();
        ViewGroup floats = vip.findViewById(R.id.fl_float);
        floats.findViewById(R.id.iv_check_box).performClick();
        floats.findViewById(R.id.tv_login).performClick();
        // The login request asks WeChat for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", new SendAuth.Req(nextStarted(vip).getExtras()).scope);
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "wx-vip";
        // Delivering the auth code to the WeChat entry page completes the login, which closes the
        // float.
        deliver(WXEntryActivity.class, auth);
        waitUntil("login float closed", () -> floats.getChildCount() == 0);

        // Picks the second ware; without the service agreement tick the buy is refused.
        vip.findViewById(R.id.fl_cz2).performClick();
        idle(600);
        buy.performClick();
        assertEquals("请先同意会员服务协议", lastToast());
        vip.findViewById(R.id.fl_check_box).performClick();
        idle(600);
        buy.performClick();
        // The confirm float shows that ware's price and name, and no order is sent before
        // confirming.
        assertEquals("30", ((TextView) floats.findViewById(R.id.tv_money)).getText().toString());
        assertEquals("季度会员", ((TextView) floats.findViewById(R.id.tv_des)).getText().toString());
        assertNull(lastRequest("createOrder.ashx"));
        floats.findViewById(R.id.tv_confirm).performClick();
        // Creating the order sets the main page's pay callback. The order names ware 2, and the
        // pay request's extData is the order the backend holds with status 0.
        waitUntil("order", () -> index.getiOnPaySuccess() != null);
        assertEquals(0, floats.getChildCount());
        assertEquals("2", lastRequest("createOrder.ashx").get("waresid"));
        PayReq pay = new PayReq();
        pay.fromBundle(nextStarted(vip).getExtras());
        assertEquals("Sign=WXPay", pay.packageValue);
        assertEquals("0", backend.orderPayStatus.get(pay.extData));
    }

    @Test
    public void oneWareBuyMessageAndNoPayConfirm() {
        backend.appConfig.put("show_pay_confirm", "0");
        // Removing index 2 before index 1 leaves only the first ware; the reverse order would
        // shift the indexes.
        backend.wares.remove(2);
        backend.wares.remove(1);
        Map<String, String> ware = backend.wares.get(0);
        ware.put("canbuy", "0");
        ware.put("buymsg", "每人限购一次");
        IndexActivity index = launchToMainPage();
        installWeChat();
        wxLoggedIn();
        CzVipActivity vip = openVipPage(index);
        // With one ware, the other two slots and the agreement area are hidden.
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.fl_cz2).getVisibility());
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.fl_cz3).getVisibility());
        assertEquals(View.GONE, vip.findViewById(R.id.ll_need_confirm_area).getVisibility());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_not_confirm_area).getVisibility());
        vip.findViewById(R.id.ll_lijikaitong).performClick();
        assertEquals("每人限购一次", lastToast());
        assertNull(lastRequest("createOrder.ashx"));

        // Allowing the ware on the backend and reopening the page lets the tap send the order
        // without a confirm float.
        ware.put("canbuy", "1");
        CzVipActivity again = openVipPage(index);
        again.findViewById(R.id.ll_lijikaitong).performClick();
        waitUntil("order without confirm", () -> lastRequest("createOrder.ashx") != null);
        assertEquals(0, ((ViewGroup) again.findViewById(R.id.fl_float)).getChildCount());
    }
}
