/*
 * Robolectric tests of the update dialog that the About page shows when the backend reports a
 * newer version. With dloadtype 1 the dialog opens the url in a browser. With the backend's
 * default type it asks for storage permission, downloads the apk through FileDownloader while
 * showing progress, asks to allow unknown sources and starts the installer through the app's file
 * provider. A closed update is remembered by version name, so resuming checks again but shows the
 * dialog only for a newer name.
 */
package com.lz.dzmysq;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.lz.localgamedzmysq.activity.AboutUsActivity;
import com.lz.localgamedzmysq.activity.BaseActivity;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.URLEncoder;

import static com.lz.dzmysq.AboutUsTest.checkVersion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateDialogTest extends AppTestBase {

    @Test
    public void linkTypeOpensTheBrowser() {
        backend.version.put("dloadtype", "1");
        AboutUsActivity about = checkVersion(this, "1.0.10");
        updateDialog().findViewById(R.id.tv_verison_startupdate).performClick();
        Intent browser = nextStarted(about);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The browser receives the backend's url as its data.
        assertEquals(Uri.parse(backend.version.get("url")), browser.getData());
    }

    @Test
    public void apkDownloadsWithProgressAndOpensTheInstaller() {
        // As on a device, the public Download folder lies in the external storage root.
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        ShadowEnvironment.setExternalStorageDirectory(downloads.getParentFile().toPath());
        AboutUsActivity about = checkVersion(this, "1.0.10");
        Dialog dialog = updateDialog();
        View start = dialog.findViewById(R.id.tv_verison_startupdate);
        start.performClick();
        // The first tap only requests storage permission with REQUEST_SDCARD, and no download
        // starts.
        assertEquals(BaseActivity.REQUEST_SDCARD, shadowOf(about).getLastRequestedPermission().requestCode);

        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        idle(600);
        // With permission granted, the tap hides the buttons and shows progress.
        start.performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_progress).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_version_btn).getVisibility());
        // Android runs the download service that FileDownloader asks for.
        Intent service = shadowOf(about.getApplication()).getNextStartedService();
        Robolectric.buildService(FileDownloadService.SharedMainProcessService.class, service).create().startCommand(0, 1);
        TextView progress = dialog.findViewById(R.id.tv_progress);
        waitUntil("downloaded", () -> progress.getText().toString().equals("100%"));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_version_btn).getVisibility());
        // The file is named with the URL-encoded app name followed by 1.0.10.apk, and its size is
        // 32 * 1024 = 32768 bytes.
        File apk = new File(downloads, URLEncoder.encode("电子木鱼") + "1.0.10.apk");
        assertEquals(32 * 1024, apk.length());

        ShadowActivity shadow = shadowOf(about);
        // Before installing, the app asks to allow unknown sources, with REQUEST_INSTALL.
        ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.intent.getAction());
        assertEquals(BaseActivity.REQUEST_INSTALL, settings.requestCode);
        // Granting install permission and returning OK makes the app start the installer.
        shadowOf(context.getPackageManager()).setCanRequestPackageInstalls(true);
        shadow.receiveResult(settings.intent, AboutUsActivity.RESULT_OK, new Intent());
        Intent install;
        // Other started pages can come first, so the loop skips to the first ACTION_VIEW intent.
        do {
            install = shadow.getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(install.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk uri comes from the app's file provider authority.
        assertEquals("com.lz.dzmysq.fileprovider", install.getData().getAuthority());
    }

    /** Waits until the app has no request in flight, then runs the answers posted to the main thread. */
    private void awaitAnswers() {
        OkHttpClient client = ReflectionHelpers.getField(HttpUtil.getInstance(), "mOkHttpClient");
        waitUntil("answers", () -> client.dispatcher().runningCallsCount() == 0);
        idle(100);
    }

    @Test
    public void closedVersionIsNotOfferedAgainOnResume() {
        // A forced update to version 1.0.10.
        backend.version.put("forceupdate", "1");
        backend.version.put("versionname", "1.0.10");
        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class,
                new Intent(context, AboutUsActivity.class)).setup();
        // Closing the dialog stores the version name, so that this version is not offered again.
        updateDialog().findViewById(R.id.iv_version_not).performClick();
        assertNull(shownDialog());
        assertEquals("1.0.10", prefs().getNewVerison());

        // Resuming repeats the version check, for two calls in all, but the stored 1.0.10 keeps
        // the dialog away.
        screen.pause().resume();
        awaitAnswers();
        assertNull(shownDialog());
        assertEquals(2, backend.paths.stream().filter(p -> p.endsWith("VersionCheck.ashx")).count());

        // A newer name, 1.0.11, is shown again on the next resume.
        backend.version.put("versionname", "1.0.11");
        screen.pause().resume();
        updateDialog();
    }
}
