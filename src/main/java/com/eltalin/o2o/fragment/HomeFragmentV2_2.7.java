package com.eltalin.o2o.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import com.common.navigationTabStrip.NavigationTabStrip;
import com.common.utils.ValidateUtil;
import com.common.view.LoadListView;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.IntroductionVPAdapter;
import com.eltalin.baidushenghuo.adapter.home.PreferenceShopListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.views.MyRefreshLayout;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.o2o.adapter.ShopListBaseAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.data.SHOPLIST_TYPE;
import com.eltalin.o2o.data.SORT_TYPE;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HomeFragmentV2_2 extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener,
        NavigationTabStrip.OnTabStripSelectedIndexListener,
        ViewPager.OnPageChangeListener, LoadListView.ILoadListener,
        IntroductionVPAdapter.OnIntroductionVPClickListener {

    //省市区
    private String province = "";
    private String city = "";//接口需要的参数
    private String county = "";

    /**
     * Page index starts at 1. getRecommend treats any page below 2 as a fresh load and clears the
     * list before adding.
     */
    private int page = 1;//从1开始
    private String size = "5";

    // 推荐商家
    public LoadListView lv_recommend_shop;
    private View noDataView;
    private LinearLayout ll_special_shop;
    private ShopListBaseAdapter adapter;
    private PreferenceShopListAdapter preferenceShopListAdapter;
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    private List<ShopListBeanV2.DataBean> dataBeanList = new ArrayList<>();
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
    private List<ModHomeShopHuodongBean.DataBean> preferenceShopListBean = new ArrayList<>();
    private MyRefreshLayout mSwipeLayout;

    private String orderType = SORT_TYPE.ZONGHE;//排序方式
    private String filterType = "";
    private int shopListType = SHOPLIST_TYPE.DEFAULT;

    private View mFooterView;

    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Loads the preferred-shop strip. While city is empty no request is sent, and the strip keeps
     * whatever visibility it already had.
     */
    private void getPreferenceShopList() {
        if (TextUtils.isEmpty(city)) return;
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        ApiHomeActions.getPreferenceShopList(city, lat, lng, new RequestCallBack<String>() {
            //返回优选商家
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取优选商家" + responseInfo.result.toString());
                ModHomeShopHuodongBean bean = new Gson().fromJson(responseInfo.result, ModHomeShopHuodongBean.class);
                // Status 1 is success. The strip is shown only when data has at least one item,
                // otherwise hidden; any other status hides it and shows the server error as a
                // toast.
                if (1 == bean.getStatus()) {
                    preferenceShopListBean.clear();
                    if (bean.getData() != null && bean.getData().size() > 0) {
                        ll_special_shop.setVisibility(View.VISIBLE);
                        preferenceShopListBean.addAll(bean.getData());
                    } else {
                        ll_special_shop.setVisibility(View.GONE);
                    }
                    preferenceShopListAdapter.setData(preferenceShopListBean);
                } else {
                    ll_special_shop.setVisibility(View.GONE);
                    ToastUtil.showToast(getActivity(), bean.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ll_special_shop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads one page of recommended shops and attaches the active platform and agent activities
     * from pintaiHDList to each shop. If pintaiHDList is still empty when this response arrives,
     * shops keep only their own game lists.
     */
    private void getRecommend() {
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        ApiHomeActions.getRecommendShopList2(province, city, county, lng, lat, page + "", size,
                orderType, filterType, shopListType, new RequestCallBack<String>() {
            //推荐商家
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) return;
                ShopListBeanV2 shopListBean = null;
                try {
                    shopListBean = new Gson().fromJson(responseInfo.result,
                            ShopListBeanV2.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (shopListBean == null) return;
                if (1 == shopListBean.getStatus()) {
                    //活动合并到商家中
                    if (shopListBean.getData() != null && shopListBean.getData().size() > 0 &&
                            pintaiHDList != null && pintaiHDList.size() > 0) {
                        // Keys are the activity id alone for platform-wide activities (bossType 1)
                        // and "agentId#activityId" for agent activities (bossType 3), e.g. agent 7
                        // with activity 12 gives "7#12". LinkedHashMap keeps pintaiHDList order
                        // when games are appended.
                        Map<String, List<ShopListBeanV2.DataBean.GameListBean>> gamesMap = new LinkedHashMap();//保存活动
                        ShopListBeanV2.DataBean.GameListBean gameBean = null;
                        for (int i = 0; i < pintaiHDList.size(); i++) {
                            List<ShopListBeanV2.DataBean.GameListBean> gameList = new ArrayList<>();
                            gameBean = new ShopListBeanV2.DataBean.GameListBean();
                            gameBean.setBossType(pintaiHDList.get(i).getBossType());
                            gameBean.setCanEnjoyTimes(pintaiHDList.get(i).getCanEnjoyTimes());
                            gameBean.setDescs(pintaiHDList.get(i).getDescs());
                            gameBean.setEndTime(pintaiHDList.get(i).getEndTime());
                            gameBean.setGameType(pintaiHDList.get(i).getGameType());
                            gameBean.setId(pintaiHDList.get(i).getId());
                            gameBean.setName(pintaiHDList.get(i).getName());
                            gameBean.setNote(pintaiHDList.get(i).getNote());
                            gameBean.setShopId(pintaiHDList.get(i).getShopId());
                            gameBean.setShopUsername(pintaiHDList.get(i).getShopUsername());
                            gameBean.setStartTime(pintaiHDList.get(i).getStartTime());
                            gameBean.setRuleList(pintaiHDList.get(i).getRuleList());
                            gameBean.setAgentList(pintaiHDList.get(i).getAgentList());
                            gameList.add(gameBean);
                            //平台活动
                            if (pintaiHDList.get(i).getBossType() == 1) {
                                gamesMap.put(pintaiHDList.get(i).getId() + "", gameList);//加入平台活动 平台活动key是没有商家id
                            }
                            //代理商活动  key是agentId#pintaiHid
                            if (pintaiHDList.get(i).getBossType() == 3) {
                                for (int j = 0; j < pintaiHDList.get(i).getAgentList().size(); j++) {
                                    // Every agent key of one activity points to the same
                                    // one-element gameList; containsKey keeps the first entry when
                                    // an agent id repeats.
                                    if (!gamesMap.containsKey(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" +
                                            pintaiHDList.get(i).getId())) {
                                        gamesMap.put(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" +
                                                pintaiHDList.get(i).getId(), gameList);//加入代理商活动
                                    }
                                }
                            }
                        }
                        //1.加入平台活动
                        List<ShopListBeanV2.DataBean.GameListBean> gameListNow = null;
                        for (int i = 0; i < shopListBean.getData().size(); i++) {
                            // When the shop already has games, its own list is reused and extended
                            // in place, so those entries stay ahead of the merged ones.
                            gameListNow = new ArrayList<>();
                            if (shopListBean.getData().get(i).getGameList() != null &&
                                    shopListBean.getData().get(i).getGameList().size() > 0) {
                                gameListNow = shopListBean.getData().get(i).getGameList();
                            }
                            // Every bossType 1 activity is appended to every shop, whatever its
                            // agent.
                            for (List<ShopListBeanV2.DataBean.GameListBean> value : gamesMap.values()) {
                                if (!ValidateUtil.isAbsList(value)) continue;
                                for (int j = 0; j < value.size(); j++) {
                                    if (value.get(j) != null && value.get(j).getBossType() != null && value.get(j).getBossType() == 1) {
                                        gameListNow.add(value.get(j));
                                    }
                                }
                            }
                            //2.加入代理商活动
                            if (shopListBean.getData().get(i).getAgentId() != null) {
                                Set<String> keyStr = gamesMap.keySet();
                                for (String str : keyStr) {
                                    if (!TextUtils.isEmpty(str)) {
                                        String[] temp = str.split("#");
                                        // Platform keys have no '#', so split gives one element
                                        // and the length check skips them. Only keys whose prefix
                                        // equals the shop's agentId match, e.g. "7#12" for agentId
                                        // 7.
                                        if (temp.length > 1 && temp[0].equals(shopListBean.getData().get(i).getAgentId() + "")) {
                                            gameListNow.addAll(gamesMap.get(str));//加入代理商活动
                                        }
                                    }
                                }
                            }

                            // Set back so that a shop whose original list was null or empty
                            // receives the new list.
                            shopListBean.getData().get(i).setGameList(gameListNow);
                        }


                    }

                    // The first page replaces the accumulated list; later pages append to it.
                    if (page < 2) {
                        if (dataBeanList != null && dataBeanList.size() > 0) {
                            dataBeanList.clear();
                        }
                    }
                    // An empty page or one of at most 19 items is treated as the last page. The
                    // footer is removed and re-added so it is attached exactly once, then hidden.
                    // Only pages of 20 or more remove the footer view.
                    if (shopListBean.getData().size() <= 0) {
                        lv_recommend_shop.removeFooterView(mFooterView);
                        lv_recommend_shop.addFooterView(mFooterView);
                        lv_recommend_shop.setFooterGone();
                    } else if (shopListBean.getData().size() <= 19) {
                        dataBeanList.addAll(shopListBean.getData());
                        lv_recommend_shop.removeFooterView(mFooterView);
                        lv_recommend_shop.addFooterView(mFooterView);
                        lv_recommend_shop.setFooterGone();
                    } else {
                        lv_recommend_shop.removeFooterView(mFooterView);
                        dataBeanList.addAll(shopListBean.getData());
                    }
                    // The empty-state header is always removed first so it is never attached
                    // twice; it is added back only while the whole list is empty.
                    if (dataBeanList.size() > 0) {
                        lv_recommend_shop.removeHeaderView(noDataView);
                    } else {
                        lv_recommend_shop.removeHeaderView(noDataView);
                        lv_recommend_shop.addHeaderView(noDataView);
                    }
                    adapter.setData(dataBeanList);
                    // juli runs 100 ms after the adapter receives the new data, on the looper of
                    // the thread that created this Handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            juli();
                        }
                    }, 100);
                }
                // Reached for every parsed response, including a non-1 status, so the refresh
                // spinner and the load-more state end either way.
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                lv_recommend_shop.loadComplete();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.soudian.R.string.List_fetch_failed));
                if (mSwipeLayout != null) {
                    mSwipeLayout.setRefreshing(false);
                }
                if (lv_recommend_shop != null) {
                    lv_recommend_shop.loadComplete();
                }
            }
        });
    }


    /**
     * Fetches platform activities, keeps those running now in pintaiHDList for getRecommend, and
     * flattens each activity's rules into gameRuleBeanList, which replaces the copy stored through
     * SysDBUtils.
     */
    private void getPlatformGames() {
        // Cleared before the request is sent, so the list is empty while the request is in flight
        // and stays empty if it fails.
        gameRuleBeanList.clear();//清空数据
        String lat = sharePreferenceUtils.getString("userSelectedLat", "");
        String lng = sharePreferenceUtils.getString("userSelectedLng", "");
        ApiMineActions.getPlatForm(city, lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动" + responseInfo.result.toString());
                PlatformListBeanV2 plantFormBean = new Gson().fromJson(responseInfo.result, PlatformListBeanV2.class);
                if (1 == plantFormBean.getStatus()) {
                    // Replaced only on status 1; with any other status the previous activities
                    // remain.
                    pintaiHDList.clear();
                    for (int i = 0; i < plantFormBean.getData().size(); i++) {
                        if (plantFormBean.getData().get(i) != null) {
                            Long now = System.currentTimeMillis();
                            // Both bounds are inclusive: an activity whose end time equals now is
                            // still kept.
                            if (plantFormBean.getData().get(i).getStartTime() <= now &&
                                    plantFormBean.getData().get(i).getEndTime() >= now) {
                                pintaiHDList.add(plantFormBean.getData().get(i));
                                // One GameRuleBean per non-null rule, carrying the activity's
                                // fields plus that rule's fields.
                                for (int j = 0; j < plantFormBean.getData().get(i).getRuleList().size(); j++) {
                                    if (plantFormBean.getData().get(i).getRuleList().get(j) != null) {
                                        GameRuleBean tempBean = new GameRuleBean();
                                        tempBean.sethId(plantFormBean.getData().get(i).getId());
                                        tempBean.setBossType(plantFormBean.getData().get(i).getBossType());
                                        tempBean.setGameType(plantFormBean.getData().get(i).getGameType());
                                        tempBean.setStartTime(plantFormBean.getData().get(i).getStartTime());
                                        tempBean.setEndTime(plantFormBean.getData().get(i).getEndTime());
                                        tempBean.setCanEnjoyTimes(plantFormBean.getData().get(i).getCanEnjoyTimes());
                                        tempBean.setHname(plantFormBean.getData().get(i).getName());
                                        tempBean.setHdescs(plantFormBean.getData().get(i).getDescs());
                                        tempBean.setHnote(plantFormBean.getData().get(i).getNote());
                                        tempBean.setShopId(plantFormBean.getData().get(i).getShopId());
                                        //保存代理商id
                                        if (plantFormBean.getData().get(i).getBossType() != null && plantFormBean.getData().get(i).getBossType() == 3) {
                                            // For an agent activity with no agents this rule is
                                            // skipped and gets no GameRuleBean, even though the
                                            // activity itself is already in pintaiHDList.
                                            if (!ValidateUtil.isAbsList(plantFormBean.getData().get(i).getAgentList())) continue;
                                            // Agent ids are joined with no separator, e.g. ids 7
                                            // and 12 give "712".
                                            String agentIds = "";
                                            for (int k = 0; k < plantFormBean.getData().get(i).getAgentList().size(); k++) {
                                                if (plantFormBean.getData().get(i).getAgentList().get(k) != null &&
                                                        plantFormBean.getData().get(i).getAgentList().get(k).getAgentId() != null) {
                                                    agentIds = agentIds + plantFormBean.getData().get(i).getAgentList().get(k).getAgentId();
                                                }
                                            }
                                            tempBean.setAgentList(plantFormBean.getData().get(i).getAgentList());
                                            tempBean.setAgentIds(agentIds);
                                        }
                                        if (plantFormBean.getData().get(i).getRuleList() != null &&
                                                plantFormBean.getData().get(i).getRuleList().get(j) != null) {
                                            tempBean.setgId(plantFormBean.getData().get(i).getRuleList().get(j).getId());
                                            tempBean.setGname(plantFormBean.getData().get(i).getRuleList().get(j).getName());
                                            tempBean.setRang(plantFormBean.getData().get(i).getRuleList().get(j).getRang());
                                            tempBean.setAward(plantFormBean.getData().get(i).getRuleList().get(j).getAward());
                                            tempBean.setGoodsId(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsId());
                                            // Goods fields are copied only when goodsInfo and its
                                            // name are both present.
                                            if (plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo() != null
                                                    && plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                tempBean.setsId(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                tempBean.setSname(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                tempBean.setSdescs(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                tempBean.setPrice(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                tempBean.setOriginalPrice(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                tempBean.setImageUrl(plantFormBean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(tempBean);
                                    }
                                }
                            }
                        }
                    }

                    // The stored list is cleared in both branches, so an empty result leaves no
                    // earlier rules behind.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                }
            }

            // On failure, pintaiHDList and the stored rules are left as they were.
            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

}
