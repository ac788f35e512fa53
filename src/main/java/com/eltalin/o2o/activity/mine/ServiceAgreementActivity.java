/*
 * Lists service agreements from a JSON array cached in shared preferences. Tapping one fetches its
 * rich text and opens it in a local web view. initView prepares the status bar, RecyclerView,
 * refresh listener and loading state. initData and onRefresh apply the same test: the entry flag
 * must equal "1" and the cached data must be non-empty. Data that passes is parsed into the list,
 * and anything else, including a parse error, ends in the empty state.
 */
package com.eltalin.o2o.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.min.RichTextBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.bean.XYListBean;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ServiceAgreementActivity extends EgglaBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private MultipleStatusView multipleStatusView;
    private SwipeRefreshLayout contentView;
    private RecyclerView activityServiceagreementRv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        contentView = (SwipeRefreshLayout) findViewById(com.eltalin.signin.R.id.content_view);
        activityServiceagreementRv = (RecyclerView) findViewById(R.id.activity_serviceagreement_rv);

        // Colors the status bar with the primary color and turns on light mode only when that
        // color is light, so the icons stay readable.
        BarUtils.setStatusBarColor(this, getResources().getColor(com.mobile.auth.R.color.colorPrimary));
        BarUtils.setStatusBarLightMode(this, ColorUtil.isLightRGB(getResources().getColor(com.mobile.auth.R.color.colorPrimary)));
        activityServiceagreementRv.setLayoutManager(new LinearLayoutManager(this));
        contentView.setOnRefreshListener(this);
        // The loading state stays until initXYList or the empty branch of initData replaces it.
        multipleStatusView.showLoading();
    }

    @Override
    public void initData() {
        isShowBack(true);
        setCurrentTitle(R.string.Service_Agreement);
        setTitleTextColor(com.eltalin.common.R.color.black);
        setTitleBg(com.mobile.auth.R.color.colorPrimary);
        String isMinePageHasProtocolEntra = SharePreferenceMethodUtils.getIsMinePageHasProtocolEntra();
        String minePageHasProtocolData = SharePreferenceMethodUtils.getMinePageHasProtocolData();
        // isNotNull runs before equals, so a missing flag cannot throw here.
        if (ValidateUtil.isNotNull(isMinePageHasProtocolEntra)
                && isMinePageHasProtocolEntra.equals("1")
                && ValidateUtil.isNotNull(minePageHasProtocolData)) {
            initXYList(minePageHasProtocolData);
        } else {
            multipleStatusView.showEmpty();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_serviceagreement;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * 协议列表
     */
    private void initXYList(String data) {
        // Stops the refresh spinner first, so it ends on every outcome below, including a parse
        // exception.
        stopRefresh();
        try {
            // The anonymous TypeToken subclass keeps the generic ArrayList<XYListBean> type for
            // Gson to read.
            Type type = new TypeToken<ArrayList<XYListBean>>() {
            }.getType();
            List<XYListBean> xyListBeans = new Gson().fromJson(data, type);
            if (ValidateUtil.isAbsList(xyListBeans)) {
                initAdapter(xyListBeans);
                multipleStatusView.showContent();
            } else {
                multipleStatusView.showEmpty();
            }
        } catch (Exception e) {
            // Malformed cached JSON is logged and shown as the empty state, not raised.
            LogUtils.eTag("出错", e.getMessage());
            multipleStatusView.showEmpty();
        }
    }

    /**
     * 服务协议adapter
     */
    private BaseQuickAdapter<XYListBean, BaseViewHolder> serviceAgreementAdapter;

    private void initAdapter(List<XYListBean> data) {
        // The adapter and its click listener are built once; later refreshes swap in new data with
        // setNewData.
        if (serviceAgreementAdapter == null) {
            serviceAgreementAdapter = new BaseQuickAdapter<XYListBean, BaseViewHolder>(R.layout.item_serviceaggreement, data) {
                @Override
                protected void convert(BaseViewHolder helper, XYListBean item) {
                    TextView tv_name = helper.getView(R.id.tv_name);
                    if (ValidateUtil.isNotNull(item.getName())) {
                        tv_name.setText(item.getName());
                    }
                }
            };
            serviceAgreementAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's current data, so positions stay correct after a
                    // refresh has replaced the list.
                    XYListBean xyListBean = serviceAgreementAdapter.getData().get(position);
                    // Items without a typeId are ignored on tap.
                    if (xyListBean != null && ValidateUtil.isNotNull(xyListBean.getTypeId())) {
                        getRichText(xyListBean.getTypeId());
                    }
                }
            });
            activityServiceagreementRv.setAdapter(serviceAgreementAdapter);
        } else {
            serviceAgreementAdapter.setNewData(data);
            serviceAgreementAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取协议富文本
     */
    private void getRichText(String typeId) {
        // The second argument is the sysCustomer string resource, passed along with the
        // agreement's typeId.
        ApiMineActions.getRichText(typeId, getResources().getString(R.string.sysCustomer), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                RichTextBean bean;
                try {
                    // A response that fails to parse is logged and nothing opens.
                    bean = new Gson().fromJson(responseInfo.result, RichTextBean.class);
                } catch (Exception e) {
                    LogUtils.eTag("出错", e.getMessage());
                    return;
                }
                // Only the first element of the returned data is used, and it opens only if both
                // its content and its title are present.
                if (bean != null && 1 == bean.getStatus() && bean.getData() != null && bean.getData().size() > 0) {
                    String detailContent = bean.getData().get(0).getDetailContent();
                    String title = bean.getData().get(0).getTitle();
                    if (ValidateUtil.isNotNull(detailContent) && ValidateUtil.isNotNull(title))
                        WebViewUtils.openLocalWebView(ServiceAgreementActivity.this, detailContent, title,
                                "", "richText");
                }
            }

            // A network failure shows the network error toast.
            @Override
            public void onFailure(HttpException e, String msg) {
                ToastUtil.showToast(ServiceAgreementActivity.this, com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }

    private void stopRefresh() {
        // Null-checked because initXYList can run from initData after views are looked up, and
        // only an active refresh is stopped.
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Repeats the test from initData; the empty branch must stop the spinner itself, because
        // initXYList, which normally does so, is not called there.
        String isMinePageHasProtocolEntra = SharePreferenceMethodUtils.getIsMinePageHasProtocolEntra();
        String minePageHasProtocolData = SharePreferenceMethodUtils.getMinePageHasProtocolData();
        if (ValidateUtil.isNotNull(isMinePageHasProtocolEntra)
                && isMinePageHasProtocolEntra.equals("1")
                && ValidateUtil.isNotNull(minePageHasProtocolData)) {
            initXYList(minePageHasProtocolData);
        } else {
            stopRefresh();
            multipleStatusView.showEmpty();
        }
    }
}
