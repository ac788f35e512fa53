/*
 * Lets the user fill in and publish a house-for-rent listing with photos. initView binds the view
 * fields, and initData reads the class id from the launching Intent. initData then sets up the
 * photo grid, four multi-choice groups and three two-option pickers. Each choice group keeps its
 * current selection in a field as a JSON array string, and gallery photos are compressed and added
 * to mImgDatas once storage permission is granted. submit checks the required inputs, packs the
 * grouped values as JSON arrays and posts everything through EasyInfoApiActions, closing the
 * screen only when the response status is "1".
 */
package com.eltalin.easyinfo.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.MoreChoiceFlowLayout;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoNoticeImageAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoRentHouseItemBean;
import com.eltalin.easyinfo.bean.EasyInfoSubmitNoticeBean;
import com.eltalin.easyinfo.utils.EasyInfoGetTextUtil;
import com.eltalin.easyinfo.utils.EasyInfoImageUtil;
import com.eltalin.easyinfo.widget.EasyInfoGridView;
import com.eltalin.easyinfo.widget.EasyInfoRentHouseItem;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 发布房屋出租信息
 */
public class EasyInfoAddHouseRentInfoActicity extends EasyInfoBaseActivity implements View.OnClickListener {


    /**
     * Layout inflated for this screen; initView looks up its child views by id.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_renthouse;
    }

    /**
     * Category id from the launching Intent (Extras.CLASSID), sent unchanged with the listing in
     * submit.
     */
    private String mClassId;

    /**
     * Binds each view field by id; the listeners in initListener and the setup in initData
     * dereference these fields, so this must run first.
     */
    @Override
    public void initView() {

        easyinfoActivityNoticeEtXiaoqu = (EditText) findViewById(R.id.easyinfo_activity_notice_et_xiaoqu);
        easyinfoActivityNoticeEtHuxing = (EditText) findViewById(R.id.easyinfo_activity_notice_et_huxing);
        easyinfoActivityNoticeEtMianji = (EditText) findViewById(R.id.easyinfo_activity_notice_et_mianji);
        easyinfoActivityNoticeEtPrice = (EditText) findViewById(R.id.easyinfo_activity_notice_et_price);
        mflPay = (MoreChoiceFlowLayout) findViewById(R.id.mfl_pay);
        mflHouseconfig = (MoreChoiceFlowLayout) findViewById(R.id.mfl_houseconfig);
        mflHouselight = (MoreChoiceFlowLayout) findViewById(R.id.mfl_houselight);
        mflHousecondition = (MoreChoiceFlowLayout) findViewById(R.id.mfl_housecondition);
        easyinfoActivityNoticeEtHousedesc = (EditText) findViewById(R.id.easyinfo_activity_notice_et_housedesc);
        easyinfoActivityNoticeEgv = (EasyInfoGridView) findViewById(R.id.easyinfo_activity_notice_egv);
        easyinfoActivityNoticeEtPhone = (EditText) findViewById(R.id.easyinfo_activity_notice_et_phone);
        easyinfoActivityNoticeTvSubmit = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_submit);
        easyinfoActivityNoticeEtChaoxiang = (EditText) findViewById(R.id.easyinfo_activity_notice_et_chaoxiang);
        easyinfoActivityNoticeEtLouceng = (EditText) findViewById(R.id.easyinfo_activity_notice_et_louceng);
        llChewei = (LinearLayout) findViewById(R.id.ll_chewei);
        llDainti = (LinearLayout) findViewById(R.id.ll_dainti);
        easyinfoActivityNoticeTvDianti = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_dianti);
        llZhaungxiu = (LinearLayout) findViewById(R.id.ll_zhaungxiu);
        easyinfoActivityNoticeTvZhuangxiu = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_zhuangxiu);
        easyinfoActivityNoticeTvChewei = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_chewei);
    }

    /**
     * Sets up the black-on-white title bar and light status bar, then reads mClassId. The three
     * init calls only fill the views already bound by initView, so their order among themselves
     * does not matter.
     */
    @Override
    public void initData() {
        setCurrentTitle(R.string.EasyInfo_Publish_house_Rent);
        setTitleTextColor(R.color.black);
        setTitleBg(R.color.white);
        setBackIcon(R.drawable.easyinfo_ic_back_black);
        BarUtils.setStatusBarColor(EasyInfoAddHouseRentInfoActicity.this,getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(EasyInfoAddHouseRentInfoActicity.this,true);
        mClassId = getIntent().getStringExtra(Extras.CLASSID);
        initImageAdapter();
        initSelectDatas();
        initHouseInfoPicker();

    }

    /**
     * Two-option pickers opened from onClick; each writes its chosen label into the matching
     * TextView, which submit later reads back.
     */
    private OptionsPickerView pvOptionsChewei;
    private OptionsPickerView pvOptionsDianti;
    private OptionsPickerView pvOptionsZhuangxiu;

    /**
     * Builds the parking, elevator and decoration pickers. Each has a list of two labels, and the
     * selection callback uses options1 as an index into that same list. Each TextView starts on
     * the first label, so submit always finds a value even if the user never opens the picker.
     */
    private void initHouseInfoPicker() {
        final ArrayList<String> chewei = new ArrayList<>();
        chewei.add(getResources().getString(R.string.EasyInfo_Have));
        chewei.add(getResources().getString(R.string.EasyInfo_No));
        //条件选择器
        pvOptionsChewei = new OptionsPickerBuilder(EasyInfoAddHouseRentInfoActicity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = chewei.get(options1);

                // options1 is 0 or 1 because the picker holds only the two labels, so chewei.get
                // cannot go out of range.
                easyinfoActivityNoticeTvChewei.setText(tx);
            }
        }).build();

        pvOptionsChewei.setPicker(chewei);
        // Shows the first label up front so the field is never blank on submit.
        easyinfoActivityNoticeTvChewei.setText(chewei.get(0));


        final ArrayList<String> dianti = new ArrayList<>();
        dianti.add(getResources().getString(R.string.EasyInfo_Have));
        dianti.add(getResources().getString(R.string.EasyInfo_No));

        pvOptionsDianti = new OptionsPickerBuilder(EasyInfoAddHouseRentInfoActicity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = dianti.get(options1);
                easyinfoActivityNoticeTvDianti.setText(tx);
            }
        }).build();

        pvOptionsDianti.setPicker(dianti);
        easyinfoActivityNoticeTvDianti.setText(dianti.get(0));


        final ArrayList<String> zhaungxiu = new ArrayList<>();
        zhaungxiu.add(getResources().getString(R.string.EasyInfo_Simple_Decoration));
        zhaungxiu.add(getResources().getString(R.string.EasyInfo_Exquisite));

        pvOptionsZhuangxiu = new OptionsPickerBuilder(EasyInfoAddHouseRentInfoActicity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = zhaungxiu.get(options1);
                easyinfoActivityNoticeTvZhuangxiu.setText(tx);
            }
        }).build();

        pvOptionsZhuangxiu.setPicker(zhaungxiu);
        easyinfoActivityNoticeTvZhuangxiu.setText(zhaungxiu.get(0));

    }

    /**
     * Current selections of the four choice groups as JSON arrays of item names. Each stays null
     * until its group first reports a selection, and becomes "[]" if every item is later
     * deselected.
     */
    private String payType;
    private String basicFactor;
    private String highlights;
    private String conditions;
    /**
     * Fills each MoreChoiceFlowLayout with fixed labels rendered by EasyInfoRentHouseItem. Each
     * listener rebuilds its field from the full current selection.
     */
    private void initSelectDatas() {
        ArrayList<EasyInfoRentHouseItemBean> payList = new ArrayList<>();
        payList.add(new EasyInfoRentHouseItemBean("押一付一"));
        payList.add(new EasyInfoRentHouseItemBean("押一付三"));
        payList.add(new EasyInfoRentHouseItemBean("半年付"));
        payList.add(new EasyInfoRentHouseItemBean("年付"));
        // Payment options. Of the four groups, only payType is required by submit.
        mflPay.setDatas(payList, EasyInfoRentHouseItem.class);
        mflPay.setOnItemSelectListener(new MoreChoiceFlowLayout.OnItemSelectListener<EasyInfoRentHouseItemBean>() {
            @Override
            public void onItemSelect(int position, EasyInfoRentHouseItemBean data, List<EasyInfoRentHouseItemBean> selectData) {
                // selectData is the whole current selection, not a delta, so the field is rebuilt
                // from scratch. For example, picking 押一付三 and then 年付 gives ["押一付三","年付"].
                payType = "";
                ArrayList<String> setlectStrings = new ArrayList<>();
                for (int i = 0; i < selectData.size(); i++) {
                    setlectStrings.add(selectData.get(i).getName());
                }
                payType = new Gson().toJson(setlectStrings);
            }
        });

        // Facility options, stored in basicFactor.
        ArrayList<EasyInfoRentHouseItemBean> faciityList = new ArrayList<>();
        faciityList.add(new EasyInfoRentHouseItemBean("宽带"));
        faciityList.add(new EasyInfoRentHouseItemBean("床"));
        faciityList.add(new EasyInfoRentHouseItemBean("衣柜"));
        faciityList.add(new EasyInfoRentHouseItemBean("沙发"));
        faciityList.add(new EasyInfoRentHouseItemBean("电脑"));
        faciityList.add(new EasyInfoRentHouseItemBean("空调"));
        faciityList.add(new EasyInfoRentHouseItemBean("洗衣机"));
        faciityList.add(new EasyInfoRentHouseItemBean("冰箱"));
        mflHouseconfig.setDatas(faciityList, EasyInfoRentHouseItem.class);
        mflHouseconfig.setOnItemSelectListener(new MoreChoiceFlowLayout.OnItemSelectListener<EasyInfoRentHouseItemBean>() {
            @Override
            public void onItemSelect(int position, EasyInfoRentHouseItemBean data, List<EasyInfoRentHouseItemBean> selectData) {
                basicFactor = "";
                ArrayList<String> setlectStrings = new ArrayList<>();
                for (int i = 0; i < selectData.size(); i++) {
                    setlectStrings.add(selectData.get(i).getName());
                }
                basicFactor = new Gson().toJson(setlectStrings);
            }
        });

        // Highlight options, stored in highlights.
        ArrayList<EasyInfoRentHouseItemBean> lightList = new ArrayList<>();
        lightList.add(new EasyInfoRentHouseItemBean("南北通透"));
        lightList.add(new EasyInfoRentHouseItemBean("有阳台"));
        lightList.add(new EasyInfoRentHouseItemBean("首次出租"));
        mflHouselight.setDatas(lightList, EasyInfoRentHouseItem.class);
        mflHouselight.setOnItemSelectListener(new MoreChoiceFlowLayout.OnItemSelectListener<EasyInfoRentHouseItemBean>() {
            @Override
            public void onItemSelect(int position, EasyInfoRentHouseItemBean data, List<EasyInfoRentHouseItemBean> selectData) {
                highlights = "";
                ArrayList<String> setlectStrings = new ArrayList<>();
                for (int i = 0; i < selectData.size(); i++) {
                    setlectStrings.add(selectData.get(i).getName());
                }
                highlights = new Gson().toJson(setlectStrings);
            }
        });


        // Rental condition options, stored in conditions.
        ArrayList<EasyInfoRentHouseItemBean> conditionList = new ArrayList<>();
        conditionList.add(new EasyInfoRentHouseItemBean("只限女生"));
        conditionList.add(new EasyInfoRentHouseItemBean("一年起租"));
        conditionList.add(new EasyInfoRentHouseItemBean("半年起租"));
        conditionList.add(new EasyInfoRentHouseItemBean("作息正常"));
        mflHousecondition.setDatas(conditionList, EasyInfoRentHouseItem.class);
        mflHousecondition.setOnItemSelectListener(new MoreChoiceFlowLayout.OnItemSelectListener<EasyInfoRentHouseItemBean>() {
            @Override
            public void onItemSelect(int position, EasyInfoRentHouseItemBean data, List<EasyInfoRentHouseItemBean> selectData) {
                conditions = "";
                ArrayList<String> setlectStrings = new ArrayList<>();
                for (int i = 0; i < selectData.size(); i++) {
                    setlectStrings.add(selectData.get(i).getName());
                }
                conditions = new Gson().toJson(setlectStrings);
            }
        });
    }

    /**
     * mImgDatas is the adapter's backing list. Compressed photo paths are inserted at index 0, so
     * the first entry added in initImageAdapter always stays last.
     */
    private EasyInfoNoticeImageAdapter easyInfoNoticeImageAdapter;
    private ArrayList<String> mImgDatas;

    /**
     * The grid starts with one entry, and onImageClick treats a tap on the last position as a
     * request to add a photo.
     */
    private void initImageAdapter() {
        mImgDatas = new ArrayList<>();
        mImgDatas.add("111");
        easyInfoNoticeImageAdapter = new EasyInfoNoticeImageAdapter(mImgDatas, EasyInfoAddHouseRentInfoActicity.this);
        easyinfoActivityNoticeEgv.setAdapter(easyInfoNoticeImageAdapter);

        easyInfoNoticeImageAdapter.setOnItemChildClickListener(new EasyInfoNoticeImageAdapter.OnItemChildClickListener() {
            @Override
            public void onCloseClick(String item, int position) {
                // Removes by position from the shared list, then hands the same list back and
                // refreshes the grid.
                mImgDatas.remove(position);
                easyInfoNoticeImageAdapter.setDatas(mImgDatas);
                easyInfoNoticeImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageClick(String item, int position) {
                // Only the last cell opens the gallery; taps on other cells do nothing.
                if (position == easyInfoNoticeImageAdapter.getDatas().size() - 1) {
                    // The count includes the initial entry, so 10 entries means 9 chosen photos.
                    // For example, with 9 photos the size is 10, the toast shows and the gallery
                    // is not opened.
                    if (mImgDatas.size() >= 10) {
                        ToastUtils.showShort("最多选择9张图片");
                        return;
                    }
                    requestPermissions();
                }
            }
        });

    }

    /**
     * 请求权限
     */
    private static final String[] mPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * Opens the gallery at once if READ_EXTERNAL_STORAGE is already held. Otherwise it asks for
     * the permission and opens the gallery from the grant callback.
     */
    private void requestPermissions() {
        if (PermissionsUtil.hasPermission(EasyInfoAddHouseRentInfoActicity.this, mPermissions)) {
            openPicture();
        } else {
            PermissionsUtil.requestPermission(EasyInfoAddHouseRentInfoActicity.this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permission) {
                    openPicture();
                }

                @Override
                public void permissionDenied(String[] permission) {

                }
            }, mPermissions);
        }
    }

    /**
     * 打开系统相册
     */
    private void openPicture() {
        // Request code 10 must match the check in onActivityResult. If no activity can handle
        // ACTION_PICK, the exception is caught and a toast is shown.
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 10);
        } catch (Exception e) {
            ToastUtils.showShort("无法打开相册");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to a successful gallery pick; a cancelled pick or any other request code is
        // ignored.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // Turns the returned content Uri into a file path. An empty result skips the photo
            // without any message.
            final String fileSelected = EasyInfoImageUtil.getImageAbsolutePath(EasyInfoAddHouseRentInfoActicity.this, data.getData());
            if (!TextUtils.isEmpty(fileSelected)) {
                File file = new File(fileSelected);
                LogUtils.eTag("选择的相册", file.getAbsolutePath());

                // Luban compresses the picked image off the main thread and reports through the
                // listener. ignoreBy(100) leaves files under 100 KB uncompressed.
                Luban.with(EasyInfoAddHouseRentInfoActicity.this)
                        .load(fileSelected)
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Returns false for empty paths and GIF files, so Luban does not
                                // compress them.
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
                                // Inserts at the front so the entry that opens the gallery stays
                                // last in the grid.
                                mImgDatas.add(0, file.getAbsolutePath());
                                easyInfoNoticeImageAdapter.setDatas(mImgDatas);
                                easyInfoNoticeImageAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On failure the photo is dropped and the user sees a toast.
                                Log.e("测试", "失败");
                                ToastUtils.showShort("图片处理失败");
                            }
                        }).launch();
            }
        }
    }

    /**
     * Hides the soft keyboard first so it does not cover the picker or the loading dialog. The
     * click is then routed by view id to submit or to one of the three pickers.
     */
    @Override
    public void onClick(View view) {
        KeyboardUtils.hideSoftInput(view);
        int id = view.getId();
        if (id == R.id.easyinfo_activity_notice_tv_submit) {
            submit();
        } else if (id == R.id.ll_chewei) {
            pvOptionsChewei.show();
        } else if (id == R.id.ll_dainti) {
            pvOptionsDianti.show();
        } else if (id == R.id.ll_zhaungxiu) {
            pvOptionsZhuangxiu.show();
        }
    }

    /**
     * Validates the inputs in a fixed order and stops at the first failure with a toast. The order
     * is community, unit type, area, price, phone and then payment type.
     */
    private void submit() {

        // EasyInfoGetTextUtil reads the current text of each view; ValidateUtil.isNull decides
        // whether a required field counts as missing.
        String xiaoqu = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtXiaoqu);
        String danyuanhao = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtHuxing);
        String chaoxiang = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtChaoxiang);
        String louceng = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtLouceng);

        if (ValidateUtil.isNull(xiaoqu)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_Community_name);
            return;
        }

        if (ValidateUtil.isNull(danyuanhao)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_Unit_type);
            return;
        }


        // Always three slots in the fixed order unit type, orientation, floor, with "" for any
        // missing value so positions keep their meaning. For example, unit type 3B and the rest
        // blank gives ["3B","",""].
        ArrayList<String> baseInfo = new ArrayList<>();
        baseInfo.add(ValidateUtil.isNotNull(danyuanhao) ? danyuanhao : "");
        baseInfo.add(ValidateUtil.isNotNull(chaoxiang) ? chaoxiang : "");
        baseInfo.add(ValidateUtil.isNotNull(louceng) ? louceng : "");
        String basicInformation = new Gson().toJson(baseInfo);


        // These TextViews always hold a picker label from initHouseInfoPicker, so the three slots
        // are normally filled.
        String chewei = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeTvChewei);
        String dianti = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeTvDianti);
        String zhuangxiu = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeTvZhuangxiu);
        ArrayList<String> supportingFacilities = new ArrayList<>();
        supportingFacilities.add(ValidateUtil.isNotNull(chewei) ? chewei : "");
        supportingFacilities.add(ValidateUtil.isNotNull(dianti) ? dianti : "");
        supportingFacilities.add(ValidateUtil.isNotNull(zhuangxiu) ? zhuangxiu : "");
        String facilities = new Gson().toJson(supportingFacilities);


        String mianji = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtMianji);
        String price = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtPrice);
        // Read from the same EditText as xiaoqu, so both arguments carry the same text.
        String communityIntro = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtXiaoqu);
        String houseIntro = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtHousedesc);
        String phone = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtPhone);

        if (ValidateUtil.isNull(mianji)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_HouseSize);
            return;
        }

        if (ValidateUtil.isNull(price)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_HousePrice);
            return;
        }

        if (ValidateUtil.isNull(phone)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_phone_number);
            return;
        }

        // payType is null if the group was never touched and "[]" if everything was deselected,
        // and both count as no payment type.
        if (ValidateUtil.isNull(payType) || "[]".equals(payType)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Select_PayType);
            return;
        }

        // The loading dialog is dismissed in both callbacks, so it closes on any response or
        // network failure.
        final PromptDialog promptDialog = new PromptDialog(EasyInfoAddHouseRentInfoActicity.this);
        promptDialog.showLoading(getResources().getString(R.string.EasyInfo_Loading));
        // basicFactor, highlights and conditions are passed as they stand, which can be null when
        // their groups were never used.
        EasyInfoApiActions.submitNoticeRentHouse(EasyInfoAddHouseRentInfoActicity.this, mClassId, communityIntro, houseIntro, phone, xiaoqu, basicInformation, facilities, price, mianji, payType, basicFactor, highlights, conditions, mImgDatas, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                promptDialog.dismiss();
                // Parses the raw response text into EasyInfoSubmitNoticeBean, and status "1"
                // counts as success.
                EasyInfoSubmitNoticeBean submitNoticeBean = new Gson().fromJson(stringResponseInfo.result, EasyInfoSubmitNoticeBean.class);
                if ("1".equals(submitNoticeBean.getStatus())) {
                    ToastUtils.showShort(R.string.EasyInfo_Publish_Info_Success);
                    // Closes the screen only after a successful publish; on any other status the
                    // user stays on the form.
                    finish();
                } else {
                    // Shows the error text from the response body.
                    ToastUtils.showShort(submitNoticeBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                promptDialog.dismiss();
                // Network or HTTP failure leaves the form open with its inputs kept.
                ToastUtils.showShort(R.string.EasyInfo_Publish_Info_Failed);
            }
        });

    }

    /**
     * Tells the base activity to show the title bar that initData styles.
     */
    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * Listeners are attached after super.onCreate; this relies on the view fields being bound by
     * then, or these calls would hit null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    /**
     * Routes the submit button and the three picker rows to onClick.
     */
    private void initListener() {
        easyinfoActivityNoticeTvSubmit.setOnClickListener(this);
        llChewei.setOnClickListener(this);
        llDainti.setOnClickListener(this);
        llZhaungxiu.setOnClickListener(this);


    }

    /**
     * Intent extra keys; CLASSID is the one read in initData.
     */
    public class Extras {
        public static final String CLASSID = "classId";
        public static final String CLASSNAME = "className";
    }



    /**
     * View references filled once in initView and used by the listeners, the pickers and submit.
     */
    private EditText easyinfoActivityNoticeEtXiaoqu;
    private EditText easyinfoActivityNoticeEtHuxing;
    private EditText easyinfoActivityNoticeEtChaoxiang;
    private EditText easyinfoActivityNoticeEtLouceng;
    private EditText easyinfoActivityNoticeEtMianji;
    private EditText easyinfoActivityNoticeEtPrice;
    private MoreChoiceFlowLayout mflPay;
    private MoreChoiceFlowLayout mflHouseconfig;
    private MoreChoiceFlowLayout mflHouselight;
    private MoreChoiceFlowLayout mflHousecondition;
    private EditText easyinfoActivityNoticeEtHousedesc;
    private EasyInfoGridView easyinfoActivityNoticeEgv;
    private EditText easyinfoActivityNoticeEtPhone;
    private TextView easyinfoActivityNoticeTvSubmit;
    private LinearLayout llChewei;
    private TextView easyinfoActivityNoticeTvChewei;
    private LinearLayout llDainti;
    private TextView easyinfoActivityNoticeTvDianti;
    private LinearLayout llZhaungxiu;
    private TextView easyinfoActivityNoticeTvZhuangxiu;
}
