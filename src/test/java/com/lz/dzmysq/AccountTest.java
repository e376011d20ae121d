/*
 * Follows a logged-in user from the main page through My, the account page and account deletion,
 * checking the screens, the preferences and the BackendStub. startedForResult presses a view and
 * checks that the next screen is started for result with request code 2; the test then builds that
 * screen itself from the recorded intent, since Robolectric starts nothing on its own. After
 * deletion it hands each result back by hand, deletion screen to account page to My, to check that
 * My ends in its logged-out state.
 */
package com.lz.dzmysq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamedzmysq.activity.AccountActivity;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.activity.MyActivity;
import com.lz.localgamedzmysq.activity.ZhuXiaoActivity;
import com.lz.localgamedzmysq.utils.DialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountTest extends AppTestBase {

    /** Presses the view and returns the screen it starts for result, checking the request code. */
    private Intent startedForResult(Activity from, int id, Class<?> cls) {
        // The idle lets pending work run and moves the clock on before the press.
        idle(600);
        from.findViewById(id).performClick();
        ShadowActivity.IntentForResult next = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), next.intent.getComponent().getClassName());
        // Both presses in this file expect request code 2, and the same intents are later passed
        // to receiveResult.
        assertEquals(2, next.requestCode);
        return next.intent;
    }

    @Test
    public void accountShowsServerDataAndDeletionLogsMyPageOut() {
        IndexActivity index = launchToMainPage();
        // One tap raises the shown count to 1, which deletion is later expected to reset to 0.
        index.findViewById(R.id.fl_muyu).performClick();
        TextView count = index.findViewById(R.id.tv_tunk_cnt);
        assertEquals("1", count.getText().toString());
        // The user id comes from the registration at launch; the local WeChat flag makes My show
        // the logged-in state that deletion should undo.
        prefs().setIsWxLogin(true);
        String userid = prefs().getUserid();
        MyActivity my = MyPageTest.openMy(index);

        Intent info = startedForResult(my, R.id.fl_gerenziliao, AccountActivity.class);
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, info).setup().get();
        TextView nick = account.findViewById(R.id.et_nickname);
        ImageView head = account.findViewById(R.id.iv_head);
        // Nickname and head image arrive with the backend's answer, so both are waited for.
        waitUntil("account data", () -> nick.getText().toString().equals("用户" + userid) && head.getDrawable() != null);
        assertEquals(userid, text(account, R.id.tv_userid));

        Intent zhuxiaoIntent = startedForResult(account, R.id.ll_zhuxiao, ZhuXiaoActivity.class);
        ZhuXiaoActivity zhuxiao = Robolectric.buildActivity(ZhuXiaoActivity.class, zhuxiaoIntent).setup().get();
        zhuxiao.findViewById(R.id.tv_zhuxiao).performClick();
        Dialog dialog = DialogUtil.getInstance().getMyDialog();
        // tv_btn2 cancels: the dialog closes and nothing is sent, as the single deletion request
        // counted below shows.
        dialog.findViewById(R.id.tv_btn2).performClick();
        assertFalse(dialog.isShowing());
        // Moves the clock 600 ms on so the second press on the same button counts as a new press.
        idle(600);
        zhuxiao.findViewById(R.id.tv_zhuxiao).performClick();
        // tv_btn1 confirms; the screen finishes once the backend's answer is handled.
        DialogUtil.getInstance().getMyDialog().findViewById(R.id.tv_btn1).performClick();
        waitUntil("deleted", zhuxiao::isFinishing);

        assertFalse(backend.users.containsKey(userid));
        // Exactly one deletion request reached the backend, so the cancelled attempt sent none.
        assertEquals(1, backend.paths.stream().filter(p -> p.endsWith("ZhuXiao.ashx")).count());
        assertEquals("账号已注销", lastToast());
        assertEquals("", prefs().getUserid());
        assertFalse(prefs().getIsWxLogin());
        // The main page's count view, held since the start, is back to 0.
        assertEquals("0", count.getText().toString());

        ShadowActivity zs = shadowOf(zhuxiao);
        assertEquals(Activity.RESULT_OK, zs.getResultCode());
        assertTrue(zs.getResultIntent().getBooleanExtra("zhuxiao_status", false));
        // Robolectric delivers no results itself, so the deletion screen's code and intent are
        // passed to the account page, which then finishes with its own result.
        shadowOf(account).receiveResult(zhuxiaoIntent, zs.getResultCode(), zs.getResultIntent());
        assertTrue(account.isFinishing());
        ShadowActivity as = shadowOf(account);
        // The account page's result goes on to My, which should show login again and hide logout.
        shadowOf(my).receiveResult(info, as.getResultCode(), as.getResultIntent());
        assertEquals(View.VISIBLE, my.findViewById(R.id.tv_login).getVisibility());
        assertEquals(View.GONE, my.findViewById(R.id.tv_logout).getVisibility());
    }
}
