/*
 * Shows one category's shops in a two-column staggered grid, page by page, from the home
 * recommend-category shop API. onViewCreated reads the category id from the arguments and requests
 * page 1. The parsed shops go through setShowGameList before initAdapter shows them and sets the
 * status view to content, empty or error. Reaching the end of the list calls loadMoreShopList,
 * which moves the shared page counter forward and appends the results, or ends loading when a
 * request fails. The fragment also scrolls back to the top when an EventBus scroll-to-top event
 * has the value "outside".
 */
package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.adapter.MeiTuanHomeMultiAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MeiTuanHomeCategoryFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private MultipleStatusView multipleStatusView;
    private RecyclerView contentView;
    private View mView;
    private MeiTuanHomeMultiAdapter meiTuanHomeMultiAdapter;
    /**
     * Page number sent with each request. initShopList resets it to 1, and loadMoreShopList
     * increments it before sending, so after page 1 the first load-more asks for page 2.
     */
    private int page = 1;
    private String categoryId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.meituan_fragment_homecategory, container, false);
        // The isRegistered check avoids registering twice when the view is created again for the
        // same instance, because greenrobot EventBus throws on a second register and unregistering
        // happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView must run first, because the request started by initDatas reports its result
        // through multipleStatusView and contentView.
        initView();
        initDatas();
        initListener();
    }

    private void initView() {
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        contentView = (RecyclerView) mView.findViewById(com.eltalin.signin.R.id.content_view);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps the staggered layout from moving items between columns to close
        // gaps after scrolling.
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        contentView.setLayoutManager(layoutManager);
        // Retry reruns the whole first-page load, including reading the arguments again.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                multipleStatusView.showLoading();
                initDatas();
            }
        });
        multipleStatusView.showLoading();
    }

    private void initDatas() {
        initExtras();
        initShopList();
    }

    private void initListener() {
    }

    private void initExtras() {
        Bundle mBundle = getArguments();
        if (mBundle != null){
            // Without arguments, categoryId stays as it was (null on first load) and is sent to
            // the API that way.
            categoryId = mBundle.getString(Extras.CategoryId);
        }
    }

    private void initShopList() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity(""));

        // A fresh load always starts from page 1, so a retry or reload discards earlier load-more
        // progress.
        page = 1;
        ApiHomeActions.getHomeRecommendCategoryShopList(lat, lng, city, categoryId, "" + page, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("推荐店铺列表", responseInfo.result);
                try {
                    ShopListBeanV2 shopListBean = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                    // The null check runs before unboxing, so subtracting 1 cannot throw; the
                    // condition holds only for status 1. Status 1 with an empty list still reaches
                    // initAdapter, which then shows the empty view.
                    if (shopListBean.getStatus() != null && shopListBean.getStatus() - 1 == 0) {
                        List<ShopListBeanV2.DataBean> dataBeanList = shopListBean.getData();
                        List<ShopListBeanV2.DataBean> showDataBeanList = setShowGameList(dataBeanList);
                        initAdapter(showDataBeanList);
                    }else {
                        multipleStatusView.showError();
                    }
                } catch (Exception e) {
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                multipleStatusView.showError();
            }
        });
    }

    private void loadMoreShopList() {
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String city = sysCommon.convertSHI(SharePreferenceMethodUtils.getUserSelectCity(""));

        page++;
        ApiHomeActions.getHomeRecommendCategoryShopList(lat, lng, city, categoryId, "" + page, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("推荐店铺列表", responseInfo.result);
                try {
                    ShopListBeanV2 shopListBean = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                    // Unlike the first load, an empty page counts as the end, so an empty last
                    // page stops further load-more requests.
                    if (shopListBean.getStatus() != null && shopListBean.getStatus() - 1 == 0 &&
                            ValidateUtil.isAbsList(shopListBean.getData())) {
                        List<ShopListBeanV2.DataBean> dataBeanList = shopListBean.getData();
                        List<ShopListBeanV2.DataBean> showDataBeanList = setShowGameList(dataBeanList);
                        meiTuanHomeMultiAdapter.addData(showDataBeanList);
                        // loadMoreComplete lets the adapter ask for the next page once the user
                        // scrolls to the end again.
                        meiTuanHomeMultiAdapter.loadMoreComplete();
                        meiTuanHomeMultiAdapter.notifyDataSetChanged();
                    }else {
                        // loadMoreEnd marks that there is no more data, so load-more stops for
                        // this list until it is reloaded.
                        loagMoreEnd();
                    }
                } catch (Exception e) {
                    loagMoreEnd();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                loagMoreEnd();
            }
        });
    }

    private void loagMoreEnd(){
        // The null guard makes the call harmless if no adapter has been created yet.
        if (meiTuanHomeMultiAdapter != null)
            meiTuanHomeMultiAdapter.loadMoreEnd();
    }

    private void initAdapter(List<ShopListBeanV2.DataBean> dataBeanList) {
        // The status view is chosen before any adapter work, so an empty first page shows the
        // empty view even while an older adapter still exists.
        if (ValidateUtil.isAbsList(dataBeanList)) {
            multipleStatusView.showContent();
        } else {
            multipleStatusView.showEmpty();
        }

        // The adapter and its listeners are set up once. Later reloads replace the data and
        // attach the adapter again when the list view has been recreated.
        if (meiTuanHomeMultiAdapter == null) {
            meiTuanHomeMultiAdapter = new MeiTuanHomeMultiAdapter(dataBeanList);
            meiTuanHomeMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the adapter's data directly; only entries with item type 0
                    // open the shop, and taps on other item types do nothing.
                    ShopListBeanV2.DataBean fbean =  meiTuanHomeMultiAdapter.getData().get(position);
                    if (fbean.getItemType() == 0){
                        ShopUtils.gotoShop(getActivity(), fbean.getId() + "", fbean.getDistancePrice(), fbean.getShopName(), fbean.getImageUrl(),fbean.getIsWork(),fbean.getCloudShopType(),fbean.getSquareId());
                    }
                }
            });
            meiTuanHomeMultiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener(){

                @Override
                public void onLoadMoreRequested() {
                    loadMoreShopList();
                }
            });
            contentView.setAdapter(meiTuanHomeMultiAdapter);
        } else {
            if (contentView.getAdapter() != meiTuanHomeMultiAdapter)
                contentView.setAdapter(meiTuanHomeMultiAdapter);
            meiTuanHomeMultiAdapter.setNewData(dataBeanList);
            meiTuanHomeMultiAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list of the non-null shops and changes each shop in place. A positive score is
     * rounded to one decimal place. A shop with no showGameList gets one built from the rule names
     * of all its games, skipping null games, null rules and blank names.
     */
    public List<ShopListBeanV2.DataBean> setShowGameList(List<ShopListBeanV2.DataBean> dataBeanList){
        List<ShopListBeanV2.DataBean> showDataBeanList = new ArrayList<>();
        if (ValidateUtil.isAbsList(dataBeanList)){
            for (int a = 0; a < dataBeanList.size(); a++) {
                ShopListBeanV2.DataBean dataBean = dataBeanList.get(a);
                if (dataBean != null) {
                    if (dataBean.getScore() != null && dataBean.getScore() > 0) {
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(),1));
                    }
                    // Shops that already carry a showGameList keep it, so passing the same bean
                    // through again does not add the names twice.
                    if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                        List<ShopListBeanV2.DataBean.GameListBean> gameListBeans = dataBeanList.get(a).getGameList();
                        if (ValidateUtil.isAbsList(gameListBeans)) {
                            List<String> ruleNames = new ArrayList<>();
                            for (int b = 0; b < gameListBeans.size(); b++) {
                                if (gameListBeans.get(b) != null) {
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleListBeanList = gameListBeans.get(b).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleListBeanList)) {
                                        for (int c = 0; c < ruleListBeanList.size(); c++) {
                                            if (ruleListBeanList.get(c) != null) {
                                                String ruleName = ruleListBeanList.get(c).getName();
                                                if (!ValidateUtil.isNull(ruleName)) {
                                                    ruleNames.add(ruleName);
                                                }
                                            }
                                        }
                                        // The same ruleNames list is set again after each game
                                        // that has rules, so it ends up holding names across all
                                        // games. For example, game A with rules x and y and game B
                                        // with rule z give [x, y, z]. If no game has rules,
                                        // showGameList is never set.
                                        dataBean.setShowGameList(ruleNames);
                                    }
                                }
                            }
                        }
                    }
                    showDataBeanList.add(dataBean);
                }
            }
        }

        return showDataBeanList;
    }

    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.PAGE_SCROLL_TO_TOP){
            String value = event.getValue();
            // Other values of the scroll-to-top event are ignored here.
            if (ValidateUtil.isNotNull(value) && value.equals("outside")){
                contentView.scrollToPosition(0);
            }
        }
    }

    @Override
    public View getScrollableView() {
        return contentView;
    }

    /**
     * Argument keys. Callers put the category id under CategoryId, and initExtras reads it back.
     */
    public class Extras{
        public static final String CategoryId = "CategoryId";
    }
}
