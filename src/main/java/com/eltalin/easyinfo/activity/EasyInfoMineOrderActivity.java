/*
 * Shows the signed-in user's orders as a paged list, with pull-to-refresh, retry, load-more,
 * payment and detail navigation. initOrderList always fetches page 1 and either builds the adapter
 * or replaces its data, while loadMoreOrderList appends later pages to that same adapter; both
 * share mPage and mSize. The status view starts in loading and moves to content, empty or error,
 * and error is shown only while no adapter exists. A successful return from the payment screen
 * reloads page 1.
 */
package com.eltalin.easyinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.api.EasyInfoApiActions;
import com.eltalin.easyinfo.bean.EasyInfoOrderBean;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 我的订单
 */

public class EasyInfoMineOrderActivity extends EasyInfoBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView easyinfoActivityMineorderRv;
    private SwipeRefreshLayout easyinfoActivityMineorderSwf;
    /**
     * Page size sent to the server as a string, as is the page number.
     */
    private String mSize = "10";
    private MultipleStatusView multipleStatusView;
    private BaseQuickAdapter<EasyInfoOrderBean.DataBean, BaseViewHolder> baseQuickAdapter;
    /**
     * One-based page counter shared by the first-page and load-more requests; it always names the
     * last page requested.
     */
    private int mPage = 1;
    private SimpleDateFormat simpleDateFormat;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_mineorder;
    }

    @Override
    public void initView() {
        easyinfoActivityMineorderRv = findViewById(R.id.easyinfo_activity_mineorder_rv);
        easyinfoActivityMineorderSwf = findViewById(R.id.content_view);
        easyinfoActivityMineorderSwf.setOnRefreshListener(this);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        // Stays in the loading state until the first response arrives; the retry button puts it
        // back into loading and fetches page 1 again.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleStatusView.showLoading();
                initOrderList();
            }
        });
    }

    @Override
    public void initData() {
        setCurrentTitle("我的订单");
        initOrderList();
    }

    private void initOrderList() {
        // Resetting here means a later load-more continues from page 2, whether this call came
        // from startup, pull-to-refresh, retry or a finished payment.
        mPage = 1;
        EasyInfoApiActions.getOrderList(this, EasyInfoDatasUtil.getToken(), "" + mPage, mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Runs on both outcomes so the pull-to-refresh spinner never stays visible.
                stopRefresh();
                EasyInfoOrderBean easyInfoOrderBean = new Gson().fromJson(responseInfo.result, EasyInfoOrderBean.class);
                // Only status "1" with a non-null list counts as success. A non-empty list builds
                // or replaces the adapter; an empty list shows the empty view. On a failed status,
                // an already shown list is kept and no error view covers it.
                if ("1".equals(easyInfoOrderBean.getStatus()) && easyInfoOrderBean.getData() != null) {
                    if (easyInfoOrderBean.getData().size() > 0) {
                        initAdapter(easyInfoOrderBean.getData());
                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    if (baseQuickAdapter == null) {
                        multipleStatusView.showError();
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String error) {
                stopRefresh();
                if (baseQuickAdapter == null) {
                    multipleStatusView.showError();
                }
            }
        });
    }

    private void loadMoreOrderList() {
        // Incremented before the request, so from page 1 this asks for page 2; failure paths below
        // step it back.
        mPage++;
        EasyInfoApiActions.getOrderList(this, EasyInfoDatasUtil.getToken(), "" + mPage, mSize, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                EasyInfoOrderBean easyInfoOrderBean = new Gson().fromJson(responseInfo.result, EasyInfoOrderBean.class);
                if ("1".equals(easyInfoOrderBean.getStatus()) && easyInfoOrderBean.getData() != null) {
                    if (easyInfoOrderBean.getData().size() > 0) {
                        // Appends to the rows already shown instead of replacing them.
                        baseQuickAdapter.addData(easyInfoOrderBean.getData());
                        baseQuickAdapter.notifyDataSetChanged();
                        baseQuickAdapter.loadMoreComplete();
                    } else {
                        // An empty page is taken as the end of the data, so the adapter stops
                        // asking for more.
                        baseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    baseQuickAdapter.loadMoreFail();
                    // Rolling back makes the next load-more retry the same page rather than skip
                    // it.
                    mPage--;
                }
            }

            @Override
            public void onFailure(HttpException e, String error) {
                // The adapter is non-null here because this method is only reached through the
                // load-more listener that initAdapter registers.
                baseQuickAdapter.loadMoreFail();
                mPage--;
            }
        });
    }

    private void initAdapter(List<EasyInfoOrderBean.DataBean> dataBean) {
        if (baseQuickAdapter == null) {
            // Built only once, on the first non-empty page; the listeners and layout manager below
            // are attached only in this branch.
            baseQuickAdapter = new BaseQuickAdapter<EasyInfoOrderBean.DataBean, BaseViewHolder>(R.layout.easyinfo_item_order, dataBean) {
                @Override
                protected void convert(BaseViewHolder helper, EasyInfoOrderBean.DataBean item) {
                    TextView textView = helper.getView(R.id.easyinfo_item_minenotice_tv_pay);
                    // Category label rules: both names give "top-type", only one gives that one,
                    // and neither hides the label. For example, top "Housing" and type "Rent" show
                    // "Housing-Rent".
                    if (TextUtils.isEmpty(item.getTop_type_name()) == false && TextUtils.isEmpty(item.getType_name()) == false) {
                        helper.setText(R.id.easyinfo_item_minenotice_tv_class, item.getTop_type_name() + "-" + item.getType_name());
                        helper.setVisible(R.id.easyinfo_item_minenotice_tv_class, true);
                    } else if (TextUtils.isEmpty(item.getTop_type_name()) && TextUtils.isEmpty(item.getType_name()) == false) {
                        helper.setText(R.id.easyinfo_item_minenotice_tv_class, item.getType_name());
                        helper.setVisible(R.id.easyinfo_item_minenotice_tv_class, true);
                    } else if (TextUtils.isEmpty(item.getTop_type_name()) == false && TextUtils.isEmpty(item.getType_name())) {
                        helper.setText(R.id.easyinfo_item_minenotice_tv_class, item.getTop_type_name());
                        helper.setVisible(R.id.easyinfo_item_minenotice_tv_class, true);
                    } else if (TextUtils.isEmpty(item.getTop_type_name()) && TextUtils.isEmpty(item.getType_name())) {
                        helper.setVisible(R.id.easyinfo_item_minenotice_tv_class, false);
                    }
                    helper.setText(R.id.easyinfo_item_minenotice_tv_time, getTime(item.getCreateTime()));
                    helper.addOnClickListener(R.id.easyinfo_item_minenotice_tv_pay);
                    helper.addOnClickListener(R.id.easyinfo_item_minenotice_tv_details);
                    // Status "99" means completed and hides the pay button; any other status shows
                    // "waiting for payment" with the button visible. Rows are recycled, so both
                    // branches must set the visibility.
                    if (item.getStatus().equals("99")) {
                        textView.setVisibility(View.GONE);
                        helper.setText(R.id.easyinfo_item_minenotice_tv_status, "已完成");
                    } else {
                        textView.setVisibility(View.VISIBLE);
                        helper.setText(R.id.easyinfo_item_minenotice_tv_status, "等待付款");
                    }
                    // Days and money are shown as returned, with a day suffix and a full-width yen
                    // sign.
                    helper.setText(R.id.easyinfo_item_minenotice_tv_days, item.getDays() + "天");
                    helper.setText(R.id.easyinfo_item_minenotice_tv_money, "￥" + item.getMoney());

                }
            };
            baseQuickAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    int viewId = view.getId();
                    // The position indexes the adapter's current data, which includes rows
                    // appended by load-more.
                    EasyInfoOrderBean.DataBean infoBean = baseQuickAdapter.getData().get(position);
                    if (viewId == R.id.easyinfo_item_minenotice_tv_pay) {
                        gotoPay(infoBean);
                    } else if (viewId == R.id.easyinfo_item_minenotice_tv_details) {
                        Intent intent = getStartIntent(EasyInfoInformationDetailsActivity.class);
                        // The detail screen is keyed by the order's info time under the key
                        // "createTime", not by the order code.
                        intent.putExtra("createTime", infoBean.getInfoTime());
                        startActivity(intent);
                    }
                }
            });
            // Attached to the RecyclerView so scrolling near the end calls loadMoreOrderList.
            baseQuickAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            }, easyinfoActivityMineorderRv);
            easyinfoActivityMineorderRv.setLayoutManager(new LinearLayoutManager(this));
            easyinfoActivityMineorderRv.setAdapter(baseQuickAdapter);
        } else {
            // A refresh replaces the whole list, dropping rows appended by earlier load-more
            // calls.
            baseQuickAdapter.setNewData(dataBean);
            baseQuickAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Treats the text as epoch milliseconds and formats it in the device's default time zone. The
     * formatter is created on first use and reused by every row. Null or non-numeric text makes
     * Long.valueOf throw, so the row shows an empty time.
     */
    private String getTime(String time) {
        if (simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        String ret = "";
        try {
            ret = simpleDateFormat.format(new Date(Long.valueOf(time)));
        } catch (Exception e) {
            // unparseable timestamp: show an empty time
        }
        return ret;
    }


    /**
     * Loads the payment activity by class name at runtime. If that class is not present, the
     * exception is only logged and nothing opens. A null order does nothing.
     */
    private void gotoPay(EasyInfoOrderBean.DataBean infoBean) {
        if (infoBean != null) {
            try {
                Class cls = Class.forName("com.eltalin.o2o.activity.pay.PayActivityV2");
                Intent gotoPaySuccFlag = getStartIntent(cls);
                gotoPaySuccFlag.putExtra("title", "在线支付");
                gotoPaySuccFlag.putExtra("sysPayType", "xinxifabu");
                // The time sent is the moment payment starts, not the order's creation time.
                gotoPaySuccFlag.putExtra("creatTime", "" + System.currentTimeMillis());
                // The order code and amount identify what the payment screen charges.
                gotoPaySuccFlag.putExtra("orderNo", infoBean.getCode());
                gotoPaySuccFlag.putExtra("money", infoBean.getMoney());
                // Request code 102 is matched in onActivityResult to reload the list after a
                // payment.
                startActivityForResult(gotoPaySuccFlag, 102);
            } catch (ClassNotFoundException ex) {
                ex.printStackTrace();
                Log.d("error", ex.toString());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful payment reloads page 1, so the paid order shows as completed; a
        // cancelled payment leaves the list unchanged.
        if (requestCode == 102 && resultCode == RESULT_OK) {
            initOrderList();
        }
    }

    private void stopRefresh() {
        // Guarded so a load that did not come from pull-to-refresh leaves the widget untouched.
        if (easyinfoActivityMineorderSwf.isRefreshing()) {
            easyinfoActivityMineorderSwf.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads from page 1 and resets paging.
        initOrderList();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }
}
