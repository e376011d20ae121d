/*
 * Finishes a WeChat login on the device. The SDK's intent reaches onResp through handleIntent,
 * both at creation and when the activity is reused. onResp sorts out non-login and failed results,
 * and wxLogin posts the auth code through HttpUtil. The account then goes to
 * SharedPreferencesUtil, and the waiting IndexActivity is found through AppManager.
 */
package com.lz.dzmysq.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.bean.UserAccountBean;
import com.lz.localgamedzmysq.interfac.IOnWxLoginOrBind;
import com.lz.localgamedzmysq.utils.AppManager;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.RequestFailStausUtil;
import com.lz.localgamedzmysq.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

/**
 * Receives the WeChat SDK login result. An authorised login's code is exchanged with the backend
 * for the account, which is stored and marked as WeChat-logged-in; the callback that the waiting
 * screen left with IndexActivity is then called once. Every path ends in finish.
 */
public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {

    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // onNewIntent uses this object, so it must be created here before any intent is handled;
        // false is the SDK's checkSignature argument.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        // handleIntent reads the SDK's extras and passes a login result to onResp below.
        iwxapi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newer intent, not
        // the one that created the activity.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses that are not login results close the page without any message.
        if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            finish();
            return;
        }
        // The cast below holds because the type check above lets only SendAuth responses reach
        // this point.
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            String code = ((SendAuth.Resp) baseResp).code;
            // An authorised result without a code closes the page without a message.
            if (TextUtils.isEmpty(code)) {
                finish();
                return;
            }
            // The page stays open while the request runs; each branch of wxLogin's callbacks ends
            // in finish.
            wxLogin(code);
        } else {
            // Denied, cancelled and any other error codes each get their own toast before the page
            // closes.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                ToastUtils.showShortToast(this, "用户拒绝授权");
            } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                ToastUtils.showShortToast(this, "用户取消登录");
            } else {
                ToastUtils.showShortToast(this, "微信登录失败");
            }
            finish();
        }
    }

    /**
     * Exchanges the auth code for the account: status 0 stores its user id and token and marks
     * the WeChat login before the waiting screen is called back.
     */
    private void wxLogin(String code) {
        HashMap<String, String> paramsMap = new HashMap<>();
        // Only the code is added here; HttpUtil adds userid, token, anzhuoid, pkgname and vername
        // itself.
        paramsMap.put("code", code);
        // HttpUtil calls both callbacks on the main thread, so finish and the toasts run there.
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//webservice/account/WxLogin.ashx", paramsMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body, or one that Gson maps to null, closes the page without a message.
                if (TextUtils.isEmpty(result)) {
                    finish();
                    return;
                }
                UserAccountBean userAccountBean = new Gson().fromJson(result, UserAccountBean.class);
                if (userAccountBean == null) {
                    finish();
                    return;
                }
                if (userAccountBean.getStatus() == 0) {
                    String userid = userAccountBean.getUserid();
                    // An empty userid keeps the one already stored, while the token is always
                    // written as received.
                    if (!TextUtils.isEmpty(userid)) {
                        SharedPreferencesUtil.getInstance(WXEntryActivity.this).setUserid(userid);
                    }
                    SharedPreferencesUtil.getInstance(WXEntryActivity.this).setToken(userAccountBean.getToken());
                    SharedPreferencesUtil.getInstance(WXEntryActivity.this).setIsWxLogin(true);

                    // If no live IndexActivity exists, or it holds no callback, the login is
                    // stored and nothing else is notified.
                    Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                    if (activity != null) {
                        IndexActivity indexActivity = (IndexActivity) activity;
                        IOnWxLoginOrBind onWxLoginOrBind = indexActivity.getiOnWxLoginOrBind();
                        if (onWxLoginOrBind != null) {
                            // Cleared before the call so one login notifies the screen only once.
                            indexActivity.setiOnWxLoginOrBind(null);
                            onWxLoginOrBind.onBindOrLoginResult(userAccountBean);
                        }
                    }
                } else {
                    // A non-zero status passes the raw body on, and nothing is stored.
                    RequestFailStausUtil.handlerRequestErrorStatus(WXEntryActivity.this, result);
                }
                finish();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // Network errors and non-2xx HTTP answers both arrive here.
                ToastUtils.showShortToast(WXEntryActivity.this, "微信登录失败");
                finish();
            }
        });
    }
}
