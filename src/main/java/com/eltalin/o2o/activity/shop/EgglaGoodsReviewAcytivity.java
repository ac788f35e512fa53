/*
 * Shows one goods item's reviews as a paged list with pull-to-refresh and load-more. initData
 * reads the goods id and loads page 1. onRefresh reloads page 1 through the same method. The first
 * non-empty page creates the adapter, and only then is load-more wired up; it fetches the next
 * page and appends it. mPage is shared by refresh and load-more, and MultipleStatusView switches
 * among loading, content, empty and error states.
 */
package com.eltalin.o2o.activity.shop;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.EvaluateListBean;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.EgglaGoodsReviewAdapter;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Eggla商品评价列表
 */
public class EgglaGoodsReviewAcytivity extends EgglaBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * 全部评论
     */
    private RecyclerView egglaActivityGoodsreviewRv;

    /**
     * Starts in the loading state, then shows content, empty or error depending on the first-page
     * result.
     */
    private MultipleStatusView multipleStatusView;

    /**
     * mPage is the last page requested. Refresh resets it to 1, load-more increments it before
     * each request, and a failed load-more decrements it again. size is the page size, 10.
     */
    private int mPage = 1;
    private int size = 10;

    /**
     * 商品id
     */
    private String goodsId;

    /**
     * 评论adapter
     */
    private EgglaGoodsReviewAdapter goodsReviewAdapter;
    private SwipeRefreshLayout contentView;

    @Override
    public void initView() {
        setCurrentTitle(R.string.All_Review);
        isShowBack(true);
        multipleStatusView = findViewById(R.id.multipleStatusView);
        contentView = findViewById(com.eltalin.signin.R.id.content_view);
        egglaActivityGoodsreviewRv = findViewById(R.id.eggla_activity_goodsreview_rv);
        egglaActivityGoodsreviewRv.setLayoutManager(new LinearLayoutManager(this));
        multipleStatusView.showLoading();
        contentView.setOnRefreshListener(this);
    }

    @Override
    public void initData() {
        // goodsId is null when the extra is missing, and it is sent as-is.
        goodsId = getIntent().getStringExtra(EXTRA_CODE.L_GOODS_ID);
        initReviews();
    }

    private void stopRefresh() {
        if (null != contentView) {
            contentView.setRefreshing(false);
        }
    }

    /**
     * 刷新评论
     */
    private void initReviews() {
        mPage = 1;
        // Page and size go out as strings; the first request sends page "1" and size "10".
        ApiOrderActions.getCommentList("1", goodsId, mPage + "", size + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // The pull-to-refresh spinner is stopped on success here, and again in onFailure.
                stopRefresh();
                LogUtils.eTag("Eggla获取商品评价", responseInfo.result);
                Gson gson = new Gson();
                EvaluateListBean evaluateListBean = gson.fromJson(responseInfo.result, EvaluateListBean.class);
                // Status 1 with at least one review shows content. Status 1 with null or empty
                // data shows the empty view. Any other status shows the error view.
                if (1 == evaluateListBean.getStatus()) {
                    if (evaluateListBean.getData() != null && evaluateListBean.getData().size() > 0) {
                        initAdapter(evaluateListBean.getData());
                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    multipleStatusView.showError();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                multipleStatusView.showError();
                stopRefresh();
            }
        });
    }

    /**
     * 加载更多评论
     */
    private void loadMoreReview() {
        // Incremented before the request, so the first load-more after a refresh asks for page 2.
        mPage++;
        ApiOrderActions.getCommentList("1", goodsId, mPage + "", size + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("Eggla获取商品评价", responseInfo.result);
                Gson gson = new Gson();
                EvaluateListBean evaluateListBean = gson.fromJson(responseInfo.result, EvaluateListBean.class);
                if (1 == evaluateListBean.getStatus()) {
                    // A non-empty page is appended to the adapter. An empty page or a non-1 status
                    // calls loadMoreEnd, which stops further load-more requests.
                    if (evaluateListBean.getData() != null && evaluateListBean.getData().size() > 0) {
                        goodsReviewAdapter.addData(evaluateListBean.getData());
                        goodsReviewAdapter.loadMoreComplete();
                        goodsReviewAdapter.notifyDataSetChanged();
                    } else {
                        goodsReviewAdapter.loadMoreEnd();
                    }
                } else {
                    goodsReviewAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // 请求失败时回退页码，重试时再次加载同一页
                mPage--;
                goodsReviewAdapter.loadMoreFail();
            }
        });
    }

    /**
     * 初始化评论adapter
     *
     * @param data
     */
    private void initAdapter(List<EvaluateListBean.DataBean> data) {
        // The adapter and its load-more listener are created once, on the first non-empty page, so
        // load-more is unavailable until then. Later refreshes call setNewData, which replaces the
        // list with page 1's items.
        if (null == goodsReviewAdapter) {
            goodsReviewAdapter = new EgglaGoodsReviewAdapter(data);
            goodsReviewAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreReview();
                }
            }, egglaActivityGoodsreviewRv);
            goodsReviewAdapter.setLoadMoreView(new MLoadMoreView());
            egglaActivityGoodsreviewRv.setAdapter(goodsReviewAdapter);
        } else {
            goodsReviewAdapter.setNewData(data);
            goodsReviewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.eggla_activity_goodsreview;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    /**
     * Pull-to-refresh reuses initReviews, which resets mPage to 1 before requesting.
     */
    @Override
    public void onRefresh() {
        initReviews();
    }


    /**
     * The Intent extra key callers must use to pass the goods id.
     */
    public class EXTRA_CODE {
        public static final String L_GOODS_ID = "goodsId";
    }
}
