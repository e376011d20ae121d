/*
 * Builds modal floats inside a container that the caller supplies: WeChat login, get-more-chances,
 * add-wish, skin preview and confirm-pay. Each method first checks that the container is empty,
 * which allows only one float at a time. It then makes the container visible, inflates its layout
 * into it and wires iv_close to hide the container and remove all its children. A tap on the
 * backdrop fl_root goes to that same close handler. Action buttons close the float first and then
 * call the caller's callback, so the callback sees an empty container and can open another float.
 * Most of the floats also start the main_in entry animation on their card.
 */
package com.lz.localgamedzmysq.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.activity.IndexActivity;
import com.lz.localgamedzmysq.bean.ClickBean;
import com.lz.localgamedzmysq.interfac.IAddWish;
import com.lz.localgamedzmysq.interfac.IOnBtnClick;
import com.lz.localgamedzmysq.interfac.IOnShowAdOrBuyVipStatus;
import com.lz.localgamedzmysq.interfac.IOnShowSkin;
import com.lz.localgamedzmysq.interfac.IOnWxLoginOrBind;
import com.lz.localgamedzmysq.utils.HTTPUtils.GameActionUpLoadUtil;
import com.lz.lzadutis.bean.AdErrorBean;
import com.lz.lzadutis.bean.AdShowBean;
import com.lz.lzadutis.bean.AdSuccessBean;
import com.lz.lzadutis.utils.AdUtils.AdPlayUtil;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

public class FloatShowUtil {

    /**
     * 展示 登录浮窗
     * @param context  上下文context
     * @param root_float 承载 浮窗的跟控件
     * @param iOnWxLoginOrBind 微信登录回调
     */
    public static void showWxLoginFloat(Context context, ViewGroup root_float, final IOnWxLoginOrBind iOnWxLoginOrBind) {

        // A container that already has children means another float is showing, so this call is
        // ignored and floats never stack.
        if (context == null || root_float == null || root_float.getChildCount() > 0) {
            return;
        }
        root_float.setVisibility(View.VISIBLE);

        //初始化 view
        View wxLogin_float = View.inflate(context, R.layout.view_float_wx_login, null);
        root_float.addView(wxLogin_float);
        final ImageView iv_check_box = wxLogin_float.findViewById(R.id.iv_check_box);
        // The checkbox starts unchecked, and its tag is set to false as a Boolean because the
        // login handler unboxes that tag; a null tag would throw there.
        iv_check_box.setImageResource(R.mipmap.fc_gx);
        iv_check_box.setTag(false);
        iv_check_box.setOnClickListener(new View.OnClickListener() {
            // The listener keeps its own checked state and copies it into the view's tag, because
            // the login listener can read only the tag.
            private boolean check;

            @Override
            public void onClick(View v) {

                // Toggle: the first tap sees check false, shows the gx image, sets check to true
                // and writes true into the tag; a second tap returns to fc_gx and false.
                if (check) {
                    iv_check_box.setImageResource(R.mipmap.fc_gx);
                } else {
                    iv_check_box.setImageResource(R.mipmap.gx);
                }
                check=!check;
                iv_check_box.setTag(check);
            }
        });

        //初始化 隐私政策
        TextView tv_yinsi = wxLogin_float.findViewById(R.id.tv_yinsi);
        tv_yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Builds a ClickBean with method WebViewWithoutParams and the JSON config
                    // {"url": asset page}; ClickUtil URL-decodes this and hands it to the web view
                    // activity as the "config" extra.
                    ClickBean clickBean = new ClickBean();
                    JSONObject config = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    config.put("url", "file:///android_asset/yinsizhengce.html");
                    clickBean.setConfig(config.toString());
                    ClickUtil.click(context, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        TextView tv_xieyi = wxLogin_float.findViewById(R.id.tv_xieyi);
        tv_xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same path as the privacy link, pointing at the user-agreement asset page
                    // instead.
                    ClickBean clickBean = new ClickBean();
                    JSONObject config = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    config.put("url", "file:///android_asset/yonghuxieyi.html");
                    clickBean.setConfig(config.toString());
                    ClickUtil.click(context, clickBean);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        TextView tv_login = wxLogin_float.findViewById(R.id.tv_login);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is blocked until the agreement checkbox is ticked; the float stays open
                // and a toast explains why.
                if (!(Boolean) iv_check_box.getTag()) {
                    ToastUtils.showShortToast(context, "请先勾选同意用户协议与隐私政策");
                    return;
                }
                if (!ApkFile.isAPKinstall(context, "com.tencent.mm")) {
                    ToastUtils.showShortToast(context, "您的设备未安装微信客户端");
                    return;
                }
                // The callback is stored on IndexActivity only if AppManager returns it; otherwise
                // no callback is set, but the auth request below is still sent.
                Activity activity = AppManager.getInstance().getActivity(IndexActivity.class);
                if (activity != null) {
                    ((IndexActivity) activity).setiOnWxLoginOrBind(iOnWxLoginOrBind);
                }
                String AppId = "YOUR_WX_APP_ID";
                // The API is created with signature checking off and registered under the same app
                // id before sendReq, because the SDK needs the app registered before it sends
                // requests.
                final IWXAPI wxApi = WXAPIFactory.createWXAPI(context, AppId, false);
                wxApi.registerApp(AppId);
                // A second install check goes through the WeChat SDK itself, after the
                // package-name check above.
                if (wxApi.isWXAppInstalled()) {
                    SendAuth.Req req = new SendAuth.Req();
                    // The snsapi_userinfo scope asks for user profile authorization; state is a
                    // fixed value that WeChat returns with the auth response.
                    req.scope = "snsapi_userinfo";
                    req.state = "wechat_sdk_login";
                    wxApi.sendReq(req);
                } else {
                    ToastUtils.showShortToast(context, "您的设备未安装微信客户端");
                }
            }
        });

        //关闭按钮
        final ImageView iv_close = wxLogin_float.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing all views also empties the container, which lets the next show call
                // pass the childCount guard.
                root_float.setVisibility(View.GONE);
                root_float.removeAllViews();
            }
        });
        FrameLayout fl_root = wxLogin_float.findViewById(R.id.fl_root);
        fl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_close.performClick();
            }
        });

        final FrameLayout fl_float = wxLogin_float.findViewById(R.id.fl_float);
        fl_float.startAnimation(AnimationUtils.loadAnimation(context, R.anim.main_in));
    }


    /**
     * 展示 获取更多机会浮窗
     * @param context  上下文context
     * @param root_float 承载 浮窗的跟控件
     * @param mtype 配置点
     * @param iOnShowAdOrBuyVipStatus 广告展示状态回调
     */
    public static void showGetMoreChanceFloat(final Activity context, ViewGroup root_float,
                                              final String mtype, final IOnShowAdOrBuyVipStatus iOnShowAdOrBuyVipStatus) {

        // Same single-float guard as the other floats: a non-empty container means the call is
        // ignored.
        if (context == null || root_float == null || root_float.getChildCount() > 0) {
            return;
        }
        root_float.setVisibility(View.VISIBLE);

        //初始化 view
        View view_float = View.inflate(context, R.layout.view_float_get_more_chance, null);
        root_float.addView(view_float);

        final ImageView iv_close = view_float.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root_float.setVisibility(View.GONE);
                root_float.removeAllViews();

            }
        });
        FrameLayout fl_root = view_float.findViewById(R.id.fl_root);
        fl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_close.performClick();
            }
        });
        LinearLayout ll_cz_vip = view_float.findViewById(R.id.ll_cz_vip);
        ll_cz_vip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing before the callback leaves the container empty, so onBuyVipClick can
                // open another float right away.
                iv_close.performClick();
                if (iOnShowAdOrBuyVipStatus != null) {
                    iOnShowAdOrBuyVipStatus.onBuyVipClick();
                }
            }
        });
        LinearLayout ll_get_chance = view_float.findViewById(R.id.ll_get_chance);
        ll_get_chance.setOnClickListener(new View.OnClickListener() {
            // The flag is set before the rewarded ad starts and cleared in both playSuccess and
            // playFailed; while it is true, further clicks on this listener return at once.
            private boolean mBooleanIsShowAd;

            @Override
            public void onClick(View v) {
                // The float is dismissed before the ad plays, so the ad is not shown over it.
                iv_close.performClick();
                //看广告
                if (mBooleanIsShowAd) {
                    return;
                }
                mBooleanIsShowAd = true;
                AdPlayUtil.getInstance(context).playJlAd(context, new AdPlayUtil.AdPlayStatus() {
                    @Override
                    public void playSuccess(AdSuccessBean data) {
                        mBooleanIsShowAd=false;
                        if (iOnShowAdOrBuyVipStatus != null) {
                            // The reward callback fires before the upload, and it fires even when
                            // the success data is null.
                            iOnShowAdOrBuyVipStatus.onShowAdSuccess();
                        }
                        if (data != null) {
                            String codeId = data.getCodeid();
                            String type = data.getType();
                            int clickCount = data.getClickCnt();
                            // Reports the ad view together with the config point mtype and the
                            // ad's type, code id and click count; this is skipped when the data is
                            // null.
                            GameActionUpLoadUtil.submitAdAction(context, mtype, type, codeId, clickCount);
                        }
                    }

                    @Override
                    public void playFailed(AdErrorBean data) {
                        mBooleanIsShowAd=false;
                        if (data != null) {
                            // A failure with error code -1 shows no toast; any other code shows
                            // the generic ad-load-failed toast.
                            if (data.getErrorCode() != -1) {
                                ToastUtils.showShortToast("广告加载失败");
                            }
                        }
                    }

                    @Override
                    public void playShow(AdShowBean data) {
                    }
                });
            }
        });


        final FrameLayout fl_float = view_float.findViewById(R.id.fl_float);
        fl_float.startAnimation(AnimationUtils.loadAnimation(context, R.anim.main_in));
    }


    /**
     * 展示 添加心愿浮窗
     * @param context  上下文context
     * @param root_float 承载 浮窗的跟控件
     * @param iAddWish 添加心愿回调
     */
    public static void showAddWishFloat(final Activity context, ViewGroup root_float, IAddWish iAddWish) {

        // Returns early, as the other floats do, when the context or container is null or a float
        // is already showing.
        if (context == null || root_float == null || root_float.getChildCount() > 0) {
            return;
        }
        root_float.setVisibility(View.VISIBLE);

        //初始化 view
        View view_float = View.inflate(context, R.layout.view_add_wish, null);
        root_float.addView(view_float);

        final ImageView iv_close = view_float.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root_float.setVisibility(View.GONE);
                root_float.removeAllViews();

            }
        });

        final EditText et_whish = view_float.findViewById(R.id.et_whish);
        TextView tv_add = view_float.findViewById(R.id.tv_add);
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // The soft keyboard is hidden using the decor view's window token before the
                    // input is checked. The try keeps a failure here from blocking the add.
                    InputMethodManager ime = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (ime != null) {
                        ime.hideSoftInputFromWindow(context.getWindow().getDecorView().getWindowToken(), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The input is trimmed before the check: "  rain  " becomes "rain", while input of
                // only spaces becomes empty and gets the empty-wish toast.
                String whish = et_whish.getText().toString().trim();
                if (TextUtils.isEmpty(whish)) {
                    ToastUtils.showShortToast("添加心愿不能为空");
                    // On empty input the float stays open so the user can retry.
                    return;
                }
                // The callback runs before the float closes, with the trimmed text; a null
                // callback still closes the float.
                if (iAddWish != null) {
                    iAddWish.onAddWishSuccess(whish);
                }
                iv_close.performClick();
            }
        });
        FrameLayout fl_root = view_float.findViewById(R.id.fl_root);
        fl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_close.performClick();
            }
        });


        final LinearLayout ll_float = view_float.findViewById(R.id.ll_float);
        ll_float.startAnimation(AnimationUtils.loadAnimation(context, R.anim.main_in));
    }

    /**
     * 展示 皮肤预览浮窗
     * @param context ctx
     * @param root_float 浮窗的跟容器
     * @param currentIndex 当前所处的皮肤的索引
     * @param wantIndex 要看的皮肤的索引
     * @param iOnShowSkin 皮肤索引回调
     */
    public static void showSkinPreFloat(Context context, ViewGroup root_float, int currentIndex, int wantIndex,
                                        IOnShowSkin iOnShowSkin) {


        // The container guard runs first, then the index check, so nothing is inflated for a busy
        // container or a negative index.
        if (context == null || root_float == null || root_float.getChildCount() > 0) {
            return;
        }
        // Negative indices are rejected outright, so -1 can only come back through the callback as
        // the buy-VIP signal.
        if (currentIndex < 0 || wantIndex < 0) {
            return;
        }

        root_float.setVisibility(View.VISIBLE);

        //初始化 view
        View view_float = View.inflate(context, R.layout.view_float_skin_pre, null);
        root_float.addView(view_float);

        final ImageView iv_close = view_float.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root_float.setVisibility(View.GONE);
                root_float.removeAllViews();

            }
        });
        FrameLayout fl_root = view_float.findViewById(R.id.fl_root);
        fl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_close.performClick();
            }
        });
        ImageView iv_vip_icon = view_float.findViewById(R.id.iv_vip_icon);
        // The VIP badge shows for every index except 0, which this method treats as the free skin.
        if (wantIndex != 0) {
            iv_vip_icon.setVisibility(View.VISIBLE);
        } else {
            iv_vip_icon.setVisibility(View.GONE);
        }
        ImageView iv_skin = view_float.findViewById(R.id.iv_skin);
        // Card height is the screen width minus two 47dp margins, scaled by 916/554. For example,
        // width 1080 with dp2px(94) = 282 gives 798 * 916 / 554 = 1319 after integer division. The
        // multiply comes first so the ratio is not truncated to 1.
        int skinHeight = (ScreenUtils.getScreenWidth(context) - ScreenUtils.dp2px(context, 47 * 2)) * 916 / 554;
        LayoutParamsUtil.setLinearLayoutParams(iv_skin, ViewGroup.LayoutParams.MATCH_PARENT, skinHeight, null);

        // Indices 0 to 2 map to the three preview images; any other index sets no image here.
        if (wantIndex==0){
            iv_skin.setImageResource(R.mipmap.cj_m_1);
        }else if (wantIndex==1){
            iv_skin.setImageResource(R.mipmap.cj_m_2);
        }else if (wantIndex==2){
            iv_skin.setImageResource(R.mipmap.cj_m_3);

        }


        TextView tv_usering = view_float.findViewById(R.id.tv_usering);
        TextView tv_use_rightnow = view_float.findViewById(R.id.tv_use_rightnow);
        LinearLayout ll_czvip = view_float.findViewById(R.id.ll_czvip);
        // All three controls are hidden first, and then exactly one is shown below.
        tv_usering.setVisibility(View.GONE);
        tv_use_rightnow.setVisibility(View.GONE);
        ll_czvip.setVisibility(View.GONE);
        // Same index shows the "in use" label. Otherwise a user who can use VIP, or any user
        // looking at index 0, gets "use now". Everyone else gets the VIP purchase row. For
        // example, current 0, want 2 and no VIP shows ll_czvip.
        if (currentIndex == wantIndex) {
            tv_usering.setVisibility(View.VISIBLE);
        } else if (UserAccountUtil.canUseVip(context) || wantIndex == 0) {
            tv_use_rightnow.setVisibility(View.VISIBLE);
        } else {
            ll_czvip.setVisibility(View.VISIBLE);
        }

        tv_use_rightnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_close.performClick();
                if (iOnShowSkin != null) {
                    // The chosen index is sent only after the float has closed.
                    iOnShowSkin.onShowIndex(wantIndex);
                }
            }
        });
        ll_czvip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_close.performClick();
                if (iOnShowSkin != null) {
                    // -1 tells the caller that this skin needs VIP, not which skin to apply.
                    iOnShowSkin.onShowIndex(-1);
                }
            }
        });

        final FrameLayout fl_float = view_float.findViewById(R.id.fl_float);
        fl_float.startAnimation(AnimationUtils.loadAnimation(context, R.anim.main_in));
    }

    /**
     * 展示 确认支付
     * @param context ctx
     * @param root_float 根容器
     * @param money 价钱
     * @param des 描述
     * @param iOnBtnClick 点击回调
     */
    public static void showConfirmPayFloat(Context context, ViewGroup root_float,
                                           String money, String des, IOnBtnClick iOnBtnClick) {

        if (context == null || root_float == null || root_float.getChildCount() > 0) {
            return;
        }
        // Either text being null or empty shows nothing at all.
        if (TextUtils.isEmpty(money)||TextUtils.isEmpty(des)){
            return;
        }

        root_float.setVisibility(View.VISIBLE);

        //初始化 view
        View view_float = View.inflate(context, R.layout.view_confirm_pay_float, null);
        root_float.addView(view_float);

        LinearLayout ll_float = view_float.findViewById(R.id.ll_float);
        // setCornerRadii takes four (x, y) pairs in the order top-left, top-right, bottom-right,
        // bottom-left. Here only the two top corners get the scaled 10dp radius, so the sheet is
        // square at the bottom.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#ffffff"));
        int radius = ScreenUtils.getFitScreenSizeDp2Px(context, 10);
        drawable.setCornerRadii(new float[]{1f * radius, 1f * radius, 1f * radius, 1f * radius, 0, 0, 0, 0});
        ll_float.setBackground(drawable);

        TextView tv_pay_title = view_float.findViewById(R.id.tv_pay_title);
        // All spacing here goes through getFitScreenSizeDp2Px, so it scales with the screen and is
        // not fixed in the layout.
        LayoutParamsUtil.setFrameLayoutParams(tv_pay_title, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, ScreenUtils.getFitScreenSizeDp2Px(context, 23), 0, 0});
        final ImageView iv_close = view_float.findViewById(R.id.iv_close);
        // setPadding takes left, top, right and bottom; the padding widens the icon's touch area
        // without resizing the image.
        iv_close.setPadding(ScreenUtils.getFitScreenSizeDp2Px(context, 17), ScreenUtils.getFitScreenSizeDp2Px(context, 24),
                ScreenUtils.getFitScreenSizeDp2Px(context, 17), ScreenUtils.getFitScreenSizeDp2Px(context, 24));
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                root_float.setVisibility(View.GONE);
                root_float.removeAllViews();

            }
        });
        LinearLayout ll_price = view_float.findViewById(R.id.ll_price);
        LayoutParamsUtil.setLinearLayoutParams(ll_price, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, ScreenUtils.getFitScreenSizeDp2Px(context, 8), 0, 0});

        FrameLayout fl_root = view_float.findViewById(R.id.fl_root);
        fl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_close.performClick();
            }
        });
        TextView tv_money = view_float.findViewById(R.id.tv_money);
        TextView tv_des = view_float.findViewById(R.id.tv_des);
        LayoutParamsUtil.setLinearLayoutParams(tv_des, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, new int[]{0, ScreenUtils.getFitScreenSizeDp2Px(context, 10), 0, 0});
        tv_money.setText(money);
        tv_des.setText(des);

        TextView tv_confirm = view_float.findViewById(R.id.tv_confirm);
        LayoutParamsUtil.setLinearLayoutParams(tv_confirm, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.getFitScreenSizeDp2Px(context, 43), new int[]{ScreenUtils.getFitScreenSizeDp2Px(context, 15),
                ScreenUtils.getFitScreenSizeDp2Px(context, 42), ScreenUtils.getFitScreenSizeDp2Px(context, 15), ScreenUtils.getFitScreenSizeDp2Px(context, 15)});
        // The confirm button gets a green fill with a scaled 5dp corner radius.
        GradientDrawable drawable_tv_confirm = new GradientDrawable();
        drawable_tv_confirm.setColor(Color.parseColor("#34ad4d"));
        drawable_tv_confirm.setCornerRadius(ScreenUtils.getFitScreenSizeDp2Px(context, 5));
        tv_confirm.setBackground(drawable_tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The float closes first, then onClick is called with no tags, which arrives as an
                // empty varargs array.
                iv_close.performClick();
                if (iOnBtnClick!=null){
                    iOnBtnClick.onClick();
                }
            }
        });
    }

}
