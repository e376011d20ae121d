/*
 * Turns a ClickBean into an action by matching its method string against fixed names. Depending on
 * the name, it opens an in-app web page, the system browser, a QQ chat, WeChat customer service,
 * the VIP purchase screen or the feedback screen. A null context, a null bean, an empty method or
 * an unknown method all return without doing anything. Any exception thrown while dispatching is
 * printed and swallowed.
 */
package com.lz.localgamedzmysq.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lz.localgamedzmysq.activity.CommonWebViewWithoutParams;
import com.lz.localgamedzmysq.activity.CzVipActivity;
import com.lz.localgamedzmysq.activity.FanKuiActivity;
import com.lz.localgamedzmysq.bean.ClickBean;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

public class ClickUtil {
    /**
     * Each branch returns right after it acts, so at most one action runs per call.
     */
    public static void click(Context context,ClickBean clickBean){
        if (context==null||clickBean==null){
            return;
        }

        // A single outer catch logs failures instead of crashing the caller, such as a null config
        // given to URLDecoder.decode (a NullPointerException) or an intent that no activity can
        // handle.
        try{
            String method =clickBean.getMethod();
            if (TextUtils.isEmpty(method)){
                return;
            }
            if ("ShowSharePannel".equals(method)){
                return;
            }
            if ("Share".equals(method)){
                return;
            }
            // "WebView" and "WebViewWithoutParams" act the same way: the config string is
            // URL-decoded with the one-argument decode and passed as the "config" extra to
            // CommonWebViewWithoutParams.
            if ("WebView".equals(method)){
                Intent content_view = new Intent(context,
                        CommonWebViewWithoutParams.class);
                content_view.putExtra("config",
                        URLDecoder.decode(clickBean
                                .getConfig()));
                context.startActivity(content_view);
                return;
            }
            if ("WebViewWithoutParams".equals(method)){
                Intent content_view = new Intent(context,
                        CommonWebViewWithoutParams.class);
                content_view.putExtra(
                        "config",
                        URLDecoder.decode(clickBean
                                .getConfig()));
                context.startActivity(content_view);
                return;
            }
            if ("Browser".equals(method)){
                // An empty or null URL is ignored; otherwise an ACTION_VIEW intent lets the system
                // choose the app that handles the URI.
                String url = clickBean.getUrl();
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent();
                    intent.setData(Uri.parse(url));
                    intent.setAction(Intent.ACTION_VIEW);
                    context.startActivity(intent);
                }
                return;
            }
            if ("OpenQQ".equals(method)){
                // This inner try catches a failed start of the mqqwpa scheme, for example when no
                // installed app handles it, so only this branch's error is logged.
                try {
                    String url = "mqqwpa://im/chat?chat_type=crm&uin="
                            + clickBean.getQq()
                            + "&version=1&src_type=web&web_src=http:://wpa.b.qq.com";
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return;
            }
            if ("OpenWxfk".equals(method)){
                // The installed WeChat must support at least the customer-service chat API level;
                // otherwise a toast asks the user to upgrade WeChat.
                final IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
                // 微信客服功能所需的最低微信版本
                if (api.getWXAppSupportAPI() >= Build.SUPPORT_OPEN_CUSTOMER_SERVICE_CHAT) {
                    WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                    req.corpId = "YOUR_CORP_ID";
                    req.url = "https://work.weixin.qq.com/kfid/YOUR_KF_ID";
                    api.sendReq(req);
                } else {
                    ToastUtils.showShortToast(context,"微信版本过低，请先升级微信");
                }
                return;
            }
            if ("czVip".equals(method)){
                // startActivityForResult needs an Activity, and the result arrives with request
                // code 1; a non-Activity context does nothing.
                if (context instanceof Activity){
                    ((Activity) context).startActivityForResult(new Intent(context,CzVipActivity.class),1);
                }
                return;
            }
            if ("OpenFanKui".equals(method)){
                context.startActivity(new Intent(context,FanKuiActivity.class));
                return;
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
