package com.lz.dzmysq;

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;

import com.lz.localgamedzmysq.activity.IndexActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ColdStartTest extends AppTestBase {

    @Test
    public void firstRunAgreesRegistersAndShowsMainPage() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        IndexActivity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_know).performClick();
        assertEquals("请先勾选同意用户协议与隐私政策", lastToast());
        assertTrue(backend.paths.isEmpty());

        dialog.findViewById(R.id.rl_status).performClick();
        dialog.findViewById(R.id.tv_know).performClick();
        assertFalse(dialog.isShowing());
        View content = activity.findViewById(R.id.fl_index_content_page);
        waitUntil("main page", () -> content.getVisibility() == View.VISIBLE);
        idle(1000);

        assertTrue(prefs().getHasShowysxy());
        assertEquals("a1b2c3d4e5f60718", prefs().getAnZhuoid());
        assertEquals("a1b2c3d4e5f60718", backend.requests.get(0).get("anzhuoid"));
        assertTrue(backend.paths.get(0).endsWith("appConfig.ashx"));
        assertTrue(backend.paths.get(1).endsWith("UserReg.ashx"));
        assertFalse(prefs().getUserid().isEmpty());
        assertTrue(backend.users.containsKey(prefs().getUserid()));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_splashad).getVisibility());
    }
}
