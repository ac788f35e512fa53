/*
 * Collects a company name, a company address and one compressed photo, then submits them together
 * with an agreement check. Tapping the placeholder or the preview runs requestPermissions, then
 * openPicture, which starts a pick with request code 10. onActivityResult resolves the returned
 * path and hands it to handleSelect, whose compression callback stores the file in imgAuthFile and
 * swaps the placeholder for a preview. submit reads imgAuthFile and the two fields, so a photo
 * must have been compressed before a submission can go out. The agreement link fetches rich text
 * and opens it in a local web view.
 */
package com.eltalin.o2o.activity.home;

import android.Manifest;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.CommonRequestResultBean;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.easyinfo.utils.EasyInfoImageUtil;
import com.eltalin.o2o.activity.MainActivityV2;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 企业认证
 */
public class CompanyAuthActivity extends EgglaBaseActivity implements View.OnClickListener {
    private EditText editCompanyname;
    private EditText editCompanyaddress;
    private LinearLayout llUploadimg;
    private ImageView imgFile;
    private CheckBox cbAgreement;
    private TextView tvAgreement;
    private TextView tvSubmit;
    /**
     * Stays null until a compression succeeds, and submit refuses to send while it is null. Each
     * later successful pick replaces it, so only the latest compressed file is uploaded.
     */
    private File imgAuthFile = null;

    @Override
    public void initView() {
        editCompanyname = findViewById(R.id.edit_companyname);
        editCompanyaddress = findViewById(R.id.edit_companyaddress);
        llUploadimg = findViewById(R.id.ll_uploadimg);
        imgFile = findViewById(R.id.img_file);
        cbAgreement = findViewById(R.id.cb_agreement);
        tvAgreement = findViewById(R.id.tv_agreement);
        tvSubmit = findViewById(R.id.tv_submit);

        // All four clickable views share this activity as listener; onClick tells them apart by
        // view id.
        llUploadimg.setOnClickListener(this);
        imgFile.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
    }

    @Override
    public void initData() {
        setCurrentTitle(R.string.Enterprise_Certification);
    }




    /**
     * Only read access to external storage is checked before the gallery is opened.
     */
    private final static String[] mPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };

    /**
     * If the permission is already held, the picker opens at once; otherwise it opens only from
     * permissionGranted. On denial nothing happens, so the tap has no visible effect.
     */
    private void requestPermissions() {
        if (PermissionsUtil.hasPermission(this, mPermissions)) {
            openPicture();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                        @Override
                        public void permissionGranted(@NonNull String[] permissions) {
                            openPicture();
                        }

                        @Override
                        public void permissionDenied(@NonNull String[] permissions) {

                        }
                    },
                    mPermissions);
        }
    }

    /**
     * Request code 10 here must match the check in onActivityResult. Any exception from starting
     * the pick is caught and ignored.
     */
    private void openPicture() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");//设置intent的Type属性
            startActivityForResult(intent, 10);
        } catch (Exception e) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or another request code leaves the current image and imgAuthFile
        // untouched.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            //Intent.ACTION_PICK的返回uri
            String imagePath = EasyInfoImageUtil.getImageAbsolutePath(this, data.getData());
            // If the URI cannot be resolved to a path, the pick is dropped without any message.
            if (!TextUtils.isEmpty(imagePath)) {
                handleSelect(imagePath);
            }
        }
    }

    private void handleSelect(String mSelectPath) {
        LogUtils.eTag("选择的相册", new File(mSelectPath).getAbsolutePath());
        // ignoreBy(100) makes Luban skip compressing images of 100 KB or less. The filter below
        // keeps empty paths and GIFs from being compressed.
        Luban.with(this)
                .load(mSelectPath)
                .ignoreBy(100)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // The extension is lowercased before the check, so "photo.GIF" gives true
                        // for endsWith(".gif"), and apply returns false.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("测试", "开始");
                    }

                    @Override
                    public void onSuccess(File file) {

                        // The compressed file becomes the upload, and the preview replaces the
                        // placeholder. imgFile is also wired to the pick path, so tapping the
                        // preview picks again.
                        imgAuthFile = file;
                        Glide.with(CompanyAuthActivity.this).load(file).into(imgFile);
                        imgFile.setVisibility(View.VISIBLE);
                        llUploadimg.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a log entry is written, and imgAuthFile keeps its previous value.
                        // On a first pick it stays null, so submit still asks for the photo.
                        Log.e("测试", "失败");
                    }
                }).launch();
    }

    @Override
    public void onClick(View v) {
        // The preview and the placeholder lead to the same permission and pick path.
        switch (v.getId()) {
            case R.id.img_file:
            case R.id.ll_uploadimg:
                requestPermissions();
                break;
            case R.id.tv_agreement://企业认证协议
                getRichText(8);
                break;
            case R.id.tv_submit:
                submit();
                break;
        }
    }

    /**
     * 查看协议
     */
    private void getRichText(int typeId) {
        // typeId is sent as a string; the agreement link passes 8, which becomes "8". Only the
        // first entry of the returned data is shown. Status 1 with an empty list shows the
        // no-agreement toast, while any other status or a failure shows nothing.
        ApiMineActions.getRichText(typeId+"", getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean result = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                if (result != null && 1 == result.getStatus()) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        String richTextContent = result.getData().get(0).getDetailContent();
                        WebViewUtils.openLocalWebView(mContext, richTextContent, result.getData().get(0).getTitle(), "", "richText");
                    } else {
                        ToastUtil.showToast(mContext, getResources().getString(R.string.No_agreement));
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * The checks run in this order: name, address, photo, agreement box. The first one that fails
     * shows its toast and returns, so the user sees one message at a time.
     */
    private void submit() {
        String CompanyName = GetTextUtil.getTextViewText(editCompanyname);
        String CompanyAddress = GetTextUtil.getTextViewText(editCompanyaddress);
        if (ValidateUtil.isNull(CompanyName)) {
            ToastUtils.showShort(R.string.Please_enter_company_name);
            return;
        }
        if (ValidateUtil.isNull(CompanyAddress)) {
            ToastUtils.showShort(R.string.Please_enter_company_address);
            return;
        }
        if (imgAuthFile == null) {
            ToastUtils.showShort(R.string.Please_upload_the_company_business_license_photo);
            return;
        }
        if (!cbAgreement.isChecked()) {
            ToastUtils.showShort(R.string.Please_agree_to_the_agreement_first);
            return;
        }
        // 提交企业认证
        ApiMineActions.submitUserType("2", CompanyName, CompanyAddress, imgAuthFile, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    CommonRequestResultBean commonRequestResultBean = new Gson().fromJson(responseInfo.result, CommonRequestResultBean.class);

                    if (commonRequestResultBean != null && commonRequestResultBean.getStatus() != null) {
                        // Subtracting 1 from the unboxed status tests whether it equals 1. Any
                        // other status ends without a message.
                        if (commonRequestResultBean.getStatus() - 1 == 0) {
                            ToastUtils.showShort(R.string.submit_success);
                            // No intent flags are set and finish() is not called here.
                            startActivity(new Intent(CompanyAuthActivity.this, MainActivityV2.class));
                        }

                    }
                } catch (Exception e) {
                    // A parse error shows the same network-error toast as an HTTP failure.
                    LogUtils.e(e);
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // This layout must hold every id looked up in initView, because the click listeners are
        // set on the views found there.
        return R.layout.activity_companyauth;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }
}
