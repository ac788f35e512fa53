/*
 * Shows the user's wallet balance with a list of wallet records, and opens the recharge,
 * withdrawal and record screens. onCreate registers with EventBus, then initView binds the views
 * and the optional note. initData sets button visibility from stored wallet flags and fires two
 * requests: getBalance fills the amount and the payout fields (number, name, pay, money), and
 * getBalanceList fills the record list. The withdraw button passes those payout fields to
 * MeUtils.gotoWalletPop. A TIXIAN event re-runs getBalance after a short delay, and onDestroy
 * unregisters and cancels that pending run.
 */
package com.eltalin.o2o.activity.mine.myinfo;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.mine.ChongZhiActivity;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.BlanceBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.activity.mine.RechargeActivityV2;
import com.eltalin.o2o.activity.mine.RechargeRecordActivity;
import com.eltalin.o2o.adapter.RechargeRecordListAdapter;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.eltalin.o2o.bean.ReChargeRecordBean;
import com.eltalin.o2o.utils.MeUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * describe:余额
 */
public class MineBalanceActivityV2 extends BaseActivity implements View.OnClickListener {
    private SharePreferenceUtils sharePreferenceUtils;
    private Button btn_chongzhi, btn_tixian;
    private TextView tv_back, tv_main_title, tv_money, tv_main_right, tvNote;
    private ListView lv_listview;
    /**
     * Payout fields set only by a successful getBalance and passed unchanged to the withdraw
     * popup; until then they are null and money is 0.0.
     */
    private String number;
    private String name;
    private double money;
    private String pay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_balance_v2);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // Registered here and unregistered in onDestroy, so onEventMainThread only receives events
        // while this screen exists.
        EventBus.getDefault().register(this);
        // initView runs first because initData uses the list view and buttons that it looks up.
        initView();
        initData();
    }

    @Override
    public void initView() {
        tv_back = findViewById(R.id.tv_back);
        tv_main_title = findViewById(R.id.tv_main_title);
        tv_money = findViewById(R.id.tv_money);
        btn_tixian = findViewById(R.id.btn_tixian);
        btn_chongzhi = findViewById(R.id.btn_chongzhi);
        tv_main_right = findViewById(R.id.tv_main_right);
        lv_listview = findViewById(R.id.lv_listview);
        tvNote = findViewById(R.id.tv_note);

        String hasWalletDescription = SharePreferenceMethodUtils.getWalletDescription();
        String walletDescriptionText = SharePreferenceMethodUtils.getWalletDescriptionText();
        // The note shows only when the stored flag is exactly "1" and the text is non-null;
        // otherwise INVISIBLE hides it but keeps its layout space.
        if (ValidateUtil.isNotNull(hasWalletDescription) && hasWalletDescription.equals("1")
                && ValidateUtil.isNotNull(walletDescriptionText)) {
            tvNote.setText(walletDescriptionText);
            tvNote.setVisibility(View.VISIBLE);
        } else {
            tvNote.setVisibility(View.INVISIBLE);
        }


        tv_back.setVisibility(View.VISIBLE);
        tv_main_right.setVisibility(View.VISIBLE);
        tv_back.setOnClickListener(this);
        btn_tixian.setOnClickListener(this);
        btn_chongzhi.setOnClickListener(this);
        tv_main_right.setOnClickListener(this);


    }

    private RechargeRecordListAdapter adapter;
    /**
     * Fixed paging: one request for page 1 with up to 200 records, and page is not advanced
     * anywhere in this class.
     */
    private int page = 1;
    private int size = 200;

    private List<ReChargeRecordBean.DataBean> dataBeanList = new ArrayList<>();


    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        // The adapter is built before the requests below so that their callbacks have something to
        // refresh.
        adapter = new RechargeRecordListAdapter(mContext, dataBeanList);
        lv_listview.setAdapter(adapter);
        String hasWallet = SharePreferenceMethodUtils.getHasWallet();
        // An empty flag, or any value other than the four listed, leaves both buttons as the
        // layout defines them.
        if (!TextUtils.isEmpty(hasWallet)) {
            //是否显示钱包 0不显示 1可充值可提现  2可充值不可提现  3可提现不可充值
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
        getBalanceList();
    }

    public void getBalanceList() {
        ApiMineActions.walletHistory(page + "", size + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取充值记录" + responseInfo.result.toString());
                ReChargeRecordBean recordBean = new Gson().fromJson(responseInfo.result, ReChargeRecordBean.class);
                // On status 1 the list is cleared and refilled in place rather than replaced,
                // since the adapter was built on this list object; otherwise the server's error
                // text is toasted.
                if (1 == recordBean.getStatus()) {
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        dataBeanList.clear();
                    }
                    dataBeanList.addAll(recordBean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(MineBalanceActivityV2.this, recordBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });

    }

    /**
     * Delayed balance refresh posted after a withdrawal event; kept as a field so that onDestroy
     * can cancel it.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getBalance();
        }
    };

    /**
     * EventBus calls this method on the main thread, so it may touch the UI; only the TIXIAN key
     * is handled, and the balance is re-read 500 ms later.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.TIXIAN) {
            mHandler.postDelayed(runnable, 500);
        }
    }

    public void getBalance() {
        ApiMineActions.getBlance(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取金额", responseInfo.result);
                System.out.print(responseInfo.result);
                BlanceBean blanceBean = new Gson().fromJson(responseInfo.result, BlanceBean.class);
                if (blanceBean.getStatus() == 1) {
                    double money = blanceBean.getInfo().getMoney();
                    // Amounts above one million are shown in millions with the Million label, e.g.
                    // 2500000 becomes "2.5" plus the label; 1000000 or less gets the currency flag
                    // in front, e.g. 12.5 shows the flag then "12.5".
                    if (money > 1000000d) {
                        tv_money.setText(money / 1000000d + getResources().getString(R.string.Million));
                    } else {
                        tv_money.setText(sysCommon.getMoneyFlag(MineBalanceActivityV2.this) + money);
                    }

                    // Alipay is chosen whenever its account or real name is set; Tenpay is used
                    // only when both Alipay fields are empty; when all four are empty, number,
                    // name and pay keep their previous values.
                    if (!TextUtils.isEmpty(blanceBean.getInfo().getAlipay()) || !TextUtils.isEmpty(blanceBean.getInfo().getAlipayRealName())) {
                        number = TextUtils.isEmpty(blanceBean.getInfo().getAlipay()) ? "" : "" + blanceBean.getInfo().getAlipay();
                        name = blanceBean.getInfo().getAlipayRealName();
                        pay = "alipay";
                    } else if (!TextUtils.isEmpty(blanceBean.getInfo().getTenpay()) || !TextUtils.isEmpty(blanceBean.getInfo().getTenpayRealName())) {
                        number = TextUtils.isEmpty(blanceBean.getInfo().getTenpay()) ? "" : "" + blanceBean.getInfo().getTenpay();
                        name = blanceBean.getInfo().getTenpayRealName();
                        pay = "Tenpay";
                    }
                    // Kept apart from the displayed text so the withdraw popup gets the raw
                    // amount, not the million-scaled one.
                    MineBalanceActivityV2.this.money = blanceBean.getInfo().getMoney();
                } else {
                    ToastUtil.showToast(MineBalanceActivityV2.this, blanceBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private String getMoneyFlag() {
        String currencyUnitDefault = SharePreferenceMethodUtils.getCurrencyUnitDefault();
        if (!TextUtils.isEmpty(currencyUnitDefault)) {
            return currencyUnitDefault;
        } else {
            return GetTextUtil.getResText(MineBalanceActivityV2.this, com.eltalin.common.R.string.currency);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.btn_chongzhi:
                String goRecharge = SharePreferenceMethodUtils.getHasChongzhi();
                // Only a stored value of "1" (any case) opens ChongZhiActivity; null or any other
                // value opens RechargeActivityV2.
                if (ValidateUtil.isNotNull(goRecharge) && "1".equalsIgnoreCase(goRecharge)) {
                    startActivity(new Intent(MineBalanceActivityV2.this, ChongZhiActivity.class));
                } else {
                    startActivity(new Intent(MineBalanceActivityV2.this, RechargeActivityV2.class));
                }
                break;
            case R.id.btn_tixian:
                // Relies on the fields from the last successful getBalance, so a tap before that
                // reply passes null values and 0.0.
                MeUtils.gotoWalletPop(MineBalanceActivityV2.this, name, money, number, pay);
                break;
            case R.id.tv_main_right:
                Intent chongZhi = new Intent(MineBalanceActivityV2.this, RechargeRecordActivity.class);
                startActivity(chongZhi);
                break;

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing the callback stops a refresh queued by a late TIXIAN event from calling
        // getBalance after the screen is gone.
        if (null != mHandler && null != runnable) {
            mHandler.removeCallbacks(runnable);
        }
    }

}
