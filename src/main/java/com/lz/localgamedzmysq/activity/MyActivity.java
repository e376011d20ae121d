/*
 * Shows the profile screen, whose header switches between a logged-out state (placeholder avatar,
 * hint, login button, agreement checkbox) and a logged-in state (avatar frame, nickname, VIP line,
 * profile and logout entries). initView sizes the header views from the screen width, reads the
 * saved WeChat login flag, picks a state and, when logged in, starts two POST requests whose
 * callbacks fill in the avatar, nickname and VIP info. onClick dispatches every tap by view id.
 * Login requires the checkbox to be ticked, registers a callback on IndexActivity that switches to
 * the logged-in state and refetches, then sends a WeChat auth request. Logout clears the saved
 * flag and restores the logged-out views, and onActivityResult reuses it when the account screen
 * reports the account as deleted.
 */
package com.lz.localgamedzmysq.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.bean.ClickBean;
import com.lz.localgamedzmysq.bean.UserAccountBean;
import com.lz.localgamedzmysq.bean.UserInfoBean;
import com.lz.localgamedzmysq.bean.VipInfoBean;
import com.lz.localgamedzmysq.interfac.IOnWxLoginOrBind;
import com.lz.localgamedzmysq.utils.ApkFile;
import com.lz.localgamedzmysq.utils.AppManager;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.ClickUtil;
import com.lz.localgamedzmysq.utils.GlideUtils.GlideUtil;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.LayoutParamsUtil;
import com.lz.localgamedzmysq.utils.RequestFailStausUtil;
import com.lz.localgamedzmysq.utils.ScreenUtils;
import com.lz.localgamedzmysq.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamedzmysq.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * “ 我的 ” 界面
 */
public class MyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mImageCheck;
    /**
     * Tick state of the agreement checkbox, kept in step with the image in mImageCheck; the login
     * branch of onClick refuses to continue while it is false.
     */
    private boolean mBooleanIsCheckBox;
    private ImageView mImageHeadNotLogin;
    private TextView mTextNotLoginDes;
    private TextView mTextLogin;
    private ImageView mImageHead;
    private TextView mTextNickName;
    private TextView mTextVipInfo;
    /**
     * Read once in initView; every header size below is derived from it.
     */
    private int mIntScreenWidth;
    private FrameLayout mFrameHeadHasLogin;
    private TextView mTextLogout;
    private FrameLayout mFrameGeRenZiLiao;
    /**
     * Taken from the "shareinfo" extra and forwarded unchanged under the key "shareInfo" when the
     * share row is tapped.
     */
    private String mStringShareInfo;
    private LinearLayout mLinearYonghuxieyiYinsizhengce;
    private ImageView mImageVipIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 设置状态栏背景色
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(R.color.color_0e0f14));
        // 设置状态栏字体颜色
        StatusBarUtils.setStatusBarFontColor(this, false);

        // 获取主界面传递过来的分享信息
        mStringShareInfo = getIntent().getStringExtra("shareinfo");
        // 获取手机屏幕宽度
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);

        // 返回图标控件
        ImageView mImageBackIcon = findViewById(R.id.iv_back);
        // 给返回图标 设置 点击监听事件
        mImageBackIcon.setOnClickListener(this);

        // 顶部背景控件，背景图片高度 = (屏幕宽度 - 40dp) * 312 / 670
        FrameLayout mFrameTopBg = findViewById(R.id.fl_top);
        // Multiplying before dividing keeps integer precision. Example: width 1080 px and
        // dp2px(40) = 120 at density 3 give (1080 - 120) * 312 / 670 = 299520 / 670 = 447.
        int mTopBgHeight = (mIntScreenWidth - ScreenUtils.dp2px(this, 40)) * 312 / 670;
        LayoutParamsUtil.setLinearLayoutParams(mFrameTopBg, ViewGroup.LayoutParams.MATCH_PARENT, mTopBgHeight, null);

        // 初始化 未登录头像
        mImageHeadNotLogin = findViewById(R.id.iv_head_not_login);
        // 图片 大小 = 顶部背景框 高度 * 200 / 312
        int mViewHeadSize = mTopBgHeight * 200 / 312;
        // Every size below is a fraction of a 312-unit design height, so it scales with the
        // header. With height 447 the avatar is 447 * 200 / 312 = 286, and the margin is -27714 /
        // 312 = -88 (truncated toward zero), which lifts the avatar above the header's top edge.
        int topMargin = -mTopBgHeight * 62 / 312;
        LayoutParamsUtil.setFrameLayoutParams(mImageHeadNotLogin, mViewHeadSize, mViewHeadSize, new int[]{0, topMargin, 0, 0});
        // 初始化 未登录描述文本
        mTextNotLoginDes = findViewById(R.id.tv_not_login_des);
        // 447 * 164 / 312 = 234 in the example; the same offset is reused for the nickname,
        // because the two states are never visible together.
        topMargin = mTopBgHeight * 164 / 312;
        LayoutParamsUtil.setFrameLayoutParams(mTextNotLoginDes, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, topMargin, 0, 0});
        // 初始化 登录按钮
        mTextLogin = findViewById(R.id.tv_login);
        // 447 * 208 / 312 = 298, which puts the login button below the hint text.
        topMargin = mTopBgHeight * 208 / 312;
        LayoutParamsUtil.setFrameLayoutParams(mTextLogin, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, topMargin, 0, 0});
        mTextLogin.setOnClickListener(this);
        // 初始化 已登录时 头像相框
        mFrameHeadHasLogin = findViewById(R.id.fl_head_has_login);
        // Same size and offset as the logged-out avatar, so both states draw their head in the
        // same spot.
        topMargin = -mTopBgHeight * 62 / 312;
        LayoutParamsUtil.setFrameLayoutParams(mFrameHeadHasLogin, mViewHeadSize, mViewHeadSize, new int[]{0, topMargin, 0, 0});
        // 初始化 已登录时 头像图片
        mImageHead = findViewById(R.id.iv_head);
        // mViewHeadSize is reused here: the inner image is 447 * 132 / 312 = 189, smaller than the
        // 286 frame around it.
        mViewHeadSize = mTopBgHeight * 132 / 312;
        LayoutParamsUtil.setFrameLayoutParams(mImageHead, mViewHeadSize, mViewHeadSize, null);
        // 初始化 Vip图标
        mImageVipIcon = findViewById(R.id.iv_head_vip_icon);
        // 设置 Vip图标 大小 和 控件相对父控件的位置
        mViewHeadSize = mTopBgHeight * 36 / 312;
        // Icon 447 * 36 / 312 = 51; right margin 12516 / 312 = 40 and bottom margin 6258 / 312 =
        // 20, which keep the icon near the frame's lower-right corner.
        int rightMargin = mTopBgHeight * 28 / 312;
        int bottomMargin = mTopBgHeight * 14 / 312;
        LayoutParamsUtil.setFrameLayoutParams(mImageVipIcon, mViewHeadSize, mViewHeadSize, new int[]{0, 0, rightMargin, bottomMargin});
        // 不是VIP时隐藏Vip图标，是VIP时显示
        mImageVipIcon.setVisibility(View.INVISIBLE);
        // 初始化 微信昵称
        mTextNickName = findViewById(R.id.tv_nickname);
        // 设置微信昵称文字加粗
        mTextNickName.getPaint().setFakeBoldText(true);
        topMargin = mTopBgHeight * 164 / 312;
        LayoutParamsUtil.setFrameLayoutParams(mTextNickName, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, topMargin, 0, 0});
        // 初始化 VIP信息
        mTextVipInfo = findViewById(R.id.tv_vip_info);
        // 447 * 220 / 312 = 315, which places the VIP line below the nickname at 234.
        topMargin = mTopBgHeight * 220 / 312;
        LayoutParamsUtil.setFrameLayoutParams(mTextVipInfo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, topMargin, 0, 0});

        // 初始化 用户协议布局
        FrameLayout mFrameYonghuxieyi = findViewById(R.id.fl_yonghuxieyi);
        // 初始化 隐私政策布局
        FrameLayout mFrameYinsizhengce = findViewById(R.id.fl_yinsizhengce);
        // 初始化 意见反馈布局
        FrameLayout mFrameYijianfankui = findViewById(R.id.fl_yijianfankui);
        // 设置点击事件
        mFrameYonghuxieyi.setOnClickListener(this);
        mFrameYinsizhengce.setOnClickListener(this);
        mFrameYijianfankui.setOnClickListener(this);
        // 初始化 关于我们
        FrameLayout mFrameAboutUs = findViewById(R.id.fl_about_us);
        // 设置点击事件
        mFrameAboutUs.setOnClickListener(this);

        mFrameGeRenZiLiao = findViewById(R.id.fl_gerenziliao);
        mFrameGeRenZiLiao.setOnClickListener(this);

        // 初始化 退出登录
        mTextLogout = findViewById(R.id.tv_logout);
        mTextLogout.setOnClickListener(this);

        // 给 隐私政策协议简称设置 点击事件
        TextView mTextViewYinsiJianchen = findViewById(R.id.tv_yinsi);
        mTextViewYinsiJianchen.setOnClickListener(this);
        TextView mTextViewxieyiJianchen = findViewById(R.id.tv_xieyi);
        mTextViewxieyiJianchen.setOnClickListener(this);

        // 初始化 已阅读 用户协议和隐私政策 复选框
        mImageCheck = findViewById(R.id.iv_check_box);
        // Every time the screen is created the checkbox starts unticked, with the xz image, so the
        // agreement must be ticked again before each login.
        mImageCheck.setImageResource(R.mipmap.xz);
        mBooleanIsCheckBox = false;
        mImageCheck.setOnClickListener(this);

        // 初始化 用户和隐私相关布局
        mLinearYonghuxieyiYinsizhengce = findViewById(R.id.ll_yonghuxieyi_yinsizhengce);
        LinearLayout mLinearShare = findViewById(R.id.ll_share);
        mLinearShare.setOnClickListener(this);

        // 从 SharedPreferences 中获取是否已经微信登陆过，已经登录过，隐藏登录头像和按钮，并显示VIP信息 等
        // 没有登录过，隐藏VIP信息 等，显示登录头像和按钮
        boolean mIsWxLogin = SharedPreferencesUtil.getInstance(this).getIsWxLogin();
        // The state is chosen only from the locally saved flag; no server check happens before the
        // views are shown.
        if (!mIsWxLogin) { // 没有微信登录过
            // 显示未登录头像、文本提醒、登录按钮
            mImageHeadNotLogin.setVisibility(View.VISIBLE);
            mTextNotLoginDes.setVisibility(View.VISIBLE);
            mTextLogin.setVisibility(View.VISIBLE);
            // 隐藏已登录时头像相框、昵称、VIP信息、退出登录按钮
            mFrameHeadHasLogin.setVisibility(View.GONE);
            mTextNickName.setVisibility(View.GONE);
            mTextVipInfo.setVisibility(View.GONE);
            mFrameGeRenZiLiao.setVisibility(View.GONE);
            mTextLogout.setVisibility(View.GONE);

            // 显示用户相关布局
            mLinearYonghuxieyiYinsizhengce.setVisibility(View.VISIBLE);

        } else { // 微信登录过
            // 隐藏未登录头像、文本提醒、登录按钮
            mImageHeadNotLogin.setVisibility(View.GONE);
            mTextNotLoginDes.setVisibility(View.GONE);
            mTextLogin.setVisibility(View.GONE);
            // 显示已登录时头像相框、昵称、VIP信息、退出登录按钮
            mFrameHeadHasLogin.setVisibility(View.VISIBLE);
            mTextNickName.setVisibility(View.VISIBLE);
            mTextVipInfo.setVisibility(View.VISIBLE);
            mFrameGeRenZiLiao.setVisibility(View.VISIBLE);
            mTextLogout.setVisibility(View.VISIBLE);

            // 隐藏用户相关布局
            mLinearYonghuxieyiYinsizhengce.setVisibility(View.GONE);
            // 获取用户VIP数据
            getUserVipData();
            // 获取用户数据
            getUserData();
        }
    }

    /**
     * 获取用户Vip数据
     */
    public void getUserVipData() {
        // Both fetch methods follow the same pattern: a form POST with an action field, an empty
        // body ignored, status 0 treated as success, and any other status passed to
        // RequestFailStausUtil. A network failure does nothing, so the views keep whatever they
        // showed before.
        String mStringGetUserVipInfoUrl = "https://app.example//miniapp/com/vip/vip.ashx";
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("action", "getUserVipInfo");
        HttpUtil.getInstance().postFormRequest(this, mStringGetUserVipInfoUrl, mHashMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                VipInfoBean mVipInfoBean = mGson.fromJson(result, VipInfoBean.class);
                if (mVipInfoBean.getStatus() == 0) {
                    // VIP数据
                    String isvip = mVipInfoBean.getIsvip();

                    // Any value other than the string "1", including null, is treated as not VIP;
                    // calling equals on the literal avoids a null dereference.
                    if ("1".equals(isvip)) { // 为VIP
                        mImageVipIcon.setVisibility(View.VISIBLE);
                        mTextVipInfo.setVisibility(View.VISIBLE);
                        // 显示到期时间
                        String expire_date = mVipInfoBean.getExpire_date();
                        mTextVipInfo.setText("VIP到期时间  |  " + expire_date);

                    } else {
                        // INVISIBLE keeps the icon's space inside the avatar frame, while the text
                        // line uses GONE and gives up its space.
                        mImageVipIcon.setVisibility(View.INVISIBLE);
                        mTextVipInfo.setVisibility(View.GONE);
                    }

                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MyActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    /**
     * 获取用户数据
     */
    public void getUserData() {
        String mStringGetUserDataUrl = "https://app.example//webservice/account/UserInfo.ashx";
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("action", "getUserInfo");
        HttpUtil.getInstance().postFormRequest(this, mStringGetUserDataUrl, mHashMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if (TextUtils.isEmpty(result)) {
                    return;
                }

                // Parsed with mGson; a body that is not valid JSON throws out of requestSuccess,
                // whose signature allows exceptions.
                UserInfoBean mUserInfoBean = mGson.fromJson(result, UserInfoBean.class);
                if (mUserInfoBean.getStatus() == 0) {
                    // 微信头像
                    String headurl = mUserInfoBean.getHeadurl();
                    if (!TextUtils.isEmpty(headurl)) {
                        // The head URL arrives URL-encoded and is decoded before GlideUtil loads
                        // it as a circular image; the one-argument URLDecoder.decode uses the
                        // platform default charset.
                        GlideUtil.loadCircleBitmap(MyActivity.this, mImageHead, URLDecoder.decode(headurl));
                    }

                    // 微信昵称
                    String nickname = mUserInfoBean.getNickname();
                    if (!TextUtils.isEmpty(nickname)) {
                        mTextNickName.setText(unicodeToString(URLDecoder.decode(nickname)));
                    }

                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(MyActivity.this, result);
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
            }
        });
    }

    /**
     * 将字符串中的 \\uXXXX 转义还原为字符（如表情）
     */
    private String unicodeToString(String str) {
        // Null or empty input returns "" instead of null.
        if (TextUtils.isEmpty(str)) {
            return "";
        }

        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            // The matcher keeps scanning the original string while str is rebuilt. Because replace
            // swaps every copy of the escape, a repeated escape found later has already been
            // replaced and the call changes nothing.
            str = str.replace(matcher.group(1), ch + "");
        }

        return str;
    }

    @Override
    public void onClick(View view) {
        // A true result from mAntiShake.check ends handling before any branch runs.
        if (mAntiShake.check(view)) {
            return;
        }

        // 返回
        if (view.getId() == R.id.iv_back) {
            finish();
        }
        // 微信登录
        else if (view.getId() == R.id.tv_login) {
            // 点击登录时，未选中时提醒 请先勾选同意用户协议与隐私政策
            if (!mBooleanIsCheckBox) {
                ToastUtils.showShortToast(this, "请先勾选同意用户协议与隐私政策");
                return;
            }

            // Installation is checked twice: first by package name here, then by the SDK's
            // isWXAppInstalled below after the callback has been set.
            boolean mIsInstalledWx = ApkFile.isAPKinstall(this, "com.tencent.mm");
            // 本地已安装微信客户端
            if (mIsInstalledWx) {
                // 设置微信登录或绑定成功后的回调接口
                Activity mIndexActivity = AppManager.getInstance().getActivity(IndexActivity.class);
                // The callback is attached only if AppManager still holds an IndexActivity.
                // Otherwise the auth request is still sent, but this screen gets no refresh from
                // it.
                if (mIndexActivity != null) {
                    ((IndexActivity) mIndexActivity).setiOnWxLoginOrBind(new IOnWxLoginOrBind() {
                        @Override
                        public void onBindOrLoginResult(UserAccountBean mUserAccountBean) {
                            // 隐藏未登录头像、文本提醒、登录按钮
                            mImageHeadNotLogin.setVisibility(View.GONE);
                            mTextNotLoginDes.setVisibility(View.GONE);
                            mTextLogin.setVisibility(View.GONE);
                            // 显示已登录时头像相框、昵称、VIP信息、退出登录按钮
                            mFrameHeadHasLogin.setVisibility(View.VISIBLE);
                            // 清空头像图片
                            mImageHead.setImageDrawable(null);
                            // The nickname and VIP text are cleared so stale values from an
                            // earlier account don't show while the two fetches run.
                            mTextNickName.setVisibility(View.VISIBLE);
                            // 清空微信昵称
                            mTextNickName.setText("");
                            // 清空VIP信息
                            mTextVipInfo.setVisibility(View.VISIBLE);
                            mTextVipInfo.setText("");

                            // The VIP icon is hidden until getUserVipData confirms VIP status.
                            mFrameGeRenZiLiao.setVisibility(View.VISIBLE);
                            mTextLogout.setVisibility(View.VISIBLE);

                            // 隐藏用户相关布局
                            mLinearYonghuxieyiYinsizhengce.setVisibility(View.GONE);

                            // 设置Vip图标不显示
                            mImageVipIcon.setVisibility(View.INVISIBLE);

                            // 获取用户VIP数据
                            getUserVipData();
                            // 获取用户数据
                            getUserData();
                        }
                    });
                }

                // The same id is passed to both createWXAPI and registerApp, and they must agree.
                String APP_ID = "YOUR_WX_APP_ID"; // 填应用AppId
                // IWXAPI 是第三方app和微信通信的openApi接口
                IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, false);

                // 将该app注册到微信
                api.registerApp(APP_ID);

                // 判断是否已安装微信
                boolean wxAppInstalled = api.isWXAppInstalled();
                if (!wxAppInstalled) {
                    ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                    return;
                }

                // scope asks for user profile access and state is returned with the reply. The
                // reply is handled outside this class, and this screen learns of success only
                // through the callback set above.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_login";
                api.sendReq(req);

            }
            // 本地未安装微信客户端，提示
            else {
                ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                return;
            }
        }
        // 退出登录
        else if (view.getId() == R.id.tv_logout) {
            // 设置退出登录时，将微信登录状态设置为false
            SharedPreferencesUtil.getInstance(this).setIsWxLogin(false);

            // 设置 复选框为未勾选状态
            mImageCheck.setImageResource(R.mipmap.xz);
            // The tick is reset so that logging in again requires a fresh agreement.
            mBooleanIsCheckBox = false;
            // 设置Vip图标不显示
            mImageVipIcon.setVisibility(View.INVISIBLE);

            // 显示未登录头像、文本提醒、登录按钮
            mImageHeadNotLogin.setVisibility(View.VISIBLE);
            mTextNotLoginDes.setVisibility(View.VISIBLE);
            mTextLogin.setVisibility(View.VISIBLE);
            // 清空微信昵称、头像图片
            mTextNickName.setText("");
            // The avatar and nickname are cleared so a later login doesn't briefly show the
            // previous account.
            mImageHead.setImageDrawable(null);
            // 隐藏已登录时头像相框、昵称、VIP信息、退出登录按钮
            mFrameHeadHasLogin.setVisibility(View.GONE);
            mTextNickName.setVisibility(View.GONE);
            mTextVipInfo.setVisibility(View.GONE);
            mFrameGeRenZiLiao.setVisibility(View.GONE);
            mTextLogout.setVisibility(View.GONE);

            // 显示用户相关布局
            mLinearYonghuxieyiYinsizhengce.setVisibility(View.VISIBLE);
        }
        // 显示隐私政策
        else if (view.getId() == R.id.tv_yinsi) {
            // Opens a bundled asset page through ClickUtil, with method WebViewWithoutParams and a
            // JSON config holding only the url. The fl_yinsizhengce branch below opens the same
            // page.
            try {
                ClickBean mClickBean = new ClickBean();
                JSONObject jsonObject = new JSONObject();
                mClickBean.setMethod("WebViewWithoutParams");
                jsonObject.put("url", "file:///android_asset/yinsizhengce.html");
                mClickBean.setConfig(jsonObject.toString());
                ClickUtil.click(this, mClickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 显示用户协议
        else if (view.getId() == R.id.tv_xieyi) {
            // Same pattern as the privacy branch, pointing at the user agreement asset; the
            // fl_yonghuxieyi row below does the same.
            try {
                ClickBean mClickBean = new ClickBean();
                JSONObject jsonObject = new JSONObject();
                mClickBean.setMethod("WebViewWithoutParams");
                jsonObject.put("url", "file:///android_asset/yonghuxieyi.html");
                mClickBean.setConfig(jsonObject.toString());
                ClickUtil.click(this, mClickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 点击复选框，切换图片
        else if (view.getId() == R.id.iv_check_box) {
            // The image is chosen from the old value before the flip: a ticked box turns to fc_gx,
            // an unticked one turns to gx.
            if (mBooleanIsCheckBox) {
                mImageCheck.setImageResource(R.mipmap.fc_gx);
            } else {
                mImageCheck.setImageResource(R.mipmap.gx);
            }
            mBooleanIsCheckBox = !mBooleanIsCheckBox;

        } else if (view.getId() == R.id.fl_gerenziliao) {
            // Guards against the row being tapped while logged out; request code 2 is matched in
            // onActivityResult.
            boolean mIsWxLogin = SharedPreferencesUtil.getInstance(this).getIsWxLogin();
            if (!mIsWxLogin) {
                return;
            }
            startActivityForResult(new Intent(this, AccountActivity.class), 2);

        } else if (view.getId() == R.id.ll_share) {
            // The share info came in under "shareinfo" and goes out under "shareInfo"; the
            // receiving screen reads the second key.
            Intent mShareIntent = new Intent(this, ActivityShare.class);
            mShareIntent.putExtra("shareInfo", mStringShareInfo);
            startActivity(mShareIntent);
            // 设置Activity过度动画
            overridePendingTransition(0, R.anim.bottom_silent);
        }
        // 显示隐私政策
        else if (view.getId() == R.id.fl_yinsizhengce) {
            try {
                ClickBean mClickBean = new ClickBean();
                JSONObject jsonObject = new JSONObject();
                mClickBean.setMethod("WebViewWithoutParams");
                jsonObject.put("url", "file:///android_asset/yinsizhengce.html");
                mClickBean.setConfig(jsonObject.toString());
                ClickUtil.click(this, mClickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 显示用户协议
        else if (view.getId() == R.id.fl_yonghuxieyi) {
            try {
                ClickBean mClickBean = new ClickBean();
                JSONObject jsonObject = new JSONObject();
                mClickBean.setMethod("WebViewWithoutParams");
                jsonObject.put("url", "file:///android_asset/yonghuxieyi.html");
                mClickBean.setConfig(jsonObject.toString());
                ClickUtil.click(this, mClickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 显示意见反馈
        else if (view.getId() == R.id.fl_yijianfankui) {
            // Feedback needs no config; ClickUtil selects the behaviour from the method name
            // alone.
            ClickBean mClickBean = new ClickBean();
            mClickBean.setMethod("OpenFanKui");
            ClickUtil.click(this, mClickBean);
        }
        // 显示关于我们
        else if (view.getId() == R.id.fl_about_us) {
            startActivity(new Intent(this, AboutUsActivity.class));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an Intent is ignored even when it is RESULT_OK.
        if (data == null) {
            return;
        }
        // requestCode == 2：2代表跳转到个人资料界面
        if (2 == requestCode && Activity.RESULT_OK == resultCode) {
            // A missing extra counts as not deleted.
            boolean zhuxiaoStatus = data.getBooleanExtra("zhuxiao_status", false);
            // 账号已注销时，执行退出登录
            if (zhuxiaoStatus) {
                // This reuses the logout branch of onClick, so every step of the reset lives in
                // one place.
                mTextLogout.performClick();
            }
        }
    }
}
