/*
 * Shows a full-screen splash ad and closes the screen once the ad finishes or fails. onCreate
 * hides the system bars, sizes the ad to the screen height plus the status bar height, and hands
 * the container to AdPlayUtil. Both the success and failure callbacks call hideSpalshAd, which
 * plays a fade-out animation and finishes only when it ends. A success also reports the ad's code
 * id, type and click count under the tag "kp2". finish is overridden to suppress the exit
 * transition.
 */
package com.lz.localgamedzmysq.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamedzmysq.utils.ScreenUtils;
import com.lz.localgamedzmysq.utils.StatusBarUtil.StatusBarUtils;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;

/**
 * 开屏界面
 */
public class SplashActivity extends BaseActivity {

    private int mIntScreenWidth;
    private int mIntKpAdHeight;
    private FrameLayout mFrameLayoutSplashAdContainer;
    private LinearLayout mLinearSplash;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // 隐藏导航栏隐藏状态栏
        ScreenUtils.hideSystemUI(this);

        // 状态栏全透明
        StatusBarUtils.setTranslucentStatusBar(this);
        // 设置状态栏字体颜色
        StatusBarUtils.setStatusBarFontColor(this, false);

        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        // The status bar height is added because the bar is translucent, so the ad also covers the
        // area behind it.
        mIntKpAdHeight = ScreenUtils.getScreenHeight(this) + StatusBarUtils.getStatusBarHeight(this);

        mFrameLayoutSplashAdContainer = findViewById(R.id.splash_container);
        mLinearSplash = findViewById(R.id.ll_splashad);

        // 播放开屏广告
        AdPlayUtil.getInstance(this).playKpAd(this, mFrameLayoutSplashAdContainer, mIntScreenWidth, mIntKpAdHeight, new AdPlayUtil.AdPlayStatus() {
            @Override
            public void playSuccess(AdSuccessBean adSuccessBean) {
                // 隐藏开屏广告
                hideSpalshAd();
                // 判断实体是否为空
                if (adSuccessBean != null) {
                    // 获取广告codeid
                    String codeid = adSuccessBean.getCodeid();
                    // 获取广告类型
                    String type = adSuccessBean.getType();
                    // 点击次数
                    int clickCnt = adSuccessBean.getClickCnt();
                    // Reported only when the bean is non-null; a failed ad reports nothing.
                    GameActionUpLoadUtil.submitAdAction(SplashActivity.this, "kp2", type, codeid, clickCnt);
                }
            }

            @Override
            public void playFailed(AdErrorBean adErrorBean) {
                // 隐藏开屏广告
                hideSpalshAd();
            }

            // Left empty, so showing the ad changes no views here.
            @Override
            public void playShow(AdShowBean adShowBean) {

            }
        });
    }

    /**
     * 隐藏开屏广告
     */
    private void hideSpalshAd() {
        Animation mAnimation = AnimationUtils.loadAnimation(this, R.anim.splash_out);

        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLinearSplash.setVisibility(View.GONE);
                // This null check guards removeAllViews, which drops the ad's views once the
                // screen is hidden.
                if (mFrameLayoutSplashAdContainer != null) {
                    mFrameLayoutSplashAdContainer.removeAllViews();
                }

                // 结束当前Activity
                finish();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The animation runs on the splash layout; finish waits for onAnimationEnd, so the screen
        // closes only after the fade completes.
        mLinearSplash.startAnimation(mAnimation);
    }

    /**
     * Every finish call goes through this override, including the one from the animation end, so
     * no transition plays on exit.
     */
    @Override
    public void finish() {
        // 取消Activity切换动画
        overridePendingTransition(0, 0);
        super.finish();
    }
}
