/*
 * Shows a paged list of nearby shops inside an outer scrolling layout, with a sort bar and filter
 * controls whose layout is chosen by a remote style setting. Loading is chained: initDatas
 * rebuilds the filter chips, then getPlatformGames fetches platform activities that are running
 * now, stores them in pintaiHDList and the local database, and only then calls getShopList. That
 * order lets setShowGameList attach those activities to each shop row before it is shown.
 * getShopList always restarts at page 1 and falls back to getZYShopList when the recommended list
 * is empty, and isShowZYShopList records which source the load-more callback must continue. Sort
 * and filter controls edit the shared orderType and filterType fields and call getShopList again,
 * while the adapter is created once, asynchronously, from a second style setting and afterwards
 * only has its data replaced or appended.
 */
package com.eltalin.o2o.fragment;

import android.graphics.Color;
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
import com.eltalin.o2o.adapter.UbuyNewShopListAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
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
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves as the ScrollableContainer for an outer scrolling layout through getScrollableView, and
 * handles every sort-bar click itself through onClick.
 */
public class NearbyShopFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, View.OnClickListener {

    private MultipleStatusView multipleStatusView;
    private RecyclerView contentView;
    private View mView;
    /**
     * Labels of the older sort bar; the one for the current sort is coloured black and the others
     * grey in onClick.
     */
    private TextView tv_comprehensive, tv_xiaoliang, tv_peisong, tv_shaixuan;
    /**
     * Row of multiple-choice filter chips; it is shown or hidden by the style setting fetched in
     * initView.
     */
    private MultipleChoiceView mcFilter;
    private LinearLayout ll_shaixuan;
    /**
     * Label on the alternate bar that shows the name of the sort picked in the popup.
     */
    private TextView tvFilterubuyFilter;
    /**
     * Chip entries for mcFilter; initChoiceFilter rebuilds them with all four entries unselected
     * on every initDatas call, so a retry or refresh clears the chips' selection.
     */
    private ArrayList<FiltrateBean.Children> choiceFilters;
    /**
     * Created lazily by initAdapter, and only after its style request answers, so it stays null
     * until the first list response reaches initAdapter; loadMoreEnd and setShowGameList both
     * check for null.
     */
    private BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> nearbyShopAdapter;
    /**
     * Platform activities whose start and end times enclose the moment they were fetched.
     * getPlatformGames refills it only on a status-1 response, and setShowGameList reads it to
     * attach activities to shops.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    /**
     * One record per activity rule, built from the same response and written to the local database
     * cache.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<GameRuleBean>();
    /**
     * One-based page number sent with every list request. getShopList and the sort handlers set it
     * to 1, and both load-more methods increment it before requesting the next page of ten.
     */
    private int page = 1;
    /**
     * Recreated each time the sort popup opens; the popup's item listeners dismiss whichever
     * instance is current.
     */
    private PopupWindow sortPopupWindow;

    /**
     * 综合排序 ZONGHE
     * 销量 XIAOLIANG
     * 评分 PINGFEN
     * 起送价 QISONG
     */
    private String orderType = SORT_TYPE.ZONGHE;
    /**
     * 筛选
     */
    private String filterType = "";


    private AMapLocationClient mLocationClient;

    /**
     * Registers with EventBus here and unregisters in onDestroy. The isRegistered guard avoids a
     * second registration, which EventBus rejects with an exception, when the view is recreated
     * while the same fragment instance lives on.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.meituan_fragment_nearbyshop, container, false);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * initView must run first, because initDatas pushes chip data into mcFilter and initListener
     * attaches listeners to the views that initView looks up.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        initView();
        initDatas();
        initListener();
    }


    /**
     * Looks up every view, installs the retry handler, shows the loading state and requests style
     * setting (8, 26) to decide which sort bar is visible. The style answer arrives
     * asynchronously, so until it comes the bars keep the visibility the layout gives them.
     */
    private void initView() {
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        mcFilter = mView.findViewById(R.id.mc_filter);
        contentView = mView.findViewById(R.id.content_view);
        ll_shaixuan = mView.findViewById(R.id.ll_shaixuan);
        tv_comprehensive = mView.findViewById(R.id.tv_comprehensive);
        tv_xiaoliang = mView.findViewById(R.id.tv_xiaoliang);
        tv_peisong = mView.findViewById(R.id.tv_peisong);
        tv_shaixuan = mView.findViewById(R.id.tv_shaixuan);
        llFilterubuy = mView.findViewById(R.id.ll_filterubuy);
        llFilterubuyFilter = mView.findViewById(R.id.ll_filterubuy_filter);
        tvPeisongUbuy = mView.findViewById(R.id.tv_peisong_ubuy);
        tvXiaoliangUbuy = mView.findViewById(R.id.tv_xiaoliang_ubuy);
        llFilterold = mView.findViewById(R.id.ll_filterold);
        tvFilterubuyFilter = mView.findViewById(R.id.tv_filterubuy_filter);

        contentView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Retry runs the whole chain again: the filter chips are rebuilt, platform activities are
        // fetched again, and the shop list then reloads from page 1.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initDatas();
            }
        });


        multipleStatusView.showLoading();

        StyleUtils.getStyleSetting(8, 26, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean dataBean) {
                int homePageHotStyle = dataBean.getStyleValueId();
                // Style value 84 shows only the older sort bar, 85 shows only the alternate bar on
                // a white strip, and any other value shows the older bar together with the
                // multiple-choice filter row.
                switch (homePageHotStyle) {
                    case 84:
                        llFilterold.setVisibility(View.VISIBLE);
                        llFilterubuy.setVisibility(View.GONE);
                        mcFilter.setVisibility(View.GONE);

                        break;
                    case 85:
                        llFilterubuy.setVisibility(View.VISIBLE);
                        llFilterold.setVisibility(View.GONE);
                        mcFilter.setVisibility(View.GONE);
                        ll_shaixuan.setBackgroundColor(Color.WHITE);
                        break;
                    default:
                        llFilterold.setVisibility(View.VISIBLE);
                        llFilterubuy.setVisibility(View.GONE);
                        mcFilter.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onFiled(boolean isJson) {
                // When the style cannot be fetched, the older bar and the filter row are made
                // visible, while the alternate bar keeps whatever visibility the layout declared.
                llFilterold.setVisibility(View.VISIBLE);
                mcFilter.setVisibility(View.VISIBLE);
            }
        });


    }

    private void initListener() {
        // Every sort-bar view of both bars routes to onClick; the multiple-choice chips use their
        // own callback, set in initChoiceFilter.
        tv_comprehensive.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_peisong.setOnClickListener(this);
        tv_shaixuan.setOnClickListener(this);
        llFilterubuyFilter.setOnClickListener(this);
        tvPeisongUbuy.setOnClickListener(this);
        tvXiaoliangUbuy.setOnClickListener(this);
    }

    private void initDatas() {
        // The chips are built first; platform activities are then fetched before any shops,
        // because getPlatformGames calls getShopList from both its success and failure callbacks,
        // so the list still loads when the activity request fails.
        initChoiceFilter();
        getPlatformGames();
    }


    private void initChoiceFilter() {
        // Builds four chip entries, each pairing a text resource with a filter id and an
        // unselected state, then hands them to mcFilter with ChoiceItemView as the item view
        // class.
        choiceFilters = new ArrayList<>();
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(R.string.First_reduction), 32, false));
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(R.string.Reduce_delivery_fee), 22, false));
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(R.string.Full_reduction), 31, false));
        choiceFilters.add(new FiltrateBean.Children(getContext().getResources().getString(R.string.Free_shipping_fee), 23, false));
        mcFilter.setClassDatas(choiceFilters, ChoiceItemView.class);
        mcFilter.setOnItemSelected(new MultipleChoiceView.OnItemChoice<FiltrateBean.Children>() {
            @Override
            public void onItemChoice(int position, boolean isSelected, FiltrateBean.Children clickItem, List<FiltrateBean.Children> dataList) {
                // Keeps filterType as a comma-terminated id list: selecting a chip appends "id,"
                // and deselecting removes it. For example, with "32," present, selecting 22 gives
                // "32,22," and then deselecting 32 gives "22,". Every toggle reloads the list from
                // page 1.
                if (!filterType.contains("" + clickItem.id)) {
                    if (isSelected) {
                        filterType += clickItem.id + ",";
                    }
                } else {
                    if (!isSelected) {
                        filterType = filterType.replace(clickItem.id + ",", "");
                    }
                }
                getShopList();
            }
        });
    }


    /**
     * Requests the first page of ten recommended shops for the user's saved coordinates and
     * region, using the current orderType and filterType. A status-1 response with shops is
     * decorated and shown. An empty list switches the fragment to the fallback list. Any other
     * status, or a network failure, shows the empty state.
     */
    private void getShopList() {
        // Resetting here means every sort, filter or refresh starts again from page 1, and the
        // adapter's rows are replaced rather than appended.
        page = 1;


        final String deliveryLat = SharePreferenceMethodUtils.getUserSelectedLat();
        final String deliveryLng = SharePreferenceMethodUtils.getUserSelectedLng();

        final String province = SharePreferenceMethodUtils.getUserSelectProvince();
        String city = SharePreferenceMethodUtils.getUserSelectCity("济南");
        String district = SharePreferenceMethodUtils.getUserSelectDistrict();
        ApiHomeActions.getRecommendShopList2(province, city, district, deliveryLng, deliveryLat, page + "", "10", orderType, filterType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("数据", responseInfo.result);
                // A missing body returns without changing the status view. Unparseable JSON shows
                // the empty state.
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                ShopListBeanV2 shopListBean = null;
                try {
                    shopListBean = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (shopListBean == null) {
                    multipleStatusView.showEmpty();
                    return;
                }
                // Status 1 is the only value treated as success; for any other status the server's
                // error text is shown as a toast.
                if (1 == shopListBean.getStatus()) {
                    if (ValidateUtil.isAbsList(shopListBean.getData())) {
                        // Records the source here, so that the adapter's load-more callback later
                        // asks the same endpoint that produced page 1.
                        isShowZYShopList = false;
                        // Passing false tells setShowGameList not to compare against rows already
                        // in the adapter, because this page replaces them.
                        List<ShopListBeanV2.DataBean> dataBeanList = setShowGameList(shopListBean.getData(), false);
                        initAdapter(dataBeanList);


                    } else {
                        isShowZYShopList = true;
                        getZYShopList();
                    }

                } else {
                    ToastUtil.showToast(getActivity(), shopListBean.getError());
                    multipleStatusView.showEmpty();

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                multipleStatusView.showEmpty();
            }
        });


    }


    /**
     * Fallback list, requested with only the city and coordinates at the current page, which
     * getShopList has just reset to 1. Unlike getShopList, a missing body here also shows the
     * empty state.
     */
    private void getZYShopList() {

        final String deliveryLat = SharePreferenceMethodUtils.getUserSelectedLat();
        final String deliveryLng = SharePreferenceMethodUtils.getUserSelectedLng();
        final String city = SharePreferenceMethodUtils.getUserSelectCity("济南");

        ApiHomeActions.getZYShopList(city, deliveryLng, deliveryLat, page + "", "10", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("获取附近店铺直邮", responseInfo.result, city, deliveryLat, deliveryLng);
                if (responseInfo == null || responseInfo.result == null) {
                    multipleStatusView.showEmpty();
                    return;
                }
                ShopListBeanV2 shopListBean = null;
                try {
                    shopListBean = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                } catch (Exception e) {
                    multipleStatusView.showEmpty();
                    e.printStackTrace();
                }
                if (shopListBean == null) {
                    multipleStatusView.showEmpty();
                    return;
                }
                if (1 == shopListBean.getStatus()) {
                    if (ValidateUtil.isAbsList(shopListBean.getData())) {
                        List<ShopListBeanV2.DataBean> dataBeanList = setShowGameList(shopListBean.getData(), false);
                        initAdapter(dataBeanList);
                    } else {
                        multipleStatusView.showEmpty();

                        // Going through initAdapter with an empty list still creates the adapter
                        // on first use, or clears rows left from an earlier successful load.
                        initAdapter(new ArrayList<>());

                    }

                } else {
                    ToastUtil.showToast(getActivity(), shopListBean.getError());
                    multipleStatusView.showEmpty();

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                LogUtils.eTag("直邮", s);
                multipleStatusView.showEmpty();
            }
        });


    }


    /**
     * True while the rows shown came from getZYShopList. Only getShopList sets it, and the
     * load-more listener reads it to pick loadMoreZYShopList or loadMoreShopList.
     */
    private boolean isShowZYShopList = false;

    /**
     * Fetches the next page of the fallback list and appends it to the adapter. An empty page or a
     * non-1 status ends paging through loadMoreEnd, so the adapter stops asking for more. A
     * missing or unparseable body returns silently and leaves the load-more footer as it was.
     */
    private void loadMoreZYShopList() {
        page++;
        final String deliveryLat = SharePreferenceMethodUtils.getUserSelectedLat();
        final String deliveryLng = SharePreferenceMethodUtils.getUserSelectedLng();
        final String city = SharePreferenceMethodUtils.getUserSelectCity("济南");
        ApiHomeActions.getZYShopList(city, deliveryLng, deliveryLat, page + "", "10", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                ShopListBeanV2 shopListBean = null;
                try {
                    shopListBean = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (shopListBean == null) {
                    return;
                }
                if (1 == shopListBean.getStatus()) {
                    if (ValidateUtil.isAbsList(shopListBean.getData())) {
                        // Passing true makes setShowGameList drop shops whose id is already in the
                        // adapter, so overlapping pages add only new rows.
                        List<ShopListBeanV2.DataBean> dataBeanList = setShowGameList(shopListBean.getData(), true);
                        nearbyShopAdapter.addData(dataBeanList);//添加数据
                        // loadMoreComplete lets the adapter ask for a further page the next time
                        // the user reaches the end of the list.
                        nearbyShopAdapter.loadMoreComplete();
                        nearbyShopAdapter.notifyDataSetChanged();
                    } else {
                        loadMoreEnd();
                    }

                } else {
                    ToastUtil.showToast(getActivity(), shopListBean.getError());
                    loadMoreEnd();

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                // A network failure ends paging for this list and shows a failure message.
                loadMoreEnd();
                NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
            }
        });


    }

    /**
     * Same append logic as loadMoreZYShopList, but against the recommended list. It repeats the
     * province, district, orderType and filterType that getShopList used, so every page of one
     * list shares the same sort and filter; the controls that change them call getShopList
     * instead.
     */
    private void loadMoreShopList() {
        page++;
        final String deliveryLat = SharePreferenceMethodUtils.getUserSelectedLat();
        final String deliveryLng = SharePreferenceMethodUtils.getUserSelectedLng();
        final String province = SharePreferenceMethodUtils.getUserSelectProvince();
        String city = SharePreferenceMethodUtils.getUserSelectCity("济南");
        String district = SharePreferenceMethodUtils.getUserSelectDistrict();
        ApiHomeActions.getRecommendShopList2(province, city, district, deliveryLng, deliveryLat, page + "", "10", orderType, filterType, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                ShopListBeanV2 shopListBean = null;
                try {
                    shopListBean = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (shopListBean == null) {
                    return;
                }
                if (1 == shopListBean.getStatus()) {
                    if (ValidateUtil.isAbsList(shopListBean.getData())) {
                        List<ShopListBeanV2.DataBean> dataBeanList = setShowGameList(shopListBean.getData(), true);
                        nearbyShopAdapter.addData(dataBeanList);//添加数据
                        nearbyShopAdapter.loadMoreComplete();
                        nearbyShopAdapter.notifyDataSetChanged();
                    } else {
                        loadMoreEnd();
                    }

                } else {
                    ToastUtil.showToast(getActivity(), shopListBean.getError());
                    loadMoreEnd();

                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

                loadMoreEnd();
                NetTripUtil.showFailureMessage(getContext(), R.string.List_fetch_failed);
            }
        });


    }


    /**
     * Does nothing until initAdapter has created the adapter. Otherwise it tells the adapter there
     * are no more pages to load.
     */
    private void loadMoreEnd() {
        if (nearbyShopAdapter != null) {
            nearbyShopAdapter.loadMoreEnd();
        }
    }


    /**
     * Fetches platform activities for the saved city and coordinates, keeps the ones running now
     * and flattens their rules into gameRuleBeanList for the database cache. It then always calls
     * getShopList, whatever the outcome of the request.
     */
    private void getPlatformGames() {
        // Cleared before the request, so records from an earlier load never mix with this one.
        gameRuleBeanList.clear();

        final String deliveryLat = SharePreferenceMethodUtils.getUserSelectedLat();
        final String deliveryLng = SharePreferenceMethodUtils.getUserSelectedLng();


        // Uses an empty default city here, while the shop list requests use a different default.
        String city = SharePreferenceMethodUtils.getUserSelectCity("");
        ApiMineActions.getPlatForm(city, deliveryLat, deliveryLng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {

                DebugUtils.print("平台活动" + responseInfo.result);

                PlatformListBeanV2 model = null;
                try {
                    model = new Gson().fromJson(responseInfo.result, PlatformListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // pintaiHDList is cleared only here, after a parsed status-1 response; after a
                // failure it keeps the activities from the previous load.
                if (model != null && 1 == model.getStatus()) {
                    pintaiHDList.clear();
                    for (int i = 0; i < model.getData().size(); i++) {
                        if (null == model.getData().get(i)) {
                            continue;
                        }
                        //在活动时间内的

                        Long systemTime = System.currentTimeMillis();
                        // An activity counts only while now lies between its start and end times,
                        // both inclusive. For example, with start 1000 and end 2000, a current
                        // time of 2000 keeps it and 2001 drops it.
                        if (model.getData().get(i).getStartTime() <= systemTime
                                && model.getData().get(i).getEndTime() >= systemTime) {
                            pintaiHDList.add(model.getData().get(i));
                            // One GameRuleBean is built for each non-null rule. The activity's
                            // fields are copied first and the rule's fields after, so an activity
                            // with three rules yields three records.
                            for (int j = 0; model.getData().get(i).getRuleList() != null && j < model.getData().get(i).getRuleList().size(); j++) {
                                if (null == model.getData().get(i).getRuleList().get(j)) {
                                    continue;
                                }
                                GameRuleBean gameRuleBean = new GameRuleBean();
                                //平台基础 活动类型数据
                                gameRuleBean.sethId(model.getData().get(i).getId());//平台活动id
                                gameRuleBean.setBossType(model.getData().get(i).getBossType());//boss类型
                                gameRuleBean.setGameType(model.getData().get(i).getGameType());//游戏类型
                                gameRuleBean.setStartTime(model.getData().get(i).getStartTime());//开始时间
                                gameRuleBean.setEndTime(model.getData().get(i).getEndTime());//活动结束时间
                                gameRuleBean.setCanEnjoyTimes(model.getData().get(i).getCanEnjoyTimes());//可享受次数
                                gameRuleBean.setHname(model.getData().get(i).getName());//活动名
                                gameRuleBean.setHdescs(model.getData().get(i).getDescs());//活动简介
                                gameRuleBean.setHnote(model.getData().get(i).getNote());//活动说明
                                gameRuleBean.setShopId(model.getData().get(i).getShopId());//商家id

                                //平台 代理类型数据
                                if (null != model.getData().get(i).getBossType()
                                        && model.getData().get(i).getBossType() == 3) {
                                    // For boss type 3 the agent ids are joined with no separator,
                                    // so agents 4 and 15 give "415". An activity of this type with
                                    // no agent list adds no rule records, even though it is
                                    // already in pintaiHDList.
                                    if (ValidateUtil.isAbsList(model.getData().get(i).getAgentList())) {
                                        String agentIds = "";
                                        for (int h = 0; h < model.getData().get(i).getAgentList().size(); h++) {
                                            if (null == model.getData().get(i).getAgentList().get(h)) {
                                                continue;
                                            }
                                            if (null != model.getData().get(i).getAgentList().get(h).getAgentId()) {
                                                agentIds += model.getData().get(i).getAgentList().get(h).getAgentId();
                                            }
                                        }
                                        gameRuleBean.setAgentList(model.getData().get(i).getAgentList());//代理信息列表
                                        gameRuleBean.setAgentIds(agentIds);//代理id 获取拼接数据
                                    } else {
                                        // 没有代理信息的代理活动不保存
                                        continue;
                                    }
                                }

                                //平台 游戏数据
                                if (null == model.getData().get(i).getRuleList()
                                        || null == model.getData().get(i).getRuleList().get(j)) {
                                    continue;
                                }

                                gameRuleBean.setgId(model.getData().get(i).getRuleList().get(j).getId());//游戏id
                                gameRuleBean.setGname(model.getData().get(i).getRuleList().get(j).getName());//游戏名
                                gameRuleBean.setRang(model.getData().get(i).getRuleList().get(j).getRang());//游戏范围
                                gameRuleBean.setAward(model.getData().get(i).getRuleList().get(j).getAward());//游戏奖励

                                //游戏数据
                                gameRuleBean.setGoodsId(model.getData().get(i).getRuleList().get(j).getGoodsId());//商品id
                                // Goods details are copied only when goods info exists and has a
                                // name; otherwise the record keeps just the goods id set above.
                                if (model.getData().get(i).getRuleList().get(j).getGoodsInfo() != null
                                        && model.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                    gameRuleBean.setsId(model.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());//商品id
                                    gameRuleBean.setSname(model.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());//商品名
                                    gameRuleBean.setSdescs(model.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());//商品描述
                                    gameRuleBean.setPrice(model.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());//商品特价
                                    gameRuleBean.setOriginalPrice(model.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());//商品原价
                                    gameRuleBean.setImageUrl(model.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());//商品图片
                                }

                                gameRuleBeanList.add(gameRuleBean);
                            }
                        }

                    }
                    // After a status-1 response the cache is cleared and then refilled only when
                    // at least one record was built, so it holds exactly the records of this load.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();//每次重新加载游戏列表 清除数据库原来的缓存数据
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();//每次重新加载游戏列表 清除数据库原来的缓存数据
                    }

                }

                // Shops are requested after every success callback, including unparsed or non-1
                // responses, so the list never waits on a valid activity response.
                getShopList();

            }

            @Override
            public void onFailure(HttpException e, String s) {
                getShopList();
            }
        });
    }


    /**
     * 把游戏匹配到店铺里去
     */
    public List<ShopListBeanV2.DataBean> setShowGameList(List<ShopListBeanV2.DataBean> data, boolean isLoadMore) {
        // Works in two passes. First, when both the page and pintaiHDList are non-empty, it
        // attaches activities to every shop: boss-type-1 activities go to each shop, and
        // boss-type-3 activities go to shops whose agent id matches one of the activity's agents.
        // Second, it drops null shops and, when loading more, shops already in the adapter. It
        // then rounds scores and fills each shop's showGameList with rule names, and returns the
        // kept shops in page order.
        if (ValidateUtil.isAbsList(data) && ValidateUtil.isAbsList(pintaiHDList)) {
            // Keys are the activity id for boss type 1, and "agentId#activityId" for boss type 3,
            // so agent 12 with activity 7 gives "12#7". Each value is a one-element list holding a
            // GameListBean copy of the activity. LinkedHashMap keeps insertion order, which
            // becomes the order in which entries are appended to a shop.
            Map<String, List<ShopListBeanV2.DataBean.GameListBean>> pintaiMaps = new LinkedHashMap();
            for (int i = 0; i < pintaiHDList.size(); i++) {
                List<ShopListBeanV2.DataBean.GameListBean> upList = new ArrayList<>();
                ShopListBeanV2.DataBean.GameListBean upData = new ShopListBeanV2.DataBean.GameListBean();
                upData.setBossType(pintaiHDList.get(i).getBossType());
                upData.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                upData.setDescs(pintaiHDList.get(i).getDescs());
                upData.setEndTime(pintaiHDList.get(i).getEndTime());
                upData.setGameType(pintaiHDList.get(i).getGameType());
                upData.setId(pintaiHDList.get(i).getId());
                upData.setName(pintaiHDList.get(i).getName());
                upData.setNote(pintaiHDList.get(i).getNote());
                upData.setShopId(pintaiHDList.get(i).getShopId());
                upData.setShopUsername(pintaiHDList.get(i).getShopUsername());
                upData.setStartTime(pintaiHDList.get(i).getStartTime());
                upData.setRuleList(pintaiHDList.get(i).getRuleList());
                upData.setAgentList(pintaiHDList.get(i).getAgentList());

                upList.add(upData);
                if (pintaiHDList.get(i).getBossType() == 1) {// 平台
                    pintaiMaps.put(pintaiHDList.get(i).getId() + "", upList);

                } else if (pintaiHDList.get(i).getBossType() == 3 && pintaiHDList.get(i).getAgentList() != null) {// 代理商
                    for (int j = 0; j < pintaiHDList.get(i).getAgentList().size(); j++) {
                        if (!pintaiMaps.containsKey(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" + pintaiHDList.get(i).getId())) {
                            pintaiMaps.put(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" + pintaiHDList.get(i).getId(), upList);
                        }
                    }

                }
            }
            //把游戏匹配到店铺里去
            for (int i = 0; i < data.size(); i++) {
                List<ShopListBeanV2.DataBean.GameListBean> beanList = new ArrayList<>();
                // When the shop already has games, the new entries are appended to that same list
                // object; otherwise a fresh list is used.
                if (data.get(i).getGameList() != null && data.get(i).getGameList().size() > 0)
                    beanList = data.get(i).getGameList();
                //平台类型的匹配
                for (List<ShopListBeanV2.DataBean.GameListBean> value : pintaiMaps.values()) {
                    // Every boss-type-1 entry in the map is added to every shop, so two platform
                    // activities add two entries to each shop.
                    if (!ValidateUtil.isAbsList(value)) continue;
                    for (int k = 0; k < value.size(); k++) {
                        if (value.get(k) == null) continue;
                        if (value.get(k).getBossType() != null)
                            if (value.get(k).getBossType() == 1) {
                                beanList.add(value.get(k));
                            }
                    }


                }

                // Only shops with an agent id receive boss-type-3 entries. Matching compares the
                // whole part of the key before "#", so a shop with agent 12 picks up "12#7" but
                // not "120#7".
                if (data.get(i).getAgentId() != null)
                    //代理商
                    for (String key : pintaiMaps.keySet()) {
                        if (TextUtils.isEmpty(key)) continue;
                        String[] keyGroups = key.split("#");
                        if (keyGroups.length > 1) {
                            if (keyGroups[0].equals("" + data.get(i).getAgentId())) {
                                beanList.addAll(pintaiMaps.get(key));
                            }
                        }
                    }

                // Stored even when nothing matched, which leaves the shop with its original games
                // or an empty list.
                data.get(i).setGameList(beanList);
            }
        }

        List<ShopListBeanV2.DataBean> temShopList = new ArrayList<>();
        Set<String> idset = new HashSet<>();//去重复id

        // For a load-more page, the ids already in the adapter seed the set. With ids 5 and 6
        // shown, a page of 6 and 7 returns only shop 7. A first page starts with an empty set, so
        // only duplicates inside the page itself are removed.
        if (isLoadMore && nearbyShopAdapter != null && ValidateUtil.isAbsList(nearbyShopAdapter.getData())) {//加载更多时

            List<ShopListBeanV2.DataBean> shoplist_old = nearbyShopAdapter.getData();
            for (ShopListBeanV2.DataBean item : shoplist_old) {
                if (item != null && item.getId() != null) {
                    idset.add(item.getId() + "");
                }
            }

        }

        if (ValidateUtil.isAbsList(data)) {//处理新数据
            for (int i = 0; i < data.size(); i++) {
                ShopListBeanV2.DataBean dataBean = data.get(i);
                if (dataBean == null) continue;

                // A shop with no id is never skipped as a duplicate, because the lookup is made
                // only for non-null ids.
                if (dataBean.getId() != null && idset.contains(dataBean.getId() + ""))
                    continue;

                idset.add(dataBean.getId() + "");

                Double score = dataBean.getScore();
                // Null or non-positive scores are left unchanged.
                if (score != null && score > 0) {
                    dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));//一位小数
                }
                // A shop whose showGameList is already filled is kept without being rebuilt, so
                // names are not collected twice into the same object.
                if (ValidateUtil.isAbsList(dataBean.getShowGameList())) {
                    temShopList.add(dataBean);
                    continue;
                }


                // Gathers the rule names of every game on the shop into one list, skipping null
                // rules and names that ValidateUtil.isNull rejects. The list is stored after each
                // game that has rules, so a shop whose games have no rules keeps its previous
                // showGameList.
                List<ShopListBeanV2.DataBean.GameListBean> gameLists = data.get(i).getGameList();

                if (ValidateUtil.isAbsList(gameLists)) {

                    List<String> showGameList = new ArrayList<>();
                    for (int j = 0; j < gameLists.size(); j++) {

                        if (gameLists.get(j) != null) {
                            List<PlatformListBeanV2.DataBean.RuleListBean> rule_lists = gameLists.get(j).getRuleList();
                            if (ValidateUtil.isAbsList(rule_lists)) {
                                for (int k = 0; k < rule_lists.size(); k++) {

                                    if (rule_lists.get(k) != null) {

                                        String ruleName = rule_lists.get(k).getName();
                                        if (!ValidateUtil.isNull(ruleName)) {
                                            showGameList.add(ruleName);
                                        }
                                    }
                                }

                                dataBean.setShowGameList(showGameList);

                            }


                        }
                    }
                }
                temShopList.add(dataBean);

            }
        }

        return temShopList;
    }

    // 计算配送金额
    private void calPSMoney(double newLength, int position, List<ShopListBeanV2.DataBean> show_payGift_shopList) {

        // Stores the distance on the shop at position, then derives its delivery price from the
        // delivery price type saved in preferences. For any type other than "3" or "2", only the
        // distance is set.
        String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();//1免配送 2固定配送费 3按距离
        show_payGift_shopList.get(position).setLength(newLength);
        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
            /**
             * 3按距离
             * 不足合作半径，按固定配送费
             * 超过合作半径，按固定配送费+公里数*每公里价格
             *
             */

            Double distancePrice = 0.0;
            // With a within-distance of 3, a fixed cost of 5, a per-km cost of 2 and a distance of
            // 4.2, the excess 1.2 rounds up to 2 and the price is 5 + 2 × 2 = 9. At or under the
            // within-distance, or when it is null, the fixed cost alone is used.
            if (show_payGift_shopList.get(position).getWithinDistance() != null && newLength > show_payGift_shopList.get(position).getWithinDistance()) {
                Double kmNum = Math.ceil((JYMathDoubleUtils.sub(newLength, show_payGift_shopList.get(position).getWithinDistance())));//获取超出部分
                distancePrice = JYMathDoubleUtils.add(show_payGift_shopList.get(position).getFixedCost(), JYMathDoubleUtils.mul(kmNum, show_payGift_shopList.get(position).getOneKmCost()));
            } else {
                distancePrice = show_payGift_shopList.get(position).getFixedCost();
            }
            show_payGift_shopList.get(position).setDistancePrice(distancePrice);


        } else if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("2")) {
            /**
             * 2固定配送费
             *
             * 起步金额(起步里程+起步价格)
             * 超过起送里程按起步价+超过里程*每公里价格
             */
            String shopDeliveryValue = SharePreferenceMethodUtils.getShopDeliveryValue();
            String shopDeliveryRange = SharePreferenceMethodUtils.getShopDeliveryRange();
            String shopDeliveryPre = SharePreferenceMethodUtils.getShopDeliveryPre();


            Double shopDeliveryValueD = JYMathDoubleUtils.str2Double(shopDeliveryValue);
            Double shopDeliveryRangeD = JYMathDoubleUtils.str2Double(shopDeliveryRange);
            Double shopDeliveryPreD = JYMathDoubleUtils.str2Double(shopDeliveryPre);
            // The base values come from preferences as strings. With value 4, range 3, per-km
            // price 1.5 and distance 5.5, the excess 2.5 rounds up to 3 and the price is 4 + 3 ×
            // 1.5 = 8.5, rounded to one decimal. Within the range, the stored value is used
            // unchanged.
            if (newLength > shopDeliveryRangeD) {
                Double kmNum = Math.ceil((JYMathDoubleUtils.sub(newLength, shopDeliveryRangeD)));//获取超出部分
                shopDeliveryValue = (JYMathDoubleUtils.round(JYMathDoubleUtils.add(shopDeliveryValueD, JYMathDoubleUtils.mul(kmNum, shopDeliveryPreD)), 1)) + "";
            }

            try {
                // If converting the final string throws, the price is set to 0.00 instead.
                show_payGift_shopList.get(position).setDistancePrice(JYMathDoubleUtils.str2Double(shopDeliveryValue));
            } catch (Exception e) {
                show_payGift_shopList.get(position).setDistancePrice(0.00);
            }
        }
    }


    private LinearLayout llFilterubuy;
    private LinearLayout llFilterubuyFilter;
    private LinearLayout llFilterold;

    /**
     * Shows a list in the adapter, creating the adapter on the first call. Creation waits for
     * style setting (8, 23), so rows appear only after that callback; later calls replace the data
     * in place. The status view is switched straight away, based only on whether data is empty.
     */
    private void initAdapter(List<ShopListBeanV2.DataBean> data) {


        if (nearbyShopAdapter == null) {
            StyleUtils.getStyleSetting(8, 23, new StyleUtils.StyleCallback() {
                @Override
                public void onSuccess(StyleSettingBean.DataBean dataBean) {
                    int styleValueId = dataBean.getStyleValueId();
                    switch (styleValueId) {
                        case 104:
                            // Style values 104 and 81 also zero the list's side margins when it
                            // sits in a LinearLayout. Values 69, 70, 71 and 76 pick other adapters
                            // or item layouts, and any other value uses the default shop item
                            // layout without the extra flag.
                            ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
                            if (layoutParams instanceof LinearLayout.LayoutParams) {
                                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams;
                                linearLayoutParams.leftMargin = 0;
                                linearLayoutParams.rightMargin = 0;
                                contentView.setLayoutParams(linearLayoutParams);
                            }
                            nearbyShopAdapter = new UbuyNewShopListAdapter(getContext(), data);
                            break;
                        case 81:
                            ViewGroup.LayoutParams layoutParams2 = contentView.getLayoutParams();
                            if (layoutParams2 instanceof LinearLayout.LayoutParams) {
                                LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) layoutParams2;
                                linearLayoutParams.leftMargin = 0;
                                linearLayoutParams.rightMargin = 0;
                                contentView.setLayoutParams(linearLayoutParams);
                            }
                            nearbyShopAdapter = new BannerPreferredAdapter(data, getContext(), false);
                            break;
                        case 69:
                            nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list_rectangle, data, getContext(), false);
                            break;
                        case 70:
                            nearbyShopAdapter = new BigImgShopMoreListAdapter(getContext(), data);
                            break;
                        case 71:
                            nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list, data, getContext(), false);
                            break;
                        case 76:
                            nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list, data, getContext(), true);
                            break;
                        default:
                            nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list, data, getContext(), false);
                            break;
                    }
                    // Wiring happens inside the callback, after nearbyShopAdapter is assigned,
                    // because afterInstanceAdapter dereferences it.
                    afterInstanceAdapter();
                }

                @Override
                public void onFiled(boolean isJson) {
                    // Without a style answer, the adapter is chosen from the global style flags in
                    // sysCommon.
                    if (sysCommon.isMeiTuanStyle()) {
                        nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list, data, getContext(), false);

                    } else if (sysCommon.isBigImgShopList()) {

                        nearbyShopAdapter = new BigImgShopMoreListAdapter(getContext(), data);
                    } else {

                        nearbyShopAdapter = new NearbyShopAdapter(R.layout.meituan_item_home_shop_list, data, getContext(), false);

                    }
                    afterInstanceAdapter();
                }

            });


        } else {
            nearbyShopAdapter.setNewData(data);
            nearbyShopAdapter.notifyDataSetChanged();
        }

        // This runs before the asynchronous style callback, so on the first call the status view
        // can change before the RecyclerView has an adapter.
        if (ValidateUtil.isAbsList(data)) {
            multipleStatusView.showContent();
        } else {
            multipleStatusView.showEmpty();
        }

    }

    /**
     * Wires a newly created adapter: the load-more view, the technical-support footer while the
     * fragment still has a context, row clicks and load-more dispatch, and finally attaches it to
     * contentView. It must run once for each adapter instance, after nearbyShopAdapter has been
     * assigned.
     */
    private void afterInstanceAdapter() {
        nearbyShopAdapter.setLoadMoreView(new MLoadMoreView());

        if (getContext() != null) {

            View view = new TechnicalSupportView(getContext());
            nearbyShopAdapter.addFooterView(view);
        }

        nearbyShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Row clicks open the shop, passing its id, delivery price, name, image, work
                // status and related fields; null rows are ignored.
                ShopListBeanV2.DataBean data = nearbyShopAdapter.getData().get(i);
                if (data != null) {
                    ShopUtils.gotoShop(getActivity(), data.getId() + "", data.getDistancePrice(), data.getShopName(), data.getImageUrl(), data.getIsWork(), data, true, data.getCloudShopType(), data.getSquareId());
                }

            }
        });
        // The RecyclerView is passed so the adapter can watch its scrolling; the callback picks
        // the source recorded in isShowZYShopList.
        nearbyShopAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (isShowZYShopList) {
                    loadMoreZYShopList();
                } else {
                    loadMoreShopList();
                }

            }
        }, contentView);
        contentView.setAdapter(nearbyShopAdapter);
    }


    /**
     * EventBus delivers this on the main thread because of its method name. Only
     * PAGE_SCROLL_TO_TOP with the value "takeaway" scrolls the list to its first row; other keys
     * and values are ignored.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.PAGE_SCROLL_TO_TOP:
                // 外卖页回到顶部
                String value1 = event.getValue();
                if (ValidateUtil.isNotNull(value1)) {
                    if (value1.equals("takeaway")) {
                        contentView.scrollToPosition(0);
                    }
                }
                break;


        }
    }

    /**
     * Lets the outer scrollable layout follow the RecyclerView while rows are shown, and the
     * status view in any other state.
     */
    @Override
    public View getScrollableView() {

        // 状态 0 表示显示内容
        if (multipleStatusView.getViewStatus() == 0)
            return contentView;
        return multipleStatusView;
    }

    private TextView tvPeisongUbuy;
    private TextView tvXiaoliangUbuy;

    /**
     * The comprehensive label and the alternate bar's filter view open the sort popup. The
     * delivery and sales labels of either bar set orderType directly and reload. The filter label
     * opens FlowPopWindow. Highlighting uses text colour on the older bar and selected state on
     * the alternate bar.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comprehensive:
            case R.id.ll_filterubuy_filter:
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
                showShaiXuanPopupWindow(ll_shaixuan);
                scrollTop();
                break;
            case R.id.tv_peisong:
            case R.id.tv_peisong_ubuy:
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
                tvPeisongUbuy.setSelected(true);
                tvXiaoliangUbuy.setSelected(false);
                page = 1;
                // Raw order codes are set here, while the popup items use SORT_TYPE constants.
                orderType = "2";
                getShopList();
                break;
            case R.id.tv_shaixuan:
                // A new FlowPopWindow is created on each click. On confirm, the selected child ids
                // of every group are joined as a comma-terminated list, so ids 22 and 31 give
                // "22,31,". That list replaces filterType entirely, and a confirm with nothing
                // selected clears it.
                FlowPopWindow flowPopWindow = new FlowPopWindow(getActivity());
                flowPopWindow.showAsDropDown(ll_shaixuan);
                flowPopWindow.setOnConfirmClickListener(new FlowPopWindow.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(List<FiltrateBean> itemListBeanList) {

                        StringBuilder stringBuilder = new StringBuilder();
                        for (FiltrateBean filtrateBean : itemListBeanList) {
                            List<FiltrateBean.Children> childrenList = filtrateBean.getChildren();
                            for (int i = 0; i < childrenList.size(); i++) {
                                FiltrateBean.Children children = childrenList.get(i);
                                if (children.isSelected) {
                                    stringBuilder.append(children.id + ",");
                                }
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
                    public void onConfirmReset(List<FiltrateBean> itemListBeanList) {
                        // Reset clears every filter and reloads page 1.
                        filterType = "";
                        getShopList();

                    }
                });
                // Asks the surrounding page, through EventBus, to move this list into view after
                // the filter popup opens.
                scrollTop();
                break;
            case R.id.tv_xiaoliang:
            case R.id.tv_xiaoliang_ubuy:
                tv_xiaoliang.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                tv_comprehensive.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
                tv_peisong.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_6));
                tvXiaoliangUbuy.setSelected(true);
                tvPeisongUbuy.setSelected(false);
                page = 1;
                orderType = "3";
                getShopList();
                break;
        }

    }

    /**
     * Builds a full-width popup under parent from home_shaixuan_pop. Being focusable and
     * outside-touchable with a background drawable lets a tap outside it or the back key dismiss
     * it.
     */
    private void showShaiXuanPopupWindow(View parent) {
        sortPopupWindow = new PopupWindow();
        View view = View.inflate(getActivity(), R.layout.home_shaixuan_pop, null);
        sortPopupWindow.setContentView(view);
        sortPopupWindow.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        sortPopupWindow.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        sortPopupWindow.setFocusable(true);
        sortPopupWindow.setOutsideTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new ColorDrawable(0x33000000));
        initZongHePopView(view);
        sortPopupWindow.showAsDropDown(parent);
    }

    /**
     * Each of the four sort items dismisses the popup, sets orderType to its SORT_TYPE constant,
     * shows the matching label on the alternate bar and reloads from page 1; view_null only
     * dismisses.
     */
    private void initZongHePopView(View view) {

        TextView tv_zonghe = (TextView) view.findViewById(R.id.tv_zonghe);
        TextView tv_pingfen = (TextView) view.findViewById(R.id.tv_pingfen);
        TextView tv_start = (TextView) view.findViewById(R.id.tv_start);
        TextView tv_yunfei = (TextView) view.findViewById(R.id.tv_yunfei);
        View view_null = (View) view.findViewById(R.id.view_null);
        tv_zonghe.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.ZONGHE;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), R.string.Integrated_sort));
                getShopList();

            }
        });
        tv_pingfen.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.PINGFEN;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), R.string.Highest_score));
                getShopList();

            }
        });
        tv_start.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.QISONG;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), R.string.Lowest_delivery_price));
                getShopList();
            }
        });
        tv_yunfei.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sortPopupWindow.dismiss();
                page = 1;
                orderType = SORT_TYPE.XIAOLIANG;
                tvFilterubuyFilter.setText(GetTextUtil.getResText(getContext(), R.string.Highest_sales));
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
     * Posts PAGE_SCROLL_TO_FLOAT with the value "takeaway" on EventBus for other subscribers; this
     * fragment itself handles only PAGE_SCROLL_TO_TOP.
     */
    private void scrollTop() {
        CommonEvent event = new CommonEvent(CommonEventKey.PAGE_SCROLL_TO_FLOAT);
        event.setValue("takeaway");
        EventBus.getDefault().post(event);
    }

    /**
     * Public reload entry. It fetches activities again, which then reloads shops from page 1 with
     * the current sort and filters; the filter chips are not rebuilt.
     */
    public void refresh() {
        getPlatformGames();
    }
}
