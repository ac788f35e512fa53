/*
 * Shows the other shops in the same square as the shop passed in the intent, so the user can pick
 * several of them for one combined order. initData reads that shop and calls getPlatformGames.
 * That call fetches the platform activities for the user's selected city and location, keeps those
 * running now, and stores their rules through SysDBUtils. Success or failure, it then calls
 * initShopList, which loads the square's shops, drops the current one and attaches matching
 * platform activities in setShowGameList before filling the adapter. pintaiHDList is shared state:
 * it is written by getPlatformGames and read by setShowGameList, and that order holds because the
 * shop request is only sent from the platform callbacks or the retry button.
 */
package com.eltalin.o2o.activity.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.views.MLoadMoreView;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.shop.PindanShopAdapter;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 拼单商家列表
 */
public class PinDanShopListActvity extends EgglaBaseActivity {

    /**
     * Intent key under which the caller puts the Parcelable shop bean that initData reads back.
     */
    public class Extras {
        public static final String SHOP_DATA = "shopdata";
    }

    private MultipleStatusView multipleStatusView;
    private RecyclerView rvShoplist;
    private TextView tvEntermenu;
    private TextView tvShopcount;
    private PindanShopAdapter pindanShopAdapter;
    /**
     * The shop this page was opened for. It heads the list handed on by the enter button and is
     * filtered out of the adapter's list.
     */
    private ShopListBeanV2.DataBean shopDataBean;
    private TextView tvTripe;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pindanshaoplist;
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }

    private SwipeRefreshLayout contentView;

    /**
     * Platform activities whose start and end times enclose the moment they were fetched. Only a
     * status-1 platform response refills it; other responses and failures leave the earlier
     * contents, which start empty.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    /**
     * One entry per non-null rule of each running activity. The whole list is written to
     * SysDBUtils after every successful platform response.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tvEntermenu is only assigned in initView, so initView must already have run before this
        // call.
        initListener();
    }

    private void initListener() {
        tvEntermenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current shop goes in first, so a size above one means at least one other
                // shop was ticked.
                ArrayList<ShopListBeanV2.DataBean> shopListBeans = new ArrayList<>();
                shopListBeans.add(shopDataBean);
                if (pindanShopAdapter != null && ValidateUtil.isAbsList(pindanShopAdapter.getData())) {
                    for (ShopListBeanV2.DataBean dataBean : pindanShopAdapter.getData()) {
                        // The flag is a nullable Boolean, and null counts as not selected.
                        if (dataBean.getIsSelect() != null && dataBean.getIsSelect()) {
                            //说明选中
                            shopListBeans.add(dataBean);
                        }
                    }
                }

                // Example: the current shop plus two ticked shops gives size 3 and opens the
                // combined-order page. With nothing ticked the size is 1 and the single shop opens
                // instead.
                if (shopListBeans.size() > 1) {//多个星计入拼单选择页面
                    ShopUtils.gotoPinDanShopHome(PinDanShopListActvity.this, shopListBeans);
                } else {//单个走原来的流程
                    // With nothing ticked and no shop bean from the intent, the click does
                    // nothing.
                    if (shopDataBean != null)
                        ShopUtils.gotoShop(PinDanShopListActvity.this, shopDataBean.getId() + "", shopDataBean.getDistancePrice(), shopDataBean.getShopName(),
                                shopDataBean.getImageUrl(), shopDataBean.getIsWork(), shopDataBean, false,
                                shopDataBean.getCloudShopType(),
                                shopDataBean.getSquareId());

                }
            }
        });
    }

    @Override
    public void initView() {

        multipleStatusView = (MultipleStatusView) findViewById(R.id.multipleStatusView);

        // The refresh layout's id comes from another module's R class. Pull-to-refresh is
        // disabled, so the list only reloads through the request chain or the retry button.
        contentView = (SwipeRefreshLayout) findViewById(com.eltalin.signin.R.id.content_view);
        contentView.setEnabled(false);
        rvShoplist = (RecyclerView) findViewById(R.id.rv_shoplist);
        tvEntermenu = (TextView) findViewById(R.id.tv_entermenu);
        tvShopcount = (TextView) findViewById(R.id.tv_shopcount);
        tvTripe = (TextView) findViewById(R.id.tv_tripe);
        tvTripe.setText(getResources().getString(R.string.Want_Eat_More_Food) + getResources().getString(R.string.about_name) + getResources().getString(R.string.Support_More_Shop));
        // The loading state stays until initShopList's callback switches to content, empty or
        // error. If initData finds no shop bean, no request is sent and loading stays on screen.
        multipleStatusView.showLoading();
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry re-fetches only the shop list. It reuses whatever pintaiHDList already
                // holds and does not reload platform activities.
                initShopList();
            }
        });
        multipleStatusView.setOnLoginClickListener(new MultipleStatusView.OnLoginClickListener() {
            @Override
            public void onClickLogin() {
                LoginUtils.gotoLogin(PinDanShopListActvity.this);
            }
        });
    }

    @Override
    public void initData() {

        // If this is null, the title is left as it is and neither request runs.
        shopDataBean = getIntent().getParcelableExtra(Extras.SHOP_DATA);

        setBackIcon(R.drawable.eggla_ic_back);
        setStatusBarColor(R.color.white, true);
        if (shopDataBean != null) {
            if (ValidateUtil.isNotNull(shopDataBean.getShopName())) {
                setCurrentTitle(shopDataBean.getShopName());
            }
            getPlatformGames();
        }

    }

    private void initShopList() {
        // Precondition: shopDataBean is non-null, because its square id and id are read here and
        // in the callback.
        ApiMineActions.getSquareShopList(shopDataBean.getSquareId() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopListBeanV2 shopListBeanV2 = new Gson().fromJson(responseInfo.result, ShopListBeanV2.class);
                // Only a status of exactly 1 counts as success. A missing status or any other
                // value shows the empty view, just like an empty data list.
                if (shopListBeanV2 != null && shopListBeanV2.getStatus() != null && shopListBeanV2.getStatus() - 1 == 0) {
                    if (ValidateUtil.isAbsList(shopListBeanV2.getData())) {

                        // The count uses the raw server list, which may include the current shop.
                        // For example, 5 returned shops including this one shows 5, while the
                        // adapter gets 4.
                        tvShopcount.setText(getResources().getString(R.string.Can_Buy_With) + +shopListBeanV2.getData().size() + getResources().getString(R.string.Shop_Pindan));
                        //排除掉本家
                        List<ShopListBeanV2.DataBean> copyDataBeans = new ArrayList<>();
                        for (ShopListBeanV2.DataBean dataBean : shopListBeanV2.getData()) {
                            // The Long ids are compared by value through subtraction. Entries with
                            // a null id are dropped too. Each kept shop takes the current shop's
                            // signSquareId.
                            if (dataBean.getId() != null && dataBean.getId() - shopDataBean.getId() != 0) {
                                dataBean.setSignSquareId(shopDataBean.getSignSquareId());
                                copyDataBeans.add(dataBean);
                            }
                        }

                        // Returns a new list with null entries removed. The shop beans themselves
                        // are changed in place.
                        copyDataBeans = setShowGameList(copyDataBeans);//设置每个商家的平台活动列表

                        initAdapter(copyDataBeans);
                        multipleStatusView.showContent();
                    } else {
                        multipleStatusView.showEmpty();
                    }
                } else {
                    multipleStatusView.showEmpty();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                multipleStatusView.showError();
            }
        });
    }

    //平台游戏的获取
    private void getPlatformGames() {
        // Cleared before the request, so each call rebuilds the rule list from scratch.
        gameRuleBeanList.clear();
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiMineActions.getPlatForm(SharePreferenceMethodUtils.getUserSelectCity(""), lat, lng, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("平台活动" + responseInfo.result.toString());
                PlatformListBeanV2 beanPlatForm = new Gson().fromJson(responseInfo.result, PlatformListBeanV2.class);

                // A missing body or status does not reach the loop.
                if (beanPlatForm != null && beanPlatForm.getStatus() != null && 1 == beanPlatForm.getStatus()) {

                    // Reached only for status 1, so a failed or non-success response keeps the
                    // previous activities.
                    pintaiHDList.clear();
                    for (int i = 0; beanPlatForm.getData() != null && i < beanPlatForm.getData().size(); i++) {
                        if (beanPlatForm.getData().get(i) != null) {
                            // An activity is kept when start <= now <= end, with both ends
                            // inclusive. Example: start 1000 and end 2000 keeps it at now 2000 and
                            // drops it at 2001.
                            Long CurTime = System.currentTimeMillis();
                            if (beanPlatForm.getData().get(i).getStartTime() <= CurTime) {
                                if (beanPlatForm.getData().get(i).getEndTime() >= CurTime) {
                                    // The activity joins pintaiHDList before its rules are
                                    // checked, so a boss-type-3 activity with no agents is still
                                    // listed even though none of its rules are stored.
                                    pintaiHDList.add(beanPlatForm.getData().get(i));

                                    // Each non-null rule becomes its own GameRuleBean. The
                                    // activity-level fields are copied first, then the rule and
                                    // goods fields.
                                    for (int j = 0; beanPlatForm.getData().get(i).getRuleList() != null && j < beanPlatForm.getData().get(i).getRuleList().size(); j++) {

                                        if (beanPlatForm.getData().get(i).getRuleList().get(j) != null) {
                                            GameRuleBean gameRuleBean = new GameRuleBean();
                                            gameRuleBean.sethId(beanPlatForm.getData().get(i).getId());
                                            gameRuleBean.setBossType(beanPlatForm.getData().get(i).getBossType());
                                            gameRuleBean.setGameType(beanPlatForm.getData().get(i).getGameType());
                                            gameRuleBean.setStartTime(beanPlatForm.getData().get(i).getStartTime());
                                            gameRuleBean.setEndTime(beanPlatForm.getData().get(i).getEndTime());
                                            gameRuleBean.setCanEnjoyTimes(beanPlatForm.getData().get(i).getCanEnjoyTimes());
                                            gameRuleBean.setHname(beanPlatForm.getData().get(i).getName());
                                            gameRuleBean.setHdescs(beanPlatForm.getData().get(i).getDescs());
                                            gameRuleBean.setHnote(beanPlatForm.getData().get(i).getNote());
                                            gameRuleBean.setShopId(beanPlatForm.getData().get(i).getShopId());

                                            if (beanPlatForm.getData().get(i).getBossType() != null) {
                                                // A boss-type-3 rule needs a non-empty agent list.
                                                // Otherwise continue skips to the next rule and this
                                                // bean is never added.
                                                if (beanPlatForm.getData().get(i).getBossType() == 3) {
                                                    if (ValidateUtil.isAbsList(beanPlatForm.getData().get(i).getAgentList())) {
                                                        String agetIds = "";
                                                        for (int k = 0; k < beanPlatForm.getData().get(i).getAgentList().size(); k++) {
                                                            if (beanPlatForm.getData().get(i).getAgentList().get(k) != null && beanPlatForm.getData().get(i).getAgentList().get(k).getAgentId() != null) {
                                                                // Agent ids are joined with no separator and null
                                                                // agents or ids are skipped. For example, agents 12
                                                                // and 3 give "123".
                                                                agetIds += beanPlatForm.getData().get(i).getAgentList().get(k).getAgentId() + "";
                                                            }
                                                        }
                                                        gameRuleBean.setAgentList(beanPlatForm.getData().get(i).getAgentList());
                                                        gameRuleBean.setAgentIds(agetIds);
                                                    } else {
                                                        continue;
                                                    }
                                                }
                                            }
                                            if (beanPlatForm.getData().get(i).getRuleList() != null && beanPlatForm.getData().get(i).getRuleList().get(j) != null) {
                                                //活动游戏
                                                gameRuleBean.setgId(beanPlatForm.getData().get(i).getRuleList().get(j).getId());
                                                gameRuleBean.setGname(beanPlatForm.getData().get(i).getRuleList().get(j).getName());
                                                gameRuleBean.setRang(beanPlatForm.getData().get(i).getRuleList().get(j).getRang());
                                                gameRuleBean.setAward(beanPlatForm.getData().get(i).getRuleList().get(j).getAward());
                                                gameRuleBean.setGoodsId(beanPlatForm.getData().get(i).getRuleList().get(j).getGoodsId());

                                                // The goods fields are filled only when goodsInfo
                                                // exists and has a non-null name. Otherwise they
                                                // stay unset on the bean.
                                                if (beanPlatForm.getData().get(i).getRuleList().get(j).getGoodsInfo() != null && beanPlatForm.getData().get(i).getRuleList().get(j).getGoodsInfo().getName() != null) {
                                                    //活动游戏对应的商品
                                                    gameRuleBean.setsId(beanPlatForm.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                    gameRuleBean.setSname(beanPlatForm.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                    gameRuleBean.setSdescs(beanPlatForm.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                    gameRuleBean.setPrice(beanPlatForm.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                    gameRuleBean.setOriginalPrice(beanPlatForm.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                    gameRuleBean.setImageUrl(beanPlatForm.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                                }
                                            }

                                            gameRuleBeanList.add(gameRuleBean);
                                        }
                                    }
                                }
                            }
                        }
                    }


                    // Stored rules are always cleared first. An empty result leaves storage empty
                    // rather than keeping rules from an earlier response.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }

                }
                // The shop list is requested after a response of any status, and also on failure
                // below, so the page always moves on to the shop request.
                initShopList();

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                initShopList();
            }
        });
    }

    /**
     * Maps each platform activity into a one-item GameListBean list. Boss type 1 is keyed by
     * activity id and boss type 3 by "agentId#activityId". Every shop then gets all boss-type-1
     * activities, plus the boss-type-3 ones whose agent matches its agentId. Scores are rounded
     * and showGameList is filled, and the method returns a new list without null shops.
     */
    private List<ShopListBeanV2.DataBean> setShowGameList(List<ShopListBeanV2.DataBean> dataBeans) {
        if (ValidateUtil.isAbsList(dataBeans) && ValidateUtil.isAbsList(pintaiHDList)) {
            //平台也能玩的
            Map<String, List<ShopListBeanV2.DataBean.GameListBean>> maps = new LinkedHashMap<>();
            for (int i = 0; i < pintaiHDList.size(); i++) {
                // Each activity gets its own single-element list. For boss type 3, that same list
                // object sits under every agent key.
                List<ShopListBeanV2.DataBean.GameListBean> gameListBeans = new ArrayList<>();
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
                gameListBeans.add(gameListBean);
                // Activities with any other boss type, or a null one, never enter the map and so
                // are never attached to shops.
                if (pintaiHDList.get(i).getBossType() != null && pintaiHDList.get(i).getBossType() == 1) {
                    maps.put(pintaiHDList.get(i).getId() + "", gameListBeans);
                }
                if (pintaiHDList.get(i).getBossType() != null && pintaiHDList.get(i).getBossType() == 3 && pintaiHDList.get(i).getAgentList() != null) {
                    for (int j = 0; j < pintaiHDList.get(i).getAgentList().size(); j++) {
                        // Key example: agent 7 with activity 42 gives "7#42". The containsKey
                        // check stops a repeated agent from adding a second entry.
                        if (!maps.containsKey(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" + pintaiHDList.get(i).getId())) {
                            maps.put(pintaiHDList.get(i).getAgentList().get(j).getAgentId() + "#" + pintaiHDList.get(i).getId(), gameListBeans);
                        }
                    }
                }
            }
            //本家的
            for (int i = 0; i < dataBeans.size(); i++) {
                List<ShopListBeanV2.DataBean.GameListBean> gameListBeans = new ArrayList<>();
                if (dataBeans.get(i).getGameList() != null && dataBeans.get(i).getGameList().size() > 0) {
                    // The shop's own game list is reused, not copied, so the platform entries
                    // below are appended into the bean's existing list.
                    gameListBeans = dataBeans.get(i).getGameList();//原本自己家的游戏
                }

                //设置平台的boosType=1的
                for (List<ShopListBeanV2.DataBean.GameListBean> gameListBeansPlat : maps.values()) {
                    if (!ValidateUtil.isAbsList(gameListBeansPlat)) {
                        continue;
                    }
                    for (int j = 0; j < gameListBeansPlat.size(); j++) {
                        if (gameListBeansPlat.get(j) != null) {//防空
                            // The map values also hold boss-type-3 lists, and this filter keeps
                            // only boss-type-1 entries for every shop.
                            if (gameListBeansPlat.get(j).getBossType() != null && gameListBeansPlat.get(j).getBossType() == 1) {
                                gameListBeans.add(gameListBeansPlat.get(j));
                            }
                        }
                    }
                }

                // A shop without an agentId gets no boss-type-3 activities.
                if (dataBeans.get(i).getAgentId() != null) {
                    for (String agentId_SquareId : maps.keySet()) {
                        if (!TextUtils.isEmpty(agentId_SquareId)) {
                            // Boss-type-1 keys contain no "#", so they split to length 1 and are
                            // skipped. "7#42" splits to ["7", "42"] and matches a shop whose
                            // agentId is 7.
                            String[] agentId_SquareIds = agentId_SquareId.split("#");
                            if (agentId_SquareIds.length > 1) {
                                if (agentId_SquareIds[0].equals(dataBeans.get(i).getAgentId() + "")) {
                                    gameListBeans.addAll(maps.get(agentId_SquareId));
                                }
                            }
                        }
                    }
                }
                dataBeans.get(i).setGameList(gameListBeans);
            }
        }

        List<ShopListBeanV2.DataBean> copyDataBeans = new ArrayList<>();
        if (ValidateUtil.isAbsList(dataBeans)) {
            for (int i = 0; i < dataBeans.size(); i++) {
                ShopListBeanV2.DataBean dataBean = dataBeans.get(i);
                if (dataBean != null) {

                    // Positive scores pass through JYMathDoubleUtils.round with 1 as the second
                    // argument. Null or zero scores stay unchanged.
                    if (dataBean.getScore() != null && dataBean.getScore() > 0) {
                        dataBean.setScore(JYMathDoubleUtils.round(dataBean.getScore(), 1));
                    }

                    // Runs only when the server sent no showGameList. Rule names from all of the
                    // shop's games go into one shared list in game order, and names that
                    // ValidateUtil.isNull rejects are skipped.
                    if (!ValidateUtil.isAbsList(dataBean.getShowGameList())) {//没训查询游戏模式
                        List<ShopListBeanV2.DataBean.GameListBean> gameListBeans = dataBeans.get(i).getGameList();
                        if (ValidateUtil.isAbsList(gameListBeans)) {
                            List<String> ruleList = new ArrayList<>();
                            for (int j = 0; j < gameListBeans.size(); j++) {
                                if (gameListBeans.get(j) != null) {
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleListBeans = gameListBeans.get(j).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleListBeans)) {
                                        for (int k = 0; k < ruleListBeans.size(); k++) {
                                            if (ruleListBeans.get(k) != null) {
                                                String ruleName = ruleListBeans.get(k).getName();
                                                if (!ValidateUtil.isNull(ruleName)) {
                                                    ruleList.add(ruleName);
                                                }
                                            }
                                        }
                                        // The same ruleList object is set after each game that has
                                        // rules, so the final value holds the names from every
                                        // game.
                                        dataBean.setShowGameList(ruleList);
                                    }
                                }
                            }
                        }
                    }
                    copyDataBeans.add(dataBean);
                }
            }
        }
        return copyDataBeans;
    }

    /**
     * The first call creates the adapter and binds it with a vertical LinearLayoutManager. Later
     * calls, such as after retry, only swap in the new data.
     */
    private void initAdapter(List<ShopListBeanV2.DataBean> shopListBeanV2Data) {
        if (pindanShopAdapter == null) {

            pindanShopAdapter = new PindanShopAdapter(shopListBeanV2Data);
            pindanShopAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                }
            });
            pindanShopAdapter.setLoadMoreView(new MLoadMoreView());
            rvShoplist.setLayoutManager(new LinearLayoutManager(this));
            rvShoplist.setAdapter(pindanShopAdapter);
        } else {
            // Replaces the whole list, so earlier tick selections are lost with the old beans.
            pindanShopAdapter.setNewData(shopListBeanV2Data);
            pindanShopAdapter.notifyDataSetChanged();
        }
    }

}
