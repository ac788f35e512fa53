/*
 * Lists the shops linked to a red-packet id given in the fragment arguments. The screen has a
 * category strip, sort and filter bars, pull-to-refresh and paged loading. Once the view is bound,
 * afterInitContentView sets up the widgets and style switches, loads the platform activities
 * running now and the category list, and requests the first page. Every request reads the shared
 * typeId, orderType, filterType, page, redId and search text. Each response goes into dataBeen and
 * gets the active activities appended to every shop; juli then fills in distances and delivery
 * prices before setData and initAdapter show the list.
 */
package com.eltalin.o2o.fragment.shop;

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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.home.ModShopListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.BaseRequestParams;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.adapter.BannerPreferredAdapter;
import com.eltalin.o2o.adapter.BigImgShopMoreListAdapter;
import com.eltalin.o2o.adapter.HomeShopListAutoAdapter;
import com.eltalin.o2o.adapter.ShopMoreListAdapter;
import com.eltalin.o2o.adapter.UbuyNewShopListAdapter;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.utils.HomeSearchUtils;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.OperatingSubmitUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 红包关联商家列表页面
 */
public class RedPackShopListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, PagerGridLayoutManager.PageListener {

    /**
     * Keys for the fragment's argument Bundle. initExtras reads the style, title flag, id, type
     * image URL, enter type, name and red-pack id keys. Location and city come from preferences,
     * not from these keys.
     */
    public class EXTRA_CODE {
        public static final String SR_SHOP_TYPE_LIST = "typeList";
        public static final String S_LNG = "lng";
        public static final String S_LAT = "lat";
        public static final String S_PROVINCE = "province";
        public static final String S_CITY = "city";
        public static final String S_NAME = "name";
        public static final String S_TYPE_IMAGE_URL = "typeImageUrl";
        public static final String S_ENTER_TYPE = "enterType";
        public static final String S_STYLE = "style";
        public static final String S_HASTITLE = "hastitle";
        public static final String L_ID = "id";
        public static final String RED_ID = "RedId";//列表关联ID

    }

    /**
     * Bound by ButterKnife in onCreateView against the inflated root, so these fields are set only
     * after that call.
     */
    @BindView(R.id.tv_main_title)
    TextView tvMainTitle;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    @BindView(R.id.tv_comprehensive)
    TextView tvComprehensive;
    @BindView(R.id.tv_sales_volume)
    TextView tvSalesVolume;
    @BindView(R.id.ll_filterubuy_filter)
    LinearLayout llFilterubuyFilter;
    @BindView(R.id.tv_screen)
    TextView tvScreen;
    @BindView(R.id.tv_peisong_ubuy)
    TextView tvPeisongUbuy;
    @BindView(R.id.tv_xiaoliang_ubuy)
    TextView tvXiaoliangUbuy;
    @BindView(R.id.ll_filterubuy)
    LinearLayout llFilterubuy;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_main_right)
    ImageView ivMainRight;
    @BindView(R.id.layout_head)
    RelativeLayout layoutHead;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_filterold)
    LinearLayout llFilterold;
    /**
     * The main shop list. initAdapter shows it or rlEmpty after each result, so exactly one of the
     * two is visible.
     */
    @BindView(R.id.pull_listview)
    RecyclerView lv_order;
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    /**
     * Pulling down calls onRefresh. stopRefresh in the request callbacks clears the spinner when
     * the answer or the failure arrives.
     */
    @BindView(R.id.swl_refresh)
    SwipeRefreshLayout swlRefresh;
    @BindView(R.id.img_ubuysearch)
    ImageView imgUbuysearch;
    @BindView(R.id.tv_ubuytitle)
    TextView tvUbuytitle;
    @BindView(R.id.fl_ubuystyle)
    FrameLayout flUbuystyle;
    @BindView(R.id.ll_shaixuan)
    LinearLayout ll_shaixuan;
    @BindView(R.id.tv_filterubuy_filter)
    TextView tvFilterubuyFilter;
    /**
     * Adapter for the category strip. getType fills it with an "All" entry followed by the
     * server's categories, and its item click changes typeId and reloads.
     */
    private ModShopListAdapter leleShopAdapter;
    /**
     * Picks the shop row adapter in initAdapter. It is 14 when arguments exist without S_STYLE. It
     * stays null when there are no arguments at all, and initAdapter then falls back to the
     * sysCommon flags.
     */
    private Integer shopListStyle;
    private TextView tvMeituantitle;
    private EgglaHomeCenterBannerView shoplistBanner;
    /**
     * Category id sent with every shop request. It stays "-1" when there are no arguments and
     * becomes "0" when the arguments lack L_ID; getShopList sends "0" as an empty string. getType
     * parses it with Long.parseLong to give the "All" entry its id.
     */
    private String typeId = "-1";
    /**
     * Three fixed sort choices whose ids 1, 4 and 5 are the same orderType values that the sort
     * popup sets.
     */
    private List<HomeShopTypeBean.DataBean> v1Bean = new ArrayList<>();
    /**
     * Contents of the category strip, cleared and rebuilt on each successful getType response.
     */
    private List<HomeShopTypeBean.DataBean> dataBeanList = new ArrayList<>();
    /**
     * Created on the first non-empty result and reused after that. Load-more requests start only
     * from this adapter's listener, so the isLoad branches of getShopList can call it.
     */
    private BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> homeShopListAdapter;
    /**
     * Shops gathered across pages. A successful page-one response clears it before appending. juli
     * and setData read it, and setData hands the adapter a new list of its non-null entries rather
     * than this list itself.
     */
    private List<ShopListBeanV2.DataBean> dataBeen = new ArrayList<>();
    private SharePreferenceUtils sharePreferenceUtils;
    private String lng;
    private String lat;
    private FlowPopWindow flowPopWindow;
    /**
     * One-shot location client. juli creates it only when no coordinates are stored, replaces it
     * on each such call, and onDestroyView destroys it.
     */
    private AMapLocationClient mLocationClient;
    private Handler handlerDistinct = new Handler();
    /**
     * Reruns juli whenever it is posted to handlerDistinct.
     */
    private Runnable runnableDistinct = new Runnable() {
        @Override
        public void run() {
            juli();
        }
    };
    /**
     * city and provence are read from preferences once in initExtras and passed to setMovable and
     * getType.
     */
    private String city = "";//城市
    private String provence = "";//省
    /**
     * One-based page number. Every non-load request resets it to 1, and loadMore raises it by one
     * only when shops are already shown.
     */
    private int page = 1;
    /**
     * Sort key sent as orderType: 1 overall, 2 distance, 3 sales, 4 score, and 5 for the
     * lowest-delivery-price choice in the sort popup.
     */
    String orderType = "1";
    private View contentView;
    private PopupWindow sortPopupWindow;
    /**
     * Holds a trailing comma when set by the filter popup; for example, selected ids 3 and 7 give
     * "3,7,".
     */
    String filterType = "";//筛选项ID，逗号分隔
    /**
     * Rules of the active platform activities, flattened one per entry by setMovable and saved to
     * the SysDBUtils cache.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();//本地平台数据集合
    /**
     * Active platform activities that getShopList appends to every shop's game list in each
     * successful response.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();//平台活动数据集合
    private String redId;//  列表关联ID
    /**
     * Payload of the last shop-click record that was built and submitted.
     */
    private String jsonInfo = "";

    private com.eltalin.o2o.data.OPERATING_DATA operatingUtils = null;
    private OperatingSubmitUtils submitUtils = null;

    private String title;
    private String enterType = "";
    private String typeImageUrl = "";
    /**
     * False hides the header, sizes the status-bar spacer, and lets initStyle show the alternate
     * title bar.
     */
    private boolean hasTitle = true;
    /**
     * Root view kept so views that ButterKnife does not bind can be found with findViewById.
     */
    private View mView;

    /**
     * Reads the arguments first so that hasTitle, typeId and the others are ready before any
     * setup. The isRegistered check keeps EventBus from registering this fragment twice when the
     * view is created again. onDestroy unregisters it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initExtras();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mView = inflater.inflate(R.layout.activity_redpack_shop_list, container, false);
        ButterKnife.bind(this, mView);
        return mView;
    }

    /**
     * Setup runs here, after onCreateView has bound the views, so the ButterKnife fields are
     * non-null.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        afterInitContentView();
    }

    /**
     * The order of setup matters. sharePreferenceUtils must exist before getType, because getType
     * immediately calls getShopList, which reads it. initView must run before getType, because
     * getType's callback writes into leleShopAdapter, which initView creates.
     */
    private void afterInitContentView() {
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        submitUtils = new OperatingSubmitUtils();
        initView();
        initStyle();
        setMovable();
        getType();
        // Each change to the search text reloads page one with the trimmed text, using the current
        // sort and filter.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getGameList();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        swlRefresh.setOnRefreshListener(this);
    }

    /**
     * Fetches style setting (4, 27). When the value id is 88 and the header is hidden, it shows
     * flUbuystyle and hides the search field and tvMeituantitle. It hides flUbuystyle for any
     * other value, a null value, or a visible header. On failure it leaves the layout's visibility
     * as it is.
     */
    private void initStyle() {
        StyleUtils.getStyleSetting(4, 27, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                if (bean.getStyleValueId() != null) {
                    // Subtracting 88 makes case 0 match only a value id of 88. Every other value
                    // goes to default.
                    switch (bean.getStyleValueId() - 88) {
                        case 0:
                            if (!hasTitle) {
                                flUbuystyle.setVisibility(View.VISIBLE);
                                etSearch.setVisibility(View.GONE);
                                if (tvMeituantitle != null) {
                                    tvMeituantitle.setVisibility(View.GONE);
                                }
                            } else {
                                flUbuystyle.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            flUbuystyle.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    flUbuystyle.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFiled(boolean isNoInternet) {

            }
        });
    }

    /**
     * Reads the arguments with defaults. If getArguments returns null, every field keeps its
     * declared value: typeId "-1", hasTitle true, shopListStyle and redId null.
     */
    private void initExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            shopListStyle = bundle.getInt(EXTRA_CODE.S_STYLE, 14);
            hasTitle = bundle.getBoolean(EXTRA_CODE.S_HASTITLE, true);
            try {
                // getLong defaults to 0, so a missing id becomes "0", which getShopList sends as
                // an empty typeId. If the read throws, typeId falls back to "-1".
                typeId = bundle.getLong(EXTRA_CODE.L_ID, 0) + "";
            } catch (Exception e) {
                e.printStackTrace();
                typeId = "-1";
            }
            typeImageUrl = bundle.getString(EXTRA_CODE.S_TYPE_IMAGE_URL);
            enterType = bundle.getString(EXTRA_CODE.S_ENTER_TYPE);
            title = bundle.getString(EXTRA_CODE.S_NAME);
            redId = bundle.getString(EXTRA_CODE.RED_ID);
        }
        // Snapshot of the chosen location at creation, used by setMovable and getType. getShopList
        // reads these preferences again on each request, so it sees later changes.
        lat = SharePreferenceMethodUtils.getUserSelectedLat();
        lng = SharePreferenceMethodUtils.getUserSelectedLng();
        city = SharePreferenceMethodUtils.getUserSelectCity("");
        provence = SharePreferenceMethodUtils.getUserSelectProvince();
    }

    /**
     * The banner is looked up with findViewById and may be absent from the layout, so it is used
     * only when found.
     */
    private void initShopListBanner() {
        if (shoplistBanner != null) {
            shoplistBanner.initShopListBanner(typeId);
        }
    }

    /**
     * Builds the header, search field, category strip and filter bar. It starts no shop request
     * itself.
     */
    private void initView() {

        layoutHead.setBackgroundColor(Color.WHITE);
        // Without a title the header is removed, and the base class helper gives the status-bar
        // spacer its height.
        if (!hasTitle) {
            layoutHead.setVisibility(View.GONE);
            vStatusbar = mView.findViewById(R.id.v_statusbar);
            addStatusBarHeight2StatusView();
        }
        tvMeituantitle = (TextView) mView.findViewById(R.id.tv_meituantitle);
        shoplistBanner = (EgglaHomeCenterBannerView) mView.findViewById(R.id.shoplist_banner);
        // With focus off, a tap on the field reaches onViewClicked, which opens the search screen
        // instead of a keyboard.
        etSearch.setCursorVisible(false);
        etSearch.setFocusable(false);
        etSearch.setFocusableInTouchMode(false);
        tvMainTitle.setText(title);
        // The alternate title is optional in the layout, and it is hidden when no title was
        // passed.
        if (tvMeituantitle != null) {
            if (ValidateUtil.isNull(title)) {
                tvMeituantitle.setVisibility(View.GONE);
            } else {
                tvMeituantitle.setText(title);
            }
        }
        ivMainRight.setImageDrawable(getResources().getDrawable(R.drawable.icon_nav_search));
        leleShopAdapter = new ModShopListAdapter(getContext());
        // The preference value "1" lays the categories out as paged grids built with (2, 5, 1) and
        // snapped a page at a time. Any other value gives one horizontal row. The page callbacks
        // come to this fragment but do nothing.
        String isIndustryShopListShowTwoLine = SharePreferenceMethodUtils.getIsIndustryShopListShowTwoLine();
        if (ValidateUtil.isNotNull(isIndustryShopListShowTwoLine) && isIndustryShopListShowTwoLine.equals("1")) {
            PagerGridSnapHelper pageGridSnapHelper = new PagerGridSnapHelper();
            pageGridSnapHelper.attachToRecyclerView(recyclerView);
            PagerGridLayoutManager layoutmanager = new PagerGridLayoutManager(2, 5, 1);
            layoutmanager.setPageListener(this);
            recyclerView.setLayoutManager(layoutmanager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        recyclerView.setAdapter(leleShopAdapter);
        initShopListBanner();
        // A category tap moves the highlight at once. Only an entry with a non-null id changes
        // typeId and reloads page one; otherwise just the highlight moves.
        leleShopAdapter.setOnItemDetailClickListener(new ModShopListAdapter.onItemDetailClickListener() {
            @Override
            public void detailOnClick(HomeShopTypeBean.DataBean dataBean, int position) {
                leleShopAdapter.setThisPosition(position);
                leleShopAdapter.notifyDataSetChanged();
                if (dataBean != null && dataBean.getId() != null) {
                    typeId = dataBean.getId() + "";
                    getGameList();
                }

            }
        });
        // Sort options with ids 1, 4 and 5 and their labels.
        v1Bean.add(new HomeShopTypeBean.DataBean(1L, "综合排序"));
        v1Bean.add(new HomeShopTypeBean.DataBean(4L, "评分最高"));
        v1Bean.add(new HomeShopTypeBean.DataBean(5L, "起送价最低"));


        // Style setting (8, 26) picks the filter bar. The value 85 shows the llFilterubuy bar on a
        // white strip. The value 84, any other value, a null value and a failed request all show
        // the llFilterold bar.
        StyleUtils.getStyleSetting(8, 26, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean bean) {
                Integer styleValueId = bean.getStyleValueId();
                switch (styleValueId == null ? 0 : styleValueId) {
                    case 84:
                        llFilterold.setVisibility(View.VISIBLE);
                        llFilterubuy.setVisibility(View.GONE);
                        break;
                    case 85:
                        llFilterubuy.setVisibility(View.VISIBLE);
                        llFilterold.setVisibility(View.GONE);
                        ll_shaixuan.setBackgroundColor(Color.WHITE);
                        break;
                    default:
                        llFilterold.setVisibility(View.VISIBLE);
                        llFilterubuy.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onFiled(boolean isNoInternet) {
                llFilterold.setVisibility(View.VISIBLE);
                llFilterubuy.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 专属活动列表
     */
    private void setMovable() {
        // Clears the rule list before the request. On status 1 it rebuilds pintaiHDList and
        // gameRuleBeanList from the activities running now. It then replaces the SysDBUtils cache
        // with the rules, or only clears the cache when there are none. Any other status shows the
        // server error. A network failure is ignored, so both lists stay empty and no shop gets
        // platform activities.
        gameRuleBeanList.clear();
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动" + responseInfo.result.toString());
                Gson gson = new Gson();
                PlatformListBeanV2 platformListBean = gson.fromJson(responseInfo.result, PlatformListBeanV2.class);
                int status = platformListBean.getStatus();
                if (1 == status) {
                    //平台活动数据集合
                    pintaiHDList.clear();
                    // Keeps an activity only when startTime is at most now and endTime is at least
                    // now. For example, with start 1000 and end 2000, it is kept at now 1500 and
                    // dropped at now 2500. Null entries are skipped.
                    for (int i = 0; i < platformListBean.getData().size(); i++) {
                        if (platformListBean.getData().get(i) != null) {
                            Long nowTime = System.currentTimeMillis();//当前时间毫秒数
                            if (platformListBean.getData().get(i).getStartTime() <= nowTime && platformListBean.getData().get(i).getEndTime() >= nowTime) {
                                pintaiHDList.add(platformListBean.getData().get(i));
                                // The rule list is checked for null on each pass. An active
                                // activity with no rules still goes into pintaiHDList but adds no
                                // GameRuleBean.
                                for (int j = 0; platformListBean.getData().get(i).getRuleList() != null && j < platformListBean.getData().get(i).getRuleList().size(); j++) {
                                    if (platformListBean.getData().get(i).getRuleList().get(j) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(platformListBean.getData().get(i).getId());
                                        gameRuleBean.setBossType(platformListBean.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(platformListBean.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(platformListBean.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(platformListBean.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(platformListBean.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(platformListBean.getData().get(i).getName());
                                        gameRuleBean.setHdescs(platformListBean.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(platformListBean.getData().get(i).getNote());
                                        gameRuleBean.setShopId(platformListBean.getData().get(i).getShopId());
                                        // For boss type 3, the agent ids are joined with a
                                        // trailing comma; agents 5 and 9 give "5,9,". The full
                                        // agent list is copied as well.
                                        if (platformListBean.getData().get(i).getBossType() == 3) {
                                            String agentIds = "";
                                            for (int k = 0; k < platformListBean.getData().get(i).getAgentList().size(); k++) {
                                                agentIds = agentIds + platformListBean.getData().get(i).getAgentList().get(k).getAgentId() + ",";
                                            }
                                            gameRuleBean.setAgentList(platformListBean.getData().get(i).getAgentList());
                                            gameRuleBean.setAgentIds(agentIds);
                                        }
                                        if (platformListBean.getData().get(i).getRuleList() != null && platformListBean.getData().get(i).getRuleList().get(j) != null) {//规则
                                            gameRuleBean.setgId(platformListBean.getData().get(i).getRuleList().get(j).getId());
                                            gameRuleBean.setGname(platformListBean.getData().get(i).getRuleList().get(j).getName());
                                            gameRuleBean.setRang(platformListBean.getData().get(i).getRuleList().get(j).getRang());
                                            gameRuleBean.setAward(platformListBean.getData().get(i).getRuleList().get(j).getAward());
                                            gameRuleBean.setGoodsId(platformListBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                            // Goods fields are copied only when the goods info and
                                            // its name are present. Otherwise those fields of the
                                            // GameRuleBean stay unset.
                                            if (platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null) { // 商品
                                                if (platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                    gameRuleBean.setsId(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                    gameRuleBean.setSname(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                    gameRuleBean.setSdescs(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                    gameRuleBean.setPrice(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                    gameRuleBean.setOriginalPrice(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                    gameRuleBean.setImageUrl(platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                                }
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // The cache is cleared first in both branches, so it always matches the list
                    // just built.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {//专属活动数据为0  清空本地缓存
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                } else {
                    // The error text is shown only when the server sent one; otherwise a non-1
                    // status passes silently.
                    if (platformListBean.getError() != null) {
                        ToastUtil.showToast(getContext(), platformListBean.getError());
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * Handles every click bound by ButterKnife. For the sort buttons it darkens the chosen label
     * and greys the others, marks the matching label as selected, sets orderType and reloads page
     * one.
     */
    @OnClick({R.id.img_back, R.id.tv_back, R.id.tv_sales_volume, R.id.tv_distance, R.id.tv_peisong_ubuy, R.id.tv_xiaoliang_ubuy, R.id.tv_screen, R.id.tv_comprehensive, R.id.img_ubuysearch, R.id.et_search, R.id.ll_filterubuy_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_ubuysearch:
            case R.id.et_search:
                // Opens the search screen with no preset arguments. The search icon and the
                // non-focusable search field both lead here.
                HomeSearchUtils.gotoSearch(getContext(), null, null, null);
                break;
            case R.id.img_back://返回
                getActivity().finish();
                break;
            case R.id.tv_back://返回
                getActivity().finish();
                break;
            case R.id.tv_sales_volume://销售最高
            case R.id.tv_xiaoliang_ubuy://销售最高
                // Sales order. The old and the alternate sales buttons share this case so both
                // bars behave the same.
                orderType = "3";
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvSalesVolume.setTextColor(Color.parseColor("#000000"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                tvXiaoliangUbuy.setSelected(true);
                tvPeisongUbuy.setSelected(false);
                getGameList();
                break;
            case R.id.tv_distance://距离最近
            case R.id.tv_peisong_ubuy://距离最近
                // Distance order, shared by both bars in the same way.
                orderType = "2";
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#000000"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                tvPeisongUbuy.setSelected(true);
                tvXiaoliangUbuy.setSelected(false);
                getGameList();
                break;

            case R.id.tv_screen://筛选
                tvComprehensive.setTextColor(Color.parseColor("#707070"));
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#000000"));

                // A new FlowPopWindow is built on each tap, so any selection not confirmed in an
                // earlier popup is lost. Confirming changes only filterType, never orderType.
                flowPopWindow = new FlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(ll_shaixuan);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> allLabel) {
                        // Joins the ids of every selected child across all groups. For example,
                        // ids 3 and 7 give "3,7,", and no selection gives "".
                        StringBuilder stringBuilder = new StringBuilder();
                        for (FiltrateBean labelBean : allLabel) {
                            List<FiltrateBean.Children> labelList = labelBean.getChildren();
                            for (int i = 0; i < labelList.size(); i++) {
                                FiltrateBean.Children bean = labelList.get(i);
                                if (bean.isSelected) {
                                    stringBuilder.append(bean.id + ",");
                                }
                            }

                        }
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            filterType = stringBuilder.toString();
                        } else {
                            filterType = "";
                        }
                        getGameList();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> allLabel) {
                        // Reset drops every filter and reloads page one.
                        filterType = "";
                        getGameList();
                    }
                });
                break;
            case R.id.tv_comprehensive://综合排序
            case R.id.ll_filterubuy_filter://筛选
                // Opens the sort popup. orderType changes only when an option inside the popup is
                // tapped, not when it opens.
                showClassPopupWindow(ll_shaixuan);
                tvComprehensive.setTextColor(Color.parseColor("#000000"));
                tvSalesVolume.setTextColor(Color.parseColor("#707070"));
                tvDistance.setTextColor(Color.parseColor("#707070"));
                tvScreen.setTextColor(Color.parseColor("#707070"));
                break;
        }

    }

    /**
     * 按当前搜索内容刷新商家列表
     */
    private void getGameList() {

        // Always loads page one with the trimmed search text and the current typeId, orderType and
        // filterType.
        getShopList(false, etSearch.getText().toString().trim());
    }

    /**
     * 获取商家列表
     */
    private void getShopList(Boolean isLoad, String content) {
        // A non-load request resets page to 1. Load-more keeps the page that loadMore has already
        // raised.
        if (!isLoad)
            page = 1;

        // Location, city and province come fresh from preferences here, not from the fields read
        // in initExtras.
        String userSelectCity = SharePreferenceMethodUtils.getUserSelectCity("");
        String userProvince = SharePreferenceMethodUtils.getUserSelectProvince();
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        RequestParams params = new BaseRequestParams().getParams();
        params.addBodyParameter("provence", userProvince);
        params.addBodyParameter("city", userSelectCity);
        params.addBodyParameter("lng", userSelectedLng);
        params.addBodyParameter("lat", userSelectedLat);
        // "0" means no category and is sent as empty. Any other id, "-1" included, is sent as it
        // is.
        params.addBodyParameter("typeId", typeId.equals("0") ? "" : typeId);
        params.addBodyParameter("searchType", "");
        params.addBodyParameter("content", content);

        params.addBodyParameter("orderType", orderType);//'1综合排序，2距离，3销量，4评分'

        params.addBodyParameter("filterType", filterType);
        // Pages hold 10 shops. The page number is the only thing that tells a load-more request
        // from page one.
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("size", "10");//展示条数
        params.addBodyParameter("redId", redId);//列表关联ID
        // agentId is added only when a value is stored under that preference key.
        if (!TextUtils.isEmpty(sharePreferenceUtils.getString("userSelectedschoolId", ""))) {
            params.addBodyParameter("agentId", sharePreferenceUtils.getString("userSelectedschoolId", ""));
        }
        ApiHomeActions.getRedShopList(params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Every successful answer stops the refresh spinner first, whatever its
                        // status.
                        stopRefresh();
                        DebugUtils.print("获取不同类型的店铺列表 " + responseInfo.result.toString());
                        Gson gson = new Gson();
                        ShopListBeanV2 shopListBean = gson.fromJson(responseInfo.result, ShopListBeanV2.class);
                        int status = shopListBean.getStatus();
                        if (1 == status) {
                            // A page-one answer with status 1 clears the old shops, so the new
                            // page replaces them instead of being appended.
                            if (!isLoad) {
                                if (dataBeen != null && dataBeen.size() > 0) {
                                    dataBeen.clear();
                                }
                            }
                            // No data: a load-more request ends paging with loadMoreEnd, while a
                            // page-one request shows the empty view through initAdapter.
                            if (shopListBean.getData() == null || shopListBean.getData().size() <= 0) {
                                if (isLoad) {
                                    homeShopListAdapter.loadMoreEnd();
                                } else {
                                    dataBeen.clear();
                                    initAdapter(dataBeen);
                                }

                            } else {
                                if (shopListBean.getData() != null && shopListBean.getData().size() > 0) {
                                    // 专属活动拼接店铺数据赋值
                                    if (pintaiHDList != null && pintaiHDList.size() > 0) {
                                        List<ShopListBeanV2.DataBean.GameListBean> gameListBeans = new ArrayList<>();
                                        for (int j = 0; j < pintaiHDList.size(); j++) {
                                            ShopListBeanV2.DataBean.GameListBean listBean = new ShopListBeanV2.DataBean.GameListBean();
                                            listBean.setBossType(pintaiHDList.get(j).getBossType());
                                            listBean.setCanEnjoyTimes(pintaiHDList.get(j).getCanEnjoyTimes());
                                            listBean.setDescs(pintaiHDList.get(j).getDescs());
                                            listBean.setEndTime(pintaiHDList.get(j).getEndTime());
                                            listBean.setGameType(pintaiHDList.get(j).getGameType());
                                            listBean.setId(pintaiHDList.get(j).getId());
                                            listBean.setName(pintaiHDList.get(j).getName());
                                            listBean.setNote(pintaiHDList.get(j).getNote());
                                            listBean.setShopId(pintaiHDList.get(j).getShopId());
                                            listBean.setShopUsername(pintaiHDList.get(j).getShopUsername());
                                            listBean.setStartTime(pintaiHDList.get(j).getStartTime());
                                            listBean.setRuleList(pintaiHDList.get(j).getRuleList());
                                            gameListBeans.add(listBean);
                                        }
                                        for (int i = 0; i < shopListBean.getData().size(); i++) {
                                            if (shopListBean.getData().get(i).getGameList() != null && shopListBean.getData().get(i).getGameList().size() > 0) {
                                                List<ShopListBeanV2.DataBean.GameListBean> list = new ArrayList<>();
                                                list=shopListBean.getData().get(i).getGameList();
                                                list.addAll(gameListBeans);
                                                shopListBean.getData().get(i).setGameList(list);
                                            } else {
                                                shopListBean.getData().get(i).setGameList(gameListBeans);
                                            }
                                        }
                                    }
                                    // juli recomputes distances for every shop in dataBeen, not
                                    // just the new page, and then calls setData. loadMoreComplete
                                    // follows only for load-more requests.
                                    dataBeen.addAll(shopListBean.getData());
                                    juli();
                                    if(isLoad){
                                        homeShopListAdapter.loadMoreComplete();
                                    }
                                }
                            }
                        } else {
                            // A non-1 status shows the server error if there is one. It then
                            // either fails the load-more footer so it can be retried, or stops the
                            // refresh spinner.
                            if (shopListBean.getError() != null) {
                                ToastUtil.showToast(getContext(), shopListBean.getError());
                            }
                            if (isLoad) {
                                homeShopListAdapter.loadMoreFail();
                            } else {
                                stopRefresh();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        if (isLoad) {
                            homeShopListAdapter.loadMoreFail();
                        } else {
                            stopRefresh();
                        }
                        NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
                    }
                });
    }

    /**
     * Null-checked because it is called from request callbacks.
     */
    private void stopRefresh() {
        if (swlRefresh != null && swlRefresh.isRefreshing()) {
            swlRefresh.setRefreshing(false);
        }
    }

    /**
     * Sets the distance of every shop in dataBeen, using the stored coordinates or, when none are
     * stored, a one-shot location fix. It then passes dataBeen to setData. The delivery price is
     * set only when the preference's delivery price type is "3".
     */
    private void juli() {
        // Recreated from the current context because this method also runs from callbacks and the
        // runnable.
        sharePreferenceUtils = new SharePreferenceUtils(getContext());
        String userSelectedLatitude = sharePreferenceUtils.getString("userSelectedLat", "");
        String userSelectedLongitude = sharePreferenceUtils.getString("userSelectedLng", "");
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (!TextUtils.isEmpty(userSelectedLatitude) && !TextUtils.isEmpty(userSelectedLongitude)) {
            for (int i = 0; i < dataBeen.size(); i++) {
                double latitude = dataBeen.get(i).getLat();
                double longitude = dataBeen.get(i).getLng();
                NaviLatLng shopNavi = new NaviLatLng(latitude, longitude);
                NaviLatLng userNavi = new NaviLatLng(JYMathDoubleUtils.str2Double(userSelectedLatitude), JYMathDoubleUtils.str2Double(userSelectedLongitude));
                // The raw result of DistributionUtils.getDistance goes through
                // DoubleUtil.changeDouble1. The converted value is stored as the length and also
                // drives the price below.
                float m = DistributionUtils.getDistance(shopNavi, userNavi);
                double distance = DoubleUtil.changeDouble1(m);
                dataBeen.get(i).setLength(distance);
                // Price rule: the fixed cost, plus the per-km cost times the rounded-up distance
                // beyond withinDistance. For example, distance 3.4, withinDistance 2, fixedCost 5
                // and oneKmCost 1.5 give ceil(1.4) = 2, so 5 + 3 = 8. A null withinDistance or a
                // shorter trip gives just the fixed cost.
                if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                    Double distancePrice = 0.0;
                    if (dataBeen.get(i).getWithinDistance() != null && distance > dataBeen.get(i).getWithinDistance()) {
                        Double dis = Math.ceil(JYMathDoubleUtils.sub(distance, dataBeen.get(i).getWithinDistance()));
                        distancePrice = JYMathDoubleUtils.add(dataBeen.get(i).getFixedCost(), JYMathDoubleUtils.mul(dis, dataBeen.get(i).getOneKmCost()));
                    } else {
                        distancePrice = dataBeen.get(i).getFixedCost();
                    }
                    dataBeen.get(i).setDistancePrice(distancePrice);
                }
            }
            setData(dataBeen);
        } else {
            // Any earlier client is destroyed before a new one is built. If construction throws,
            // the list is shown without new distances.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
            try {
                mLocationClient = new AMapLocationClient(getContext());
            } catch (Exception e) {
                e.printStackTrace();
                setData(dataBeen);
                return;
            }
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // One high-accuracy fix, after which the client stops reporting.
            mLocationOption.setOnceLocation(true);
            mLocationClient.setLocationOption(mLocationOption);
            //设置定位监听
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override public void onLocationChanged(AMapLocation aMapLocation) {
                    // A null fix or a non-zero error code shows the list with whatever distances
                    // it already has.
                    if (aMapLocation == null || aMapLocation.getErrorCode() != 0) {
                        setData(dataBeen);
                        return;
                    }
                    // Same calculation as the stored-coordinate branch, using the fix. The fix is
                    // not saved to preferences, so the next call to juli locates again.
                    for (int j = 0; j < dataBeen.size(); j++) {
                        double latitude = dataBeen.get(j).getLat();
                        double longitude = dataBeen.get(j).getLng();
                        NaviLatLng shopNavi = new NaviLatLng(latitude, longitude);
                        NaviLatLng userNavi = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        float m = DistributionUtils.getDistance(shopNavi, userNavi);
                        double distance = DoubleUtil.changeDouble1(m);
                        dataBeen.get(j).setLength(distance);
                        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                            Double distancePrice = 0.0;
                            if (dataBeen.get(j).getWithinDistance() != null && distance > dataBeen.get(j).getWithinDistance()) {
                                Double dis = Math.ceil(JYMathDoubleUtils.sub(distance, dataBeen.get(j).getWithinDistance()));
                                distancePrice = JYMathDoubleUtils.add(dataBeen.get(j).getFixedCost(), JYMathDoubleUtils.mul(dis, dataBeen.get(j).getOneKmCost()));
                            } else {
                                distancePrice = dataBeen.get(j).getFixedCost();
                            }
                            dataBeen.get(j).setDistancePrice(distancePrice);
                        }
                    }

                    setData(dataBeen);
                }
            });
            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * Builds a new list of the non-null shops, rounds positive scores, fills showGameList where it
     * is missing, and hands the list to initAdapter. When ValidateUtil.isAbsList rejects the
     * input, initAdapter is not called and the screen keeps its previous state.
     */
    public void setData(List<ShopListBeanV2.DataBean> dataBeans) {
        List<ShopListBeanV2.DataBean> list = new ArrayList<>();
        if (ValidateUtil.isAbsList(dataBeans)) {
            for (int i = 0; i < dataBeans.size(); i++) {
                ShopListBeanV2.DataBean dataBean = dataBeans.get(i);
                if (dataBean != null) {
                    // Positive scores are rounded with JYMathDoubleUtils.round to one place. Null
                    // and zero scores stay as they are.
                    if (dataBean.getScore() != null && dataBean.getScore() > 0) {
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }
                    // An existing showGameList is kept. Otherwise the non-empty rule names of
                    // every game are gathered in order, so rules "x" and "y" in one game and "z"
                    // in the next give ["x","y","z"]. Null games, null rules and empty names are
                    // skipped.
                    if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = dataBeans.get(i).getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            List<String> showGameList = new ArrayList<>();
                            for (int j = 0; j < gameList.size(); j++) {
                                if (gameList.get(j) != null) {
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleList)) {
                                        for (int k = 0; k < ruleList.size(); k++) {
                                            if (ruleList.get(k) != null) {
                                                String name = ruleList.get(k).getName();
                                                if (!ValidateUtil.isNull(name)) {
                                                    showGameList.add(name);
                                                }
                                            }
                                        }
                                        dataBean.setShowGameList(showGameList);
                                    }
                                }
                            }
                        }
                    }
                    list.add(dataBean);
                }
            }
            initAdapter(list);
        }
    }

    /**
     * Builds a new full-width, focusable popup on each call and shows it below the anchor. A tap
     * on its content dismisses it. The touch interceptor returns false, so touches are handled as
     * usual, and the later translucent black background replaces the first one.
     */
    private void showClassPopupWindow(View view) {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.home_shaixuan_pop, null);
        sortPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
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
            }
        });
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        initClassPopView();
        sortPopupWindow.showAsDropDown(view);
    }

    /**
     * Each of the four options dismisses the popup, resets page to 1, sets orderType and the bar
     * label, and reloads. The options map as follows: overall to 1, highest score to 4, lowest
     * delivery price to 5, and highest sales to 3.
     */
    private void initClassPopView() {
        TextView tvZonghe = (TextView) contentView.findViewById(R.id.tv_zonghe);
        TextView tvPingfen = (TextView) contentView.findViewById(R.id.tv_pingfen);
        TextView tvStart = (TextView) contentView.findViewById(R.id.tv_start);
        TextView tvYunfei = (TextView) contentView.findViewById(R.id.tv_yunfei);
        tvZonghe.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "1";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Integrated_sort));
                getShopList(false, etSearch.getText().toString().trim());

            }
        });
        tvPingfen.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "4";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Highest_score));
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
        tvStart.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "5";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Lowest_delivery_price));
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
        tvYunfei.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = "3";
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Highest_sales));
                getShopList(false, etSearch.getText().toString().trim());
            }
        });
    }

    /**
     * Parses the banner-style preference as an int and requests the categories under typeId. It
     * requests the first shop page right away, without waiting for the categories. The icon event
     * calls it again to switch categories.
     */
    private void getType() {
        String bannerStyle = SharePreferenceMethodUtils.getBannerStyle();
        int style = Integer.parseInt(bannerStyle);
        ApiHomeActions.getHomeShopTypeList(typeId, city, lat, lng, style, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                Gson gson = new Gson();
                // Old categories are cleared before parsing, even when the answer later turns out
                // to have a non-1 status.
                if (dataBeanList.size() > 0) {
                    dataBeanList.clear();
                }
                HomeShopTypeBean shopTypeBean = gson.fromJson(responseInfo.result, HomeShopTypeBean.class);
                int status = shopTypeBean.getStatus();
                if (1 == status) {
                    if (ValidateUtil.isAbsList(shopTypeBean.getData())) {
                        // The "All" entry takes its id from typeId, so choosing it goes back to
                        // the parent category. For example, typeId "12" gives id 12, and "0" gives
                        // 0, which is sent as empty. Its image is typeImageUrl, or the first
                        // category's image when no URL was passed.
                        HomeShopTypeBean.DataBean allBean = new HomeShopTypeBean.DataBean();
                        if (ValidateUtil.isNull(typeImageUrl) && shopTypeBean.getData().size() > 0) {
                            allBean.setImageUrl(shopTypeBean.getData().get(0).getImageUrl());
                        } else {
                            allBean.setImageUrl(typeImageUrl);
                        }
                        allBean.setName(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.All));
                        allBean.setId(Long.parseLong(typeId));
                        dataBeanList.add(allBean);
                    }
                    // Categories follow the "All" entry in server order.
                    dataBeanList.addAll(shopTypeBean.getData());
                    leleShopAdapter.setData(dataBeanList);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
            }
        });
        // The first page of shops is requested here, alongside the category request.
        getGameList();
    }

    /**
     * An empty or rejected list shows the empty view. A non-empty one shows the list, building the
     * adapter only the first time. After that, setNewData swaps the data and the row style stays
     * as it was first chosen.
     */
    private void initAdapter(List<ShopListBeanV2.DataBean> dataBeen) {
        if (!ValidateUtil.isAbsList(dataBeen)) {
            rlEmpty.setVisibility(View.VISIBLE);
            lv_order.setVisibility(View.GONE);
        } else {
            rlEmpty.setVisibility(View.GONE);
            lv_order.setVisibility(View.VISIBLE);
            if (homeShopListAdapter == null) {
                // The user name is read once when the adapter is built and reused for every click
                // record.
                String userName = SharePreferenceMethodUtils.getShareUserName();

                if (shopListStyle != null) {
                    // Style 14 and any unknown style use HomeShopListAutoAdapter. 12 uses the
                    // big-image adapter. 11 and 13 use ShopMoreListAdapter with different item
                    // layouts. 77 uses BannerPreferredAdapter, and 109 uses
                    // UbuyNewShopListAdapter.
                    switch (shopListStyle) {
                        case 14:
                            homeShopListAdapter = new HomeShopListAutoAdapter(getContext(), dataBeen);
                            break;
                        case 12:
                            homeShopListAdapter = new BigImgShopMoreListAdapter(getContext(), dataBeen);
                            break;
                        case 11:
                            homeShopListAdapter = new ShopMoreListAdapter(R.layout.shifood_item_shoplist, dataBeen, getContext());
                            break;
                        case 13:
                            homeShopListAdapter = new ShopMoreListAdapter(R.layout.meituan_item_shoplist, dataBeen, getContext());
                            break;
                        case 77:
                            homeShopListAdapter = new BannerPreferredAdapter(dataBeen, getContext(), false);
                            break;
                        case 109:
                            homeShopListAdapter = new UbuyNewShopListAdapter(getContext(), dataBeen);
                            break;
                        default:
                            homeShopListAdapter = new HomeShopListAutoAdapter(getContext(), dataBeen);
                            break;
                    }
                } else {
                    // Without a style argument, the sysCommon flags are checked in order: big
                    // image first, then the other layout, then the auto adapter.
                    if (sysCommon.isBigImgShopList()) {
                        homeShopListAdapter = new BigImgShopMoreListAdapter(getContext(), dataBeen);
                    } else if (sysCommon.isMeiTuanStyle()) {
                        homeShopListAdapter = new ShopMoreListAdapter(R.layout.meituan_item_shoplist, dataBeen, getContext());
                    } else {
                        homeShopListAdapter = new HomeShopListAutoAdapter(getContext(), dataBeen);
                    }
                }
                // A tap builds an operation record with the user (when known), the "et_si"
                // operation, enterType, and the shop's id and name. It submits the record, then
                // opens the shop with its distance price, name, image, work state, cloud type and
                // square id.
                homeShopListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ShopListBeanV2.DataBean dataBean =
                                (ShopListBeanV2.DataBean) homeShopListAdapter.getData().get(position);
                        operatingUtils = new OPERATING_DATA();
                        if (ValidateUtil.isNotNull(userName)) {
                            operatingUtils.setUser(userName);
                        }
                        operatingUtils.setOper("et_si");
                        operatingUtils.setEst(enterType);
                        operatingUtils.setSid(dataBean.getId());
                        operatingUtils.setSne(dataBean.getShopName());
                        jsonInfo = operatingUtils.jsonInfo();
                        submitUtils.submitData(jsonInfo);
                        ShopUtils.gotoShop(getContext(), dataBean.getId() + "", dataBean.getDistancePrice(),dataBean.getShopName(),
                                dataBean.getImageUrl(),dataBean.getIsWork(),dataBean.getCloudShopType(),dataBean.getSquareId());
                    }
                });
                // The load-more listener is bound to lv_order, and MLoadMoreView draws the footer
                // states that getShopList sets through loadMoreComplete, loadMoreEnd and
                // loadMoreFail.
                homeShopListAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadMore();
                    }
                }, lv_order);
                homeShopListAdapter.setLoadMoreView(new MLoadMoreView());
                lv_order.setLayoutManager(new LinearLayoutManager(getContext()));
                lv_order.setAdapter(homeShopListAdapter);
            } else {
                // setNewData replaces the adapter's data with the list just built in setData.
                homeShopListAdapter.setNewData(dataBeen);
                homeShopListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Load-more runs only when shops are already shown. It raises page, so page 1 becomes 2, and
     * requests that page with the same search text.
     */
    private void loadMore() {
        if (dataBeen.size() > 0) {
            page += 1;
            getShopList(true, etSearch.getText().toString().trim());
        }
    }

    /**
     * EventBus delivers this method on the main thread. It acts only on a
     * HOME_SHOPLIST_UPDATE_WITH_ICONDATE event that carries an IconBean.DataBean with a non-null
     * isLink, link type 3 and a non-null link. Such an event switches typeId to the link, sets the
     * localized title and banner, and reloads categories and shops through getType.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event != null && event.getKey() == CommonEventKey.HOME_SHOPLIST_UPDATE_WITH_ICONDATE && event.getObj() != null && event
                .getObj() instanceof IconBean.DataBean) {
            IconBean.DataBean bean = (IconBean.DataBean) event.getObj();
            if (bean.getIsLink() != null) {
                switch (bean.getLinkType() - 3) {
                    case 0:
                        if (bean.getLink() != null) {
                            typeId = bean.getLink();
                            tvUbuytitle.setText(LanguageUtils.getString(getContext(),bean.getName(),bean.getNameLang()));
                            shoplistBanner.initShopListBanner(typeId);
                            getType();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Resets page, clears the shown shops, then reloads page one.
     */
    private void refresh() {
        page = 1;
        if (dataBeen != null && dataBeen.size() > 0) {
            dataBeen.clear();
        }
        getGameList();
    }

    @Override
    public void onRefresh() {
        getShopList(false, etSearch.getText().toString().trim());
    }

    @Override
    public void onDestroyView() {
        // Destroys the location client with the view so that a pending one-shot fix is released.
        super.onDestroyView();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onDestroy() {
        // Paired with the guarded registration in onCreateView.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPageSelect(int pageIndex) {

    }

    @Override
    public void onPageSizeChanged(int pageSize) {

    }

}
