/*
 * A single shared instance builds full-screen AlertDialogs for five flows: an app update prompt
 * that can download and install an APK while showing its progress, a privacy agreement with a
 * consent checkbox, two follow-up prompts for a user who declines, and a generic one- or
 * two-button dialog. All flows store their dialog in the one myDialog field, and each show method
 * returns early while that dialog is still showing, so only one of these dialogs is visible at a
 * time. Buttons dismiss the dialog and report 0 for the first or agreeing choice and 1 for the
 * second or declining choice to the caller's IOnBtnClick. Each dialog is shown before its window
 * gets the inflated layout, and the AlertDialog style and root-background reset apply to every
 * flow.
 */
package com.lz.localgamedzmysq.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.lz.localgamedzmysq.R;
import com.lz.localgamedzmysq.activity.BaseActivity;
import com.lz.localgamedzmysq.bean.ClickBean;
import com.lz.localgamedzmysq.interfac.IOnBtnClick;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.FileDownLoad.FileDownLoadUtil;
import com.lz.localgamedzmysq.utils.ShakeUtils.AntiShake;
import com.lz.localgamedzmysq.utils.html.HtmlTextUtil;
import com.lz.lzadutis.utils.CacheUtis.LzAdAndOcpcSharedPreferencesUtil;

import java.io.File;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class DialogUtil {
    /**
     * The dialog most recently created by any show method; it is replaced on each new show and
     * stays referenced after dismissal, so isShowing() rather than null is what the guards test.
     */
    private Dialog myDialog;
    /**
     * Created lazily on the first getInstance call and then reused, so myDialog and the checkbox
     * flag persist across every caller.
     */
    private static DialogUtil instance;
    /**
     * Shared by both buttons of the update dialog; when check(v) returns true the click handler
     * returns without acting.
     */
    private AntiShake mAntiShake = new AntiShake();
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * May return null before any dialog was shown, or a dialog that has already been dismissed.
     */
    public Dialog getMyDialog() {
        return myDialog;
    }

    private DialogUtil() {

    }

    public static DialogUtil getInstance() {
        if (instance == null) {
            instance = new DialogUtil();
        }
        return instance;
    }

    /**
     * Returns without showing anything if activity is null or canClose, newversion or
     * versionchecklink is empty; updateinfo may be empty. versiontype "1" makes the update button
     * open the decoded link in another app, while any other value downloads the APK inside this
     * dialog and installs it when done.
     */
    public void showUpdataVersionDialog(BaseActivity activity, String canClose, String newversion, String updateinfo, String versionchecklink, String versiontype) {
        if (activity == null || TextUtils.isEmpty(canClose) || TextUtils.isEmpty(newversion) || TextUtils.isEmpty(versionchecklink)) {
            return;
        }
        // Keeps a second dialog from stacking on one that is still visible, whichever flow created
        // it.
        if (null != myDialog && myDialog.isShowing()) {
            return;
        }
//        canClose 为 "1" 时显示关闭图标并可点击关闭，其他不可关闭
        this.myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        // show() runs before the window gets its layout, so the AlertDialog has built its own
        // content first and the setContentView below replaces it.
        myDialog.show();
        myDialog.setOwnerActivity(activity);

        Window window = this.myDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        View dialog_check_version = View.inflate(activity, R.layout.dialog_update_version, null);
        window.setContentView(dialog_check_version);
        // Back and outside taps cannot dismiss it; only the close icon can, and only when canClose
        // is "1".
        myDialog.setCancelable(false);
        dialog_check_version.findViewById(R.id.ll_root).setBackground(null);
        TextView tv_verison_check_releasenotes = dialog_check_version.findViewById(R.id.tv_verison_check_releasenotes);
        // updateinfo arrives URL-encoded, is decoded, then turned into clickable text; the
        // LinkMovementMethod set next is what lets those links respond to taps.
        tv_verison_check_releasenotes.setText(HtmlTextUtil.getClickableSpan(activity, TextUtils.isEmpty(updateinfo) ? "" : URLDecoder.decode(updateinfo)));
        tv_verison_check_releasenotes.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout ll_progress = dialog_check_version.findViewById(R.id.ll_progress);
        TextView tv_progress = dialog_check_version.findViewById(R.id.tv_progress);
        ProgressBar pb_versin_check = dialog_check_version.findViewById(R.id.pb_versin_check);

        // The progress row stays hidden until a download starts and is hidden again after it
        // completes or fails.
        ll_progress.setVisibility(View.GONE);
        LinearLayout ll_version_btn = dialog_check_version.findViewById(R.id.ll_version_btn);
        TextView tv_verison_startupdate = dialog_check_version.findViewById(R.id.tv_verison_startupdate);
        ImageView iv_version_not = dialog_check_version.findViewById(R.id.iv_version_not);
        iv_version_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                // Closing stores newversion through setNewVerison before dismissing.
                SharedPreferencesUtil.getInstance(activity).setNewVerison(newversion);
                if (null != myDialog) {
                    myDialog.dismiss();
                }
            }
        });
        // Only the exact string "1" shows the close icon; any other non-empty value hides it with
        // INVISIBLE, which keeps its space in the layout, and disables clicks on it.
        if ("1".equals(canClose)) {
            iv_version_not.setVisibility(View.VISIBLE);
            iv_version_not.setClickable(true);
        } else {
            iv_version_not.setVisibility(View.INVISIBLE);
            iv_version_not.setClickable(false);
        }

        ll_version_btn.setVisibility(View.VISIBLE);
        // Left margin, in pixels, of the percentage label at 0%; at density 3 this is 72px.
        int left = ScreenUtils.dp2px(activity, 24);

        // Distance the percentage label travels from 0% to 100%. Example: a 1080px-wide screen at
        // density 3 gives 1080 - 579 = 501px.
        int progressWidth = ScreenUtils.getScreenWidth(activity) - ScreenUtils.dp2px(activity, 193);

        tv_verison_startupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAntiShake.check(v)) {
                    return;
                }
                // Browser-style update: the decoded link goes to an ACTION_VIEW intent, and the
                // dialog stays open; a failure to start the activity is only printed.
                if ("1".equals(versiontype)) {
                    try {
                        Uri uri = Uri.parse(URLDecoder.decode(versionchecklink));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Swap the button row for the progress row and reset the bar and label to 0%
                // before the download reports anything.
                if (null != ll_progress) {
                    ll_progress.setVisibility(View.VISIBLE);
                }
                if (null != ll_version_btn) {
                    ll_version_btn.setVisibility(View.GONE);
                }
                if (null != pb_versin_check) {
                    pb_versin_check.setProgress(0);
                }
                if (null != tv_progress) {
                    ((LinearLayout.LayoutParams) tv_progress.getLayoutParams()).leftMargin = left;
                    tv_progress.setLayoutParams(tv_progress.getLayoutParams());
                    tv_progress.setText("0%");
                }


                // File name is the URL-encoded app name plus newversion plus ".apk"; with an empty
                // app name and version "2.1.0" it is "2.1.0.apk".
                String appName = LzAdAndOcpcSharedPreferencesUtil.getInstance(activity).getAppName();
                String s = (TextUtils.isEmpty(appName) ? "" : URLEncoder.encode(appName)) + newversion + ".apk";
                String downLoadPath = ApkFile.getDownLoadPath(activity, s);
                // No download is started when no path is available, and the progress row set up
                // above remains as it is.
                if(TextUtils.isEmpty(downLoadPath)){
                    return;
                }
                // The link is decoded again here because versionchecklink is still the encoded
                // value; the empty string is passed as the third argument.
                FileDownLoadUtil.startDownLoadFile(URLDecoder.decode(versionchecklink), downLoadPath, "", new FileDownLoadUtil.FileDownLoaderCallBack() {
                    @Override
                    public void downLoadProgress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // An unknown or zero total size is skipped, which also keeps the division
                        // below from dividing by zero.
                        if (totalBytes <= 0) {
                            return;
                        }
                        // Percent is truncated toward zero. Example: 2,500,000 of 10,000,000 bytes
                        // gives 25, and with left 72 and progressWidth 501 the label margin
                        // becomes 72 + 501 * 0.25 = 197px.
                        int progress = (int) ((double) soFarBytes / (double) totalBytes * 100);
                        if (null != pb_versin_check) {
                            pb_versin_check.setProgress(progress);
                        }
                        if (null != tv_progress) {
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tv_progress.getLayoutParams();
                            layoutParams.leftMargin = (int) (left + progressWidth * ((double) progress / 100));
                            tv_progress.setLayoutParams(layoutParams);
                            tv_progress.setText(progress + "%");
                        }

                    }

                    @Override
                    public void downLoadComplated(BaseDownloadTask task) {
                        // On completion the bar and label are pinned to 100%, the button row
                        // returns so the user can tap again, and the file at the task's path is
                        // handed to ApkFile.install.
                        if (null != pb_versin_check) {
                            pb_versin_check.setProgress(100);
                        }
                        if (null != ll_progress) {
                            ll_progress.setVisibility(View.GONE);
                        }
                        if (null != ll_version_btn) {
                            ll_version_btn.setVisibility(View.VISIBLE);
                        }
                        if (null != tv_progress) {
                            ((LinearLayout.LayoutParams) tv_progress.getLayoutParams()).leftMargin = left + progressWidth;
                            tv_progress.setLayoutParams(tv_progress.getLayoutParams());
                            tv_progress.setText("100%");
                        }
                        ApkFile.install(activity, new File(task.getPath()));
                    }

                    @Override
                    public void downLoadError(BaseDownloadTask task, Throwable e) {
                        if (null != ll_progress) {
                            ll_progress.setVisibility(View.GONE);
                        }
                        if (null != ll_version_btn) {
                            ll_version_btn.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void downLoadPause(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }
                });
            }
        });
    }


    /**
     * Shows the privacy agreement. Agreeing requires the checkbox to be ticked first; it then
     * records the agreement and reports 0, while declining reports 1 without recording anything.
     */
    public void showYinSiXieYiDialog(Activity activity, IOnBtnClick iOnBtnClick) {
        if (null == activity) {
            return;
        }
        if (null != myDialog && myDialog.isShowing()) {
            return;
        }
        this.myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);

        Window window = this.myDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        View dialog_xieyi = View.inflate(activity, R.layout.dialog_yinsixieyi, null);
        window.setContentView(dialog_xieyi);
        myDialog.setCancelable(false);
        dialog_xieyi.findViewById(R.id.rl_root).setBackground(null);
        ScrollView scrollView = dialog_xieyi.findViewById(R.id.scrollview);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
        // The terms scroll inside a box 30% of the screen height tall, for example 720px on a
        // 2400px-high screen.
        layoutParams.height = (int) (ScreenUtils.getScreenHeight(activity) * 0.3);
        scrollView.setLayoutParams(layoutParams);
        dialog_xieyi.findViewById(R.id.ll_toggle).setVisibility(View.VISIBLE);
        RelativeLayout rl_status = dialog_xieyi.findViewById(R.id.rl_status);
        ImageView iv_stauts = dialog_xieyi.findViewById(R.id.iv_stauts);
        iv_stauts.setImageResource(R.mipmap.xz);
        // The flag lives on the shared instance, so it is reset here and every new privacy dialog
        // starts unticked whatever the previous one ended with.
        hasXuanzhongXieyi_gxb = false;
        rl_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the icon and the flag together, so the image always matches the
                // state that tv_know checks.
                if (hasXuanzhongXieyi_gxb) {
                    iv_stauts.setImageResource(R.mipmap.xz);
                } else {
                    iv_stauts.setImageResource(R.mipmap.gx);
                }
                hasXuanzhongXieyi_gxb = !hasXuanzhongXieyi_gxb;
            }
        });
        // One span object serves both texts below; tapping it asks ClickUtil to open the bundled
        // privacy HTML asset with the "WebViewWithoutParams" method, and a JSON error is only
        // printed.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject json = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    json.put("url", "file:///android_asset/yinsizhengce.html");

                    clickBean.setConfig(json.toString());

                    ClickUtil.click(activity, clickBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };
        TextView tv_agree_des = dialog_xieyi.findViewById(R.id.tv_agree_des);

        String agreemtDes = "已阅读并同意遵循隐私政策";
        // The phrase is four characters long, hence the +4 end; in this string it starts at index
        // 8, so the span covers 8 to 12.
        int agreeYinsiIndex = agreemtDes.indexOf("隐私政策");
        SpannableString spannableString = new SpannableString(agreemtDes);
        spannableString.setSpan(clickableSpan, agreeYinsiIndex, agreeYinsiIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //去掉前面链接的默认下划线
        spannableString.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, agreeYinsiIndex + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //改变文字颜色
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#eb812a")), agreeYinsiIndex, agreeYinsiIndex + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_agree_des.setText(spannableString);
        tv_agree_des.setMovementMethod(LinkMovementMethod.getInstance());

        TextView tv_title = dialog_xieyi.findViewById(R.id.tv_title);
        tv_title.setText("用户和隐私协议");
        TextView tv_des = dialog_xieyi.findViewById(R.id.tv_des);

        // The app name is read from the ad preferences and inserted three times into the body
        // text.
        String str1 = "      感谢您安装使用" + LzAdAndOcpcSharedPreferencesUtil.getInstance(activity).getAppName() + "！在您使用前请仔细阅读《隐私政策》的条款内容，"
                + LzAdAndOcpcSharedPreferencesUtil.getInstance(activity).getAppName() + "将严格遵守相关法律与政策收集使用您的个人信息，"
                + LzAdAndOcpcSharedPreferencesUtil.getInstance(activity).getAppName() + "将严格保护您的个人信息。" +
                "\n\n        为了您享受本平台的优质服务，使用过程中可能需要开启手机以下权限，否则可能会导致本平台功能缺失。  " +
                "\n\n  网络状态：提供网络服务，为了正常使用此互联网软件app，我们需要此权限功能" +
                "\n\n    安装应用：app在版本管理，升级安装的时候，需要申请此权限" +
                "\n\n   如您已经阅读并同意用户协议和隐私政策的相关服务说明，请点击下方同意并继续按钮开始使用吧！";

        // The bracketed phrase is six characters including both brackets, hence +6 below; the text
        // must keep this exact phrase, because indexOf returns -1 when it is absent and the spans
        // would then get a negative start.
        int yinsiIndex = str1.indexOf("《隐私政策》");
        SpannableString spannableString1 = new SpannableString(str1);

        spannableString1.setSpan(clickableSpan, yinsiIndex, yinsiIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //去掉前面链接的默认下划线
        spannableString1.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, yinsiIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //改变文字颜色
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#eb812a")), yinsiIndex, yinsiIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_des.setText(spannableString1);
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tv_know = dialog_xieyi.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreement counts only while the box is ticked: the shown flag is saved, the
                // dialog closes and the caller gets 0. Otherwise a toast asks the user to tick it
                // and the dialog stays.
                if (hasXuanzhongXieyi_gxb) {
                    SharedPreferencesUtil.getInstance(activity).setHasshowysxy(true);
                    if (null != myDialog) {
                        myDialog.dismiss();
                    }
                    if (null != iOnBtnClick) {
                        iOnBtnClick.onClick(0);
                    }
                } else {
                    ToastUtils.showShortToast(activity, "请先勾选同意用户协议与隐私政策");
                }
            }
        });
        TextView tv_noagree = dialog_xieyi.findViewById(R.id.tv_noagree);
        tv_noagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining closes the dialog and reports 1; setHasshowysxy is not called on this
                // path.
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                if (null != iOnBtnClick) {
                    iOnBtnClick.onClick(1);
                }
            }
        });
    }

    /**
     * Follow-up prompt with the same 0/1 contract as the privacy dialog, but agreeing here needs
     * no checkbox, and a toast appears as soon as the dialog is built.
     */
    public void showDisagreeYinsiXieYiDialog(Activity activity, IOnBtnClick iOnBtnClick) {
        if (null == activity) {
            return;
        }
        if (null != myDialog && myDialog.isShowing()) {
            return;
        }
        this.myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);

        Window window = this.myDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        View dialog_disagree_xieyi = View.inflate(activity, R.layout.dialog_disagree_xieyi, null);
        window.setContentView(dialog_disagree_xieyi);
        myDialog.setCancelable(false);
        dialog_disagree_xieyi.findViewById(R.id.rl_root).setBackground(null);
        TextView tv_title = dialog_disagree_xieyi.findViewById(R.id.tv_title);
        tv_title.setText("温馨提示");
        TextView tv_des = dialog_disagree_xieyi.findViewById(R.id.tv_des);

        String str1 = "      根据相关法律规定，请您同意《隐私政策》的条款内容后再开始使用我们的应用服务。";

        int yinsiIndex = str1.indexOf("《隐私政策》");
        SpannableString spannableString1 = new SpannableString(str1);
        // A separate span instance with the same action as the one in the privacy dialog: it opens
        // the bundled privacy page through ClickUtil.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject json = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    json.put("url", "file:///android_asset/yinsizhengce.html");

                    clickBean.setConfig(json.toString());

                    ClickUtil.click(activity, clickBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        spannableString1.setSpan(clickableSpan, yinsiIndex, yinsiIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //去掉前面链接的默认下划线
        spannableString1.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, yinsiIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        //改变文字颜色
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), yinsiIndex, yinsiIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_des.setText(spannableString1);
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tv_know = dialog_disagree_xieyi.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Agreeing here saves the same shown flag as the main privacy dialog before
                // reporting 0.
                SharedPreferencesUtil.getInstance(activity).setHasshowysxy(true);
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                if (null != iOnBtnClick) {
                    iOnBtnClick.onClick(0);
                }

            }
        });
        TextView tv_noagree = dialog_disagree_xieyi.findViewById(R.id.tv_noagree);
        tv_noagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                if (null != iOnBtnClick) {
                    iOnBtnClick.onClick(1);
                }
            }
        });

        // Shown right after the dialog is built, so it appears over the new dialog.
        ToastUtils.showShortToast(activity, "同意后可继续使用");
    }

    /**
     * Checkbox state for the privacy dialog; it is written by the toggle handler and read by the
     * agree button, and because the instance is shared it outlives each dialog.
     */
    private boolean hasXuanzhongXieyi_gxb;

    /**
     * Final prompt after repeated refusal: the same layout and agree path as the previous one
     * under a different title, but the decline button is relabelled and exits the app instead of
     * reporting 1.
     */
    public void showDisagreeYinsiXieYiDialogAgain(Activity activity, IOnBtnClick iOnBtnClick) {
        if (null == activity) {
            return;
        }
        if (null != myDialog && myDialog.isShowing()) {
            return;
        }
        this.myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);

        Window window = this.myDialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        View dialog_disagree_xieyi = View.inflate(activity, R.layout.dialog_disagree_xieyi, null);
        window.setContentView(dialog_disagree_xieyi);
        myDialog.setCancelable(false);
        dialog_disagree_xieyi.findViewById(R.id.rl_root).setBackground(null);
        TextView tv_title = dialog_disagree_xieyi.findViewById(R.id.tv_title);
        tv_title.setText("亲，要不再想想");
        TextView tv_des = dialog_disagree_xieyi.findViewById(R.id.tv_des);

        String str1 = "      根据相关法律规定，请您同意《隐私政策》的条款内容后再开始使用我们的应用服务。";
        int yinsiIndex = str1.indexOf("《隐私政策》");
        SpannableString spannableString1 = new SpannableString(str1);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    ClickBean clickBean = new ClickBean();
                    JSONObject json = new JSONObject();
                    clickBean.setMethod("WebViewWithoutParams");
                    json.put("url", "file:///android_asset/yinsizhengce.html");

                    clickBean.setConfig(json.toString());

                    ClickUtil.click(activity, clickBean);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        spannableString1.setSpan(clickableSpan, yinsiIndex, yinsiIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new HtmlTextUtil.NoUnderlineSpan(), 0, yinsiIndex + 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor("#ff0000")), yinsiIndex, yinsiIndex + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_des.setText(spannableString1);
        tv_des.setMovementMethod(LinkMovementMethod.getInstance());
        TextView tv_know = dialog_disagree_xieyi.findViewById(R.id.tv_know);
        tv_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.getInstance(activity).setHasshowysxy(true);
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                if (null != iOnBtnClick) {
                    iOnBtnClick.onClick(0);
                }
            }
        });
        TextView tv_noagree = dialog_disagree_xieyi.findViewById(R.id.tv_noagree);
        tv_noagree.setText("退出应用");
        // This button never calls iOnBtnClick; it dismisses the dialog and then calls AppManager's
        // appExit.
        tv_noagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                AppManager.getInstance().appExit();
            }
        });

    }

    /**
     * Generic dialog in which empty title, msg or btn1 keeps the layout's default text, an empty
     * btn2 hides the second button, and canClose controls both back-button cancelling and
     * dismissal by tapping the root view.
     */
    public void showZhuxiaoDialog(Activity activity, String title, String msg, String btn1, String btn2, boolean canClose, IOnBtnClick iOnBtnClick) {
        if (null == activity) {
            return;
        }
        if (null != myDialog && myDialog.isShowing()) {
            return;
        }
        this.myDialog = new AlertDialog.Builder(activity, R.style.AlertDialog).create();
        myDialog.show();
        myDialog.setOwnerActivity(activity);

        Window window = this.myDialog.getWindow();
        // Height is set to the measured screen height in pixels rather than MATCH_PARENT.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, ScreenUtils.getScreenHeight(activity));
        View dialog_zhuxiao = View.inflate(activity, R.layout.dialog_zhuxiao, null);
        window.setContentView(dialog_zhuxiao);
        myDialog.setCancelable(canClose);
        // A tap on the root dismisses only when canClose is true and never calls iOnBtnClick.
        dialog_zhuxiao.findViewById(R.id.rl_root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != myDialog && canClose) {
                    myDialog.dismiss();
                }
            }
        });
        // Looked up through the window, which finds the same views because the inflated layout is
        // now its content.
        TextView tv_title = window.findViewById(R.id.tv_title);
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
        TextView tv_des = window.findViewById(R.id.tv_des);
        if (!TextUtils.isEmpty(msg)) {
            tv_des.setText(msg);
        }

        TextView tv_btn1 = dialog_zhuxiao.findViewById(R.id.tv_btn1);
        if (!TextUtils.isEmpty(btn1)) {
            tv_btn1.setText(btn1);
        }
        // The first button always dismisses the dialog and reports 0; the second button reports 1.
        tv_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                if (null != iOnBtnClick) {
                    iOnBtnClick.onClick(0);
                }

            }
        });
        TextView tv_btn2 = dialog_zhuxiao.findViewById(R.id.tv_btn2);
        if (!TextUtils.isEmpty(btn2)) {
            tv_btn2.setText(btn2);
        } else {
            // The click listener below is still attached, but a GONE view cannot be tapped.
            tv_btn2.setVisibility(View.GONE);
        }
        tv_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != myDialog) {
                    myDialog.dismiss();
                }
                if (null != iOnBtnClick) {
                    iOnBtnClick.onClick(1);
                }

            }
        });
    }
}
