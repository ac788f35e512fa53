/*
 * Collects a house-sale listing from a form, lets the user attach up to nine gallery images
 * compressed with Luban, and submits everything through EasyInfoApiActions.submitNoticeSaleHouse.
 * initView binds the views and builds three single-level pickers, each of which writes its chosen
 * label into a text view. initData reads the category id from the launching intent and sets up the
 * image grid. initListener, called from onCreate, wires clicks and relies on the views already
 * being bound. The mImgDatas list is shared by the grid adapter and the upload; picked images go
 * to its head so its seed entry stays last, where a tap starts the permission check and gallery
 * pick. Submission validates required fields in a fixed order, packs two field groups into JSON
 * arrays, shows a loading dialog and closes the page on a "1" status.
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

import java.io.File;
import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptDialog;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * The activity is its own click listener, so onClick tells the submit button and the three picker
 * rows apart by view id.
 */
public class EasyInfoAddHouseSaleInfoActicity extends EasyInfoBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; a caller puts the category id under CLASSID, which initData reads into
     * mClassId.
     */
    public class Extras {
        public static final String CLASSNAME = "className";
        public static final String CLASSID = "classId";
    }
    private EditText easyinfoActivityNoticeEtXiaoqu;
    private EditText easyinfoActivityNoticeEtHousetype;
    private EditText easyinfoActivityNoticeEtChanquantype;
    private EditText easyinfoActivityNoticeEtChanquantime;
    private EditText easyinfoActivityNoticeEtHuxing;
    private EditText easyinfoActivityNoticeEtMianji;
    private EditText easyinfoActivityNoticeEtPrice;
    private EditText easyinfoActivityNoticeEtHousetitle;
    private EditText easyinfoActivityNoticeEtHousedesc;
    private EasyInfoGridView easyinfoActivityNoticeEgv;
    private EditText easyinfoActivityNoticeEtPhone;
    private TextView easyinfoActivityNoticeTvSubmit;
    private EditText easyinfoActivityNoticeEtChaoxiang;
    private EditText easyinfoActivityNoticeEtLouceng;
    private TextView easyinfoActivityNoticeTvXinjiu;
    private TextView easyinfoActivityNoticeTvDianti;
    private LinearLayout llChewei;
    private LinearLayout llDainti;
    private LinearLayout llZhaungxiu;
    private TextView easyinfoActivityNoticeTvZhuangxiu;
    /**
     * Category id from the launching intent, passed unchanged as the first field of the submit
     * call; it is null when the extra is absent.
     */
    private String mClassId;
    /**
     * Image paths shown in the grid and uploaded on submit; the entry added at setup stays last,
     * and compressed images are inserted before it.
     */
    private ArrayList<String> mImgDatas;
    private EasyInfoNoticeImageAdapter easyInfoNoticeImageAdapter;
    /**
     * Gallery reading needs only external-storage read access; requestPermissions checks and
     * requests exactly this array.
     */
    private static final String[] mPermissions = {Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Single-column pickers built in initHouseInfoPicker and opened from onClick; each writes its
     * chosen label into the matching text view.
     */
    private OptionsPickerView pvOptionsXinjiu;
    private OptionsPickerView pvOptionsDianti;
    private OptionsPickerView pvOptionsZhuangxiu;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_sfnotice;
    }

    @Override
    public void initView() {
        easyinfoActivityNoticeEtXiaoqu = findViewById(R.id.easyinfo_activity_notice_et_xiaoqu);
        easyinfoActivityNoticeEtHousetype = findViewById(R.id.easyinfo_activity_notice_et_housetype);
        easyinfoActivityNoticeEtChanquantype = findViewById(R.id.easyinfo_activity_notice_et_chanquantype);
        easyinfoActivityNoticeEtChanquantime = findViewById(R.id.easyinfo_activity_notice_et_chanquantime);
        easyinfoActivityNoticeEtHuxing = findViewById(R.id.easyinfo_activity_notice_et_huxing);
        easyinfoActivityNoticeEtMianji = findViewById(R.id.easyinfo_activity_notice_et_mianji);
        easyinfoActivityNoticeEtPrice = findViewById(R.id.easyinfo_activity_notice_et_price);
        easyinfoActivityNoticeEtHousetitle = findViewById(R.id.easyinfo_activity_notice_et_housetitle);
        easyinfoActivityNoticeEtHousedesc = findViewById(R.id.easyinfo_activity_notice_et_housedesc);
        easyinfoActivityNoticeEgv = findViewById(R.id.easyinfo_activity_notice_egv);
        easyinfoActivityNoticeEtPhone = findViewById(R.id.easyinfo_activity_notice_et_phone);
        easyinfoActivityNoticeTvSubmit = findViewById(R.id.easyinfo_activity_notice_tv_submit);
        easyinfoActivityNoticeEtChaoxiang = findViewById(R.id.easyinfo_activity_notice_et_chaoxiang);
        easyinfoActivityNoticeEtLouceng = findViewById(R.id.easyinfo_activity_notice_et_louceng);
        llChewei = findViewById(R.id.ll_chewei);
        easyinfoActivityNoticeTvXinjiu = findViewById(R.id.easyinfo_activity_notice_tv_xinjiu);
        llDainti = findViewById(R.id.ll_dainti);
        easyinfoActivityNoticeTvDianti = findViewById(R.id.easyinfo_activity_notice_tv_dianti);
        llZhaungxiu = findViewById(R.id.ll_zhaungxiu);
        easyinfoActivityNoticeTvZhuangxiu = findViewById(R.id.easyinfo_activity_notice_tv_zhuangxiu);

        // 房屋信息选择器
        initHouseInfoPicker();
    }

    /**
     * Builds the three pickers, each from a two-item list of string resources. Each listener
     * captures its list, so a selection at index options1 maps straight to a label, e.g. choosing
     * index 1 of the dianti list shows the EasyInfo_No text. Each text view is preset to index 0,
     * so submit reads the first option when a picker is never opened.
     */
    private void initHouseInfoPicker(){
        // 新旧选择器
        ArrayList<String> xinjiu = new ArrayList<>();
        xinjiu.add(getResources().getString(R.string.EasyInfo_New));
        xinjiu.add(getResources().getString(R.string.EasyInfo_Old));
        pvOptionsXinjiu = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                easyinfoActivityNoticeTvXinjiu.setText(xinjiu.get(options1));
            }
        })
                .build();
        pvOptionsXinjiu.setPicker(xinjiu);//一级选择器
        easyinfoActivityNoticeTvXinjiu.setText(xinjiu.get(0));
        // 电梯选择器
        ArrayList<String> dianti = new ArrayList<>();
        dianti.add(getResources().getString(R.string.EasyInfo_Have));
        dianti.add(getResources().getString(R.string.EasyInfo_No));
        pvOptionsDianti = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                easyinfoActivityNoticeTvDianti.setText(dianti.get(options1));
            }
        })
                .build();
        pvOptionsDianti.setPicker(dianti);//一级选择器
        easyinfoActivityNoticeTvDianti.setText(dianti.get(0));
        //装修选择器
        ArrayList<String> zhaungxiu = new ArrayList<>();
        zhaungxiu.add(getResources().getString(R.string.EasyInfo_Simple_Decoration));
        zhaungxiu.add(getResources().getString(R.string.EasyInfo_Exquisite));
        pvOptionsZhuangxiu = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                easyinfoActivityNoticeTvZhuangxiu.setText(zhaungxiu.get(options1));
            }
        })
                .build();
        pvOptionsZhuangxiu.setPicker(zhaungxiu);//一级选择器
        easyinfoActivityNoticeTvZhuangxiu.setText(zhaungxiu.get(0));
    }


    /**
     * Must run after initView, since initImageAdapter attaches the adapter to the grid view bound
     * there.
     */
    @Override
    public void initData() {
        setCurrentTitle(R.string.EasyInfo_Publish_house_Sale);
        setTitleTextColor(R.color.black);
        setTitleBg(R.color.white);
        setBackIcon(R.drawable.easyinfo_ic_back_black);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this,true);

        // 1.获取classid
        mClassId = getIntent().getStringExtra(Extras.CLASSID);

        initImageAdapter();

    }

    /**
     * Seeds the list with one entry and gives the same list object to the adapter; later edits
     * change this list and then call setDatas plus notifyDataSetChanged so the grid redraws.
     */
    private void initImageAdapter() {
        mImgDatas = new ArrayList<>();
        // Seed entry that fills the last grid cell; onImageClick treats a tap on the last position
        // as the request to add a picture.
        mImgDatas.add("111");
        easyInfoNoticeImageAdapter = new EasyInfoNoticeImageAdapter(mImgDatas, this);
        easyinfoActivityNoticeEgv.setAdapter(easyInfoNoticeImageAdapter);

        easyInfoNoticeImageAdapter.setOnItemChildClickListener(new EasyInfoNoticeImageAdapter.OnItemChildClickListener() {
            @Override
            public void onCloseClick(String data, int position) {
                // Removes by grid position, which indexes mImgDatas directly because the adapter
                // shows this list.
                mImgDatas.remove(position);
                easyInfoNoticeImageAdapter.setDatas(mImgDatas);
                easyInfoNoticeImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageClick(String data, int position) {
                // Only the last cell, the seed entry, starts adding an image; taps on other cells
                // do nothing here.
                if (position == easyInfoNoticeImageAdapter.getDatas().size() - 1) {
                    // The seed entry counts toward the size, so 10 entries means 9 real images:
                    // with 9 pictures picked the list holds 10 and the toast blocks a further
                    // pick.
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
     * Opens the gallery at once when read access is already held; otherwise it asks for access and
     * opens the gallery only from the granted callback. A denial does nothing, and the form is
     * left as it was.
     */
    private void requestPermissions() {
        if (PermissionsUtil.hasPermission(this, mPermissions)) {
            openPicture();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(String[] permissions) {
                    openPicture();
                }

                @Override
                public void permissionDenied(String[] permissions) {
                }
            }, mPermissions);
        }
    }

    /**
     * 相册
     */
    private void openPicture(){
        try {
            Intent intent = new Intent();
            // ACTION_PICK with an image MIME type lets a gallery app return one image Uri; the
            // catch handles the case where starting the intent throws, for example when no app can
            // handle it.
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*"); // 设置想要展示的数据格式
            // Request code 10 is matched in onActivityResult to route the chosen image back here.
            startActivityForResult(intent, 10);
        } catch (Exception e) {
            ToastUtils.showShort("无法打开相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored. The returned Uri is turned into a
        // file path, and an empty path skips compression entirely, so nothing is added.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            //File 方式压缩图片
            String absolutePath = EasyInfoImageUtil.getImageAbsolutePath(this, data.getData());
            
            if (!TextUtils.isEmpty(absolutePath)) {
                LogUtils.eTag("选择的相册", new File(absolutePath).getAbsolutePath());
                // Luban compresses off the calling flow and reports through the listener;
                // ignoreBy(100) leaves files under 100 KB uncompressed, and the predicate below
                // excludes empty paths and GIFs.
                Luban.with(this)
                        .load(absolutePath)
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
                                // Returns false for empty paths and for names ending in .gif in
                                // any letter case, e.g. photo.GIF, so Luban does not compress
                                // those.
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
                                // Inserts at index 0 so the seed entry stays last; the grid is
                                // then refreshed from the same list.
                                mImgDatas.add(0,file.getAbsolutePath());
                                easyInfoNoticeImageAdapter.setDatas(mImgDatas);
                                easyInfoNoticeImageAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A failed compression adds nothing to the list and only shows a
                                // toast.
                                Log.e("测试", "失败");
                                ToastUtils.showShort("图片处理失败");
                            }
                        }).launch();
            }
        }
    }

    /**
     * The ll_chewei row opens the xinjiu picker, ll_dainti opens the dianti picker and
     * ll_zhaungxiu opens the zhuangxiu picker.
     */
    @Override
    public void onClick(View view) {
        // Hides the soft keyboard on every click before dispatching, including clicks on ids that
        // match no branch.
        KeyboardUtils.hideSoftInput(view);
        int id = view.getId();
        if (id == R.id.easyinfo_activity_notice_tv_submit) {
            submit();
        } else if (id == R.id.ll_chewei) {
            pvOptionsXinjiu.show();
        } else if (id == R.id.ll_dainti) {
            pvOptionsDianti.show();
        } else if (id == R.id.ll_zhaungxiu) {
            pvOptionsZhuangxiu.show();
        }
    }

    /**
     * Reads the form, stops at the first empty required field with that field's toast, and only
     * then shows a loading dialog and calls the API. Required fields are checked in this order:
     * community name, property type, chanquan type, chanquan time, unit type, then house size,
     * price and phone. Title, description, chaoxiang and louceng may be empty.
     */
    private void submit() {
        // 获取各种文本
        String xiaoqu = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtXiaoqu);
        String housetype = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtHousetype);
        String chanquantype = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtChanquantype);
        String chanquantime = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtChanquantime);
        String huxing = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtHuxing);
        String chaoxiang = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtChaoxiang);
        String louceng = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtLouceng);

        // validate
        if (ValidateUtil.isNull(xiaoqu)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_Community_name);
            return;
        }
        if (ValidateUtil.isNull(housetype)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_Property_Type);
            return;
        }
        if (ValidateUtil.isNull(chanquantype)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_Chanquan_Type);
            return;
        }
        if (ValidateUtil.isNull(chanquantime)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_Chanquan_time);
            return;
        }
        if (ValidateUtil.isNull(huxing)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_Unit_type);
            return;
        }
        // Packs huxing, chaoxiang and louceng into a JSON array in that fixed order; a field that
        // fails isNotNull becomes an empty string, so the array always has three slots. For
        // example huxing "2-1", an empty chaoxiang and louceng "5" give ["2-1","","5"].
        ArrayList<String> list = new ArrayList();
        list.add(ValidateUtil.isNotNull(huxing) ? huxing : "");
        list.add(ValidateUtil.isNotNull(chaoxiang) ? chaoxiang : "");
        list.add(ValidateUtil.isNotNull(louceng) ? louceng : "");
        String housetypext = new Gson().toJson(list);

        // 房屋信息
        String houseXinjiu = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeTvXinjiu);
        String houseDianti = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeTvDianti);
        String houseZhuangxiu = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeTvZhuangxiu);
        // The same three-slot packing for the picker labels, in xinjiu, dianti, zhuangxiu order,
        // sent as housedetail.
        ArrayList<String> houseInfoList = new ArrayList<>();
        houseInfoList.add(ValidateUtil.isNotNull(houseXinjiu)?houseXinjiu:"");
        houseInfoList.add(ValidateUtil.isNotNull(houseDianti)?houseDianti:"");
        houseInfoList.add(ValidateUtil.isNotNull(houseZhuangxiu)?houseZhuangxiu:"");
        String housedetail = new Gson().toJson(houseInfoList);


        String mianji = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtMianji);
        String price = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtPrice);
        String housetitle = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtHousetitle);
        String housedesc = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtHousedesc);
        String linkphone = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtPhone);

        // validate
        if (ValidateUtil.isNull(mianji)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_HouseSize);
            return;
        }
        if (ValidateUtil.isNull(price)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_HousePrice);
            return;
        }
        if (ValidateUtil.isNull(linkphone)) {
            ToastUtils.showShort(R.string.EasyInfo_Please_phone_number);
            return;
        }
        // Declared final so the callbacks can reach it; both callbacks dismiss it before doing
        // anything else.
        final PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showLoading(getResources().getString(R.string.EasyInfo_Loading));
        // 2.调用接口提交
        EasyInfoApiActions.submitNoticeSaleHouse(
                this,
                mClassId,
                housetitle,
                housedesc,
                linkphone,
                xiaoqu,
                housetype,
                chanquantype,
                chanquantime,
                housetypext,
                housedetail,
                price,
                mianji,
                mImgDatas,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        promptDialog.dismiss();
                        // The response body is parsed as JSON; a status equal to the string "1"
                        // counts as success and closes the page, and any other value shows the
                        // server's error text instead.
                        EasyInfoSubmitNoticeBean easyInfoSubmitNoticeBean = new Gson().fromJson(responseInfo.result, EasyInfoSubmitNoticeBean.class);
                        if ("1".equals(easyInfoSubmitNoticeBean.getStatus())) {
                            ToastUtils.showShort(R.string.EasyInfo_Publish_Info_Success);
                            EasyInfoAddHouseSaleInfoActicity.this.finish();
                        } else {
                            ToastUtils.showShort(easyInfoSubmitNoticeBean.getError());
                        }
                    }

                    // On a network or HTTP failure the dialog is closed and nothing in the form is
                    // cleared, so the user can submit again.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        promptDialog.dismiss();
                        ToastUtils.showShort(R.string.EasyInfo_Publish_Info_Failed);
                    }
                }
        );
    }

    /**
     * initListener runs after super.onCreate and uses the button and row fields, so initView must
     * have bound them by then, or setOnClickListener would be called on a null field.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initListener();
    }

    private void initListener() {
        easyinfoActivityNoticeTvSubmit.setOnClickListener(this);
        llChewei.setOnClickListener(this);
        llDainti.setOnClickListener(this);
        llZhaungxiu.setOnClickListener(this);
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }
}
