/*
 * Shows a paged list of shops requested with the list type SHOPLIST_TYPE.COUNTRY, with sort
 * options, quick filter chips and a filter popup. When the view is created, initDatas builds the
 * filter chips and requests the platform activities. Whatever that request returns, it then calls
 * getShopList. Activities running at the current time are kept in pintaiHDList, and their rules
 * are flattened and saved through SysDBUtils. Each page of shops passes through setShowGameList,
 * which merges those activities into every shop's game list before the page reaches the adapter.
 * The fields page, orderType and filterType are shared by the first-page request and the load-more
 * request. Every sort or filter change rewrites them and reloads from page 1.
 */
package com.eltalin.o2o.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.FiltrateBean;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.FlowPopWindow;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.adapter.BannerPreferredAdapter;
import com.eltalin.o2o.adapter.BigImgShopMoreListAdapter;
import com.eltalin.o2o.adapter.NearbyShopAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.SHOPLIST_TYPE;
import com.eltalin.o2o.data.SORT_TYPE;
import com.eltalin.o2o.utils.NetTripUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.TechnicalSupportView;
import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.ChoiceItemView;
import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.MultipleChoiceView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

//国家店铺
public class CountryShopFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, View.OnClickListener {
    /**
     * Anchor row for both the sort popup and the filter popup. Each is shown as a drop-down under
     * it.
     */
    private LinearLayout ll_shaixuan;
    private LinearLayout ll_filterold;

    /**
     * tv_comprehensive, tv_xiaoliang and tv_peisong are the sort tabs of one filter bar. onClick
     * colours the chosen tab black and the other two gray_6.
     */
    private TextView tv_comprehensive;
    private TextView tv_xiaoliang;
    private TextView tv_peisong;
    private TextView tv_shaixuan;
    private LinearLayout ll_filterubuy;

    /**
     * The ll_filterubuy_filter row and the *_ubuy tabs belong to a second filter bar. They are
     * routed to the same onClick branches as their counterparts on the first bar.
     */
    private LinearLayout ll_filterubuy_filter;
    private TextView tv_xiaoliang_ubuy;
    private TextView tv_peisong_ubuy;

    /**
     * Label showing the sort chosen in the sort popup. Only initZongHePopView changes it.
     */
    private TextView tvFilterubuyFilter;

    private AMapLocationClient mLocationClient;

    /**
     * Platform activities whose time window contained the current time when getPlatformGames last
     * succeeded. setShowGameList reads them to attach activities to shops.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    /**
     * One entry per non-null rule of each current activity. It is cleared at the start of every
     * getPlatformGames call and written to SysDBUtils when a response succeeds.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();

    private MultipleStatusView multipleStatusView;
    private View mView;


    /**
     * One-based page number sent with every list request. getShopList resets it to 1, and
     * loadMoreShopList increments it before sending.
     */
    private int page = 1;

    /**
     * Sort key sent with every list request. The sort popup sets it from SORT_TYPE constants, and
     * the sales and delivery tabs set it to the literals "3" and "2".
     */
    private String orderType = SORT_TYPE.ZONGHE;//排序类型

    /**
     * A new popup is created on each opening. Every option in it dismisses the current instance.
     */
    private PopupWindow sortPopupWindow;//栏目类型

    //通用筛选布局
    private MultipleChoiceView mcFilter;
    /**
     * Quick filter chips shown by mcFilter. initChoiceFilter rebuilds the list each time it runs.
     */
    private ArrayList<FiltrateBean.Children> choiceFilters;
    /**
     * Comma-terminated list of selected filter ids, for example "32,22,". An empty string means no
     * filter. The quick chips and the filter popup both write it.
     */
    private String filterType = "";//筛选类型

    /**
     * Inflates the layout and registers for events. The isRegistered check stops a second
     * registration when the view is created again for the same fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_countryshop, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    /**
     * Unregisters only when the fragment is destroyed, not when its view is. onEventMainThread
     * keeps receiving events until then.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * initView must run first, because initDatas uses mcFilter and multipleStatusView and
     * initListener uses the tab views it looks up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initDatas();
        initListener();
    }

    private RecyclerView contentView;
    /**
     * Stays null until the style callback in initAdapter creates it on the first shop response.
     * loadMoreEnd guards against that null.
     */
    private BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> nearbyShopAdapter;

    /**
     * Looks up the views, gives the list a vertical LinearLayoutManager and puts the status view
     * into its loading state until the first shop response. The list id comes from the
     * com.eltalin.signin R class rather than this module's R class.
     */
    private void initView() {
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        mcFilter = mView.findViewById(R.id.mc_filter);
        contentView = mView.findViewById(com.eltalin.signin.R.id.content_view);
        ll_shaixuan = (LinearLayout) mView.findViewById(R.id.ll_shaixuan);
        tv_comprehensive = (TextView) mView.findViewById(R.id.tv_comprehensive);
        tv_xiaoliang = (TextView) mView.findViewById(R.id.tv_xiaoliang);
        tv_peisong = (TextView) mView.findViewById(R.id.tv_peisong);
        tv_shaixuan = (TextView) mView.findViewById(R.id.tv_shaixuan);
        ll_filterubuy = (LinearLayout) mView.findViewById(R.id.ll_filterubuy);
        ll_filterubuy_filter = (LinearLayout) mView.findViewById(R.id.ll_filterubuy_filter);
        tv_peisong_ubuy = (TextView) mView.findViewById(R.id.tv_peisong_ubuy);
        tv_xiaoliang_ubuy = (TextView) mView.findViewById(R.id.tv_xiaoliang_ubuy);
        ll_filterold = mView.findViewById(R.id.ll_filterold);
        tvFilterubuyFilter = (TextView) mView.findViewById(R.id.tv_filterubuy_filter);
        contentView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Retry reruns the whole start-up chain: the chips are rebuilt, the activities are
        // requested again, and then the shop list is requested.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initDatas();
            }
        });

        multipleStatusView.showLoading();

    }

    /**
     * Every clickable tab and row is handled by this fragment's onClick, which switches on the
     * view id.
     */
    private void initListener() {
        tv_comprehensive.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        tv_shaixuan.setOnClickListener(this);
        ll_filterubuy_filter.setOnClickListener(this);
        tv_peisong_ubuy.setOnClickListener(this);
        tv_xiaoliang_ubuy.setOnClickListener(this);
    }

    /**
     * Only the activity request is started here. The shop list loads from that request's callback,
     * so activities are in place before the first page is merged.
     */
    private void initDatas() {
        initChoiceFilter();

        getPlatformGames();
    }

    /**
     * 筛选内容
     */
    private void initChoiceFilter() {
        // Adds four chips with the ids 32, 22, 31 and 23, none selected. Each id is the value that
        // onItemChoice appends to filterType.
        choiceFilters = new ArrayList<>();
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(com.eltalin.common.R.string.First_reduction), 32, false));
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(com.eltalin.common.R.string.Reduce_delivery_fee), 22, false));
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(com.eltalin.common.R.string.Full_reduction), 31, false));
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(com.eltalin.common.R.string.Free_shipping_fee), 23, false));


        mcFilter.setClassDatas(choiceFilters, ChoiceItemView.class);
        // Adds or removes the toggled chip's id in filterType and reloads from page 1. Example:
        // starting from "", choosing 32 gives "32,", choosing 22 gives "32,22,", and clearing 32
        // gives "22,".
        mcFilter.setOnItemSelected(new MultipleChoiceView.OnItemChoice<FiltrateBean.Children>() {
            @Override
            public void onItemChoice(int position, boolean isChioce, FiltrateBean.Children data, List<FiltrateBean.Children> chioceDatas) {
                // Presence is tested with a substring match on the id text, not by splitting on
                // commas. A select is ignored if the id is already there, and a deselect is
                // ignored if it is absent.
                if (!filterType.contains("" + data.id)) {
                    if (isChioce)
                        filterType = filterType + data.id + ",";
                } else {
                    if (!isChioce) {
                        filterType = filterType.replace(data.id + ",", "");
                    }
                }
                getShopList();
            }
        });
    }

    // 获取店铺列表
    private void getShopList() {
        page = 1;
        ApiHomeActions.getCountryShopList(page + "", "10", orderType, filterType, SHOPLIST_TYPE.COUNTRY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("数据", responseInfo.result);
                if (responseInfo == null || responseInfo.result == null)
                    return;
                ShopListBeanV2 shopListBeanV2 = null;


                try {
                    // A parse failure is swallowed and the callback shows the empty view before
                    // returning.
                    shopListBeanV2 = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Either the body did not parse or Gson returned null for it. Both cases end with
                // the empty view.
                if (shopListBeanV2 == null) {
                    multipleStatusView.showEmpty();
                    return;
                }


                // A status of 1 marks success. A successful response with no shops still goes
                // through initAdapter with an empty list, which switches to the empty view.
                if (1 == shopListBeanV2.getStatus()) {
                    if (ValidateUtil.isAbsList(shopListBeanV2.getData())) {
                        List<ShopListBeanV2.DataBean> listDatabean = shopListBeanV2.getData();
                        //设置活动按钮等显示
                        listDatabean = setShowGameList(listDatabean);

                        initAdapter(listDatabean);
                    } else {
                        initAdapter(new ArrayList<>());
                    }
                } else {
                    // Any other status shows the server's error text in a toast and switches to
                    // the empty view.
                    ToastUtil.showToast(getActivity(), shopListBeanV2.getError());
                    multipleStatusView.showEmpty();
                }

            }

            @Override
            public void onFailure(HttpException e, String arg1) {
                // The error view offers retry, which reruns initDatas rather than this method
                // alone.
                multipleStatusView.showError();
                NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
            }
        });
    }

    //加载更多
    private void loadMoreShopList() {
        page++;
        ApiHomeActions.getCountryShopList(page + "", "10", orderType, filterType, SHOPLIST_TYPE.COUNTRY, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null)
                    return;
                ShopListBeanV2 shopListBeanV2 = null;


                try {
                    shopListBeanV2 = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // An unparsable page returns without calling loadMoreComplete or loadMoreEnd on
                // the adapter.
                if (shopListBeanV2 == null) {
                    return;
                }


                if (1 == shopListBeanV2.getStatus()) {
                    if (ValidateUtil.isAbsList(shopListBeanV2.getData())) {
                        List<ShopListBeanV2.DataBean> listDatabean = shopListBeanV2.getData();
                        //设置活动按钮等显示
                        listDatabean = setShowGameList(listDatabean);

                        // addData appends the merged page, and loadMoreComplete lets the adapter
                        // request the following page when the user scrolls to the end.
                        nearbyShopAdapter.addData(listDatabean);
                        nearbyShopAdapter.loadMoreComplete();
                        nearbyShopAdapter.notifyDataSetChanged();
                    } else {

                        // An empty page means there are no more shops, so the adapter stops asking
                        // for pages.
                        loadMoreEnd();
                    }
                } else {
                    ToastUtil.showToast(getActivity(), shopListBeanV2.getError());
                    loadMoreEnd();
                }

            }

            @Override
            public void onFailure(HttpException e, String arg1) {
                loadMoreEnd();
                NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
            }
        });
    }

    /**
     * Safe to call before the adapter exists, because the adapter is only created inside the
     * asynchronous style callback.
     */
    private void loadMoreEnd() {
        if (nearbyShopAdapter != null) {
            nearbyShopAdapter.loadMoreEnd();
        }
    }

    //获取平台活动
    private void getPlatformGames() {

        // Cleared before the request, so entries from an earlier call never survive into the list
        // that gets saved.
        gameRuleBeanList.clear();

        String mLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String mLng = SharePreferenceMethodUtils.getUserSelectedLng();
        String mCityName = SharePreferenceMethodUtils.getUserSelectCity("");
        ApiMineActions.getPlatForm(mCityName, mLat, mLng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动" + responseInfo.result);
                PlatformListBeanV2 platformListBean = null;
                try {
                    platformListBean = new Gson().fromJson(responseInfo.result, PlatformListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a parsed response with status 1 refreshes pintaiHDList and the stored
                // rules. Otherwise the previous pintaiHDList is kept for the merge.
                if (platformListBean != null && 1 == platformListBean.getStatus()) {
                    pintaiHDList.clear();
                    for (int i = 0; platformListBean.getData() != null && i < platformListBean.getData().size(); i++) {
                        if (platformListBean.getData().get(i) != null) {
                            // An activity is kept only while startTime <= now <= endTime, with
                            // both ends inclusive and in milliseconds. Example: start 1000, end
                            // 2000 and now 1500 keeps it, while now 2001 drops it.
                            Long time = System.currentTimeMillis();
                            if (platformListBean.getData().get(i).getStartTime() <= time && platformListBean.getData().get(i).getEndTime() >= time) {
                                pintaiHDList.add(platformListBean.getData().get(i));

                                // Builds one GameRuleBean per non-null rule, copying the
                                // activity-level fields into each one.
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

                                        // For bossType 3, an empty agent list makes continue skip
                                        // this rule, and every later rule of the activity for the
                                        // same reason. The activity itself was already added to
                                        // pintaiHDList above.
                                        if (platformListBean.getData().get(i).getBossType() != null && platformListBean.getData().get(i).getBossType() == 3) {
                                            //代理活动
                                            if (ValidateUtil.isAbsList(platformListBean.getData().get(i).getAgentList())) {
                                                String agentStrIds = "";
                                                for (int k = 0; k < platformListBean.getData().get(i).getAgentList().size(); k++) {
                                                    if (platformListBean.getData().get(i).getAgentList().get(k) != null && platformListBean.getData().get(i).getAgentList().get(k).getAgentId()!= null) {
                                                        // Agent ids are joined with no separator. For
                                                        // example, agents 12 and 34 give "1234".
                                                        agentStrIds = agentStrIds + platformListBean.getData().get(i).getAgentList().get(k).getAgentId();
                                                    }
                                                }
                                                gameRuleBean.setAgentList(platformListBean.getData().get(i).getAgentList());
                                                gameRuleBean.setAgentIds(agentStrIds);
                                            } else {
                                                continue;
                                            }
                                        }

                                        if (platformListBean.getData().get(i).getRuleList() != null) {
                                            if (platformListBean.getData().get(i).getRuleList().get(j) != null) {
                                                gameRuleBean.setgId(platformListBean.getData().get(i).getRuleList().get(j).getId());
                                                gameRuleBean.setGname(platformListBean.getData().get(i).getRuleList().get(j).getName());

                                                gameRuleBean.setRang(platformListBean.getData().get(i).getRuleList().get(j).getRang());

                                                gameRuleBean.setAward(platformListBean.getData().get(i).getRuleList().get(j).getAward());
                                                gameRuleBean.setGoodsId(platformListBean.getData().get(i).getRuleList().get(j).getGoodsId());

                                                // Goods fields are copied only when the goods info
                                                // and its name are both present.
                                                if (platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null
                                                        && platformListBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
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
                    // The stored rule list is always cleared first. It is refilled only when at
                    // least one rule was built.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                }
                // Called on both success and failure, so the shop list loads even when activities
                // cannot be fetched.
                getShopList();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                getShopList();
            }
        });
    }

    //  设置附近平台店铺显示的活动
    public List<ShopListBeanV2.DataBean> setShowGameList(List<ShopListBeanV2.DataBean> dataList) {
        //将平台活动插件到返回店铺数据集中
        if (ValidateUtil.isAbsList(dataList) && ValidateUtil.isAbsList(pintaiHDList)) {
            // Keys are the activity id for bossType 1 (for example "7") and "agentId#activityId"
            // for bossType 3 (for example "12#7"). Activities of other boss types are never added.
            // LinkedHashMap keeps the activities in response order.
            Map<String, List<ShopListBeanV2.DataBean.GameListBean>> pintaiHdMap = new LinkedHashMap<>();
            //先整合平台活动成为返回店铺需要的格式
            for (int i = 0; i < pintaiHDList.size(); i++) {
                // A one-element list wrapping this activity. For bossType 3, the same list object
                // becomes the value for every agent key of the activity.
                List<ShopListBeanV2.DataBean.GameListBean> gameList = new ArrayList<>();
                ShopListBeanV2.DataBean.GameListBean gameListBean = new ShopListBeanV2.DataBean.GameListBean();

                gameListBean.setBossType(pintaiHDList.get(i).getBossType());
                gameListBean.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                gameListBean.setDescs(pintaiHDList.get(i).getDescs());
                gameListBean.setEndTime(pintaiHDList.get(i).getEndTime());
                gameListBean.setGameType(pintaiHDList.get(i).getGameType());
                gameListBean.setId(pintaiHDList.get(i).getId());
                gameListBean.setName(pintaiHDList.get(i).getName());
                gameListBean.setNote(pintaiHDList.get(i).getNote());
                gameListBean.setShopId(pintaiHDList.get(i).getShopId());
                gameListBean.setShopUsername(pintaiHDList.get(i).getShopUsername());
                gameListBean.setStartTime(pintaiHDList.get(i).getStartTime());
                gameListBean.setRuleList(pintaiHDList.get(i).getRuleList());

                gameListBean.setAgentList(pintaiHDList.get(i).getAgentList());
                gameList.add(gameListBean);

                if (pintaiHDList.get(i).getBossType() != null && pintaiHDList.get(i).getBossType() == 1) {
                    pintaiHdMap.put(pintaiHDList.get(i).getId() + "", gameList);
                }

                if (pintaiHDList.get(i).getBossType() != null && pintaiHDList.get(i).getBossType() == 3 && pintaiHDList.get(i).getAgentList() != null) {
                    for (int j = 0; j < pintaiHDList.get(i).getAgentList().size(); j++) {
                        // Skips an agent key that has already been added, so an agent listed twice
                        // for one activity gets one entry.
                        if (!pintaiHdMap.containsKey(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" + pintaiHDList.get(i).getId())) {
                            pintaiHdMap.put(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" + pintaiHDList.get(i).getId(), gameList);
                        }
                    }
                }
            }

            // A shop that already has games keeps its own list object, and activities are appended
            // to it. A shop without games gets a new list.
            for (int h = 0; h < dataList.size(); h++) {
                List<ShopListBeanV2.DataBean.GameListBean> gamellist = new ArrayList<>();
                if (dataList.get(h).getGameList() != null && dataList.get(h).getGameList().size() > 0) {
                    gamellist = dataList.get(h).getGameList();
                }
                // Every bossType-1 activity is appended to every shop, whatever its agent.
                for (List<ShopListBeanV2.DataBean.GameListBean> gamelistPTHd : pintaiHdMap.values()) {
                    //判断是否有通用活动
                    if (ValidateUtil.isAbsList(gamelistPTHd)) {
                        for (int k = 0; k < gamelistPTHd.size(); k++) {
                            if (gamelistPTHd.get(k) != null && gamelistPTHd.get(k).getBossType() != null && gamelistPTHd.get(k).getBossType() == 1) {
                                gamellist.add(gamelistPTHd.get(k));
                            }
                        }
                    }
                }
                //判断该店铺归属代理是否有代理活动，有则放入该店铺 活动列表
                if (dataList.get(h).getAgentId() != null) {
                    // Keys without "#" split into one part and are skipped. A bossType-3 key
                    // matches when its part before "#" equals the shop's agentId. Example: a shop
                    // with agent 12 gets the activity stored under "12#7".
                    for (String agentKey : pintaiHdMap.keySet()) {
                        if (!TextUtils.isEmpty(agentKey)) {
                            String[] agentId = agentKey.split("#");
                            if (agentId.length > 1) {
                                if (agentId[0].equals("" + dataList.get(h).getAgentId())) {
                                    gamellist.addAll(pintaiHdMap.get(agentKey));
                                }
                            }
                        }
                    }
                }

                dataList.get(h).setGameList(gamellist);

            }
        }
        // This pass runs even when there are no current activities, so scores and shown names are
        // prepared for every page.
        List<ShopListBeanV2.DataBean> shopUIDataList = new ArrayList<>();
        if (ValidateUtil.isAbsList(dataList)) {
            for (int h = 0; h < dataList.size(); h++) {
                ShopListBeanV2.DataBean shopData = dataList.get(h);
                if (shopData != null) {
                    // Positive scores are rounded to one decimal place. Null or non-positive
                    // scores are left unchanged.
                    if (shopData.getScore() != null && shopData.getScore() > 0) {
                        shopData.setScore(JYMathDoubleUtils.round(shopData.getScore(), 1));
                    }
                    // Names are computed only when the shop has none yet. A list already set, for
                    // example by the server, is kept.
                    if (!ValidateUtil.isAbsList(shopData.getShowGameList())) {
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = dataList.get(h).getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            // Collects the non-empty rule names of every game on the shop, in
                            // order. The shop's name list is set again after each game that has
                            // rules, and each time it is the same growing list.
                            List<String> showGameNameList = new ArrayList<>();//显示的活动名称集合
                            for (int j = 0; j < gameList.size(); j++) {
                                if (gameList.get(j) != null) {//平台 或 代理活动
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleList = gameList.get(j).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleList)) {
                                        for (int i = 0; i < ruleList.size(); i++) {
                                            if (ruleList.get(i) != null) {
                                                String name = ruleList.get(i).getName();
                                                if (!ValidateUtil.isNull(name)) {
                                                    showGameNameList.add(name);
                                                }
                                            }
                                        }
                                        shopData.setShowGameList(showGameNameList);
                                    }
                                }
                            }
                        }
                    }
                    shopUIDataList.add(shopData);
                }
            }
        }

        return shopUIDataList;
    }

    /**
     * 计算配送金额
     */
    private void calPSMoney(double distance, int position, List<ShopListBeanV2.DataBean> listDatabean) {
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        listDatabean.get(position).setLength(distance);
        // Type "3" uses the shop's own fields. Example: withinDistance 3, distance 4.2, fixedCost
        // 5 and oneKmCost 2 give ceil(1.2) = 2 extra km, so the price is 5 + 2 × 2 = 9.
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
            Double peisongMoney = 0.0;
            if (listDatabean.get(position).getWithinDistance() != null && distance > listDatabean.get(position).getWithinDistance()) {
                Double plusDis = Math.ceil(JYMathDoubleUtils.sub(distance, listDatabean.get(position).getWithinDistance()));
                // 含起步公里数的起送金额 + 除外公里数*每公里数的金额
                peisongMoney = JYMathDoubleUtils.add(listDatabean.get(position).getFixedCost(), JYMathDoubleUtils.mul(plusDis, listDatabean.get(position).getOneKmCost()));
            } else {
                peisongMoney = listDatabean.get(position).getFixedCost();
            }
            listDatabean.get(position).setDistancePrice(peisongMoney);
        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {
            String deliveryMoney = SharePreferenceMethodUtils.getShopDeliveryValue();
            String deliveryMeter = SharePreferenceMethodUtils.getShopDeliveryRange();
            String distancePrice = SharePreferenceMethodUtils.getShopDeliveryPre();
            Double deliveryMoneyD = JYMathDoubleUtils.str2Double(deliveryMoney);
            Double deliveryMeterD = JYMathDoubleUtils.str2Double(deliveryMeter);
            Double distancePriceD = JYMathDoubleUtils.str2Double(distancePrice);

            if (distance > deliveryMeterD) {
                Double plusDis = Math.ceil(JYMathDoubleUtils.sub(distance, deliveryMeterD));
                // 含起步公里数的起送金额 + 除外公里数*每公里数的金额
                deliveryMoney = "" + JYMathDoubleUtils.round(JYMathDoubleUtils.add(deliveryMoneyD, JYMathDoubleUtils.mul(plusDis, distancePriceD)), 1);
            }
            // A conversion failure falls back to a delivery price of 0.0.
            try {
                listDatabean.get(position).setDistancePrice(JYMathDoubleUtils.str2Double(deliveryMoney));
            } catch (Exception e) {
                listDatabean.get(position).setDistancePrice(0.0);
            }
        }
    }

    /**
     * Switches the status view between content and empty first. It then either creates the adapter
     * once, from the style setting, or replaces the data of the adapter that already exists.
     */
    private void initAdapter(List<ShopListBeanV2.DataBean> listDatabean) {
        if (ValidateUtil.isAbsList(listDatabean)) {
            multipleStatusView.showContent();
        } else {
            multipleStatusView.showEmpty();
        }

        if (nearbyShopAdapter == null) {

            // The adapter is built inside an asynchronous callback. Until it arrives,
            // nearbyShopAdapter stays null and the list has no adapter.
            StyleUtils.getStyleSetting(8, 23, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean styleSetting) {
                    int styleValueId = styleSetting.getStyleValueId();
                    // styleValueId picks the adapter class and item layout. Any value not listed
                    // falls back to NearbyShopAdapter with the standard layout.
                    switch (styleValueId) {
                        case 76:
                            nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list, listDatabean, getContext(), true);
                            break;
                        case 69:
                            nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list_rectangle, listDatabean, getContext(), false);
                            break;
                        case 70:
                            nearbyShopAdapter = new BigImgShopMoreListAdapter(getContext(), listDatabean);
                            break;
                        case 71:
                            nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list, listDatabean, getContext(), false);
                            break;
                        case 81:
                            // This style removes the list's left and right margins, but only when
                            // the list sits in a LinearLayout.
                            ViewGroup.LayoutParams params = contentView.getLayoutParams();
                            if (params instanceof LinearLayout.LayoutParams) {
                                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) params;
                                linearParams.leftMargin = 0;
                                linearParams.rightMargin = 0;
                                contentView.setLayoutParams(linearParams);
                            }
                            nearbyShopAdapter = new BannerPreferredAdapter(listDatabean, getContext(), false);
                            break;
                        default:
                            nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list, listDatabean, getContext(), false);
                            break;
                    }
                    afterInstanceAdapter();
                }

                @Override
                public void onFiled(boolean styleClean) {
                    // When the style cannot be loaded, the choice falls back to the sysCommon
                    // flags. The Meituan branch and the final branch build the same adapter.
                    if (sysCommon.isMeiTuanStyle()) {
                        nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list, listDatabean, getContext(), false);
                    } else if (sysCommon.isBigImgShopList()) {
                        nearbyShopAdapter = new BigImgShopMoreListAdapter(getContext(), listDatabean);
                    } else {
                        nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list, listDatabean, getContext(), false);
                    }
                    // Each branch must finish with this call, because listeners and setAdapter are
                    // attached only there.
                    afterInstanceAdapter();
                }
            });
        } else {

            // Later first-page loads replace the adapter's data. The previously chosen adapter and
            // its footer stay in place.
            nearbyShopAdapter.setNewData(listDatabean);
            nearbyShopAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Wires an adapter that has just been created: a load-more view, a footer added only while the
     * fragment has a context, item clicks and paging. The list receives it last.
     */
    private void afterInstanceAdapter() {
        nearbyShopAdapter.setLoadMoreView(new MLoadMoreView());

        if (getContext() != null) {
            TechnicalSupportView technicalSupportView = new TechnicalSupportView(getContext());
            nearbyShopAdapter.addFooterView(technicalSupportView);
        }

        nearbyShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from the adapter's current data, which includes appended pages, so the
                // position matches what is on screen.
                ShopListBeanV2.DataBean shopInfo = nearbyShopAdapter.getData().get(position);
                if (shopInfo != null) {
                    ShopUtils.gotoShop(getActivity(), shopInfo.getId() + "", shopInfo.getDistancePrice(), shopInfo.getShopName(), shopInfo.getImageUrl(), shopInfo.getIsWork(),shopInfo,true,shopInfo.getCloudShopType(),shopInfo.getSquareId());
                }
            }
        });

        // Paging is bound to contentView. Reaching the end calls loadMoreShopList, and that
        // request answers with loadMoreComplete or loadMoreEnd.
        nearbyShopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreShopList();
            }
        }, contentView);

        contentView.setAdapter(nearbyShopAdapter);
    }


    /**
     * EventBus calls this on the main thread. Only PAGE_SCROLL_TO_TOP with the value "takeaway"
     * scrolls the list to its first item, and every other key is ignored.
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        switch (commonEvent.getKey()) {
            case CommonEventKey.PAGE_SCROLL_TO_TOP:
                String value = commonEvent.getValue();
                if (ValidateUtil.isNotNull(value) && value.equals("takeaway")) {
                    contentView.scrollToPosition(0);
                }
                break;
        }
    }

    /**
     * Gives ScrollableHelper the shop list so an outer scrolling container can coordinate with it.
     * It returns null before initView has run.
     */
    @Override
    public View getScrollableView() {
        return contentView;
    }

    /**
     * 显示条件筛选左侧列表
     *
     * @param anchorView Activity 布局view中随意一个View
     */
    private void showShaiXuanPopupWindow(View anchorView) {
        sortPopupWindow = new PopupWindow();
        View rootView = View.inflate(getActivity(), R.layout.home_shaixuan_pop, null);
        sortPopupWindow.setContentView(rootView);
        sortPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        initZongHePopView(rootView);
        sortPopupWindow.showAsDropDown(anchorView);
    }

    /**
     * Each sort option closes the popup, sets orderType and the sort label, and reloads from page
     * 1. The tv_yunfei option sorts by SORT_TYPE.XIAOLIANG and shows the Highest_sales label.
     * view_null only closes the popup.
     */
    private void initZongHePopView(View rootView) {
        TextView tv_zonghe = rootView.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = rootView.findViewById(R.id.tv_pingfen);
        TextView tv_start = rootView.findViewById(R.id.tv_start);
        TextView tv_yunfei = rootView.findViewById(R.id.tv_yunfei);
        View view_null = rootView.findViewById(R.id.view_null);

        tv_zonghe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();

                page = 1;
                orderType = SORT_TYPE.ZONGHE;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Integrated_sort));
                getShopList();
            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();

                page = 1;
                orderType = SORT_TYPE.PINGFEN;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Highest_score));
                getShopList();
            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();

                page = 1;
                orderType = SORT_TYPE.QISONG;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Lowest_delivery_price));
                getShopList();
            }
        });
        tv_yunfei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();

                page = 1;
                orderType = SORT_TYPE.XIAOLIANG;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Highest_sales));
                getShopList();
            }
        });
        view_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
            }
        });
    }


    /**
     * 排序或筛选改变时调用，滑动到最顶部
     */
    private void scrollTop() {
        CommonEvent event = new CommonEvent(CommonEventKey.PAGE_SCROLL_TO_FLOAT);
        event.setValue("takeaway");
        EventBus.getDefault().post(event);
    }

    /**
     * Public entry that reruns the activity request and then the first-page shop request. The
     * filter chips are not rebuilt.
     */
    public void refresh() {
        getPlatformGames();
    }

    /**
     * Both filter bars share these branches through paired ids. The comprehensive tab only opens
     * the sort popup, while the sales and delivery tabs reload straight away with order "3" or
     * "2".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comprehensive:
            case R.id.ll_filterubuy_filter:
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                showShaiXuanPopupWindow(ll_shaixuan);
                scrollTop();
                break;
            case R.id.tv_xiaoliang:
            case R.id.tv_xiaoliang_ubuy:
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                // setSelected marks only the second bar's tabs. The first bar shows the choice
                // through text colour alone.
                tv_xiaoliang_ubuy.setSelected(true);
                tv_peisong_ubuy.setSelected(false);

                page = 1;
                orderType = "3";
                getShopList();
                break;
            case R.id.tv_peisong:
            case R.id.tv_peisong_ubuy:
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), com.eltalin.common.R.color.gray_6));
                tv_peisong_ubuy.setSelected(true);
                tv_xiaoliang_ubuy.setSelected(false);

                page = 1;
                orderType = "2";
                getShopList();
                break;
            // The filter popup replaces filterType with the children selected across all groups.
            // Example: selected children 5 and 8 give "5,8,", which drops any ids set by the quick
            // chips. Reset clears filterType, and both actions reload from page 1.
            case R.id.tv_shaixuan:
                FlowPopWindow flowPopWindow = new FlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(ll_shaixuan);

                //添加点击事件的回调
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> parentSelectedList) {
                        StringBuilder stringBuilder = new StringBuilder();

                        for (FiltrateBean parent : parentSelectedList) {
                            List<FiltrateBean.Children> childsSelect = parent.getChildren();

                            for (int i = 0; i < childsSelect.size(); i++) {
                                FiltrateBean.Children child = childsSelect.get(i);
                                if (child.isSelected)
                                    stringBuilder.append(child.id + ",");
                            }

                        }
                        if (!TextUtils.isEmpty(stringBuilder.toString())) {
                            filterType = stringBuilder.toString();
                        } else {
                            filterType = "";
                        }
                        getShopList();
                    }

                    @Override
                    public void onConfirmReset(List<FiltrateBean> parentSelectList) {
                        filterType = "";
                        getShopList();
                    }
                });
                // The scroll event is posted right after the popup opens, not after a filter is
                // confirmed.
                scrollTop();
                break;
        }

    }
}
