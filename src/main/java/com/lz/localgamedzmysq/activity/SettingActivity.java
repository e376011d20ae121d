/*
 * Runs the settings screen: it loads the saved tap text, vibration switch, skin, sound, manual or
 * automatic mode, auto interval, stop rule and countdown option into the views, lets the user
 * change them in memory only, and writes them to SharedPreferencesUtil when Save passes validation
 * and a save quota for non-VIP users. Each setX method owns one index field and repaints its whole
 * group of views, but returns early when the index is unchanged, so the -1 starting values make
 * the first call from setData always paint. Mode changes and finish() reach the running
 * IndexActivity through AppManager to start or cancel auto tapping. Paid options go through a VIP
 * purchase flow, and onActivityResult replays the pending click after a successful payment.
 */
package com.lz.localgamedzmysq.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.bean.ClickBean;
import com.lz.localgamedzmysq.interfac.IOnShowAdOrBuyVipStatus;
import com.lz.localgamedzmysq.interfac.IOnShowSkin;
import com.lz.localgamedzmysq.utils.AppManager;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.ClickUtil;
import com.lz.localgamedzmysq.utils.FloatShowUtil;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.JsonUtil;
import com.lz.localgamedzmysq.utils.LayoutParamsUtil;
import com.lz.localgamedzmysq.utils.LitteGameUtils.SoundPoolUtil;
import com.lz.localgamedzmysq.utils.ScreenUtils;
import com.lz.localgamedzmysq.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamedzmysq.utils.ToastUtils;
import com.lz.localgamedzmysq.utils.UserAccountUtil;
import com.lz.lzadutis.utils.CalendarUtil;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

    //今日敲击次数、总敲击次数
    private TextView mTextTunkTodayCnt, mTextTunkTotalCnt;

    /**
     * Skin indices 0 to 2 map to these three; clicks land on the mFrameSkin containers, while
     * setSkin only swaps the background of the matching mViewSkin selection border.
     */
    private ImageView mImageSkin1, mImageSkin2, mImageSkin3;//选择的皮肤
    private FrameLayout mFrameSkin1, mFrameSkin2, mFrameSkin3;//选择的皮肤点击的父容器
    /**
     * Sound index n belongs to mTextSound(n+1). Index 0 has no frame, so mTextSound1 is its click
     * target and its highlighted background, while indices 1 to 10 highlight mFrameSound2 to
     * mFrameSound11.
     */
    private TextView mTextSound1, mTextSound2, mTextSound3, mTextSound4, mTextSound5, mTextSound6, mTextSound7,
            mTextSound8, mTextSound9, mTextSound10, mTextSound11,
            mTextSound12, mTextSound13, mTextSound14, mTextSound15;
    private FrameLayout mFrameSound2, mFrameSound3, mFrameSound4, mFrameSound5, mFrameSound6, mFrameSound7, mFrameSound8,
            mFrameSound9, mFrameSound10, mFrameSound11,
            mFrameSound12, mFrameSound13, mFrameSound14, mFrameSound15;
    private View mViewSkin1, mViewSkin2, mViewSkin3;//皮肤展示选中框

    private EditText mEditTunkText;//自定义敲击文案输入框
    private Switch mSwitchShake;//敲击震动开关
    private LinearLayout mLinearZdModeSetting;//自动敲木鱼模式配置
    private SeekBar mSeekTimeWait;//敲击间隔时间拖动条
    private TextView mTextTimeWait;//敲击间隔时间拖动展示
    private View mViewStopMode1Setting;//智能停敲配置
    private EditText mEditStopMode2Setting;//按敲击次数停敲配置
    private LinearLayout mLinearStopMode3Setting;//按期望时间停敲配置
    private TextView mTextStopMode1, mTextStopMode2, mTextStopMode3;//智能停敲、按敲击次数停敲、按期望计时停敲
    private TextView mTextTimeCutDown1, mTextTimeCutDown2, mTextTimeCutDown3, mTextTimeCutDown4;//计时停敲时间选项

    private FrameLayout mFrameSdClick, mFrameZdClick;//手动和自动按钮的父容器
    private ImageView mImageSdIcon, mImageZdIcon;//手动、自动按钮图标
    private TextView mTextSd, mTextZd;//手动 自动

    private FrameLayout mFrameFloat;//弹窗容器
    private LinearLayout mLinearSave;//保存


    /**
     * Read once in initView and used only to derive the square sizes of the skin and sound cells.
     */
    private int mIntScreenWidth;//屏幕宽度
    //模式
    private int mIntModeIndex = -1;
    //自动敲击间隔时间
    private long mLongTimeWait = -1;
    //自动敲击停敲
    private int mIntStopModeIndex = -1;
    //自动敲击计时停敲时间下标
    private int mIntCutTimeMinutesIndex = -1;
    //皮肤
    private int mIntSkinIndex = -1;
    //声音
    private int mIntSoundIndex = -1;

    /**
     * Formats the interval in seconds with one decimal place, e.g. 1500 ms becomes "1.5" and 525
     * ms becomes "0.5", for the label next to the seek bar.
     */
    private DecimalFormat myformat = new DecimalFormat("0.0");

    /**
     * Posts to the main thread, so the delayed sound replay can touch SoundPool and the activity;
     * its queue is cleared before each new preview and in finish().
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The three quota values below are defaults used until getAdConfig's response replaces them.
     * With these defaults a non-VIP user gets 3 + 4 = 7 saves in the reset window before the
     * extra-chance float appears.
     */
    private int mIntTLNum = 3;//默认最大额度
    private int mIntTiResetDay = 1;//尝试重置天数的间隔
    private int mIntTLNumZS = 4;//新人赠送最大额度
    /**
     * Stays true for normal saves; onActivityResult sets it to false before replaying a click
     * after payment, so that save finishes without the success toast.
     */
    private boolean mBooleanShowSaveToast = true;//保存按钮点击的时候是否展示土司
    private boolean mBooleanOpenShake;//震动开关是否打开

    /**
     * The view whose click is replayed after a successful VIP purchase; null means nothing is
     * replayed. It is set by the save flow and the skin preview, and cleared by
     * checkIsVipAndTurnCzVipPage and after each replay.
     */
    private View mViewClickAfterBuyVip;//购买vip成功后点击的view

    /**
     * These public getters return the in-memory selection, which can differ from the stored
     * preferences until Save writes it.
     */
    public int getmIntModeIndex() {
        return mIntModeIndex;
    }

    public long getmLongTimeWait() {
        return mLongTimeWait;
    }

    public boolean ismBooleanOpenShake() {
        return mBooleanOpenShake;
    }

    public int getmIntSoundIndex() {
        return mIntSoundIndex;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView needs the layout, so setContentView must run first or every findViewById
        // returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        initView();
    }

    /**
     * @describe 初始化view
     */
    private void initView() {
        // Paints a dark status bar and sets its icons to the light variant to match the screen's
        // background colour.
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(R.color.color_090a0d));
        StatusBarUtils.setStatusBarFontColor(this, false);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        findViewById(R.id.iv_back).setOnClickListener(this);

        //初始化今天敲击次数和总计敲击次数
        mTextTunkTodayCnt = findViewById(R.id.tv_tunk_today_cnt);
        mTextTunkTotalCnt = findViewById(R.id.tv_tunk_total_cnt);

        //初始化设置皮肤
        int tempWidth = (mIntScreenWidth - ScreenUtils.dp2px(this, 55)) / 4;
        mImageSkin1 = findViewById(R.id.iv_muyu_skin1);
        mImageSkin2 = findViewById(R.id.iv_muyu_skin2);
        mImageSkin3 = findViewById(R.id.iv_muyu_skin3);

        mFrameSkin1 = findViewById(R.id.fl_muyu_skin1);
        mFrameSkin2 = findViewById(R.id.fl_muyu_skin2);
        mFrameSkin3 = findViewById(R.id.fl_muyu_skin3);
        FrameLayout frameLayoutSkin4 = findViewById(R.id.fl_muyu_skin4);


        mViewSkin1 = findViewById(R.id.view_muyu_skin1);
        mViewSkin2 = findViewById(R.id.view_muyu_skin2);
        mViewSkin3 = findViewById(R.id.view_muyu_skin3);

        // Each of the four skin containers becomes a square of (screenWidth - 55dp) / 4 px. For
        // example, 1080 px at density 3 gives (1080 - 165) / 4 = 228 px. The fourth container is
        // sized but gets no click listener.
        LayoutParamsUtil.setLinearLayoutParams(mFrameSkin1, tempWidth, tempWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSkin2, tempWidth, tempWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSkin3, tempWidth, tempWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(frameLayoutSkin4, tempWidth, tempWidth, null);

        // Skin clicks open a preview float through showSkinPre rather than selecting directly.
        mFrameSkin1.setOnClickListener(this);
        mFrameSkin2.setOnClickListener(this);
        mFrameSkin3.setOnClickListener(this);

        //初始化设置声音
        mTextSound1 = findViewById(R.id.tv_muyu_sound1);
        mTextSound2 = findViewById(R.id.tv_muyu_sound2);
        mTextSound3 = findViewById(R.id.tv_muyu_sound3);
        mTextSound4 = findViewById(R.id.tv_muyu_sound4);
        mTextSound5 = findViewById(R.id.tv_muyu_sound5);
        mTextSound6 = findViewById(R.id.tv_muyu_sound6);
        mTextSound7 = findViewById(R.id.tv_muyu_sound7);
        mTextSound8 = findViewById(R.id.tv_muyu_sound8);
        mTextSound9 = findViewById(R.id.tv_muyu_sound9);
        mTextSound10 = findViewById(R.id.tv_muyu_sound10);
        mTextSound11 = findViewById(R.id.tv_muyu_sound11);
        mTextSound12 = findViewById(R.id.tv_muyu_sound12);
        mTextSound13 = findViewById(R.id.tv_muyu_sound13);
        mTextSound14 = findViewById(R.id.tv_muyu_sound14);
        mTextSound15 = findViewById(R.id.tv_muyu_sound15);

        mFrameSound2 = findViewById(R.id.fl_muyu_sound2);
        mFrameSound3 = findViewById(R.id.fl_muyu_sound3);
        mFrameSound4 = findViewById(R.id.fl_muyu_sound4);
        mFrameSound5 = findViewById(R.id.fl_muyu_sound5);
        mFrameSound6 = findViewById(R.id.fl_muyu_sound6);
        mFrameSound7 = findViewById(R.id.fl_muyu_sound7);
        mFrameSound8 = findViewById(R.id.fl_muyu_sound8);
        mFrameSound9 = findViewById(R.id.fl_muyu_sound9);
        mFrameSound10 = findViewById(R.id.fl_muyu_sound10);
        mFrameSound11 = findViewById(R.id.fl_muyu_sound11);
        mFrameSound12 = findViewById(R.id.fl_muyu_sound12);
        mFrameSound13 = findViewById(R.id.fl_muyu_sound13);
        mFrameSound14 = findViewById(R.id.fl_muyu_sound14);
        mFrameSound15 = findViewById(R.id.fl_muyu_sound15);
        // Five sound cells share each row: (screenWidth - 106dp) / 5 px. For example, 1080 px at
        // density 3 gives (1080 - 318) / 5 = 152 px, rounded down by integer division.
        int tempSoundWidth = (mIntScreenWidth - ScreenUtils.dp2px(this, 106)) / 5;
        //文字大小
        int tempSoundTextSize = 15 * tempSoundWidth / 54;
        // Text scales as 15 px per 54 px of cell width. The 152 px cell above gets 15 * 152 / 54 =
        // 42 px, truncated by integer division. COMPLEX_UNIT_PX keeps the system font scale from
        // resizing it.
        mTextSound1.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound2.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound3.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound4.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound5.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound6.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound7.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound8.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound9.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound10.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound11.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound12.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound13.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound14.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        mTextSound15.setTextSize(TypedValue.COMPLEX_UNIT_PX, tempSoundTextSize);
        // mTextSound1 is sized directly because the first sound has no wrapping frame; the others
        // size their frames.
        LayoutParamsUtil.setLinearLayoutParams(mTextSound1, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound2, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound3, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound4, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound5, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound6, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound7, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound8, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound9, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound10, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound11, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound12, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound13, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound14, tempSoundWidth, tempSoundWidth, null);
        LayoutParamsUtil.setLinearLayoutParams(mFrameSound15, tempSoundWidth, tempSoundWidth, null);

        // Click listeners go to sound cells 1 to 11, matching the indices 0 to 10 that setSound
        // and onClick handle.
        mTextSound1.setOnClickListener(this);
        mFrameSound2.setOnClickListener(this);
        mFrameSound3.setOnClickListener(this);
        mFrameSound4.setOnClickListener(this);
        mFrameSound5.setOnClickListener(this);
        mFrameSound6.setOnClickListener(this);
        mFrameSound7.setOnClickListener(this);
        mFrameSound8.setOnClickListener(this);
        mFrameSound9.setOnClickListener(this);
        mFrameSound10.setOnClickListener(this);
        mFrameSound11.setOnClickListener(this);

        //初始化敲击文案输入框
        mEditTunkText = findViewById(R.id.et_tunk_text);
        // Shows the cursor on touch-down and returns false, so the EditText still takes focus and
        // opens the keyboard. hideInputWhenTouchOtherView hides the cursor again when the user
        // touches elsewhere.
        mEditTunkText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEditTunkText.setCursorVisible(true);
                }
                return false;
            }
        });

        //初始化设置开关震动
        mSwitchShake = findViewById(R.id.switch_shake);
        // Only the field changes here; Save writes it. setData's setChecked fires this listener
        // when the stored state differs from the layout's, and otherwise the field's default false
        // already matches, so the field mirrors the stored value on open.
        mSwitchShake.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBooleanOpenShake = isChecked;
            }
        });

        //初始化手动敲小木鱼
        mFrameSdClick = findViewById(R.id.fl_sd_mode);
        //初始化自动敲小木鱼
        mFrameZdClick = findViewById(R.id.fl_zd_mode);

        //初始化手动、自动敲木鱼图标
        mImageSdIcon = findViewById(R.id.iv_sd_mode_icon);
        mImageZdIcon = findViewById(R.id.iv_zd_mode_icon);

        //初始化手动敲小木鱼文字
        mTextSd = findViewById(R.id.tv_sd_mode_text);
        //初始化自动敲木鱼文字
        mTextZd = findViewById(R.id.tv_zd_mode_text);

        // Manual mode (index 0) is free; the auto frame's click is gated by
        // checkIsVipAndTurnCzVipPage in onClick.
        mFrameSdClick.setOnClickListener(this);
        mFrameZdClick.setOnClickListener(this);

        //初始化自动敲击模式设置
        mLinearZdModeSetting = findViewById(R.id.ll_zd_mode_setting);
        //初始化自动敲击频率展示
        mTextTimeWait = findViewById(R.id.tv_time_wait);
        //初始化敲击间隔拖动条
        mSeekTimeWait = findViewById(R.id.seek_time);
        // Maps progress to milliseconds as 500 + progress * 25: progress 0 gives 500 ms, 20 gives
        // 1000 ms and 60 gives 2000 ms. fromUser is ignored, so setData's setProgress also lands
        // here whenever it moves the bar. That replaces the loaded value with the one rebuilt from
        // progress; for example, a stored 1010 ms becomes progress 20 and then 1000 ms.
        mSeekTimeWait.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mLongTimeWait = 500 + progress * 25;
                mTextTimeWait.setText(myformat.format(1.0 * mLongTimeWait / 1000) + " s");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //智能停敲
        mTextStopMode1 = findViewById(R.id.tv_stop_mode1);
        //按敲击次数停敲
        mTextStopMode2 = findViewById(R.id.tv_stop_mode2);
        //按期望计时停敲
        mTextStopMode3 = findViewById(R.id.tv_stop_mode3);

        //智能停敲配置
        mViewStopMode1Setting = findViewById(R.id.view_stop_mode1_setting);
        //按敲击次数停敲配置
        mEditStopMode2Setting = findViewById(R.id.edit_stop_mode2_setting);
        // Same cursor handling as the tap-text field: show on touch-down and return false so
        // normal focus and keyboard behaviour continues.
        mEditStopMode2Setting.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mEditStopMode2Setting.setCursorVisible(true);
                }
                return false;
            }
        });
        //按期望计时停敲配置
        mLinearStopMode3Setting = findViewById(R.id.ll_stop_mode3_setting);

        // Stop rules are 0 (smart stop), 1 (stop after a tap count) and 2 (stop after a
        // countdown); each click goes to setStopMode with its index.
        mTextStopMode1.setOnClickListener(this);
        mTextStopMode2.setOnClickListener(this);
        mTextStopMode3.setOnClickListener(this);

        //计时停敲时间选项
        mTextTimeCutDown1 = findViewById(R.id.tv_time_cutdown1);
        mTextTimeCutDown2 = findViewById(R.id.tv_time_cutdown2);
        mTextTimeCutDown3 = findViewById(R.id.tv_time_cutdown3);
        mTextTimeCutDown4 = findViewById(R.id.tv_time_cutdown4);

        // Countdown options 0 to 3 go to setCutDownMinutes; the chosen index is written only when
        // Save runs in auto mode with stop rule 2.
        mTextTimeCutDown1.setOnClickListener(this);
        mTextTimeCutDown2.setOnClickListener(this);
        mTextTimeCutDown3.setOnClickListener(this);
        mTextTimeCutDown4.setOnClickListener(this);

        // Container that FloatShowUtil fills with the skin preview and the extra-chance float.
        mFrameFloat = findViewById(R.id.fl_float);
        mLinearSave = findViewById(R.id.ll_save);
        mLinearSave.setOnClickListener(this);//点击保存
        //回弹效果
        ScrollView scrollView = findViewById(R.id.scrollview);
        // Adds the library's elastic overscroll to the settings ScrollView.
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);

        // setData runs after every view and listener is in place, because it fires setProgress and
        // the set methods that repaint those views. getAdConfig follows, so the quota fields keep
        // their defaults until its asynchronous response arrives.
        setData();

        getAdConfig();

    }

    /**
     * @describe 获取广告免费获取体力配置
     */
    private void getAdConfig() {
        //免费获取体力的配置
        HashMap<String, String> mapAdConfig = new HashMap<>();
        // Posts a form request for this screen's quota configuration; the callbacks only touch the
        // three quota fields and show a toast on network failure.
        mapAdConfig.put("action", "getAdConfig");
        mapAdConfig.put("scene", "tl_sz_save");
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//webservice/config/adConfig.ashx", mapAdConfig, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body leaves the defaults in place.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                JSONObject objectData = new JSONObject(result);
                // Only status 0 applies the values; any other status, or a missing status (read as
                // -1), keeps the current quota.
                int intStatus = JsonUtil.getIntInJson(objectData, "status", -1);
                if (intStatus == 0) {
                    //最大储存额度
                    String tlNum = JsonUtil.getStringInJson(objectData, "tl_num", "8");
                    if (!TextUtils.isEmpty(tlNum)) {
                        mIntTLNum = Integer.parseInt(tlNum);
                    }
                    String tlResetDay = JsonUtil.getStringInJson(objectData, "tl_reset_day", "1");
                    if (!TextUtils.isEmpty(tlResetDay)) {
                        mIntTiResetDay = Integer.parseInt(tlResetDay);
                    }
                    String tlNumZS = JsonUtil.getStringInJson(objectData, "tl_num_zs", "4");
                    if (!TextUtils.isEmpty(tlNumZS)) {
                        mIntTLNumZS = Integer.parseInt(tlNumZS);
                    }


                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // On failure the quota keeps its defaults; saving still works against them.
                ToastUtils.showShortToast("网络异常，请检查当前网络");
            }
        });
    }

    /**
     * @describe 设置默认数据
     */
    private void setData() {
        //敲击次数
        setTunkCnt();

        //获取敲击文案
        String tunkText = SharedPreferencesUtil.getInstance(this).getTunkText();
        // An empty stored text leaves the layout's own content. Otherwise the cursor is placed at
        // the end, so typing appends.
        if (!TextUtils.isEmpty(tunkText)) {
            mEditTunkText.setText(tunkText);
            mEditTunkText.setSelection(tunkText.length());
        }
        //震动开关
        mSwitchShake.setChecked(SharedPreferencesUtil.getInstance(this).getTunkShakeSwitch());
        //设置皮肤
        setSkin(SharedPreferencesUtil.getInstance(this).getSkinIndex());
        //设置声音
        setSound(SharedPreferencesUtil.getInstance(this).getSoundIndex(), false);
        //设置敲击模式
        setMode(SharedPreferencesUtil.getInstance(this).getModeIndex());
        //设置敲击频率
        mLongTimeWait = SharedPreferencesUtil.getInstance(this).getTimeWait();
        // Inverts the seek bar mapping: (t - 500) * 0.04 equals (t - 500) / 25. For example, 1000
        // ms gives progress 20, and 1010 ms gives 20.4, truncated to 20 by the cast.
        mSeekTimeWait.setProgress((int) ((mLongTimeWait - 500) * 0.04f));
        // The label shows the stored value even when the listener above has already rounded
        // mLongTimeWait to the bar's step.
        mTextTimeWait.setText(myformat.format(1.0 * mLongTimeWait / 1000) + " s");

        //设置敲击停敲模式
        setStopMode(SharedPreferencesUtil.getInstance(this).getStopIndex());

    }

    /**
     * @describe 设置停敲模式
     */
    private void setStopMode(int index) {
        // Repeating the current rule does nothing; the -1 starting value makes the first call from
        // setData always paint.
        if (mIntStopModeIndex == index) {
            return;
        }
        mIntStopModeIndex = index;
        int tempSkinSelectTextColor = Color.parseColor("#ffffff");
        int tempSkinNormalTextColor = Color.parseColor("#8f92a1");
        // Every rule tab is first reset to normal text, normal colour and a transparent
        // background, and every settings panel is hidden; then only the chosen one is restored
        // below.
        mTextStopMode1.getPaint().setFakeBoldText(false);
        mTextStopMode2.getPaint().setFakeBoldText(false);
        mTextStopMode3.getPaint().setFakeBoldText(false);

        mTextStopMode1.setTextColor(tempSkinNormalTextColor);
        mTextStopMode2.setTextColor(tempSkinNormalTextColor);
        mTextStopMode3.setTextColor(tempSkinNormalTextColor);

        mTextStopMode1.setBackgroundColor(Color.parseColor("#00000000"));
        mTextStopMode2.setBackgroundColor(Color.parseColor("#00000000"));
        mTextStopMode3.setBackgroundColor(Color.parseColor("#00000000"));

        mViewStopMode1Setting.setVisibility(View.GONE);
        mEditStopMode2Setting.setVisibility(View.GONE);
        mLinearStopMode3Setting.setVisibility(View.GONE);

        TextView selectedTextView = null;
        View selectedContentView = null;
        // Indices 0, 1 and 2 pick a tab and its panel; any other value leaves all three tabs
        // unselected and all panels hidden.
        if (index == 0) {
            selectedTextView = mTextStopMode1;
            selectedContentView = mViewStopMode1Setting;
        } else if (index == 1) {
            selectedTextView = mTextStopMode2;
            selectedContentView = mEditStopMode2Setting;
        } else if (index == 2) {
            selectedTextView = mTextStopMode3;
            selectedContentView = mLinearStopMode3Setting;
            //获取计时停敲配置
            int tempCutDownIndex = SharedPreferencesUtil.getInstance(this).getTimeCutDonwIndex();
            // Entering the countdown rule reloads the stored option each time, so an unsaved
            // countdown pick is replaced with the saved one after switching away and back.
            setCutDownMinutes(tempCutDownIndex);
        }

        if (selectedTextView != null) {
            selectedTextView.setBackgroundResource(R.drawable.bg_zd_setting_mode_selected);
            selectedTextView.getPaint().setFakeBoldText(true);
            selectedTextView.setTextColor(tempSkinSelectTextColor);
        }

        if (selectedContentView != null) {
            selectedContentView.setVisibility(View.VISIBLE);
        }

        // For the count rule, the field takes focus, refills with the stored count when it is
        // above 0 (an empty field stays empty), and asks the IME to open. The try/catch keeps a
        // failing IME call from breaking the tab switch.
        if (mIntStopModeIndex == 1) {
            mEditStopMode2Setting.requestFocus();
            mEditStopMode2Setting.setCursorVisible(true);
            int stopCnt = SharedPreferencesUtil.getInstance(this).getStopCnt();
            if (stopCnt > 0) {
                String tempStopCntStr = stopCnt + "";
                mEditStopMode2Setting.setText(tempStopCntStr);
                mEditStopMode2Setting.setSelection(tempStopCntStr.length());
            }

            try {
                InputMethodManager systemService = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (systemService != null) {
                    systemService.showSoftInput(mEditStopMode2Setting, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @describe 计时停敲分钟
     */
    private void setCutDownMinutes(int index) {
        // Same early-return rule as the other selectors, so reselecting the current option is a
        // no-op.
        if (mIntCutTimeMinutesIndex == index) {
            return;
        }
        mIntCutTimeMinutesIndex = index;
        int tempSkinSelectTextColor = Color.parseColor("#ffffff");
        int tempSkinNormalTextColor = Color.parseColor("#8f92a1");
        mTextTimeCutDown1.setTextColor(tempSkinNormalTextColor);
        mTextTimeCutDown2.setTextColor(tempSkinNormalTextColor);
        mTextTimeCutDown3.setTextColor(tempSkinNormalTextColor);
        mTextTimeCutDown4.setTextColor(tempSkinNormalTextColor);

        mTextTimeCutDown1.setBackgroundResource(R.drawable.bg_zd_js_normal);
        mTextTimeCutDown2.setBackgroundResource(R.drawable.bg_zd_js_normal);
        mTextTimeCutDown3.setBackgroundResource(R.drawable.bg_zd_js_normal);
        mTextTimeCutDown4.setBackgroundResource(R.drawable.bg_zd_js_normal);

        TextView selectedTextView = null;
        // Indices 0 to 3 map to the four options; any other value, such as an unset stored index,
        // leaves every option in the normal style.
        if (index == 0) {
            selectedTextView = mTextTimeCutDown1;
        } else if (index == 1) {
            selectedTextView = mTextTimeCutDown2;
        } else if (index == 2) {
            selectedTextView = mTextTimeCutDown3;
        } else if (index == 3) {
            selectedTextView = mTextTimeCutDown4;
        }

        if (selectedTextView != null) {
            selectedTextView.setTextColor(tempSkinSelectTextColor);
            selectedTextView.setBackgroundResource(R.drawable.bg_zd_js_selected);
        }
    }

    /**
     * @describe 设置敲击模式
     */
    private void setMode(int index) {
        // Index 0 is manual, and every other value takes the auto branch. The change applies at
        // once to the running IndexActivity as a live preview: manual cancels auto tapping, and
        // auto starts it if it isn't running. This also happens when setData restores a saved auto
        // mode on open. finish() later reconciles IndexActivity with the stored mode.
        if (mIntModeIndex == index) {
            return;
        }
        mIntModeIndex = index;
        int tempSkinSelectTextColor = Color.parseColor("#ffffff");
        int tempSkinNormalTextColor = Color.parseColor("#8f92a1");
        if (mIntModeIndex == 0) {
            mTextSd.getPaint().setFakeBoldText(true);
            mTextSd.setTextColor(tempSkinSelectTextColor);

            mImageSdIcon.setImageResource(R.mipmap.sd_on);
            mFrameSdClick.setBackgroundResource(R.drawable.bg_tunk_mode_select);

            mTextZd.getPaint().setFakeBoldText(false);
            mTextZd.setTextColor(tempSkinNormalTextColor);

            mImageZdIcon.setImageResource(R.mipmap.zd_g);
            mFrameZdClick.setBackgroundColor(Color.parseColor("#00000000"));

            //隐藏自动敲击模式设置
            mLinearZdModeSetting.setVisibility(View.GONE);
            // AppManager returns null when IndexActivity is not alive, and then only this screen
            // is repainted.
            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
            if (activity != null) {
                IndexActivity indexActivity = (IndexActivity) activity;
                indexActivity.cancleAutoTunkMuYu();
            }
        } else {
            mTextSd.getPaint().setFakeBoldText(false);
            mTextSd.setTextColor(tempSkinNormalTextColor);

            mImageSdIcon.setImageResource(R.mipmap.sd_g);
            mFrameSdClick.setBackgroundColor(Color.parseColor("#00000000"));

            mTextZd.getPaint().setFakeBoldText(true);
            mTextZd.setTextColor(tempSkinSelectTextColor);

            mImageZdIcon.setImageResource(R.mipmap.zd_on);
            mFrameZdClick.setBackgroundResource(R.drawable.bg_tunk_mode_select);

            //显示自动敲击模式设置
            mLinearZdModeSetting.setVisibility(View.VISIBLE);
            Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
            if (activity != null) {
                IndexActivity indexActivity = (IndexActivity) activity;
                // Checking ismBooleanIsAutoTunk first keeps a running auto session from being
                // started a second time.
                if (!indexActivity.ismBooleanIsAutoTunk()) {
                    indexActivity.startAutoTunkMuYu();
                }
            }
        }

    }

    /**
     * @describe 设置敲击音频
     */
    private void setSound(int index, boolean isNeedPlay) {
        // Tapping the selected sound again returns here, so it does not replay the preview.
        if (mIntSoundIndex == index) {
            return;
        }
        mIntSoundIndex = index;

        int tempSkinSelectTextColor = Color.parseColor("#ffffff");
        int tempSkinNormalTextColor = Color.parseColor("#8f92a1");

        // Only cells 1 to 11 are reset, matching the indices this method can select.
        mTextSound1.setBackgroundResource(R.drawable.bg_muyu_sound_normal);
        mFrameSound2.setBackgroundResource(R.drawable.bg_muyu_sound_normal);
        mFrameSound3.setBackgroundResource(R.drawable.bg_muyu_sound_normal);
        mFrameSound4.setBackgroundResource(R.drawable.bg_muyu_sound_normal);
        mFrameSound5.setBackgroundResource(R.drawable.bg_muyu_sound_normal);
        mFrameSound6.setBackgroundResource(R.drawable.bg_muyu_sound_normal);
        mFrameSound7.setBackgroundResource(R.drawable.bg_muyu_sound_normal);
        mFrameSound8.setBackgroundResource(R.drawable.bg_muyu_sound_normal);
        mFrameSound9.setBackgroundResource(R.drawable.bg_muyu_sound_normal);
        mFrameSound10.setBackgroundResource(R.drawable.bg_muyu_sound_normal);
        mFrameSound11.setBackgroundResource(R.drawable.bg_muyu_sound_normal);

        mTextSound1.getPaint().setFakeBoldText(false);
        mTextSound2.getPaint().setFakeBoldText(false);
        mTextSound3.getPaint().setFakeBoldText(false);
        mTextSound4.getPaint().setFakeBoldText(false);
        mTextSound5.getPaint().setFakeBoldText(false);
        mTextSound6.getPaint().setFakeBoldText(false);
        mTextSound7.getPaint().setFakeBoldText(false);
        mTextSound8.getPaint().setFakeBoldText(false);
        mTextSound9.getPaint().setFakeBoldText(false);
        mTextSound10.getPaint().setFakeBoldText(false);
        mTextSound11.getPaint().setFakeBoldText(false);

        mTextSound1.setTextColor(tempSkinNormalTextColor);
        mTextSound2.setTextColor(tempSkinNormalTextColor);
        mTextSound3.setTextColor(tempSkinNormalTextColor);
        mTextSound4.setTextColor(tempSkinNormalTextColor);
        mTextSound5.setTextColor(tempSkinNormalTextColor);
        mTextSound6.setTextColor(tempSkinNormalTextColor);
        mTextSound7.setTextColor(tempSkinNormalTextColor);
        mTextSound8.setTextColor(tempSkinNormalTextColor);
        mTextSound9.setTextColor(tempSkinNormalTextColor);
        mTextSound10.setTextColor(tempSkinNormalTextColor);
        mTextSound11.setTextColor(tempSkinNormalTextColor);

        View selectView = null;
        TextView selectTextView = null;
        // soundRawId starts as muyu1, so an index outside 0 to 10 would play muyu1 while
        // highlighting no cell.
        int soundRawId = R.raw.muyu1;
        if (mIntSoundIndex == 0) {
            selectView = mTextSound1;
            selectTextView = mTextSound1;
            soundRawId = R.raw.muyu1;
        } else if (mIntSoundIndex == 1) {
            selectView = mFrameSound2;
            selectTextView = mTextSound2;
            soundRawId = R.raw.muyu2;
        } else if (mIntSoundIndex == 2) {
            selectView = mFrameSound3;
            selectTextView = mTextSound3;
            soundRawId = R.raw.muyu3;
        } else if (mIntSoundIndex == 3) {
            selectView = mFrameSound4;
            selectTextView = mTextSound4;
            soundRawId = R.raw.muyu4;
        } else if (mIntSoundIndex == 4) {
            selectView = mFrameSound5;
            selectTextView = mTextSound5;
            soundRawId = R.raw.muyu5;
        } else if (mIntSoundIndex == 5) {
            selectView = mFrameSound6;
            selectTextView = mTextSound6;
            soundRawId = R.raw.muyu6;
        } else if (mIntSoundIndex == 6) {
            selectView = mFrameSound7;
            selectTextView = mTextSound7;
            soundRawId = R.raw.muyu7;
        } else if (mIntSoundIndex == 7) {
            selectView = mFrameSound8;
            selectTextView = mTextSound8;
            soundRawId = R.raw.muyu8;
        } else if (mIntSoundIndex == 8) {
            selectView = mFrameSound9;
            selectTextView = mTextSound9;
            soundRawId = R.raw.muyu9;
        } else if (mIntSoundIndex == 9) {
            selectView = mFrameSound10;
            selectTextView = mTextSound10;
            soundRawId = R.raw.muyu10;
        } else if (mIntSoundIndex == 10) {
            selectView = mFrameSound11;
            selectTextView = mTextSound11;
            soundRawId = R.raw.muyu11;
        }

        // The preview plays only for a user tap (isNeedPlay) and not in auto mode (index 1). It
        // plays once now and once 1000 ms later. Clearing the handler first drops the pending
        // replay of an earlier tap, so quick taps on different sounds don't stack echoes.
        if (isNeedPlay && mIntModeIndex != 1) {
            mHandler.removeCallbacksAndMessages(null);
            SoundPoolUtil.getInstance().playTunkMuYuSoung(this, soundRawId);
            int finalSoundRawId = soundRawId;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SoundPoolUtil.getInstance().playTunkMuYuSoung(SettingActivity.this, finalSoundRawId);
                }
            }, 1000);
        }

        if (selectView != null) {
            selectView.setBackgroundResource(R.drawable.bg_muyu_sound_selected);
        }

        if (selectTextView != null) {
            selectTextView.getPaint().setFakeBoldText(true);
            selectTextView.setTextColor(tempSkinSelectTextColor);
        }
    }

    /**
     * @describe 设置皮肤
     */
    private void setSkin(int index) {
        // Same early-return rule; the -1 starting value makes setData's first call paint.
        if (mIntSkinIndex == index) {
            return;
        }
        mIntSkinIndex = index;
        mViewSkin1.setBackgroundResource(R.drawable.bg_muyu_skin_normal);
        mViewSkin2.setBackgroundResource(R.drawable.bg_muyu_skin_normal);
        mViewSkin3.setBackgroundResource(R.drawable.bg_muyu_skin_normal);
        View selectView = null;
        // Only the selection border changes. An index outside 0 to 2 leaves all three borders
        // normal.
        if (mIntSkinIndex == 0) {
            selectView = mViewSkin1;
        } else if (mIntSkinIndex == 1) {
            selectView = mViewSkin2;
        } else if (mIntSkinIndex == 2) {
            selectView = mViewSkin3;
        }

        if (selectView != null) {
            selectView.setBackgroundResource(R.drawable.bg_muyu_skin_selected);
        }
    }


    /**
     * @describe 敲击次数
     */
    public void setTunkCnt() {
        // This method is public, and the null checks make it do nothing if called before initView
        // has found these TextViews. Both counts are read fresh from preferences on each call.
        if (mTextTunkTodayCnt != null && mTextTunkTotalCnt != null) {
            long tempToDayTunkCnt = SharedPreferencesUtil.getInstance(this).getToDayTunkCnt();
            mTextTunkTodayCnt.setText(tempToDayTunkCnt + "");

            long tempTotalTunkCnt = SharedPreferencesUtil.getInstance(this).getTotalTunkCnt();
            mTextTunkTotalCnt.setText(tempTotalTunkCnt + "");
        }
    }

    /**
     * @describe 退出时根据保存的模式取消或启动首页的自动敲击
     */
    @Override
    public void finish() {
        // Clearing the handler stops a pending sound replay from playing after the screen closes.
        // The decision uses the stored mode, not mIntModeIndex, so leaving without Save undoes
        // setMode's live preview. After Save, it applies the newly stored mode. Auto tapping
        // restarts only when it is neither running nor marked stopped by IndexActivity.
        super.finish();
        mHandler.removeCallbacksAndMessages(null);
        Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
        if (activity != null) {
            IndexActivity indexActivity = (IndexActivity) activity;
            int indexMode = SharedPreferencesUtil.getInstance(this).getModeIndex();
            //手动敲击
            if (indexMode != 1) {
                indexActivity.cancleAutoTunkMuYu();
            } else {//自动敲击
                if (!indexActivity.ismBooleanIsAutoTunk() && !indexActivity.isAutoTunkStop()) {
                    indexActivity.startAutoTunkMuYu();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks that the base class's mAntiShake check rejects are dropped before any branch
        // runs.
        if (mAntiShake.check(v)) {
            return;
        }
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.ll_save) {
            // Save does nothing, with no message, while any selection is still -1, which can
            // happen if a stored index never matched a case in setData.
            if (mEditTunkText == null) return;
            if (mIntSkinIndex < 0) return;
            if (mIntSoundIndex < 0) return;
            if (mIntModeIndex < 0) return;
            if (mIntStopModeIndex < 0) return;
            if (mIntModeIndex == 2) {
                if (mIntCutTimeMinutesIndex < 0) return;
            }

            // The text is trimmed before the check and before storage, so whitespace-only input
            // counts as empty.
            final String tunkText = mEditTunkText.getText().toString().trim();
            if (TextUtils.isEmpty(tunkText)) {
                ToastUtils.showShortToast("敲击内容文案不能为空");
                return;
            }

            // The tap count is checked only for auto mode with the count rule. The comparison is
            // literal, so only the exact text "0" is refused here.
            if (mIntModeIndex == 1) {//自动敲击
                if (mIntStopModeIndex == 1) {//按敲击次数停敲
                    String stopCntStr = mEditStopMode2Setting.getText().toString().trim();
                    if (TextUtils.isEmpty(stopCntStr)) {
                        ToastUtils.showShortToast("敲击次数不能为空");
                        return;
                    } else {
                        if ("0".equals(stopCntStr)) {
                            ToastUtils.showShortToast("敲击次数不能为0");
                            return;
                        }
                    }
                }
            }

            // Non-VIP users pass a quota check. If at least mIntTiResetDay days have passed since
            // the last regular save, the regular counter resets and saving is allowed. Otherwise
            // the regular and new-user counters together must stay below mIntTLNum + mIntTLNumZS.
            if (!UserAccountUtil.canUseVip(this)) {
                boolean mBooleanCanSave = false;
                long tempCurrentTime = System.currentTimeMillis();
                long tempTime = SharedPreferencesUtil.getInstance(this).getSpentSettingSaveTiliTime();
                //如果间隔天数达到mIntTiResetDay,设置消耗次数为0
                long differDays = CalendarUtil.getDayDiffer(tempTime, tempCurrentTime);
                if (differDays >= mIntTiResetDay) {
                    mBooleanCanSave = true;
                    SharedPreferencesUtil.getInstance(SettingActivity.this).setSpendSettingSaveTiLiCnt(0);
                } else {
                    int tempSpendCnt = SharedPreferencesUtil.getInstance(SettingActivity.this).getSpendSettingSaveTiLiCnt();
                    int tempSpendNewPersonCnt = SharedPreferencesUtil.getInstance(SettingActivity.this).getSpendNewPersonSettingSaveTiLiCnt();
                    // mIntTLNum <= 0 lifts the limit. With defaults 3 and 4, new-user 4 plus
                    // regular 2 = 6 < 7 allows the save, while 4 plus 3 = 7 shows the float.
                    if (mIntTLNum <= 0 || (tempSpendCnt + tempSpendNewPersonCnt) < (mIntTLNum + mIntTLNumZS)) {
                        mBooleanCanSave = true;
                    }

                }
                if (!mBooleanCanSave) {
                    // When blocked, the float offers an ad or a VIP purchase; either way this
                    // click stops here without saving.
                    FloatShowUtil.showGetMoreChanceFloat(SettingActivity.this, mFrameFloat, "setting_save",
                            new IOnShowAdOrBuyVipStatus() {
                                @Override
                                public void onShowAdSuccess() {
                                    // After an ad, the regular counter is zeroed and Save is
                                    // clicked again, which reruns every validation and the quota
                                    // check against the new count.
                                    SharedPreferencesUtil.getInstance(SettingActivity.this).setSpendSettingSaveTiLiCnt(0);
                                    mLinearSave.performClick();
                                }

                                @Override
                                public void onBuyVipClick() {
                                    // Records Save as the view to replay; onActivityResult clicks
                                    // it again after a successful payment.
                                    mViewClickAfterBuyVip = mLinearSave;
                                    ClickBean clickBean = new ClickBean();
                                    clickBean.setMethod("czVip");
                                    ClickUtil.click(SettingActivity.this, clickBean);
                                }
                            });
                    return;

                }
            }

            //保存敲击文案
            SharedPreferencesUtil.getInstance(this).setTunkText(tunkText);
            //保存开关振动
            SharedPreferencesUtil.getInstance(this).setTunkShakeSwitch(mBooleanOpenShake);
            //保存皮肤
            SharedPreferencesUtil.getInstance(this).setSkinIndex(mIntSkinIndex);
            //保存声音
            SharedPreferencesUtil.getInstance(this).setSoundIndex(mIntSoundIndex);
            //保存模式
            SharedPreferencesUtil.getInstance(this).setModeIndex(mIntModeIndex);
            //自动模式
            if (mIntModeIndex == 1) {
                //保存自动间隔
                SharedPreferencesUtil.getInstance(this).setTimeWait(mLongTimeWait);
                //保存停敲模式
                SharedPreferencesUtil.getInstance(this).setStopIndex(mIntStopModeIndex);
                //保存停敲次数
                if (mIntStopModeIndex == 1) {
                    // Like the interval and stop rule, the count is stored only in auto mode; in
                    // manual mode the earlier stored auto values stay. The checks above mean this
                    // text is non-empty and not "0" when it gets here.
                    String stopCntStr = mEditStopMode2Setting.getText().toString().trim();
                    if (!TextUtils.isEmpty(stopCntStr)) {
                        SharedPreferencesUtil.getInstance(this).setStopCnt(Integer.parseInt(stopCntStr));
                    }
                }
                //计时停敲分钟
                if (mIntStopModeIndex == 2) {
                    // The countdown index is written only under stop rule 2; the other rules leave
                    // the stored option unchanged.
                    SharedPreferencesUtil.getInstance(this).setTimeCutDonwIndex(mIntCutTimeMinutesIndex);
                }
            }

            //增加消耗
            if (!UserAccountUtil.canUseVip(this)) {
                // Spending takes the new-user allowance first: its counter rises until it reaches
                // mIntTLNumZS. Then the regular counter rises and the time is stamped, which
                // restarts the reset window. For example, with default 4 the fifth save is the
                // first to stamp the time.
                int spendNewPersonTili = SharedPreferencesUtil.getInstance(SettingActivity.this).getSpendNewPersonSettingSaveTiLiCnt();
                if (spendNewPersonTili < mIntTLNumZS) {
                    SharedPreferencesUtil.getInstance(SettingActivity.this).setSpendNewPersonSettingSaveTiLiCnt(SharedPreferencesUtil.getInstance(SettingActivity.this).getSpendNewPersonSettingSaveTiLiCnt() + 1);
                } else {
                    SharedPreferencesUtil.getInstance(SettingActivity.this).setSpendSettingSaveTiLiCnt(SharedPreferencesUtil.getInstance(SettingActivity.this).getSpendSettingSaveTiLiCnt() + 1);
                    SharedPreferencesUtil.getInstance(SettingActivity.this).setSpentSettingSaveTiliTime(System.currentTimeMillis());
                }
            }

            // Off only for saves replayed after payment.
            if (mBooleanShowSaveToast) {
                ToastUtils.showShortToast("保存成功");
            }
            // RESULT_OK tells the opener that settings were saved; finish() then applies the newly
            // stored mode to IndexActivity.
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (id == R.id.tv_time_cutdown1) {
            // Countdown options 0 to 3 are free and only repaint the selection.
            setCutDownMinutes(0);
        } else if (id == R.id.tv_time_cutdown2) {
            setCutDownMinutes(1);
        } else if (id == R.id.tv_time_cutdown3) {
            setCutDownMinutes(2);
        } else if (id == R.id.tv_time_cutdown4) {
            setCutDownMinutes(3);
        } else if (id == R.id.tv_stop_mode1) {
            // Stop rules are free; setStopMode also shows the matching settings panel.
            setStopMode(0);
        } else if (id == R.id.tv_stop_mode2) {
            setStopMode(1);
        } else if (id == R.id.tv_stop_mode3) {
            setStopMode(2);
        } else if (id == R.id.fl_sd_mode) {
            // Manual mode is free; auto mode below returns early and opens the VIP page for
            // non-VIP users.
            setMode(0);
        } else if (id == R.id.fl_zd_mode) {
            if (!checkIsVipAndTurnCzVipPage()) return;
            setMode(1);
        } else if (id == R.id.fl_muyu_skin1) {
            // Skins are chosen through the preview float, which either applies a skin or asks for
            // a VIP purchase.
            showSkinPre(0);
        } else if (id == R.id.fl_muyu_skin2) {
            showSkinPre(1);
        } else if (id == R.id.fl_muyu_skin3) {
            showSkinPre(2);
        } else if (id == R.id.tv_muyu_sound1) {
            // Sounds 1 and 2 are free; sounds 3 to 11 require VIP and, without it, open the VIP
            // page instead of selecting.
            setSound(0, true);
        } else if (id == R.id.fl_muyu_sound2) {
            setSound(1, true);
        } else if (id == R.id.fl_muyu_sound3) {
            if (!checkIsVipAndTurnCzVipPage()) return;
            setSound(2, true);
        } else if (id == R.id.fl_muyu_sound4) {
            if (!checkIsVipAndTurnCzVipPage()) return;
            setSound(3, true);
        } else if (id == R.id.fl_muyu_sound5) {
            if (!checkIsVipAndTurnCzVipPage()) return;
            setSound(4, true);
        } else if (id == R.id.fl_muyu_sound6) {
            if (!checkIsVipAndTurnCzVipPage()) return;
            setSound(5, true);
        } else if (id == R.id.fl_muyu_sound7) {
            if (!checkIsVipAndTurnCzVipPage()) return;
            setSound(6, true);
        } else if (id == R.id.fl_muyu_sound8) {
            if (!checkIsVipAndTurnCzVipPage()) return;
            setSound(7, true);
        } else if (id == R.id.fl_muyu_sound9) {
            if (!checkIsVipAndTurnCzVipPage()) return;
            setSound(8, true);
        } else if (id == R.id.fl_muyu_sound10) {
            if (!checkIsVipAndTurnCzVipPage()) return;
            setSound(9, true);
        } else if (id == R.id.fl_muyu_sound11) {
            if (!checkIsVipAndTurnCzVipPage()) return;
            setSound(10, true);
        }
    }

    /**
     * @describe 展示皮肤预览
     */
    private void showSkinPre(int wantSkinIndex) {
        // The float gets the current and requested skin. The callback passes -1 when the user
        // chooses to buy VIP, and any other value is applied with setSkin. For -1, skins 1 and 2
        // record their container so a paid purchase reopens the preview; any other requested skin
        // records nothing.
        FloatShowUtil.showSkinPreFloat(this, mFrameFloat, mIntSkinIndex, wantSkinIndex, new IOnShowSkin() {
            @Override
            public void onShowIndex(int skinIndex) {
                if (skinIndex == -1) {
                    if (wantSkinIndex == 1) {
                        mViewClickAfterBuyVip = mFrameSkin2;
                    } else if (wantSkinIndex == 2) {
                        mViewClickAfterBuyVip = mFrameSkin3;
                    } else {
                        mViewClickAfterBuyVip = null;
                    }
                    ClickBean clickBean = new ClickBean();
                    clickBean.setMethod("czVip");
                    ClickUtil.click(SettingActivity.this, clickBean);
                } else {
                    setSkin(skinIndex);
                }
            }
        });
    }

    /**
     * @describe 用来登录和是不是vip判断，并跳转到vip页面
     */
    private boolean checkIsVipAndTurnCzVipPage() {
        // VIP here needs both the login flag and the VIP flag from preferences. The save quota
        // uses UserAccountUtil.canUseVip instead.
        boolean mBooleanIsVipReal = SharedPreferencesUtil.getInstance(this).getIsWxLogin() && SharedPreferencesUtil.getInstance(this).getIsVip();
        //如果不是vip
        if (!mBooleanIsVipReal) {
            // Clearing the replay target means a purchase started from here does not re-click
            // anything on return.
            mViewClickAfterBuyVip = null;
            ClickBean clickBean = new ClickBean();
            clickBean.setMethod("czVip");
            ClickUtil.click(SettingActivity.this, clickBean);
        }
        return mBooleanIsVipReal;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and a true "paysuccess" extra replays the recorded
        // view. The toast flag is turned off first so a replayed save closes quietly. The target
        // is cleared so a later result can't click it twice.
        if (1 == requestCode && RESULT_OK == resultCode) {
            if (data.getBooleanExtra("paysuccess", false)) {
                if (mViewClickAfterBuyVip != null) {
                    mBooleanShowSaveToast = false;
                    mViewClickAfterBuyVip.performClick();
                    mViewClickAfterBuyVip = null;
                }
            }
        }
    }

    /**
     * @describe 全局监听 触摸输入框以外区域时隐藏键盘，
     * 并取消敲击文案和敲击次数输入框的光标，否则对应的文本框一直在编辑状态
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Runs before normal dispatch and never consumes the event, so every touch still reaches
        // its view.
        hideInputWhenTouchOtherView(this, event, null);
        return super.dispatchTouchEvent(event);
    }

    private void hideInputWhenTouchOtherView(Activity activity, MotionEvent event,
                                             List<View> excludes) {
        // Only touch-down is checked. excludes is null from dispatchTouchEvent, so the exclusion
        // loop is skipped there.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (excludes != null && !excludes.isEmpty()) {
                for (int i = 0; i < excludes.size(); i++) {
                    if (isTouchView(excludes.get(i), event)) {
                        return;
                    }
                }
            }
            // The keyboard is hidden only when the focused view is an EditText and the touch lies
            // outside it. Both cursors are then hidden, so neither field looks active without a
            // keyboard.
            View curFocus = activity.getCurrentFocus();
            if (isShouldHideInput(curFocus, event)) {
                InputMethodManager systemService = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (systemService != null) {
                    systemService.hideSoftInputFromWindow(curFocus.getWindowToken(), 0);
                    if (mEditTunkText != null) {
                        mEditTunkText.setCursorVisible(false);
                    }
                    if (mEditStopMode2Setting != null) {
                        mEditStopMode2Setting.setCursorVisible(false);
                    }
                }
            }
        }
    }

    private boolean isTouchView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        // Compares the raw touch point with the view's position from getLocationInWindow. The
        // inequalities are strict, so a touch exactly on an edge counts as outside.
        int[] leftTop = {0, 0};
        view.getLocationInWindow(leftTop);
        int left = leftTop[0];
        int top = leftTop[1];
        int bottom = top + view.getHeight();
        int right = left + view.getWidth();
        return event.getRawX() > left && event.getRawX() < right
                && event.getRawY() > top && event.getRawY() < bottom;
    }

    private boolean isShouldHideInput(View view, MotionEvent event) {
        // A null or non-EditText focus returns false, so taps keep the keyboard state unchanged
        // when no text field has focus.
        if (view != null && view instanceof EditText) {
            return !isTouchView(view, event);
        }
        return false;
    }
}
