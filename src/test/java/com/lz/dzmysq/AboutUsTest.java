/*
 * Drives the About us screen under Robolectric against the BackendStub. checkVersion sets the
 * version the backend will report, builds the screen, lets its startup run and presses the check
 * button, and both tests build on it. One expects the up-to-date toast when the versions match,
 * then checks the name, version and links; the other expects the update dialog for a different,
 * lower version.
 */
package com.lz.dzmysq;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.lz.localgamedzmysq.activity.AboutUsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AboutUsTest extends AppTestBase {

    /** Opens About us as My does and presses "check for update" against the stand-in's version. */
    static AboutUsActivity checkVersion(AppTestBase t, String serverVersion) {
        // Set before the screen is built, so any version request it makes sees this value.
        t.backend.version.put("versionname", serverVersion);
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(t.context, AboutUsActivity.class)).setup().get();
        t.idle(600);
        about.findViewById(R.id.fl_check_version).performClick();
        return about;
    }

    @Test
    public void showsNameVersionAndLinks() {
        AboutUsActivity about = checkVersion(this, "1.0.0");
        // The toast follows the backend's answer, so it is waited for rather than asserted at
        // once.
        waitUntil("up to date", () -> "当前已是最新版本".equals(lastToast()));
        assertEquals("电子木鱼", text(about, R.id.tv_app_name));
        assertEquals("V1.0.0", text(about, R.id.tv_app_version));

        about.findViewById(R.id.fl_kefu).performClick();
        // The test expects a toast here rather than a started screen.
        assertEquals("您的设备未安装微信客户端", lastToast());
        TextView beian = about.findViewById(R.id.tv_beian);
        assertTrue(beian.getText().toString().startsWith("示例科技有限公司（版权所有）"));
        beian.performClick();
        // nextStarted returns the next intent Robolectric recorded, the browser one from the
        // filing text click.
        Intent browser = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("https://beian.miit.gov.cn/"), browser.getData());
    }

    @Test
    public void anyOtherServerVersionEvenOlderOffersTheUpdate() {
        checkVersion(this, "0.9.9");
        // updateDialog waits for the dialog; its visible close button marks an ordinary offer,
        // though 0.9.9 is below the app's 1.0.0.
        assertEquals(View.VISIBLE, updateDialog().findViewById(R.id.iv_version_not).getVisibility());
    }
}
