/*
 * Shows up to three VIP purchase cards loaded from a server, lets the user pick one, and starts a
 * WeChat payment for the chosen item. onCreate sizes the header views from the screen width, binds
 * the card views and calls getVipWares, whose callback fills each card through setWaresData and
 * picks a starting selection. onClick keeps mFrameCurrentSelect and mIntSelectIndex in step as
 * cards are tapped, toggles the agreement checkbox, and runs the buy flow. The buy flow creates an
 * order and sends a PayReq, first asking for agreement and confirmation when IndexActivity's flag
 * is "1". A payment-success callback registered on IndexActivity stores the VIP flag and finishes
 * with RESULT_OK.
 */
package com.lz.localgamedzmysq.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.bean.ClickBean;
import com.lz.localgamedzmysq.bean.UserAccountBean;
import com.lz.localgamedzmysq.bean.VipWaresBean;
import com.lz.localgamedzmysq.bean.WxPayCreateOrderBean;
import com.lz.localgamedzmysq.interfac.IOnBtnClick;
import com.lz.localgamedzmysq.interfac.IOnPaySuccess;
import com.lz.localgamedzmysq.interfac.IOnWxLoginOrBind;
import com.lz.localgamedzmysq.utils.ApkFile;
import com.lz.localgamedzmysq.utils.AppManager;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.ClickUtil;
import com.lz.localgamedzmysq.utils.FloatShowUtil;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.LayoutParamsUtil;
import com.lz.localgamedzmysq.utils.RequestFailStausUtil;
import com.lz.localgamedzmysq.utils.ScreenUtils;
import com.lz.localgamedzmysq.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamedzmysq.utils.ToastUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class CzVipActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mLinearStartCz;
    private FrameLayout mFrameFloat;
    private FrameLayout mFrameCz1;
    private FrameLayout mFrameCz2;
    private FrameLayout mFrameCz3;
    private TextView mTextDesCz1;
    private TextView mTextDesCz2;
    private TextView mTextDesCz3;
    private TextView mTextNameCz1;
    private TextView mTextNameCz2;
    private TextView mTextNameCz3;
    private LinearLayout mLinearPriceCz1;
    private LinearLayout mLinearPriceCz2;
    private LinearLayout mLinearPriceCz3;
    private TextView mTextPriceCz1;
    private TextView mTextPriceCz2;
    private TextView mTextPriceCz3;
    private TextView mTextPriceFuhaoCz1;
    private TextView mTextPriceFuhaoCz2;
    private TextView mTextPriceFuhaoCz3;
    private TextView mTextOldPriceCz1;
    private TextView mTextOldPriceCz2;
    private TextView mTextOldPriceCz3;
    /**
     * Card frame that currently has the selected background. It stays null until getVipWares or a
     * card tap assigns one.
     */
    private FrameLayout mFrameCurrentSelect;
    /**
     * Position in mListWares of the selected card, 0 to 2, matching cards 1 to 3. The value -1
     * means nothing is selected, and the buy button then returns early.
     */
    private int mIntSelectIndex = -1;
    private List<VipWaresBean.ItemsBean> mListWares;
    /**
     * Blocks overlapping order requests. It is set before createOrder is posted and cleared on
     * failure, or 3000 ms after any success response.
     */
    private boolean isCreateOrder;
    /**
     * Main-thread handler used only for the delayed reset of isCreateOrder. finish clears its
     * pending callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private LinearLayout mLinearNeedConfirmArea;
    private FrameLayout mFrameCheckBox;
    private ImageView mImageCheckBox;
    private View mViewCheckBoxBg;
    /**
     * Agreement checkbox state, flipped in onClick. It must be true before paying when
     * mStringShow_pay_confirm is "1".
     */
    private boolean mBooleanHasSelectCheckBox;
    /**
     * Diameters of the checkbox circle: the 14 size for unchecked and the 16 size for checked,
     * both passed through scaleSize.
     */
    private int mIntCheckBoxBgUnSelectSize, mIntCheckBoxBgSelectSize;
    private int mIntScreenWidth;
    /**
     * Read from IndexActivity when it is alive. Otherwise it stays null, which behaves like any
     * value other than "1" and skips the confirmation step.
     */
    private String mStringShow_pay_confirm;
    private LinearLayout mLinearNotConfirm;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_czvip);
        ScreenUtils.hideSystemUI(this);
        StatusBarUtils.setTranslucentStatusBar(this);
        StatusBarUtils.setStatusBarFontColor(this, false);
        mIntScreenWidth = ScreenUtils.getScreenWidth(this);
        ImageView iv_top1 = findViewById(R.id.iv_top1);
        // Keeps a 750:638 aspect ratio for the header. For example, a width of 1080 px gives
        // 1080*638/750 = 918 px after integer division.
        int iv_top1Height = mIntScreenWidth * 638 / 750;
        LayoutParamsUtil.setLinearLayoutParams(iv_top1, LinearLayout.LayoutParams.MATCH_PARENT, iv_top1Height, null);
        ImageView iv_top2 = findViewById(R.id.iv_top2);
        // Spans the width minus 17dp margins on each side at a 686:364 ratio. The negative top
        // margin, 72/319 of the first header's height, pulls this image up over it: 918*72/319 =
        // 207 px of overlap for the example above.
        int iv_top2Height = (mIntScreenWidth - ScreenUtils.dp2px(this, 17 + 17)) * 364 / 686;
        LayoutParamsUtil.setLinearLayoutParams(iv_top2, LinearLayout.LayoutParams.MATCH_PARENT, iv_top2Height, new int[]{ScreenUtils.dp2px(this, 17), -(iv_top1Height * 72 / 319), ScreenUtils.dp2px(this, 17), 0});
        FrameLayout fl_back_and_kefu = findViewById(R.id.fl_back_and_kefu);
        // Pushes the back and customer-service row down by 57/319 of the header height, so it
        // keeps the same place over the header image on any width.
        LayoutParamsUtil.setFrameLayoutParams(fl_back_and_kefu, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, new int[]{0, iv_top1Height * 57 / 319, 0, 0});
        ImageView iv_back = findViewById(R.id.iv_back);
        // Sizes come from a 375-wide design. At 1080 px the button is 213 x 115 px with 48 px side
        // padding, since 1080*17/375 is 48.96, truncated to 48.
        LayoutParamsUtil.setFrameLayoutParams(iv_back, mIntScreenWidth * 74 / 375, mIntScreenWidth * 40 / 375, null);
        int back_padding = mIntScreenWidth * 17 / 375;
        iv_back.setPadding(back_padding, 0, back_padding, 0);
        iv_back.setOnClickListener(this);
        ImageView iv_kefu = findViewById(R.id.iv_kefu);
        LayoutParamsUtil.setFrameLayoutParams(iv_kefu, mIntScreenWidth * 74 / 375, mIntScreenWidth * 40 / 375, null);
        int kefu_padding = mIntScreenWidth * 17 / 375;
        iv_kefu.setPadding(kefu_padding, 0, kefu_padding, 0);
        iv_kefu.setOnClickListener(this);
        mFrameCz1 = findViewById(R.id.fl_cz1);
        mFrameCz2 = findViewById(R.id.fl_cz2);
        mFrameCz3 = findViewById(R.id.fl_cz3);
        mTextDesCz1 = findViewById(R.id.tv_des_cz1);
        mTextDesCz2 = findViewById(R.id.tv_des_cz2);
        mTextDesCz3 = findViewById(R.id.tv_des_cz3);
        mTextNameCz1 = findViewById(R.id.tv_name_cz1);
        mTextNameCz2 = findViewById(R.id.tv_name_cz2);
        mTextNameCz3 = findViewById(R.id.tv_name_cz3);
        mLinearPriceCz1 = findViewById(R.id.ll_price_cz1);
        mLinearPriceCz2 = findViewById(R.id.ll_price_cz2);
        mLinearPriceCz3 = findViewById(R.id.ll_price_cz3);
        mTextPriceCz1 = findViewById(R.id.tv_price_cz1);
        mTextPriceCz2 = findViewById(R.id.tv_price_cz2);
        mTextPriceCz3 = findViewById(R.id.tv_price_cz3);
        mTextPriceFuhaoCz1 = findViewById(R.id.tv_prive_fuhao_cz1);
        mTextPriceFuhaoCz2 = findViewById(R.id.tv_prive_fuhao_cz2);
        mTextPriceFuhaoCz3 = findViewById(R.id.tv_prive_fuhao_cz3);
        mTextOldPriceCz1 = findViewById(R.id.tv_old_price_cz1);
        mTextOldPriceCz2 = findViewById(R.id.tv_old_price_cz2);
        mTextOldPriceCz3 = findViewById(R.id.tv_old_price_cz3);
        mTextOldPriceCz1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTextOldPriceCz2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mTextOldPriceCz3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mLinearStartCz = findViewById(R.id.ll_lijikaitong);
        // The request runs asynchronously. Its callback uses the card fields and mLinearStartCz,
        // which are all bound above. The buy button gets its listener only in that callback, so
        // tapping it before a successful load does nothing.
        getVipWares();
        mFrameFloat = findViewById(R.id.fl_float);
        TextView tv_huiyuanxieyi = findViewById(R.id.tv_huiyuanxieyi);
        TextView tv_yonghuxieyi = findViewById(R.id.tv_yonghuxieyi);
        tv_huiyuanxieyi.setOnClickListener(this);
        tv_yonghuxieyi.setOnClickListener(this);
        mLinearNotConfirm = findViewById(R.id.ll_not_confirm_area);
        mLinearNeedConfirmArea = findViewById(R.id.ll_need_confirm_area);
        // The top and bottom margins of the confirm area come from scaleSize, so they scale with
        // the checkbox dimensions below.
        LayoutParamsUtil.setFrameLayoutParams(mLinearNeedConfirmArea, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, new int[]{0, scaleSize(10), 0, scaleSize(15)});
        mFrameCheckBox = findViewById(R.id.fl_check_box);
        LayoutParamsUtil.setLinearLayoutParams(mFrameCheckBox, scaleSize(34), scaleSize(34), null);
        mImageCheckBox = findViewById(R.id.iv_check_box);
        LayoutParamsUtil.setFrameLayoutParams(mImageCheckBox, scaleSize(16), scaleSize(16), null);
        mViewCheckBoxBg = findViewById(R.id.view_check_box_bg);
        // The checkbox starts unchecked: no tick image, an outlined circle at the unselected size.
        // This must match mBooleanHasSelectCheckBox = false and the unchecked branch in onClick.
        mImageCheckBox.setImageDrawable(null);
        GradientDrawable g = new GradientDrawable();
        g.setShape(GradientDrawable.OVAL);
        g.setStroke(scaleSize(1), Color.parseColor("#c1a87b"));
        mViewCheckBoxBg.setBackground(g);
        mIntCheckBoxBgUnSelectSize = scaleSize(14);
        mIntCheckBoxBgSelectSize = scaleSize(16);
        LayoutParamsUtil.setFrameLayoutParams(mViewCheckBoxBg, mIntCheckBoxBgUnSelectSize, mIntCheckBoxBgUnSelectSize, null);
        TextView tv_huiyuanxieyi_confirm = findViewById(R.id.tv_huiyuanxieyi_confirm);
        tv_huiyuanxieyi_confirm.setOnClickListener(this);
        mBooleanHasSelectCheckBox = false;
        mFrameCheckBox.setOnClickListener(this);
        // If IndexActivity is not found, the flag stays null and the layout without a confirm area
        // is shown.
        Activity at = AppManager.getInstance().getActivity(IndexActivity.class);
        if (at != null) {
            mStringShow_pay_confirm = ((IndexActivity) at).getmStringShow_pay_confirm();
        }
        // Only the exact string "1" turns on the agreement checkbox area. Any other value,
        // including null, shows the plain area.
        if ("1".equals(mStringShow_pay_confirm)) {
            mLinearNeedConfirmArea.setVisibility(View.VISIBLE);
            mLinearNotConfirm.setVisibility(View.GONE);
        } else {
            mLinearNeedConfirmArea.setVisibility(View.GONE);
            mLinearNotConfirm.setVisibility(View.VISIBLE);
        }
        ScrollView scrollView = findViewById(R.id.scrollview);
        OverScrollDecoratorHelper.setUpOverScroll(scrollView);
    }

    /**
     * Every checkbox and confirm-area dimension goes through this helper, so those sizes stay in
     * proportion to each other.
     */
    private int scaleSize(float s) {
        return ScreenUtils.getFitScreenSizeDp2Px(CzVipActivity.this, s);
    }

    /**
     * Posts action=getVipWares. A network failure is ignored, which leaves the cards as inflated
     * and the buy button without a listener.
     */
    private void getVipWares() {
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", "getVipWares");
        HttpUtil.getInstance().postFormRequest(this, "https://app.vipservice.example//miniapp/com/vip/vip.ashx", paramsMap, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {
            }

            @Override
            public void requestSuccess(String result) throws Exception {
                // An empty body or an unparseable result ends the callback silently.
                if (TextUtils.isEmpty(result)) return;
                VipWaresBean vipWaresBean = mGson.fromJson(result, VipWaresBean.class);
                if (vipWaresBean == null) return;
                // Status 0 is success. Other statuses are handed to RequestFailStausUtil with the
                // raw result.
                if (vipWaresBean.getStatus() == 0) {
                    mListWares = vipWaresBean.getItems();
                    // With no items the callback returns before the buy listener is attached, so
                    // purchasing stays disabled.
                    if (mListWares == null || mListWares.size() <= 0)
                        return;
                    // One item hides cards 2 and 3, and two items hide card 3. INVISIBLE keeps
                    // their layout space. With more than three items, only the first three are
                    // shown.
                    if (mListWares.size() == 1) {
                        mFrameCz2.setVisibility(View.INVISIBLE);
                        mFrameCz3.setVisibility(View.INVISIBLE);
                        setWaresData(mListWares.get(0), mFrameCz1, mTextDesCz1, mTextNameCz1, mLinearPriceCz1, mTextPriceCz1, mTextOldPriceCz1);
                    } else if (mListWares.size() == 2) {
                        mFrameCz3.setVisibility(View.INVISIBLE);
                        setWaresData(mListWares.get(0), mFrameCz1, mTextDesCz1, mTextNameCz1, mLinearPriceCz1, mTextPriceCz1, mTextOldPriceCz1);
                        setWaresData(mListWares.get(1), mFrameCz2, mTextDesCz2, mTextNameCz2, mLinearPriceCz2, mTextPriceCz2, mTextOldPriceCz2);
                    } else {
                        setWaresData(mListWares.get(0), mFrameCz1, mTextDesCz1, mTextNameCz1, mLinearPriceCz1, mTextPriceCz1, mTextOldPriceCz1);
                        setWaresData(mListWares.get(1), mFrameCz2, mTextDesCz2, mTextNameCz2, mLinearPriceCz2, mTextPriceCz2, mTextOldPriceCz2);
                        setWaresData(mListWares.get(2), mFrameCz3, mTextDesCz3, mTextNameCz3, mLinearPriceCz3, mTextPriceCz3, mTextOldPriceCz3);
                    }
                    // Fallback for when setWaresData found no item with canbuy "1": card 1 is
                    // selected even if it cannot be bought. The buy flow later rejects it and
                    // shows its buymsg.
                    if (mFrameCurrentSelect == null) {
                        mIntSelectIndex = 0;
                        mFrameCurrentSelect = mFrameCz1;
                        mFrameCz1.setBackgroundResource(R.drawable.bg_cz_card_selected);
                    }
                    // Attaching the listener here ties purchasing to a successful load that
                    // returned at least one item.
                    mLinearStartCz.setOnClickListener(CzVipActivity.this);
                } else {
                    RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this, result);
                }
            }
        });
    }

    /**
     * Calls run in card order 1, 2, 3 while mFrameCurrentSelect is null, so the earliest buyable
     * card wins the selection. For example, canbuy values "0", "1", "1" select card 2 with index
     * 1. A null item just hides its card.
     */
    private void setWaresData(VipWaresBean.ItemsBean mVipWaresBean, FrameLayout mFrameLayout, TextView tv_des, TextView tv_name, LinearLayout llPrice, TextView tv_price, TextView tv_old_price) {
        if (mVipWaresBean == null) {
            mFrameLayout.setVisibility(View.INVISIBLE);
            return;
        }
        mFrameLayout.setVisibility(View.VISIBLE);
        // Once a card has claimed the selection, later buyable cards get the normal background.
        if ("1".equals(mVipWaresBean.getCanbuy()) && mFrameCurrentSelect == null) {
            mFrameCurrentSelect = mFrameLayout;
            mFrameLayout.setBackgroundResource(R.drawable.bg_cz_card_selected);
            if (mFrameCurrentSelect == mFrameCz1) {
                mIntSelectIndex = 0;
            } else if (mFrameCurrentSelect == mFrameCz2) {
                mIntSelectIndex = 1;
            } else if (mFrameCurrentSelect == mFrameCz3) {
                mIntSelectIndex = 2;
            }
        } else {
            mFrameLayout.setBackgroundResource(R.drawable.bg_cz_card_normal);
        }
        // Card taps are handled in onClick, which switches the highlight and index.
        mFrameLayout.setOnClickListener(this);
        String tag = mVipWaresBean.getTag();
        // Fields arrive URL-encoded and are decoded before display; URLDecoder also turns '+' into
        // a space. An empty tag hides the label but keeps its space.
        if (!TextUtils.isEmpty(tag)) {
            tv_des.setVisibility(View.VISIBLE);
            tv_des.setText(URLDecoder.decode(tag));
        } else {
            tv_des.setVisibility(View.INVISIBLE);
        }
        String waresname = mVipWaresBean.getWaresname();
        if (!TextUtils.isEmpty(waresname)) {
            tv_name.setText(URLDecoder.decode(waresname));
        } else {
            tv_name.setText("");
        }
        String nprice = mVipWaresBean.getNprice();
        // The current-price row is hidden without a price. The old price is shown with a "¥ "
        // prefix, or cleared when it is empty.
        if (!TextUtils.isEmpty(nprice)) {
            tv_price.setText(URLDecoder.decode(nprice));
            llPrice.setVisibility(View.VISIBLE);
        } else {
            llPrice.setVisibility(View.INVISIBLE);
        }
        String oprice = mVipWaresBean.getOprice();
        if (!TextUtils.isEmpty(oprice)) {
            tv_old_price.setText("¥ " + URLDecoder.decode(oprice));
        } else {
            tv_old_price.setText("");
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps that mAntiShake.check flags are dropped before any handling.
        if (mAntiShake.check(v))
            return;
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.fl_cz1) {
            // Each card tap removes the previous highlight, highlights the tapped card and sets
            // the matching index. Cards map one-to-one to list positions 0 to 2.
            if (mFrameCurrentSelect != null) {
                mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_normal);
            }
            mFrameCurrentSelect = mFrameCz1;
            mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_selected);
            mIntSelectIndex = 0;
        } else if (id == R.id.fl_cz2) {
            if (mFrameCurrentSelect != null) {
                mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_normal);
            }
            mFrameCurrentSelect = mFrameCz2;
            mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_selected);
            mIntSelectIndex = 1;
        } else if (id == R.id.fl_cz3) {
            if (mFrameCurrentSelect != null) {
                mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_normal);
            }
            mFrameCurrentSelect = mFrameCz3;
            mFrameCurrentSelect.setBackgroundResource(R.drawable.bg_cz_card_selected);
            mIntSelectIndex = 2;
        } else if (id == R.id.iv_kefu) {
            // Customer service needs the WeChat package to be installed. Otherwise a toast is
            // shown and nothing opens; if it is installed, ClickUtil receives the OpenWxfk method.
            if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
                ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                return;
            }
            ClickBean mClickBean = new ClickBean();
            mClickBean.setMethod("OpenWxfk");
            ClickUtil.click(this, mClickBean);
        } else if (id == R.id.fl_check_box) {
            // Checked shows the tick image on a filled 16-size circle. Unchecked removes the image
            // and shows an outlined 14-size circle. The flag is flipped only after the visuals
            // change.
            if (mBooleanHasSelectCheckBox) {
                mImageCheckBox.setImageDrawable(null);
                GradientDrawable g = new GradientDrawable();
                g.setShape(GradientDrawable.OVAL);
                g.setStroke(scaleSize(1), Color.parseColor("#c1a87b"));
                mViewCheckBoxBg.setBackground(g);
                LayoutParamsUtil.setFrameLayoutParams(mViewCheckBoxBg, mIntCheckBoxBgUnSelectSize, mIntCheckBoxBgUnSelectSize, null);
            } else {
                mImageCheckBox.setImageResource(R.mipmap.g);
                GradientDrawable g = new GradientDrawable();
                g.setShape(GradientDrawable.OVAL);
                g.setColor(Color.parseColor("#c1a87b"));
                mViewCheckBoxBg.setBackground(g);
                LayoutParamsUtil.setFrameLayoutParams(mViewCheckBoxBg, mIntCheckBoxBgSelectSize, mIntCheckBoxBgSelectSize, null);
            }
            mBooleanHasSelectCheckBox = !mBooleanHasSelectCheckBox;
        } else if (id == R.id.ll_lijikaitong) {
            // The buy flow checks in order: WeChat installed, a valid selection, WeChat login, a
            // non-null item, a buyable item, and then the optional agreement and confirmation.
            if (!ApkFile.isAPKinstall(this, "com.tencent.mm")) {
                //未安装
                ToastUtils.showShortToast(this, "您的设备未安装微信客户端");
                return;
            }
            // The index must fall inside the list. For example, with two items and index 2 the
            // method returns.
            if (mIntSelectIndex < 0 || mListWares == null || mListWares.size() <= 0 || mListWares.size() <= mIntSelectIndex)
                return;
            // When the user is not logged in, the login float is shown in mFrameFloat and is
            // hidden and cleared on its result. The purchase is not resumed, so the user taps buy
            // again.
            if (!SharedPreferencesUtil.getInstance(this).getIsWxLogin()) {
                FloatShowUtil.showWxLoginFloat(this, mFrameFloat, new IOnWxLoginOrBind() {
                    @Override
                    public void onBindOrLoginResult(UserAccountBean mUserAccountBean) {
                        mFrameFloat.setVisibility(View.GONE);
                        mFrameFloat.removeAllViews();
                    }
                });
                return;
            }
            VipWaresBean.ItemsBean itemsBean = mListWares.get(mIntSelectIndex);
            if (itemsBean == null)
                return;
            // Only canbuy "0" blocks payment, with its decoded buymsg shown if present. Any other
            // value, including null, continues.
            if ("0".equals(itemsBean.getCanbuy())) {
                String buymsg = itemsBean.getBuymsg();
                if (!TextUtils.isEmpty(buymsg)) {
                    ToastUtils.showShortToast(URLDecoder.decode(buymsg));
                }
                return;
            }
            // Both paths use this one runnable, so the order request is the same whether or not
            // the confirmation float was shown.
            Runnable mRunnablePay = new Runnable() {
                @Override
                public void run() {
                    // Drops this run while an order request is in flight, or within 3 s after a
                    // response.
                    if (isCreateOrder) return;
                    isCreateOrder = true;
                    HashMap<String, String> paramsMap = new HashMap<>();
                    paramsMap.put("waresid", itemsBean.getWaresid());
                    HttpUtil.getInstance().postFormRequest(CzVipActivity.this, "https://app.vipservice.example//miniapp/com/vip/pay/wx/createOrder.ashx", paramsMap, "", new HttpUtil.DataCallBack() {
                        @Override
                        public void requestFailure(Request request, IOException e) {
                            isCreateOrder = false;
                        }

                        @Override
                        public void requestSuccess(String result) throws Exception {
                            // The 3000 ms reset is scheduled for every success response, including
                            // non-zero statuses and incomplete order data. Repeated taps during
                            // that window are ignored.
                            if (mHandler != null) {
                                mHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        isCreateOrder = false;
                                    }
                                }, 3000);
                            }
                            if (TextUtils.isEmpty(result)) return;
                            WxPayCreateOrderBean mWxPayCreateOrderBean = mGson.fromJson(result, WxPayCreateOrderBean.class);
                            if (mWxPayCreateOrderBean == null) return;
                            if (mWxPayCreateOrderBean.getStatus() == 0) {
                                WxPayCreateOrderBean.OrderDataBean mOrderDataBean = mWxPayCreateOrderBean.getOrderData();
                                if (mOrderDataBean == null) return;
                                String appid = mOrderDataBean.getAppid();
                                String partnerid = mOrderDataBean.getPartnerid();
                                String prepayid = mOrderDataBean.getPrepayid();
                                String packagevalue = mOrderDataBean.getPackagevalue();
                                String noncestr = mOrderDataBean.getNoncestr();
                                String timestamp = mOrderDataBean.getTimestamp();
                                String sign = mOrderDataBean.getSign();
                                String orderid = mOrderDataBean.getOrderid();
                                // All eight fields must be non-empty, or payment is not started
                                // and nothing is shown. isCreateOrder still clears after the
                                // delay.
                                if (TextUtils.isEmpty(appid) || TextUtils.isEmpty(partnerid) || TextUtils.isEmpty(prepayid) || TextUtils.isEmpty(packagevalue) || TextUtils.isEmpty(noncestr) || TextUtils.isEmpty(timestamp) || TextUtils.isEmpty(sign) || TextUtils.isEmpty(orderid)) {
                                    return;
                                }
                                // The API object is created and registered with the appid returned
                                // by the server before sendReq.
                                IWXAPI mApi = WXAPIFactory.createWXAPI(CzVipActivity.this, appid, false);
                                mApi.registerApp(appid);
                                PayReq request = new PayReq();
                                request.appId = appid;
                                request.partnerId = partnerid;
                                // prepayid, the package value and the sign are URL-decoded, while
                                // appid, partnerid, nonce and timestamp are used as received. The
                                // order id rides along in extData.
                                request.prepayId = URLDecoder.decode(prepayid);
                                request.packageValue = URLDecoder.decode(packagevalue);
                                request.nonceStr = noncestr;
                                request.timeStamp = timestamp;
                                request.sign = URLDecoder.decode(sign);
                                request.extData = orderid;
                                mApi.sendReq(request);
                                // The success callback is attached to IndexActivity after sendReq.
                                // If IndexActivity is not found, no callback is registered and
                                // this screen does not react to a completed payment.
                                Activity at = AppManager.getInstance().getActivity(IndexActivity.class);
                                if (at != null) {
                                    IndexActivity mIndexActivity = (IndexActivity) at;
                                    mIndexActivity.setiOnPaySuccess(new IOnPaySuccess() {
                                        @Override
                                        public void onSuccess() {
                                            // On success it stores the VIP flag, shows a toast,
                                            // and returns RESULT_OK with paysuccess=true to the
                                            // caller before closing.
                                            SharedPreferencesUtil.getInstance(CzVipActivity.this).setIsVip(true);
                                            ToastUtils.showShortToast("VIP升级成功，已开启无限畅玩");
                                            Intent intent = new Intent();
                                            intent.putExtra("paysuccess", true);
                                            setResult(RESULT_OK, intent);
                                            finish();
                                        }
                                    });
                                }
                            } else {
                                // Non-zero statuses go to RequestFailStausUtil with the extra true
                                // argument, unlike the getVipWares error path.
                                RequestFailStausUtil.handlerRequestErrorStatus(CzVipActivity.this, result, true);
                            }
                        }
                    });
                }
            };
            // With the confirm flag "1", an unchecked agreement box shows a toast and stops.
            // Otherwise the decoded price and name, or empty strings when missing, are shown in
            // the confirm float, whose button runs the order runnable.
            if ("1".equals(mStringShow_pay_confirm)) {
                if (!mBooleanHasSelectCheckBox) {
                    ToastUtils.showShortToast("请先同意会员服务协议");
                    return;
                }
                String nprice = itemsBean.getNprice();
                String price_str = "";
                if (!TextUtils.isEmpty(nprice)) {
                    price_str = URLDecoder.decode(nprice);
                }
                String waresname = itemsBean.getWaresname();
                String name_str = "";
                if (!TextUtils.isEmpty(waresname)) {
                    name_str = URLDecoder.decode(waresname);
                }
                FloatShowUtil.showConfirmPayFloat(this, mFrameFloat, price_str, name_str, new IOnBtnClick() {
                    @Override
                    public void onClick(Object... param) {
                        mRunnablePay.run();
                    }
                });
            } else {
                mRunnablePay.run();
            }
        } else if (id == R.id.tv_huiyuanxieyi || id == R.id.tv_huiyuanxieyi_confirm) {
            try {
                ClickBean mClickBean = new ClickBean();
                JSONObject jsonObject = new JSONObject();
                mClickBean.setMethod("WebView");
                jsonObject.put("url", "https://app.vipservice.example//miniapp/com/page/vip_fwxy.aspx");
                mClickBean.setConfig(jsonObject.toString());
                ClickUtil.click(this, mClickBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.tv_yonghuxieyi) {
            // The user agreement loads from a bundled asset through the WebViewWithoutParams
            // method, with the same JSON config shape.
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
    }
}
