/*
 * Shows a two-column grid of recommended shops and goods for one category, loaded page by page,
 * and opens the right shop or goods screen when an item is tapped. Loading starts in initDatas,
 * which reads the category id from the arguments and then fires two independent requests: one for
 * the platform's current activities and one for the first page of items. Every page of items
 * passes through setShowGameList, which merges whatever activities pintaiHDList holds at that
 * moment into each shop's game list before initAdapter or the load-more path shows it. The
 * fragment also listens on EventBus so it can scroll back to the top.
 */
package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.LazyFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.adapter.MeiTuanHomeShopGoodsMultiAdapter;
import com.eltalin.o2o.bean.MeiTuanHomeRecomendBean;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 外卖-首页 店铺和商品
 */
public class MeiTuanHomeShopGoodsCategoryFragment extends LazyFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Root view inflated in onCreateView; initView looks up its child views from it, so it must be
     * set first.
     */
    private View mView;
    private RecyclerView contentView;
    private MultipleStatusView multipleStatusView;
    /**
     * Created once, by the first page that has content; later first-page loads reuse it through
     * setNewData, and loagMoreEnd checks it for null.
     */
    private MeiTuanHomeShopGoodsMultiAdapter meiTuanHomeMultiAdapter;
    /**
     * Read from the arguments under Extras.CategoryId on every initDatas call, and sent with each
     * page request.
     */
    private String categoryId;
    /**
     * Flat list of one entry per activity rule, rebuilt by getPlatformGames and saved to the local
     * database.
     */
    private List<GameRuleBean> gameRuleBeanList = new ArrayList<>();
    /**
     * Activities whose start and end times contain the current time; setShowGameList reads it to
     * attach platform activities to shops.
     */
    private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    /**
     * 1-based page number of the last requested page; initShopList resets it to 1 and
     * loadMoreShopList increases it.
     */
    private int page = 1;

    /**
     * Registration is guarded with isRegistered because a fragment's view can be created again
     * while the same instance lives on, and registering twice would fail; the matching unregister
     * is in onDestroy.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.meituan_fragment_homecategory, container, false);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initView();
        initListener();
        return mView;
    }

    /**
     * Runs the same loading path the retry button uses.
     */
    @Override
    protected void onLoadData() {
        initDatas();
    }

    @Override
    protected void onStopLoadData() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so the bus stops delivering scroll events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets up a vertical grid with two columns and the retry action, then shows the loading state
     * until one of the request callbacks replaces it.
     */
    private void initView() {
        multipleStatusView = mView.findViewById(R.id.multipleStatusView);
        contentView = mView.findViewById(com.eltalin.signin.R.id.content_view);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // GAP_HANDLING_NONE keeps items in the column they were first laid out in instead of
        // moving them to fill gaps.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        contentView.setLayoutManager(staggeredGridLayoutManager);
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reruns the whole load, including the activity request, not only the failed
                // item request.
                multipleStatusView.showLoading();
                initDatas();
            }
        });

        multipleStatusView.showLoading();
    }

    /**
     * The arguments are read first so categoryId is set before the item request is built; the two
     * requests run in parallel and their responses may arrive in either order.
     */
    private void initDatas() {
        initExtras();
        getPlatformGames();
        initShopList();
    }

    public class Extras {
        /**
         * Argument key under which the caller passes the category id.
         */
        public static final String CategoryId = "CategoryId";
    }

    private void initExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            categoryId = bundle.getString(Extras.CategoryId);
        }
    }

    /**
     * Loads page 1 and decides the screen state: any parse error, a status other than 1, null data
     * or a network failure shows the error view, while an empty list reaches initAdapter and shows
     * the empty view.
     */
    private void initShopList() {
        page = 1;
        ApiHomeActions.getHomeRecommendCategoryShopAndGoodsList(categoryId, "" + page, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("推荐店铺和商品列表", responseInfo.result);
                try {
                    MeiTuanHomeRecomendBean response = new Gson().fromJson(responseInfo.result, MeiTuanHomeRecomendBean.class);
                    // The null check comes first because the status is a boxed value; subtracting
                    // 1 and comparing to 0 means the status must equal 1.
                    if (response.getStatus() != null && response.getStatus() - 1 == 0) {
                        if (response.getData() != null) {
                            List<MeiTuanHomeRecomendBean.DataBean> mDatas = setShowGameList(response.getData());
                            initAdapter(mDatas);
                        } else {
                            multipleStatusView.showError();
                        }

                    } else {
                        multipleStatusView.showError();
                    }
                } catch (Exception e) {
                    multipleStatusView.showError();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                multipleStatusView.showError();
            }
        });
    }

    /**
     * Appends the next page to the adapter. The page number is raised before the request, so after
     * page 1 the first call asks for "2"; on a failed or empty response the number stays raised
     * and loadMoreEnd stops further requests.
     */
    private void loadMoreShopList() {
        page++;
        ApiHomeActions.getHomeRecommendCategoryShopAndGoodsList(categoryId, "" + page, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.eTag("推荐店铺和商品列表", responseInfo.result);

                try {
                    MeiTuanHomeRecomendBean response = new Gson().fromJson(responseInfo.result, MeiTuanHomeRecomendBean.class);
                    if (response.getStatus() != null && response.getStatus() - 1 == 0) {
                        if (ValidateUtil.isAbsList(response.getData())) {
                            List<MeiTuanHomeRecomendBean.DataBean> mDatas = setShowGameList(response.getData());
                            // New items pass through setShowGameList first so that shops on later
                            // pages get the same activity merging as page 1.
                            meiTuanHomeMultiAdapter.addData(mDatas);
                            meiTuanHomeMultiAdapter.loadMoreComplete();
                            meiTuanHomeMultiAdapter.notifyDataSetChanged();
                        } else {
                            loagMoreEnd();
                        }

                    } else {
                        loagMoreEnd();
                    }
                } catch (Exception e) {
                    loagMoreEnd();
                }

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                loagMoreEnd();
            }
        });
    }

    /**
     * Null check because load-more can be reached only after an adapter exists, but a failure
     * callback could still arrive after the first page ended in error or empty.
     */
    private void loagMoreEnd() {
        if (meiTuanHomeMultiAdapter != null) {
            meiTuanHomeMultiAdapter.loadMoreEnd();
        }
    }

    /**
     * A non-empty list shows content; the first one builds the adapter, its click and load-more
     * listeners and attaches it, and later ones replace the adapter's data. An empty or null list
     * shows the empty view without touching the adapter.
     */
    private void initAdapter(List<MeiTuanHomeRecomendBean.DataBean> mDatas) {
        if (ValidateUtil.isAbsList(mDatas)) {
            multipleStatusView.showContent();
            if (meiTuanHomeMultiAdapter == null) {
                meiTuanHomeMultiAdapter = new MeiTuanHomeShopGoodsMultiAdapter(mDatas);
                meiTuanHomeMultiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int p) {
                        // Reads from the adapter's current data, so the position stays correct
                        // after pages have been appended.
                        MeiTuanHomeRecomendBean.DataBean data = meiTuanHomeMultiAdapter.getData().get(p);
                        if (data != null && data.getType() != null) {
                            int type = data.getItemType();
                            // The null check is on getType but the branch uses getItemType: 0
                            // opens the shop screen, 1 opens goods, and any other value does
                            // nothing.
                            switch (type) {
                                case 0:// 店铺
                                    ShopListBeanV2.DataBean shop = data.getShop();
                                    if (shop != null) {
                                        ShopUtils.gotoShop(getActivity(), "" + shop.getId(), shop.getDistancePrice(), shop.getShopName(), shop.getImageUrl(), shop.getIsWork(), shop.getCloudShopType(), shop.getSquareId());
                                    }
                                    break;
                                case 1:// 商品
                                    SingleGoodsBean.InfoBean goods = data.getGoods();
                                    if (goods != null) {
                                        // Goods taps go one of three ways, checked in this order:
                                        // straight to the goods' shop, the Eggla-style goods page,
                                        // or a shop-info request that then opens the generic goods
                                        // page.
                                        if (sysCommon.isClickGoodsToShop()) {
                                            Integer cloudShopType = null;
                                            Integer squareId = null;
                                            if (data.getShop() != null) {
                                                cloudShopType = data.getShop().getCloudShopType();
                                                squareId = data.getShop().getSquareId();
                                            }
                                            ShopUtils.gotoShop(getContext(), "" + goods.getShopId(), "" + goods.getCategoryId(), "" + goods.getId(), cloudShopType, squareId);
                                        } else if (sysCommon.isEgglaStyle()) {
                                            Bundle bundle1 = new Bundle();
                                            bundle1.putLong("shopId", goods.getShopId());
                                            // The category id is turned into a long through its
                                            // string form before it goes into the bundle.
                                            bundle1.putLong("categoryId", Long.parseLong("" + goods.getCategoryId()));
                                            bundle1.putLong("goodsId", goods.getId());
                                            EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle1);
                                        } else {
                                            getShopInfo(goods);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                });
                // Set only once, together with the adapter, so each load-more request calls
                // loadMoreShopList.
                meiTuanHomeMultiAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        loadMoreShopList();
                    }
                });
                contentView.setAdapter(meiTuanHomeMultiAdapter);
            } else {
                // A fresh first page replaces all rows, including pages appended earlier.
                meiTuanHomeMultiAdapter.setNewData(mDatas);
                meiTuanHomeMultiAdapter.notifyDataSetChanged();
            }
        } else {
            multipleStatusView.showEmpty();
        }
    }

    /**
     * Fetches the goods' shop, then opens the goods detail page with the shop's delivery and fee
     * settings and the quantity already in the local cart. A status other than 1 shows the
     * server's error text; a network failure does nothing.
     */
    private void getShopInfo(SingleGoodsBean.InfoBean goodsBean) {
        ApiHomeActions.getShopInfo(goodsBean.getShopId() + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                ShopInfoBean shopInfoBean = new Gson().fromJson(responseInfo.result.toString(), ShopInfoBean.class);

                if (1 == shopInfoBean.getStatus()) {
                    if (shopInfoBean.getInfo() != null) {
                        ShopInfoBean.InfoBean shopInfo = shopInfoBean.getInfo();
                        if (shopInfo != null) {
                            // Each optional numeric field falls back to 0 so the long argument
                            // list of the jump call never gets a null.
                            long agentId = shopInfo.getAgentId() == null ? 0 : shopInfo.getAgentId();
                            String lng = shopInfo.getLng() + "";
                            String lat = shopInfo.getLat() + "";
                            double startMoney = shopInfo.getPacketPrice();
                            Double freeYunFei = 0.0;
                            Double freeYunFeiMoney = 0.0;
                            if (shopInfo.getFreeYunFei() != null) {
                                freeYunFei = shopInfo.getFreeYunFei();
                            }
                            if (shopInfo.getFreeYunFeiMoney() != null) {
                                freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
                            }
                            int isPeiSong = 0;
                            if (shopInfo.getIsPeiSong() != null) {
                                isPeiSong = shopInfo.getIsPeiSong();
                            }
                            int isDaoDian = 0;
                            if (shopInfo.getIsDaoDian() != null) {
                                isDaoDian = shopInfo.getIsDaoDian();
                            }
                            Long expectDeliveryTime = 0L;
                            if (shopInfo.getExpectDeliveryTime() != null) {
                                expectDeliveryTime = shopInfo.getExpectDeliveryTime();
                            }
                            Double noUseStartFee = 0.0;
                            if (shopInfo.getStartFree() != null) {
                                noUseStartFee = shopInfo.getStartFree();
                            }

                            int packingFee = 0;
                            int number = 0;
                            // Cart rows stored for this shop and the current user name; a matching
                            // row supplies markId as the packing fee and, if positive, the
                            // quantity, and if several rows match, the last one wins.
                            List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(shopInfo.getId(), SharePreferenceMethodUtils.getShareUserName());
                            if (dbShopGoodsList.size() > 0) {
                                for (int i = 0; i < dbShopGoodsList.size(); i++) {
                                    if (dbShopGoodsList.get(i) != null && 0 == dbShopGoodsList.get(i).getGoodsId() - goodsBean.getId()) {
                                        packingFee = dbShopGoodsList.get(i).getMarkId();
                                        if (dbShopGoodsList.get(i).getNumber() > 0) {
                                            number = dbShopGoodsList.get(i).getNumber();
                                        }
                                    }
                                }
                            }
                            JumpUtil.gotoGoodsDetails(getContext(), shopInfo.getId(), Long.valueOf(Long.parseLong(goodsBean.getCategoryId() + "")), goodsBean.getId(), shopInfo.getShopName(),
                                    packingFee, agentId, 1, number, lat, lng, shopInfo.getYunfei() + "", noUseStartFee, 0.0, startMoney, startMoney, shopInfo.getFixedCost(),
                                    shopInfo.getWithinDistance(), shopInfo.getOneKmCost(), freeYunFei, freeYunFeiMoney, false, "1", isPeiSong, isDaoDian, 0, 0, "", expectDeliveryTime, goodsBean.getImageUrl(), goodsBean.getImageUrlB(), null);
                        }
                    }
                } else {
                    ToastUtils.showShort(shopInfoBean.getError());
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * 获取平台游戏
     */
    private void getPlatformGames() {
        // Cleared as soon as the request starts, so the saved list is rebuilt from scratch on
        // success.
        gameRuleBeanList.clear();
        String lat = SharePreferenceMethodUtils.getUserSelectedLat();
        String lng = SharePreferenceMethodUtils.getUserSelectedLng();
        // Uses the city and coordinates the user chose. On failure pintaiHDList keeps its previous
        // contents, so later pages still merge the older activities.
        ApiMineActions.getPlatForm(SharePreferenceMethodUtils.getUserSelectCity(""), lat, lng, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                DebugUtils.print("平台活动" + response.result.toString());
                PlatformListBeanV2 platformListBeanV2 = new Gson().fromJson(response.result, PlatformListBeanV2.class);
                if (1 == platformListBeanV2.getStatus()) {
                    pintaiHDList.clear();
                    for (int i = 0; i < platformListBeanV2.getData().size(); i++) {
                        if (platformListBeanV2.getData().get(i) != null) {
                            Long time = System.currentTimeMillis();
                            // Keeps only activities running now, by comparing start and end times
                            // with the current time in milliseconds, both ends inclusive.
                            if (platformListBeanV2.getData().get(i).getStartTime() <= time && platformListBeanV2.getData().get(i).getEndTime() >= time) {
                                // The activity goes into pintaiHDList even if all of its rules are
                                // skipped below.
                                pintaiHDList.add(platformListBeanV2.getData().get(i));
                                for (int r = 0; platformListBeanV2.getData().get(i).getRuleList() != null && r < platformListBeanV2.getData().get(i).getRuleList().size(); r++) {
                                    if (platformListBeanV2.getData().get(i).getRuleList().get(r) != null) {
                                        GameRuleBean gameRuleBean = new GameRuleBean();
                                        gameRuleBean.sethId(platformListBeanV2.getData().get(i).getId());
                                        gameRuleBean.setBossType(platformListBeanV2.getData().get(i).getBossType());
                                        gameRuleBean.setGameType(platformListBeanV2.getData().get(i).getGameType());
                                        gameRuleBean.setStartTime(platformListBeanV2.getData().get(i).getStartTime());
                                        gameRuleBean.setEndTime(platformListBeanV2.getData().get(i).getEndTime());
                                        gameRuleBean.setCanEnjoyTimes(platformListBeanV2.getData().get(i).getCanEnjoyTimes());
                                        gameRuleBean.setHname(platformListBeanV2.getData().get(i).getName());
                                        gameRuleBean.setHdescs(platformListBeanV2.getData().get(i).getDescs());
                                        gameRuleBean.setHnote(platformListBeanV2.getData().get(i).getNote());
                                        gameRuleBean.setShopId(platformListBeanV2.getData().get(i).getShopId());
                                        // An activity with boss type 3 is agent-scoped: a rule is
                                        // recorded only if the activity has a non-empty agent
                                        // list, otherwise the continue skips that rule.
                                        if (platformListBeanV2.getData().get(i).getBossType() != null && platformListBeanV2.getData().get(i).getBossType() == 3) {
                                            if (ValidateUtil.isAbsList(platformListBeanV2.getData().get(i).getAgentList())) {
                                                String agentIds = "";
                                                for (int a = 0; a < platformListBeanV2.getData().get(i).getAgentList().size(); a++) {
                                                    if (platformListBeanV2.getData().get(i).getAgentList().get(a) != null && platformListBeanV2.getData().get(i).getAgentList().get(a).getAgentId() != null) {
                                                        // Agent ids are joined with no separator, so agents
                                                        // 12 and 5 give "125".
                                                        agentIds += platformListBeanV2.getData().get(i).getAgentList().get(a).getAgentId() + "";
                                                    }
                                                }
                                                gameRuleBean.setAgentList(platformListBeanV2.getData().get(i).getAgentList());
                                                gameRuleBean.setAgentIds(agentIds);
                                            } else {
                                                continue;
                                            }
                                        }
                                        if (platformListBeanV2.getData().get(i).getRuleList() != null && platformListBeanV2.getData().get(i).getRuleList().get(r) != null) {
                                            gameRuleBean.setgId(platformListBeanV2.getData().get(i).getRuleList().get(r).getId());
                                            gameRuleBean.setGname(platformListBeanV2.getData().get(i).getRuleList().get(r).getName());
                                            gameRuleBean.setRang(platformListBeanV2.getData().get(i).getRuleList().get(r).getRang());
                                            gameRuleBean.setAward(platformListBeanV2.getData().get(i).getRuleList().get(r).getAward());
                                            gameRuleBean.setGoodsId(platformListBeanV2.getData().get(i).getRuleList().get(r).getGoodsId());
                                            // Goods details are copied only when the goods info
                                            // has a non-null name.
                                            if (platformListBeanV2.getData().get(i).getRuleList().get(r).getGoodsInfo() != null && platformListBeanV2.getData().get(i).getRuleList().get(r).getGoodsInfo().getName() != null) {
                                                gameRuleBean.setsId(platformListBeanV2.getData().get(i).getRuleList().get(r).getGoodsInfo().getId());
                                                gameRuleBean.setSname(platformListBeanV2.getData().get(i).getRuleList().get(r).getGoodsInfo().getName());
                                                gameRuleBean.setSdescs(platformListBeanV2.getData().get(i).getRuleList().get(r).getGoodsInfo().getDescs());
                                                gameRuleBean.setPrice(platformListBeanV2.getData().get(i).getRuleList().get(r).getGoodsInfo().getPrice());
                                                gameRuleBean.setOriginalPrice(platformListBeanV2.getData().get(i).getRuleList().get(r).getGoodsInfo().getOriginalPrice());
                                                gameRuleBean.setImageUrl(platformListBeanV2.getData().get(i).getRuleList().get(r).getGoodsInfo().getImageUrl());
                                            }
                                        }
                                        gameRuleBeanList.add(gameRuleBean);
                                    }
                                }
                            }
                        }
                    }
                    // The database table is cleared in both branches, so a response with no active
                    // rules also removes previously saved games.
                    if (gameRuleBeanList.size() > 0) {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                        SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);//保存游戏
                    } else {
                        SysDBUtils.getInstance().cleartPlatFormBeanList();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Adds platform activities to each shop's game list, then fills each shop's display names and
     * rounds its score. The merge runs only when both the items and pintaiHDList are non-empty;
     * the second pass runs on any non-empty item list. The same list is mutated and returned.
     */
    public List<MeiTuanHomeRecomendBean.DataBean> setShowGameList(List<MeiTuanHomeRecomendBean.DataBean> recmentGoodsListData) {
        if (ValidateUtil.isAbsList(recmentGoodsListData) && ValidateUtil.isAbsList(pintaiHDList)) {
            // Maps keys to one-element activity lists: boss type 1 uses the activity id, so
            // activity 30 gives "30"; boss type 3 uses one key per agent, "agentId#activityId", so
            // agent 7 gives "7#30". LinkedHashMap keeps the order of pintaiHDList.
            Map<String, List<ShopListBeanV2.DataBean.GameListBean>> pintaiDataMap = new LinkedHashMap<>();
            for (int i = 0; i < pintaiHDList.size(); i++) {
                List<ShopListBeanV2.DataBean.GameListBean> pintaiList = new ArrayList<>();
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
                pintaiList.add(gameListBean);
                // The boss type is unboxed here, so a null value throws, and the caller's catch
                // turns that into the error view or the end of loading more.
                if (pintaiHDList.get(i).getBossType() == 1) {
                    pintaiDataMap.put(pintaiHDList.get(i).getId() + "", pintaiList);
                }
                if (pintaiHDList.get(i).getBossType() == 3 && pintaiHDList.get(i).getAgentList() != null) {
                    for (int k = 0; k < pintaiHDList.get(i).getAgentList().size(); k++) {
                        if (!pintaiDataMap.containsKey(pintaiHDList.get(i).getAgentList().get(k).getAgentId() + "#" + pintaiHDList.get(i).getId())) {
                            pintaiDataMap.put(pintaiHDList.get(i).getAgentList().get(k).getAgentId() + "#" + pintaiHDList.get(i).getId(), pintaiList);
                        }
                    }
                }
            }

            // 处理推荐店铺的游戏列表信息
            for (int x = 0; x < recmentGoodsListData.size(); x++) {
                if (recmentGoodsListData.get(x).getShop() != null) {
                    List<ShopListBeanV2.DataBean.GameListBean> gameListBeanList = new ArrayList<>();
                    // A non-empty existing game list is reused and appended to in place; otherwise
                    // a new list is started.
                    if (recmentGoodsListData.get(x).getShop().getGameList() != null && recmentGoodsListData.get(x).getShop().getGameList().size() > 0) {
                        gameListBeanList = recmentGoodsListData.get(x).getShop().getGameList();
                    }

                    Collection<List<ShopListBeanV2.DataBean.GameListBean>> pLists = pintaiDataMap.values();
                    // Every boss-type-1 activity is added to every shop, whatever its agent.
                    for (List<ShopListBeanV2.DataBean.GameListBean> gameListBeans : pLists) {
                        if (ValidateUtil.isAbsList(gameListBeans)) {
                            for (int j = 0; j < gameListBeans.size(); j++) {
                                if (gameListBeans.get(j) != null && gameListBeans.get(j).getBossType() != null && gameListBeans.get(j).getBossType() == 1) {
                                    gameListBeanList.add(gameListBeans.get(j));
                                }
                            }
                        }
                    }

                    if (recmentGoodsListData.get(x).getShop().getAgentId() != null) {
                        Set<String> keySet = pintaiDataMap.keySet();
                        for (String s : keySet) {
                            if (!TextUtils.isEmpty(s)) {
                                String[] str = s.split("#");
                                // Keys without "#" split into one part and are skipped, so only
                                // agent keys match; the comparison is exact text, so a shop with
                                // agentId 70 does not pick up "7#30".
                                if (str.length > 1 && str[0].equals(recmentGoodsListData.get(x).getShop().getAgentId() + "")) {
                                    List<ShopListBeanV2.DataBean.GameListBean> gameListTemp = pintaiDataMap.get(s);
                                    gameListBeanList.addAll(gameListTemp);
                                }
                            }
                        }
                    }
                    recmentGoodsListData.get(x).getShop().setGameList(gameListBeanList);
                }
            }
        }

        if (ValidateUtil.isAbsList(recmentGoodsListData)) {
            for (int i = 0; i < recmentGoodsListData.size(); i++) {
                ShopListBeanV2.DataBean shop = recmentGoodsListData.get(i).getShop();
                if (shop != null) {
                    // A positive score is rounded to one decimal place, for example 4.56 becomes
                    // 4.6 if the round helper rounds half up.
                    if (shop.getScore() != null && shop.getScore() > 0) {
                        shop.setScore(JYMathDoubleUtils.round(shop.getScore(), 1));
                    }

                    // Names are built only when the shop has none yet, so a shop that already has
                    // display names keeps them.
                    if (!ValidateUtil.isAbsList(shop.getShowGameList())) {
                        List<ShopListBeanV2.DataBean.GameListBean> gameList = recmentGoodsListData.get(i).getShop().getGameList();
                        if (ValidateUtil.isAbsList(gameList)) {
                            List<String> showGameList = new ArrayList<>();
                            for (int k = 0; k < gameList.size(); k++) {
                                if (gameList.get(k) != null) {
                                    List<PlatformListBeanV2.DataBean.RuleListBean> ruleLists = gameList.get(k).getRuleList();
                                    if (ValidateUtil.isAbsList(ruleLists)) {
                                        for (int r = 0; r < ruleLists.size(); r++) {
                                            if (ruleLists.get(r) != null){
                                                String gameName = ruleLists.get(r).getName();
                                                if(!ValidateUtil.isNull(gameName)){
                                                    showGameList.add(gameName);
                                                }
                                            }
                                        }
                                        // Called after each game with rules, always with the same
                                        // growing list, so the shop ends up with every rule name
                                        // from all of its games in order.
                                        shop.setShowGameList(showGameList);
                                    }
                                }
                            }
                        }
                    }

                    recmentGoodsListData.get(i).setShop(shop);
                }
            }
        }

        return recmentGoodsListData;
    }

    /**
     * EventBus calls this on the main thread for posted CommonEvents; the list scrolls to the top
     * only for the scroll-to-top key with the value "outside".
     */
    public void onEventMainThread(CommonEvent commonEvent) {
        if (commonEvent.getKey() == CommonEventKey.PAGE_SCROLL_TO_TOP) {//滚动到顶部
            String json = commonEvent.getValue();
            if (ValidateUtil.isNotNull(json)) {
                if (json.equals("outside")) {
                    contentView.scrollToPosition(0);
                }
            }
        }
    }

    @Override
    public View getScrollableView() {
        return contentView;
    }

    private void initListener() {

    }
}
