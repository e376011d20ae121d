/*
 * Shows a web page in a full-screen WebView. The page and its options come from a JSON string in
 * the intent extra "config", whose keys set the title bar mode, the URL, pull-to-refresh and
 * back-button behaviour. onCreate calls initview, which reads the config, wires the views, sets up
 * both WebView clients and the LDJSService bridge, then calls loadUrl to append appname and
 * company parameters and load the page. Pages call native code through "ldjsbridge" URLs routed to
 * the bridge and through a JavaScript interface named "android". Lifecycle and refresh events are
 * pushed into the page with JsUtil.webLoadJs, and getContext and getActivity expose the activity
 * to the bridge.
 */
package com.lz.localgamedzmysq.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.JsBridge.LDJSActivityInterface;
import com.lz.localgamedzmysq.utils.JsBridge.LDJSService;
import com.lz.localgamedzmysq.utils.JsUtils.JavaScriptInterface;
import com.lz.localgamedzmysq.utils.JsUtils.JsUtil;
import com.lz.localgamedzmysq.utils.ScreenUtils;
import com.lz.localgamedzmysq.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamedzmysq.utils.ToastUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * webview 没有导航栏
 * 1 纯浏览器 由协议决定是否需要下拉刷新 2 webview页面如果是加载网址 需要添加参数 company 和appname(如果参数不为空都是拼接字符串即可)
 * */
public class CommonWebViewWithoutParams extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener,LDJSActivityInterface {
    /**
     * Its spinner is cleared in two places: by onPageFinished and by the delayed runnable posted
     * in onRefresh.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WebView mWebView;
    /**
     * Created in initview before loadUrl runs, because shouldOverrideUrlLoading and onPageFinished
     * call it without a null check.
     */
    protected LDJSService jsBridgeService;
    /**
     * "2" disables pull-to-refresh, "1" makes a refresh run the page's onRefresh script, and any
     * other value, including an absent key (null), reloads the URL.
     */
    private String mStringRefreshStatus;

    private RelativeLayout mRelativeTitle;
    private RelativeLayout mRelativeBackFullsc;
    private RelativeLayout mRelativeBack;
    /**
     * Set from "backfinish": "1" makes the back button walk WebView history before closing, and
     * any other value closes at once.
     */
    private String mStringIsFinish;
    private TextView mTextTitle;
    private String mStringTitleStatus = "0";//1 隐藏Title 其他值展示Title
    private LinearLayout mLinearLayoutRoot;
    /**
     * Decoded once in initview, then rewritten in place by loadUrl; because the result is stored
     * back, a later loadUrl finds appname already present and does not append it twice.
     */
    private String mStringUrl;
    private boolean isWebviewStarted = false;//页面开始加载后为true 加载完成时据此通知js桥
    /**
     * Bound to the main looper so the runnable posted in onRefresh touches the refresh view on the
     * UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        // System UI and status bar are set before initview, which sizes padding and margins from
        // the status bar height because content draws under the translucent bar.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);//透明状态栏
        StatusBarUtils.setStatusBarFontColor(this, true);//白色id  false 黑色
        initview();
    }

    private void initview() {
        // Any exception here, such as malformed config JSON, is only printed and the activity
        // stays open. Example: config {"url":"game%2Findex.html","refreshStatus":"2"} gives the
        // URL "game/index.html", refresh disabled and the title shown.
        try {
            String config=getIntent().getStringExtra("config");
            // finish() does not stop execution, so the return is what prevents parsing a null or
            // empty config.
            if (TextUtils.isEmpty(config)) {
                finish();
                return;
            }
            JSONObject jb=new JSONObject(config);
            // Every key is optional: titleStatus keeps its default "0" (title shown), and the
            // others stay null.
            if(jb.has("titleStatus")){
                mStringTitleStatus=jb.getString("titleStatus");
            }
            if(jb.has("url")){
                mStringUrl=jb.getString("url");
            }
            if(jb.has("refreshStatus")){
                mStringRefreshStatus=jb.getString("refreshStatus");
            }if(jb.has("backfinish")){
                mStringIsFinish=jb.getString("backfinish");
            }
            if(TextUtils.isEmpty(mStringUrl)){
                finish();
                return;
            }
            // Decoding before loadUrl lets its "?" and appname checks see plain text, e.g.
            // "a%3Fb%3D1" becomes "a?b=1", so parameters are then appended with "&".
            mStringUrl= URLDecoder.decode(mStringUrl);
            mLinearLayoutRoot=findViewById(R.id.ll_root);
            mRelativeTitle=findViewById(R.id.rl_tile);
            mRelativeBackFullsc=findViewById(R.id.rl_back_fullsc);
            mTextTitle=findViewById(R.id.tv_title);
            mSwipeRefreshLayout=findViewById(R.id.sw_web);
            mSwipeRefreshLayout.setColorSchemeColors(Color.parseColor("#ffc33e"));
            mRelativeBack=findViewById(R.id.rl_back);
            mRelativeBack.setOnClickListener(this);
            if("2".equals(mStringRefreshStatus)){//不需要下拉刷新
                mSwipeRefreshLayout.setEnabled(false);
            }else{
                mSwipeRefreshLayout.setEnabled(true);
                mSwipeRefreshLayout.setOnRefreshListener(this);
            }

            if("1".equals(mStringTitleStatus)){//隐藏title
                //调整父布局
                mLinearLayoutRoot.setPadding(0,0,0,0);
                mRelativeTitle.setVisibility(View.GONE);
                mRelativeBackFullsc.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams llp=(RelativeLayout.LayoutParams)mRelativeBackFullsc.getLayoutParams();
                llp.topMargin=StatusBarUtils.getStatusBarHeight(this);
                mRelativeBackFullsc.setLayoutParams(llp);
                mRelativeBackFullsc.setOnClickListener(this);

            }else{ //显示title 顶部留出状态栏高度
                mLinearLayoutRoot.setPadding(0,StatusBarUtils.getStatusBarHeight(this),0,0);
                mRelativeTitle.setVisibility(View.VISIBLE);
            }
            mWebView=findViewById(R.id.web_common);
            WebSettings mWebSettings = mWebView.getSettings();
            HttpUtil.getInstance().setWebViewUserAgent(mWebView);
            //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
            mWebSettings.setJavaScriptEnabled(true);
            mWebSettings.setAllowFileAccess(true);
            mWebSettings.setDomStorageEnabled(true);
            //设置自适应屏幕
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
            // With no cache, every load and reload goes to the network.
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setDefaultTextEncodingName("UTF-8");
            mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            // A fixed 100% zoom keeps the system font-size setting from scaling page text.
            mWebSettings.setTextZoom(100);

            try{ //https页面不加载http资源
                // setMixedContentMode exists only from API 21.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            //设置setWebChromeClient对象
            mWebView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    super.onReceivedTitle(view, title);
                    //隐藏title时不设置标题
                    if(!"1".equals(mStringTitleStatus)&&mTextTitle!=null){
                        try {
                            if(!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(view.getUrl())&&(!URLDecoder.decode(view.getUrl()).contains(URLDecoder.decode(title)))){
                                mTextTitle.setText(title);
                            }
                        } catch (IllegalArgumentException e) { //标题含有不是转义的%，不是网址，照常显示
                            // URLDecoder throws IllegalArgumentException on a stray "%" in the
                            // title or URL; the title is then shown unchanged.
                            mTextTitle.setText(title);
                        }
                    }
                }

                @Override
                public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                    //处理弹出框
                    if (!TextUtils.isEmpty(message)){
                        ToastUtils.showShortToast(CommonWebViewWithoutParams.this, message);
                    }
                    result.confirm();
                    return true;
                }
            });
            mWebView.setWebViewClient(new WebViewClient(){
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Bridge URLs are handed to the service and never loaded; every other URL
                    // keeps the default handling.
                    if(url.startsWith("ldjsbridge")){//js桥梁
                        jsBridgeService.handleURLFromWebview(url);
                        return true;
                    }else{
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Cancelling stops the load for any certificate error; nothing is shown to the
                    // user.
                    handler.cancel();//证书无效时不加载
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    isWebviewStarted = true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The bridge is notified only if a start was seen since the last finish.
                    // Resetting the flag keeps a repeated finish callback from notifying again.
                    // The calls run in order: onWebPageFinished, the "LDJSBridgeServiceReady"
                    // event, then pageViewDidLoaded.
                    if(isWebviewStarted) {
                        jsBridgeService.onWebPageFinished();
                        jsBridgeService.readyWithEventName("LDJSBridgeServiceReady");
                        JsUtil.webLoadJs(mWebView,"pageViewDidLoaded");
                    }
                    isWebviewStarted = false;
                    if(mSwipeRefreshLayout!=null){
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                }
            });

            if(jsBridgeService==null){
                jsBridgeService= new LDJSService(mWebView, this, "PluginConfig.json");
            }
            // The JavaScriptInterface object is visible to page scripts as window.android.
            mWebView.addJavascriptInterface(new JavaScriptInterface(this),"android");
            loadUrl();

        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        // UI flags are re-applied on each resume, and pageViewDidAppear is sent on each resume,
        // including the first one right after onCreate.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);//透明状态栏
        StatusBarUtils.setStatusBarFontColor(this, true);//白色id  false 黑色
        if(mWebView!=null){
            JsUtil.webLoadJs(mWebView,"pageViewDidAppear");
        }
    }

    private void loadUrl() {
        if(TextUtils.isEmpty(mStringUrl)){
            return;
        }
        if(mStringUrl.startsWith("file://")){
            //仅匹配参数
            if(!mStringUrl.contains("appname="+URLEncoder.encode(SharedPreferencesUtil.getInstance(this).getAppName()))){
                if(mStringUrl.contains("?")){
                    mStringUrl=mStringUrl+"&appname="+ URLEncoder.encode(SharedPreferencesUtil.getInstance(this).getAppName())+"&company="+URLEncoder.encode(SharedPreferencesUtil.getInstance(this).getAppCompany());
                }else{
                    mStringUrl=mStringUrl+"?appname="+URLEncoder.encode(SharedPreferencesUtil.getInstance(this).getAppName())+"&company="+URLEncoder.encode(SharedPreferencesUtil.getInstance(this).getAppCompany());
                }
            }
            if(mWebView!=null) {
                mWebView.loadUrl(mStringUrl);
            }
            return;
        }
        //判断mstringurl是否包含http
        if(!(mStringUrl.startsWith("http://")||mStringUrl.startsWith("https://"))){
            //不是完整网址时拼接默认域名
            mStringUrl="https://web.example/"+mStringUrl;
        }
        if(!mStringUrl.contains("appname="+ URLEncoder.encode(SharedPreferencesUtil.getInstance(CommonWebViewWithoutParams.this).getAppName()))){
            if(mStringUrl.contains("?")){
                mStringUrl=mStringUrl+"&appname="+ URLEncoder.encode(SharedPreferencesUtil.getInstance(CommonWebViewWithoutParams.this).getAppName())+"&company="+URLEncoder.encode(SharedPreferencesUtil.getInstance(CommonWebViewWithoutParams.this).getAppCompany());
            }else{
                mStringUrl=mStringUrl+"?appname="+ URLEncoder.encode(SharedPreferencesUtil.getInstance(CommonWebViewWithoutParams.this).getAppName())+"&company="+URLEncoder.encode(SharedPreferencesUtil.getInstance(CommonWebViewWithoutParams.this).getAppCompany());
            }

        }
        if(mWebView!=null) {
            mWebView.loadUrl(mStringUrl);
        }
    }


    /**
     * The spinner is held 1000 ms when the page handles refresh itself and 2500 ms for a full
     * reload. With status "1" but no WebView, nothing reloads and the 2500 ms timer still runs.
     */
    @Override
    public void onRefresh() {
        int time=2500;//刷新的时间
        if("1".equals(mStringRefreshStatus)) {
            if(mWebView!=null) {
                JsUtil.webLoadJs(mWebView, "onRefresh");
                time=1000;
            }
        }else {
            loadUrl();
        }
        // The timer stops the spinner even if no onPageFinished arrives; if the page already
        // cleared it, this is a no-op.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSwipeRefreshLayout != null) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
        }, time);
    }

    @Override
    public void onClick(View v) {
        // Both back buttons share the rl_back logic because the full-screen button forwards to it
        // through performClick.
        int id = v.getId();
        if (id == R.id.rl_back) {
            if ("1".equals(mStringIsFinish)) {
                if(mWebView!=null){
                    if(mWebView.canGoBack()){
                        mWebView.goBack();
                    }else{
                        finish();
                    }
                }else{
                    finish();
                }
            }else{
                finish();
            }

        } else if (id == R.id.rl_back_fullsc) {
            mRelativeBack.performClick();

        }
    }

    /**
     * Hides only the floating back button and does nothing if initview never found it.
     */
    public void hideBackBtn(){
        if(mRelativeBackFullsc!=null){
            mRelativeBackFullsc.setVisibility(View.GONE);
        }
    }

    @Override
    public Context getContext() {
        // Returns the application context, not the activity; callers that need the activity use
        // getActivity.
        return getApplicationContext();
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
