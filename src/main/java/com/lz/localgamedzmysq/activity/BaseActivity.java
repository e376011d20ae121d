/*
 * Serves as the base class for the app's AppCompat activities. It registers each activity with
 * AppManager in onCreate and removes it in finish. In onDestroy it dismisses the shared DialogUtil
 * dialog only when that dialog belongs to the activity being destroyed. On every resume except in
 * IndexActivity it posts a version check, parses the JSON reply into VersionCheckBean and may open
 * the update dialog. It also handles install and storage permission results, using an APK path
 * that callers must store through setmStringInstallPath before the install request returns.
 */
package com.lz.localgamedzmysq.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lz.localgamedzmysq.bean.VersionCheckBean;
import com.lz.localgamedzmysq.utils.ApkFile;
import com.lz.localgamedzmysq.utils.AppManager;
import com.lz.localgamedzmysq.utils.CacheUtis.SharedPreferencesUtil;
import com.lz.localgamedzmysq.utils.DialogUtil;
import com.lz.localgamedzmysq.utils.HTTPUtils.HttpUtil;
import com.lz.localgamedzmysq.utils.RequestFailStausUtil;
import com.lz.localgamedzmysq.utils.ShakeUtils.AntiShake;
import com.lz.localgamedzmysq.utils.ToastUtils;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class BaseActivity  extends AppCompatActivity{
    /**
     * Shared by subclasses and used here to parse the version-check reply.
     */
    public Gson mGson = new Gson();
    public static final int REQUEST_INSTALL = 101;
    public static final int REQUEST_SDCARD = 102;
    /**
     * An empty value means there is nothing to install, and both install handlers then do nothing.
     */
    private String mStringInstallPath = "";
    public AntiShake mAntiShake;

    /**
     * Must be called before starting a REQUEST_INSTALL flow, because the result handlers read only
     * this field.
     */
    public void setmStringInstallPath(String mStringInstallPath) {
        this.mStringInstallPath = mStringInstallPath;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The install is retried only when the request returns RESULT_OK.
        if(requestCode == REQUEST_INSTALL && resultCode == RESULT_OK){
            if(!TextUtils.isEmpty(mStringInstallPath)){
                ApkFile.install(this,new File(mStringInstallPath));
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For REQUEST_INSTALL the installer is launched without checking grantResults.
        if(requestCode == REQUEST_INSTALL){
            try {
                if (TextUtils.isEmpty(mStringInstallPath)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Uri photoURI = FileProvider.getUriForFile(this, ApkFile.getProviderAuthor(this), new File(mStringInstallPath));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(photoURI, "application/vnd.android.package-archive");
                } else {
                    intent.setDataAndType(Uri.fromFile(new File(mStringInstallPath)), "application/vnd.android.package-archive");
                }
                startActivity(intent);
            }catch (Exception e){
                e.printStackTrace();
            }
        }else if(requestCode == REQUEST_SDCARD){
            // An empty grantResults array, as after a cancelled request, counts as denied, and
            // only the first permission is examined.
            if(grantResults == null || grantResults.length <= 0 || grantResults[0]!=PackageManager.PERMISSION_GRANTED){
                if(permissions != null && permissions.length > 0){
                    boolean showRequestPermissioin = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
                    if(showRequestPermissioin){//拒绝后仍可再次请求
                        ToastUtils.showShortToast(this,"请先允许权限再下载！");
                    }else {//不再询问--拒绝
                        // The dialog cannot be cancelled, so the user has to pick a button: one
                        // only dismisses it, the other opens the app's settings page through
                        // ApkFile.toSelfSetting.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                        dialog.setTitle("温馨提示");
                        dialog.setMessage("请在设置界面打开储存权限！");
                        dialog.setCancelable(false);
                        dialog.setPositiveButton("任然拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        dialog.setNegativeButton("去设置界面", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ApkFile.toSelfSetting(BaseActivity.this);
                            }
                        });
                        dialog.create().show();
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
        mAntiShake = new AntiShake();
    }

    @Override
    protected void onDestroy() {
        // Dismisses only a dialog owned by this activity, so destroying one activity does not
        // close a dialog shown by another; this runs before super.onDestroy.
        if(DialogUtil.getInstance().getMyDialog() != null
                && DialogUtil.getInstance().getMyDialog().getOwnerActivity() != null
                && DialogUtil.getInstance().getMyDialog().getOwnerActivity() == this){
            DialogUtil.getInstance().getMyDialog().dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        try {
            // As in the subclasses, a failure in AppManager is printed and finishing still goes
            // ahead.
            AppManager.getInstance().removeActivity(this);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every subclass other than IndexActivity sends a new request on each resume, including
        // when it returns from the background.
        if(!(this instanceof IndexActivity)){
            versionCheck();
        }
    }

    public void versionCheck(){
        Map<String,String> map = new HashMap<>();
        map.put("action","versionCheck");
        // The request is a form POST with action=versionCheck, and network failures are silently
        // ignored.
        HttpUtil.getInstance().postFormRequest(this, "https://app.example//webservice/base/VersionCheck.ashx", map, "", new HttpUtil.DataCallBack() {
            @Override
            public void requestFailure(Request request, IOException e) {

            }

            @Override
            public void requestSuccess(String result) throws Exception {
                if(!TextUtils.isEmpty(result)){
                    VersionCheckBean versionCheckBean = mGson.fromJson(result,VersionCheckBean.class);
                    if(null != versionCheckBean){
                        // Status 0 means success; any other status passes the raw reply to
                        // RequestFailStausUtil.
                        if(versionCheckBean.getStatus() == 0){
                            String versionName = versionCheckBean.getVersionname();
                            String isForceUpdate = versionCheckBean.getForceupdate();
                            String des = versionCheckBean.getNote();
                            String downloadUrl = versionCheckBean.getUrl();
                            String downloadType = versionCheckBean.getDloadtype();
                            // A forceupdate of 1 shows the dialog only when versionName differs
                            // from the stored getNewVerison value, so a stored version suppresses
                            // the prompt. A value of 2 always shows it, and any other value shows
                            // nothing.
                            if(Integer.valueOf(isForceUpdate) == 1){//可取消更新
                                if(!versionName.equals(SharedPreferencesUtil.getInstance(BaseActivity.this).getNewVerison())){
                                    DialogUtil.getInstance().showUpdataVersionDialog(
                                            BaseActivity.this,isForceUpdate,versionName,des, downloadUrl, downloadType);
                                }
                            }else if(Integer.valueOf(isForceUpdate) == 2){//强制更新
                                DialogUtil.getInstance().showUpdataVersionDialog(
                                        BaseActivity.this,isForceUpdate,versionName,des, downloadUrl, downloadType);
                            }
                        }else{
                            RequestFailStausUtil.handlerRequestErrorStatus(BaseActivity.this,result);
                        }
                    }
                }
            }
        });
    }
}
