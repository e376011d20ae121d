/*
 * A tap on the delete text opens a confirm dialog, and only its first button sends the delete
 * request. Only a reply with status 0 clears the stored account and hands the result back to the
 * caller. Empty replies, error statuses and network failures leave the stored account untouched.
 */
package com.lz.localgamedzmysq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.interfac.IOnBtnClick;
import com.lz.localgamedzmysq.utils.AppManager;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.DialogUtil;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.JsonUtil;
import com.lz.localgamedzmysq.utils.RequestFailStausUtil;
import com.lz.localgamedzmysq.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamedzmysq.utils.ToastUtils;

import java.io.IOException;
import java.net.URLDecoder;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Account deletion. After the confirm dialog the backend deletes the account; the local account,
 * WeChat login, VIP flag and wishes are then cleared, and the screen returns RESULT_OK with
 * zhuxiao_status true, which AccountActivity passes on to MyActivity's logout.
 */
public class ZhuXiaoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuxiao);
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_zhuxiao).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mAntiShake.check(view)) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.tv_zhuxiao) {
            // The first button (tag 0) confirms; the second only closes the dialog.
            DialogUtil.getInstance().showZhuxiaoDialog(this, "注销账号", "注销后账号的数据将被清空且无法恢复，确定要注销吗？",
                    "确认注销", "取消", true, new IOnBtnClick() {
                        @Override
                        public void onClick(Object... tag) {
                            if (0 == (int) tag[0]) {
                                zhuXiao();
                            }
                        }
                    });
        }
    }

    private void zhuXiao() {
        // Sends no form fields of its own (null map), so nothing specific to the account is added
        // to the request here.
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//webservice/account/ZhuXiao.ashx", null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty reply returns without a message, which leaves the account stored and
                // the screen open.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject resultJO = new JSONObject(result);
                // A reply without status reads as -1. Like any nonzero status, it goes with the
                // raw text to the shared error handler before any local data is touched.
                int status = JsonUtil.getIntInJson(resultJO, "status", -1);
                if (status != 0) {
                    RequestFailStausUtil.handlerRequestErrorStatus(ZhuXiaoActivity.this, result);
                    return;
                }
                // msg arrives URL-encoded, so it is decoded before the toast; an empty msg shows
                // nothing.
                String msg = JsonUtil.getStringInJson(resultJO, "msg", "");
                if (!TextUtils.isEmpty(msg)) {
                    ToastUtils.showShortToast(ZhuXiaoActivity.this, URLDecoder.decode(msg));
                }

                // The deleted account is dropped: the next start registers a new user.
                SharedPreferencesUtil.getInstance(ZhuXiaoActivity.this).setUserid("");
                SharedPreferencesUtil.getInstance(ZhuXiaoActivity.this).setToken("");
                // Both flags are reset so the next account starts without a WeChat login or VIP
                // status.
                SharedPreferencesUtil.getInstance(ZhuXiaoActivity.this).setIsWxLogin(false);
                SharedPreferencesUtil.getInstance(ZhuXiaoActivity.this).setIsVip(false);
                // The wishes and their counts go back to the four defaults.
                Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                // AppManager returns null when IndexActivity is finishing, destroyed or not open,
                // and then the wishes are left as they are.
                if (activity != null) {
                    ((IndexActivity) activity).unRegisterData();
                }

                Intent intent = new Intent();
                intent.putExtra("zhuxiao_status", true);
                // The result is set before finish so the caller receives RESULT_OK with the flag
                // in its onActivityResult.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure only shows a toast; nothing is cleared and the screen stays,
                // so the user can tap again.
                ToastUtils.showShortToast(ZhuXiaoActivity.this, "请检查当前网络!");
            }
        });
    }
}
