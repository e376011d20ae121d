/*
 * Covers launching the app from nothing: the privacy dialog and its refusals, first registration
 * and the splash ad, auto login for a saved WeChat user, the stored ad entries when the remote
 * config stays or changes, and a launch with the backend down. Tests work through the launch
 * dialogs with ShadowDialog.getLatestDialog, then compare the requests the BackendStub recorded,
 * in order, with the saved preferences. adEntries reads the ad settings stored as a JSON array and
 * turns each entry into "type plat target played" so whole lists can be compared.
 */
package com.lz.dzmysq;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.backendstub.BackendStub;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.utils.AppManager;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ColdStartTest extends AppTestBase {

    @Test
    public void firstRunAgreesRegistersAndShowsMainPage() {
        // Set before launch so the registration can be checked to send and store this exact id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        IndexActivity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Agreeing before ticking is refused with a toast, and the empty path list shows no
        // request left before consent.
        dialog.findViewById(R.id.tv_know).performClick();
        assertEquals("请先勾选同意用户协议与隐私政策", lastToast());
        assertTrue(backend.paths.isEmpty());

        // rl_status ticks the agreement; the next agree press then closes the dialog.
        dialog.findViewById(R.id.rl_status).performClick();
        dialog.findViewById(R.id.tv_know).performClick();
        assertFalse(dialog.isShowing());
        View content = activity.findViewById(R.id.fl_index_content_page);
        waitUntil("main page", () -> content.getVisibility() == View.VISIBLE);
        // The ad report comes after the main page shows, so it is waited for on its own.
        waitUntil("splash ad reported", () -> !backend.adActions.isEmpty());
        idle(1000);

        assertTrue(prefs().getHasShowysxy());
        assertEquals("a1b2c3d4e5f60718", prefs().getAnZhuoid());
        // The config request goes first and registration second; paths are compared as the backend
        // recorded them, leading double slash included.
        assertEquals("//webservice/config/appConfig.ashx", backend.paths.get(0));
        assertEquals("//webservice/base/UserReg.ashx", backend.paths.get(1));
        // The first request carries the Android id set above, the package name and version name
        // 1.0.0.
        assertEquals("a1b2c3d4e5f60718", backend.requests.get(0).get("anzhuoid"));
        assertEquals("com.lz.dzmysq", backend.requests.get(0).get("pkgname"));
        assertEquals("1.0.0", backend.requests.get(0).get("vername"));
        assertFalse(prefs().getUserid().isEmpty());
        assertTrue(backend.users.containsKey(prefs().getUserid()));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_splashad).getVisibility());
        // A fresh install stores one jl and one kp entry for plat_csj, each with target 1 and
        // played 0.
        assertEquals(Arrays.asList("jl plat_csj 1 0", "kp plat_csj 1 0"), adEntries());
        // The splash code id is kept among the shown ids and reported with scene kp1.
        assertTrue(LzAdAndOcpcSharedPreferencesUtil.getInstance(context).getAdShowIds().contains("887000001"));
        assertEquals("kp1", backend.adActions.get(0).get("scene"));
        assertEquals("887000001", backend.adActions.get(0).get("codeid"));
    }

    @Test
    public void refusingThreeTimesEndsTheApp() {
        IndexActivity activity = launch().get();
        // The first refusal toasts and opens a second dialog; refusing that opens a third whose
        // refuse button reads as an exit.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_noagree).performClick();
        assertEquals("同意后可继续使用", lastToast());
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals("温馨提示", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        second.findViewById(R.id.tv_noagree).performClick();
        Dialog third = ShadowDialog.getLatestDialog();
        assertEquals("亲，要不再想想", ((TextView) third.findViewById(R.id.tv_title)).getText().toString());
        TextView exit = third.findViewById(R.id.tv_noagree);
        assertEquals("退出应用", exit.getText().toString());
        // Exiting finishes the activity with no consent saved and no request sent.
        exit.performClick();
        idle(500);
        assertTrue(activity.isFinishing());
        assertFalse(prefs().getHasShowysxy());
        assertTrue(backend.paths.isEmpty());
    }

    @Test
    public void agreeingOnALaterDialogContinues() {
        // Runs the flow with one and then two refusals; consent is cleared each round because the
        // previous round saved it.
        for (int refusals = 1; refusals <= 2; refusals++) {
            prefs().setHasshowysxy(false);
            IndexActivity activity = launch().get();
            for (int i = 0; i < refusals; i++) {
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_noagree).performClick();
            }
            // tv_know on a later dialog agrees just as on the first.
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_know).performClick();
            View content = activity.findViewById(R.id.fl_index_content_page);
            waitUntil("main page after " + refusals + " refusals", () -> content.getVisibility() == View.VISIBLE);
            assertTrue(prefs().getHasShowysxy());
            // Closes all screens so the next round launches a fresh main page.
            AppManager.getInstance().appExit();
        }
    }

    @Test
    public void secondLaunchAutoLogsInWithSavedSkinOnlyForWeChatUsers() {
        // A saved WeChat user whose id and token the backend knows.
        BackendStub.User user = new BackendStub.User();
        user.token = "tok200001";
        user.wx = true;
        user.nickname = "老用户";
        backend.users.put("200001", user);
        prefs().setUserid("200001");
        prefs().setToken("tok200001");
        prefs().setIsWxLogin(true);
        // Skin index 2 is expected to show hs_bg3, the third background.
        prefs().setSkinIndex(2);
        ActivityController<IndexActivity> controller = launchToMainPageController();
        IndexActivity activity = controller.get();

        // Auto login replaces registration here, sending the saved id and token.
        int login = backend.paths.indexOf("//webservice/base/AutoLogin.ashx");
        assertEquals("200001", backend.requests.get(login).get("userid"));
        assertEquals("tok200001", backend.requests.get(login).get("token"));
        assertFalse(backend.paths.contains("//webservice/base/UserReg.ashx"));
        assertEquals("200001", prefs().getUserid());
        assertEquals(R.mipmap.hs_bg3, skinBg(activity));
        // Pause and resume redraw the skin; it stays while the WeChat login holds.
        controller.pause().resume();
        assertEquals(R.mipmap.hs_bg3, skinBg(activity));

        // Without the WeChat login the saved skin is not applied and hs_bg1 shows.
        prefs().setIsWxLogin(false);
        controller.pause().resume();
        assertEquals(R.mipmap.hs_bg1, skinBg(activity));
    }

    @Test
    public void unchangedAdConfigKeepsEntriesAndChangedOneRebuildsRewardEntries() {
        launchToMainPage();
        LzAdAndOcpcSharedPreferencesUtil ad = LzAdAndOcpcSharedPreferencesUtil.getInstance(context);
        // Marks each stored entry as played once, to see whether a relaunch with the same config
        // keeps them.
        ad.setAdShowConfig(ad.getAdShowConfig().replace("\"hasPlayCount\":0", "\"hasPlayCount\":1"));
        relaunch();
        // Same config: both entries keep played 1.
        assertEquals(Arrays.asList("jl plat_csj 1 1", "kp plat_csj 1 1"), adEntries());

        // The reward config changes to gdt with cnt 2 plus a plat named other; after relaunch the
        // jl entry is rebuilt as plat_gdt target 2 played 0, no entry for other appears, and the
        // kp entry is kept, now listed first.
        backend.appConfig.put("aw_plat_cfg", "[{\"plat\":\"gdt\",\"cnt\":2},{\"plat\":\"other\",\"cnt\":5}]");
        relaunch();
        assertEquals(Arrays.asList("kp plat_csj 1 1", "jl plat_gdt 2 0"), adEntries());
    }

    @Test
    public void backendDownStillLoadsUserAndSaysSo() {
        // Stopping the backend first makes every request of this launch fail.
        backend.stop();
        prefs().setHasshowysxy(true);
        IndexActivity activity = launch().get();
        waitUntil("network toast", () -> "请检查当前网络!".equals(lastToast()));
        idle(1000);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_splashad).getVisibility());
        // With the network toast shown, the splash part is gone but the main content stays
        // invisible.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fl_index_content_page).getVisibility());
    }

    private int skinBg(IndexActivity activity) {
        // getCreatedFromResId gives the mipmap id the background was loaded from, so skins compare
        // as resource ids.
        return shadowOf(((ImageView) activity.findViewById(R.id.iv_index_bg)).getDrawable()).getCreatedFromResId();
    }

    /** The stored ad entries as "type plat target played". */
    private List<String> adEntries() {
        List<String> out = new ArrayList<>();
        try {
            JSONArray entries = new JSONArray(LzAdAndOcpcSharedPreferencesUtil.getInstance(context).getAdShowConfig());
            for (int i = 0; i < entries.length(); i++) {
                JSONObject e = entries.getJSONObject(i);
                out.add(e.getString("type") + " " + e.getString("plat") + " " + e.getInt("targetPlayCount") + " " + e.getInt("hasPlayCount"));
            }
        } catch (Exception e) {
            // A parse error or missing key fails the test with its cause.
            throw new AssertionError(e);
        }
        return out;
    }
}
