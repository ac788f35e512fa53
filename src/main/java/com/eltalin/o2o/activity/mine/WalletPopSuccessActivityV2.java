/*
 * Shows the result of a withdrawal: the channel, the amount and the remaining balance passed in
 * the start intent, each with the currency mark from sysCommon. initData reads the extras once
 * during onCreate, and both the back arrow and the OK button only close the screen.
 */
package com.eltalin.o2o.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.common.sys.sysCommon;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 提现成功界面
 */
public class WalletPopSuccessActivityV2 extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.tv_back)
    private TextView mImgLeft;
    @ViewInject(R.id.tv_main_title)
    private TextView mTvTitle;
    @ViewInject(R.id.btn_ok)
    private Button mBtnOk;
    @ViewInject(R.id.tv_yue)
    private TextView tv_yue;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.tv_number)
    private TextView tv_number;
    private String channel;
    private String money;

    /**
     * Remaining balance from the D_YUE extra, 0 when absent; scaled in initData for display.
     */
    private double yue;
    /**
     * Extra keys the starting intent must use.
     */
    public class EXTRA_CODE{
        public static final String S_CHANNEL="channel";
        public static final String S_MONEY="money";
        public static final String D_YUE="yue";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_txsuccess);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        ViewUtils.inject(this);
        initView();
        initData();
    }
    @Override
    public void initView() {
        mImgLeft.setVisibility(View.VISIBLE);
        mTvTitle.setText(getResources().getString(R.string.Withdrawal_details));
        mImgLeft.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
    }
    @Override
    public void initData() {
        yue = getIntent().getDoubleExtra(EXTRA_CODE.D_YUE, 0);
        // The labels are filled only when both the money and channel extras are non-empty;
        // otherwise they keep the layout's text.
        if (!getIntent().getStringExtra(EXTRA_CODE.S_MONEY).isEmpty() && !getIntent().getStringExtra(EXTRA_CODE.S_CHANNEL).isEmpty()) {
            money = getIntent().getStringExtra(EXTRA_CODE.S_MONEY);
            channel = getIntent().getStringExtra(EXTRA_CODE.S_CHANNEL);
            tv_number.setText(channel);
            // The amount is shown as passed, only prefixed, so any formatting must happen before
            // it is put in the intent.
            tv_money.setText( sysCommon.getMoneyFlag(this) + money);
            // Large balances are scaled. 25000 shows 2.5 with Ten_thousand, and 250000000 shows
            // 2.5 with Billion. Exactly 10000 fails the strict tests and is printed unscaled.
            if(yue >= 100000000) {//亿
                tv_yue.setText( sysCommon.getMoneyFlag(this) + yue / 100000000 + getResources().getString(R.string.Billion));
            }else if(yue > 10000 && yue < 100000000) {//万
                tv_yue.setText( sysCommon.getMoneyFlag(this) + yue / 10000 + getResources().getString(R.string.Ten_thousand));
            }else{
                // Values up to and including 10000 are shown as the raw double, so 500 prints as
                // 500.0.
                tv_yue.setText( sysCommon.getMoneyFlag(this) +  yue);
            }
        }
    }
    /**
     * Both buttons simply close the screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_ok:
                onBackPressed();
                break;
        }
    }
}
