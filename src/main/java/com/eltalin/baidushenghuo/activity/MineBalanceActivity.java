/*
 * Shows the user's balance and opens the withdraw and recharge screens. getBalance requests the
 * balance and formats it in yuan, ten-thousands or hundred-millions. It also stores the raw amount
 * and one payout account in fields, and those fields are what the two buttons pass on. Tapping a
 * button before the first reply arrives therefore sends null account values and a zero amount. A
 * TIXIAN event, which PaymentActivity posts after a successful payment callback, triggers a fresh
 * request.
 */
package com.eltalin.baidushenghuo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.api.ApiSouDianActions;
import com.eltalin.baidushenghuo.appConfig.SystemBarTintManager;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class MineBalanceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private Button btn_tixian;
    private Button btn_chongzhi;
    private TextView tv_money;

    /**
     * Payout account number, holder name and amount from the last successful balance reply; they
     * stay null and 0 until then.
     */
    private String number;
    private String name;
    private double money;

    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * Set to Alipay or Tenpay to label which account the number and name came from; only the
     * withdraw intent carries it.
     */
    private String pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_balance);
        SystemBarTintManager.setTranslucentStatus(this);

        initView();
        initData();

    }

    @Override
    public void initView() {

        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_tixian = (Button) findViewById(R.id.btn_tixian);
        btn_chongzhi = (Button) findViewById(R.id.btn_chongzhi);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText("我的余额");
        tv_back.setOnClickListener(this);
        btn_tixian.setOnClickListener(this);
        btn_chongzhi.setOnClickListener(this);


    }

    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        //获取余额
        getBalance();
    }


    /**
     * EventBus delivers events to this method on the main thread, found by its name; any key other
     * than TIXIAN is ignored.
     */
    public void onEventMainThread(CommonEvent event){
        if (event.getKey()== CommonEventKey.TIXIAN){
            //刷新余额
            getBalance();
        }
    }
    /**
     * 获取余额
     */
    public void getBalance() {

        ApiSouDianActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                System.out.print(responseInfo.result);
                // The body is parsed as JSON into BlanceBean. Status 1 means success, and any
                // other status shows the bean's error text.
                BlanceBean blanceBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (blanceBean.getStatus() == 1) {
                    // Both tests are strict. A balance of 250000 takes the middle branch and is
                    // divided by 10000 before 万元 is appended. Amounts of exactly 10000 or exactly
                    // 100000000 fail both scaled tests and are shown unscaled in 元.
                    if (blanceBean.getInfo().getMoney() > 100000000) {
                        tv_money.setText((blanceBean.getInfo().getMoney() / 100000000) + "亿元");
                    } else if (blanceBean.getInfo().getMoney() > 10000 && blanceBean.getInfo().getMoney() < 100000000) {
                        tv_money.setText((blanceBean.getInfo().getMoney() / 10000) + "万元");
                    } else {
                        tv_money.setText(blanceBean.getInfo().getMoney() + "元");
                    }

                    // Alipay is chosen when either its account or its real name is present, and
                    // Tenpay is tried only otherwise. If both are empty, the previous number, name
                    // and pay stay as they were.
                    if (!TextUtils.isEmpty(blanceBean.getInfo().getAlipay()) || !TextUtils.isEmpty(blanceBean.getInfo().getAlipayRealName())) {
                        number = blanceBean.getInfo().getAlipay();
                        name = blanceBean.getInfo().getAlipayRealName();
                        pay = "Alipay";
                    } else if (!TextUtils.isEmpty(blanceBean.getInfo().getTenpay()) || !TextUtils.isEmpty(blanceBean.getInfo().getTenpayRealName())) {
                        number = blanceBean.getInfo().getTenpay();
                        name = blanceBean.getInfo().getTenpayRealName();
                        pay = "Tenpay";
                    }
                    // The raw, unscaled amount is kept for the intents, not the formatted text.
                    money = blanceBean.getInfo().getMoney();
                } else {
                    ToastUtil.showToast(MineBalanceActivity.this, blanceBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Network failures show the exception message and leave the stored fields
                // unchanged.
                ToastUtil.showToast(MineBalanceActivity.this, e.getMessage());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                this.onBackPressed();
                break;
            case R.id.btn_tixian:
                Intent intent = new Intent(this, WalletPopActivity.class);
                intent.putExtra("number", number);
                intent.putExtra("name", name);
                intent.putExtra("money", money);
                intent.putExtra("pay", pay);
                startActivity(intent);

                break;
            case R.id.btn_chongzhi:

                // Recharge receives the same number, name and money as withdraw, but not pay.
                Intent rechargeIntent = new Intent(this, RechargeActivity.class);
                rechargeIntent.putExtra("number", number);
                rechargeIntent.putExtra("name", name);
                rechargeIntent.putExtra("money", money);
                startActivity(rechargeIntent);

                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the default EventBus so TIXIAN events stop reaching this destroyed
        // activity.
        EventBus.getDefault().unregister(this);

    }
}
