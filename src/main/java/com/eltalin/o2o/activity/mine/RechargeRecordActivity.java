/*
 * Lists the user's wallet top-up history and reloads it when an order-grabbed event arrives.
 * onCreate registers with EventBus, builds the list adapter over a list owned by this class, and
 * makes the first request; onDestroy unregisters. Each successful response replaces the list
 * contents and notifies the adapter, while a failure only shows a toast.
 */
package com.eltalin.o2o.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.adapter.RechargeRecordListAdapter;
import com.eltalin.o2o.bean.ReChargeRecordBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class RechargeRecordActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_back;
    private TextView tv_main_title;
    private ListView lv_listview;
    private RechargeRecordListAdapter adapter;
    private SharePreferenceUtils sharePreferenceUtils;
    /**
     * The request always asks for page 1 with up to 200 entries. Neither value changes anywhere in
     * this class, so records beyond the first 200 are not fetched.
     */
    private int page = 1;
    private int size = 200;


    /**
     * Created once at field init and refilled in place, so the list handed to the adapter in
     * initData remains the one this class updates.
     */
    private List<ReChargeRecordBean.DataBean> dataBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        // onDestroy undoes this registration, so events stop reaching the screen once it is
        // destroyed.
        EventBus.getDefault().register(this);
        initView();
        initData();
        // Runs after initData so the adapter exists by the time the response arrives.
        getBalance();
    }

    @Override
    public void initView() {
        tv_back = (TextView) findViewById(R.id.tv_back);
        lv_listview = (ListView) findViewById(R.id.lv_listview);
        tv_main_title = (TextView) findViewById(R.id.tv_main_title);

        tv_back.setVisibility(View.VISIBLE);
        tv_main_title.setText(R.string.RechargeRecord);
        tv_back.setOnClickListener(this);
    }


    @Override
    public void initData() {
        sharePreferenceUtils = new SharePreferenceUtils(this);
        adapter = new RechargeRecordListAdapter(mContext, dataBeanList);
        lv_listview.setAdapter(adapter);
    }

    /**
     * Because of the onEventMainThread method name, EventBus delivers events of this type on the
     * main thread; keys other than ORDER_GRABD are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.ORDER_GRABD) {
            getBalance();
        }
    }

    public void getBalance() {
        ApiMineActions.walletHistory(page + "", size + "", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取充值记录" + responseInfo.result.toString());
                ReChargeRecordBean recordBean = new Gson().fromJson(responseInfo.result, ReChargeRecordBean.class);
                if (1 == recordBean.getStatus()) {
                    // Clearing before addAll makes each load replace the list rather than append
                    // to it. For example, a reload after an event shows the server's list once,
                    // not twice.
                    if (dataBeanList != null && dataBeanList.size() > 0) {
                        dataBeanList.clear();
                    }
                    dataBeanList.addAll(recordBean.getData());
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(RechargeRecordActivity.this, recordBean.getError());
                }


            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A failure leaves the list already on screen unchanged.
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                this.onBackPressed();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

    }
}
