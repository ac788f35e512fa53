/*
 * Shows the result of a withdrawal from the intent's extras: the channel, the amount in 元 and the
 * remaining balance, scaled to 亿 or 万 when large. The back text and the OK button both close the
 * screen through onBackPressed.
 */
package com.eltalin.baidushenghuo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.SystemBarTintManager;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.common.base.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 提现成功
 */
public class TXSuccessActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_yue)
    private TextView tv_yue;
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;
    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;

    private double yue;
    private String money, channel;
    private SharePreferenceUtils sharePreferenceUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txsuccess);
        SystemBarTintManager.setTranslucentStatus(this);
        // Injection fills the @ViewInject fields from the layout, so it must follow setContentView
        // and come before initView, which uses those fields.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    @Override
    public void initView() {
        mImgLeft.setVisibility(View.VISIBLE);
        mTvTitle.setText("提现详情");
        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The balance defaults to 0 when the extra is missing.
        yue = getIntent().getDoubleExtra("yue", 0);
        // The three text views are filled only when both money and channel are non-empty;
        // otherwise they keep the layout's text.
        if (!getIntent().getStringExtra("money").isEmpty() && !getIntent().getStringExtra("channel").isEmpty()) {
            money = getIntent().getStringExtra("money");
            channel = getIntent().getStringExtra("channel");
            tv_number.setText(channel);
            tv_money.setText(money + "元");
            // Balance unit: from 100000000 it is shown in 亿 and between 10000 and 100000000 in 万,
            // e.g. 250000 gives "25.0万元". Exactly 10000 falls to the plain 元 branch.
            if (yue >= 100000000) {
                // Division on a double gives a decimal, e.g. 150000000 shows as "1.5亿元".
                tv_yue.setText(yue / 100000000 + "亿元");
            } else if (yue > 10000 && yue < 100000000) {
                tv_yue.setText(yue / 10000 + "万元");
            } else {
                tv_yue.setText(yue + "元");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Both clickable views do the same thing.
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                onBackPressed();
                break;
        }
    }
}
