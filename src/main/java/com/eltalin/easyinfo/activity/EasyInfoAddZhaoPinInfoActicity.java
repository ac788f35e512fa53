/*
 * Collects a job posting from a form and submits it through
 * EasyInfoApiActions.submitNoticeZhaoPin. The base class onCreate inflates the layout and runs
 * initView, which looks up the fields and builds the two pickers, and then initData, which styles
 * the title bar and reads the class id. This class's onCreate then wires the click listener.
 * Tapping the education or work-time label opens its picker, and the picker writes its choice back
 * into that label. Tapping submit validates the form, shows a loading dialog and posts it, and on
 * success closes the screen.
 */
package com.eltalin.easyinfo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoSubmitNoticeBean;
import com.eltalin.easyinfo.utils.EasyInfoGetTextUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

import me.leefeng.promptlibrary.PromptDialog;

/**发布招聘
 */
public class EasyInfoAddZhaoPinInfoActicity extends EasyInfoBaseActivity implements View.OnClickListener {
    private TextView easyinfoActivityNoticeTvSubmit, easyinfoActivityNoticeTvXueli, easyinfoActivityNoticeTvWorktime;
    /**
     * Each picker is built once in initView and is only shown on a tap. Its selection callback
     * writes the chosen text into the matching TextView, and submit later reads that text back.
     */
    private OptionsPickerView pvOptionsXueLi, pvOptionsWorkTime;
    private EditText easyinfoActivityNoticeEtZhiwei,easyinfoActivityNoticeEtGongzi,
            easyinfoActivityNoticeEtFuli,
            easyinfoActivityNoticeEtDesc,
            easyinfoActivityNoticeEtPhone,
            easyinfoActivityNoticeEtZpnum,
            easyinfoActivityNoticeEtCompanyname;
    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_zhaopinnotice;
    }

    @Override
    public void initView() {
        easyinfoActivityNoticeEtZhiwei = (EditText) findViewById(R.id.easyinfo_activity_notice_et_zhiwei);
        easyinfoActivityNoticeEtGongzi = (EditText) findViewById(R.id.easyinfo_activity_notice_et_gongzi);
        easyinfoActivityNoticeEtFuli = (EditText) findViewById(R.id.easyinfo_activity_notice_et_fuli);
        easyinfoActivityNoticeEtDesc = (EditText) findViewById(R.id.easyinfo_activity_notice_et_desc);
        easyinfoActivityNoticeTvXueli = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_xueli);
        easyinfoActivityNoticeTvWorktime = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_worktime);
        easyinfoActivityNoticeEtZpnum = (EditText) findViewById(R.id.easyinfo_activity_notice_et_zpnum);
        easyinfoActivityNoticeEtCompanyname = (EditText) findViewById(R.id.easyinfo_activity_notice_et_companyname);
        easyinfoActivityNoticeEtPhone = (EditText) findViewById(R.id.easyinfo_activity_notice_et_phone);
        easyinfoActivityNoticeTvSubmit = (TextView) findViewById(R.id.easyinfo_activity_notice_tv_submit);
        // Built here, inside the base class onCreate, so both pickers exist before initListener
        // enables the taps that call show() on them.
        initWorkTimePicker();
        initXueliPicker();
    }
    private void initWorkTimePicker() {
        //选项1
        ArrayList<String> workTime = new ArrayList<>();
        String yearAct = getResources().getString(R.string.EasyInfo_Year);
        // Index 0 is the unlimited entry and indexes 1 to 59 are year counts, so the list holds 60
        // items. Picking index 3 gives "3" followed by the year suffix string.
        workTime.add(getResources().getString(R.string.EasyInfo_Unlimited));
        for(int i = 1 ;i<60;i++) {
            workTime.add(i+yearAct);
        }

        //选项选择器
        pvOptionsWorkTime = new OptionsPickerBuilder(EasyInfoAddZhaoPinInfoActicity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only one column is set on this picker, so options1 indexes workTime directly and
                // the other two indexes are ignored.
                easyinfoActivityNoticeTvWorktime.setText(workTime.get(options1));
            }
        }).build();
        pvOptionsWorkTime.setPicker(workTime);
    }

    //学历选择
    private void initXueliPicker() {
        //选项1
        ArrayList<String> xueli = new ArrayList<>();
        // The order of adds sets the picker index of each level, with unlimited at index 0 and the
        // doctorate entry last at index 6.
        xueli.add(getResources().getString(R.string.EasyInfo_Unlimited));
        xueli.add(getResources().getString(R.string.EasyInfo_junior_high_school));
        xueli.add(getResources().getString(R.string.EasyInfo_High_school));
        xueli.add(getResources().getString(R.string.EasyInfo_Specialist));
        xueli.add(getResources().getString(R.string.EasyInfo_Undergraduate));
        xueli.add(getResources().getString(R.string.EasyInfo_master));
        xueli.add(getResources().getString(R.string.EasyInfo_PhD));

        //选项选择器
        pvOptionsXueLi = new OptionsPickerBuilder(EasyInfoAddZhaoPinInfoActicity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                easyinfoActivityNoticeTvXueli.setText(xueli.get(options1));
            }
        }).build();
        pvOptionsXueLi.setPicker(xueli);
    }

    @Override
    public void initData() {
        setCurrentTitle(R.string.EasyInfo_Post_job);
        setTitleTextColor(R.color.black);
        setTitleBg(R.color.white);
        setBackIcon(R.drawable.easyinfo_ic_back_black);
        BarUtils.setStatusBarColor(this, getResources().getColor(R.color.white));
        BarUtils.setStatusBarLightMode(this,true);
        // The class id comes from the launching intent under Extras.CLASSID and is passed
        // unchanged to the submit call. It stays null if the launcher did not supply it.
        mClassId = getIntent().getStringExtra(Extras.CLASSID);
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void onClick(View view) {
        // The soft keyboard is hidden before any action, so it does not stay over the picker or
        // the loading dialog.
        KeyboardUtils.hideSoftInput(view);
        int id = view.getId();
        if (id == R.id.easyinfo_activity_notice_tv_submit) {
            submit();
        } else if (id == R.id.easyinfo_activity_notice_tv_xueli) {
            pvOptionsXueLi.show();
        } else if (id == R.id.easyinfo_activity_notice_tv_worktime) {
            pvOptionsWorkTime.show();
        }
    }

    /**
     * Reads all nine fields as text, rejects the first empty required one, fills in defaults, then
     * posts the form and handles the reply.
     */
    private void submit() {
        String zwName= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtZhiwei);
        String gongzi= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtGongzi);
        String fuli= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtFuli);
        String desc= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtDesc);
        String xueli= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeTvXueli);
        String worktime= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeTvWorktime);
        String zpnum= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtZpnum);
        String companyName= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtCompanyname);
        String phone= EasyInfoGetTextUtil.getText(easyinfoActivityNoticeEtPhone);
        // Position, salary, company name and phone are checked in that order, and the first empty
        // one shows its toast and stops the submit. Welfare, description and headcount may be sent
        // empty.
        if(ValidateUtil.isNull(zwName)){
            ToastUtils.showShort(R.string.EasyInfo_Please_Input_Recruit);
            return;
        }
        if(ValidateUtil.isNull(gongzi)){
            ToastUtils.showShort(R.string.EasyInfo_Please_Enter_Salary);
            return;
        }
        if(ValidateUtil.isNull(companyName)){
            ToastUtils.showShort(R.string.EasyInfo_Please_enter_company_name);
            return;
        }

        if(ValidateUtil.isNull(phone)){
            ToastUtils.showShort(R.string.EasyInfo_Please_phone_number);
            return;
        }
        //学历、工作年限为空时默认为不限
        if(ValidateUtil.isNull(xueli)){
            xueli =getResources().getString(R.string.EasyInfo_Unlimited);
        }
        if(ValidateUtil.isNull(worktime)){
            worktime =getResources().getString(R.string.EasyInfo_Unlimited);
        }
        // The loading dialog is dismissed in both callbacks, so it closes whether the request
        // succeeds or fails.
        PromptDialog promptDialog = new PromptDialog(this);
        promptDialog.showLoading(getResources().getString(R.string.EasyInfo_Loading));
        EasyInfoApiActions.submitNoticeZhaoPin(this,mClassId,zwName,gongzi,fuli,desc,xueli,worktime,zpnum,companyName,phone, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                promptDialog.dismiss();
                EasyInfoSubmitNoticeBean easyInfoSubmitNoticeBean =
                        new Gson().fromJson(responseInfo.result, EasyInfoSubmitNoticeBean.class);
                // The server signals success with status "1". Any other status shows the server's
                // error text and leaves the form open with its input, so the user can edit and
                // resend.
                if("1".equals(easyInfoSubmitNoticeBean.getStatus())){
                    ToastUtils.showShort(R.string.EasyInfo_Publish_Info_Success);
                    finish();
                }else{
                    ToastUtils.showShort(easyInfoSubmitNoticeBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                promptDialog.dismiss();
                ToastUtils.showShort(R.string.EasyInfo_Publish_Info_Failed);
            }
        });
    }

    /**
     * Keys for this screen's intent extras. CLASSID is read in initData.
     */
    public class Extras{
        public static final String CLASSID = "classId";
        public static final String CLASSNAME = "className";
    }
    private String mClassId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate, because that call inflates the layout and runs initView,
        // which assigns the TextViews registered here.
        initListener();
    }
    private void initListener() {
        easyinfoActivityNoticeTvSubmit.setOnClickListener(this);
        easyinfoActivityNoticeTvXueli.setOnClickListener(this);
        easyinfoActivityNoticeTvWorktime.setOnClickListener(this);
    }
}
