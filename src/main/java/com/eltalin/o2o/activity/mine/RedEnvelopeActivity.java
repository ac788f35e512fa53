/*
 * Sends a red envelope: the user types an amount, scans a QR code, and the scanned text and the
 * amount go to the server. A text watcher keeps the money field in step with the input. The pay
 * button validates the amount and opens the scanner for a result. onActivityResult then posts the
 * request and, on success, broadcasts RED_ENVELOPE_SUCCESS over EventBus and closes the screen.
 */
package com.eltalin.o2o.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.common.qrScanV2.CaptureActivity;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import de.hdodenhof.circleimageview.CircleImageView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.CommonResponseBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

/**
 * 类说明：红包
 */
public class RedEnvelopeActivity extends BaseActivity {
    private static final String TAG = "RedEnvelopeActivity";
    /**
     * Parsed value of the amount field. The watcher in initData keeps it current, and both the pay
     * check and the request in onActivityResult read it.
     */
    private Double money = 0.0;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.system_bar_tint)
    LinearLayout systemBarTint;
    @BindView(R.id.iv_head)
    CircleImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.et_price)
    EditText etPrice;
    /**
     * Set to the scanned text just before the request is made.
     */
    private String purchaserId = "";
    /**
     * Request code that ties the scanner launch in onViewClicked to the result check in
     * onActivityResult; both places must use this same value.
     */
    private int REQUEST_CODE = 22;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_envelope);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Binding must precede initData, which attaches the watcher to etPrice.
        ButterKnife.bind(this);
        initView();
        initData();
        tvBack.setVisibility(View.VISIBLE);
        tvMainTitle.setText(getResources().getString(R.string.Red_envelope));
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

        etPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                // Parsing on every change keeps money in step with the latest text. For example,
                // "12." gives 12.0, and "-3" gives -3.0, which the pay check later rejects.
                if (!TextUtils.isEmpty(etPrice.getText().toString())) {
                    try {
                        money = Double.parseDouble(etPrice.getText().toString());
                    } catch (NumberFormatException e) {
                        // 输入尚不是完整数字（如只有“.”）时按 0 处理
                        money = 0.0;
                    }
                } else {
                    money = 0.0;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results carrying another request code, or no data, are ignored.
        if (REQUEST_CODE == requestCode) {
            if (data != null) {
                String qr = data.getStringExtra("result");
                // An empty scan skips the request entirely and leaves the screen open.
                if (qr != null && !TextUtils.isEmpty(qr)) {
                    purchaserId = qr;
                    // The amount is sent as the text form of a Double, so a typed 5 arrives as
                    // "5.0".
                    ApiHomeActions.RedEnvelope(qr, money + "", new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {


                            Log.d(TAG, "onSuccess: " + responseInfo.result);
                            Logger.json(responseInfo.result);

                            CommonResponseBean redBean = new Gson().fromJson(responseInfo.result, CommonResponseBean.class);
                            // Only status 1 counts as success; any other status shows the server
                            // error and keeps the screen open for another scan.
                            if (1 == redBean.getStatus()) {
                                ToastUtil.showToast(RedEnvelopeActivity.this, getResources().getString(com.eltalin.common.R.string.success));
                                // The event is posted before finish() so other listeners learn of
                                // the success; this screen closes right after.
                                EventBus.getDefault().post(new CommonEvent(CommonEventKey.RED_ENVELOPE_SUCCESS));

                                finish();
                            } else {
                                ToastUtil.showToast(RedEnvelopeActivity.this, redBean.getError());
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {

                            ToastUtil.showToast(RedEnvelopeActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
                        }
                    });

                }
            }
        }
    }


    @OnClick({R.id.tv_back, R.id.btn_pay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            case R.id.btn_pay:

                // Both tests are needed. The text check catches an empty or blank field, while
                // money <= 0 catches zero, negative and unparseable input, which the watcher
                // stores as 0.0.
                if (TextUtils.isEmpty(etPrice.getText().toString().trim()) || money <= 0) {
                    Toast.makeText(mContext, getResources().getString(R.string.Please_enter_exchange_amount), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The scanner's result returns to onActivityResult under REQUEST_CODE.
                startActivityForResult(new Intent(mContext, CaptureActivity.class), REQUEST_CODE);

                break;
        }
    }
}
