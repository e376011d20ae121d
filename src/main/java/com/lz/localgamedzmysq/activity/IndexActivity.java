/*
 * The home screen of a muyu tapping app. A splash layer covers the page while the startup config
 * request and an optional opening ad run, and a separate registration or auto-login request
 * reveals the content page. Each tap, whether from a click or the Handler-driven auto loop, shows
 * fly text, vibrates, plays a sound and persists counters for the selected wish. Wishes live in
 * mListSelectBean, which the adapter shares, and are mirrored to SharedPreferences as JSON after
 * every change. Settings results arrive through onActivityResult and switch between manual and
 * auto modes and among the stop rules. Auto mode starts only once both mBooleanAdComplete and
 * mBooleanHasStartMainPage are true, because the two network paths can finish in either order.
 */
package com.lz.localgamedzmysq.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.reflect.TypeToken;
import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.adapter.SelectItemAdapter;
import com.lz.localgamedzmysq.bean.ClickBean;
import com.lz.localgamedzmysq.bean.SelectItemBean;
import com.lz.localgamedzmysq.bean.StartAppConfigBean;
import com.lz.localgamedzmysq.bean.UserAccountBean;
import com.lz.localgamedzmysq.bean.UserInfoBean;
import com.lz.localgamedzmysq.bean.VipInfoBean;
import com.lz.localgamedzmysq.interfac.IAddWish;
import com.lz.localgamedzmysq.interfac.IOnBtnClick;
import com.lz.localgamedzmysq.interfac.IOnPaySuccess;
import com.lz.localgamedzmysq.interfac.IOnShowAdOrBuyVipStatus;
import com.lz.localgamedzmysq.interfac.IOnWxLoginOrBind;
import com.lz.localgamedzmysq.utils.ApkFile;
import com.lz.localgamedzmysq.utils.AppManager;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.ClickUtil;
import com.lz.localgamedzmysq.utils.DialogUtil;
import com.lz.localgamedzmysq.utils.FloatShowUtil;
import com.lz.localgamedzmysq.utils.GlideUtils.GlideUtil;
import com.lz.localgamedzmysq.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.JsonUtil;
import com.lz.localgamedzmysq.utils.LayoutParamsUtil;
import com.lz.localgamedzmysq.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgamedzmysq.utils.RequestFailStausUtil;
import com.lz.localgamedzmysq.utils.ScreenUtils;
import com.lz.localgamedzmysq.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamedzmysq.utils.ToastUtils;
import com.lz.localgamedzmysq.utils.UserAccountUtil;
import com.lz.localgamedzmysq.utils.VibrateHelp;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdPlayDetailBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.bean.Adids;
import com.lz.lzadutis.utils.AdAndOcpcInitUtil;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;
import com.lz.lzadutis.utils.CalendarUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 首页
 * */
public class IndexActivity extends BaseActivity implements View.OnClickListener, LifecycleObserver {

    /**
     * Copied from the startup config. startMainPage shows the activation overlay only when this
     * equals "1" and the manifest channel id is 1.
     */
    private String force_active;
    /**
     * Stays false until hideSpalshAd runs, so onResume does not call versionCheck while the splash
     * is still covering the screen.
     */
    private boolean canVercheck;
    /**
     * Set once by hideSpalshAd, which makes that method run only once even if both ad callbacks
     * and the network error paths call it. It is also one of the two gates in
     * checkStartAutoTunkMuYu.
     */
    private boolean mBooleanAdComplete;
    /**
     * Set by startMainPage after a successful login response. checkStartAutoTunkMuYu needs it
     * together with mBooleanAdComplete before auto tapping may start.
     */
    private boolean mBooleanHasStartMainPage;
    private FrameLayout mFrameLayoutSplashAdContainer;
    private int mIntScreenHeight;
    private int mIntScreenWidth;
    /**
     * Full screen height plus the status bar height. It is passed to playKpAd so the opening ad
     * can fill the area behind the translucent status bar.
     */
    private int mIntKpAdHeight;
    private FrameLayout mFrameIndexContentPage;
    private ImageView mImageThemeBg;
    private ImageView mImageThemeBottomBg;
    private ImageView mImageMuyu;
    private ImageView mImageMuYuBg;
    private ImageView mImageHeShang;
    private ImageView mImagePauseBtn;
    private ImageView mImageCz;
    private ImageView mImageHead;
    private ImageView mImageHeadVipIcon;
    private ImageView mImageNotLogin;
    private FrameLayout mFrameHeadHasLogin;
    private FrameLayout mFrameSelectPage;
    private ImageView mImageTopWishIcon;
    private TextView mTextTopWish;
    private RecyclerView mRecyclerView;
    private View mViewUpRecycler;
    private SelectItemAdapter mAdapter;
    private FrameLayout mFrameSelectItemsBg;
    private FrameLayout mFrameAddWhish;
    private FrameLayout mFrameShowSelect;
    private FrameLayout mFrameSelectPageContent;
    private FrameLayout mFrameFloat;
    private TextView mTextStopTimeOrCnt;
    private TextView mTextStopDes;
    private ImageView mImageJs;
    private TextView mTextTunkCnt;
    private LinearLayout mLinearSplash;
    private ImageView mImageClear;
    private LinearLayout mLinearCntBg;
    /**
     * Epoch seconds of the last opening-ad display. It is set when the config succeeds and reset
     * each time onAppForeground starts SplashActivity. Zero disables the cooldown check.
     */
    private long mLongLastShowSplashTime;
    /**
     * Cooldown in seconds taken from kp_cd_sec in the config. Zero or less means SplashActivity is
     * never reopened on foreground.
     */
    private long mLongSplashCdSec;
    /**
     * Starts as the app name joined to a download link built from the package name. A successful
     * config replaces it with the server share_text, and the value is handed to MyActivity as the
     * "shareinfo" extra.
     */
    private String mStringShareInfo;

    public String getmStringShareInfo() {
        return mStringShareInfo;
    }

    public boolean ismBooleanIsAutoTunk() {
        return mBooleanIsAutoTunk;
    }

    /**
     * Reports a paused state when the pause button overlay is visible. It also reports paused
     * before the view exists, so callers never see a running state before initView.
     */
    public boolean isAutoTunkStop() {
        return mImagePauseBtn == null || mImagePauseBtn.getVisibility() == View.VISIBLE;
    }

    public String getmStringShow_pay_confirm() {
        return mStringShow_pay_confirm;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);

        initView();
    }

    private void initView() {
        // Screen width drives every proportional size below. Most sizes are design values on a 750
        // or 375 base scaled by the real width.
        mIntScreenHeight = ScreenUtils.getScreenHeight(this);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        // Height for the opening ad container. It adds the status bar because the status bar is
        // made translucent in onResume.
        mIntKpAdHeight = ScreenUtils.getScreenHeight(this) + StatusBarUtils.getStatusBarHeight(this);
        mStringShareInfo = SharedPreferencesUtil.getInstance(this).getAppName() + "：" + "http://www.example/down.aspx?pn=" + getPackageName();

        //默认每次进入的时候
        SharedPreferencesUtil.getInstance(this).setStopIndex(0);
        SharedPreferencesUtil.getInstance(this).setStopCnt(0);
        SharedPreferencesUtil.getInstance(this).setTimeCutDonwIndex(0);
        SharedPreferencesUtil.getInstance(this).setNewVerison("");

        // The first-launch time is written only when nothing is stored yet, as a millisecond
        // string, so later launches keep the original value.
        if (TextUtils.isEmpty(SharedPreferencesUtil.getInstance(this).getFirstInTime())) {
            SharedPreferencesUtil.getInstance(this).setFirstInTime("" + System.currentTimeMillis());
        }

        // A persisted launch counter, incremented once per onCreate of this activity.
        int launchTimes = SharedPreferencesUtil.getInstance(this).getLaunchTimes();
        launchTimes++;
        SharedPreferencesUtil.getInstance(this).setLaunchTimes(launchTimes);

        mFrameLayoutSplashAdContainer = findViewById(R.id.splash_container);
        mLinearSplash = findViewById(R.id.ll_splashad);
        // The splash layer starts visible. hideSpalshAd fades it out and sets it to GONE once the
        // config or the ad finishes.
        mLinearSplash.setVisibility(View.VISIBLE);

        // The fly-text pool must exist before any tap, because showFlyText iterates it to find a
        // detached TextView to reuse.
        mListTextFly = new ArrayList<>();

        mFrameIndexContentPage = findViewById(R.id.fl_index_content_page);
        // The content stays INVISIBLE rather than GONE, so it is still laid out (the muyu frame's
        // global-layout listener needs a real top) while hidden until startMainPage.
        mFrameIndexContentPage.setVisibility(View.INVISIBLE);

        mImageThemeBg = findViewById(R.id.iv_index_bg);
        // Multiplication happens before division to keep integer precision. For a 1080 px wide
        // screen the background is 1630*1080/750 = 2347 px tall.
        LayoutParamsUtil.setFrameLayoutParams(mImageThemeBg, ViewGroup.LayoutParams.MATCH_PARENT, 1630 * mIntScreenWidth / 750, null);

        mImageThemeBottomBg = findViewById(R.id.iv_index_bottom_bg);
        LayoutParamsUtil.setFrameLayoutParams(mImageThemeBottomBg, ViewGroup.LayoutParams.MATCH_PARENT, 780 * mIntScreenWidth / 750, null);

        FrameLayout mFrameTopItem = findViewById(R.id.fl_top_item);
        // Pushes the top row below the status bar plus 23 dp, since the status bar is translucent
        // and overlaps the layout.
        LayoutParamsUtil.setLinearLayoutParams(mFrameTopItem, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, StatusBarUtils.getStatusBarHeight(this) + ScreenUtils.dp2px(this, 23), 0, 0});

        mImageMuyu = findViewById(R.id.iv_index_muyu);
        mImageMuYuBg = findViewById(R.id.iv_index_mybg);
        mImageHeShang = findViewById(R.id.iv_index_heshang);
        mImagePauseBtn = findViewById(R.id.iv_pause);
        final FrameLayout mFrameMuYu = findViewById(R.id.fl_muyu);
        mFrameMuYu.setOnClickListener(this);

        // The muyu frame height is 618/750 of the width. For example, 1080 px wide gives 890 px,
        // and the pause padding and fly-text position are derived from this value.
        final int mesureMuyuHeight = 618 * mIntScreenWidth / 750;
        LayoutParamsUtil.setLinearLayoutParams(mFrameMuYu, ViewGroup.LayoutParams.MATCH_PARENT, mesureMuyuHeight, null);
        // getTop is only meaningful after layout, so the fly-text baseline is computed in the
        // first global-layout pass. The listener removes itself so it runs once.
        mFrameMuYu.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mFrameMuYu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Places fly text 6.1% down from the frame's top. With top 500 and height 890 this
                // is 500 + 54.29, truncated to 554. Until it is set the value is 0, and
                // showFlyText shows nothing.
                mIntFlyTexTopMargin = (int) (mFrameMuYu.getTop() + mesureMuyuHeight * 0.061);
            }
        });

        // The pause icon is 155/750 of the width, and padding expands its bounds to cover the
        // whole muyu frame. At 1080 px: icon 223, side padding (1080-223)/2 = 428, vertical
        // padding (890-223)/2 = 333. While the pause is visible it therefore captures every tap on
        // the frame.
        int pauseBtnWidth = mIntScreenWidth * 155 / 750;
        int marginLeftRight = (mIntScreenWidth - pauseBtnWidth) / 2;
        int marginTopBottom = (mesureMuyuHeight - pauseBtnWidth) / 2;
        mImagePauseBtn.setPadding(marginLeftRight, marginTopBottom, marginLeftRight, marginTopBottom);
        mImagePauseBtn.setOnClickListener(this);

        mImageCz = findViewById(R.id.iv_cz);
        FrameLayout.LayoutParams czFrameLayoutParams = (FrameLayout.LayoutParams) mImageCz.getLayoutParams();
        int czWidth = 23 * mIntScreenWidth / 375;
        int czHeight = 93 * mIntScreenWidth / 375;
        czFrameLayoutParams.width = czWidth;
        czFrameLayoutParams.height = czHeight;
        czFrameLayoutParams.leftMargin = 233 * mIntScreenWidth / 375;
        czFrameLayoutParams.topMargin = 52 * mIntScreenWidth / 375;
        mImageCz.setLayoutParams(czFrameLayoutParams);
        // Pivot at the bottom centre, so rotating the hammer swings it about its base instead of
        // its middle.
        mImageCz.setPivotX(czWidth * 0.5f);
        mImageCz.setPivotY(czHeight);

        // -60 degrees is the resting angle. The auto animation swings between -60 and -70, and
        // cancleAutoTunkMuYu puts it back to -60.
        mImageCz.setRotation(-60);


        mImageHead = findViewById(R.id.iv_head);
        mImageHeadVipIcon = findViewById(R.id.iv_head_vip_icon);
        mImageNotLogin = findViewById(R.id.iv_tx_not_login);

        mFrameHeadHasLogin = findViewById(R.id.fl_has_login);
        FrameLayout mFrameHead = findViewById(R.id.fl_head);

        mFrameHead.setOnClickListener(this);
        ImageView mImageSetting = findViewById(R.id.iv_setting);
        mImageSetting.setOnClickListener(this);

        mListSelectBean = new ArrayList<>();
        mFrameShowSelect = findViewById(R.id.fl_show_select);
        mFrameShowSelect.setOnClickListener(this);

        mTextTopWish = findViewById(R.id.tv_top_whish);
        mImageTopWishIcon = findViewById(R.id.iv_top_whish_icon);

        // Restores the persisted wishes. The first one marked selected becomes mCurrentSelected
        // and the top label. If none is marked, mCurrentSelected stays null and taps do not change
        // any wish count.
        String stringWishData = SharedPreferencesUtil.getInstance(this).getWhishData();
        if (!TextUtils.isEmpty(stringWishData)) {
            // Gson parses the stored JSON into a list that is then copied into mListSelectBean.
            // The same list instance is later handed to the adapter, so it must be changed in
            // place and never reassigned.
            List<SelectItemBean> tempList = mGson.fromJson(stringWishData, new TypeToken<List<SelectItemBean>>() {
            }.getType());
            mListSelectBean.addAll(tempList);
            for (SelectItemBean bean : tempList) {
                if (bean.isSelected()) {
                    mCurrentSelected = bean;
                    mTextTopWish.setText(bean.getText());
                    break;
                }
            }
        } else {
            setDefaultWishItems();
        }

        mFrameSelectPage = findViewById(R.id.fl_select_page);

        mFrameSelectPage.setOnClickListener(this);
        mFrameSelectPageContent = findViewById(R.id.fl_select_page_content);
        FrameLayout mFrameSelectPageContentWhole = findViewById(R.id.fl_select_page_content_whole);
        LayoutParamsUtil.setFrameLayoutParams(mFrameSelectPageContentWhole, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, StatusBarUtils.getStatusBarHeight(this) + ScreenUtils.dp2px(this, 80), 0, 0});
        mRecyclerView = findViewById(R.id.recyclerview);
        mViewUpRecycler = findViewById(R.id.view_up_recycler);
        mViewUpRecycler.setOnClickListener(this);

        LayoutParamsUtil.setFrameLayoutParams(mRecyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, ScreenUtils.dp2px(this, 12), 0, 0});
        mFrameSelectItemsBg = findViewById(R.id.fl_select_items_bg);
        mFrameAddWhish = findViewById(R.id.fl_add_whish);
        mFrameAddWhish.setOnClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives mListSelectBean itself. Every add, remove and reload below mutates
        // that list and then notifies the adapter.
        mAdapter = new SelectItemAdapter(this, R.layout.view_item_select, mListSelectBean);
        mRecyclerView.setAdapter(mAdapter);

        mFrameFloat = findViewById(R.id.fl_float);

        mTextStopTimeOrCnt = findViewById(R.id.tv_stop_time_or_cnt);
        mTextStopDes = findViewById(R.id.tv_stop_des);
        mTextStopDes.setVisibility(View.INVISIBLE);
        mTextStopTimeOrCnt.setVisibility(View.INVISIBLE);
        mImageJs = findViewById(R.id.iv_js);

        mTextTunkCnt = findViewById(R.id.tv_tunk_cnt);
        // Shows the restored count of the selected wish. With defaults or no selection the label
        // keeps its layout text.
        if (mCurrentSelected != null) {
            mTextTunkCnt.setText("" + mCurrentSelected.getTunkCnt());
        }
        mImageClear = findViewById(R.id.iv_clear);
        mImageClear.setOnClickListener(this);

        mLinearCntBg = findViewById(R.id.ll_index_cnt_bg);

        ImageView mImageVipCz = findViewById(R.id.iv_czvip);
        mImageVipCz.setOnClickListener(this);

        // Startup work waits for privacy consent. Code 0 in params[0] accepts and calls
        // doAfterYinsi, and code 1 opens a second dialog, then a third. Declining the third dialog
        // leads to no further call, so no config or login request is made and the splash stays up.
        if (!SharedPreferencesUtil.getInstance(this).getHasShowysxy()) {
            DialogUtil.getInstance().showYinSiXieYiDialog(this, new IOnBtnClick() {
                @Override
                public void onClick(Object... params) {
                    if (0 == (int) params[0]) {
                        doAfterYinsi();
                    } else if (1 == (int) params[0]) {

                        DialogUtil.getInstance().showDisagreeYinsiXieYiDialog(IndexActivity.this, new IOnBtnClick() {
                            @Override
                            public void onClick(Object... params) {
                                if (0 == (int) params[0]) {
                                    doAfterYinsi();
                                } else if (1 == (int) params[0]) {

                                    DialogUtil.getInstance().showDisagreeYinsiXieYiDialogAgain(IndexActivity.this, new IOnBtnClick() {
                                        @Override
                                        public void onClick(Object... params) {
                                            if (0 == (int) params[0]) {
                                                doAfterYinsi();
                                            }
                                        }
                                    });
                                }
                            }
                        });


                    }
                }
            });
        } else {
            doAfterYinsi();
        }
    }

    /**
     * Maps skin index 0, 1 or 2 to image and colour resources. Any other index changes nothing.
     * Indices 0 and 1 share text colours and the selector background and differ only in the
     * images.
     */
    private void setSkinTheme(int intSkinIndex) {
        if (0 == intSkinIndex) {
            mImageThemeBg.setImageResource(R.mipmap.hs_bg1);
            mImageThemeBottomBg.setImageResource(R.mipmap.hs_mask1);
            mImageMuyu.setImageResource(R.mipmap.hs_my1);
            mImageMuYuBg.setImageResource(R.mipmap.hs_shadow1);
            mImageHeShang.setImageResource(R.mipmap.hs_br1);
            mTextStopTimeOrCnt.setTextColor(Color.parseColor("#515158"));
            mTextStopTimeOrCnt.getPaint().setFakeBoldText(true);
            mTextStopDes.setTextColor(Color.parseColor("#8f92a1"));
            mImageJs.setImageResource(R.mipmap.js_icon_1);
            mImageClear.setImageResource(R.mipmap.sx_icon11);
            mLinearCntBg.setBackgroundResource(R.drawable.bg_index_cnt1);

            mFrameShowSelect.setBackgroundResource(R.drawable.bg_index_select1);
            mTextTopWish.setTextColor(Color.parseColor("#b89355"));
            mImageCz.setImageResource(R.mipmap.hs_cz1);
        }
        if (1 == intSkinIndex) {
            mImageThemeBg.setImageResource(R.mipmap.hs_bg2);
            mImageThemeBottomBg.setImageResource(R.mipmap.hs_mask2);
            mImageMuyu.setImageResource(R.mipmap.hs_my2);
            mImageMuYuBg.setImageResource(R.mipmap.hs_shadow2);
            mImageHeShang.setImageResource(R.mipmap.hs_br2);

            mTextStopTimeOrCnt.setTextColor(Color.parseColor("#515158"));
            mTextStopTimeOrCnt.getPaint().setFakeBoldText(true);
            mTextStopDes.setTextColor(Color.parseColor("#8f92a1"));
            mImageJs.setImageResource(R.mipmap.js_icon_1);
            mImageClear.setImageResource(R.mipmap.sx_icon11);
            mLinearCntBg.setBackgroundResource(R.drawable.bg_index_cnt1);

            mFrameShowSelect.setBackgroundResource(R.drawable.bg_index_select1);
            mTextTopWish.setTextColor(Color.parseColor("#b89355"));
            mImageCz.setImageResource(R.mipmap.hs_cz2);
        }
        if (2 == intSkinIndex) {
            mImageThemeBg.setImageResource(R.mipmap.hs_bg3);
            mImageThemeBottomBg.setImageResource(R.mipmap.hs_mask3);
            mImageMuyu.setImageResource(R.mipmap.hs_my3);
            // Skin 2 uses its own shadow resource and, below, the darker selector background with
            // a lighter label colour, matching what hideSelectItems restores for index 2.
            mImageMuYuBg.setImageResource(R.mipmap.hs_shadow3_empty);
            mImageHeShang.setImageResource(R.mipmap.hs_br3);

            mTextStopTimeOrCnt.setTextColor(Color.parseColor("#515158"));
            mTextStopTimeOrCnt.getPaint().setFakeBoldText(true);
            mTextStopDes.setTextColor(Color.parseColor("#8f92a1"));
            mImageJs.setImageResource(R.mipmap.js_icon_1);
            mImageClear.setImageResource(R.mipmap.sx_icon11);
            mLinearCntBg.setBackgroundResource(R.drawable.bg_index_cnt1);

            mFrameShowSelect.setBackgroundResource(R.drawable.bg_index_select2);
            mTextTopWish.setTextColor(Color.parseColor("#e0c79a"));
            mImageCz.setImageResource(R.mipmap.hs_cz3);

        }
    }

    /**
     * Appends four default wishes and marks the first as selected. It does not clear the list, so
     * callers that replace data must clear it first, as unRegisterData does.
     */
    private void setDefaultWishItems() {
        // timeSample acts as each wish's identity in selectItem. Adding 0 to 3 to one timestamp
        // keeps the four defaults distinct even though they are created in the same millisecond.
        long timeSaple = System.currentTimeMillis();
        SelectItemBean bean1 = new SelectItemBean();
        bean1.setTimeSample(timeSaple);
        bean1.setText("逢考必过");
        bean1.setSelected(true);
        bean1.setTunkCnt(0);
        mListSelectBean.add(bean1);

        SelectItemBean bean2 = new SelectItemBean();
        bean2.setTimeSample(timeSaple + 1);
        bean2.setText("早日上岸");
        bean2.setSelected(false);
        bean2.setTunkCnt(0);
        mListSelectBean.add(bean2);

        SelectItemBean bean3 = new SelectItemBean();
        bean3.setTimeSample(timeSaple + 2);
        bean3.setText("一夜暴富");
        bean3.setSelected(false);
        bean3.setTunkCnt(0);
        mListSelectBean.add(bean3);

        SelectItemBean bean4 = new SelectItemBean();
        bean4.setTimeSample(timeSaple + 3);
        bean4.setText("升职加薪");
        bean4.setSelected(false);
        bean4.setTunkCnt(0);
        mListSelectBean.add(bean4);
        mCurrentSelected = bean1;
        mTextTopWish.setText(bean1.getText());
        // Persists the defaults immediately, so showSelectItems, which needs stored JSON, can open
        // the list on the next tap.
        SharedPreferencesUtil.getInstance(IndexActivity.this).setWhishData(mGson.toJson(mListSelectBean));
    }

    /**
     * Runs only after privacy consent. It stores the device's Android ID, initialises the ad SDKs,
     * then starts the config request that later hides the splash.
     */
    private void doAfterYinsi() {
        //获取android id
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        SharedPreferencesUtil.getInstance(this).setAnZhuoid(androidId);

        //初始化广告和ocpc
        AdAndOcpcInitUtil.initAdSdks(this);

        getAppConfig();
    }

    /**
     * Posts the getAppConfig action. An empty or unparsable result, a network failure or a
     * non-zero status hides the splash without an ad. On the success paths shown, loadUser is
     * called afterwards, so login starts whether or not an ad plays.
     */
    private void getAppConfig() {
        HashMap<String, String> configMap = new HashMap<>();
        configMap.put("action", "getAppConfig");
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//webservice/config/appConfig.ashx", configMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    hideSpalshAd();
                    loadUser();
                    return;
                }
                // A Gson result of null (for example, a body of "null") is treated like an empty
                // response.
                StartAppConfigBean configBean = mGson.fromJson(result, StartAppConfigBean.class);
                if (configBean == null) {
                    hideSpalshAd();
                    loadUser();
                    return;
                }
                int status = configBean.getStatus();
                if (status == 0) {

                    String aw_plat_cfg = configBean.getAw_plat_cfg();
                    String kp_plat_cfg = configBean.getKp_plat_cfg();
                    String qp_plat_cfg = configBean.getQp_plat_cfg();
                    String cp_plat_cfg = configBean.getCp_plat_cfg();
                    String csj_aw_codeid = configBean.getCsj_aw_codeid();
                    String csj_kp_codeid = configBean.getCsj_kp_codeid();
                    String csj_qp_codeid = configBean.getCsj_qp_codeid();
                    String csj_cp_codeid = configBean.getCsj_cp_codeid();
                    String gdt_aw_codeid = configBean.getGdt_aw_codeid();
                    String gdt_kp_codeid = configBean.getGdt_kp_codeid();
                    String gdt_qp_codeid = configBean.getGdt_qp_codeid();
                    String gdt_cp_codeid = configBean.getGdt_cp_codeid();
                    String csj_xxl_codeid = configBean.getCsj_xxl_codeid();
                    force_active = configBean.getForce_active();
                    mStringShow_pay_confirm = configBean.getShow_pay_confirm();

                    // mIntForce_vip_value keeps 0, which disables the forced purchase in onClick,
                    // unless the server sends a value. A non-numeric value makes parseInt throw
                    // out of requestSuccess.
                    String strForce_vip_value = configBean.getForce_vip_value();
                    if (!TextUtils.isEmpty(strForce_vip_value)) {
                        mIntForce_vip_value = Integer.parseInt(strForce_vip_value);
                    }

                    mStringShareInfo = configBean.getShare_text();

                    // Null becomes "" so the stored feed-ad id is never null.
                    csj_xxl_codeid = TextUtils.isEmpty(csj_xxl_codeid) ? "" : csj_xxl_codeid;
                    LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setCsjXxlId(csj_xxl_codeid);


                    mLongSplashCdSec = configBean.getKp_cd_sec();
                    // The process-wide lifecycle observer is added only after a successful config,
                    // so onAppForeground only has cooldown values to check once a config has
                    // arrived. onDestroy removes it.
                    ProcessLifecycleOwner.get().getLifecycle().addObserver(IndexActivity.this);

                    // Reward-type config. Entries whose plat is not csj, gdt or lz are dropped
                    // first, and the filtered JSON string is compared with the stored copy. The
                    // "jl" entries in the shared play list are rebuilt only when it changed, so
                    // unchanged config keeps the existing hasPlayCount progress.
                    if (!TextUtils.isEmpty(aw_plat_cfg)) {

                        // The config arrives URL-encoded and is decoded before being parsed as a
                        // JSON array. A malformed array throws JSONException out of
                        // requestSuccess.
                        JSONArray jsonArray = new JSONArray(URLDecoder.decode(aw_plat_cfg));
                        JSONArray jsonArrayTemp = new JSONArray();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String plat = "";
                            if (jsonObject.has("plat")) {
                                plat = jsonObject.getString("plat");
                            }
                            if ("csj".equals(plat) || "gdt".equals(plat) || "lz".equals(plat)) {
                                jsonArrayTemp.put(jsonObject);
                            }
                        }
                        //不相等就说明配置改变了
                        String aw_plat_cfgFilter = jsonArrayTemp.toString();
                        String origAw_plat_cfg = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowJlConfigRelease();
                        if (TextUtils.isEmpty(origAw_plat_cfg) || !origAw_plat_cfg.equals(aw_plat_cfgFilter)) {

                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowJlConfigRelease(aw_plat_cfgFilter);
                            //从本地获取原来的配置
                            String adShowConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                            ArrayList<AdPlayDetailBean> configListTemp = null;
                            if (!TextUtils.isEmpty(adShowConfig)) {
                                configListTemp = mGson.fromJson(adShowConfig, new TypeToken<List<AdPlayDetailBean>>() {
                                }.getType());
                            } else {
                                configListTemp = new ArrayList<>();
                            }
                            if (configListTemp != null && configListTemp.size() > 0) {
                                for (int i = 0; i < configListTemp.size(); i++) {
                                    AdPlayDetailBean adPlayDetailBean = configListTemp.get(i);
                                    if (adPlayDetailBean != null && "jl".equals(adPlayDetailBean.getType())) {
                                        // After removing index i the next item shifts into i, so
                                        // i-- makes the loop look at it. For [jl, kp, jl]: remove
                                        // at 0 gives [kp, jl] and i returns to 0, kp is kept, then
                                        // jl at 1 is removed, leaving [kp].
                                        configListTemp.remove(i);
                                        i--;
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(aw_plat_cfg)) {
                                // Rebuilding reads the unfiltered array again, but the continue on
                                // an unknown plat skips the same entries the filter dropped.
                                JSONArray awPlatJsonArray = new JSONArray(URLDecoder.decode(aw_plat_cfg));
                                for (int i = 0; i < awPlatJsonArray.length(); i++) {
                                    JSONObject jsonObject = awPlatJsonArray.getJSONObject(i);
                                    if (jsonObject != null) {
                                        String plat = "";
                                        if (jsonObject.has("plat")) {
                                            plat = jsonObject.getString("plat");
                                        }
                                        // A missing cnt gives a target play count of 0. Every
                                        // rebuilt entry starts with zero plays and orientation 1.
                                        int cnt = 0;
                                        if (jsonObject.has("cnt")) {
                                            cnt = jsonObject.getInt("cnt");
                                        }
                                        AdPlayDetailBean adPlayDetailBean = new AdPlayDetailBean();
                                        adPlayDetailBean.setTargetPlayCount(cnt);
                                        adPlayDetailBean.setHasPlayCount(0);
                                        adPlayDetailBean.setType("jl");
                                        adPlayDetailBean.setOritation(1);

                                        if ("csj".equals(plat)) {
                                            // Short config names become the plat values the ad
                                            // library's play list uses: csj becomes plat_csj, gdt
                                            // becomes plat_gdt and lz becomes plat_lz.
                                            adPlayDetailBean.setPlat("plat_csj");
                                        } else if ("gdt".equals(plat)) {
                                            adPlayDetailBean.setPlat("plat_gdt");
                                        } else if ("lz".equals(plat)) {
                                            adPlayDetailBean.setPlat("plat_lz");
                                        } else {
                                            continue;
                                        }
                                        //保存到列表中
                                        configListTemp.add(adPlayDetailBean);
                                    }
                                }
                            }
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(configListTemp));
                        }
                    }

                    // Opening-ad config, handled like the reward block but on entries typed "kp",
                    // with its own stored copy for change detection.
                    if (!TextUtils.isEmpty(kp_plat_cfg)) {
                        JSONArray jsonArray = new JSONArray(URLDecoder.decode(kp_plat_cfg));
                        JSONArray jsonArrayTemp = new JSONArray();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String plat = "";
                            if (jsonObject.has("plat")) {
                                plat = jsonObject.getString("plat");
                            }
                            if ("csj".equals(plat) || "gdt".equals(plat) || "lz".equals(plat)) {
                                jsonArrayTemp.put(jsonObject);
                            }
                        }
                        //不相等就说明配置改变了
                        String kp_plat_cfgFilter = jsonArrayTemp.toString();
                        String origKp_plat_cfg = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowKpConfigRelease();
                        if (TextUtils.isEmpty(origKp_plat_cfg) || !origKp_plat_cfg.equals(kp_plat_cfgFilter)) {
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowKpConfigRelease(kp_plat_cfgFilter);

                            //从本地获取原来的配置
                            String adShowConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                            ArrayList<AdPlayDetailBean> configListTemp = null;
                            if (!TextUtils.isEmpty(adShowConfig)) {
                                configListTemp = mGson.fromJson(adShowConfig, new TypeToken<List<AdPlayDetailBean>>() {
                                }.getType());
                            } else {
                                configListTemp = new ArrayList<>();
                            }
                            if (configListTemp != null && configListTemp.size() > 0) {
                                for (int i = 0; i < configListTemp.size(); i++) {
                                    AdPlayDetailBean adPlayDetailBean = configListTemp.get(i);
                                    if (adPlayDetailBean != null && "kp".equals(adPlayDetailBean.getType())) {
                                        configListTemp.remove(i);
                                        i--;
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(kp_plat_cfg)) {
                                JSONArray awPlatJsonArray = new JSONArray(URLDecoder.decode(kp_plat_cfg));
                                for (int i = 0; i < awPlatJsonArray.length(); i++) {
                                    JSONObject jsonObject = awPlatJsonArray.getJSONObject(i);
                                    if (jsonObject != null) {
                                        String plat = "";
                                        if (jsonObject.has("plat")) {
                                            plat = jsonObject.getString("plat");
                                        }
                                        int cnt = 0;
                                        if (jsonObject.has("cnt")) {
                                            cnt = jsonObject.getInt("cnt");
                                        }
                                        AdPlayDetailBean adPlayDetailBean = new AdPlayDetailBean();
                                        adPlayDetailBean.setTargetPlayCount(cnt);
                                        adPlayDetailBean.setHasPlayCount(0);
                                        adPlayDetailBean.setType("kp");
                                        adPlayDetailBean.setOritation(1);

                                        if ("csj".equals(plat)) {
                                            adPlayDetailBean.setPlat("plat_csj");
                                        } else if ("gdt".equals(plat)) {
                                            adPlayDetailBean.setPlat("plat_gdt");
                                        } else if ("lz".equals(plat)) {
                                            adPlayDetailBean.setPlat("plat_lz");
                                        } else {
                                            continue;
                                        }
                                        //保存到列表中
                                        configListTemp.add(adPlayDetailBean);
                                    }
                                }
                            }
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(configListTemp));
                        }
                    }

                    // Full-screen config, handled like the reward block but on entries typed "qp".
                    if (!TextUtils.isEmpty(qp_plat_cfg)) {
                        JSONArray jsonArray = new JSONArray(URLDecoder.decode(qp_plat_cfg));
                        JSONArray jsonArrayTemp = new JSONArray();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            String plat = "";
                            if (jsonObject.has("plat")) {
                                plat = jsonObject.getString("plat");
                            }
                            if ("csj".equals(plat) || "gdt".equals(plat) || "lz".equals(plat)) {
                                jsonArrayTemp.put(jsonObject);
                            }
                        }
                        //不相等就说明配置改变了
                        String qp_plat_cfgFilter = jsonArrayTemp.toString();
                        String origQp_plat_cfg = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowQpConfigRelease();
                        if (TextUtils.isEmpty(origQp_plat_cfg) || !origQp_plat_cfg.equals(qp_plat_cfgFilter)) {

                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowQpConfigRelease(qp_plat_cfgFilter);

                            //从本地获取原来的配置
                            String adShowConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                            ArrayList<AdPlayDetailBean> configListTemp = null;
                            if (!TextUtils.isEmpty(adShowConfig)) {
                                configListTemp = mGson.fromJson(adShowConfig, new TypeToken<List<AdPlayDetailBean>>() {
                                }.getType());
                            } else {
                                configListTemp = new ArrayList<>();
                            }
                            if (configListTemp != null && configListTemp.size() > 0) {
                                for (int i = 0; i < configListTemp.size(); i++) {
                                    AdPlayDetailBean adPlayDetailBean = configListTemp.get(i);
                                    if (adPlayDetailBean != null && "qp".equals(adPlayDetailBean.getType())) {
                                        configListTemp.remove(i);
                                        i--;
                                    }
                                }
                            }

                            if (!TextUtils.isEmpty(qp_plat_cfg)) {
                                JSONArray awPlatJsonArray = new JSONArray(URLDecoder.decode(qp_plat_cfg));
                                for (int i = 0; i < awPlatJsonArray.length(); i++) {
                                    JSONObject jsonObject = awPlatJsonArray.getJSONObject(i);
                                    if (jsonObject != null) {
                                        String plat = "";
                                        if (jsonObject.has("plat")) {
                                            plat = jsonObject.getString("plat");
                                        }
                                        int cnt = 0;
                                        if (jsonObject.has("cnt")) {
                                            cnt = jsonObject.getInt("cnt");
                                        }
                                        AdPlayDetailBean adPlayDetailBean = new AdPlayDetailBean();
                                        adPlayDetailBean.setTargetPlayCount(cnt);
                                        adPlayDetailBean.setHasPlayCount(0);
                                        adPlayDetailBean.setType("qp");
                                        adPlayDetailBean.setOritation(1);

                                        if ("csj".equals(plat)) {
                                            adPlayDetailBean.setPlat("plat_csj");
                                        } else if ("gdt".equals(plat)) {
                                            adPlayDetailBean.setPlat("plat_gdt");
                                        } else if ("lz".equals(plat)) {
                                            adPlayDetailBean.setPlat("plat_lz");
                                        } else {
                                            continue;
                                        }
                                        //保存到列表中
                                        configListTemp.add(adPlayDetailBean);
                                    }
                                }
                            }
                            LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(configListTemp));
                        }
                    }

                    // Interstitial config is handled differently. Its change check compares the
                    // raw encoded string without filtering, it runs even when the string is empty
                    // (which just removes all "cp" entries), and only csj and gdt are accepted
                    // because there is no lz branch.
                    String origCp_plat_cfg = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowCpConfigRelease();
                    if (TextUtils.isEmpty(origCp_plat_cfg) || !origCp_plat_cfg.equals(cp_plat_cfg)) {
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowCpConfigRelease(cp_plat_cfg);
                        //从本地获取原来的配置
                        String adShowConfig = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowConfig();
                        ArrayList<AdPlayDetailBean> configListTemp = null;
                        if (!TextUtils.isEmpty(adShowConfig)) {
                            configListTemp = mGson.fromJson(adShowConfig, new TypeToken<List<AdPlayDetailBean>>() {
                            }.getType());
                        } else {
                            configListTemp = new ArrayList<>();
                        }
                        if (configListTemp != null && configListTemp.size() > 0) {
                            for (int i = 0; i < configListTemp.size(); i++) {
                                AdPlayDetailBean adPlayDetailBean = configListTemp.get(i);
                                if (adPlayDetailBean != null && "cp".equals(adPlayDetailBean.getType())) {
                                    configListTemp.remove(i);
                                    i--;
                                }
                            }
                        }

                        if (!TextUtils.isEmpty(cp_plat_cfg)) {
                            // The raw encoded string has already been stored for the next
                            // comparison, so the variable can now be replaced by its decoded form.
                            cp_plat_cfg = URLDecoder.decode(cp_plat_cfg);
                            JSONArray awPlatJsonArray = new JSONArray(cp_plat_cfg);
                            for (int i = 0; i < awPlatJsonArray.length(); i++) {
                                JSONObject jsonObject = awPlatJsonArray.getJSONObject(i);
                                if (jsonObject != null) {
                                    String plat = "";
                                    if (jsonObject.has("plat")) {
                                        plat = jsonObject.getString("plat");
                                    }
                                    int cnt = 0;
                                    if (jsonObject.has("cnt")) {
                                        cnt = jsonObject.getInt("cnt");
                                    }
                                    AdPlayDetailBean adPlayDetailBean = new AdPlayDetailBean();
                                    adPlayDetailBean.setTargetPlayCount(cnt);
                                    adPlayDetailBean.setHasPlayCount(0);
                                    adPlayDetailBean.setType("cp");
                                    adPlayDetailBean.setOritation(1);

                                    if ("csj".equals(plat)) {
                                        adPlayDetailBean.setPlat("plat_csj");
                                    } else if ("gdt".equals(plat)) {
                                        adPlayDetailBean.setPlat("plat_gdt");
                                    } else {
                                        continue;
                                    }
                                    //保存到列表中
                                    configListTemp.add(adPlayDetailBean);
                                }
                            }
                        }
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowConfig(mGson.toJson(configListTemp));
                    }

                    String origCodeIds = LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).getAdShowIds();
                    // The eight code ids joined into one string act as a change fingerprint. When
                    // it differs from the stored value, or nothing is stored, the ids are packed
                    // into an Adids object and saved as JSON under the same key.
                    String sumOfIds = csj_aw_codeid + csj_kp_codeid + gdt_aw_codeid + gdt_kp_codeid + csj_qp_codeid + csj_cp_codeid + gdt_qp_codeid + gdt_cp_codeid;
                    if (TextUtils.isEmpty(origCodeIds) || !origCodeIds.equals(sumOfIds)) {
                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowIds(sumOfIds);
                        Adids adids = new Adids();
                        adids.setCsj_aw_codeid(csj_aw_codeid);
                        adids.setCsj_kp_codeid(csj_kp_codeid);
                        adids.setGdt_aw_codeid(gdt_aw_codeid);
                        adids.setGdt_kp_codeid(gdt_kp_codeid);
                        adids.setCsj_qp_codeid(csj_qp_codeid);
                        adids.setCsj_cp_codeid(csj_cp_codeid);
                        adids.setGdt_qp_codeid(gdt_qp_codeid);
                        adids.setGdt_cp_codeid(gdt_cp_codeid);

                        LzAdAndOcpcSharedPreferencesUtil.getInstance(IndexActivity.this).setAdShowIds(mGson.toJson(adids));
                    }

                    // Starts the cooldown clock in seconds at the moment the opening ad is
                    // requested.
                    mLongLastShowSplashTime = System.currentTimeMillis() / 1000;

                    // VIP users skip the opening ad and the splash is hidden at once. For other
                    // users, success and failure of the ad both hide it.
                    if (UserAccountUtil.canUseVip(IndexActivity.this)) {
                        hideSpalshAd();
                    } else {
                        AdPlayUtil.getInstance(IndexActivity.this)
                                .playKpAd(IndexActivity.this, mFrameLayoutSplashAdContainer
                                        , mIntScreenWidth, mIntKpAdHeight, new AdPlayUtil.AdPlayStatus() {
                                            @Override
                                            public void playSuccess(AdSuccessBean adSuccessBean) {
                                                hideSpalshAd();
                                                if (adSuccessBean != null) {
                                                    String codeid = adSuccessBean.getCodeid();
                                                    String type = adSuccessBean.getType();
                                                    int clickCnt = adSuccessBean.getClickCnt();

                                                    // Reports the shown ad under the scene "kp1" with
                                                    // the ad type, code id and the number of clicks the
                                                    // ad library counted.
                                                    GameActionUpLoadUtil.submitAdAction(IndexActivity.this, "kp1", type, codeid, clickCnt);
                                                }
                                            }

                                            @Override
                                            public void playFailed(AdErrorBean adErrorBean) {
                                                hideSpalshAd();
                                            }

                                            @Override
                                            public void playShow(AdShowBean adShowBean) {

                                            }
                                        });

                    }

                } else {
                    hideSpalshAd();
                }
                // Reached after the status branch whatever the ad does, so login runs alongside
                // the ad. The opening ad and startMainPage can then complete in either order.
                loadUser();
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                hideSpalshAd();
                loadUser();
            }
        });

    }

    @Override
    protected void onDestroy() {
        // The observer must be removed here because the process lifecycle owner lives longer than
        // this activity and would otherwise keep calling into it.
        ProcessLifecycleOwner.get().getLifecycle().removeObserver(this);
        super.onDestroy();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackground() {
        Log.e("test", "LifecycleChecker onAppBackground ON_STOP");
    }

    /**
     * Called when the whole app process comes to the foreground. For non-VIP users it reopens
     * SplashActivity once the cooldown has passed. Example: last display 1000 s and cooldown 300
     * s: at 1299 nothing happens, at 1300 the splash starts and the baseline becomes 1300.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForeground() {
        if (UserAccountUtil.canUseVip(this)) {
            return;
        }
        Log.e("test", "LifecycleChecker onAppForeground ON_START");

        long currentTime = System.currentTimeMillis() / 1000;
        if (mLongLastShowSplashTime > 0 & mLongSplashCdSec > 0) {
            long needStartSpalshTime = mLongLastShowSplashTime + mLongSplashCdSec;
            if (currentTime >= needStartSpalshTime) {
                mLongLastShowSplashTime = currentTime;
                startActivity(new Intent(IndexActivity.this, SplashActivity.class));
            }
        }
    }

    /**
     * Callers include the ad callbacks, every config failure path and the VIP branch. The flag
     * makes the fade-out, the version check and the auto-start attempt happen only on the first
     * call.
     */
    private void hideSpalshAd() {
        if (mBooleanAdComplete) {
            return;
        }
        mBooleanAdComplete = true;
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.splash_out);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mLinearSplash.setVisibility(View.GONE);
                // Views are cleared only after the fade animation ends, so the ad stays visible
                // while it fades and its views are released afterwards.
                mFrameLayoutSplashAdContainer.removeAllViews();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mLinearSplash.startAnimation(animation);
        // Setting canVercheck lets later onResume calls repeat the version check.
        // checkStartAutoTunkMuYu starts auto mode here only if login already opened the main page.
        canVercheck = true;
        versionCheck();
        checkStartAutoTunkMuYu();
    }

    /**
     * Chooses registration when no user id or token is stored and auto-login otherwise. Both are
     * posted without parameters.
     */
    private void loadUser() {
        String userid = SharedPreferencesUtil.getInstance(this).getUserid();
        String token = SharedPreferencesUtil.getInstance(this).getToken();
        String url = "https://app.example//webservice/base/UserReg.ashx";
        if (!TextUtils.isEmpty(userid) && !TextUtils.isEmpty(token)) {
            url = "https://app.example//webservice/base/AutoLogin.ashx";
        }
        HttpUtil.getInstance().postFormRequest(this, url, null, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                UserAccountBean userAccountBean = mGson.fromJson(result, UserAccountBean.class);
                if (userAccountBean == null) {
                    return;
                }
                int status = userAccountBean.getStatus();
                if (status == 0) {
                    String server_userid = userAccountBean.getUserid();
                    String server_token = userAccountBean.getToken();
                    // An empty server user id keeps the stored one. The token is written even if
                    // empty, so a later launch with an empty token goes back to registration.
                    if (!TextUtils.isEmpty(server_userid)) {
                        SharedPreferencesUtil.getInstance(IndexActivity.this).setUserid(server_userid);
                    }
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setToken(server_token);

                    // startMainPage runs on every successful response, including the retry from
                    // the WeChat login callback when the first load failed. mBoolenLoadSuccess is
                    // set afterwards and makes onResume refresh the profile area.
                    startMainPage();
                    mBoolenLoadSuccess = true;
                    // Only a WeChat-logged-in account shows the avatar frame and fetches profile
                    // and VIP data. Other accounts see the not-logged-in image.
                    if (SharedPreferencesUtil.getInstance(IndexActivity.this).getIsWxLogin()) {
                        mFrameHeadHasLogin.setVisibility(View.VISIBLE);
                        mImageNotLogin.setVisibility(View.INVISIBLE);
                        getUserData();
                        getUserVipData();

                    } else {
                        mFrameHeadHasLogin.setVisibility(View.INVISIBLE);
                        mImageNotLogin.setVisibility(View.VISIBLE);
                    }

                } else {
                    // A non-zero status is passed to RequestFailStausUtil with the raw body. In
                    // that case the content page stays invisible.
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A network failure only shows a toast. No retry is scheduled, and the content
                // page stays hidden.
                ToastUtils.showShortToast("请检查当前网络!");
            }
        });
    }

    /**
     * Shows the content, applies the saved skin, tries to start auto tapping and decides on the
     * activation overlay. It then fetches the quota config used when adding wishes.
     */
    private void startMainPage() {
        mBooleanHasStartMainPage = true;
        boolean isPcdd = false;
        try {
            // Reads the integer PCDD_CHANNEL_ID from manifest meta-data. Any exception, for
            // example when meta-data is null, is caught and leaves isPcdd false.
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            int channelId = appInfo.metaData.getInt("PCDD_CHANNEL_ID");
            if (channelId == 1) {
                isPcdd = "1".equals(force_active);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFrameIndexContentPage.setVisibility(View.VISIBLE);

        int skinIndex = SharedPreferencesUtil.getInstance(this).getSkinIndex();
        setSkinTheme(skinIndex);

        checkStartAutoTunkMuYu();
        final FrameLayout mFrameJihuo = findViewById(R.id.fl_jihuo);
        ImageView mImageJihuo = findViewById(R.id.iv_jihuo);
        LayoutParamsUtil.setFrameLayoutParams(mImageJihuo, mIntScreenWidth, 446 * mIntScreenWidth / 750, null);

        // The activation overlay appears only for channel 1 with force_active "1" and only until
        // it is tapped once. The persisted flag is set before the reward ad plays, so it does not
        // reappear even if the ad fails.
        if (!SharedPreferencesUtil.getInstance(this).getJiHuoStatus() && isPcdd) {
            mFrameJihuo.setVisibility(View.VISIBLE);
            mImageJihuo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mFrameJihuo.setVisibility(View.GONE);
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setJiHuoStatus(true);
                    AdPlayUtil.getInstance(IndexActivity.this).playJlAd(IndexActivity.this, new AdPlayUtil.AdPlayStatus() {
                        @Override
                        public void playSuccess(AdSuccessBean adSuccessBean) {

                            if (adSuccessBean != null) {
                                String codeid = adSuccessBean.getCodeid();
                                String type = adSuccessBean.getType();
                                int clickCnt = adSuccessBean.getClickCnt();

                                // A reward ad watched from the activation overlay is reported
                                // under scene "jh". A failed ad is ignored.
                                GameActionUpLoadUtil.submitAdAction(IndexActivity.this, "jh", type, codeid, clickCnt);
                            }

                        }

                        @Override
                        public void playFailed(AdErrorBean adErrorBean) {

                        }

                        @Override
                        public void playShow(AdShowBean adShowBean) {

                        }
                    });

                }
            });
        } else {
            mFrameJihuo.setVisibility(View.GONE);
        }


        getAdConfig();
    }

    /**
     * Called from both hideSpalshAd and startMainPage. Whichever finishes second passes the
     * two-flag check and starts auto tapping when the saved mode index is 1.
     */
    private void checkStartAutoTunkMuYu() {
        if (!mBooleanHasStartMainPage || !mBooleanAdComplete) {
            return;
        }
        int intModeIndex = SharedPreferencesUtil.getInstance(this).getModeIndex();
        if (1 == intModeIndex) {
            startAutoTunkMuYu();
        }

    }


    /**
     * Fetches the wish-adding quota for scene "tl_xy_add". Keys missing from a success response
     * fall back to "8", "1" and "4". A failed request or non-zero status keeps the field defaults
     * of 3, 1 and 4 instead.
     */
    private void getAdConfig() {
        HashMap<String, String> config = new HashMap<>();
        config.put("action", "getAdConfig");
        config.put("scene", "tl_xy_add");
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//webservice/config/adConfig.ashx", config, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject(result);
                int intStatus = JsonUtil.getIntInJson(jsonObject, "status", -1);
                if (0 == intStatus) {
                    // A non-numeric value makes parseInt throw out of requestSuccess, leaving the
                    // remaining values unchanged.
                    String tl_num = JsonUtil.getStringInJson(jsonObject, "tl_num", "8");
                    if (!TextUtils.isEmpty(tl_num)) {
                        mIntTLNum = Integer.parseInt(tl_num);
                    }

                    String tl_reset_day = JsonUtil.getStringInJson(jsonObject, "tl_reset_day", "1");
                    if (!TextUtils.isEmpty(tl_reset_day)) {
                        mIntTiResetDay = Integer.parseInt(tl_reset_day);
                    }

                    String tl_num_zs = JsonUtil.getStringInJson(jsonObject, "tl_num_zs", "4");
                    if (!TextUtils.isEmpty(tl_num_zs)) {
                        mIntTLNumZS = Integer.parseInt(tl_num_zs);
                    }

                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                ToastUtils.showShortToast("网络异常，请检查当前网络");
            }
        });
    }

    //连续按两次返回键退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A second back press within 2000 ms finishes the activity, otherwise the press only
            // re-arms the timer. Example: first press at t, a press at t+1500 exits, a press at
            // t+2500 shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShortToast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so super.onKeyDown never finishes the activity
            // on a single press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //<editor-fold desc="第一层">
    private int mIntTimeCutDown;
    private List<SelectItemBean> mListSelectBean;
    /**
     * Becomes true after the first successful login response. onResume checks it before refreshing
     * the profile area, and the WeChat callback checks it to decide between loadUser and a
     * refresh.
     */
    private boolean mBoolenLoadSuccess;
    /**
     * The callback is registered just before the WeChat auth request is sent and is exposed
     * through getiOnWxLoginOrBind.
     */
    private IOnWxLoginOrBind iOnWxLoginOrBind;
    /**
     * The selected wish object. It must be an element of mListSelectBean so that count changes
     * reach the persisted JSON. showSelectItems and removeData reassign it after the list changes.
     */
    private SelectItemBean mCurrentSelected;

    /**
     * Taps left before auto mode stops in count-stop mode. onActivityResult loads it from the
     * saved stop count, and each auto tap decrements it.
     */
    private long mLongCutCnt;

    /**
     * A growing pool of fly-text views. A view counts as free when it has no parent, which happens
     * after its animation removes it from the content page.
     */
    private List<TextView> mListTextFly;
    private int mIntFlyTexTopMargin;
    /**
     * The view to click again once a VIP payment succeeds (request code 1), so the interrupted
     * action, such as adding a wish, resumes. Null means nothing is replayed.
     */
    private View mViewClickAfterBuyVip;
    private String mStringShow_pay_confirm;
    /**
     * The total-tap threshold above which non-VIP manual taps open the VIP purchase. Zero disables
     * it.
     */
    private int mIntForce_vip_value = 0;
    private boolean mBooleanIsAutoTunk;
    /**
     * Base count of wish additions allowed per reset period. It is the default until getAdConfig
     * overrides it, and 0 turns the quota check off.
     */
    private int mIntTLNum = 3;
    private int mIntTiResetDay = 1;
    /**
     * Extra additions counted separately through the new-person counter. These are consumed first
     * and added to mIntTLNum in the limit check.
     */
    private int mIntTLNumZS = 4;
    private long exitTime = 0;

    //</editor-fold>

    //<editor-fold desc="第一层-敲木鱼">

    private long mLongAutoTunkMuYuTime = 1000;
    /**
     * Each run taps once, plays the press animation and reschedules itself. When SettingActivity
     * is open in mode 1 it uses that screen's wait time and skips the stop-count logic. Otherwise
     * it applies the count stop and reposts after mLongAutoTunkMuYuTime.
     */
    private Runnable mRunnableAutoTunkMuYu = new Runnable() {
        @Override
        public void run() {
            if (mImageMuyu != null && mImageCz != null) {
                tunkMuYu();
                // Over 200 ms the value runs 0 to 100. The first half shrinks the muyu to 0.93 and
                // swings the hammer from -60 to -70, and the second half reverses both. Example:
                // at value 25, temValue is 0.5, scale 0.965 and rotation -65. 100 / 2 is integer
                // 50.
                ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 100);
                valueAnimator.setDuration(200);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        if (value < 100 / 2) {
                            float temValue = value / (100 / 2);
                            float scaleValue = 1 - 0.07f * temValue;
                            // The clamps keep the scale within 0.93 to 1 and the angle within -70
                            // to -60 if the animated value overshoots the midpoint calculation.
                            if (scaleValue < 0.93f) {
                                scaleValue = 0.93f;
                            }
                            mImageMuyu.setScaleY(scaleValue);
                            mImageMuyu.setScaleX(scaleValue);

                            float rotation = -(60 + temValue * 10);
                            if (rotation < -70) rotation = -70;
                            mImageCz.setRotation(rotation);
                        } else {
                            float temValue = (value - 100 / 2) / (100 / 2);
                            float scaleValue = 0.93f + 0.07f * temValue;
                            if (scaleValue > 1) scaleValue = 1;
                            mImageMuyu.setScaleY(scaleValue);
                            mImageMuyu.setScaleX(scaleValue);

                            float rotation = -(70 - temValue * 10);
                            if (rotation > -60) rotation = -60;
                            mImageCz.setRotation(rotation);
                        }

                    }
                });
                valueAnimator.start();
            }

            Activity setting = AppManager.getInstance().getActivity(SettingActivity.class);
            // While SettingActivity is open with mode 1, the loop previews that screen's current
            // settings. A wait of 0 or less stops rescheduling without resetting the auto flag.
            if (setting != null && (((SettingActivity) setting).getmIntModeIndex() == 1)) {
                long timewait = ((SettingActivity) setting).getmLongTimeWait();
                if (timewait > 0) {
                    mHandler.postDelayed(this, timewait);
                }
                return;
            }

            int modeIndex = SharedPreferencesUtil.getInstance(IndexActivity.this).getModeIndex();
            int stopIndex = SharedPreferencesUtil.getInstance(IndexActivity.this).getStopIndex();
            //自动模式下按次数停止时递减剩余次数
            if (1 == modeIndex && 1 == stopIndex) {
                // The tap happens before the decrement, so a stop count of 10 produces exactly ten
                // taps. On the tenth, mLongCutCnt reaches 0, auto mode is cancelled and the label
                // reads "10/10".
                mLongCutCnt = mLongCutCnt - 1;
                if (mLongCutCnt <= 0) {
                    mLongCutCnt = 0;
                    //自动敲打的次数达到
                    cancleAutoTunkMuYu();
                    mTextStopTimeOrCnt.setText(getPlayCntString());
                    return;
                } else {
                    mTextStopTimeOrCnt.setText(getPlayCntString());
                }
            }
            // Reading the field on every repost lets onActivityResult change the interval without
            // restarting the loop. A wait of 0 or less ends the loop after this tap.
            if (mLongAutoTunkMuYuTime > 0) {
                mHandler.postDelayed(this, mLongAutoTunkMuYuTime);
            }

        }
    };
    /**
     * Counts down once per second. While SettingActivity is open it only reposts without
     * decrementing, which pauses the countdown. At zero it shows 00:00 and cancels auto tapping,
     * which also removes this runnable.
     */
    private Runnable mRunnableTimeCutDown = new Runnable() {
        @Override
        public void run() {
            Activity activity = AppManager.getInstance().getActivity(SettingActivity.class);
            if (activity != null) {
                //设置界面打开时暂停倒计时
                if (mIntTimeCutDown > 0) {
                    mHandler.postDelayed(this, 1000);
                }
                return;
            }
            // The first run comes immediately from startTimeCutDown, so 900 drops to 899 and shows
            // "14:59" as soon as the countdown starts.
            mIntTimeCutDown = mIntTimeCutDown - 1;
            if (mIntTimeCutDown <= 0) {
                mTextStopTimeOrCnt.setText("00:00");
                cancleAutoTunkMuYu();
            } else {
                String stringTimeCutDown = second2TimeSecond(mIntTimeCutDown);
                mTextStopTimeOrCnt.setText(stringTimeCutDown);
                if (mIntTimeCutDown > 0) {
                    mHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    //</editor-fold>

    @Override

    public void onClick(View v) {

        // The muyu frame is handled before the anti-shake check, so fast manual taps are never
        // dropped. All other views pass through mAntiShake.
        int id = v.getId();

        //<editor-fold desc="敲木鱼">


        if (id == R.id.fl_muyu) {
            // While paused, taps on the frame are ignored. Auto mode resumes only through the
            // pause button's own click, which covers the frame through its padding.
            if (mImagePauseBtn.getVisibility() == View.VISIBLE) {
                return;
            }
            // A tap during auto mode pauses it: the pause overlay appears and both the tap loop
            // and the countdown stop, keeping the remaining count or time.
            if (mBooleanIsAutoTunk) {
                mImagePauseBtn.setVisibility(View.VISIBLE);
                cancleAutoTunkMuYu();
            } else {
                mImagePauseBtn.setVisibility(View.GONE);

                // Non-VIP users whose lifetime taps reached the threshold are sent to the VIP
                // purchase instead of tapping. Example: threshold 500 with 500 taps recorded is
                // blocked. Clearing mViewClickAfterBuyVip means nothing is replayed after paying.
                if (!UserAccountUtil.canUseVip(this) && mIntForce_vip_value > 0) {
                    long totalTunkCnt = SharedPreferencesUtil.getInstance(this).getTotalTunkCnt();
                    if (totalTunkCnt >= mIntForce_vip_value) {
                        //强制成为会员
                        mViewClickAfterBuyVip = null;
                        ClickBean clickBean = new ClickBean();
                        clickBean.setMethod("czVip");
                        ClickUtil.click(this, clickBean);
                        return;
                    }
                }

                tunkMuYu();
            }

            return;
        }
        //</editor-fold>

        if (mAntiShake.check(v)) {
            return;
        }

        // Resumes auto mode. In time-stop mode the countdown continues from the remaining
        // mIntTimeCutDown rather than restarting, and in count-stop mode mLongCutCnt is kept.
        if (id == R.id.iv_pause) {
            mImagePauseBtn.setVisibility(View.GONE);
            int stopIndex = SharedPreferencesUtil.getInstance(this).getStopIndex();
            if (2 == stopIndex) {
                startTimeCutDown();
            }
            startAutoTunkMuYu();
            return;
        }

        if (id == R.id.fl_show_select) {
            showSelectItems();
            return;
        }

        if (id == R.id.fl_select_page || id == R.id.view_up_recycler) {
            hideSelectItems();
            return;
        }

        if (id == R.id.fl_add_whish) {

            // At most 10 wishes. From the 10th onward a toast asks to delete one first.
            if (mListSelectBean != null && mListSelectBean.size() < 10) {

                if (!UserAccountUtil.canUseVip(this)) {

                    // Non-VIP quota: once mIntTiResetDay days have passed since the last regular
                    // addition, the regular counter resets and adding is allowed. Otherwise both
                    // counters together are compared with mIntTLNum + mIntTLNumZS. Example: 8 + 4
                    // = 12, so 4 new-person plus 8 regular additions block the next one.
                    long currentTime = System.currentTimeMillis();
                    int daydiffer = CalendarUtil.getDayDiffer(SharedPreferencesUtil.getInstance(this).getSpentAddXyTiliTime(), currentTime);
                    boolean canAddXy = false;
                    if (daydiffer >= mIntTiResetDay) {
                        canAddXy = true;
                        SharedPreferencesUtil.getInstance(this).setSpendAddXyTiLiCnt(0);
                    }

                    if (!canAddXy) {
                        int spendAddXyTiLiCnt = SharedPreferencesUtil.getInstance(this).getSpendAddXyTiLiCnt();
                        int spendNewPersonAddXyTiLiCnt = SharedPreferencesUtil.getInstance(this).getSpendNewPersonAddXyTiLiCnt();
                        if (mIntTLNum > 0 && (spendAddXyTiLiCnt + spendNewPersonAddXyTiLiCnt) >= (mIntTLNum + mIntTLNumZS)) {
                            canAddXy = false;
                        } else {
                            canAddXy = true;
                        }
                    }

                    if (!canAddXy) {


                        // When blocked, a float offers an ad or VIP. After an ad succeeds, the
                        // regular counter resets and the add button is clicked again to rerun this
                        // flow. The VIP path records the button so onActivityResult can click it
                        // after payment.
                        FloatShowUtil.showGetMoreChanceFloat(this, mFrameFloat, "add_xy", new IOnShowAdOrBuyVipStatus() {
                            @Override
                            public void onShowAdSuccess() {
                                SharedPreferencesUtil.getInstance(IndexActivity.this).setSpendAddXyTiLiCnt(0);
                                mFrameAddWhish.performClick();
                            }

                            @Override
                            public void onBuyVipClick() {
                                mViewClickAfterBuyVip = mFrameAddWhish;
                                ClickBean clickBean = new ClickBean();
                                clickBean.setMethod("czVip");
                                ClickUtil.click(IndexActivity.this, clickBean);
                            }
                        });
                        return;
                    }
                }


                FloatShowUtil.showAddWishFloat(this, mFrameFloat, new IAddWish() {
                    @Override
                    public void onAddWishSuccess(String whish) {

                        // An empty entry is ignored and consumes no quota.
                        if (TextUtils.isEmpty(whish)) {
                            return;
                        }
                        SelectItemBean bean = new SelectItemBean();
                        bean.setText(whish);
                        bean.setSelected(false);
                        // The current time becomes the new wish's timeSample identity. It is
                        // appended unselected, so the current selection and its count do not
                        // change.
                        bean.setTimeSample(System.currentTimeMillis());
                        bean.setTunkCnt(0);

                        mListSelectBean.add(mListSelectBean.size(), bean);
                        mAdapter.notifyItemInserted(mListSelectBean.size() - 1);
                        // Each row is 38 dp. The background is n*38+57 dp tall, the add button
                        // sits at n*38+12 dp, and the tap-to-close view starts at n*38+57 dp.
                        // Example: 5 wishes give a 247 dp background with the add button at 202
                        // dp.
                        int itemHeight = ScreenUtils.dp2px(IndexActivity.this, 38);

                        LayoutParamsUtil.setFrameLayoutParams(mFrameSelectItemsBg, ViewGroup.LayoutParams.MATCH_PARENT, mListSelectBean.size() * itemHeight + ScreenUtils.dp2px(IndexActivity.this, 57), null);

                        LayoutParamsUtil.setFrameLayoutParams(mFrameAddWhish, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, mListSelectBean.size() * itemHeight + ScreenUtils.dp2px(IndexActivity.this, 12), 0, 0});
                        LayoutParamsUtil.setFrameLayoutParams(mViewUpRecycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, mListSelectBean.size() * itemHeight + ScreenUtils.dp2px(IndexActivity.this, 57), 0, 0});

                        // New-person additions are used up first, up to mIntTLNumZS. After that
                        // each addition increments the regular counter and restarts the
                        // reset-period clock, so the period is measured from the last regular
                        // addition.
                        if (!UserAccountUtil.canUseVip(IndexActivity.this)) {
                            int spendNewPersonAddXyTiLiCnt = SharedPreferencesUtil.getInstance(IndexActivity.this).getSpendNewPersonAddXyTiLiCnt();
                            if (spendNewPersonAddXyTiLiCnt < mIntTLNumZS) {
                                SharedPreferencesUtil.getInstance(IndexActivity.this).setSpendNewPersonAddXyTiLiCnt(spendNewPersonAddXyTiLiCnt + 1);
                            } else {
                                int spendAddXyTiLiCnt = SharedPreferencesUtil.getInstance(IndexActivity.this).getSpendAddXyTiLiCnt();
                                spendAddXyTiLiCnt++;
                                SharedPreferencesUtil.getInstance(IndexActivity.this).setSpendAddXyTiLiCnt(spendAddXyTiLiCnt);
                                SharedPreferencesUtil.getInstance(IndexActivity.this).setSpentAddXyTiliTime(System.currentTimeMillis());
                            }
                        }


                        SharedPreferencesUtil.getInstance(IndexActivity.this).setWhishData(mGson.toJson(mListSelectBean));
                    }
                });

            } else {
                ToastUtils.showShortToast("最多同时保留10个心愿，请删除其他心愿后再添加");
            }
            return;
        }

        if (id == R.id.iv_setting) {

            Intent intent = new Intent(this, SettingActivity.class);
            // Request code 0 makes onActivityResult reapply skin, mode and stop settings when
            // SettingActivity returns RESULT_OK.
            startActivityForResult(intent, 0);
            return;
        }
        if (id == R.id.fl_head) {
            Intent intent = new Intent(this, MyActivity.class);
            intent.putExtra("shareinfo", mStringShareInfo);
            startActivity(intent);
            return;
        }

        if (id == R.id.iv_clear) {

            // Resets only the current wish's count, and only when its text matches the top label,
            // which guards against a selection that no longer matches what is displayed. There is
            // no return afterwards, but the next id check cannot match.
            if (mCurrentSelected == null) {
                return;
            }

            if (mListSelectBean == null) {
                return;
            }

            if (mTextTopWish == null) {
                return;
            }

            String temText = mCurrentSelected.getText();
            String temTopText = mTextTopWish.getText().toString();

            if (TextUtils.isEmpty(temText)) {
                return;
            }
            if (!temText.equals(temTopText)) {
                return;
            }

            mCurrentSelected.setTunkCnt(0);
            mTextTunkCnt.setText("" + 0);
            SharedPreferencesUtil.getInstance(this).setWhishData(mGson.toJson(mListSelectBean));
        }


        if (id == R.id.iv_czvip) {
            mViewClickAfterBuyVip = null;
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(this, clickBean);
            return;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }

        // An intent whose "type" extra is "login" opens the WeChat login page on this existing
        // instance.
        String type = intent.getStringExtra("type");
        if ("login".equals(type)) {
            //登录
            showLogin();
        }
    }

    private void showLogin() {
        final FrameLayout mFrameLoginPage = findViewById(R.id.fl_wx_login_page);
        // Returns when the page is already open, so the listeners below are not bound again.
        if (mFrameLoginPage.getVisibility() == View.VISIBLE) {
            return;
        }
        mFrameLoginPage.setVisibility(View.VISIBLE);

        final ImageView mImageCheckBox = findViewById(R.id.iv_check_box_login);
        mImageCheckBox.setImageResource(R.mipmap.fc_gx);
        // The agreement state lives in the view's tag as a Boolean starting at false. The
        // listener's own check field mirrors it, and the login button reads the tag.
        mImageCheckBox.setTag(false);
        mImageCheckBox.setOnClickListener(new View.OnClickListener() {

            boolean check;

            @Override
            public void onClick(View v) {
                if (check) {
                    mImageCheckBox.setImageResource(R.mipmap.fc_gx);
                } else {
                    mImageCheckBox.setImageResource(R.mipmap.gx);
                }
                check = !check;
                mImageCheckBox.setTag(check);
            }
        });

        TextView mTextYinSi = findViewById(R.id.tv_yinsi_login);
        mTextYinSi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jb = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jb.put("url", "file:///android_asset/yinsizhengce.html");
                    clickBean.setConfig(jb.toString());

                    ClickUtil.click(IndexActivity.this, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

        TextView mTextXieYi = findViewById(R.id.tv_xieyi_login);
        mTextXieYi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject jb = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    jb.put("url", "file:///android_asset/yonghuxieyi.html");
                    clickBean.setConfig(jb.toString());

                    ClickUtil.click(IndexActivity.this, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        TextView mTextLogin = findViewById(R.id.tv_login_index);
        mTextLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checkStaus = (boolean) mImageCheckBox.getTag();
                if (!checkStaus) {
                    ToastUtils.showShortToast(IndexActivity.this, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                // Installation is checked by package name before the WeChat SDK is created, and
                // again through the SDK below. Either check failing shows the same toast.
                if (!ApkFile.isAPKinstall(IndexActivity.this, "com.tencent.mm")) {
                    ToastUtils.showShortToast(IndexActivity.this, "您的设备未安装微信客户端");
                    return;
                }
                // The callback is stored before the auth request so the login result can find it.
                // It hides the page, then retries loadUser if the first load failed, or calls
                // onResume to refresh the avatar, VIP badge and skin.
                setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean userAccountBean) {
                        mFrameLoginPage.setVisibility(View.GONE);

                        if (!mBoolenLoadSuccess) {
                            loadUser();
                        } else {
                            onResume();
                        }
                    }
                });

                // The SDK is created and registered with the same app id string for every login
                // attempt.
                IWXAPI iwxapi = WXAPIFactory.createWXAPI(IndexActivity.this, "YOUR_WX_APP_ID", false);
                iwxapi.registerApp("YOUR_WX_APP_ID");

                boolean wxAppInstalled = iwxapi.isWXAppInstalled();
                if (!wxAppInstalled) {
                    ToastUtils.showShortToast(IndexActivity.this, "您的设备未安装微信客户端");
                    return;
                }

                SendAuth.Req req = new SendAuth.Req();
                // Requests the user-info scope with a fixed state string. The result comes back
                // through the stored IOnWxLoginOrBind callback.
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                iwxapi.sendReq(req);
            }
        });

    }

    public boolean isShowLogin() {
        FrameLayout mFrameLoginPage = findViewById(R.id.fl_wx_login_page);
        return mFrameLoginPage.getVisibility() == View.VISIBLE;
    }


    //<editor-fold desc="敲木鱼">

    private void tunkMuYu() {
        //region 1 弹出飞字
        showFlyText();
        //endregion
        //region 2 震动
        playShake();
        //endregion
        //region 3 播放声音
        playSound();
        //endregion
        //region 4 保存敲击进度
        setTunkCnt();
        //endregion
        //region 5 保存当天敲击次数
        long tempLastTunkTime = SharedPreferencesUtil.getInstance(this).getLastTunkTime();
        // If the last tap was on another calendar day, today's count restarts at 1 for this tap,
        // otherwise it increments. This must read the last tap time before it is overwritten
        // below.
        if (!CalendarUtil.isSameData(System.currentTimeMillis(), tempLastTunkTime)) {
            SharedPreferencesUtil.getInstance(this).setToDayTunkCnt(1);
        } else {
            long toDayTunkCount = SharedPreferencesUtil.getInstance(this).getToDayTunkCnt();
            SharedPreferencesUtil.getInstance(this).setToDayTunkCnt(toDayTunkCount + 1);
        }

        //endregion
        //region 6 保存最后一次敲击时间
        SharedPreferencesUtil.getInstance(this).setLastTunkTime(System.currentTimeMillis());
        //endregion
        //region 7 保存历史敲木鱼次数
        long totalTunkCnt = SharedPreferencesUtil.getInstance(this).getTotalTunkCnt();
        totalTunkCnt++;
        // The lifetime total feeds the force-VIP threshold check in onClick.
        SharedPreferencesUtil.getInstance(this).setTotalTunkCnt(totalTunkCnt);
        //endregion
        //region 8 更新设置界面敲木鱼数字
        Activity activity = AppManager.getInstance().getActivity(SettingActivity.class);
        // Keeps the count shown on an open SettingActivity in step with taps made here.
        if (activity != null) {
            ((SettingActivity) activity).setTunkCnt();
        }
        //endregion
    }

    /**
     * Adds one to the selected wish only when its text equals the top label. The whole list is
     * then rewritten as JSON, since the selected object is an element of mListSelectBean.
     */
    private void setTunkCnt() {
        if (mCurrentSelected == null) {
            return;
        }
        if (mTextTunkCnt == null) {
            return;
        }

        String temText = mCurrentSelected.getText();
        long tunkCnt = mCurrentSelected.getTunkCnt();
        tunkCnt = tunkCnt + 1;

        String temTopText = mTextTopWish.getText().toString();

        if (TextUtils.isEmpty(temText)) {
            return;
        }
        if (!temText.equals(temTopText)) {
            return;
        }

        mCurrentSelected.setTunkCnt(tunkCnt);
        mTextTunkCnt.setText("" + tunkCnt);
        SharedPreferencesUtil.getInstance(this).setWhishData(mGson.toJson(mListSelectBean));

    }

    private void playSound() {
        Activity activity = AppManager.getInstance().getActivity(SettingActivity.class);
        if (activity != null) {
            // An open SettingActivity's current sound choice takes priority so a selection can be
            // heard before it is saved. A negative index falls through to the persisted choice.
            int mIntSoundIndex = ((SettingActivity) activity).getmIntSoundIndex();
            if (mIntSoundIndex >= 0) {
                // Indices 0 to 10 map to muyu1 to muyu11. Any other non-negative index plays
                // muyu1.
                int soundId = R.raw.muyu1;
                if (0 == mIntSoundIndex) {
                    soundId = R.raw.muyu1;
                } else if (1 == mIntSoundIndex) {
                    soundId = R.raw.muyu2;
                } else if (2 == mIntSoundIndex) {
                    soundId = R.raw.muyu3;
                } else if (3 == mIntSoundIndex) {
                    soundId = R.raw.muyu4;
                } else if (4 == mIntSoundIndex) {
                    soundId = R.raw.muyu5;
                } else if (5 == mIntSoundIndex) {
                    soundId = R.raw.muyu6;
                } else if (6 == mIntSoundIndex) {
                    soundId = R.raw.muyu7;
                } else if (7 == mIntSoundIndex) {
                    soundId = R.raw.muyu8;
                } else if (8 == mIntSoundIndex) {
                    soundId = R.raw.muyu9;
                } else if (9 == mIntSoundIndex) {
                    soundId = R.raw.muyu10;
                } else if (10 == mIntSoundIndex) {
                    soundId = R.raw.muyu11;
                }
                SoundPoolUtil.getInstance().playTunkMuYuSoung(this, soundId);
                return;
            }

        }


        // Without an open SettingActivity, or when its index is negative, the persisted sound
        // index is used with the same mapping and default.
        int soundId = R.raw.muyu1;
        int muYuSoundIndex = SharedPreferencesUtil.getInstance(this).getSoundIndex();
        if (0 == muYuSoundIndex) {
            soundId = R.raw.muyu1;
        } else if (1 == muYuSoundIndex) {
            soundId = R.raw.muyu2;
        } else if (2 == muYuSoundIndex) {
            soundId = R.raw.muyu3;
        } else if (3 == muYuSoundIndex) {
            soundId = R.raw.muyu4;
        } else if (4 == muYuSoundIndex) {
            soundId = R.raw.muyu5;
        } else if (5 == muYuSoundIndex) {
            soundId = R.raw.muyu6;
        } else if (6 == muYuSoundIndex) {
            soundId = R.raw.muyu7;
        } else if (7 == muYuSoundIndex) {
            soundId = R.raw.muyu8;
        } else if (8 == muYuSoundIndex) {
            soundId = R.raw.muyu9;
        } else if (9 == muYuSoundIndex) {
            soundId = R.raw.muyu10;
        } else if (10 == muYuSoundIndex) {
            soundId = R.raw.muyu11;
        }

        SoundPoolUtil.getInstance().playTunkMuYuSoung(this, soundId);

    }

    private void playShake() {

        Activity activity = AppManager.getInstance().getActivity(SettingActivity.class);
        if (activity != null) {
            // In mode 1 an open SettingActivity's shake toggle decides, so its unsaved choice
            // applies at once. In other cases the persisted switch decides. Each tap vibrates for
            // 70 ms.
            int mIntModeIndex = ((SettingActivity) activity).getmIntModeIndex();

            if (1 == mIntModeIndex) {
                boolean openshake = ((SettingActivity) activity).ismBooleanOpenShake();
                if (openshake) {
                    VibrateHelp.vSimple(this, 70);
                }
                return;
            }
        }

        if (!SharedPreferencesUtil.getInstance(this).getTunkShakeSwitch()) {
            return;
        }
        VibrateHelp.vSimple(this, 70);
    }

    public void startAutoTunkMuYu() {
        mBooleanIsAutoTunk = true;
        // Reloads the interval from preferences. Removing pending callbacks before posting keeps
        // only one tap chain running, and the first tap happens immediately.
        mLongAutoTunkMuYuTime = SharedPreferencesUtil.getInstance(this).getTimeWait();
        mHandler.removeCallbacks(mRunnableAutoTunkMuYu);
        mHandler.post(mRunnableAutoTunkMuYu);
    }

    /**
     * Restores the muyu scale and the -60 degree hammer angle in case an animation is cut
     * mid-swing, then stops the countdown and the tap loop. The pause overlay is left for callers
     * to set.
     */
    public void cancleAutoTunkMuYu() {
        if (mImageMuyu != null) {
            mImageMuyu.setScaleY(1);
            mImageMuyu.setScaleX(1);
        }
        if (mImageCz != null) {
            mImageCz.setRotation(-60);
        }
        mBooleanIsAutoTunk = false;
        cancleTimeCutDown();
        mHandler.removeCallbacks(mRunnableAutoTunkMuYu);
    }

    //</editor-fold>

    //<editor-fold desc="三档停止模式">

    private void startTimeCutDown() {
        // Does not set mIntTimeCutDown, so callers must load or keep it first. Removing before
        // posting avoids two countdowns ticking at once.
        mTextStopTimeOrCnt.setVisibility(View.VISIBLE);
        mTextStopDes.setVisibility(View.VISIBLE);
        mTextStopDes.setText("自动敲击达到时间停止");
        mHandler.removeCallbacks(mRunnableTimeCutDown);
        mHandler.post(mRunnableTimeCutDown);
    }

    private void cancleTimeCutDown() {
        mHandler.removeCallbacks(mRunnableTimeCutDown);
    }

    //</editor-fold>

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onResume() {
        super.onResume();

        // System UI and status bar styling are reapplied on every resume, since other screens or
        // dialogs may have changed them.
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, false);

        if (canVercheck) {
            versionCheck();
        }

        // A visible pause overlay means auto mode is paused, so any pending tap or countdown
        // callbacks are cleared when returning to this screen.
        if (mImagePauseBtn != null && mImagePauseBtn.getVisibility() == View.VISIBLE) {
            cancleAutoTunkMuYu();
        }

        // Once loaded, every resume refreshes the account area. WeChat-logged-in users fetch
        // profile and VIP data and get their saved skin, while other users are shown skin 0.
        if (mBoolenLoadSuccess) {
            if (SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
                mFrameHeadHasLogin.setVisibility(View.VISIBLE);
                mImageNotLogin.setVisibility(View.INVISIBLE);
                getUserData();
                getUserVipData();
                int skinIndex = SharedPreferencesUtil.getInstance(this).getSkinIndex();
                setSkinTheme(skinIndex);

            } else {
                setSkinTheme(0);
                mFrameHeadHasLogin.setVisibility(View.INVISIBLE);
                mImageNotLogin.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Saves whether the account is VIP ("1") and shows the avatar badge only in that case. Network
     * failures are ignored.
     */
    public void getUserVipData() {
        HashMap<String, String> vipinfo = new HashMap<>();
        vipinfo.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//miniapp/com/vip/vip.ashx", vipinfo, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                VipInfoBean vipInfoBean = mGson.fromJson(result, VipInfoBean.class);

                int status = vipInfoBean.getStatus();
                if (status == 0) {
                    String isvip = vipInfoBean.getIsvip();
                    SharedPreferencesUtil.getInstance(IndexActivity.this).setIsVip("1".equals(isvip));

                    mImageHeadVipIcon.setVisibility(View.VISIBLE);
                    if ("1".equals(isvip)) {
                        mImageHeadVipIcon.setVisibility(View.VISIBLE);
                    } else {
                        mImageHeadVipIcon.setVisibility(View.INVISIBLE);
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    /**
     * Loads the URL-decoded avatar address as a circular image. An empty address leaves the
     * current image, and failures are ignored.
     */
    public void getUserData() {
        HashMap<String, String> userinfo = new HashMap<>();
        userinfo.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//webservice/account/UserInfo.ashx", userinfo, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                UserInfoBean userInfoBean = mGson.fromJson(result, UserInfoBean.class);

                int status = userInfoBean.getStatus();
                if (status == 0) {
                    String headurl = userInfoBean.getHeadurl();
                    if (!TextUtils.isEmpty(headurl)) {
                        GlideUtil.loadCircleBitmap(IndexActivity.this, mImageHead, URLDecoder.decode(headurl));
                    }
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(IndexActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });
    }

    private void showFlyText() {

        // Skipped until the first layout pass has set the baseline, so early taps still count but
        // show no text.
        if (mIntFlyTexTopMargin <= 0) {
            return;
        }

        String tunkText = SharedPreferencesUtil.getInstance(this).getTunkText();

        TextView mTextFly = null;
        // Reuses the first pooled view that has been removed from its parent. If all are still
        // animating a new one is created and kept, so the pool grows to the most views ever in
        // flight at once.
        for (TextView textView : mListTextFly) {
            if (textView.getParent() == null) {
                mTextFly = textView;
                break;
            }
        }

        if (mTextFly == null) {
            mTextFly = new TextView(this);
            mListTextFly.add(mTextFly);
        }
        // Adding to the FrameLayout gives the view FrameLayout.LayoutParams, which makes the cast
        // below valid.
        mFrameIndexContentPage.addView(mTextFly);

        FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) mTextFly.getLayoutParams());
        layoutParams.topMargin = mIntFlyTexTopMargin;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        // Horizontal start at 103/375 of the width, for example 296 px on a 1080 px screen.
        layoutParams.leftMargin = 103 * mIntScreenWidth / 375;
        mTextFly.setLayoutParams(layoutParams);
        if (!TextUtils.isEmpty(tunkText)) {
            mTextFly.setText(tunkText);
        } else {
            mTextFly.setText("");
        }
        // Reused views still carry the final state of their last run (shifted, shrunk, alpha 0),
        // so every transform is reset first.
        mTextFly.setTranslationX(0);
        mTextFly.setTranslationY(0);
        mTextFly.setScaleY(1);
        mTextFly.setScaleX(1);
        mTextFly.setAlpha(1);

        int skinIndex = SharedPreferencesUtil.getInstance(this).getSkinIndex();
        // Skin 0 to 2 each have a text colour. Any other index keeps whatever colour the view last
        // had.
        if (0 == skinIndex) {
            mTextFly.setTextColor(Color.parseColor("#b28e55"));
        } else if (1 == skinIndex) {
            mTextFly.setTextColor(Color.parseColor("#98753c"));
        } else if (2 == skinIndex) {
            mTextFly.setTextColor(Color.parseColor("#a06100"));
        }

        mTextFly.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        final int moveUpDistance = ScreenUtils.dp2px(this, 20);
        final int moveRightDistance = ScreenUtils.dp2px(this, 20);
        final int moveUpDistance2 = ScreenUtils.dp2px(this, 40);
        final int moveRightDistance2 = ScreenUtils.dp2px(this, 20);

        final float maxNumber = 100;
        // Stage one: 300 ms with deceleration, moving up 20 dp and right 20 dp while scaling from
        // 1 to 0.85.
        ValueAnimator moveUpAnimatorFly = ValueAnimator.ofFloat(0, maxNumber);
        moveUpAnimatorFly.setDuration(300);
        moveUpAnimatorFly.setInterpolator(new DecelerateInterpolator());
        final TextView finalTextView = mTextFly;
        moveUpAnimatorFly.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                value = value / maxNumber;

                finalTextView.setTranslationY(-moveUpDistance * value);
                finalTextView.setTranslationX(moveRightDistance * value);

                float scale = 1 - value * (0.15f);
                finalTextView.setScaleY(scale);
                finalTextView.setScaleX(scale);

            }
        });

        moveUpAnimatorFly.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Stage two starts where stage one ended: 600 ms moving a further 40 dp up and 20
                // dp right, scaling 0.85 to 0.75 and fading to 0. Removing the view at the end
                // returns it to the pool.
                ValueAnimator moveUpAnimatorFly = ValueAnimator.ofFloat(0, maxNumber);
                moveUpAnimatorFly.setDuration(600);
                moveUpAnimatorFly.setInterpolator(new AccelerateDecelerateInterpolator());
                moveUpAnimatorFly.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        value = value / maxNumber;

                        finalTextView.setTranslationY(-(moveUpDistance + moveUpDistance2 * value));
                        finalTextView.setTranslationX((moveRightDistance + moveRightDistance2 * value));

                        float scale = 0.85f - value * (0.1f);
                        finalTextView.setScaleY(scale);
                        finalTextView.setScaleX(scale);

                        finalTextView.setAlpha(1 - value * 1);
                    }
                });

                moveUpAnimatorFly.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mFrameIndexContentPage.removeView(finalTextView);
                    }
                });
                moveUpAnimatorFly.start();
            }
        });
        moveUpAnimatorFly.start();

    }

    private void showSelectItems() {

        // The list is rebuilt from the persisted JSON each time it opens, so the stored data must
        // be kept current. If nothing is stored the list does not open.
        String whishData = SharedPreferencesUtil.getInstance(this).getWhishData();
        if (TextUtils.isEmpty(whishData)) {
            return;
        }

        mFrameSelectPage.setClickable(true);
        mFrameSelectPage.setVisibility(View.VISIBLE);
        mImageTopWishIcon.setImageResource(R.mipmap.up);


        // clear plus addAll keeps the adapter's list instance. mCurrentSelected is pointed at the
        // freshly parsed selected object so later count updates reach the list that gets saved.
        mListSelectBean.clear();
        List<SelectItemBean> whishDateBeanList = mGson.fromJson(whishData, new TypeToken<List<SelectItemBean>>() {
        }.getType());

        if (whishDateBeanList != null) {
            mListSelectBean.addAll(whishDateBeanList);
            for (SelectItemBean bean : whishDateBeanList) {
                if (bean.isSelected()) {
                    mCurrentSelected = bean;
                    break;
                }
            }
        }
        int itemHeight = ScreenUtils.dp2px(IndexActivity.this, 38);
        // Sizes follow the 38 dp row rule used when adding wishes, before the rows fade in.
        LayoutParamsUtil.setFrameLayoutParams(mFrameSelectItemsBg, ViewGroup.LayoutParams.MATCH_PARENT, mListSelectBean.size() * itemHeight + ScreenUtils.dp2px(IndexActivity.this, 57), null);
        LayoutParamsUtil.setFrameLayoutParams(mFrameAddWhish, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, mListSelectBean.size() * itemHeight + ScreenUtils.dp2px(IndexActivity.this, 12), 0, 0});
        LayoutParamsUtil.setFrameLayoutParams(mViewUpRecycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, mListSelectBean.size() * itemHeight + ScreenUtils.dp2px(IndexActivity.this, 57), 0, 0});
        mAdapter.notifyDataSetChanged();
        YoYo.with(Techniques.FadeInDown)
                .duration(150)
                .playOn(mFrameSelectPageContent);
        mFrameShowSelect.setBackgroundResource(R.drawable.bg_index_select2);
    }

    private void hideSelectItems() {
        mImageTopWishIcon.setImageResource(R.mipmap.down);
        // The page is hidden only after the 150 ms fade-out. Turning off clickable stops the
        // invisible page from catching taps.
        YoYo.with(Techniques.FadeOutUp)
                .duration(150)
                .withListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        mFrameSelectPage.setClickable(false);
                        mFrameSelectPage.setVisibility(View.INVISIBLE);
                    }
                })
                .playOn(mFrameSelectPageContent);


        // Restores the closed selector style for the current skin. Skins 0 and 1 share a style and
        // any other index leaves it as it is.
        int skinIndex = SharedPreferencesUtil.getInstance(this).getSkinIndex();
        if (0 == skinIndex || 1 == skinIndex) {
            mFrameShowSelect.setBackgroundResource(R.drawable.bg_index_select1);
            mTextTopWish.setTextColor(Color.parseColor("#b89355"));
        } else if (2 == skinIndex) {
            mFrameShowSelect.setBackgroundResource(R.drawable.bg_index_select2);
            mTextTopWish.setTextColor(Color.parseColor("#e0c79a"));
        }
    }

    public void removeData(int position) {
        // Ignores positions past the end and refuses to delete the last remaining wish, so the
        // list is never empty.
        if (mListSelectBean == null || mListSelectBean.size() <= position) {
            return;
        }

        if (mListSelectBean.size() <= 1) {
            ToastUtils.showShortToast("列表不能为空！");
            return;
        }

        boolean removeIsSelected = mListSelectBean.get(position).isSelected();

        mListSelectBean.remove(position);
        mAdapter.notifyItemRemoved(position);
        // Resizing waits 500 ms after notifyItemRemoved. Example: 5 wishes down to 4 give a 209 dp
        // background.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                int itemHeight = ScreenUtils.dp2px(IndexActivity.this, 38);
                LayoutParamsUtil.setFrameLayoutParams(mFrameSelectItemsBg, ViewGroup.LayoutParams.MATCH_PARENT, mListSelectBean.size() * itemHeight + ScreenUtils.dp2px(IndexActivity.this, 57), null);
                LayoutParamsUtil.setFrameLayoutParams(mFrameAddWhish, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, mListSelectBean.size() * itemHeight + ScreenUtils.dp2px(IndexActivity.this, 12), 0, 0});
                LayoutParamsUtil.setFrameLayoutParams(mViewUpRecycler, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, mListSelectBean.size() * itemHeight + ScreenUtils.dp2px(IndexActivity.this, 57), 0, 0});
            }
        }, 500);

        // Deleting the selected wish selects the first remaining one, updates the label and count,
        // refreshes all rows and scrolls to the top.
        if (removeIsSelected) {
            mListSelectBean.get(0).setSelected(true);
            mCurrentSelected = mListSelectBean.get(0);
            mTextTopWish.setText(mCurrentSelected.getText());
            mTextTunkCnt.setText("" + mCurrentSelected.getTunkCnt());
            mAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(0);
        }

        SharedPreferencesUtil.getInstance(this).setWhishData(mGson.toJson(mListSelectBean));
    }

    /**
     * Wishes are compared by timeSample, not by object. Choosing the one already selected does
     * nothing, and when no item is marked selected the call is ignored.
     */
    public void selectItem(SelectItemBean bean) {
        if (bean == null) {
            return;
        }
        if (mListSelectBean == null || mAdapter == null) {
            return;
        }

        SelectItemBean currentSelectBean = null;
        for (SelectItemBean tempBean : mListSelectBean) {
            if (tempBean != null && tempBean.isSelected()) {
                currentSelectBean = tempBean;
                break;
            }
        }
        if (currentSelectBean == null) {
            return;
        }
        if (currentSelectBean.getTimeSample() == bean.getTimeSample()) {
            //没发生变化什么都不做
            return;
        }

        mTextTopWish.setText(bean.getText());
        currentSelectBean.setSelected(false);
        // The bean is marked selected in place, so it must be an element of mListSelectBean for
        // the saved JSON to reflect the change.
        bean.setSelected(true);
        mCurrentSelected = bean;
        mAdapter.notifyDataSetChanged();
        mTextTunkCnt.setText("" + mCurrentSelected.getTunkCnt());
        hideSelectItems();

        SharedPreferencesUtil.getInstance(this).setWhishData(mGson.toJson(mListSelectBean));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the purchase flow. On a payment success flag, the remembered view is
        // clicked once to resume the blocked action and then cleared.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data.getBooleanExtra("paysuccess", false)) {
                if (mViewClickAfterBuyVip != null) {
                    mViewClickAfterBuyVip.performClick();
                    mViewClickAfterBuyVip = null;
                }
            }

            return;
        }

        // Apart from the purchase flow, only a RESULT_OK from SettingActivity (request code 0)
        // reapplies settings.
        if (requestCode != 0 || resultCode != RESULT_OK) {
            return;
        }

        int skinIndex = SharedPreferencesUtil.getInstance(this).getSkinIndex();
        setSkinTheme(skinIndex);

        int modeIndex = SharedPreferencesUtil.getInstance(this).getModeIndex();
        // Manual mode stops the auto loop and countdown, and hides the pause overlay and stop
        // labels.
        if (modeIndex == 0) {
            //手动模式
            cancleAutoTunkMuYu();
            mImagePauseBtn.setVisibility(View.GONE);
            mTextStopTimeOrCnt.setVisibility(View.INVISIBLE);
            mTextStopDes.setVisibility(View.INVISIBLE);
            cancleTimeCutDown();
        } else if (modeIndex == 1) {
            //自动模式
            if (mImagePauseBtn.getVisibility() == View.VISIBLE) {
                mImagePauseBtn.setVisibility(View.GONE);
                startAutoTunkMuYu();
            }
            //不用重置handle为了时间能够更新
            mLongAutoTunkMuYuTime = SharedPreferencesUtil.getInstance(this).getTimeWait();
            int stopIndex = SharedPreferencesUtil.getInstance(this).getStopIndex();
            // Stop index 0 means no stop rule, 1 means stop after a tap count and 2 means stop
            // after a time.
            if (stopIndex == 0) {
                mTextStopTimeOrCnt.setVisibility(View.INVISIBLE);
                mTextStopDes.setVisibility(View.INVISIBLE);
                cancleTimeCutDown();
            } else if (stopIndex == 1) {

                cancleTimeCutDown();
                mTextStopTimeOrCnt.setVisibility(View.VISIBLE);
                mTextStopDes.setVisibility(View.VISIBLE);
                mTextStopDes.setText("自动敲击达到次数停止");
                // Each return from settings in count mode resets the remaining taps to the full
                // saved count, so the label shows zero taps done, for example "00/10".
                mLongCutCnt = SharedPreferencesUtil.getInstance(this).getStopCnt();
                mTextStopTimeOrCnt.setText(getPlayCntString());


            } else if (stopIndex == 2) {
                // Options 0 to 3 select 15, 30, 45 or 60 minutes, that is 900, 1800, 2700 or 3600
                // seconds. Any other index keeps the 15-minute default, and each return restarts
                // the countdown from the full time.
                int timeCutDonwIndex = SharedPreferencesUtil.getInstance(this).getTimeCutDonwIndex();
                //15
                mIntTimeCutDown = 15 * 60;
                if (timeCutDonwIndex == 0) {
                    mIntTimeCutDown = 15 * 60;
                } else if (timeCutDonwIndex == 1) {
                    //30
                    mIntTimeCutDown = 30 * 60;

                } else if (timeCutDonwIndex == 2) {
                    //45
                    mIntTimeCutDown = 45 * 60;
                } else if (timeCutDonwIndex == 3) {
                    //60
                    mIntTimeCutDown = 60 * 60;
                }
                startTimeCutDown();
            }
        }
    }

    /**
     * Formats taps done over the target, padding the done count with zeros to the target's width.
     * Example: stop count 100 with 93 left gives "007/100". A stop count of 0 or less, or a
     * remaining count outside 0 to the stop count, returns stopCnt/stopCnt, such as "0/0".
     */
    private String getPlayCntString() {

        int stopCnt = SharedPreferencesUtil.getInstance(this).getStopCnt();

        if (stopCnt > 0) {
            if (mLongCutCnt > stopCnt || mLongCutCnt < 0) {
                //当前数字不合法
            } else {
                String playCntTxtTopPre = "";
                String hasplayCnt = "" + (stopCnt - mLongCutCnt);
                String target = "" + stopCnt;

                if (hasplayCnt.length() < target.length()) {
                    for (int i = 0; i < target.length() - hasplayCnt.length(); i++) {
                        playCntTxtTopPre = playCntTxtTopPre + "0";
                    }
                    return playCntTxtTopPre + hasplayCnt + "/" + target;
                }
                return hasplayCnt + "/" + target;
            }
        }

        return stopCnt + "/" + stopCnt;
    }

    /**
     * Replaces every wish with the four defaults, which are persisted, and zeroes the count label.
     */
    public void unRegisterData() {
        if (mListSelectBean == null) {
            return;
        }
        mListSelectBean.clear();
        mTextTunkCnt.setText("0");
        setDefaultWishItems();
    }

    /**
     * Formats seconds as mm:ss, or hh:mm:ss when at least one hour remains. Example: 3725 gives
     * "01:02:05" and 899 gives "14:59". Each part is padded to two digits.
     */
    private String second2TimeSecond(long second) {
        long hours = second / 3600;
        long minute = (second % 3600) / 60;
        long seconds = (second % 60);

        String hoursStr = hours < 10 ? hours == 0 ? "0" + "0" : "0" + String.valueOf(hours) : String.valueOf(hours);
        String minuteStr = minute < 10 ? minute == 0 ? "0" + "0" : "0" + String.valueOf(minute) : String.valueOf(minute);
        String secondStr = seconds < 10 ? seconds == 0 ? "0" + "0" : "0" + String.valueOf(seconds) : String.valueOf(seconds);


        if (hours > 0) {
            return hoursStr + ":" + minuteStr + ":" + secondStr;
        }

        return minuteStr + ":" + secondStr;
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish. It drops all Handler work, including auto taps, the countdown
        // and pending list resizes, then releases the sound pool and the vibration helper.
        mHandler.removeCallbacksAndMessages(null);
        SoundPoolUtil.getInstance().release();
        VibrateHelp.release();
    }

    public IOnWxLoginOrBind getiOnWxLoginOrBind() {
        return iOnWxLoginOrBind;
    }

    public void setiOnWxLoginOrBind(IOnWxLoginOrBind iOnWxLoginOrBind) {
        this.iOnWxLoginOrBind = iOnWxLoginOrBind;
    }

    private IOnPaySuccess iOnPaySuccess;

    public IOnPaySuccess getiOnPaySuccess() {
        return iOnPaySuccess;
    }

    public void setiOnPaySuccess(IOnPaySuccess iOnPaySuccess) {
        this.iOnPaySuccess = iOnPaySuccess;
    }

}
