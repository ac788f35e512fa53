/*
 * Collects a job seeker's resume on an Android screen and posts it to the server. initView looks
 * up the field views and builds each picker, whose selection writes a label into a TextView;
 * onClick then routes taps to the pickers, the image flow or submit. Picked images pass a storage
 * permission check, the system gallery and Luban compression. The request code, 10 for attached
 * photos and 11 for the avatar, decides whether the compressed path joins mImgDatas or becomes
 * userAv. submit reads every field back as text, checks the required ones and hands everything to
 * EasyInfoApiActions behind a loading dialog.
 */
package com.eltalin.easyinfo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoNoticeImageAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoSubmitNoticeBean;
import com.eltalin.easyinfo.utils.EasyInfoGetTextUtil;
import com.eltalin.easyinfo.utils.EasyInfoImageUtil;
import com.eltalin.easyinfo.widget.EasyInfoGridView;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EasyInfoAddQiuZhiInfoActicity extends EasyInfoBaseActivity implements View.OnClickListener {
    /**
     * Field views are assigned in initView and read back as text by submit, so the pickers'
     * displayed labels are exactly what gets sent.
     */
    EditText easyinfoActivityNoticeEtUsername;
    EditText easyinfoActivityNoticeEtPhone;
    TextView easyinfoActivityNoticeTvSex;
    EditText easyinfoActivityNoticeEtZhiwei;
    TextView easyinfoActivityNoticeEtXinzi;
    EditText easyinfoActivityNoticeEtDesc;
    EasyInfoGridView easyinfoActivityNoticeEgv;
    TextView easyinfoActivityNoticeTvSubmit;
    CircleImageView cimgUserinfo;
    TextView tvChusheng,tvXueli,tvWorktime;
    /**
     * One picker per choice field, each built once in initView and only shown from onClick.
     */
    private OptionsPickerView pvOptionsSex,pvOptionsChuSheng,pvOptionsXueLi,pvOptionsWorkTime,pvOptionsXinZi;
    private String mClassId;
    /**
     * Attached image paths followed by one placeholder entry that the grid renders as the add
     * button; new images are inserted at index 0 so the placeholder stays last.
     */
    private ArrayList<String> mImgDatas;
    private static final String[] mPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    private EasyInfoNoticeImageAdapter easyInfoNoticeImageAdapter;
    /**
     * Absolute path of the compressed avatar; stays empty until an avatar is picked and is sent
     * as-is by submit.
     */
    private String userAv="";
    /**
     * Intent extra keys; CLASSID is read in initData into mClassId and sent with the submission.
     */
    public class Extras {
        public static final String CLASSNAME = "className";
        public static final String CLASSID = "classId";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_qiuzhi;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initView() {
        cimgUserinfo = findViewById(R.id.cimg_userinfo);
        easyinfoActivityNoticeEtUsername = findViewById(R.id.easyinfo_activity_notice_et_username);
        easyinfoActivityNoticeEtPhone = findViewById(R.id.easyinfo_activity_notice_et_phone);
        easyinfoActivityNoticeTvSex = findViewById(R.id.easyinfo_activity_notice_tv_sex);
        easyinfoActivityNoticeEtZhiwei = findViewById(R.id.easyinfo_activity_notice_et_zhiwei);
        easyinfoActivityNoticeEtXinzi = findViewById(R.id.easyinfo_activity_notice_et_xinzi);
        tvChusheng = findViewById(R.id.tv_chusheng);
        tvXueli = findViewById(R.id.tv_xueli);
        tvWorktime = findViewById(R.id.tv_worktime);
        easyinfoActivityNoticeEtDesc = findViewById(R.id.easyinfo_activity_notice_et_desc);
        easyinfoActivityNoticeEgv = findViewById(R.id.easyinfo_activity_notice_egv);
        easyinfoActivityNoticeTvSubmit = findViewById(R.id.easyinfo_activity_notice_tv_submit);
        //初始化性别选择器
        initSexPicker();
        initXinZiPicker();
        initXueliPicker();
        initChuShengPicker();
        initWorkTime();
    }

    /**
     * Builds the labels "1" through "59" plus the localized year unit, 59 entries; the listener
     * indexes this same list with options1, so list and picker must stay in sync.
     */
    private void initWorkTime() {
        List<String> workTime = new ArrayList<>();
        String yearUnit =getResources().getString(R.string.EasyInfo_Year);
        for (int i = 1; i < 60; i++) {
            workTime.add(i+yearUnit);
        }
        pvOptionsWorkTime = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvWorktime.setText(workTime.get(options1));
            }
        }).build();
        pvOptionsWorkTime.setPicker(workTime);

    }

    /**
     * Offers birth years from 60 to 18 years before the current year: if the year is Y, i runs
     * from Y-60 up to Y-18 inclusive, 43 entries, oldest first.
     */
    private void initChuShengPicker() {
        Calendar now=Calendar.getInstance();
        int year=now.get(Calendar.YEAR);
        List<String> years=new ArrayList<>();
        for (int i = year-60; i < year-17; i++) {
            years.add(i+"");
        }
        pvOptionsChuSheng = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvChusheng.setText(years.get(options1));
            }
        }).build();
        pvOptionsChuSheng.setPicker(years);
    }

    /**
     * Six education levels in ascending order; the selected label text, not its index, is what
     * submit sends.
     */
    private void initXueliPicker() {
        List<String> xueli=new ArrayList<>();
        xueli.add(getResources().getString(R.string.EasyInfo_junior_high_school));
        xueli.add(getResources().getString(R.string.EasyInfo_High_school));
        xueli.add(getResources().getString(R.string.EasyInfo_Specialist));
        xueli.add(getResources().getString(R.string.EasyInfo_Undergraduate));
        xueli.add(getResources().getString(R.string.EasyInfo_master));
        xueli.add(getResources().getString(R.string.EasyInfo_PhD));
        pvOptionsXueLi = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                tvXueli.setText(xueli.get(options1));
            }
        }).build();
        pvOptionsXueLi.setPicker(xueli);
    }

    /**
     * First entry is a localized non-range option, followed by twenty ranges. Each pass appends i,
     * increments it, then appends the new i: i=1 gives "1k~2k", and the last pass at i=20 gives
     * "20k~21k", for 21 entries in all.
     */
    private void initXinZiPicker() {
        List<String> xinzi=new ArrayList<>();
        xinzi.add(getResources().getString(R.string.EasyInfo_MianYi));
        int i=1;
        while (i<21){
            String k=i+"k~";
            i++;
            k+=i+"k";
            xinzi.add(k);
        }
        pvOptionsXinZi = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The salary view is a TextView filled only by this picker, so submit sees either
                // empty text or one of these labels.
                easyinfoActivityNoticeEtXinzi.setText(xinzi.get(options1));
            }
        }).build();

        pvOptionsXinZi.setPicker(xinzi);
    }

    /**
     * Two options; the chosen label is copied into the sex TextView and checked for emptiness by
     * submit.
     */
    private void initSexPicker() {

        List<String> sex=new ArrayList<>();
        sex.add(getResources().getString(R.string.EasyInfo_Man));
        sex.add(getResources().getString(R.string.EasyInfo_Woman));
        pvOptionsSex = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                easyinfoActivityNoticeTvSex.setText(sex.get(options1));
            }
        }).build();
        pvOptionsSex.setPicker(sex);
    }

    @Override
    public void initData() {
        setCurrentTitle(R.string.EasyInfo_Post_Resume);
        setTitleTextColor(R.color.black);
        setTitleBg(R.color.white);
        setBackIcon(R.drawable.easyinfo_ic_back_black);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        // mClassId is null when the launching Intent lacks the CLASSID extra; it is passed through
        // to the API unchanged.
        mClassId = getIntent().getStringExtra(Extras.CLASSID);
        initImageAdapter();
    }

    private void initImageAdapter() {
        // Starts with only the placeholder, so a fresh grid shows just the add button.
        mImgDatas = new ArrayList<>();
        mImgDatas.add("111");//模拟添加按钮数据
        easyInfoNoticeImageAdapter = new EasyInfoNoticeImageAdapter(mImgDatas, this);
        easyinfoActivityNoticeEgv.setAdapter(easyInfoNoticeImageAdapter);
        easyInfoNoticeImageAdapter.setOnItemChildClickListener(new EasyInfoNoticeImageAdapter.OnItemChildClickListener() {
            @Override
            public void onCloseClick(String str, int position) {
                // Removes the tapped entry from the shared list, then re-sets the adapter data and
                // refreshes so the grid matches mImgDatas.
                mImgDatas.remove(position);
                easyInfoNoticeImageAdapter.setDatas(mImgDatas);
                easyInfoNoticeImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageClick(String imgUrl, int position) {
                //判断是否点击的是最后一个
                if (position == easyInfoNoticeImageAdapter.getDatas().size() - 1) {
                    // The placeholder counts toward the size, so 10 entries means 9 real images,
                    // matching the limit in the message.
                    if (mImgDatas.size() >= 10) {
                        ToastUtils.showShort("最多选择9张图片");
                        return;
                    }
                    requestPermissions(10);
                }
            }
        });
    }

    /**
     * reqCode is carried through the permission check and the gallery Intent to onActivityResult,
     * where it selects between attached photo and avatar.
     */
    private void requestPermissions(final int reqCode) {
        String[] mPermissions = EasyInfoAddQiuZhiInfoActicity.mPermissions;
        if (PermissionsUtil.hasPermission(this, mPermissions)) {
            openPicture(reqCode);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    openPicture(reqCode);
                }

                // Denial leaves the form unchanged and shows nothing.
                @Override
                public void permissionDenied(String[] permissions) {

                }
            }, mPermissions);
        }
    }

    /**
     * ACTION_PICK with an image MIME type opens any gallery app; any exception, for example no app
     * to handle the Intent, becomes a toast instead of a crash.
     */
    private void openPicture(final int reqCode) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, reqCode);
        } catch (Exception e) {
            ToastUtils.showShort("无法打开相册");
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks fall through silently; an unresolvable Uri, giving an empty path, is
        // also ignored.
        if (resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            String pathFromUri = EasyInfoImageUtil.getImageAbsolutePath(EasyInfoAddQiuZhiInfoActicity.this, uri);
            if (!TextUtils.isEmpty(pathFromUri)) {

                File file = new File(pathFromUri);
                LogUtils.eTag("选择的相册", file.getAbsolutePath());
                // Luban skips compression for files under 100 KB, and paths the predicate rejects
                // (empty or ending in ".gif" in any case) are left uncompressed.
                Luban.with(this)
                        .load(pathFromUri)
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                            }
                        })
                        .setCompressListener(new OnCompressListener() { //设置回调
                            @Override
                            public void onStart() {
                                Log.e("测试", "开始");
                                // 压缩开始前调用，可以在方法内启动 loading UI
                            }

                            @Override
                            public void onSuccess(File file) {
                                // Code 10 comes from the grid's add button and appends an attached
                                // photo; any other code, in practice 11 from the avatar tap,
                                // replaces userAv and shows the image in the round avatar view.
                                if (requestCode == 10) {
                                    mImgDatas.add(0, file.getAbsolutePath());
                                    easyInfoNoticeImageAdapter.setDatas(mImgDatas);
                                    easyInfoNoticeImageAdapter.notifyDataSetChanged();
                                }else{
                                    userAv=file.getAbsolutePath();
                                    Glide.with(EasyInfoAddQiuZhiInfoActicity.this).load(file).into(cimgUserinfo);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failure leaves mImgDatas and userAv untouched, so the form keeps
                                // its previous images.
                                Log.e("测试", "失败");
                                // 当压缩过程出现问题时调用
                                ToastUtils.showShort("图片处理失败");

                            }
                        }).launch();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden first so the picker dialogs or the toast are not covered by it.
        KeyboardUtils.hideSoftInput(view);
        int id = view.getId();
        if (id == R.id.easyinfo_activity_notice_tv_submit) {
            submit();
        }else if(id== R.id.cimg_userinfo){//点击头像
            uploadUserAv();
        }else if(id== R.id.easyinfo_activity_notice_tv_sex){
            pvOptionsSex.show();
        }else if(id== R.id.easyinfo_activity_notice_et_xinzi){
            pvOptionsXinZi.show();
        }else if(id== R.id.tv_chusheng){
            pvOptionsChuSheng.show();
        }else if(id== R.id.tv_xueli){
            pvOptionsXueLi.show();
        }else if(id== R.id.tv_worktime){
            pvOptionsWorkTime.show();
        }
    }

    private void uploadUserAv() {
        requestPermissions(11);
    }

    /**
     * Required fields are checked in on-screen order: name, phone, sex, position, salary, birth
     * year, education. The first empty one shows its toast and stops; work time and description
     * may be empty.
     */
    private void submit() {
        String phone = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtPhone);
        String desc = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtDesc);
        String userName = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtUsername);
        String dreamSalary= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtXinzi);
        String highStudy= EasyInfoGetTextUtil.getText(tvXueli);
        String workTime= EasyInfoGetTextUtil.getText(tvWorktime);
        String birth= EasyInfoGetTextUtil.getText(tvChusheng);
        String position= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtZhiwei);
        String sex= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeTvSex);
        if (ValidateUtil.isNull(userName)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_Name);
            return;
        }
        if (ValidateUtil.isNull(phone)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_phone_number);
            return;
        }
        if (ValidateUtil.isNull(sex)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_ChoiceSex);
            return;
        }
        if (ValidateUtil.isNull(position)) {
            ToastUtils.showShort(R.string.EasyInfo_PleaseInputWork);
            return;
        }
        if (ValidateUtil.isNull(dreamSalary)) {
            ToastUtils.showShort(R.string.EasyInfo_PleaseChoice_DreamMoney);
            return;
        }
        if (ValidateUtil.isNull(birth)) {
            ToastUtils.showShort(getResources().getString(R.string.EasyInfo_PleaseChoice)+getResources().getString(R.string.EasyInfo_birth));
            return;
        }
        if (ValidateUtil.isNull(highStudy)) {
            ToastUtils.showShort(getResources().getString(R.string.EasyInfo_PleaseChoice)+getResources().getString(R.string.EasyInfo_HighStudy));
            return;
        }
        // The dialog is dismissed in both callbacks, so every response path clears the loading
        // state.
        PromptDialog loadingDialog = new PromptDialog(this);
        loadingDialog.showLoading(getResources().getString(R.string.EasyInfo_Loading));
        EasyInfoApiActions.submitNoticeQiuZhi(this, mClassId,"", desc, phone, userName,userAv,dreamSalary,highStudy,workTime,birth,position,sex, mImgDatas, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                loadingDialog.dismiss();
                // The body is parsed as JSON; a status of "1" means success and closes the screen,
                // anything else shows the server's error text and keeps the form for another try.
                EasyInfoSubmitNoticeBean easyInfoSubmitNoticeBean = new Gson().fromJson(responseInfo.result, EasyInfoSubmitNoticeBean.class);
                if ("1".equals(easyInfoSubmitNoticeBean.getStatus())) {
                    ToastUtils.showShort(
                            getResources().getString(R.string.EasyInfo_Post_Resume)+
                                    getResources().getString(R.string.EasyInfo_Success)
                    );
                    finish();
                } else {
                    ToastUtils.showShort(easyInfoSubmitNoticeBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A transport failure keeps all entered data so the user can resubmit.
                loadingDialog.dismiss();
                ToastUtils.showShort(
                        getResources().getString(R.string.EasyInfo_Post_Resume)+
                                getResources().getString(R.string.EasyInfo_Faild)
                );
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Wiring listeners dereferences the view fields, so they must already be assigned when
        // super.onCreate returns.
        initListener();
    }

    /**
     * Every listener goes to this activity's onClick, which branches on view id; a new clickable
     * view needs both a line here and a branch there.
     */
    private void initListener() {
        easyinfoActivityNoticeTvSubmit.setOnClickListener(this);
        cimgUserinfo.setOnClickListener(this);
        easyinfoActivityNoticeTvSex.setOnClickListener(this);
        easyinfoActivityNoticeEtXinzi.setOnClickListener(this);
        tvChusheng.setOnClickListener(this);
        tvWorktime.setOnClickListener(this);
        tvXueli.setOnClickListener(this);
    }
}
