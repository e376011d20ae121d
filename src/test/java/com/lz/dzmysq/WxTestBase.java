package com.lz.dzmysq;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.lz.localgamedzmysq.activity.CzVipActivity;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers for the WeChat, VIP and web page tests. The pay page times its polling with System.currentTimeMillis:
 * instrumented, that reads Robolectric's clock. One config for all these classes, so they share one sandbox.
 */
@Config(shadows = WxTestBase.LoggingWebView.class, instrumentedPackages = "com.lz.dzmysq.wxapi")
abstract class WxTestBase extends AppTestBase {

    /** ShadowWebView that also keeps every loaded URL and evaluated script in order. */
    @Implements(WebView.class)
    public static class LoggingWebView extends ShadowWebView {
        final List<String> log = new ArrayList<>();

        @Implementation
        protected void loadUrl(String url) {
            log.add(url);
            super.loadUrl(url);
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            log.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    /** Starts a WeChat entry activity with the intent WeChat sends: the response bundle and the checked extras. */
    protected <T extends Activity> T deliver(Class<T> cls, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        extras.putString("_mmessage_content", "resp");
        extras.putInt("_mmessage_sdkVersion", Build.SDK_INT);
        extras.putString("_mmessage_appPackage", "com.tencent.mm");
        extras.putByteArray("_mmessage_checksum", b.a("resp", Build.SDK_INT, "com.tencent.mm"));
        T activity = Robolectric.buildActivity(cls, new Intent(context, cls).putExtras(extras)).setup().get();
        idle(0);
        return activity;
    }

    /** A package com.tencent.mm with the pay entry meta-data that the SDK reads, so requests are started at it. */
    protected void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.Pay");
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    protected void wxLoggedIn() {
        prefs().setIsWxLogin(true);
        backend.users.get(prefs().getUserid()).wx = true;
    }

    /** Presses the index page's VIP button and opens the page it starts, once its wares are shown. */
    protected CzVipActivity openVipPage(IndexActivity index) {
        idle(600);
        index.findViewById(R.id.iv_czvip).performClick();
        CzVipActivity vip = Robolectric.buildActivity(CzVipActivity.class, nextStarted(index)).setup().get();
        waitUntil("wares", () -> text(vip, R.id.tv_name_cz1).length() > 0);
        return vip;
    }

    protected Map<String, String> lastRequest(String endpoint) {
        for (int i = backend.paths.size() - 1; i >= 0; i--) {
            if (backend.paths.get(i).endsWith(endpoint)) {
                return backend.requests.get(i);
            }
        }
        return null;
    }
}
