package com.lz.dzmysq;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lz.localgamedzmysq.activity.CommonWebViewWithoutParams;
import com.lz.localgamedzmysq.activity.CzVipActivity;
import com.lz.localgamedzmysq.utils.JsUtils.JavaScriptInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WebPageTest extends WxTestBase {

    private String appParams() throws Exception {
        return "appname=" + URLEncoder.encode(context.getString(R.string.app_name), "UTF-8")
                + "&company=" + URLEncoder.encode(context.getString(R.string.app_company), "UTF-8");
    }

    private static LoggingWebView web(CommonWebViewWithoutParams page) {
        return Shadow.extract(page.findViewById(R.id.web_common));
    }

    @Test
    public void agreementPageLoadsWithAppParamsAndBridge() throws Exception {
        CzVipActivity vip = openVipPage(launchToMainPage());
        vip.findViewById(R.id.tv_yonghuxieyi).performClick();
        ActivityController<CommonWebViewWithoutParams> controller =
                Robolectric.buildActivity(CommonWebViewWithoutParams.class, nextStarted(vip)).setup();
        CommonWebViewWithoutParams page = controller.get();
        LoggingWebView web = web(page);
        String url = "file:///android_asset/yonghuxieyi.html?" + appParams();
        assertEquals(url, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rl_tile).getVisibility());

        assertTrue(((SwipeRefreshLayout) page.findViewById(R.id.sw_web)).isEnabled());
        web.performSuccessfulPageLoadClientCallbacks();
        web.log.clear();
        page.onRefresh();
        idle(0);
        assertEquals(url, web.log.get(0));
        assertTrue(web.log.get(1).contains("window.LDJSBridge={"));
        assertEquals("document.dispatchEvent(new Event(\"LDJSBridgeServiceReady\"));", web.log.get(2));
        assertTrue(web.log.get(3).contains("pageViewDidLoaded();"));
        WebView view = page.findViewById(R.id.web_common);
        WebViewClient client = web.getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(view, "ldjsbridge://app/info?callbackId=cb1&params=%7B%7D"));
        assertEquals("window.LDJSBridge&&LDJSBridge.callback(\"cb1\",null);", web.getLastEvaluatedJavascript());
        assertFalse(client.shouldOverrideUrlLoading(view, "https://web.example/a"));

        web.getWebChromeClient().onReceivedTitle(view, "用户协议");
        assertEquals("用户协议", text(page, R.id.tv_title));
        web.getWebChromeClient().onReceivedTitle(view, "100% 好评");
        assertEquals("100% 好评", text(page, R.id.tv_title));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, view.getSettings().getMixedContentMode());
        controller.pause().resume();
        assertTrue(web.getLastEvaluatedJavascript().contains("pageViewDidAppear();"));
        page.findViewById(R.id.rl_back).performClick();
        assertTrue(page.isFinishing());
    }

    private CommonWebViewWithoutParams open(String config) {
        Intent intent = new Intent(context, CommonWebViewWithoutParams.class).putExtra("config", config);
        return Robolectric.buildActivity(CommonWebViewWithoutParams.class, intent).setup().get();
    }

    @Test
    public void relativeUrlFullScreenBackAndHideBackRules() throws Exception {
        CommonWebViewWithoutParams page = open("{\"url\":\"h5/vip.aspx?id=1\",\"titleStatus\":\"1\","
                + "\"refreshStatus\":\"2\",\"backfinish\":\"1\"}");
        LoggingWebView web = web(page);
        assertEquals("https://web.example/h5/vip.aspx?id=1&" + appParams(), web.getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.rl_tile).getVisibility());
        assertFalse(page.findViewById(R.id.sw_web).isEnabled());
        View back = page.findViewById(R.id.rl_back_fullsc);
        assertEquals(View.VISIBLE, back.getVisibility());
        web.setCanGoBack(true);
        back.performClick();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        web.setCanGoBack(false);
        back.performClick();
        assertTrue(page.isFinishing());
        ((JavaScriptInterface) web.getJavascriptInterface("android")).hideBackBtn();
        idle(0);
        assertEquals(View.GONE, back.getVisibility());
        assertTrue(open("{\"titleStatus\":\"1\"}").isFinishing());
    }
}
