/*
 * Order detail screen for a phone top-up. It takes an order number from the launching intent,
 * requests that order's details from the server, and fills seven labels from the response. No
 * request is made when the extra is missing or empty. A label is set only when its field is
 * present, so missing fields keep the layout's own text; the time label is the exception and is
 * cleared instead.
 */
package com.eltalin.o2o.activity.phonebill;

import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.PhoneBillOrderDetailsBean;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.mobile.auth.R;

/**
 * 充话费订单详情
 */
public class PhoneBillOrderDetailsActivity extends EgglaBaseActivity {

    private TextView tvType, tvPhone, tvStatus, tvPrice, tvTime, tvOrderno, tvNote;

    /**
     * Read from the Extras.ORDER_NO intent extra; it stays null when the caller did not set it.
     */
    private String orderNo; //订单号

    @Override
    protected int getLayoutId() {
        return com.eltalin.soudian.R.layout.activity_phonebillorderdetails;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initListener();
    }

    @Override
    public void initView() {
        isShowBack(true);
        setStatusBarColor(R.color.colorAccent, true);//设置状态栏颜色，不自适应为图片也变色(特殊情况)
        setTitleBg(R.color.colorAccent);
        setBackIcon(com.eltalin.soudian.R.drawable.eggla_ic_back);//设置左侧图片
        setCurrentTitle(GetTextUtil.getResText(this,com.eltalin.common.R.string.Order_Details));

        tvType = findViewById(com.eltalin.soudian.R.id.tv_type);
        tvPhone = findViewById(com.eltalin.soudian.R.id.tv_phone);
        tvStatus = findViewById(com.eltalin.soudian.R.id.tv_status);
        tvPrice = findViewById(com.eltalin.soudian.R.id.tv_price);
        tvTime = findViewById(com.eltalin.soudian.R.id.tv_time);
        tvOrderno = findViewById(com.eltalin.soudian.R.id.tv_orderno);
        tvNote = findViewById(com.eltalin.soudian.R.id.tv_note);
    }

    @Override
    public void initData() {
        initExtras();

        // Must run after initExtras, because the request uses orderNo.
        initOrderDetails();
    }

    private void initExtras(){
        orderNo = getIntent().getStringExtra(Extras.ORDER_NO);
    }

    private void initOrderDetails(){
        if (ValidateUtil.isNull(orderNo)) return;

        ApiHomeActions.getPhoneBillOrderDetails(orderNo, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("充话费订单详情",responseInfo.result);
                PhoneBillOrderDetailsBean detailsBean = new Gson().fromJson(responseInfo.result,PhoneBillOrderDetailsBean.class);
                // The null check comes first because the subtraction unboxes the Integer code, and
                // a null code would throw.
                if (detailsBean == null || detailsBean.getCode() == null || detailsBean.getCode() -200 !=0){
                    return;
                }
                if (detailsBean.getData() != null){
                    PhoneBillOrderDetailsBean.DataBean dataBean = detailsBean.getData();
                    if (dataBean.getMoney() != null){
                        // Price is the money field with the currency sign from sysCommon in front
                        // of it.
                        tvPrice.setText(sysCommon.getMoneyFlag(mContext)+dataBean.getMoney());
                    }
                    // The carrier name comes from the title field and is shown only when
                    // chargeMoney is present. String.valueOf turns a null title into "null", which
                    // matches no case and leaves the name empty. For example, title "telecom" with
                    // chargeMoney 50 shows the telecom name, then 50, then the yuan suffix.
                    if (dataBean.getChargeMoney() != null){
                        String str = "";
                        switch (String.valueOf(dataBean.getTitle())){
                            case "mobile":
                                str = str+ GetTextUtil.getResText(PhoneBillOrderDetailsActivity.this,com.eltalin.soudian.R.string.ChinaMobile);
                                break;
                            case "telecom":
                                str = str+ GetTextUtil.getResText(PhoneBillOrderDetailsActivity.this,com.eltalin.soudian.R.string.ChinaTelecom);
                                break;
                            case "unicom":
                                str = str+ GetTextUtil.getResText(PhoneBillOrderDetailsActivity.this,com.eltalin.soudian.R.string.ChinaUnicom);
                                break;
                        }
                        tvType.setText(str+dataBean.getChargeMoney()+GetTextUtil.getResText(PhoneBillOrderDetailsActivity.this,com.eltalin.common.R.string.yuan));
                    }
                    if (ValidateUtil.isNotNull(dataBean.getChargePhone())){
                        tvPhone.setText(dataBean.getChargePhone());
                    }
                    // Unlike the other labels, the time label is cleared when the field is
                    // missing.
                    if (ValidateUtil.isNotNull(dataBean.getCreateTim())){
                        tvTime.setText(DateTimeUtils.getZoneTime(dataBean.getCreateTim()));
                    }else{
                        tvTime.setText("");
                    }
                    if (dataBean.getOrderStatus()!= null){
                        // Only status 31 counts as a successful recharge; every other non-null
                        // status shows as in progress, and a null status leaves the label
                        // untouched.
                        if (dataBean.getOrderStatus()-31 == 0){
                            tvStatus.setText(GetTextUtil.getResText(PhoneBillOrderDetailsActivity.this,com.eltalin.soudian.R.string.SuccessfulRecharge));
                        }else{
                            tvStatus.setText(GetTextUtil.getResText(PhoneBillOrderDetailsActivity.this,com.eltalin.soudian.R.string.RechargingInProgress));
                        }
                    }
                    if (ValidateUtil.isNotNull(dataBean.getOrderNo())){
                        tvOrderno.setText(dataBean.getOrderNo());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("充话费订单详情失败",s);
            }
        });
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    public void initListener() {

    }

    /**
     * The intent extra key that callers must use to pass the order number to this screen.
     */
    public class Extras {
        public static final String ORDER_NO = "orderNo";
    }
}
