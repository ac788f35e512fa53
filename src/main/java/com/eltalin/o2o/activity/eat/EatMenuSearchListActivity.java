/*
 * Searches recipes by keyword, one page at a time. The keyboard search action, pull-to-refresh and
 * the status view's retry button all call search, which restarts at page 1 and replaces the list.
 * Scrolling near the end calls loadMore, which appends the next page. searchWord, mPageNum and
 * mSearchSeq are shared by both request paths: search raises mSearchSeq so that a load-more
 * callback started under an older value returns without touching the list. MultipleStatusView
 * reports loading, empty, error or content for the first page, while load-more progress shows only
 * in the adapter's load-more footer.
 */
package com.eltalin.o2o.activity.eat;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiEatActions;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.eat.EatMenuListAdapter;
import com.eltalin.o2o.bean.EatMenuListBean;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;

public class EatMenuSearchListActivity extends EgglaBaseActivity {
    private EatMenuListAdapter mAdapter;
    private LinearLayout activityEatMenuSearchLayoutTop;
    private ImageView activityEatMenuSearchTvBack;
    private EditText activityEatMenuSearchEtSearchContent;
    private ImageView activityEatMenuSearchImgClearsearch;
    private LinearLayout activityEatMenuSearchLayoutSearchdata;
    private MultipleStatusView multipleStatusView;
    private SwipeRefreshLayout contentView;
    private RecyclerView activityEatMenuSearchRvSearchdata;

    /**
     * Keyword from the last search action. Refresh and retry reuse it instead of rereading the
     * edit text, so before any search they send this empty string.
     */
    private String searchWord = "";
    /**
     * Page most recently requested; search resets it to 1.
     */
    private int mPageNum = 1;
    /**
     * Raised by each search so load-more responses started for an earlier search are ignored.
     */
    private int mSearchSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_eat_menu_search;
    }

    @Override
    protected boolean isHaveTitle() {
        return false;
    }


    @Override
    public void initView() {
        activityEatMenuSearchLayoutTop = (LinearLayout) findViewById(R.id.activity_eat_menu_search_layout_top);
        activityEatMenuSearchTvBack = (ImageView) findViewById(R.id.activity_eat_menu_search_tv_back);
        activityEatMenuSearchEtSearchContent = (EditText) findViewById(R.id.activity_eat_menu_search_et_search_content);
        activityEatMenuSearchImgClearsearch = (ImageView) findViewById(R.id.activity_eat_menu_search_img_clearsearch);
        activityEatMenuSearchLayoutSearchdata = (LinearLayout) findViewById(R.id.activity_eat_menu_search_layout_searchdata);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
        contentView = (SwipeRefreshLayout) findViewById(com.eltalin.signin.R.id.content_view);
        activityEatMenuSearchRvSearchdata = (RecyclerView) findViewById(R.id.activity_eat_menu_search_rv_searchdata);
        activityEatMenuSearchRvSearchdata.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new EatMenuListAdapter(new ArrayList<>());
        // The listener is attached to the RecyclerView so the adapter can fire it when the list
        // scrolls near its end.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMore();
            }
        }, activityEatMenuSearchRvSearchdata);
        activityEatMenuSearchRvSearchdata.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                EatMenuListBean.DataBean bean = (EatMenuListBean.DataBean) adapter.getData().get(position);
                Intent intent = new Intent(EatMenuSearchListActivity.this, EatMenuDetailActivity.class);
                intent.putExtra("squareId", bean.getSquareId());
                intent.putExtra("recipeId", bean.getId());
                startActivity(intent);
            }
        });
        activityEatMenuSearchEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a query; an empty keyword shows a toast and sends
                // no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//点击搜索按钮
                    searchWord = GetTextUtil.getTextViewText(activityEatMenuSearchEtSearchContent);
                    if (TextUtils.isEmpty(searchWord)) {
                        ToastUtils.showShort(GetTextUtil.getResText(EatMenuSearchListActivity.this, R.string.please_input_search_word));
                    } else {
                        search();
                    }
                }
                // Returning true consumes every editor action, not just search.
                return true;
            }
        });
        activityEatMenuSearchTvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Refresh repeats the current keyword from page 1 and replaces the list.
        contentView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                search();
            }
        });
        // Retry after an error view re-runs the same first-page search.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    @Override
    public void initData() {

    }

    /**
     * Clears the spinner only while a pull-to-refresh is active, so every search path can call it.
     */
    private void stopRefresh() {
        if (contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    private void search() {
        // The page reset and the sequence bump both happen before the request. Any load-more still
        // in flight then sees a different sequence and drops its page.
        mPageNum = 1;
        mSearchSeq++;
        multipleStatusView.showLoading();
        ApiEatActions.searchRecipeActivityList(searchWord, mPageNum, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                stopRefresh();
                // 设置适配器
                String result = responseInfo == null ? null : responseInfo.result;
                // An empty body shows the empty view.
                if (result == null || TextUtils.isEmpty(result)) {
                    multipleStatusView.showEmpty();
                    return;
                }
                // When the data list is present it replaces the adapter's rows and the content
                // view is shown, even if that list is empty.
                EatMenuListBean menuListBean = new Gson().fromJson(result, EatMenuListBean.class);
                if (menuListBean == null || menuListBean.getData() == null) {
                    multipleStatusView.showEmpty();
                    return;
                }
                mAdapter.setNewData(menuListBean.getData());
                multipleStatusView.showContent();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                multipleStatusView.showError();
            }
        });
    }

    private void loadMore() {
        // The page is raised before the request and rolled back only on failure, so after an
        // empty response the next load-more asks for the following page.
        int page = ++mPageNum;
        // Ties this page to the search that was current when it was requested. Example: search
        // leaves mSearchSeq at 3 and loadMore captures 3; a new search raises it to 4 before the
        // reply, so this callback returns at the check.
        final int seq = mSearchSeq;
        ApiEatActions.searchRecipeActivityList(searchWord, page, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (seq != mSearchSeq) return;
                // 设置适配器
                String result = responseInfo == null ? null : responseInfo.result;
                if (result == null || TextUtils.isEmpty(result)) {
                    // loadMoreEnd(true) stops further load-more requests, and the true argument
                    // hides the "no more data" footer.
                    mAdapter.loadMoreEnd(true);
                    return;
                }
                EatMenuListBean menuListBean = new Gson().fromJson(result, EatMenuListBean.class);
                if (menuListBean == null || menuListBean.getData() == null) {
                    mAdapter.loadMoreEnd(true);
                    return;
                }
                // addData appends the new page after the existing rows; loadMoreComplete lets the
                // adapter request the next page again.
                mAdapter.addData(menuListBean.getData());
                mAdapter.notifyDataSetChanged();
                mAdapter.loadMoreComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // Failure hides the progress dialog and marks load-more as failed so the same page
                // can be retried.
                sysCommon.hideProgressDialog();
                if (seq != mSearchSeq) return;
                // Example: a request for page 3 fails, so mPageNum goes from 3 back to 2 and the
                // next attempt asks for page 3 again. For a stale search the rollback is skipped,
                // because search has already reset the page to 1.
                mPageNum--;
                mAdapter.loadMoreFail();
            }
        });
    }
}
