/*
 * Shows a bottom sheet that slides up from the bottom and lets the user copy a text, passed
 * URL-encoded in the "shareInfo" intent extra, to the clipboard. All sizes and margins are scaled
 * from the screen width against a 375-unit design width. Clicks are ignored until the entry
 * animation ends, and clicks for which mAntiShake.check returns true are dropped. The close icon
 * or the page background finishes the activity. The copy row shows a confirmation view that a
 * main-looper Handler hides 2500 ms later, and finish clears any pending hide.
 */
package com.lz.localgamedzmysq.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.utils.AppManager;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.LayoutParamsUtil;
import com.lz.localgamedzmysq.utils.ScreenUtils;
import com.lz.localgamedzmysq.utils.ShakeUtils.AntiShake;
import com.lz.localgamedzmysq.utils.StatusBarUtil.StatusBarUtils;

import java.net.URLDecoder;

public class ActivityShare extends Activity implements View.OnClickListener{
    private AntiShake mAntiShake;
    private LinearLayout mLinearDes;
    private String mStringShareInfo;
    /**
     * Stays false until the slide-in animation ends, so onClick drops every click made while the
     * sheet is still moving.
     */
    private boolean mBooleanCanClick;
    /**
     * Drives the delayed hide of the copy confirmation; onClick and finish both remove all of its
     * pending callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_share);
        mAntiShake = new AntiShake();
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Integer scaling from the 375 design width, for example 265 * 1080 / 375 = 763 on a 1080
        // px wide screen, with the fraction truncated.
        int viewHeight = 265 * screenWidth / 375;
        FrameLayout llShare = findViewById(R.id.fl_share);
        LayoutParamsUtil.setLinearLayoutParams(llShare,ViewGroup.LayoutParams.MATCH_PARENT,viewHeight,null);

        Animation animationTranslateToFront = AnimationUtils.loadAnimation(this,R.anim.activity_bottom_in);
        animationTranslateToFront.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clicks are only accepted once the sheet is fully in place.
                mBooleanCanClick = true;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llShare.startAnimation(animationTranslateToFront);

        mStringShareInfo = getIntent().getStringExtra("shareInfo");
        // A missing or empty extra becomes "", so the copy action always has non-null text to put
        // on the clipboard.
        mStringShareInfo = TextUtils.isEmpty(mStringShareInfo)?"":URLDecoder.decode(mStringShareInfo);

        ImageView ivClose = findViewById(R.id.iv_close);
        int closeSize = 57 * screenWidth / 375;
        int desBottom = 45 * screenWidth / 375;
        // desBottom is the same 45-unit value that is later used for the confirmation's bottom
        // margin.
        LayoutParamsUtil.setFrameLayoutParams(ivClose,closeSize,desBottom,null);
        int padddingInt = 19 * screenWidth / 375;
        int padddingSize = 13 * screenWidth / 375;
        ivClose.setPadding(padddingInt,padddingSize,padddingInt,padddingSize);
        TextView appName = findViewById(R.id.tv_share_appname);
        int leftMargin = 75 * screenWidth / 375;
        LayoutParamsUtil.setFrameLayoutParams(appName,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0,leftMargin,0,0});
        appName.setText(SharedPreferencesUtil.getInstance(this).getAppName());
        LinearLayout llPage = findViewById(R.id.ll_page);
        // The close icon and the page background both go through onClick, which finishes the
        // activity for either id.
        ivClose.setOnClickListener(this);
        llPage.setOnClickListener(this);

        // Kept as a field because onClick and the delayed runnable show and hide it after onCreate
        // has returned.
        mLinearDes = findViewById(R.id.ll_success_des);
        LayoutParamsUtil.setFrameLayoutParams(mLinearDes,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0,0,0,desBottom});
        LinearLayout llCopy = findViewById(R.id.ll_copy);
        int copyLeftMargin = 116 * screenWidth / 375;
        LayoutParamsUtil.setFrameLayoutParams(llCopy,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,
                new int[]{0,copyLeftMargin,0,0});
        llCopy.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
    }

    @Override
    public void finish() {
        // Removal from AppManager is wrapped in a try, so a failure there is only printed and
        // super.finish still runs.
        try {
            AppManager.getInstance().removeActivity(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.finish();
        // Must run after super.finish to replace the default exit transition with bottom_silent.
        overridePendingTransition(R.anim.bottom_silent,0);
        if(null != mHandler){
            // Drops a pending hide runnable so it cannot touch the view after the activity has
            // finished.
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Before the entry animation ends, every click is ignored, including close.
        if(!mBooleanCanClick){return;}
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();
        if(id == R.id.iv_close || id == R.id.ll_page){
            finish();
        }else if(id == R.id.ll_copy){
            try {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                if(cmb != null){
                    // The clip has a null label and only carries the decoded share text.
                    cmb.setPrimaryClip(ClipData.newPlainText(null, mStringShareInfo));
                    if (cmb.hasPrimaryClip()) {
                        cmb.getPrimaryClip().getItemAt(0).getText();
                    }
                }
                if(null != mHandler){
                    // Removing the earlier hide restarts the timer on each copy: copies at 0 ms
                    // and 2000 ms hide the view at 4500 ms instead of 2500 ms.
                    mHandler.removeCallbacksAndMessages(null);
                }
                // Stops a fade-in that is still running so the animation restarts cleanly.
                mLinearDes.clearAnimation();
                mLinearDes.setVisibility(View.VISIBLE);
                Animation animationTranslateToRight = AnimationUtils.loadAnimation(ActivityShare.this, R.anim.grid_in);
                // Overrides the duration of grid_in to 50 ms so the confirmation appears almost at
                // once.
                animationTranslateToRight.setDuration(50L);
                mLinearDes.startAnimation(animationTranslateToRight);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(null != mLinearDes){
                            mLinearDes.setVisibility(View.INVISIBLE);
                        }
                    }
                },2500L);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
