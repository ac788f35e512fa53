/*
 * Runs a shop search screen where a keyword comes from typing, a history chip, a hot-word chip or
 * an intent extra, and results come back page by page for the stored location, sort order and
 * filter. Past searches persist in shared preferences as one "="-joined string, which is
 * deduplicated and shown newest first as chips. Hot words are fetched from the server only when
 * the intent flag asks for them. Every search path sets mKeyWords, orderType or filterType and
 * then calls searchShop, which restarts at page 1 and fills or replaces the adapter; the adapter's
 * load-more callback then drives loadMoreShop to append later pages. The history, hot-word and
 * result panels are swapped by visibility, and onCreate binds the views before listeners and data
 * use them.
 */
package com.eltalin.o2o.activity.home;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.flowlayout.FlowLayoutItem;
import com.eltalin.o2o.adapter.NewSearchAdapter;
import com.eltalin.o2o.adapter.UbuyNewSearchAdapter;
import com.eltalin.o2o.bean.HotWordsBean;
import com.eltalin.o2o.bean.NewSearchShopData;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 首页——搜索详情页
 */
public class NewHomeSearchActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private TextView textViewBack;
    private EditText editTextSearch;
    /**
     * The history, hot-word and result panels (linearLayoutSearchData) take turns on screen; the
     * code hides and shows them by visibility instead of switching layouts.
     */
    private LinearLayout linearLayoutHistory, linearLayoutHotWords;
    private ImageView imageViewClearHistory;
    /**
     * Both flow layouts are rebuilt from scratch on each refresh, with clearViews before chips are
     * added, so repeated calls do not stack duplicate chips.
     */
    private AutoFlowLayout flowLayoutHistory, flowLayoutHotWords;
    private ImageView imageViewClearSearch;
    private LinearLayout linearLayoutSearchData;

    /**
     * 新搜索列表适配器
     */
    private BaseQuickAdapter<NewSearchShopData.DataBean, BaseViewHolder> newSearchAdapter;
    /**
     * 搜索页码
     */
    private int mPage = 1;

    /**
     * 搜索的关键字
     */
    private String mKeyWords = "";
    /**
     * 排序方式
     */
    private String orderType = SORT_TYPE.ZONGHE;
    /**
     * 筛选
     */
    private String filterType = "";

    /**
     * 当前位置——省
     */
    private String mProvince;
    /**
     * 当前位置——市
     */
    private String mCity;
    /**
     * 当前位置——区
     */
    private String mDistrict;
    /**
     * 当前位置——纬度
     */
    private String mLat;
    /**
     * 当前位置——经度
     */
    private String mLng;

    /**
     * 多种状态页面切换控件
     */
    private MultipleStatusView multipleStatusView;

    /**
     * tv_comprehensive opens the sort popup, tv_xiaoliang and tv_peisong set orderType and search
     * at once, and tv_shaixuan opens the filter popup.
     */
    private TextView tv_comprehensive, tv_xiaoliang, tv_peisong, tv_shaixuan;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Replaced by a new window each time the sort popup opens; the option listeners dismiss
     * whichever window this field holds at click time.
     */
    private PopupWindow sortPopupWindow;
    /**
     * layoutTop anchors the filter popup and ll_shaixuan anchors the sort popup, so both drop down
     * below these bars.
     */
    private LinearLayout layoutTop;
    private LinearLayout ll_shaixuan;
    /**
     * 是否需要展示热词
     */
    private boolean mShowHotWords = false;


    /**
     * Only binds views and sets the list's layout manager. It must run before initListener and
     * initData, which dereference these fields.
     */
    @Override
    public void initView() {
        recyclerView = findViewById(R.id.activity_newhomesearch_rv_searchdata);
        textViewBack = findViewById(R.id.activity_newhomesearch_tv_back);
        editTextSearch = findViewById(R.id.activity_newhomesearch_et_search_content);
        linearLayoutHistory = findViewById(R.id.activity_newhomesearch_layout_history);
        linearLayoutHotWords = findViewById(R.id.activity_newhomesearch_layout_hot_words);
        imageViewClearHistory = findViewById(R.id.activity_newhomesearch_img_clearhistory);
        flowLayoutHistory = findViewById(R.id.activity_newhomesearch_fl_history);
        flowLayoutHotWords = findViewById(R.id.activity_newhomesearch_fl_hot_words);
        imageViewClearSearch = findViewById(R.id.activity_newhomesearch_img_clearsearch);
        linearLayoutSearchData = findViewById(R.id.activity_newhomesearch_layout_searchdata);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        layoutTop = findViewById(R.id.activity_newhomesearch_layout_top);
        ll_shaixuan = findViewById(R.id.ll_shaixuan);
        tv_comprehensive = findViewById(R.id.tv_comprehensive);
        tv_xiaoliang = findViewById(R.id.tv_xiaoliang);
        tv_peisong = findViewById(R.id.tv_peisong);
        tv_shaixuan = findViewById(R.id.tv_shaixuan);
        // The refresh layout's id comes from the signin module's resource class, not this module's
        // R.
        swipeRefreshLayout = findViewById(com.eltalin.signin.R.id.content_view);
        multipleStatusView = findViewById(R.id.multipleStatusView);
    }

    /**
     * 设置监听事件
     */
    private void initListener() {
        // The activity itself handles refresh and the tab, back and clear clicks; the routing
        // happens in onClick by view id.
        swipeRefreshLayout.setOnRefreshListener(this);
        tv_comprehensive.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        tv_shaixuan.setOnClickListener(this);
        textViewBack.setOnClickListener(this);
        imageViewClearHistory.setOnClickListener(this);
        imageViewClearSearch.setOnClickListener(this);
        // A search from the keyboard saves the text to history, runs page 1, and swaps the history
        // and hot-word panels for the result panel.
        editTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // addHistory reads the edit text itself, so it may run before mKeyWords is
                    // updated from the same text.
                    addHistory();
                    mKeyWords = GetTextUtil.getTextViewText(editTextSearch);
                    searchShop();
                    linearLayoutHistory.setVisibility(View.GONE);
                    linearLayoutHotWords.setVisibility(View.GONE);
                    linearLayoutSearchData.setVisibility(View.VISIBLE);
                }
                // Returns true for every action id, so the listener consumes all editor actions,
                // not only IME_ACTION_SEARCH.
                return true;
            }
        });
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text only reveals the clear icon; no search runs while typing.
                if (!TextUtils.isEmpty(s)) {
                    if (s.length() > 0) {
                        imageViewClearSearch.setVisibility(View.VISIBLE);
                    }
                } else {
                    // When the field becomes empty, by typing or by the clear icon's setText(""),
                    // the results hide and history and hot words are redrawn, which also repeats
                    // the hot-word request if that panel is enabled.
                    linearLayoutSearchData.setVisibility(View.GONE);
                    imageViewClearSearch.setVisibility(View.GONE);
                    //显示历史搜索信息
                    initHistoryDatas();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Retry on the error or empty view reruns page 1 with the current keyword, sort and
        // filter.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                searchShop();
            }
        });
    }

    /**
     * 添加搜索记录到sp
     * 拼接字符串形式
     */
    private void addHistory() {
        // Appends with "=" as separator. For example, stored "a=b" plus a search for "c" becomes
        // "a=b=c". Duplicates are kept here and removed only when the list is shown.
        String searchContent = GetTextUtil.getTextViewText(editTextSearch);
        String history = SharePreferenceMethodUtils.getSearchHistory();
        if (TextUtils.isEmpty(history)) {
            SharePreferenceMethodUtils.putSearchHistory(searchContent);
        } else {
            SharePreferenceMethodUtils.putSearchHistory(history + "=" + searchContent);
        }
    }

    /**
     * 筛选数据
     */
    private void showShaiXuanPopupWindow(View tvashaixuan) {
        // A fresh PopupWindow and layout are built on every open, so the option listeners are
        // bound again each time.
        sortPopupWindow = new PopupWindow();
        //加载弹窗布局文件
        View popView = View.inflate(this, R.layout.home_shaixuan_pop, null);
        //当布局文件加载完成后，才能获取子空间
        sortPopupWindow.setContentView(popView);
        sortPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable and a background drawable lets a touch outside
        // the window or the back key dismiss it.
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        // Options are wired before showAsDropDown so they respond from the moment the window
        // appears.
        initZongHePopView(popView);
        //显示在指定控件的下方
        sortPopupWindow.showAsDropDown(tvashaixuan);
    }

    /**
     * 数据弹窗
     */
    private void initZongHePopView(View popView) {
        // The local names do not match the ids; the view ids decide the order. tv_zonghe sets
        // ZONGHE, tv_pingfen PINGFEN, tv_start QISONG and tv_yunfei XIAOLIANG, and each choice
        // dismisses the window and reruns page 1.
        TextView tv_juli = popView.findViewById(R.id.tv_zonghe);
        TextView tv_fenzhi = popView.findViewById(R.id.tv_pingfen);
        TextView tv_xinpin = popView.findViewById(R.id.tv_start);
        TextView tv_loudong = popView.findViewById(R.id.tv_yunfei);
        View view_null = popView.findViewById(R.id.view_null);
        tv_juli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                orderType = SORT_TYPE.ZONGHE;
                searchShop();
            }
        });
        tv_fenzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                orderType = SORT_TYPE.PINGFEN;
                searchShop();
            }
        });
        tv_xinpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                orderType = SORT_TYPE.QISONG;
                searchShop();
            }
        });
        tv_loudong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();
                orderType = SORT_TYPE.XIAOLIANG;
                searchShop();
            }
        });
        // Tapping the empty area closes the popup without changing orderType or searching.
        view_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sortPopupWindow.dismiss();

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches the activity-level clicks registered in initListener by view id.
        switch (view.getId()) {
            case R.id.activity_newhomesearch_tv_back://返回键
                onBackPressed();
                break;
            case R.id.activity_newhomesearch_img_clearhistory://清除历史数据
                // Writing an empty string makes initHistoryDatas hide the history panel on the
                // redraw that follows.
                SharePreferenceMethodUtils.putSearchHistory("");
                initHistoryDatas();
                break;
            case R.id.activity_newhomesearch_img_clearsearch://清除搜索的信息
                // No redraw is needed here, because the TextWatcher reacts to the emptied text by
                // hiding results and showing history.
                editTextSearch.setText("");
                break;
            // Highlights this tab, but the search only runs once an option in the popup is chosen.
            case R.id.tv_comprehensive://综合排序
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                showShaiXuanPopupWindow(ll_shaixuan);
                break;
            case R.id.tv_xiaoliang:
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                // These tabs write raw order codes instead of SORT_TYPE constants, then restart at
                // page 1.
                orderType = "3";
                searchShop();
                break;
            case R.id.tv_peisong:
                tv_peisong.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(mContext, com.eltalin.common.R.color.gray_6));
                orderType = "2";
                searchShop();
                break;

            case R.id.tv_shaixuan:
                // A new filter popup is created per tap. Its confirm and reset callbacks set
                // filterType and rerun page 1.
                FlowPopWindow flowPopWindow = new FlowPopWindow(this);
                flowPopWindow.showAsDropDown(layoutTop);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> mList) {
                        // Joins the ids of all selected children across groups, each followed by a
                        // comma. For example, selected ids 4 and 7 give "4,7,".
                        StringBuilder builder = new StringBuilder();
                        for (FiltrateBean bean : mList) {
                            List<FiltrateBean.Children> children = bean.getChildren();
                            for (int j = 0; j < children.size(); j++) {
                                FiltrateBean.Children children1 = children.get(j);
                                if (children1.isSelected) {
                                    builder.append(children1.id + ",");
                                }
                            }
                        }
                        // No selection leaves the builder empty, so filterType becomes "" and the
                        // search runs unfiltered.
                        if (!TextUtils.isEmpty(builder.toString())) {
                            filterType = builder.toString();
                        } else {
                            filterType = "";
                        }
                        searchShop();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> mList) {
                        // Reset dismisses the popup, clears the filter and searches again.
                        flowPopWindow.dismiss();
                        filterType = "";
                        searchShop();
                    }
                });
                break;
        }
    }

    @Override
    public void initData() {
        // Location is loaded first because initExtras may call searchShop, which sends these
        // fields. History is drawn before extras, while mShowHotWords is still false, so hot words
        // start hidden.
        initLocation();
        //先展示历史记录信息
        initHistoryDatas();

        // Runs last so an incoming keyword can hide the history panel that initHistoryDatas may
        // have just shown, and so the hot-word flag is applied afterward.
        initExtras();
    }

    /**
     * 设置热词列表是否展示
     *
     * @param visible
     */
    private void setHotKeysVisible(boolean visible) {
        // Each visible call starts a new hot-word request; hiding only changes visibility.
        if (visible) {
            linearLayoutHotWords.setVisibility(View.VISIBLE);
            initWords();
        } else {

            linearLayoutHotWords.setVisibility(View.GONE);
        }
    }

    //热词集合
    private List<HotWordsBean.DataBean> mHotWordList;

    /**
     * 获取热词数据
     */
    private void initWords() {

        // Unlike searchShop, which uses fields loaded once in initLocation, this reads the
        // selected location from preferences on every call.
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        String cityName = SharePreferenceMethodUtils.getUserSelectCity("");
        String provinceName = SharePreferenceMethodUtils.getUserSelectProvince();
        String districtName = SharePreferenceMethodUtils.getUserSelectDistrict();
        ApiHomeActions.getHotWords(lat, lng, provinceName, cityName, districtName, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("热词", responseInfo.result);
                try {
                    HotWordsBean hotWordsBean = new Gson().fromJson(responseInfo.result, HotWordsBean.class);
                    // Hot words show only when the response parses, its status is non-null and
                    // equal to 1, and its data passes ValidateUtil.isAbsList. Any other case hides
                    // the panel.
                    if (hotWordsBean == null
                            || hotWordsBean.getStatus() == null
                            || hotWordsBean.getStatus().intValue() != 1

                            || !ValidateUtil.isAbsList(hotWordsBean.getData())) {
                        linearLayoutHotWords.setVisibility(View.GONE);
                    } else {
                        showHotWords(hotWordsBean.getData());

                    }

                } catch (Exception e) {
                    // A JSON parse error lands here and hides the panel instead of propagating.
                    linearLayoutHotWords.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                linearLayoutHotWords.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 展示热词数据
     *
     * @param list
     */
    private void showHotWords(List<HotWordsBean.DataBean> list) {
        // A list that fails the check leaves the panel and mHotWordList unchanged.
        if (!ValidateUtil.isAbsList(list)) {

            return;
        }
        // Kept so the chip click handler can map a tapped position back to its word; chips are
        // added in list order, so indexes line up.
        mHotWordList = list;
        linearLayoutHotWords.setVisibility(View.VISIBLE);
        // Unlimited lines, so every hot word is laid out rather than cut off after a fixed number
        // of rows.
        flowLayoutHotWords.setMaxLines(Integer.MAX_VALUE);
        flowLayoutHotWords.clearViews();
        flowLayoutHotWords.setVerticalSpace(5);
        for (HotWordsBean.DataBean s : list) {
            FlowLayoutItem item = new FlowLayoutItem(NewHomeSearchActivity.this);
            item.setItemText(s.getWords());
            flowLayoutHotWords.addView(item);
        }
        flowLayoutHotWords.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                linearLayoutHistory.setVisibility(View.GONE);
                linearLayoutHotWords.setVisibility(View.GONE);
                linearLayoutSearchData.setVisibility(View.VISIBLE);
                // Sets the keyword before filling the field. The non-empty text does not trigger
                // the empty branch of the TextWatcher, so the search below is the only one run.
                mKeyWords = mHotWordList.get(position).getWords();
                editTextSearch.setText(mKeyWords);
                searchShop();
            }
        });
    }

    private void initExtras() {
        // getStringExtra returns null when the extra is absent, which replaces the default "" in
        // mKeyWords. The search runs only when ValidateUtil.isNotNull accepts the value.
        mKeyWords = getIntent().getStringExtra(Extras.SEARCH_WORDS);
        if (ValidateUtil.isNotNull(mKeyWords)) {
            editTextSearch.setText(mKeyWords);
            searchShop();
            // Only history is hidden here; hot words are decided just below from the intent flag.
            linearLayoutHistory.setVisibility(View.GONE);
            linearLayoutSearchData.setVisibility(View.VISIBLE);
        }
        // Stored so that every later initHistoryDatas call, such as after the field is cleared,
        // applies the same hot-word choice.
        mShowHotWords = getIntent().getBooleanExtra(Extras.SHOW_HOT_WORDS, false);
        setHotKeysVisible(mShowHotWords);
    }


    /**
     * 获取当前搜索定位的位置信息
     */
    private void initLocation() {
        //省
        mProvince = SharePreferenceMethodUtils.getUserSelectProvince();
        //市
        mCity = SharePreferenceMethodUtils.getUserSelectCity("");
        //区
        mDistrict = SharePreferenceMethodUtils.getUserSelectDistrict();
        //纬度
        mLat = SharePreferenceMethodUtils.getUserSelectedLat();
        //经度
        mLng = SharePreferenceMethodUtils.getUserSelectedLng();
    }

    /**
     * 请求接口——查找商家列表第一页
     */
    private void searchShop() {
        // Every new search, sort, filter, refresh or retry restarts at page 1, so load-more always
        // continues from a fresh list.
        mPage = 1;
        ApiHomeActions.getNewSearchShopList(mProvince, mCity, mDistrict, mLng, mLat, mPage + "", orderType, filterType, mKeyWords, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Stops the pull-to-refresh spinner on both outcomes before the status view
                // changes.
                stopRefresh();
                NewSearchShopData data = new Gson().fromJson(responseInfo.result, NewSearchShopData.class);
                // Status 1 with a non-empty list shows content. Status 1 with an empty or null
                // list shows the empty view. Any other status shows the error view and toasts the
                // server's message.
                if (1 == data.getStatus()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        // Either builds the adapter on the first results or swaps in the new list,
                        // dropping any pages added by load-more.
                        initAdapter(data.getData());
                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    multipleStatusView.showError();
                    ToastUtil.showToast(NewHomeSearchActivity.this, data.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                stopRefresh();
                multipleStatusView.showError();
                // A network failure shows the error view, whose retry button calls searchShop
                // again.
                ToastUtil.showToast(NewHomeSearchActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });
    }

    private void stopRefresh() {
        // Only a spinner that is running is cleared, so a search started by a tap or by the
        // keyboard needs no extra handling here.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 加载更多数据
     */
    private void loadMoreShop() {
        // Advances the page before the request, so the request asks for the next page. The adapter
        // only calls this through the listener set in afterInstanceAdapter, so newSearchAdapter
        // already exists.
        mPage++;
        ApiHomeActions.getNewSearchShopList(mProvince, mCity, mDistrict, mLng, mLat, mPage + "", orderType, filterType, mKeyWords, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                LogUtils.eTag("新搜索列表加载更多", response.result);
                NewSearchShopData data = new Gson().fromJson(response.result, NewSearchShopData.class);
                if (1 == data.getStatus()) {
                    if (data.getData() != null && data.getData().size() > 0) {
                        // Appends the new page and tells the adapter that this load finished so it
                        // can request the next page on a later scroll.
                        newSearchAdapter.addData(data.getData());
                        newSearchAdapter.notifyDataSetChanged();
                        //完成本次数据加载
                        newSearchAdapter.loadMoreComplete();
                    } else {
                        //没有更多数据
                        newSearchAdapter.loadMoreEnd();
                    }
                } else {
                    //服务器请求失败，结束加载
                    newSearchAdapter.loadMoreEnd();
                    //失败原因
                    ToastUtil.showToast(NewHomeSearchActivity.this, data.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // Rolls the page back so the next attempt asks for the same page again. For
                // example, a failed page 3 returns mPage to 2, and the retry requests 3.
                mPage--;
                newSearchAdapter.loadMoreFail();
                ToastUtil.showToast(NewHomeSearchActivity.this, getResources().getString(com.eltalin.common.R.string.Network_connection_error));
            }
        });

    }

    /**
     * 设置商户列表适配器——新搜索
     */
    private void initAdapter(List<NewSearchShopData.DataBean> data) {
        // On the first results the adapter is created asynchronously, after the style lookup with
        // arguments 3 and 22 returns. The field stays null until that callback runs, so the update
        // branch below only applies after it.
        if (newSearchAdapter == null) {
            //（根据样式设置选择适配器）
            StyleUtils.getStyleSetting(3, 22, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean dataBean) {
                    // Any style value other than 108 selects NewSearchAdapter; 108 selects
                    // UbuyNewSearchAdapter, which also takes the activity.
                    if (dataBean.getStyleValueId().intValue() != 108) {
                        newSearchAdapter = new NewSearchAdapter(data);
                    } else {
                        newSearchAdapter = new UbuyNewSearchAdapter(NewHomeSearchActivity.this, data);
                    }
                    afterInstanceAdapter();
                }

                @Override
                public void onFiled(boolean b) {
                    // If the style lookup fails, the default adapter is used, so results are still
                    // shown.
                    newSearchAdapter = new NewSearchAdapter(data);
                    afterInstanceAdapter();
                }
            });
        } else {
            // Later searches reuse the adapter and replace its whole list.
            newSearchAdapter.setNewData(data);
            newSearchAdapter.notifyDataSetChanged();
        }
    }

    private void afterInstanceAdapter() {
        // Child clicks react only to the image view item_newsearch_rimg. Both that and whole-row
        // clicks open the shop with the same arguments, and rows without an id are ignored.
        newSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, which includes pages appended
                // by load-more.
                NewSearchShopData.DataBean dataBean = newSearchAdapter.getData().get(position);
                if (view.getId() == R.id.item_newsearch_rimg) {
                    if (dataBean != null && dataBean.getId() != null) {
                        ShopUtils.gotoShop(NewHomeSearchActivity.this, dataBean.getId() + "", dataBean.getCloudShopType(), dataBean.getSquareId());
                    }
                }
            }
        });
        newSearchAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewSearchShopData.DataBean dataBean = newSearchAdapter.getData().get(position);
                if (dataBean != null && dataBean.getId() != null) {
                    ShopUtils.gotoShop(NewHomeSearchActivity.this, dataBean.getId() + "", dataBean.getCloudShopType(), dataBean.getSquareId());

                }
            }
        });
        // Binding to recyclerView lets the adapter trigger loadMoreShop when the list is scrolled
        // to its end.
        newSearchAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreShop();
            }
        }, recyclerView);
        newSearchAdapter.setLoadMoreView(new MLoadMoreView());
        // Listeners and the load-more view are set before the adapter is attached to the list.
        recyclerView.setAdapter(newSearchAdapter);
    }


    /**
     * 历史记录集合
     */
    private ArrayList<String> historyList;


    /**
     * 初始化历史搜索和热门搜索的数据
     */
    private void initHistoryDatas() {
        //热门搜索
        setHotKeysVisible(mShowHotWords);
        //历史搜索
        String history = SharePreferenceMethodUtils.getSearchHistory();
        // An empty history hides only the history panel; hot words were already handled above.
        if (TextUtils.isEmpty(history)) {
            linearLayoutHistory.setVisibility(View.GONE);
        } else {
            linearLayoutHistory.setVisibility(View.VISIBLE);
            linearLayoutSearchData.setVisibility(View.GONE);
            // Java's split drops trailing empty strings, so a stored "a=b=" gives [a, b]. Empty
            // strings between separators remain as entries.
            String[] split = history.split("=");

            flowLayoutHistory.setMaxLines(Integer.MAX_VALUE);
            flowLayoutHistory.clearViews();
            // Deduplication keeps the first occurrence, then the reverse puts later-stored entries
            // first. For example, "a=b=a" gives [a, b], which is shown as b, a.
            historyList = getHistoryList(split);
            //使历史搜索从最近搜索开始显示
            Collections.reverse(historyList);
            for (String s : historyList) {
                FlowLayoutItem item = new FlowLayoutItem(NewHomeSearchActivity.this);
                item.setItemText(s);
                flowLayoutHistory.addView(item);
            }
            //历史搜索数据的点击事件
            flowLayoutHistory.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    linearLayoutHistory.setVisibility(View.GONE);
                    linearLayoutHotWords.setVisibility(View.GONE);
                    linearLayoutSearchData.setVisibility(View.VISIBLE);
                    // historyList holds the reversed order that is shown, so the tapped position
                    // maps to the chip's text.
                    mKeyWords = historyList.get(position);
                    editTextSearch.setText(mKeyWords);
                    searchShop();
                }
            });

        }
    }

    /**
     * 历史记录去除相同的搜索条目
     *
     * @param split
     * @return
     */
    private ArrayList<String> getHistoryList(String[] split) {
        // LinkedHashSet drops repeats but keeps the first-seen order of the split entries.
        LinkedHashSet<String> linkedHashSet = new LinkedHashSet<>();
        for (int i = 0; i < split.length; i++) {
            linkedHashSet.add(split[i]);
        }
        return new ArrayList<String>(linkedHashSet);
    }

    /**
     * The layout must be set before initView looks up views. Listeners come next, then initData,
     * which may start a search that touches those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newhomesearch);
        initView();
        initListener();
        initData();

    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reloads page 1 with the current keyword, sort and filter.
        searchShop();
    }

    /**
     * Intent extra keys read in initExtras: the initial keyword to search and whether to show the
     * hot-word panel.
     */
    public class Extras {
        public static final String SEARCH_WORDS = "searchWords";
        public static final String SHOW_HOT_WORDS = "showHotWords";
    }
}
