/*
 * Publishes a notice from a form. The launching intent supplies the category name and id, and the
 * stored location fills the address line. The user enters a title, phone and content, and can add
 * up to nine gallery images, which are compressed before they are listed. Turning on the pin
 * switch opens a fee dialog; that dialog is built only once a fee-list request succeeds, and the
 * chosen day count goes out with the submission in mTopDays. If the switch is still on when
 * submission succeeds, the screen opens a payment activity, and an OK result from it finishes this
 * screen.
 */
package com.eltalin.easyinfo.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.adapter.EasyInfoNoticeImageAdapter;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoSubmitNoticeBean;
import com.eltalin.easyinfo.bean.EasyInfoTopMoneyListBean;
import com.eltalin.easyinfo.factory.EasyInfoDialogFactory;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoGetTextUtil;
import com.eltalin.easyinfo.utils.EasyInfoImageUtil;
import com.eltalin.easyinfo.widget.EasyInfoGridView;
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

public class EasyInfoNoticeActivity extends EasyInfoBaseActivity implements View.OnClickListener{
    private TextView easyinfoActivityNoticeTvClassname;
    private EditText easyinfoActivityNoticeEtTitle;
    private EditText easyinfoActivityNoticeEtPhone;
    private EditText easyinfoActivityNoticeEtContent;
    private EasyInfoGridView easyinfoActivityNoticeEgv;
    private TextView easyinfoActivityNoticeTvAddress;
    private Switch easyinfoActivityNoticeStTop;
    private TextView easyinfoActivityNoticeTvTopdays;
    private TextView easyinfoActivityNoticeTvTopmoney;
    private RelativeLayout easyinfoActivityNoticeLayoutTopitem;
    private TextView easyinfoActivityNoticeTvAllmoney;
    private LinearLayout easyinfoActivityNoticeLayoutBottomtop;
    private TextView easyinfoActivityNoticeTvCancle;
    private TextView easyinfoActivityNoticeTvSubmit;

    /**
     * Category id read from the CLASSID extra in initData and passed unchanged to submitNotice; it
     * is null if the extra is absent.
     */
    private String mClassId;

    /**
     * Filled from the chosen fee entry's days and cleared when the switch turns off; submit always
     * sends it, empty or not.
     */
    private String mTopDays="";//设置的置顶时间(天数)
    /**
     * Assigned only when the fee dialog is first built, so later fee fetches never replace it.
     */
    private List<EasyInfoTopMoneyListBean.DataBean> mTopMoneyDatas;
    /**
     * Stays null until a fee-list response has status "1"; once built it is reused and never
     * rebuilt.
     */
    private Dialog mDialogTopMoney;
    /**
     * True only while the fee dialog was opened by tapping the pinned row; onCancle reads it to
     * decide whether to turn the switch back off.
     */
    private boolean mIsClickLayoutTopitem=false;

    /**
     * Image paths shown in the grid and sent with the notice; the entry added first always stays
     * last, because picked images are inserted at index 0.
     */
    private ArrayList<String> mImgDatas;
    private EasyInfoNoticeImageAdapter easyInfoNoticeImageAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_notice;
    }

    @Override
    public void initView() {
        easyinfoActivityNoticeTvClassname = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_classname);
        easyinfoActivityNoticeEtTitle = (EditText) findViewById(R.id.easyinfo_activity_notice_et_title);
        easyinfoActivityNoticeEtPhone = (EditText) findViewById(R.id.easyinfo_activity_notice_et_phone);
        easyinfoActivityNoticeEtContent = (EditText) findViewById(R.id.easyinfo_activity_notice_et_content);
        easyinfoActivityNoticeEgv = (EasyInfoGridView) findViewById(R.id.easyinfo_activity_notice_egv);
        easyinfoActivityNoticeTvAddress = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_address);
        easyinfoActivityNoticeStTop = (Switch) findViewById(R.id.easyinfo_activity_notice_st_top);
        easyinfoActivityNoticeTvTopdays = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_topdays);
        easyinfoActivityNoticeTvTopmoney = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_topmoney);
        easyinfoActivityNoticeLayoutTopitem = (RelativeLayout) findViewById(R.id.easyinfo_activity_notice_layout_topitem);
        easyinfoActivityNoticeTvAllmoney = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_allmoney);
        easyinfoActivityNoticeLayoutBottomtop = (LinearLayout) findViewById(R.id.easyinfo_activity_notice_layout_bottomtop);
        easyinfoActivityNoticeTvCancle = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_cancle);
        easyinfoActivityNoticeTvSubmit = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_submit);
    }

    /**
     * Runs the header, intent and address setup first, then the image grid, and then a silent fee
     * prefetch.
     */
    @Override
    public void initData() {
        setCurrentTitle(getResources().getString(R.string.easyinfo_main_title_notice));
        String className = getIntent().getStringExtra(Extras.CLASSNAME);
        easyinfoActivityNoticeTvClassname.setText(className);
        mClassId = getIntent().getStringExtra(Extras.CLASSID);

        // Province, city and county getters joined with no separator; submit later reads this same
        // TextView back as the address field.
        easyinfoActivityNoticeTvAddress.setText(EasyInfoDatasUtil.getProvince()+
                                        EasyInfoDatasUtil.getCity()+
                                        EasyInfoDatasUtil.getContry());

        initImageAdapter();

        // false means a failed or late response shows no dialog and no toast; it only prepares the
        // dialog for later use.
        initTopMoneyList(false);
    }

    /**
     * 获取置顶的费用列表
     */
    private void initTopMoneyList(final boolean isShow){
        // isShow is true only when the user turned the switch on before the dialog existed; it
        // controls both showing the dialog and reporting failure.
        EasyInfoApiActions.getTopMoneyList(this, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoTopMoneyListBean easyInfoTopMoneyListBean = new Gson().fromJson(responseInfo.result, EasyInfoTopMoneyListBean.class);
                // Any status other than "1" leaves the dialog unbuilt, so the next switch-on
                // fetches again.
                if ("1".equals(easyInfoTopMoneyListBean.getStatus())) {
                    if (mDialogTopMoney==null) {//避免重复创建
                        mTopMoneyDatas = easyInfoTopMoneyListBean.getData();
                        mDialogTopMoney = EasyInfoDialogFactory.createTopMoneyDialog(EasyInfoNoticeActivity.this,
                                mTopMoneyDatas,
                                new EasyInfoDialogFactory.ChoiceTopMoneyListener() {
                                    @Override
                                    public void onChoiceOk(Dialog dialog, EasyInfoTopMoneyListBean.DataBean dataBean, int position) {
                                        // Choosing an entry with days "3" and price "10" shows
                                        // "置顶3天" and "￥10" in the pinned row, and "￥10" as the
                                        // total.
                                        easyinfoActivityNoticeLayoutTopitem.setVisibility(View.VISIBLE);
                                        mTopDays = dataBean.getDays();
                                        easyinfoActivityNoticeTvTopdays.setText("置顶"+dataBean.getDays()+"天");
                                        easyinfoActivityNoticeTvTopmoney.setText("￥"+dataBean.getPrice());

                                        // In pinned mode the bottom bar shows the total, cancel is
                                        // hidden and the submit label changes to pay-and-publish.
                                        easyinfoActivityNoticeLayoutBottomtop.setVisibility(View.VISIBLE);
                                        easyinfoActivityNoticeTvCancle.setVisibility(View.GONE);
                                        easyinfoActivityNoticeTvAllmoney.setText("￥"+dataBean.getPrice());
                                        easyinfoActivityNoticeTvSubmit.setText("支付并发布");
                                        // Cleared here and in onCancle so the next dialog opening
                                        // starts from the switch path unless onClick sets it
                                        // again.
                                        mIsClickLayoutTopitem=false;

                                        dialog.dismiss();
                                    }
                                    @Override
                                    public void onCancle() {//取消选择时,若不是点击置顶项打开的弹窗则关闭置顶开关
                                        if (!mIsClickLayoutTopitem){
                                            easyinfoActivityNoticeStTop.setChecked(false);
                                        }
                                        mIsClickLayoutTopitem=false;
                                    }
                                });
                        // During a silent prefetch the dialog is only stored; it opens later
                        // through showTopMoneyDialog.
                        if (isShow){
                            mDialogTopMoney.show();
                        }
                    }
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Unchecking the switch goes through the listener in initListener, which hides the
                // pinned row and clears mTopDays.
                if (isShow){
                    easyinfoActivityNoticeStTop.setChecked(false);
                    ToastUtils.showShort("获取置顶费用失败，请重试");
                }
            }
        });
    }

    /**
     * 图片适配器
     */
    private void initImageAdapter() {
        // The grid's last cell starts picking; this first entry is what makes the grid non-empty
        // before any image is chosen.
        mImgDatas = new ArrayList<>();
        mImgDatas.add("111");
        easyInfoNoticeImageAdapter = new EasyInfoNoticeImageAdapter(mImgDatas, this);
        easyinfoActivityNoticeEgv.setAdapter(easyInfoNoticeImageAdapter);
        easyInfoNoticeImageAdapter.setOnItemChildClickListener(new EasyInfoNoticeImageAdapter.OnItemChildClickListener() {
            @Override
            public void onCloseClick(String obj, int position) {
                // Removes by grid position, which matches list position because the adapter is
                // given this same list.
                mImgDatas.remove(position);
                easyInfoNoticeImageAdapter.setDatas(mImgDatas);
                easyInfoNoticeImageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onImageClick(String obj, int position) {
                // Only the last cell reacts; taps on chosen images do nothing.
                if (position == easyInfoNoticeImageAdapter.getDatas().size() - 1) {
                    //跳转到图片选择页面
                    if (mImgDatas.size() >= 10){
                        ToastUtils.showShort("最多选择9张图片");
                        return;
                    }
                    requestPermissions();
                }
            }
        });
    }

    /**
     * Checks and requests the same mPermissions array. A denial does nothing and shows no message,
     * so the user can tap again to retry.
     */
    private void requestPermissions() {
        if (PermissionsUtil.hasPermission(EasyInfoNoticeActivity.this, mPermissions)) {
            //有权限，直接获取相册
            openPicture();
        } else {
            //申请权限
            PermissionsUtil.requestPermission(EasyInfoNoticeActivity.this, new PermissionListener() {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initListener runs after super.onCreate and dereferences the view fields assigned in
        // initView, so those must already be set by then.
        super.onCreate(savedInstanceState);
        initListener();
    }

    private void initListener() {
        easyinfoActivityNoticeLayoutTopitem.setOnClickListener(this);
        easyinfoActivityNoticeTvCancle.setOnClickListener(this);
        easyinfoActivityNoticeTvSubmit.setOnClickListener(this);
        // This listener also fires for the programmatic setChecked(false) calls in onCancle and
        // onFailure, so every route to off resets the pinned UI the same way.
        easyinfoActivityNoticeStTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){//开启置顶
                    showTopMoneyDialog();
                }else {//关闭置顶
                    easyinfoActivityNoticeLayoutTopitem.setVisibility(View.GONE);
                    easyinfoActivityNoticeLayoutBottomtop.setVisibility(View.GONE);
                    easyinfoActivityNoticeTvCancle.setVisibility(View.VISIBLE);
                    easyinfoActivityNoticeTvSubmit.setText("确认发布");
                    mTopDays="";
                }
            }
        });
    }

    /**
     * 显示选择置顶天数和金额的弹窗
     */
    private void showTopMoneyDialog(){
        if (mDialogTopMoney!=null){//弹窗在费用列表异步获取成功后才创建,这里可能为null,为空就去重新获取
            mDialogTopMoney.show();
        }else {
            initTopMoneyList(true);
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast: title is required, phone is
     * optional but must pass the simple mobile pattern if entered, and content is required.
     */
    private void submit() {
        String title = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtTitle);
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showShort("请输入标题");
            return;
        }
        String phone = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtPhone);
        if (!TextUtils.isEmpty(phone) && !RegexUtils.isMobileSimple(phone)) {
            ToastUtils.showShort("请输入正确的联系电话");
            return;
        }

        String content = EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtContent);
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请输入详情");
            return;
        }

        // The loading dialog is dismissed in both callbacks, so each request path closes it
        // exactly once.
        final PromptDialog loadingDialog = new PromptDialog(EasyInfoNoticeActivity.this);
        loadingDialog.showLoading("正在提交数据");
        // The argument order is token, category id, province, city, county, user name, title,
        // content, phone, address text, pin days, and image list.
        EasyInfoApiActions.submitNotice(this,
                EasyInfoDatasUtil.getToken(),
                mClassId,
                EasyInfoDatasUtil.getProvince(),
                EasyInfoDatasUtil.getCity(),
                EasyInfoDatasUtil.getContry(),
                EasyInfoDatasUtil.getCurrentUserName(),
                title,
                content,
                phone,
                EasyInfoGetTextUtil.getText(easyinfoActivityNoticeTvAddress),
                mTopDays,
                mImgDatas, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The raw response is logged before parsing, so it stays visible in the
                        // log even if parsing fails.
                        LogUtils.eTag("便民信息发布", responseInfo.result);
                        loadingDialog.dismiss();
                        EasyInfoSubmitNoticeBean submitNoticeBean = new Gson().fromJson(responseInfo.result, EasyInfoSubmitNoticeBean.class);
                        if ("1".equals(submitNoticeBean.getStatus())){
                            // Payment depends on the switch state when the response arrives, not
                            // on mTopDays.
                            if (easyinfoActivityNoticeStTop.isChecked()){
                                gotoPay(submitNoticeBean.getInfo());
                            }else {
                                ToastUtils.showShort("发布信息成功");
                                finish();
                            }
                        }else {
                            // A non-"1" status shows the server's error text and keeps the form,
                            // so the user can resubmit.
                            ToastUtils.showShort(submitNoticeBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        loadingDialog.dismiss();
                        ToastUtils.showShort("发布信息失败，请重试");
                    }
                });
    }

    /**
     * 跳转到支付页面
     */
    private void gotoPay(EasyInfoSubmitNoticeBean.InfoBean infoBean) {
        // A null info object opens nothing, and the screen stays open with the loading dialog
        // already closed.
        if (infoBean!=null){
            try {
                // The payment screen is looked up by name at run time; if that class is not in the
                // app, the exception is logged and nothing opens.
                Intent i = getStartIntent(Class.forName("com.eltalin.o2o.activity.pay.PayActivityV2"));
                i.putExtra("title", "在线支付");
                i.putExtra("sysPayType", "xinxifabu");
                // Creation time is the current epoch milliseconds, sent as a string.
                i.putExtra("creatTime", "" + System.currentTimeMillis());
                i.putExtra("orderNo", infoBean.getCode());
                i.putExtra("money", infoBean.getPrice());
                // Request code 100 is matched in onActivityResult to treat a successful payment as
                // a finished publish.
                startActivityForResult(i, 100);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                Log.d("error", e.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any action, so it does not cover the dialog or linger
        // after the screen closes.
        KeyboardUtils.hideSoftInput(v);
        int id = v.getId();
        if (id == R.id.easyinfo_activity_notice_layout_topitem) {
            // Set before showing the dialog, so cancelling from the pinned row keeps the switch on
            // and the earlier choice intact.
            mIsClickLayoutTopitem=true;
            showTopMoneyDialog();
        } else if (id == R.id.easyinfo_activity_notice_tv_cancle) {
            finish();
        } else if (id == R.id.easyinfo_activity_notice_tv_submit) {
            submit();
        }
    }

    private void openPicture() {
        try {
            Intent intent = new Intent();
            /* 开启Pictures画面Type设定为image */
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Request code 10 is matched in onActivityResult to handle the picked image.
            startActivityForResult(intent, 10);
        } catch (Exception e) {
            ToastUtils.showShort("无法打开相册");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //压缩,可监听压缩成功后的图片路径
        if (requestCode == 10 && resultCode == RESULT_OK) {
            // Turns the returned content URI into a file path; an empty result skips the image
            // without a message.
            String imagePath = EasyInfoImageUtil.getImageAbsolutePath(this, data.getData());
            if (!TextUtils.isEmpty(imagePath)) {
                File sourceFile = new File(imagePath);
                LogUtils.eTag("选择的相册", sourceFile.getAbsolutePath());
                // ignoreBy(100) leaves files under 100 KB uncompressed, and the filter returns
                // false for empty or .gif paths, so Luban passes those through unchanged.
                Luban.with(this)
                        .load(imagePath)
                        .ignoreBy(100)
                        .filter(new CompressionPredicate() {
                            @Override
                            public boolean apply(String path) {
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
                                // Inserting at 0 keeps the trailing entry last, so the last-cell
                                // check in onImageClick still finds it.
                                mImgDatas.add(0, file.getAbsolutePath());
                                easyInfoNoticeImageAdapter.setDatas(mImgDatas);
                                easyInfoNoticeImageAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A compression error is only logged; the picked image is not
                                // added.
                                Log.e("测试", "失败");
                            }
                        }).launch();
            }
        }else if(requestCode==100&&resultCode==RESULT_OK){
            ToastUtils.showShort("发布信息成功");
            finish();
        }
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * 当前界面需要用到的权限列表
     */
    private static final String[] mPermissions = {
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Intent extra keys a caller must set when starting this screen; both are read in initData.
     */
    public class Extras{
        public static final String CLASSNAME="className";
        public static final String CLASSID="classId";
    }
}
