/*
 * Receives WeChat SDK callbacks for a payment and confirms the order with the server before
 * closing. onCreate hands the launching intent to the SDK, which then calls onResp. A successful
 * pay response shows a non-cancelable loading dialog and starts polling with the order id carried
 * in extData. startCheckPayResult reposts itself through mHandler and mRunnable once a second,
 * sends at most one query at a time (guarded by isCheckPayinfo), and gives up ten seconds after
 * startCheckTime. Every exit path goes through exitPayPage, which dismisses the dialog, cancels
 * pending polls and finishes the activity.
 */
package com.lz.dzmysq.wxapi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.lz.dzmysq.R;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.interfac.IOnPaySuccess;
import com.lz.localgamedzmysq.utils.AppManager;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.ScreenUtils;
import com.lz.localgamedzmysq.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class WXPayEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {


    /**
     * SDK handle created in onCreate; handleIntent dispatches the result to onReq or onResp of
     * this activity.
     */
    private IWXAPI iwxapi;
    private Dialog mDialogLoading;
    private Handler mHandler;
    private Runnable mRunnable;
    /**
     * True while a query request is in flight; both callbacks clear it so the next tick can send a
     * new query.
     */
    private boolean isCheckPayinfo;
    /**
     * Set when polling starts; the ten-second timeout in startCheckPayResult is measured from this
     * value.
     */
    private long startCheckTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        iwxapi.handleIntent(getIntent(), this);

    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Any response that is not a pay result closes the page without feedback.
        if (baseResp.getType() != ConstantsAPI.COMMAND_PAY_BY_WX) {
            exitPayPage();
            return;
        }
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            createProgressDialog();
            // The order id travels in extData of the pay response; without it there is nothing to
            // query, so the page closes.
            final String orderid = ((PayResp) baseResp).extData;
            if (TextUtils.isEmpty(orderid)) {
                exitPayPage();
                return;
            }
            startCheckTime = System.currentTimeMillis();
            // Handler and Runnable are created once and reused; exitPayPage removes this same
            // Runnable, so it must be the instance that was posted.
            if (mHandler == null) {
                mHandler = new Handler(Looper.getMainLooper());
            }
            if (mRunnable == null) {
                mRunnable = new Runnable() {
                    @Override
                    public void run() {
                        startCheckPayResult(orderid);
                    }
                };
            }
            // The first check runs immediately; later ones arrive through postDelayed.
            startCheckPayResult(orderid);

        } else {
            // ERR_COMM gets a contact-support message; every other error code, such as a user
            // cancel, gets a generic failure toast.
            if (baseResp.errCode == BaseResp.ErrCode.ERR_COMM) {
                ToastUtils.showShortToast(this, "支付异常，请联系客服");
            } else {
                ToastUtils.showShortToast(this, "支付失败");
            }
            exitPayPage();
        }
    }

    private void startCheckPayResult(final String orderid) {

        // Example: a check running 10,500 ms after startCheckTime takes this branch, shows the
        // toast and closes, while one at 9,000 ms sends a query or waits. With one-second spacing,
        // this allows about ten checks.
        if ((System.currentTimeMillis() - startCheckTime) > 10 * 1000) {

            ToastUtils.showShortToast(this, "未查询到支付信息，请联系客服");

            exitPayPage();

        } else {
            if (isCheckPayinfo) {
                // a query is still pending: keep polling until the timeout
                mHandler.postDelayed(mRunnable, 1000);
                return;
            }
            // The slot is claimed before sending, so a tick that fires while this request is
            // pending only reschedules.
            isCheckPayinfo = true;

            HashMap<String, String> paramsMap = new HashMap<>();
            paramsMap.put("orderid", orderid);

            HttpUtil.getInstance().postFormRequest(this, "https://api.example//miniapp/com/vip/pay/wx/queryOrder.ashx",
                    paramsMap, "", new HttpUtil.DataCallBack() {
                        @Override
                        public void requestSuccess(String result) throws Exception {
                            isCheckPayinfo = false;
                            // An empty body just ends this attempt; the poll already posted below
                            // retries.
                            if (TextUtils.isEmpty(result)) return;
                            JSONObject obj = new JSONObject(result);
                            // A body without paystatus counts as "0"; anything but "1" keeps
                            // polling until the timeout.
                            String paystatus = obj.has("paystatus") ? obj.getString("paystatus") : "0";
                            if ("1".equals(paystatus)) {
                                exitPayPage();

                                // The success callback is read from the IndexActivity instance
                                // tracked by AppManager; if that activity is not found, no
                                // callback runs. Clearing it after the call keeps it from firing
                                // twice.
                                Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                                if (activity != null) {
                                    IndexActivity mainActivity = (IndexActivity) activity;
                                    IOnPaySuccess onPaySuccess = mainActivity.getiOnPaySuccess();
                                    if (onPaySuccess != null) {
                                        onPaySuccess.onSuccess();
                                        mainActivity.setiOnPaySuccess(null);
                                    }
                                }

                            }

                        }

                        @Override
                        public void requestFailure(Request request, IOException e) {
                            // A failed request only frees the slot; the scheduled poll retries
                            // until the timeout.
                            isCheckPayinfo = false;
                        }
                    });
            // Schedules the next check whatever the outcome; a success or the timeout cancels it
            // through exitPayPage.
            mHandler.postDelayed(mRunnable, 1000);
        }
    }

    /**
     * Removing the callbacks here stops a poll that is already queued from running after finish().
     */
    private void exitPayPage() {
        if (mDialogLoading != null) {
            mDialogLoading.dismiss();
        }
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
        finish();
    }


    /**
     * Builds a blocking loading overlay sized to full screen height with view_pay_loading as its
     * content; setCancelable(false) keeps back presses from closing it while polling runs.
     */
    private void createProgressDialog() {
        mDialogLoading = new AlertDialog.Builder(this, R.style.AlertDialog).create();
        mDialogLoading.show();
        Window window = mDialogLoading.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(this));
        window.setContentView(R.layout.view_pay_loading);
        mDialogLoading.setCancelable(false);
    }
}
