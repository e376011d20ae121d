package com.lz.dzmysq;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lz.backendstub.BackendStub;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.utils.AppManager;
import com.lz.localgamedzmysq.utils.DialogUtil;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as Android does under Robolectric, against the backend stand-in on 127.0.0.1, which the app's
 * setting (the system property dzmysq.backend) points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public abstract class AppTestBase {

    protected BackendStub backend;
    protected Context context;

    @Before
    public void startBackend() throws Exception {
        backend = BackendStub.start();
        System.setProperty("dzmysq.backend", backend.baseUrl());
        context = RuntimeEnvironment.getApplication();
    }

    @After
    public void stopBackend() {
        // DialogUtil keeps its one dialog across activities: one left showing would block the next test's.
        if (DialogUtil.getInstance().getMyDialog() != null) {
            DialogUtil.getInstance().getMyDialog().dismiss();
        }
        AppManager.getInstance().appExit();
        idle(0);
        backend.stop();
        System.clearProperty("dzmysq.backend");
    }

    protected SharedPreferencesUtil prefs() {
        return SharedPreferencesUtil.getInstance(context);
    }

    /** Lets the main looper run, the clock move on by the given time, and the stand-in's answers arrive. */
    protected void idle(long millis) {
        long step = Math.min(100, Math.max(millis, 1));
        for (long done = 0; done < Math.max(millis, 1); done += step) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper in small clock steps until the condition holds; fails after about 10 s of waiting. */
    protected void waitUntil(String what, BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle(50);
        }
        assertTrue("timed out waiting for: " + what, condition.getAsBoolean());
    }

    /** Launches the launcher activity with the launcher intent and waits for the first-run dialog or the main page. */
    protected ActivityController<IndexActivity> launch() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityController<IndexActivity> controller = Robolectric.buildActivity(IndexActivity.class, launch).setup();
        idle(100);
        return controller;
    }

    /** A returning user who agreed to the privacy policy before: launches and waits for the main page. */
    protected IndexActivity launchToMainPage() {
        return launchToMainPageController().get();
    }

    protected ActivityController<IndexActivity> launchToMainPageController() {
        prefs().setHasshowysxy(true);
        ActivityController<IndexActivity> controller = launch();
        View content = controller.get().findViewById(R.id.fl_index_content_page);
        waitUntil("main page", () -> content.getVisibility() == View.VISIBLE);
        idle(1000);
        return controller;
    }

    /** Closes every screen, as leaving the app does, and launches again to the main page. */
    protected IndexActivity relaunch() {
        AppManager.getInstance().appExit();
        idle(0);
        return launchToMainPage();
    }

    /** DialogUtil's dialog while it shows, else null. */
    protected static Dialog shownDialog() {
        Dialog d = DialogUtil.getInstance().getMyDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** Waits until DialogUtil's dialog (here the update dialog) shows and returns it. */
    protected Dialog updateDialog() {
        waitUntil("update dialog", () -> shownDialog() != null);
        return shownDialog();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
