package com.lz.localgamedzmysq.utils.HTTPUtils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends the app's requests: form POSTs with OkHttp, answered on the main thread.
 * <p>
 * The system property {@value #BACKEND_PROPERTY}, when set (e.g. {@code http://127.0.0.1:41234}),
 * replaces each URL's scheme and host; the rest of the URL is kept as it is.
 */
public class HttpUtil {
    private static final String BACKEND_PROPERTY = "dzmysq.backend";

    private static HttpUtil instance;
    private final OkHttpClient mOkHttpClient = new OkHttpClient();

    public interface DataCallBack {
        void requestSuccess(String result) throws Exception;

        void requestFailure(Request request, IOException e);
    }

    private HttpUtil() {
    }

    public static synchronized HttpUtil getInstance() {
        if (instance == null) {
            instance = new HttpUtil();
        }
        return instance;
    }

    /**
     * Posts {@code params} (may be null) as a form, together with the user's id and token, the
     * kept ANDROID_ID, the package name and the version name. {@code callBack} is called on the
     * main thread; an exception it throws from requestSuccess is printed.
     */
    public void postFormRequest(Context context, String url, Map<String, String> params, String tag, final DataCallBack callBack) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), nullToEmpty(entry.getValue()));
            }
        }
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(context);
        builder.add("userid", nullToEmpty(sp.getUserid()));
        builder.add("token", nullToEmpty(sp.getToken()));
        builder.add("anzhuoid", nullToEmpty(sp.getAnZhuoid()));
        builder.add("pkgname", context.getPackageName());
        builder.add("vername", getVersionName(context));

        final Request request = new Request.Builder()
                .url(resolveUrl(url))
                .tag(tag)
                .post(builder.build())
                .build();
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.requestFailure(request, e);
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final String result;
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful()) {
                        onFailure(call, new IOException("HTTP " + response.code()));
                        return;
                    }
                    result = body == null ? "" : body.string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                } finally {
                    response.close();
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack == null) {
                            return;
                        }
                        try {
                            callBack.requestSuccess(result);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /** Appends the app name and version to the web view's user agent. */
    public void setWebViewUserAgent(WebView webView) {
        Context context = webView.getContext();
        WebSettings settings = webView.getSettings();
        String appName = SharedPreferencesUtil.getInstance(context).getAppName();
        settings.setUserAgentString(settings.getUserAgentString() + " " + appName + "/" + getVersionName(context));
    }

    /** The URL with its scheme and host replaced by the backend setting, when that is set. */
    private static String resolveUrl(String url) {
        String backend = System.getProperty(BACKEND_PROPERTY);
        if (backend == null || backend.isEmpty()) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        return backend + (pathStart < 0 ? "" : url.substring(pathStart));
    }

    private static String getVersionName(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName == null ? "" : versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    private static String nullToEmpty(String value) {
        return value == null ? "" : value;
    }
}
