/*
 * Shows the shops of one category in a pull-to-refresh list, with a horizontal strip of
 * subcategories, sort tabs, a filter popup and a search field that opens a separate search screen.
 * onCreate reads the category, location and category list from the Intent, binds the list adapter
 * to dataBeen, then starts three requests: platform activities (setMovable), subcategories
 * (getType) and page 1 of the shops (getGameList). Every change of subcategory, sort, filter or
 * search text goes through getGameList, which resets page to 1 and calls getShopList with the
 * shared state typeId, orderType and filterType. A successful response merges the platform
 * activities into each shop and appends the shops to dataBeen. About 100 ms later, juli fills in
 * each shop's distance and delivery price.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.HomeSearchActivity;
import com.eltalin.baidushenghuo.activity.ShopActivity;
import com.eltalin.baidushenghuo.adapter.ModHomeShopListAdapter;
import com.eltalin.baidushenghuo.adapter.home.ModShopListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.bean.PlatformListBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all query state in fields, so a sort, filter or subcategory change keeps the other
 * criteria when it reloads.
 */
public class ModShopListActivity extends BaseActivity {


    private ListView lv_listview;
    /**
     * Root of the sort popup. showClassPopupWindow assigns it before initClassPopView looks up the
     * option views inside it.
     */
    private View contentView;
    @BindView(R.id.iv_main_right)
    ImageView ivMainRight;
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_comprehensive)
    TextView tvComprehensive;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * The first row of data sits at position 1 in this list, which is why the item click handler
     * subtracts one.
     */
    @BindView(R.id.pull_listview)
    PullToRefreshListView lv_order;


    /**
     * Backs the horizontal subcategory strip; its data is set only when getType succeeds.
     */
    private ModShopListAdapter leleShopAdapter;
    private FlowPopWindow flowPopWindow;
    private PopupWindow sortPopupWindow;

    /**
     * The three sort options built in initView; their ids 1, 4 and 5 are the orderType codes sent
     * by the matching popup options.
     */
    private List<HomeShopTypeBean.DataBean> v1Bean = new ArrayList<HomeShopTypeBean.DataBean>();
    //获取商店
    protected List<ModHomeShopHuodongBean.DataBean> dataBeen = new ArrayList<>();
    protected ModHomeShopListAdapter homeShopListAdapter;
    /**
     * Runs runnableDistinct on the main thread after each successful load, so distances are
     * computed only after the rows exist.
     */
    protected Handler handlerDistinct = new Handler();

    /**
     * Province and city from the Intent; both are sent with every shop list request.
     */
    protected String provence = "";
    protected String city = "";

    /**
     * Intent coordinates used only in the shop list request; juli reads the user's saved
     * coordinates from preferences instead.
     */
    protected String lat;
    protected String lng;
    /**
     * One-based page index. loadMore raises it before requesting, and it is lowered again when a
     * load-more call fails or returns no rows, so the next pull asks for the same page.
     */
    protected int page = 1;
    protected SharePreferenceUtils sharePreferenceUtils;

    /**
     * Sort code sent to the server: "1" by default and from two popup options, "4" and "5" from
     * the others, "3" from the sales tab and "2" from the distance tab.
     */
    String orderType = "1";
    /**
     * Comma-joined ids of the selected filter children, each followed by a comma (for example
     * "3,7,"); empty means no filter.
     */
    String filterType = "";
    /**
     * Decimal string of the current category id. It starts from the Intent and is replaced when a
     * subcategory with an id is tapped.
     */
    private String typeId;
    /**
     * Entry of the Intent list whose id matches typeId; getType copies its image onto the "全部"
     * entry.
     */
    private HomeShopTypeBean.DataBean shopTypeBean = new HomeShopTypeBean.DataBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_list_mod);
        ButterKnife.bind(this);
        SystemBarTintManagerV2.setTranslucentStatus(this);

        sharePreferenceUtils = new SharePreferenceUtils(this);


        // Order matters: initView fills typeId, city, lat, lng and shopTypeBean, which getType and
        // getShopList read, and initData binds the list adapter before any response can arrive.
        initView();
        initData();
        setMovable();
        getType();

        // The field cannot take focus (see initView), so only text set on it from code fires this
        // watcher.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each text change restarts from page 1 with the trimmed text sent as content.
                getGameList();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Flattened activity rules built in setMovable, one row per non-null rule of each activity
     * whose time window includes now.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();


    @Override
    public void initView() {
        //屏蔽输入法在点击EditText时弹出
        etSearch.setCursorVisible(false);
        // With focus disabled, a tap on the field reaches onViewClicked, which opens the search
        // screen instead of the keyboard.
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);

        tvBack.setVisibility(View.VISIBLE);
        tvMainTitle.setText(getIntent().getStringExtra("name"));
        ivMainRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_search));


        try {
            // getLongExtra returns 0 when the extra is absent, so typeId becomes "0" in that case;
            // a Long id of 12 becomes "12".
            typeId = getIntent().getLongExtra("id", 0) + "";
        } catch (Exception e) {
            e.printStackTrace();
            typeId = "";
        }


        // Any of these is null when its extra is absent.
        lat = getIntent().getStringExtra("lat");
        lng = getIntent().getStringExtra("lng");
        city = getIntent().getStringExtra("city");
        provence = getIntent().getStringExtra("provent");

        // Entries are matched by comparing ids as strings; if several match, the last one wins.
        shopTypeList = (List<HomeShopTypeBean.DataBean>) getIntent().getSerializableExtra("list");
        for (int i = 0; i < shopTypeList.size(); i++) {
            if (typeId.equals(shopTypeList.get(i).getId() + "")) {
                shopTypeBean = shopTypeList.get(i);
            }
        }

        leleShopAdapter = new ModShopListAdapter(this);
        LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
        // Horizontal orientation turns the subcategory list into a scrolling strip.
        gridLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(leleShopAdapter);

        leleShopAdapter.setOnItemDetailClickListener(new ModShopListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(HomeShopTypeBean.DataBean detailBean, int position) {
                // The tapped item is highlighted before the null check, so it stays highlighted
                // even when no reload follows.
                leleShopAdapter.setThisPosition(position);
                leleShopAdapter.notifyDataSetChanged();
                if (detailBean == null || detailBean.getId() == null) {
                    return;
                }
                // Only the category changes; sort order, filter and search text are kept, and
                // getGameList restarts at page 1.
                typeId = detailBean.getId() + "";
                getGameList();
            }
        });

        v1Bean.add(new HomeShopTypeBean.DataBean(1L, "综合排序"));
        v1Bean.add(new HomeShopTypeBean.DataBean(4L, "评分最高"));
        v1Bean.add(new HomeShopTypeBean.DataBean(5L, "起送价最低"));
    }


    /**
     * Builds a new full-screen sort popup on every tap; the last constructor argument makes it
     * focusable, so it takes touches until dismissed.
     */
    private void showClassPopupWindow(View v) {
        contentView = LayoutInflater.from(mContext).inflate(
                R.layout.home_shaixuan_pop, null);

        sortPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());

        // The inflated layout fills the screen, so a tap on its background, outside the option
        // rows, dismisses the popup.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });

        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                return false;
                // 这里如果返回true的话，touch事件将被拦截
                // 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
            }
        });

        sortPopupWindow.setBackgroundDrawable(this.getResources().getDrawable(R.color.black_50));

        // Must follow the contentView assignment above, because it looks up the option views
        // inside it.
        initClassPopView();

        // Shown last, after touch handling and background are configured.
        sortPopupWindow.showAsDropDown(v, 0, 0);
        // 设置好参数之后再show
    }

    /**
     * Each option dismisses the popup, resets page to 1, sets its orderType and reloads with the
     * current search text, keeping typeId and filterType.
     */
    private void initClassPopView() {

        TextView tv_zonghe = (TextView) contentView.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = (TextView) contentView.findViewById(R.id.tv_pingfen);
        TextView tv_start = (TextView) contentView.findViewById(R.id.tv_start);
        TextView tv_yunfei = (TextView) contentView.findViewById(R.id.tv_yunfei);


        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "1";
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "4";
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "5";
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
        // This option sends orderType "1", the same code as the first option.
        tv_yunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "1";
                getShopList(false, etSearch.getText().toString().trim());
            }
        });


    }


    @Override
    public void initData() {
        // Shown by the list whenever the adapter has no rows, including while the first page is
        // still loading.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.item_common_empty, null);
        lv_order.setEmptyView(emptyView);
        // The adapter holds dataBeen itself, so rows are changed by editing that list rather than
        // by giving the adapter a new list.
        homeShopListAdapter = new ModHomeShopListAdapter(this, mContext, dataBeen);
        lv_order.setAdapter(homeShopListAdapter);
        lv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, ShopActivity.class);
                // Sends the shop id and the delivery price that juli stored on the row; the price
                // is only set when the saved delivery price type is "3".
                intent.putExtra("shopId", dataBeen.get(position - 1).getId());
                intent.putExtra("distancePrice", dataBeen.get(position - 1).getDistancePrice());
                startActivity(intent);
            }
        });
        // BOTH turns on pull-down (refresh) and pull-up (loadMore), routed by the listener below.
        lv_order.setMode(PullToRefreshBase.Mode.BOTH);
        lv_order.onRefreshComplete();

        lv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMore(refreshView);
            }
        });
    }

    /**
     * Requests the subcategories of typeId. On status 1 it builds the strip as a "全部" entry first,
     * then the server entries, and hands that list to the strip adapter.
     */
    private void getType() {
        ApiHomeActions.getHomeTypeListV1(typeId, city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("homeShopTypes" + responseInfo.result.toString());
                com.eltalin.baidushenghuo.bean.HomeShopTypeBean homeShopTypeBean = new Gson().fromJson(responseInfo.result,
                        com.eltalin.baidushenghuo.bean.HomeShopTypeBean.class);
                if (1 == homeShopTypeBean.getStatus()) {
                    com.eltalin.baidushenghuo.bean.HomeShopTypeBean.DataBean entity = new com.eltalin.baidushenghuo.bean.HomeShopTypeBean.DataBean();
                    entity.setImageUrl(shopTypeBean.getImageUrl());
                    entity.setName("全部");
                    // The "全部" entry carries the parent typeId, so tapping it reloads the whole
                    // category. This parse expects typeId to be a decimal number, as initView
                    // produces.
                    entity.setId(Long.parseLong(typeId));
                    // dataBeanList is appended to and never cleared here, so each call adds
                    // another full set of entries.
                    dataBeanList.add(entity);
                    dataBeanList.addAll(homeShopTypeBean.getData());
                    leleShopAdapter.setData(dataBeanList);
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
        // Runs right after the request is issued, without waiting for it, so the first shop page
        // loads alongside the subcategories.
        getGameList();
    }

    /**
     * Category list passed in the Intent; initView uses it only to find shopTypeBean.
     */
    private List<HomeShopTypeBean.DataBean> shopTypeList = new ArrayList<>();
    private List<HomeShopTypeBean.DataBean> dataBeanList = new ArrayList<>();

    /**
     * All activities from the latest platform response, including null, expired and future ones,
     * which getShopList attaches to every shop.
     */
    private List<PlatformListBean.DataBean> pintaiHDList = new ArrayList<>();
    /**
     * Fetches platform activities for the user's saved coordinates. It keeps the raw list in
     * pintaiHDList, then flattens the current activities into one GameRuleBean per rule and
     * replaces the stored list in SysDBUtils.
     */
    protected void setMovable() {

        // Cleared before the request so a repeated call does not pile up rows from an earlier
        // response.
        gameRuleBeanList.clear();
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动" + responseInfo.result.toString());
                PlatformListBean platformListBean = new Gson().fromJson(responseInfo.result, PlatformListBean.class);
                if (1 == platformListBean.getStatus()) {
                    pintaiHDList.clear();
                    pintaiHDList.addAll(platformListBean.getData());
                    for (int i = 0; i < platformListBean.getData().size(); i++) {
                        if (platformListBean.getData().get(i) == null) {
                            continue;
                        }
                        // Epoch milliseconds; an activity is kept only when startTime <= now <=
                        // endTime, so one that ends at 1000 is dropped at now = 1001.
                        Long currentTime = System.currentTimeMillis();
                        if (platformListBean.getData().get(i).getStartTime() > currentTime ||
                                platformListBean.getData().get(i).getEndTime() < currentTime) {
                            //超过活动或没开始
                            continue;
                        }
                        // The null check in the loop condition makes a null rule list yield no
                        // rows instead of failing.
                        for (int j = 0; platformListBean.getData().get(i).getRuleList() != null && j < platformListBean.getData().get(i).getRuleList().size(); j++) {
                            if (platformListBean.getData().get(i).getRuleList().get(j) == null) {
                                continue;
                            }
                            GameRuleBean bean = new GameRuleBean();
                            bean.sethId(platformListBean.getData().get(i).getId());
                            bean.setBossType(platformListBean.getData().get(i).getBossType());
                            bean.setGameType(platformListBean.getData().get(i).getGameType());

                            bean.setStartTime(platformListBean.getData().get(i).getStartTime());
                            bean.setEndTime(platformListBean.getData().get(i).getEndTime());
                            bean.setCanEnjoyTimes(platformListBean.getData().get(i).getCanEnjoyTimes());
                            bean.setHname(platformListBean.getData().get(i).getName());
                            bean.setHdescs(platformListBean.getData().get(i).getDescs());
                            bean.setHnote(platformListBean.getData().get(i).getNote());

                            bean.setShopId(platformListBean.getData().get(i).getShopId());
                            if (platformListBean.getData().get(i).getRuleList() != null &&
                                    platformListBean.getData().get(i).getRuleList().get(j) != null) {
                                bean.setgId(platformListBean.getData().get(i).getRuleList().get(j).getId());
                                bean.setGname(platformListBean.getData().get(i).getRuleList().get(j).getName());
                                bean.setRang(platformListBean.getData().get(i).getRuleList().get(j).getRang());
                                bean.setAward(platformListBean.getData().get(i).getRuleList().get(j).getAward());
                                bean.setGoodsId(platformListBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                // Goods fields are copied only when goods info and its name are
                                // present; otherwise they stay at their defaults.
                                if (platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null
                                        && platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {

                                    bean.setsId(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                    bean.setSname(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                    bean.setSdescs(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                    bean.setPrice(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                    bean.setOriginalPrice(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                    bean.setImageUrl(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                }
                            }

                            gameRuleBeanList.add(bean);
                        }

                    }
                    // The store is cleared in both branches, so activity rules from an earlier
                    // response never remain when none are current.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                } else {
                    // Any status other than 1 shows the server's error text; pintaiHDList and the
                    // store keep their previous contents.
                    ToastUtil.showToast(mContext, platformListBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });

    }

    @OnClick({R.id.tv_back, R.id.iv_main_right, R.id.tv_comprehensive, R.id.tv_sales_volume, R.id.tv_distance, R.id.tv_screen, R.id.et_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The search field is not focusable (see initView), so a tap lands here and opens the
            // dedicated search screen.
            case R.id.et_search:
                Intent intent = new Intent(this, HomeSearchActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_comprehensive:
                // Only opens the popup; orderType changes when an option inside it is chosen.
                showClassPopupWindow(view);
                tvComprehensive.setTextColor(Color.parseColor("#000000"));
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#707070"));

                break;
            case R.id.tv_sales_volume:
                // Sales sort: code "3", then reload page 1. Each tab turns its own label black and
                // the others gray.
                orderType = "3";
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvSalesVolume.setTextColor(Color.parseColor("#000000"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                getGameList();
                break;
            case R.id.tv_distance:
                // Distance sort: code "2", then reload page 1.
                orderType = "2";
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#000000"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                getGameList();
                break;
            case R.id.tv_screen:
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#000000"));
                // A new filter popup is built on every tap and anchored below the search field.
                flowPopWindow = new FlowPopWindow(this);
                flowPopWindow.showAsDropDown(etSearch);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> selectedBeans) {
                        StringBuilder s = new StringBuilder();
                        // Gathers the ids of selected children across every group, in order. For
                        // example, selected children 3 and 7 give "3,7,".
                        for (FiltrateBean filtrateBean : selectedBeans) {
                            List<FiltrateBean.Children> children = filtrateBean.getChildren();
                            for (int i = 0; i < children.size(); i++) {
                                FiltrateBean.Children children1 = children.get(i);
                                if (children1.isSelected) {
                                    s.append(children1.id + ",");
                                }
                            }
                        }
                        // When nothing is selected, filterType becomes empty, the same as a reset.
                        if (!TextUtils.isEmpty(s.toString())) {
                            filterType = s.toString();
                        } else {
                            filterType = "";
                        }
                        getGameList();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> selectedBeans) {
                        // Reset drops every filter but keeps sort order, category and search text.
                        filterType = "";
                        getGameList();
                    }
                });
                break;
            default:
                break;
        }
    }


    /**
     * 获取店铺列表
     */
    protected void getGameList() {
        // The single entry point for a new query: it starts again at page 1 with the trimmed
        // search text.
        page = 1;
        getShopList(false, etSearch.getText().toString().trim());
    }

    /**
     * Requests one page of 10 shops for the current category, sort, filter and search text. With
     * isLoadMore false the rows are replaced on success; with true they are appended.
     */
    protected void getShopList(Boolean isLoadMore, String content) {
        RequestParams requestParams = new BaseRequestParams().getParams();
        requestParams.addBodyParameter("provence", provence);
        requestParams.addBodyParameter("city", city);
        // The Intent coordinates are formatted to six decimals here; juli later uses the saved
        // coordinates for distance.
        requestParams.addBodyParameter("lng", sysCommon.formatDouble6(lng));
        requestParams.addBodyParameter("lat", sysCommon.formatDouble6(lat));

        requestParams.addBodyParameter("typeId", typeId);
        requestParams.addBodyParameter("searchType", "");
        requestParams.addBodyParameter("content", content);

        requestParams.addBodyParameter("orderType", orderType);
        requestParams.addBodyParameter("filterType", filterType);


        requestParams.addBodyParameter("page", page + "");
        requestParams.addBodyParameter("size", "10");
        // agentId is sent only when a school id has been saved in preferences.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            requestParams.addBodyParameter("agentId", sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }

        ApiHomeActions.getShopList(requestParams, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取不同类型的店铺列表 " + responseInfo.result.toString());
                ModHomeShopHuodongBean homeShopBean = new Gson().fromJson(responseInfo.result, ModHomeShopHuodongBean.class);

                if (1 == homeShopBean.getStatus()) {
                    // Rows are cleared only when a fresh load succeeds, so the old rows stay
                    // visible while the request is in flight (refresh already clears them itself).
                    if (!isLoadMore && dataBeen != null && dataBeen.size() > 0) {
                        dataBeen.clear();
                    }

                    if (homeShopBean.getData() != null && homeShopBean.getData().size() > 0) {
                        ///添加新的游戏数据
                        if (homeShopBean.getData() != null && homeShopBean.getData().size() > 0 && pintaiHDList != null && pintaiHDList.size() > 0) {
                            List<ModHomeShopHuodongBean.DataBean.GameListBean> listBeans = new ArrayList<>();

                            // Each platform activity becomes one GameListBean. The same listBeans
                            // instance is attached to every shop that has no games, and appended
                            // to each shop's own list otherwise. For example, with 2 activities a
                            // shop with 1 game ends with 3, while a shop with none gets the shared
                            // 2-element list.
                            for (int j = 0; j < pintaiHDList.size(); j++) {
                                ModHomeShopHuodongBean.DataBean.GameListBean entiy = new ModHomeShopHuodongBean.DataBean.GameListBean();
                                entiy.setBossType(pintaiHDList.get(j).getBossType());
                                entiy.setCanEnjoyTimes(pintaiHDList.get(j).getCanEnjoyTimes());
                                entiy.setDescs(pintaiHDList.get(j).getDescs());
                                entiy.setEndTime(pintaiHDList.get(j).getEndTime());
                                entiy.setGameType(pintaiHDList.get(j).getGameType());
                                entiy.setId(pintaiHDList.get(j).getId());
                                entiy.setName(pintaiHDList.get(j).getName());
                                entiy.setNote(pintaiHDList.get(j).getNote());
                                entiy.setShopId(pintaiHDList.get(j).getShopId());
                                entiy.setShopUsername(pintaiHDList.get(j).getShopUsername());
                                entiy.setStartTime(pintaiHDList.get(j).getStartTime());
                                entiy.setRuleList(pintaiHDList.get(j).getRuleList());
                                listBeans.add(entiy);
                            }
                            for (int i = 0; i < homeShopBean.getData().size(); i++) {
                                List<ModHomeShopHuodongBean.DataBean.GameListBean> gameListBeans = new ArrayList<>();

                                if (homeShopBean.getData().get(i).getGameList() == null || homeShopBean.getData().get(i).getGameList().size() <= 0) {
                                    homeShopBean.getData().get(i).setGameList(listBeans);
                                } else {
                                    gameListBeans = homeShopBean.getData().get(i).getGameList();
                                    gameListBeans.addAll(listBeans);
                                    homeShopBean.getData().get(i).setGameList(gameListBeans);
                                }
                            }
                        }
                        dataBeen.addAll(homeShopBean.getData());
                    } else {
                        // An empty page during load-more takes page back, so page 3 coming back
                        // empty returns to 2 and the next pull asks for 3 again.
                        if (isLoadMore) {
                            page--;
                            ToastUtil.showToast(ModShopListActivity.this, "没有更多");
                        }
                    }
                } else {
                    if (isLoadMore) {
                        page--;
                    }
                    ToastUtil.showToast(ModShopListActivity.this, homeShopBean.getError());
                }

                // Reached on every successful response, so the list and indicator update even when
                // status is not 1.
                homeShopListAdapter.notifyDataSetChanged();
                finishRefresh();
                // Distances are recomputed for all rows, including those from earlier pages.
                handlerDistinct.postDelayed(runnableDistinct, 100);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure the existing rows stay, the refresh indicator is reset and a
                // load-more page number is taken back.
                if (isLoadMore) {
                    page--;
                }
                homeShopListAdapter.notifyDataSetChanged();
                finishRefresh();
                ToastUtil.showToast(ModShopListActivity.this, "获取列表失败");
            }
        });
    }

    /**
     * Posted by getShopList after a successful load; it only calls juli.
     */
    protected Runnable runnableDistinct = new Runnable() {
        @Override
        public void run() {
            juli();
        }
    };

    /**
     * Created only when no saved user coordinates exist.
     */
    private AMapLocationClient mLocationClient;

    /**
     * Sets each shop's distance from the user and, when the saved delivery price type is "3", its
     * delivery price. The origin is the saved user coordinates; without them, a single
     * high-accuracy location fix is requested and used instead.
     */
    private void juli() {

        // Preferences are read fresh on each run, so a newly chosen location is picked up without
        // restarting the screen.
        sharePreferenceUtils = new SharePreferenceUtils(this);
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");


        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();

        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            for (int i = 0; i < dataBeen.size(); i++) {

                double dataBeenLat = dataBeen.get(i).getLat();
                double dataBeenLng = dataBeen.get(i).getLng();
                NaviLatLng naviLatLng = new NaviLatLng(dataBeenLat, dataBeenLng);
                NaviLatLng naviLatLng2 = new NaviLatLng(JYMathDoubleUtils.str2Double(lat).doubleValue(), JYMathDoubleUtils.str2Double(lng).doubleValue());
                // The distance is rounded by changeDouble1 and stored on the row for the adapter
                // to display.
                double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(naviLatLng, naviLatLng2));
                dataBeen.get(i).setLength(distance);

                if (!TextUtils.isEmpty(shopDeliveryPriceType)) {
                    // 判断是否为智能配送
                    if (shopDeliveryPriceType.equals("3")) {
                        Double distancePrice = Double.valueOf(0);
                        // Outside the included range the price is the fixed cost plus the cost per
                        // unit for each started unit beyond it. For example, with withinDistance
                        // 3, distance 4.2, fixed cost 5 and unit cost 2, the excess is 1.2,
                        // rounded up to 2, giving 5 + 4 = 9.
                        if (dataBeen.get(i).getWithinDistance() != null && distance > dataBeen.get(i).getWithinDistance()) {
                            Double outSideDistance = JYMathDoubleUtils.sub(distance, dataBeen.get(i).getWithinDistance());
                            Double ceil = Math.ceil(outSideDistance);
                            Double mul = JYMathDoubleUtils.mul(ceil, dataBeen.get(i).getOneKmCost());
                            distancePrice = JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(), mul);
                        } else {
                            // Covers a null withinDistance and any distance up to and including
                            // it: only the fixed cost applies.
                            distancePrice = dataBeen.get(i).getFixedCost();
                        }
                        //配送公式 起送范围内固定配送费+超出范围每公里的价格
                        dataBeen.get(i).setDistancePrice(distancePrice);
                    }
                }
            }
            // One refresh after all rows are updated rather than one per row.
            homeShopListAdapter.notifyDataSetChanged();
        } else {
            try {
                mLocationClient = new AMapLocationClient(mContext);
            } catch (Exception e) {
                e.printStackTrace();
            }
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // A single fix is enough, since the fix is used once to compute distances and not
            // tracked afterwards.
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // A null result or a non-zero error code leaves each row's distance and price
                    // at their previous values.
                    if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                        return;
                    }
                    // Same distance and price formula as the saved-coordinates branch above, with
                    // the fresh fix as the origin.
                    for (int i = 0; i < dataBeen.size(); i++) {
                        double dataBeenLat = dataBeen.get(i).getLat();
                        double dataBeenLng = dataBeen.get(i).getLng();
                        NaviLatLng naviLatLng = new NaviLatLng(dataBeenLat, dataBeenLng);
                        NaviLatLng naviLatLng2 = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        double distance = DoubleUtil.changeDouble1(DistributionUtils.getDistance(naviLatLng, naviLatLng2));
                        dataBeen.get(i).setLength(distance);
                        if (!TextUtils.isEmpty(shopDeliveryPriceType)) {
                            // 判断是否为智能配送
                            if (shopDeliveryPriceType.equals("3")) {
                                Double distancePrice = Double.valueOf(0);
                                if (dataBeen.get(i).getWithinDistance() != null && distance > dataBeen.get(i).getWithinDistance()) {
                                    Double outSideDistance = JYMathDoubleUtils.sub(distance, dataBeen.get(i).getWithinDistance());
                                    Double ceil = Math.ceil(outSideDistance);
                                    Double mul = JYMathDoubleUtils.mul(ceil, dataBeen.get(i).getOneKmCost());
                                    distancePrice = JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(), mul);
                                } else {
                                    distancePrice = dataBeen.get(i).getFixedCost();
                                }
                                //配送公式 起送范围内固定配送费+超出范围每公里的价格
                                dataBeen.get(i).setDistancePrice(distancePrice);
                            }
                        }
                    }
                    homeShopListAdapter.notifyDataSetChanged();
                }
            });
            // The fix arrives later through the listener, so juli returns before any row is
            // updated.
            mLocationClient.startLocation();

        }

    }

    /**
     * Load-more applies only when rows exist: page goes up first and getShopList appends the new
     * rows. With an empty list there is nothing to page from, so the indicator is stopped and a
     * message shown.
     */
    private void loadMore(PullToRefreshBase<ListView> refreshView) {
        if (dataBeen.size() > 0) {
            page++;
            getShopList(true, etSearch.getText().toString().trim());
        } else {
            // 默认刷新完成函数
            finishRefresh();
            ToastUtil.showToast(ModShopListActivity.this, "没有更多信息了！！！");
        }
    }

    /**
     * Empties the list at once so stale rows vanish during the pull, then reloads page 1 through
     * getGameList.
     */
    protected void refresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        // 清空已有数据
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
            homeShopListAdapter.notifyDataSetChanged();
        }
        getGameList();
    }

    /**
     * Ends the refresh indicator 100 ms after the call instead of immediately; it is used after
     * every load result and by loadMore when there are no rows.
     */
    protected void finishRefresh() {
        lv_order.postDelayed(new Runnable() {
            @Override
            public void run() {
                lv_order.onRefreshComplete();
            }
        }, 100);
    }
}
