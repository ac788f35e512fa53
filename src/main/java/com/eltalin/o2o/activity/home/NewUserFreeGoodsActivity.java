/*
 * Lists the goods of the user's stored shop as new-user free goods, with pull-to-refresh and a
 * retry button. initData calls initGoodsList, which fetches the shop's goods and flattens every
 * group into one list. getSettings then fetches settings that may change the discount rate before
 * initAdaapter builds or refills the adapter. multipleStatusView switches between loading, content
 * and empty, and stopRefresh ends the swipe spinner. The activity listens on EventBus from
 * onCreate to onDestroy and closes itself when a free-goods purchase succeeds.
 */
package com.eltalin.o2o.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.NewUserFreeGoodsAdapter;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 新人免费领取
 */
public class NewUserFreeGoodsActivity extends EgglaBaseActivity implements SwipeRefreshLayout.OnRefreshListener{
    private RecyclerView activityNewuserfreeRv;
    private NewUserFreeGoodsAdapter newUserFreeGoodsAdapter;
    private SwipeRefreshLayout contentView;
    private MultipleStatusView multipleStatusView;
    /**
     * Starts at 100 and is replaced only when settings return status 1 with hasOrder equal to 0.
     * It reaches the adapter only when the adapter is first created; later refills through
     * setNewData do not pass it again.
     */
    private Integer newUserOrderDiscountRate =100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy, so events stop reaching the
        // activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus finds this handler by its onEventMainThread name and runs it on the main
     * thread. Only FREEGOODS_BUY_SUCCESS is acted on; other keys are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.FREEGOODS_BUY_SUCCESS:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        activityNewuserfreeRv = findViewById(R.id.activity_newuserfree_rv);
        activityNewuserfreeRv.setLayoutManager(new LinearLayoutManager(this));
        multipleStatusView = findViewById(R.id.multipleStatusView);
        contentView = findViewById(com.eltalin.signin.R.id.content_view);
        contentView.setOnRefreshListener(this);
        // Retry shows the loading view again and repeats the whole fetch chain.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initGoodsList();
            }
        });
        // Loading stays visible until a goods response arrives. If no shop id is stored,
        // initGoodsList sends no request and shows the empty view.
        multipleStatusView.showLoading();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newuserfree;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    @Override
    public void initData() {
        setCurrentTitle(R.string.new_user);
        setTitleBg(com.mobile.auth.R.color.colorAccent);
        initGoodsList();
    }



    /**
     * Success and failure both continue to initAdaapter with the same list, so the settings
     * request can only change the discount rate and never blocks display. For example, if status
     * is 1, hasOrder is 0 and the rate is 80, the adapter is created with 80. Any other answer
     * keeps the previous rate.
     */
    private void getSettings(final ArrayList<GoodsBean.DataBean.GoodsListBean> dataBeans) {
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean settingsBean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                if (1 == settingsBean.getStatus()) {
                    if (settingsBean.getInfo().getHasOrder() != null && settingsBean.getInfo().getHasOrder() == 0) {
                        newUserOrderDiscountRate = settingsBean.getInfo().getNewUserOrderDiscountRate();
                    }
                }
                initAdaapter(dataBeans);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                initAdaapter(dataBeans);
            }
        });
    }

    private void initGoodsList() {
        // The shop id comes from stored preferences. Without one, no request is sent and the empty
        // view is shown.
        String shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        if (ValidateUtil.isNotNull(shopId)) {
            ApiHomeActions.getShopGoodsList(shopId, "1", "1", "", new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // The spinner is stopped before parsing, so it ends on every success branch,
                    // including the error ones.
                    stopRefresh();
                    try {
                        GoodsBean result = new Gson().fromJson(responseInfo.result, GoodsBean.class);
                        if(result == null){
                            multipleStatusView.showEmpty();
                            return;
                        }
                        // The unboxed status minus 1 equal to 0 means status 1; data must also be
                        // non-null before it is flattened.
                        if (result.getStatus() != null && result.getStatus() - 1 == 0 && result.getData() != null) {

                            ArrayList<GoodsBean.DataBean.GoodsListBean> dataBeans = new ArrayList<>();
                            // Groups are appended in server order. Null groups, and groups whose
                            // goodsList ValidateUtil.isAbsList rejects, are skipped. Two groups of
                            // 2 and 3 goods give one list of 5.
                            for (GoodsBean.DataBean dataBean : result.getData()) {
                                if (dataBean != null && ValidateUtil.isAbsList(dataBean.getGoodsList())) {
                                    dataBeans.addAll(dataBean.getGoodsList());
                                }
                            }
                            getSettings(dataBeans);

                        } else {
                            // The server's own error text is shown before the empty view.
                            ToastUtils.showShort(result.getError());
                            multipleStatusView.showEmpty();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        multipleStatusView.showEmpty();
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    // The status view is not changed here, so on a first load the loading view
                    // stays visible.
                    stopRefresh();
                    ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
                }
            });
        } else {
            stopRefresh();
            multipleStatusView.showEmpty();
        }
    }


    /**
     * The empty or content view is chosen by whether the list has items. The adapter is built
     * once; later calls replace its data.
     */
    private void initAdaapter(List<GoodsBean.DataBean.GoodsListBean> freeGoodsList) {
        if (ValidateUtil.isAbsList(freeGoodsList)) {
            multipleStatusView.showContent();
        } else {
            multipleStatusView.showEmpty();
        }
        if (newUserFreeGoodsAdapter == null) {
            newUserFreeGoodsAdapter = new NewUserFreeGoodsAdapter(freeGoodsList,newUserOrderDiscountRate);
            newUserFreeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the adapter's current data, which is the list most recently
                    // passed to initAdaapter.
                    GoodsBean.DataBean.GoodsListBean goodsListBean = newUserFreeGoodsAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", goodsListBean.getShopId());
                    bundle.putLong("categoryId", goodsListBean.getCategoryId());
                    bundle.putLong("goodsId", goodsListBean.getId());
                    bundle.putBoolean("freeGoods", true);
                    EgglaStartActivityUtil.gotoGoodsDetails(NewUserFreeGoodsActivity.this, bundle);
                }
            });
            activityNewuserfreeRv.setAdapter(newUserFreeGoodsAdapter);
        } else {
            newUserFreeGoodsAdapter.setNewData(freeGoodsList);
            newUserFreeGoodsAdapter.notifyDataSetChanged();
        }
    }
    /**
     * The null check covers calls made before initView has found the layout. The refresh state is
     * only reset when a refresh is actually showing.
     */
    private void stopRefresh() {
        if (contentView != null && contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }


    /**
     * A pull re-runs the same fetch chain without the loading view; the swipe spinner is the only
     * progress shown.
     */
    @Override
    public void onRefresh() {
        initGoodsList();
    }
}
