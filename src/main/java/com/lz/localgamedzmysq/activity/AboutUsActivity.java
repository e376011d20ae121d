package com.lz.localgamedzmysq.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.bean.ClickBean;
import com.lz.localgamedzmysq.bean.VersionCheckBean;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.ClickUtil;
import com.lz.localgamedzmysq.utils.DialogUtil;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.LayoutParamsUtil;
import com.lz.localgamedzmysq.utils.RequestFailStausUtil;
import com.lz.localgamedzmysq.utils.ScreenUtils;
import com.lz.localgamedzmysq.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamedzmysq.utils.ToastUtils;
import com.lz.localgamedzmysq.utils.ApkFile;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filing number appended after the company line in the tv_beian text.
     */
    private static final String BeiAnString = "浙ICP备20005722号-26A";
    /**
     * Set while a version request is in flight, so repeated taps do not start a second one; both
     * callbacks clear it.
     */
    private boolean mBooleanIsVersionCheck;
    /**
     * Installed versionName, filled in initView; it stays null if the package lookup fails.
     */
    private String mStringVersionName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initView();
    }

    private void initView(){
        //设置状态栏
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);

        ImageView imageBack = findViewById(R.id.iv_back);
        imageBack.setPadding(this.scaleSize(15),this.scaleSize(20),this.scaleSize(15),this.scaleSize(20));
        imageBack.setOnClickListener(this);

        ImageView imageIcon = findViewById(R.id.iv_icon);
        LayoutParamsUtil.setLinearLayoutParams(imageIcon,this.scaleSize(90),this.scaleSize(90),new int[]{0,this.scaleSize(25),0,0});
        imageIcon.setImageResource(R.mipmap.about_us_icon);

        TextView textAppName = findViewById(R.id.tv_app_name);
        LayoutParamsUtil.setLinearLayoutParams(textAppName,-1,-1,new int[]{0,this.scaleSize(19),0,0});
        textAppName.setText(SharedPreferencesUtil.getInstance(this).getAppName());

        TextView textVersion = findViewById(R.id.tv_app_version);
        LayoutParamsUtil.setLinearLayoutParams(textVersion,-1,-1,new int[]{0,this.scaleSize(3),0,0});
        // If the lookup throws, the label keeps its layout text and mStringVersionName stays null,
        // so any later status-0 reply opens the update dialog.
        try {
            PackageManager pm = this.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            mStringVersionName = pi.versionName;
            textVersion.setText("V"+mStringVersionName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        View viewLine1 = findViewById(R.id.view_line1);
        LayoutParamsUtil.setLinearLayoutParams(viewLine1,-1, ScreenUtils.getFitScreenSizePx2Px(this,1.5f),new int[]{this.scaleSize(24),this.scaleSize(47),this.scaleSize(24),0});

        FrameLayout flCheckVersion = findViewById(R.id.fl_check_version);
        LayoutParamsUtil.setLinearLayoutParams(flCheckVersion,-1,this.scaleSize(55),new int[]{this.scaleSize(24),0,this.scaleSize(24),0});
        flCheckVersion.setOnClickListener(this);

        ImageView imageJt1 = findViewById(R.id.iv_jt1);
        LayoutParamsUtil.setFrameLayoutParams(imageJt1,this.scaleSize(11),this.scaleSize(19),new int[]{0,0,this.scaleSize(7),0});

        View viewLine2 = findViewById(R.id.view_line2);
        LayoutParamsUtil.setLinearLayoutParams(viewLine2,-1, ScreenUtils.getFitScreenSizePx2Px(this,1.5f),new int[]{this.scaleSize(24),0,this.scaleSize(24),0});

        FrameLayout flKefu = findViewById(R.id.fl_kefu);
        LayoutParamsUtil.setLinearLayoutParams(flKefu,-1,this.scaleSize(55),new int[]{this.scaleSize(24),0,this.scaleSize(24),0});
        flKefu.setOnClickListener(this);

        ImageView imageJt2 = findViewById(R.id.iv_jt2);
        LayoutParamsUtil.setFrameLayoutParams(imageJt2,this.scaleSize(11),this.scaleSize(19),new int[]{0,0,this.scaleSize(7),0});

        View viewLine3 = findViewById(R.id.view_line3);
        LayoutParamsUtil.setLinearLayoutParams(viewLine3,-1, ScreenUtils.getFitScreenSizePx2Px(this,1.5f),new int[]{this.scaleSize(24),0,this.scaleSize(24),0});

        TextView textBeiAn = findViewById(R.id.tv_beian);
        LayoutParamsUtil.setLinearLayoutParams(textBeiAn,-1,-1,new int[]{0,0,0,this.scaleSize(42)});
        textBeiAn.setText(SharedPreferencesUtil.getInstance(this).getAppCompany()+"（版权所有）"+"\n"+"APP备案号："+BeiAnString);
        textBeiAn.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mAntiShake.check(view)) {//表示本次点击与上次点击的时间间隔小于规定的时间，防抖效果生效，跳出本次方法。
            return;
        }

        int id = view.getId();
        // No return is needed here, because the remaining branches test other ids.
        if (id == R.id.iv_back) {
            finish();
        }

        if (id == R.id.fl_check_version) {//检查更新
            versionCheckDzmy();
            return;
        }
        if (id == R.id.fl_kefu) {//客服，若未安装微信需提示，

            // Feedback goes through WeChat, so the tap is refused with a toast when its package is
            // not installed.
            if(!ApkFile.isAPKinstall(this,"com.tencent.mm")){
                ToastUtils.showShortToast(this,"您的设备未安装微信客户端");
                return;
            }

            ClickBean bean = new ClickBean();
            bean.setMethod("OpenWxfk");
            ClickUtil.click(this,bean);
            return;
        }
        if (id == R.id.tv_beian) {//备案号，需浏览器打开链接

            // Passes the filing site URL to ClickUtil with the method "Browser".
            ClickBean bean = new ClickBean();
            bean.setMethod("Browser");
            bean.setUrl("https://beian.miit.gov.cn/");
            ClickUtil.click(this,bean);
        }

    }

    //更新接口
    public void versionCheckDzmy() {
        // Ignores the tap while an earlier request has not answered yet.
        if (mBooleanIsVersionCheck) return;
        mBooleanIsVersionCheck = true;
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action","versionCheck");
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/base/VersionCheck.ashx", paramsMap,"", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {

                // The flag is cleared before parsing, so an empty body, a null bean or a parse
                // exception still lets the next tap retry.
                mBooleanIsVersionCheck = false;
                if (! TextUtils.isEmpty(result)){

                    VersionCheckBean bean = mGson.fromJson(result,VersionCheckBean.class);
                    if (bean != null) {

                        // A status of 0 carries version data; any other status is handed to
                        // RequestFailStausUtil.
                        if (bean.getStatus() == 0) {
                            String version = bean.getVersionname();
                            String forceupdate = bean.getForceupdate();
                            String note = bean.getNote();
                            String downloadurl = bean.getUrl();
                            String dloadtype = bean.getDloadtype();

                            // Example: installed "1.2.0" and server "1.2.0" give the up-to-date
                            // toast. Server "1.3.0", an empty server version or a null installed
                            // name opens the update dialog with the server's note and download
                            // URL. Only exact string equality counts as current, so an older
                            // server version also opens it.
                            if (!TextUtils.isEmpty(version) && version.equals(mStringVersionName)){
                                ToastUtils.showShortToast(AboutUsActivity.this,"当前已是最新版本");
                            } else {
                                DialogUtil.getInstance().showUpdataVersionDialog(AboutUsActivity.this,"1",version,note,downloadurl,dloadtype);
                            }
                        }else {
                            RequestFailStausUtil.handlerRequestErrorStatus(AboutUsActivity.this,result);
                        }
                    }
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                mBooleanIsVersionCheck = false;
                // A network failure shows a toast and, with the flag cleared, allows another try.
                ToastUtils.showShortToast("请检查当前网络!");
            }
        });

    }

    /**
     * Converts a design size into pixels for this activity through
     * ScreenUtils.getFitScreenSizeDp2Px.
     */
    private int scaleSize(float originSize){
        return ScreenUtils.getFitScreenSizeDp2Px(this,originSize) ;
    }
}
