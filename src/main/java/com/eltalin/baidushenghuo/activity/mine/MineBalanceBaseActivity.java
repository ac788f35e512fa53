/*
 * Shows the user's wallet balance and opens the recharge or withdrawal screens. onCreate registers
 * with EventBus, binds the views and sets button visibility from the stored wallet flag. It then
 * calls getBalance, which fetches the balance over HTTP, formats it into tv_money and stores the
 * payout account and withdrawable amount in fields. Those fields are read only when the withdraw
 * button is tapped, and they go to WalletPopActivity as extras. A TIXIAN event repeats the fetch.
 */
package com.eltalin.baidushenghuo.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.WalletPopActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

public class MineBalanceBaseActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private TextView tv_money;
    private Button btn_tixian;
    private Button btn_chongzhi;
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Payout details filled by getBalance: number and name come from the Alipay or Tenpay fields,
     * and pay holds the literal "Alipay" or "Tenpay". money is the amount handed to the withdrawal
     * screen. All keep their defaults (null, 0.0) until a successful response arrives.
     */
    private String number;
    private String name;
    private double money;
    private String pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_balance);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Must stay paired with the unregister in onDestroy, or the bus keeps the destroyed
        // activity and still calls onEventMainThread on it.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_money = findViewById(R.id.tv_money);
        btn_tixian = findViewById(R.id.btn_tixian);
        btn_chongzhi = findViewById(R.id.btn_chongzhi);
        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText("我的余额");
        tv_back.setOnClickListener(this);
        btn_tixian.setOnClickListener(this);
        btn_chongzhi.setOnClickListener(this);
    }

    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // Values "0" to "3" choose the visible buttons: "0" shows neither, "1" shows both, "2"
        // shows recharge only and "3" shows withdraw only. An empty or other value leaves the
        // layout's own visibility.
        String hasWallet = SharePreferenceMethodUtils.getHasWallet();
        if (!TextUtils.isEmpty(hasWallet)) {
            if (hasWallet.equals("0")) {
                btn_chongzhi.setVisibility(View.GONE);
                btn_tixian.setVisibility(View.GONE);
            }
            if (hasWallet.equals("1")) {
                btn_chongzhi.setVisibility(View.VISIBLE);
                btn_tixian.setVisibility(View.VISIBLE);
            }
            if (hasWallet.equals("2")) {
                btn_chongzhi.setVisibility(View.VISIBLE);
                btn_tixian.setVisibility(View.GONE);
            }
            if (hasWallet.equals("3")) {
                btn_chongzhi.setVisibility(View.GONE);
                btn_tixian.setVisibility(View.VISIBLE);
            }
        }
        getBalance();
    }

    /**
     * eventBus消息接收
     *
     * @param event
     */
    public void onEventMainThread(CommonEvent event) {
        // Only the TIXIAN key is handled, by re-fetching the balance. Other keys have no effect.
        switch (event.getKey()) {
            case CommonEventKey.TIXIAN:
                getBalance();
                break;
        }
    }

    //获取余额
    public void getBalance() {

        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                System.out.print(responseInfo.result);
                //数据处理
                Gson gson = new Gson();
                BlanceBean blanceBean = gson.fromJson(responseInfo.result, BlanceBean.class);
                // Status 1 means success. Any other status shows the server's error text instead.
                if (blanceBean.getStatus() == 1) {
                    double money = blanceBean.getInfo().getMoney();
                    // Scales large amounts into units: 250000000 shows as "2.5亿元" and 12345 as
                    // "1.2345万元". The middle test is strictly above 10000, so exactly 10000
                    // reaches the last branch and shows "10000.0元".
                    if (money >= 100000000) {
                        tv_money.setText(money / 100000000 + "亿元");
                    } else if (money > 10000 && money < 100000000) {
                        tv_money.setText(money / 10000 + "万元");
                    } else {
                        tv_money.setText(money + "元");
                    }


                    // Alipay details take precedence over Tenpay. If neither branch matches,
                    // number, name and pay keep their earlier values.
                    if ((blanceBean.getInfo().getAlipay() != null && !TextUtils.isEmpty(blanceBean.getInfo().getAlipay() + "")) || !TextUtils.isEmpty(blanceBean.getInfo().getAlipayRealName())) {
                        number = blanceBean.getInfo().getAlipay() + "";
                        name = blanceBean.getInfo().getAlipayRealName();
                        pay = "Alipay";
                    } else if (!TextUtils.isEmpty(blanceBean.getInfo().getTenpay() + "") || !TextUtils.isEmpty(blanceBean.getInfo().getTenpayRealName())) {
                        number = blanceBean.getInfo().getTenpay() + "";
                        name = blanceBean.getInfo().getTenpayRealName();
                        pay = "Tenpay";
                    }

                    // The local money above shadows this field, hence the qualified name. The
                    // field comes from JYMathDoubleUtils.sub of the total and the award money, so
                    // it can differ from the displayed total.
                    MineBalanceBaseActivity.this.money = JYMathDoubleUtils.sub(blanceBean.getInfo().getMoney(), blanceBean.getInfo().getAwardMoney());

                } else {
                    ToastUtil.showToast(MineBalanceBaseActivity.this, blanceBean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(R.string.Network_connection_error);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_tixian:
                // The extras come from the last successful getBalance. Tapping before one
                // completes sends null strings and 0.0.
                Intent intent = new Intent(MineBalanceBaseActivity.this, WalletPopActivity.class);
                intent.putExtra("number", number);
                intent.putExtra("name", name);
                intent.putExtra("money", money);
                intent.putExtra("pay", pay);
                startActivity(intent);
                break;
            case R.id.btn_chongzhi:
                startActivity(new Intent(MineBalanceBaseActivity.this, ChongZhiActivity.class));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
