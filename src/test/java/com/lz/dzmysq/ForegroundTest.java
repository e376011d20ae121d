/*
 * Checks what the main page does when the app goes to background and comes back, plus the
 * activation overlay, the back key and the version check on resume. mainPage idles 2 s and then
 * launches to the main page; background pauses and stops the page, moves the clock on and brings
 * it back; pressBack sends one back key press. Tests read started intents, toasts, DialogUtil's
 * dialog and the BackendStub's recorded requests and ad reports.
 */
package com.lz.dzmysq;

import android.app.Dialog;
import android.arch.lifecycle.ProcessLifecycleOwnerInitializer;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.activity.SplashActivity;
import com.lz.localgamedzmysq.utils.DialogUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's own classes are instrumented, so that their System.currentTimeMillis() follows Robolectric's clock. */
@Config(instrumentedPackages = "com.lz.localgamedzmysq")
public class ForegroundTest extends AppTestBase {

    @Test
    public void backInForegroundAfterCooldownNonVipSeesSplash() {
        // Android creates the manifest's providers (this one sets up ProcessLifecycleOwner); Robolectric doesn't.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, "com.lz.dzmysq.lifecycle-trojan");
        ActivityController<IndexActivity> controller = mainPage();
        IndexActivity activity = controller.get();

        // The return after 10 s starts nothing, the one after 25 s starts nothing for a WeChat
        // VIP, and the one after only 1 s starts the splash, so the wait is not measured from the
        // last background stay alone.
        background(controller, 10_000);
        assertNull(nextStarted(activity));
        prefs().setIsWxLogin(true);
        prefs().setIsVip(true);
        background(controller, 25_000);
        assertNull(nextStarted(activity));
        prefs().setIsWxLogin(false);
        background(controller, 1_000);
        Intent splash = nextStarted(activity);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        // Built from the recorded intent; its ad report is the second, with scene kp2, and the
        // splash then finishes.
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class, splash).setup();
        waitUntil("splash ad reported", () -> backend.adActions.size() == 2);
        idle(1000);
        assertEquals("kp2", backend.adActions.get(1).get("scene"));
        assertTrue(splashController.get().isFinishing());

        // The main page finished while the process lives on: it starts nothing when the app comes back.
        splashController.pause().stop().destroy();
        // 31 s is longer than the background stays that led to the splash above.
        controller.pause().stop().destroy();
        idle(31_000);
        launch();
        assertNull(nextStarted(activity));
    }

    @Test
    public void activationOverlayShowsOnceAndPlaysRewardAd() {
        // Puts a PCDD_CHANNEL_ID value into the package meta-data the app reads; with force_active
        // in the config the overlay is expected to show.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putInt("PCDD_CHANNEL_ID", 1);
        backend.appConfig.put("force_active", "1");
        IndexActivity activity = launchToMainPage();
        View overlay = activity.findViewById(R.id.fl_jihuo);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        // Pressing iv_jihuo hides the overlay and plays a reward ad, reported with scene jh.
        activity.findViewById(R.id.iv_jihuo).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        waitUntil("activation ad reported", () -> backend.adActions.stream().anyMatch(a -> "jh".equals(a.get("scene"))));
        assertEquals("945000001", backend.adActions.get(backend.adActions.size() - 1).get("codeid"));

        // After a relaunch the overlay stays hidden, so it shows once.
        assertEquals(View.GONE, relaunch().findViewById(R.id.fl_jihuo).getVisibility());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        IndexActivity activity = mainPage().get();
        // Taken first so only the toasts of this test are counted.
        int toasts = ShadowToast.shownToastCount();
        pressBack(activity);
        assertEquals("再按一次退出程序", lastToast());
        // 2.5 s is past the two-second window, so the second press only toasts again and the page
        // stays.
        idle(2500);
        pressBack(activity);
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertFalse(activity.isFinishing());
        // 1.5 s is inside the window, so the third press closes the page.
        idle(1500);
        pressBack(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void versionCheckOnResumeOffersUpdateUnlessSkippedAndForcesIt() {
        // Version 9.9.9 with forceupdate 1 gives an ordinary offer that has a close button.
        backend.version.put("versionname", "9.9.9");
        backend.version.put("forceupdate", "1");
        ActivityController<IndexActivity> controller = mainPage();
        Dialog offer = updateDialog();
        View close = offer.findViewById(R.id.iv_version_not);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertFalse(offer.isShowing());
        // Closing saves the offered version; the next resume checks again but leaves the same
        // dialog hidden.
        assertEquals("9.9.9", prefs().getNewVerison());

        int checks = backend.paths.size();
        controller.pause().resume();
        waitUntil("version check", () -> backend.paths.size() > checks);
        idle(500);
        assertSame(offer, DialogUtil.getInstance().getMyDialog());
        assertFalse(offer.isShowing());

        // forceupdate 2 forces the update: the dialog shows again with its close button invisible.
        backend.version.put("forceupdate", "2");
        controller.pause().resume();
        Dialog forced = updateDialog();
        assertEquals(View.INVISIBLE, forced.findViewById(R.id.iv_version_not).getVisibility());
        forced.dismiss();
    }

    private ActivityController<IndexActivity> mainPage() {
        idle(2000);
        return launchToMainPageController();
    }

    private void background(ActivityController<IndexActivity> controller, long millis) {
        controller.pause().stop();
        idle(millis);
        // Restart then resume brings the page back; the 100 ms idle lets that return's work run.
        controller.restart().resume();
        idle(100);
    }

    private void pressBack(IndexActivity activity) {
        // Only ACTION_DOWN is sent, and the tests above show it is enough for the page to react.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
