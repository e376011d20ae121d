/*
 * Robolectric tests of the My page, which is reached from the main page's head. The logged-out
 * test checks that login needs the agreement tick and then WeChat, that each agreement, privacy,
 * feedback and about entry starts its page, and that the share sheet copies the configured share
 * text. The logged-in test checks that the account shown comes from the test backend, that the
 * info page starts for a result, and that logout restores the logged-out layout. The click helper
 * pauses before each tap and returns the next started intent.
 */
package com.lz.dzmysq;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamedzmysq.activity.AboutUsActivity;
import com.lz.localgamedzmysq.activity.AccountActivity;
import com.lz.localgamedzmysq.activity.ActivityShare;
import com.lz.localgamedzmysq.activity.CommonWebViewWithoutParams;
import com.lz.localgamedzmysq.activity.FanKuiActivity;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.activity.MyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MyPageTest extends AppTestBase {

    /** Opens My from the main page's head, as the user does. */
    static MyActivity openMy(IndexActivity index) {
        index.findViewById(R.id.fl_head).performClick();
        // Under Robolectric the head click only records the intent, and building MyActivity from
        // that intent runs the page as if Android had started it.
        Intent intent = shadowOf(index).getNextStartedActivity();
        assertEquals(MyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MyActivity.class, intent).setup().get();
    }

    /**
     * Advances 600 ms, taps, and returns nextStarted(my) for that tap; callers that only check a
     * toast ignore the result.
     */
    private Intent click(MyActivity my, int id) {
        idle(600);
        my.findViewById(id).performClick();
        return nextStarted(my);
    }

    @Test
    public void loggedOutPageNeedsTickForLoginAndOpensItsPages() throws Exception {
        MyActivity my = openMy(launchToMainPage());
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.fl_head_has_login).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.tv_logout).getVisibility());
        // Without the tick, the login tap only shows the agreement toast.
        click(my, R.id.tv_login);
        assertEquals("请先勾选同意用户协议与隐私政策", lastToast());
        click(my, R.id.iv_check_box);
        click(my, R.id.tv_login);
        // With the tick, login next needs the WeChat client; none is installed here, so the
        // missing-client toast shows.
        assertEquals("您的设备未安装微信客户端", lastToast());

        // The text link and the list row of each document open the same page; ids[i] pairs with
        // pages[i].
        int[] ids = {R.id.tv_xieyi, R.id.fl_yonghuxieyi, R.id.tv_yinsi, R.id.fl_yinsizhengce};
        String[] pages = {"yonghuxieyi", "yonghuxieyi", "yinsizhengce", "yinsizhengce"};
        for (int i = 0; i < ids.length; i++) {
            Intent page = click(my, ids[i]);
            assertEquals(CommonWebViewWithoutParams.class.getName(), page.getComponent().getClassName());
            assertEquals("file:///android_asset/" + pages[i] + ".html",
                    new JSONObject(page.getStringExtra("config")).getString("url"));
        }
        assertEquals(FanKuiActivity.class.getName(), click(my, R.id.fl_yijianfankui).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), click(my, R.id.fl_about_us).getComponent().getClassName());

        Intent share = click(my, R.id.ll_share);
        assertEquals(ActivityShare.class.getName(), share.getComponent().getClassName());
        ActivityShare sheet = Robolectric.buildActivity(ActivityShare.class, share).setup().get();
        // Lets the share sheet finish loading before its app name is read.
        idle(1000);
        assertEquals("电子木鱼", text(sheet, R.id.tv_share_appname));
        sheet.findViewById(R.id.ll_copy).performClick();
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the backend's share_text on the clipboard and shows the success note.
        assertEquals(backend.appConfig.get("share_text"), cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.ll_success_des).getVisibility());
        // After 2.6 s the note is hidden again as INVISIBLE, not GONE.
        idle(2600);
        assertEquals(View.INVISIBLE, sheet.findViewById(R.id.ll_success_des).getVisibility());
        sheet.findViewById(R.id.iv_close).performClick();
        assertTrue(sheet.isFinishing());
    }

    @Test
    public void loggedInPageShowsServerAccountOpensInfoAndLogsOut() {
        IndexActivity index = launchToMainPage();
        // Marks the local login and gives the backend user a VIP expiry before My opens, so that
        // the page loads both from the server.
        prefs().setIsWxLogin(true);
        backend.users.get(prefs().getUserid()).vipExpire = "2030-01-01";
        MyActivity my = openMy(index);
        TextView nick = my.findViewById(R.id.tv_nickname);
        TextView vip = my.findViewById(R.id.tv_vip_info);
        // The nickname is built from the user id, so id 100001 would show 用户100001, and the VIP
        // line carries the backend expiry.
        waitUntil("account shown", () -> nick.getText().toString().equals("用户" + prefs().getUserid())
                && vip.getText().toString().equals("VIP到期时间  |  2030-01-01"));
        assertEquals(View.VISIBLE, my.findViewById(R.id.iv_head_vip_icon).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.ll_yonghuxieyi_yinsizhengce).getVisibility());

        click(my, R.id.fl_gerenziliao);
        ShadowActivity.IntentForResult info = shadowOf(my).getNextStartedActivityForResult();
        assertEquals(AccountActivity.class.getName(), info.intent.getComponent().getClassName());
        // The account info page is started for a result with request code 2.
        assertEquals(2, info.requestCode);

        click(my, R.id.tv_logout);
        // Logout clears the WeChat login flag, restores the logged-out views and empties the
        // nickname.
        assertFalse(prefs().getIsWxLogin());
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.tv_logout).getVisibility());
        assertEquals("", nick.getText().toString());
    }
}
