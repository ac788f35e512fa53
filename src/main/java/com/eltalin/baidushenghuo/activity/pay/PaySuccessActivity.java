/*
 * Shows a payment receipt screen: it reads the order number, total price and payment channel from
 * the launching Intent's extras, fills the matching text views, and closes itself when the back
 * arrow or the bottom button is tapped. onCreate sets the layout first, then initView looks up the
 * views and wires the clicks, and only then does initData write into them.
 */
package com.eltalin.baidushenghuo.activity.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_order_no;
    private TextView tv_time;
    private TextView tv_pay_type;
    private TextView tv_price;
    private TextView bt_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // initView must run before initData, because initData writes into fields that stay null
        // until initView has found the views.
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_order_no = (TextView) findViewById(R.id.tv_order_no);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_price = (TextView) findViewById(R.id.tv_price);
        bt_button = (TextView) findViewById(R.id.bt_button);
        tv_back.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        bt_button.setOnClickListener(this);
    }

    @Override
    public void initData() {
        tv_main_title.setText("支付结果");
        //orderNo 订单编号，totalprice 价格 channelType支付方式 alipay，wallet，wx支付宝，钱包，微信
        tv_order_no.setText(getIntent().getStringExtra("orderNo"));
        // The time shown is taken on the device when the screen is built, by calling the helper
        // with 0; it is not read from the Intent like the other values.
        tv_time.setText(DateTimeUtils.getTimeByMinute(0));
        tv_price.setText("￥" + getIntent().getStringExtra("totalprice"));
        String channelType = getIntent().getStringExtra("channelType");
        // Only the three channel codes get a label; any other value leaves the payment-type view
        // with whatever text the layout gives it.
        switch (channelType) {
            case "alipay":
                tv_pay_type.setText( "支付宝");
                break;
            case "wallet":
                tv_pay_type.setText( "钱包余额");
                break;
            case "wx":
                tv_pay_type.setText( "微信");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_button:
            // Both the bottom button and the back arrow fall through to the same onBackPressed
            // call, so either one behaves like the system back key.
            case R.id.tv_back:
                onBackPressed();
                break;

        }
    }
}
