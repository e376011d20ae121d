package com.lz.localgamedzmysq.utils.JsBridge;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The page's bridge to native plugins. The asset config names the plugins:
 * {"plugins":{"name":"full.class.Name"}}. A plugin has a public no-argument constructor and, for
 * each action, a public method action(LDJSActivityInterface, JSONObject params) returning a String.
 * The page calls LDJSBridge.call(plugin, action, params, callback), which loads
 * ldjsbridge://plugin/action?callbackId=id&params=urlencoded-json; the String returned by the
 * plugin (null when the plugin or action is missing) comes back to the callback.
 */
public class LDJSService {
    public static final String SCHEME = "ldjsbridge";
    //页面中的桥: 发送请求和接收回调
    private static final String BRIDGE_JS = "if(!window.LDJSBridge){window.LDJSBridge={callbacks:{},callbackId:0,"
            + "call:function(plugin,action,params,callback){var id='';"
            + "if(callback){id='cb'+(++this.callbackId);this.callbacks[id]=callback;}"
            + "window.location.href='" + SCHEME + "://'+plugin+'/'+action+'?callbackId='+id"
            + "+'&params='+encodeURIComponent(JSON.stringify(params||{}));},"
            + "callback:function(id,result){var cb=this.callbacks[id];if(cb){delete this.callbacks[id];cb(result);}}};}";

    private WebView mWebView;
    private LDJSActivityInterface mActivityInterface;
    //插件名 -> 类名
    private Map<String, String> mPluginClasses = new HashMap<>();
    private Map<String, Object> mPlugins = new HashMap<>();

    public LDJSService(WebView webView, LDJSActivityInterface activityInterface, String configFileName) {
        this.mWebView = webView;
        this.mActivityInterface = activityInterface;
        readConfig(configFileName);
    }

    private void readConfig(String configFileName) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    mActivityInterface.getContext().getAssets().open(configFileName), "UTF-8"));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            reader.close();
            JSONObject plugins = new JSONObject(builder.toString()).optJSONObject("plugins");
            if (plugins != null) {
                Iterator<String> names = plugins.keys();
                while (names.hasNext()) {
                    String name = names.next();
                    mPluginClasses.put(name, plugins.getString(name));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the plugin action that a bridge url asks for and answers the page's callback.
     * Returns false when the url is not a bridge url.
     */
    public boolean handleURLFromWebview(String url) {
        if (!url.startsWith(SCHEME + "://")) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String pluginName = uri.getHost();
        String action = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        String callbackId = uri.getQueryParameter("callbackId");
        String params = uri.getQueryParameter("params");
        String result = null;
        try {
            Object plugin = getPlugin(pluginName);
            if (plugin != null) {
                Method method = plugin.getClass().getMethod(action, LDJSActivityInterface.class, JSONObject.class);
                Object value = method.invoke(plugin, mActivityInterface, TextUtils.isEmpty(params) ? new JSONObject() : new JSONObject(params));
                result = value == null ? null : value.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(callbackId)) {
            evaluate("window.LDJSBridge&&LDJSBridge.callback(" + JSONObject.quote(callbackId) + ","
                    + (result == null ? "null" : JSONObject.quote(result)) + ");");
        }
        return true;
    }

    private Object getPlugin(String pluginName) throws Exception {
        Object plugin = mPlugins.get(pluginName);
        if (plugin == null && mPluginClasses.containsKey(pluginName)) {
            plugin = Class.forName(mPluginClasses.get(pluginName)).newInstance();
            mPlugins.put(pluginName, plugin);
        }
        return plugin;
    }

    /**
     * Puts the page side of the bridge (window.LDJSBridge) into the loaded page.
     */
    public void onWebPageFinished() {
        evaluate(BRIDGE_JS);
    }

    /**
     * Fires the event eventName on the page's document.
     */
    public void readyWithEventName(String eventName) {
        evaluate("document.dispatchEvent(new Event(" + JSONObject.quote(eventName) + "));");
    }

    private void evaluate(String js) {
        mWebView.evaluateJavascript(js, null);
    }
}
