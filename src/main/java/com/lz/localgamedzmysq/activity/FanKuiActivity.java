/*
 * Feedback screen: a text box with a live character count and a submit button that switches
 * between faded and full colours depending on whether the trimmed text is empty. Submitting hides
 * the keyboard, rejects empty text with a toast, then posts a form with action addFeedback and the
 * URL-encoded text through HttpUtil. mBooleanIsUpload blocks a second post while one is pending.
 * The server's msg is URL-decoded and toasted, and status 0 closes the screen.
 */
package com.lz.localgamedzmysq.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.JsonUtil;
import com.lz.localgamedzmysq.utils.StatusBarUtil.StatusBarUtils;
import com.lz.localgamedzmysq.utils.ToastUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

public class FanKuiActivity extends BaseActivity implements View.OnClickListener {
    private EditText mEditText;
    private TextView mTextLength;
    private InputMethodManager mInputManager;
    private TextView mTextUpload;
    /**
     * True while a post is pending; both the success and the failure callbacks clear it.
     */
    private boolean mBooleanIsUpload;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fankui);
        StatusBarUtils.setStatusBarBg(this,getResources().getDrawable(R.color.color_f6f6f6));
        StatusBarUtils.setStatusBarFontColor(this, true);//白色id  false 黑色
        initView();

    }

    private void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTextUpload=findViewById(R.id.tv_upload);
        mTextUpload.setOnClickListener(this);
        // The button starts faded because the field starts empty; the shared background drawable
        // is recoloured and set back.
        GradientDrawable drawable= (GradientDrawable) mTextUpload.getBackground();
        drawable.setColor(Color.parseColor("#80bfa67a"));
        mTextUpload.setTextColor(Color.parseColor("#80ffffff"));
        mTextUpload.setBackground(drawable);
        mTextLength=findViewById(R.id.tv_text_length);
        mTextLength.setText("0");
        mEditText=findViewById(R.id.et_fankui);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String st=s.toString();
                if(TextUtils.isEmpty(st)){
                    mTextLength.setText("0");
                }else{
                    // The count uses the untrimmed length, so spaces count, while the button
                    // colour follows the trimmed text.
                    mTextLength.setText(st.length()+"");
                }
                String str=st.trim();
                GradientDrawable drawable= (GradientDrawable) mTextUpload.getBackground();
                if(TextUtils.isEmpty(str)){
                    drawable.setColor(Color.parseColor("#80bfa67a"));
                    mTextUpload.setTextColor(Color.parseColor("#80ffffff"));
                }else {
                    drawable.setColor(Color.parseColor("#bfa67a"));
                    mTextUpload.setTextColor(Color.parseColor("#ffffff"));
                }
                mTextUpload.setBackground(drawable);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // mAntiShake comes from BaseActivity; when its check returns true, the click is ignored.
        if(mAntiShake.check(v)){
            return;
        }
        int id=v.getId();
        if(id==R.id.iv_back){
            finish();
        }else if(id==R.id.tv_upload){
            if(mEditText==null){
                return;
            }

            if (mInputManager == null) {
                mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);//键盘
            }
            // The keyboard is hidden before validation, so it closes even when the empty-text
            // toast is shown.
            mInputManager.hideSoftInputFromWindow(mEditText.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);//关闭键盘
            String str=mEditText.getText().toString().trim();
            if(TextUtils.isEmpty(str)){
                ToastUtils.showShortToast(this,"意见和建议不能为空");
                return;
            }
            startUploadSugestion(str);
        }
    }

    private void startUploadSugestion(String str) {
        // The empty check is repeated so any direct caller is held to the same rule.
        if(TextUtils.isEmpty(str)){
            ToastUtils.showShortToast(this,"意见和建议不能为空");
            return;
        }
        if(mBooleanIsUpload){
            return ;
        }
        mBooleanIsUpload=true;
        HashMap<String,String> hm=new HashMap<>();
        hm.put("action","addFeedback");
        // The content is URL-encoded into the form, mirroring the URL-decoding of msg in the
        // response.
        hm.put("content",URLEncoder.encode(str));
        HttpUtil.getInstance().postFormRequest(this,"https://web.example//miniapp/com/feedback.ashx",hm, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestSuccess(String response)throws Exception {
                // The flag is cleared before parsing, so a response that throws during JSON
                // parsing still allows another submit.
                mBooleanIsUpload=false;
                JSONObject resultJO=new JSONObject(response);
                // status defaults to -1 when missing, so only an explicit 0 closes the screen.
                int status= JsonUtil.getIntInJson(resultJO,"status",-1);
                String msg=JsonUtil.getStringInJson(resultJO,"msg","");
                if(!TextUtils.isEmpty(msg)){
                    ToastUtils.showShortToast(FanKuiActivity.this,URLDecoder.decode(msg));
                }
                if(status==0){
                    finish();
                }
            }

            @Override
            public void requestFailure(Request request, IOException e) {
                // A failure only clears the flag; no message is shown.
                mBooleanIsUpload=false;
            }
        });
    }


}
