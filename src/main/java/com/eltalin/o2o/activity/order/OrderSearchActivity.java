/*
 * Searches the user's orders by keyword and shows past keywords as tappable chips. A search can
 * start from the keyboard's search action, a history chip, the "searchWords" intent extra,
 * pull-to-refresh, the retry button or an order action callback. Each of these ends in
 * searchOrderList, which fetches page 1, parses the JSON with Gson and hands the rows to
 * initAdapter. initAdapter builds the adapter on first use and refills it afterwards. Scrolling to
 * the end calls loadMoreOrderList, which appends later pages. Keyword history is kept as one
 * "="-joined string in shared preferences, and mPage and mSearchGeneration tie the first-page and
 * load-more requests together.
 */
package com.eltalin.o2o.activity.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.activity.order.RefundActivity;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.OrderListBean;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.flowlayout.FlowLayoutItem;
import com.eltalin.o2o.activity.group.GroupOrderActivity;
import com.eltalin.o2o.adapter.MergeOrderListAdapter;
import com.eltalin.o2o.utils.OrderUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class OrderSearchActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private TextView textViewBack;
    private EditText editTextSearch;
    private LinearLayout linearLayoutHistory;
    private ImageView imageViewClearHistory;
    private AutoFlowLayout flowLayoutHistory;
    private ImageView imageViewClearSearch;
    /**
     * Deduplicated keywords, newest first, as drawn in the flow layout; a chip's click position
     * indexes straight into this list.
     */
    private ArrayList<String> historyList;
    private LinearLayout linearLayoutSearchData;
    private RecyclerView recyclerView;
    /**
     * Last page already shown. searchOrderList resets it to 1, and loadMoreOrderList raises it
     * only after a non-empty page arrives.
     */
    private int mPage = 1;
    /**
     * Bumped by every new search so that a load-more response still in flight from an older
     * keyword can tell it is stale and drop itself.
     */
    private int mSearchGeneration = 0;
    private final int mSize = 10;
    private MultipleStatusView multipleStatusView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private MergeOrderListAdapter mMergeOrderListAdapter;
    private View mFooterView;
    private OrderUtils.OrderRefreshCallBack orderRefreshCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_search);

        // Passed to the OrderUtils delete, refund and payment helpers, so each finished order
        // action reloads the results from page 1 for the current keyword.
        orderRefreshCallBack = new OrderUtils.OrderRefreshCallBack() {
            @Override
            public void onRefresh() {
                searchOrderList();
            }
        };

        // Views must be found before listeners are attached, and initData needs both, because it
        // can start a search from the intent extra.
        initView();
        initListener();
        initData();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts from page 1 rather than reloading only the visible pages.
        searchOrderList();
    }

    @Override
    public void initView() {
        recyclerView= (RecyclerView) findViewById(R.id.activity_order_search_rv_searchdata);
        textViewBack= (TextView) findViewById(R.id.activity_order_search_tv_back);
        editTextSearch= (EditText) findViewById(R.id.activity_order_search_et_search_content);
        linearLayoutHistory= (LinearLayout) findViewById(R.id.activity_order_search_layout_history);
        imageViewClearHistory= (ImageView) findViewById(R.id.activity_order_search_img_clearhistory);
        flowLayoutHistory= (AutoFlowLayout) findViewById(R.id.activity_order_search_fl_history);
        imageViewClearSearch= (ImageView) findViewById(R.id.activity_order_search_img_clear_search);
        linearLayoutSearchData= (LinearLayout) findViewById(R.id.activity_order_search_layout_searchdata);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This lookup uses an id from the com.eltalin.signin resource class rather than this
        // module's R.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(com.eltalin.signin.R.id.content_view);
        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);
    }

    private void initListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        textViewBack.setOnClickListener(this);
        imageViewClearHistory.setOnClickListener(this);
        imageViewClearSearch.setOnClickListener(this);
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only a non-empty keyword is saved and searched. The listener returns true either
                // way, so the search key is consumed even when nothing happens.
                if(actionId == EditorInfo.IME_ACTION_SEARCH && GetTextUtil.getTextViewText(editTextSearch).length() > 0){
                    // The keyword is saved before the search runs, so it appears in history even
                    // if the request fails.
                    addHistory();
                    searchOrderList();
                    linearLayoutHistory.setVisibility(View.GONE);
                    linearLayoutSearchData.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
        //edittext点击监听，历史记录搜索显示
        editTextSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on an empty box brings the history back in place of the results.
                if(GetTextUtil.getTextViewText(editTextSearch).length() < 1){
                    linearLayoutSearchData.setVisibility(View.GONE);
                    imageViewClearSearch.setVisibility(View.GONE);
                    initHistoryDatas();
                }
            }
        });
        //是否显示清除输入的搜索条件判断
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text shows the clear icon. Clearing the box, including through the clear
                // icon's setText(""), hides the results and reloads history.
                if(!TextUtils.isEmpty(s) && s.length() > 0){
                    imageViewClearSearch.setVisibility(View.VISIBLE);
                }else{
                    linearLayoutSearchData.setVisibility(View.GONE);
                    imageViewClearSearch.setVisibility(View.GONE);
                    initHistoryDatas();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading state is shown at once because the search callbacks replace it only
                // with content or, when no adapter exists, with the error state.
                multipleStatusView.showLoading();
                searchOrderList();
            }
        });
    }

    /**
     * Appends the keyword to the stored string with "=" as separator, so "shoes" then "milk" is
     * stored as "shoes=milk". Duplicates are kept here and removed only when the history is read
     * back.
     */
    private void addHistory(){
        String keyWord = GetTextUtil.getTextViewText(editTextSearch);
        String searchHistory = SharePreferenceMethodUtils.getSearchHistory();
        if(TextUtils.isEmpty(searchHistory)){
            SharePreferenceMethodUtils.putSearchHistory(keyWord);
        }else{
            SharePreferenceMethodUtils.putSearchHistory(searchHistory + "=" + keyWord);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_order_search_tv_back:
                onBackPressed();
                break;

            case R.id.activity_order_search_img_clearhistory:
                // Storing an empty string makes initHistoryDatas hide the history panel.
                SharePreferenceMethodUtils.putSearchHistory("");
                initHistoryDatas();
                break;

            case R.id.activity_order_search_img_clear_search:
                // The text watcher reacts to this and swaps the results for the history panel.
                editTextSearch.setText("");
                break;
        }
    }

    @Override
    public void initData() {
        // History is drawn first; initExtras then hides it again if the intent carries a keyword.
        initHistoryDatas();
        initExtras();
    }

    private void initExtras(){
        Intent extras = getIntent();
        String searchWords = extras.getStringExtra("searchWords");
        if(ValidateUtil.isNotNull(searchWords)){
            // setText fires the text watcher, which shows the clear icon, before the search below
            // reads the same text.
            editTextSearch.setText(searchWords);
            searchOrderList();
            linearLayoutHistory.setVisibility(View.GONE);
            linearLayoutSearchData.setVisibility(View.VISIBLE);

        }

    }

    private void stopRefresh() {
        // Checked first so the spinner is only switched off when it is actually running.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Builds the adapter once and reuses it for later searches. An empty or null list shows the
     * empty-state footer instead of rows.
     */
    private void initAdapter(List<OrderListBean.DataBean> data) {
        if (mMergeOrderListAdapter == null) {
            if (data== null)
                data = new ArrayList<>();
            mMergeOrderListAdapter=new MergeOrderListAdapter(data);

            mMergeOrderListAdapter.setLoadMoreView(new MLoadMoreView());
            // Load-more is bound to the RecyclerView, so scrolling to the end triggers the
            // next-page request.
            mMergeOrderListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreOrderList();
                }
            }, recyclerView);
            mMergeOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    handleItemChildClickAction(view, position);
                }
            });

            mMergeOrderListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    OrderListBean.DataBean dataBean=mMergeOrderListAdapter.getData().get(position);
                    if (dataBean.getOrderType() != null) {
                        // order type 16: group order
                        if (dataBean.getOrderType().intValue() - 16 == 0) {
                            Intent detailIntent = new Intent(OrderSearchActivity.this, GroupOrderActivity.class);
                            detailIntent.putExtra("orderNo", dataBean.getOrderNo());
                            startActivity(detailIntent);
                            return;
                        }
                    }

                    OrderUtils.gotoOrderListDetail(OrderSearchActivity.this, dataBean.getOrderNo(), dataBean.getOrderStatus(), false);

                }
            });
            // The empty-state view lives as a footer in the list, so it scrolls and refreshes with
            // the list itself.
            mFooterView= View.inflate(this, R.layout.item_mergeorder_empty,null);
            mMergeOrderListAdapter.addFooterView(mFooterView);
            if(data.size() > 0) {
                mFooterView.setVisibility(View.GONE);
            } else {
                mFooterView.setVisibility(View.VISIBLE);
                // On first creation the footer has no layout params until it is attached, so the
                // height is set after a post, once layout has run. It is stretched to the refresh
                // layout's height so the empty state fills the screen.
                mFooterView.post(new Runnable() {
                    @Override
                    public void run() {
                        ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
                        layoutParams.height=swipeRefreshLayout.getHeight();
                        mFooterView.setLayoutParams(layoutParams);
                    }
                });

            }
            recyclerView.setAdapter(mMergeOrderListAdapter);
        } else {
            // On later searches the old rows are replaced with setNewData, or cleared when nothing
            // came back. The footer is shown or hidden to match.
            if (ValidateUtil.isAbsList(data)) {
                mFooterView.setVisibility(View.GONE);
                mMergeOrderListAdapter.setNewData(data);
            } else {
                mFooterView.setVisibility(View.VISIBLE);
                // The footer is already laid out here, so its params can be resized directly
                // without a post.
                ViewGroup.LayoutParams layoutParams = mFooterView.getLayoutParams();
                layoutParams.height=swipeRefreshLayout.getHeight();
                mFooterView.setLayoutParams(layoutParams);
                mMergeOrderListAdapter.getData().clear();
            }
            mMergeOrderListAdapter.notifyDataSetChanged();
        }

    }

    private void handleItemChildClickAction(View view, int position) {
        // The row is looked up by adapter position, so the adapter's data list must still match
        // what is displayed when the click arrives.
        OrderListBean.DataBean dataBean = mMergeOrderListAdapter.getData().get(position);
        switch ((view.getId())) {
            case R.id.tv_del:
                OrderUtils.showDelOrderPopWindow(this, view, dataBean.getOrderNo(), orderRefreshCallBack);
                break;
            case R.id.tv_contact_name:
                // ACTION_DIAL only opens the dialer with the shop's number filled in; it does not
                // place the call.
                Uri uri = Uri.parse("tel:" + dataBean.getShopPhone());
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
            case R.id.tv_refund:
                //退款，退货
                if(SharePreferenceMethodUtils.getHasPartialRefund().equals("1") && dataBean.getGoods()!=null && dataBean.getGoods().size()>0){
                    Intent refundIntent = new Intent(this,RefundActivity.class);
                    refundIntent.putExtra("goods",(Serializable)dataBean.getGoods());
                    refundIntent.putExtra("orderNo", dataBean.getOrderNo());
                    startActivity(refundIntent);
                }else{
                    OrderUtils.showTuiKuanPopupWindow(this, dataBean.getOrderNo(), orderRefreshCallBack);
                }
                break;
            case R.id.tv_payment:
                OrderUtils.handlePayment(this, dataBean, orderRefreshCallBack);
                break;
            case R.id.tv_recyr_order:
                // The shop id is turned into a long by way of its string form. The whole result
                // list and this row's position are passed along with it.
                OrderUtils.setHuoDong(this,Long.parseLong(""+dataBean.getShopId()),position,mMergeOrderListAdapter.getData());
                break;
            default:
                break;
        }
    }

    /**
     * Rebuilds the history chips from preferences on each call; clearViews drops the old chips
     * first so they are not added twice.
     */
    private void initHistoryDatas(){
        String searchHistory = SharePreferenceMethodUtils.getSearchHistory();
        if(TextUtils.isEmpty(searchHistory)){
            linearLayoutHistory.setVisibility(View.GONE);
        }else{
            linearLayoutHistory.setVisibility(View.VISIBLE);
            linearLayoutSearchData.setVisibility(View.GONE);
            // For example "a=b=a" splits to [a, b, a], deduplicates to [a, b] and reverses to [b,
            // a]. A repeated keyword therefore keeps the place of its first use.
            String[] history = searchHistory.split("=");
            // No line limit is set, so all history chips stay visible.
            flowLayoutHistory.setMaxLines(Integer.MAX_VALUE);
            flowLayoutHistory.clearViews();
            historyList = getHistoryList(history);
            Collections.reverse(historyList);

            for (String s : historyList) {
                FlowLayoutItem flowLayoutItem = new FlowLayoutItem(this);
                flowLayoutItem.setItemText(s);
                flowLayoutHistory.addView(flowLayoutItem);
            }

            flowLayoutHistory.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    linearLayoutHistory.setVisibility(View.GONE);
                    linearLayoutSearchData.setVisibility(View.VISIBLE);
                    // setText fires the text watcher before searchOrderList reads the keyword
                    // back. Picking a chip does not add the keyword to history again.
                    editTextSearch.setText(historyList.get(position));
                    searchOrderList();
                }
            });
        }
    }

    //去除重复数据
    private ArrayList<String> getHistoryList(String[] array){
        // LinkedHashSet drops repeats but keeps first-seen order, which the reverse in
        // initHistoryDatas depends on.
        Set<String> set = new LinkedHashSet<>();
        for (int i = 0; i < array.length; i++) {
            set.add(array[i]);
        }
        return new ArrayList<>(set);
    }

    private void searchOrderList() {
        // Every new search starts from page 1, and the generation bump turns any load-more still
        // in flight for the old keyword into a no-op.
        mPage=1;
        mSearchGeneration++;
        String keyWord = GetTextUtil.getTextViewText(editTextSearch);
        if (ValidateUtil.isNotNull(keyWord)) {
            // Requests page 1 with 10 rows. This callback does not check the generation, so two
            // quick searches can land in either order.
            ApiOrderActions.searchOrderList(keyWord, mPage, 10, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    stopRefresh();
                    Gson gson=new Gson();
                    Log.e("responseInfo.result",responseInfo.result);
                    OrderListBean orderListBean=gson.fromJson(responseInfo.result, OrderListBean.class);
                    // A response counts as good only when it parses and its status is 1. An empty
                    // data list still clears the adapter and shows the empty footer.
                    if (orderListBean != null && 1 == orderListBean.getStatus()) {
                        if (ValidateUtil.isAbsList(orderListBean.getData())) {
                            initAdapter(orderListBean.getData());
                        } else {
                            initAdapter(null);
                        }
                        multipleStatusView.showContent();
                    } else {
                        if (orderListBean != null) {
                            ToastUtil.showToast(OrderSearchActivity.this, orderListBean.getError());
                        }
                        // The full-screen error state appears only before any adapter exists.
                        // After that a failed search leaves the previous results on screen behind
                        // the toast.
                        if (mMergeOrderListAdapter == null) {
                            multipleStatusView.showError();
                        }
                    }
                }


                @Override
                public void onFailure(HttpException e, String s) {
                    stopRefresh();
                    ToastUtil.showToast(OrderSearchActivity.this, com.eltalin.common.R.string.Network_connection_error);
                    if (mMergeOrderListAdapter == null) {
                        multipleStatusView.showError();
                    }
                }
            });
        }else{
            stopRefresh();
            ToastUtils.showShort(R.string.Enter_keyword_search);
            // With no keyword the list is cleared, or an empty adapter with the footer is built,
            // so old results do not linger under the toast.
            initAdapter(null);
        }
    }

    private void loadMoreOrderList() {
        String keyWord = editTextSearch.getText().toString().trim();
        // Captures the generation at request time; the callbacks compare it with the current value
        // to drop stale pages.
        final int generation = mSearchGeneration;
        if (ValidateUtil.isNotNull(keyWord)) {
            // Asks for the page after the last shown one. With mPage at 1 this requests page 2,
            // and success moves mPage to 2 so the next call asks for 3.
            ApiOrderActions.searchOrderList(keyWord, mPage+1, 10, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    if (generation != mSearchGeneration) {
                        return;
                    }
                    Gson gson=new Gson();
                    OrderListBean orderListBean=gson.fromJson(responseInfo.result, OrderListBean.class);
                    if (orderListBean != null && 1 == orderListBean.getStatus()) {
                        if(null!=orderListBean.getData()) {
                            if(orderListBean.getData().size()>0) {
                                mMergeOrderListAdapter.addData(orderListBean.getData());
                                mMergeOrderListAdapter.notifyDataSetChanged();
                                mMergeOrderListAdapter.loadMoreComplete();
                                // The page counter moves only after rows are appended, so a failed
                                // or empty response leaves it where it was and a retry asks for
                                // the same page.
                                mPage++;
                            }else{
                                // An empty page means there is nothing more to load, so the
                                // adapter stops asking.
                                mMergeOrderListAdapter.loadMoreEnd();
                            }
                        }else{
                            mMergeOrderListAdapter.loadMoreFail();
                        }
                    } else {
                        mMergeOrderListAdapter.loadMoreFail();
                    }
                }
                @Override
                public void onFailure(HttpException e, String s) {
                    if (generation != mSearchGeneration) {
                        return;
                    }
                    mMergeOrderListAdapter.loadMoreFail();
                }
            });
        }else{
            // With the box empty there is nothing to page through, so loading is marked finished.
            mMergeOrderListAdapter.loadMoreEnd();
        }
    }

    /**
     * Its SEARCH_WORDS value matches the extra key that initExtras reads.
     */
    public class Extras{
        //原始的搜索条件
        public static final String SEARCH_WORDS="searchWords";
    }
}
