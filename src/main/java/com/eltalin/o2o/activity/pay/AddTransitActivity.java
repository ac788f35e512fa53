/*
 * Form for adding or editing a credit card, with the number, an MM/yy expiry chosen from a picker,
 * the CVV and a default flag. initData reads the TYPE extra: add (0) is the default, and modify
 * (1) also reads a serialized card from DATA and pre-fills the fields. The add button routes to
 * addTransit or editTransit by type. Both read the fields, set isDefault from the checkbox, stop
 * at the first empty field with a toast, then call ApiOrderActions. The screen closes only when
 * the response status is 1.
 */
package com.eltalin.o2o.activity.pay;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.picker.DateTimePicker;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.o2o.bean.TransitListBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.Calendar;

/**
 * Layout and title bar come from the getLayoutId and isHaveTitle hooks at the end of the class.
 */
public class AddTransitActivity extends EgglaBaseActivity implements View.OnClickListener {

    private EditText activityAddtransitEtNum;
    private TextView activityAddtransitEtData;
    private EditText activityAddtransitEtCvv;
    private TextView activityAddtransitTvAdd;
    private CheckBox cbSetdefault;

    /**
     * Sent as the string "1" or "0", and rewritten from the checkbox on every submit.
     */
    private String isDefault = "0";
    /**
     * Intent extra keys that callers use to open this screen.
     */
    public static class Extra {
        public static final String TYPE = "type";//0添加  1 修改
        public static final String DATA = "data";

    }

    /**
     * Allowed values for the TYPE extra.
     */
    public static class Type {
        public static final int TYPE_ADD = 0;
        public static final int TYPE_MODIFY = 1;
    }

    /**
     * Stays TYPE_ADD when the intent carries no TYPE extra.
     */
    private int type = 0;
    /**
     * Set only in modify mode from the DATA extra; editTransit reads its id.
     */
    private TransitListBean.DataBean transitDataBean;

    @Override
    public void initView() {
        setCurrentTitle(R.string.Add_credit_card);
        activityAddtransitEtNum = (EditText) findViewById(R.id.activity_addtransit_et_num);
        activityAddtransitEtData = (TextView) findViewById(R.id.activity_addtransit_tv_data);
        activityAddtransitEtCvv = (EditText) findViewById(R.id.activity_addtransit_et_cvv);
        activityAddtransitTvAdd = (TextView) findViewById(R.id.activity_addtransit_tv_add);
        cbSetdefault = (CheckBox) findViewById(R.id.cb_setdefault);


        activityAddtransitTvAdd.setOnClickListener(this);
        activityAddtransitEtData.setOnClickListener(this);

    }

    /**
     * Validates card number, then expiry, then CVV; the first empty one shows its toast and
     * returns, so only one message appears at a time.
     */
    private void editTransit() {
        String cardNumber = GetTextUtil.getTextViewText(activityAddtransitEtNum);
        String expirationDate = GetTextUtil.getTextViewText(activityAddtransitEtData);
        String cvv = GetTextUtil.getTextViewText(activityAddtransitEtCvv);

        // The checkbox is read at submit time, so toggling it without pressing the button sends
        // nothing.
        if (cbSetdefault.isChecked()) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }

        if (ValidateUtil.isNull(cardNumber)) {
            ToastUtils.showShort(R.string.Please_enter_credit_card_number);
            return;
        }
        if (ValidateUtil.isNull(expirationDate)) {
            ToastUtils.showShort(R.string.Please_enter_an_expiration_date);
            return;
        }
        if (ValidateUtil.isNull(cvv)) {
            ToastUtils.showShort(R.string.Please_enter_cvv_code);
            return;
        }

        // The id is concatenated with "" to turn it into a string; for example, id 12 is sent as
        // "12".
        ApiOrderActions.editTransit(transitDataBean.getId() + "", cardNumber, expirationDate, cvv, isDefault, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("修改信用卡", responseInfo.result);
                try {
                    CommonResponseBean responseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    // The null check comes before the subtraction, which would otherwise unbox
                    // null. Subtracting 1 and comparing with 0 means status must equal 1. A status
                    // of 0 gives no toast and no finish, so the form stays open.
                    if (responseBean.getStatus() != null && responseBean.getStatus() - 1 == 0) {
                        ToastUtils.showShort(com.eltalin.common.R.string.Successfully_modified);
                        finish();
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    ToastUtils.showShort(R.string.Unexpected_response_check_cards);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }


    /**
     * Captured when the activity is created; the picker pre-selects that moment each time it
     * opens.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * 选择有效期（年/月）
     */
    public void showYearMothPicker(View view) {
        DateTimePicker picker = new DateTimePicker(this, 6);

        String year = DateTimeUtils.getNowYear();
        // Allows years from the current year through 50 years later.
        picker.setRange(Integer.parseInt(year), Integer.parseInt(year) + 50);
        // Calendar.MONTH starts at 0, so 1 is added to pass a 1-based month.
        picker.setSelectedItem(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE));

        // 显示格式为 MM/yy
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthPickListener() {

            @Override
            public boolean onDateTimePicked(String year, String month, String day, String hour) {
                LogUtils.eTag("选择的日期", year, month);
                // A year longer than three characters is cut to its last two with substring(2), so
                // a four-digit year becomes two digits. The month is kept as given, and the field
                // shows month/yy. If either check fails, the field keeps its old text.
                if (ValidateUtil.isNotNull(year) && year.length() > 3) {
                    if (ValidateUtil.isNotNull(month)) {
                        String shortYear = year.substring(2);
                        activityAddtransitEtData.setText(month + "/" + shortYear);
                    }
                }
                return true;
            }
        });
        picker.show();
    }

    /**
     * Same checks and default flag as editTransit, but no card id is sent.
     */
    private void addTransit() {
        String cardNumber = GetTextUtil.getTextViewText(activityAddtransitEtNum);
        String expirationDate = GetTextUtil.getTextViewText(activityAddtransitEtData);
        String cvv = GetTextUtil.getTextViewText(activityAddtransitEtCvv);

        if (cbSetdefault.isChecked()) {
            isDefault = "1";
        } else {
            isDefault = "0";
        }

        if (ValidateUtil.isNull(cardNumber)) {
            ToastUtils.showShort(R.string.Please_enter_credit_card_number);
            return;
        }
        if (ValidateUtil.isNull(expirationDate)) {
            ToastUtils.showShort(R.string.Please_enter_an_expiration_date);
            return;
        }
        if (ValidateUtil.isNull(cvv)) {
            ToastUtils.showShort(R.string.Please_enter_cvv_code);
            return;
        }

        ApiOrderActions.addTransit(cardNumber, expirationDate, cvv, isDefault, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    CommonResponseBean responseBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                    // Same rule as edit: only status 1 counts as success. A parse failure shows
                    // a message and the form stays open.
                    if (responseBean.getStatus() != null && responseBean.getStatus() - 1 == 0) {
                        ToastUtils.showShort(com.eltalin.common.R.string.Added_successfully);
                        finish();
                    }
                } catch (Exception e) {
                    LogUtils.e(e);
                    ToastUtils.showShort(R.string.Unexpected_response_check_cards);
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to TYPE_ADD.
        type = intent.getIntExtra(Extra.TYPE, Type.TYPE_ADD);
        if (type == Type.TYPE_MODIFY) {
            setCurrentTitle(R.string.Edit_credit_card);
            // If DATA is absent or null, nothing is pre-filled and the fields stay empty.
            transitDataBean = (TransitListBean.DataBean) intent.getSerializableExtra(Extra.DATA);
            if (transitDataBean != null) {
                String cardNumber = transitDataBean.getCardNumber();
                // Null or empty stored values are shown as empty text rather than the string
                // "null".
                activityAddtransitEtNum.setText(ValidateUtil.isNotNull(cardNumber) ? cardNumber : "");
                String expirationDate = transitDataBean.getExpirationDate();
                activityAddtransitEtData.setText(ValidateUtil.isNotNull(expirationDate)  ? expirationDate : "");
                String cvv = transitDataBean.getCvv();
                activityAddtransitEtCvv.setText(ValidateUtil.isNotNull(cvv)? cvv : "");
                // Only the exact string "1" checks the box; any other value leaves the checkbox as
                // the layout sets it.
                if (transitDataBean.getIsDefault() != null && transitDataBean.getIsDefault().equals("1")) {
                    cbSetdefault.setChecked(true);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_addtransit_tv_add:
                // Any type other than TYPE_ADD is treated as an edit.
                if (type == Type.TYPE_ADD) {
                    addTransit();
                } else {
                    editTransit();
                }
                break;
            case R.id.activity_addtransit_tv_data:
                // Clicking the expiry text opens the picker instead of allowing typed input.
                showYearMothPicker(v);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_addtransit;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }
}
