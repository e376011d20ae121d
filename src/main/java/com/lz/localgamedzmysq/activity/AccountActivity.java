/*
 * Shows the stored user's avatar, user id and nickname, and forwards a result from ZhuXiaoActivity
 * to its caller. initView closes the page at once when no user id is stored; otherwise getData
 * posts a getUserInfo request. A status-0 reply must carry a head URL, a nickname and bindwx.
 * These are URL-decoded and handed to initData, which also turns literal backslash-u escapes in
 * the nickname into characters. ZhuXiaoActivity runs under request code 2, and a true
 * zhuxiao_status is passed back with RESULT_OK before this page finishes.
 */
package com.lz.localgamedzmysq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.bean.UserInfoBean;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.GlideUtils.GlideUtil;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.RequestFailStausUtil;
import com.lz.localgamedzmysq.utils.StatusBarUtil.StatusBarUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Request;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from the server reply in getData; all except the user id are URL-decoded there before
     * initData reads them.
     */
    private String mStringUserid,mStringHeadUrl,mStringNickName,mStringBindWx;
    private ImageView mImageHead;
    private TextView mTextUserid;
    private EditText mEditNickName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        initView();

    }

    private void initView(){
        //设置状态栏
        StatusBarUtils.setStatusBarBg(this, getResources().getDrawable(android.R.color.white));
        StatusBarUtils.setStatusBarFontColor(this, true);

        RelativeLayout rlBack = findViewById(R.id.rl_back);
        rlBack.setOnClickListener(this);

        // Without a stored user id nothing can be shown, so the page closes before the views are
        // looked up or the request is sent.
        mStringUserid = SharedPreferencesUtil.getInstance(this).getUserid();
        if (TextUtils.isEmpty(mStringUserid)) {
            finish();
            return;
        }
        mImageHead = findViewById(R.id.iv_head);
        mTextUserid = findViewById(R.id.tv_userid);
        mEditNickName = findViewById(R.id.et_nickname);

        LinearLayout llZhuxiao = findViewById(R.id.ll_zhuxiao);
        llZhuxiao.setOnClickListener(this);
        getData();
    }

    private void getData(){
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action","getUserInfo");
        HttpUtil.getInstance().postFormRequest(this, "https://api.example//webservice/account/UserInfo.ashx", paramsMap,"", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String result) throws Exception {
                if(TextUtils.isEmpty(result)) return;

                UserInfoBean bean = mGson.fromJson(result,UserInfoBean.class);
                if(bean == null) return;
                if (bean.getStatus() == 0) {

                    mStringHeadUrl = bean.getHeadurl();
                    mStringNickName = bean.getNickname();
                    mStringBindWx = bean.getBindwx();
                    // All three fields are required; if any is null or empty, the page closes
                    // instead of showing partial data. mStringBindWx is checked and decoded but
                    // not displayed.
                    if (TextUtils.isEmpty(mStringBindWx) || TextUtils.isEmpty(mStringNickName) || TextUtils.isEmpty(mStringHeadUrl)){
                        finish();
                        return;
                    }

                    // URLDecoder.decode(String) uses the platform default charset and turns plus
                    // signs into spaces, e.g. "a%20b+c" becomes "a b c".
                    mStringNickName = URLDecoder.decode(mStringNickName);
                    mStringHeadUrl = URLDecoder.decode(mStringHeadUrl);
                    mStringBindWx = URLDecoder.decode(mStringBindWx);

                    initData();
                }else {
                    // A non-zero status is handed to RequestFailStausUtil and the views stay
                    // empty.
                    RequestFailStausUtil.handlerRequestErrorStatus(AccountActivity.this,result);
                }

            }

            @Override
            public void requestFailure(Request request, IOException e) {

            }
        });

    }

    private void initData(){

        // The decoded head URL is loaded into mImageHead by GlideUtil; the user id comes from
        // preferences, not from the reply.
        GlideUtil.loadCircleBitmap(this,mImageHead,mStringHeadUrl);
        mTextUserid.setText(mStringUserid);
        mEditNickName.setText(unicodeToString(mStringNickName));
    }

    /**
     * Returns "" for null or empty input; otherwise it replaces each escape found by the pattern
     * below with the character it encodes.
     */
    private String unicodeToString(String str){//unicode转中文

        if(TextUtils.isEmpty(str)) return "";

        // Matches a literal backslash and u followed by two to four hex digits; group 1 is the
        // whole escape and group 2 the digits.
        Pattern pattern = Pattern.compile("(\\\\u(\\p{XDigit}{2,4}))");
        Matcher matcher = pattern.matcher(str);
        char ch;
        while (matcher.find()) {
            // Example: x, backslash, u, 0041, y gives the digits "0041", parsed in base 16 to 65,
            // the char 'A', so the result is "xAy". String.replace swaps every copy of that
            // escape, while the matcher keeps scanning the original input.
            ch = (char) Integer.parseInt(matcher.group(2), 16);
            str = str.replace(matcher.group(1), ch + "");
        }

        return str;

    }

    @Override
    public void onClick(View view) {
        if (mAntiShake.check(view)) {//表示本次点击与上次点击的时间间隔小于规定的时间，防抖效果生效，跳出本次方法。
            return;
        }

        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
            return;
        }
        // Request code 2 is the one onActivityResult checks when ZhuXiaoActivity returns.
        if (id == R.id.ll_zhuxiao) {
            Intent intent = new Intent(this, ZhuXiaoActivity.class);
            startActivityForResult(intent,2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Without a result Intent there is no zhuxiao_status to read, so nothing is forwarded.
        if(data == null) return;

        // Only request 2 with RESULT_OK and a true zhuxiao_status is passed up; the caller then
        // receives the same flag and this page closes.
        if(2 == requestCode && resultCode == RESULT_OK){
            boolean success = data.getBooleanExtra("zhuxiao_status",false);
            if(success){
                Intent intent = new Intent();
                intent.putExtra("zhuxiao_status",true);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }
}
