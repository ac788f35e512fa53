/*
 * Builds a home screen around a two-column staggered goods list, a floating class tab, a draggable
 * recommend button and several red-packet popups. Setup runs in a fixed order from onViewCreated:
 * initView, then preAdapter, then initListener, then initDatas, which fetches recommended goods,
 * running platform activities (mirrored into the local DB) and red-packet state. Class selections
 * and cart changes arrive over EventBus; a selection switches the list between recommended goods
 * (id -1) and one category's goods, and a cart change may pass through a bought-count check before
 * updateGoods writes the cart row and posts follow-up events. All red-packet popups share the
 * sortPopupWindow and contentView fields, and isAlreadyShowHB stops the red-packet check from
 * running twice before a pull-to-refresh finishes.
 */
package com.eltalin.o2o.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.percentlayout.widget.PercentRelativeLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaGetOrderListUtil;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.ValidateUtil;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.adapter.home.HongBaoListAdapter;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiMineActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.GameRuleBean;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.HomeNewRedpacketBean;
import com.eltalin.baidushenghuo.bean.RedEnvelopesBean;
import com.eltalin.baidushenghuo.bean.SettingsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.bean.home.NewUserRedPacket;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.adapter.EgglaHomeGoodsAdapter;
import com.eltalin.o2o.bean.EgglaHomeClassBean;
import com.eltalin.o2o.bean.EgglaHomeClassGoods;
import com.eltalin.o2o.bean.PlatformListBeanV2;
import com.eltalin.o2o.bean.RedPacketBeanV2;
import com.eltalin.o2o.common.SysSettingUtils;
import com.eltalin.o2o.data.OPERATING_DATA;
import com.eltalin.o2o.factory.DialogFactory;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.LoginUtils;
import com.eltalin.o2o.utils.WebViewUtils;
import com.eltalin.o2o.widget.eggla.EgglaContainerView;
import com.eltalin.o2o.widget.eggla.helper.EgglaCombinationHelper;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeCenterBannerView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeClassView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeGroupView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeIndustryView;
import com.eltalin.o2o.widget.eggla.home.EgglaHomeSearchView;
import com.eltalin.o2o.widget.eggla.home.PreferredGoodsView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnRefreshListener so that a swipe on the SwipeRefreshLayout calls onRefresh. The same
 * method also runs when the selected shop changes.
 */
public class EgglaHomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view inflated in onCreateView. initView looks up every child from it, and it is passed
     * to the popup helpers, which anchor to the search view instead.
     */
    private View mView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout egglaFragmentHomeLlContainer;
    private ImageView egglaFragmentHomeImgTuijian;
    private EgglaHomeSearchView egglaFragmentHomeEsv;
    /**
     * Second class tab that floats over the list. The scroll listener shows it once the first list
     * item has scrolled almost out of view, and it is kept in step with egglaHomeClassView through
     * synPosition and synScrollPosition.
     */
    private EgglaHomeClassView egglaFragmentHomeFloatEhcv;
    private EgglaHomeGoodsAdapter egglaHomeGoodsAdapter;
    /**
     * Class view registered into the container. The fragment keeps this reference so that class
     * selections and scroll positions can be copied onto it.
     */
    private EgglaHomeClassView egglaHomeClassView;
    /**
     * Created once, lazily, by initAdapter and handed to the goods adapter. A settings reload does
     * not rebuild it, so initCombinationView runs only on the first creation.
     */
    private EgglaContainerView egglaContainerView;

    /**
     * Raw screen coordinates of the previous touch event. Each ACTION_MOVE shifts the button by
     * the difference from them, then stores the new position here.
     */
    private int lastMoveX;
    private int lastMoveY;
    /**
     * Raw coordinates of ACTION_DOWN. ACTION_UP compares against them to tell a tap from a drag.
     */
    private int startDownX;
    private int startDownY;
    /**
     * Value returned by the recommend button's touch listener. It only becomes true at ACTION_UP
     * after movement, which consumes the UP event, so the view never performs its click and a drag
     * does not also open the recommend page.
     */
    private boolean isIntercept;
    /**
     * Last class chosen through EventBus. null or an id of -1 makes refreshGoods load recommended
     * goods; any other id loads that category's goods.
     */
    private EgglaHomeClassBean.DataBean dataBean;
    private View contentView;
    private LinearLayout ll_image;
    /**
     * One PopupWindow shared by every red-packet popup. showClassPopupWindow and
     * showClassPopupWindow_FX return early while it is showing, while showRedEnvelopesList
     * replaces it without that check.
     */
    private PopupWindow sortPopupWindow;
    private TextView tv_price;
    private Button bt_button;
    /**
     * Set by getNewUserHongBao. pullNewerRedPacket sends its id, or an empty string while it is
     * still null.
     */
    private NewUserRedPacket.InfoBean userRedPackInfo;

    private View viewTop;

    private RelativeLayout rl_listContainer;

    /**
     * Makes onResume call refreshGoods only on the first resume of this instance.
     */
    private boolean initFlag = false;

    /**
     * Created in initDatas. tuijian calls setP on it, so that click must not happen before
     * initDatas has run.
     */
    private OPERATING_DATA operatingUtils = null;
    /**
     * Starts non-null, so the null checks in the popup click handlers pass until getShareRedPacket
     * replaces it with a response's info, which may be null.
     */
    private RedPacketBeanV2.InfoBean redPacketBean = new RedPacketBeanV2.InfoBean();
    /**
     * Gate for initNewerRedPacket. It is set as soon as the check starts and cleared only by
     * stopRefresh when a pull-to-refresh spinner is being stopped.
     */
    private boolean isAlreadyShowHB = false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.eggla_fragment_home, container, false);
        // Registration follows view creation but unregistration waits for onDestroy, so when the
        // view is recreated the fragment is already a subscriber and this check skips the second
        // register.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration made in onCreateView. Events posted after this point no longer
        // reach the fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        // The order matters. initView must find the RecyclerView before preAdapter sets its
        // adapter and initListener adds the scroll listener, and initDatas goes last because its
        // callbacks call initAdapter and stopRefresh on those views.
        initView();
        preAdapter();
        initListener();
        initDatas();
    }

    private void initListener() {
        // Shows the floating class tab only while the bottom edge of list item 0 sits above the
        // tab's height. Example: item 0 has top -500 and height 600, so its bottom is 100; with a
        // tab height of 120, 100 < 120 makes the tab visible. With top -400 the bottom is 200 and
        // the tab is hidden.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged( RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LogUtils.eTag("Eggla悬浮", dx + "");
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // initView installs a StaggeredGridLayoutManager, and this check keeps the cast
                // from failing if another manager is ever set.
                if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
                    View itemView = manager.findViewByPosition(0);
                    // findViewByPosition returns null once item 0 is scrolled off screen. In that
                    // case the tab keeps whatever visibility it last had, which after scrolling
                    // down is VISIBLE.
                    if (itemView != null) {
                        int top = itemView.getTop();
                        int itemViewH = itemView.getHeight() + top;
                        int floatTabHeight = egglaFragmentHomeFloatEhcv.getHeight();

                        LogUtils.eTag("Eggla悬浮", "floatTabHeight:" + floatTabHeight);
                        if (itemViewH < floatTabHeight) {
                            egglaFragmentHomeFloatEhcv.setVisibility(View.VISIBLE);
                        } else {
                            egglaFragmentHomeFloatEhcv.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
    }
        /**
         * Holds one entry per (running activity, rule) pair. It is cleared when each successful
         * response is parsed and mirrored into the local DB.
         */
        private List<GameRuleBean> gameRuleBeanList=new ArrayList<>();
        /**
         * Activities from the latest successful response whose time window contains the current
         * time, including those that have no rules.
         */
        private List<PlatformListBeanV2.DataBean> pintaiHDList = new ArrayList<>();
    /**
            * 获取平台活动
            */
    private void getPlatformGames() {
        // The request sends the user's selected city and coordinates. A failed request does
        // nothing, so the lists and DB keep the previous result.
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiMineActions.getPlatForm(SharePreferenceMethodUtils.getUserSelectCity(""), userSelectedLat
                , userSelectedLng, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        DebugUtils.print("平台活动"+responseInfo.result.toString());
                        PlatformListBeanV2 bean = new Gson().fromJson(responseInfo.result, PlatformListBeanV2.class);
                        // Only status 1 is handled; any other status leaves the lists and the DB
                        // as they were.
                        if (1 == bean.getStatus()){
                            // Both lists are emptied before the rebuild so that repeated refreshes
                            // do not pile up duplicate activities or rules.
                            pintaiHDList.clear();
                            gameRuleBeanList.clear();
                            for (int i = 0; i < bean.getData().size(); i++) {
                                if (bean.getData().get(i)!=null){
                                    Long nowTime = System.currentTimeMillis();
                                    // The window is inclusive at both ends. Example: start 1000,
                                    // end 2000 and now 2000 keeps the activity, while now 2001
                                    // drops it.
                                    if (bean.getData().get(i).getStartTime()<=nowTime && bean.getData().get(i).getEndTime()>=nowTime){
                                        pintaiHDList.add(bean.getData().get(i));
                                        // The loop condition rechecks that the rule list is
                                        // non-null. An activity without rules therefore adds
                                        // nothing to gameRuleBeanList.
                                        for (int j = 0; bean.getData().get(i).getRuleList() != null && j < bean.getData().get(i).getRuleList().size(); j++) {
                                            if (bean.getData().get(i).getRuleList().get(j)!=null){
                                                // Builds one flat record per rule: the activity's
                                                // fields first, then the rule's fields and, if
                                                // present, its goods fields.
                                                GameRuleBean platformListBean = new GameRuleBean();
                                                platformListBean.sethId(bean.getData().get(i).getId());
                                                platformListBean.setBossType(bean.getData().get(i).getBossType());
                                                platformListBean.setGameType(bean.getData().get(i).getGameType());
                                                platformListBean.setStartTime(bean.getData().get(i).getStartTime());
                                                platformListBean.setEndTime(bean.getData().get(i).getEndTime());
                                                platformListBean.setCanEnjoyTimes(bean.getData().get(i).getCanEnjoyTimes());
                                                platformListBean.setHname(bean.getData().get(i).getName());
                                                platformListBean.setHdescs(bean.getData().get(i).getDescs());
                                                platformListBean.setHnote(bean.getData().get(i).getNote());
                                                platformListBean.setShopId(bean.getData().get(i).getShopId());
                                                // For bossType 3 the rule needs an agent list. When
                                                // ValidateUtil.isAbsList rejects that list, continue
                                                // skips the rule before it is added, so none of that
                                                // activity's rules are stored.
                                                if (bean.getData().get(i).getBossType()!=null&&bean.getData().get(i).getBossType() == 3) {
                                                    if (!ValidateUtil.isAbsList(bean.getData().get(i).getAgentList())){
                                                        continue;
                                                    }
                                                    // Agent ids are joined with no separator, and null
                                                    // entries or null ids are skipped. Example: ids 12
                                                    // and 7 produce "127".
                                                    String agentIDS = "";
                                                    for (int k = 0; k < bean.getData().get(i).getAgentList().size(); k++) {
                                                        if (bean.getData().get(i).getAgentList().get(k)!=null&&bean.getData().get(i).getAgentList().get(k).getAgentId() != null) {
                                                            agentIDS = agentIDS + bean.getData().get(i).getAgentList().get(k).getAgentId();
                                                        }
                                                    }
                                                    platformListBean.setAgentList(bean.getData().get(i).getAgentList());
                                                    platformListBean.setAgentIds(agentIDS);
                                                }
                                                if (bean.getData().get(i).getRuleList()!=null&&bean.getData().get(i).getRuleList().get(j)!=null){
                                                    platformListBean.setgId(bean.getData().get(i).getRuleList().get(j).getId());
                                                    platformListBean.setGname(bean.getData().get(i).getRuleList().get(j).getName());
                                                    platformListBean.setRang(bean.getData().get(i).getRuleList().get(j).getRang());
                                                    platformListBean.setAward(bean.getData().get(i).getRuleList().get(j).getAward());
                                                    platformListBean.setGoodsId(bean.getData().get(i).getRuleList().get(j).getGoodsId());
                                                    // Goods fields are copied only when the rule has
                                                    // goods info with a non-null name. Otherwise the
                                                    // record keeps just the rule's goods id.
                                                    if (bean.getData().get(i).getRuleList().get(j).getGoodsInfo()!=null&&bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName()!=null){
                                                        platformListBean.setsId(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getId());
                                                        platformListBean.setSname(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getName());
                                                        platformListBean.setSdescs(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getDescs());
                                                        platformListBean.setPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getPrice());
                                                        platformListBean.setOriginalPrice(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getOriginalPrice());
                                                        platformListBean.setImageUrl(bean.getData().get(i).getRuleList().get(j).getGoodsInfo().getImageUrl());
                                                    }
                                                }
                                                gameRuleBeanList.add(platformListBean);
                                            }
                                        }
                                    }
                                }
                            }
                            // The DB table is always cleared and then refilled only when rules
                            // exist, so after a success it holds exactly the current rules or
                            // nothing at all.
                            if (gameRuleBeanList.size()>0){
                                SysDBUtils.getInstance().cleartPlatFormBeanList();
                                SysDBUtils.getInstance().savePlatFormBeanList(gameRuleBeanList);
                            }else SysDBUtils.getInstance().cleartPlatFormBeanList();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume with the application context rather than the activity.
        EgglaGetOrderListUtil.init(getContext().getApplicationContext());
        // Loads goods only on the first resume. Later returns to the screen keep the current list
        // until an event or a refresh reloads it.
        if (!initFlag){
            initFlag = true;
            refreshGoods();
        }
    }

    private void preAdapter() {
        // Passes an empty list so that the adapter and the container of header views exist before
        // any goods response arrives.
        List<EgglaHomeClassGoods.DataBean> list = new ArrayList<>();
        initAdapter(list);
    }

    /**
     * On the first call it creates the container (once) and the adapter with all its listeners.
     * Later calls only swap the data: setNewData followed by notifyItemRangeInserted(0, size), so
     * a list of 10 items is announced as inserts at positions 0 through 9.
     */
    private void initAdapter(List<EgglaHomeClassGoods.DataBean> list) {
        if (egglaHomeGoodsAdapter == null) {
            if (egglaContainerView == null) {
                egglaContainerView = new EgglaContainerView(getContext());
                initCombinationView();
            }
            egglaHomeGoodsAdapter = new EgglaHomeGoodsAdapter(getActivity(), egglaContainerView, list);
            egglaHomeGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Company users cannot open goods details from a list tap.
                    if (EgglaDataUtils.isCompanyUser()) {
                        return;
                    }
                    // position is used directly as an index into the adapter's data list.
                    EgglaHomeClassGoods.DataBean dataBean = (EgglaHomeClassGoods.DataBean) egglaHomeGoodsAdapter.getData().get(position);
                    Bundle bundle = new Bundle();
                    bundle.putLong("shopId", dataBean.getShopId());
                    bundle.putLong("categoryId", dataBean.getCategoryId());
                    bundle.putLong("goodsId", dataBean.getId());
                    EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                }
            });
            // The two-argument updateProduct goes straight to updateGoods. The three-argument form
            // first asks the server how many times the goods were bought, via getHasBuyCount, and
            // updateGoods runs after that answer. delShop does nothing here.
            egglaHomeGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                @Override
                public void updateProduct(ShopCarBean c, int type) {
                    updateGoods(c, type, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean c, int type, boolean hasCheck) {
                    getHasBuyCount(c, c.getCanBuyType(), type);

                }

                @Override
                public void delShop(Long shopId) {

                }
            });
            egglaHomeGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    EgglaHomeClassGoods.DataBean dataBean = (EgglaHomeClassGoods.DataBean) egglaHomeGoodsAdapter.getData().get(position);
                    // Only the ll_btn_sel child is handled. It opens either the details page or
                    // the specs popup, and company users are stopped first.
                    if (view.getId() == R.id.ll_btn_sel) {
                        //弹出规格弹窗
                        if (EgglaDataUtils.isCompanyUser()) {
                            return;
                        }
                        // With the setting "1" the button opens the details page, the same as a
                        // tap on the item; any other value loads the goods and shows the specs
                        // popup.
                        if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                            Bundle bundle = new Bundle();
                            bundle.putLong("shopId", dataBean.getShopId());
                            bundle.putLong("categoryId", dataBean.getCategoryId());
                            bundle.putLong("goodsId", dataBean.getId());
                            EgglaStartActivityUtil.gotoGoodsDetails(getContext(), bundle);
                        }else {
                            getGoodsDetail(dataBean.getShopId(),dataBean.getCategoryId(),dataBean.getId());
                        }
                    }
                }
            });
            recyclerView.setAdapter(egglaHomeGoodsAdapter);
        } else {
            egglaHomeGoodsAdapter.setNewData(list);
            egglaHomeGoodsAdapter.notifyItemRangeInserted(0, list.size());
        }
    }

    private void getGoodsDetail(Long shopId, Long categoryId, Long goodsId) {
        // The ids are sent as strings built by concatenation.
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "",
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        SingleGoodsBean bean = new Gson().fromJson(arg0.result,
                                SingleGoodsBean.class);
                        // The popup needs both info and shopInfo, so a status-1 response missing
                        // either shows nothing.
                        if (1 == bean.getStatus()) {
                            if (bean.getInfo() == null || bean.getInfo().getShopInfo() == null)
                                return;
                            // Exceptions thrown while building the specs popup are printed rather
                            // than allowed to crash the fragment.
                            try {
                                ShowSpecsGoodsPopWindowsUtil win = new ShowSpecsGoodsPopWindowsUtil();
                                win.showSpec(bean, getActivity(),
                                        egglaFragmentHomeLlContainer, 0, SharePreferenceMethodUtils.getShareUserName(),
                                        categoryId, shopId,2, sysCommon.getMoneyFlag(getContext()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                });
    }
    /**
     * 查看商品是否已存在购物车
     *
     * @param shopInfoBean
     * @param index
     */
    private void updateGoods(ShopCarBean shopInfoBean, int index, boolean upShopCar,
                             boolean isCarCheckCom) {
        // Nothing is saved and no events are posted when the incoming bean or the cached shop info
        // (or its info part) is null.
        if (shopInfoBean == null) {
            return;
        }
        ShopInfoBean shopInfoBeanX = EgglaDataUtils.getShopInfoBean();
        if (shopInfoBeanX == null) {
            return;
        }
        ShopInfoBean.InfoBean infoBeanX = shopInfoBeanX.getInfo();
        if (infoBeanX == null) {
            return;
        }

        // An empty string stands for "no attribute values". It is also the key used in the DB
        // lookup below, so absent values must stay "" and not null.
        String goodsAttrVal = "";

        if (!TextUtils.isEmpty(shopInfoBean.goodsAttrVals)) {
            goodsAttrVal = shopInfoBean.goodsAttrVals;
        }


        // Builds a fresh cart row from the incoming bean. markId starts at 0 and is replaced below
        // by the markId of a row already stored for the same shop, goods, specs, attributes and
        // user.
        ShopCarBean shopCarBean = new ShopCarBean();
        shopCarBean.setNumber(shopInfoBean.getNumber());
        shopCarBean.setMarkId(0);

        shopCarBean.setUsername(shopInfoBean.getUsername());
        shopCarBean.setShopId(shopInfoBean.getShopId());
        shopCarBean.setShopName(shopInfoBean.getShopName());
        // Every row saved from this screen has type 1.
        shopCarBean.setType(1);
        shopCarBean.setCategoryId(shopInfoBean.getCategoryId());
        shopCarBean.setGoodsId(shopInfoBean.getGoodsId());
        shopCarBean.setSpecsId(shopInfoBean.getSpecsId());

        shopCarBean.setIsZhekou(shopInfoBean.getIsZhekou());
        // A null specs name is stored as "" so the row never holds null there.
        if (shopInfoBean.getSpecsName()!= null){
            shopCarBean.setSpecsName(shopInfoBean.getSpecsName());
        }else shopCarBean.setSpecsName("");

        shopCarBean.goodsAttrVals = goodsAttrVal;
        shopCarBean.setInitialPrice(shopInfoBean.getInitialPrice());
        shopCarBean.setShopName(shopInfoBean.getShopName());
        // The localized shop name comes from the cached shop info and not from the goods bean; it
        // falls back to "" when ValidateUtil.isNotNull rejects it.
        shopCarBean
                .setShopNameLang(ValidateUtil.isNotNull(infoBeanX
                        .getShopNameLang()) ? infoBeanX
                        .getShopNameLang() : "");
        shopCarBean.setImageUrl(shopInfoBean.getImageUrl());
        shopCarBean.setImageUrlB(shopInfoBean.getImageUrlB());
        shopCarBean.setGoodsName(shopInfoBean.getGoodsName());
        shopCarBean.setPrice(shopInfoBean.getPrice());
        shopCarBean.setIsMultiSpecs(shopInfoBean.getIsMultiSpecs());
        shopCarBean.setIsPeisong(shopInfoBean.getIsPeisong());
        shopCarBean.setIsDaodian(shopInfoBean.getIsDaodian());
        shopCarBean.setYunfei(shopInfoBean.getYunfei() + "");
        shopCarBean.setStartFree(shopInfoBean.getStartFree() + "");
        shopCarBean.setLat(shopInfoBean.getLat());
        shopCarBean.setLng(shopInfoBean.getLng());
        shopCarBean.setStock(shopInfoBean.getStock());
        shopCarBean.setSchoolId(shopInfoBean.getSchoolId());
        shopCarBean.setCanZhiYou(shopInfoBean.getCanZhiYou());
        shopCarBean.setPacketPrice(shopInfoBean.getPacketPrice());
        shopCarBean.setGoodsPacketPrice(shopInfoBean.getGoodsPacketPrice());
        shopCarBean.setAppointAfterTime(shopInfoBean.getAppointAfterTime());
        shopCarBean.setAppointAfterDate(shopInfoBean.getAppointAfterDate());
        shopCarBean.setIsAppointment(shopInfoBean.getIsAppointment());
        shopCarBean.setFreeYunFei(shopInfoBean.getFreeYunFei());
        shopCarBean.setFixedCost(shopInfoBean.getFixedCost());
        shopCarBean.setWithinDistance(shopInfoBean.getWithinDistance());
        shopCarBean.setOneKmCost(shopInfoBean.getOneKmCost());
        shopCarBean.setGroup(shopInfoBean.isGroup());
        shopCarBean.setExpectDeliveryTime(shopInfoBean.getExpectDeliveryTime());
        shopCarBean.setOriginalPrice(shopInfoBean.getOriginalPrice());
        shopCarBean.setWeight(shopInfoBean.getWeight());
        shopCarBean.setWithinWeight(shopInfoBean.getWithinWeight());
        shopCarBean.setFixedWeightCost(shopInfoBean.getFixedWeightCost());
        shopCarBean.setOneKgWeightCost(shopInfoBean.getOneKgWeightCost());
        shopCarBean.setSchoolName(shopInfoBean.getSchoolName());
        shopCarBean.setAgentId(shopInfoBean.getAgentId());
        shopCarBean.setCanBuyCount(shopInfoBean.getCanBuyCount());
        // The square fields are copied only for a positive square id, so a null or 0 id leaves
        // them at their defaults.
        if (shopInfoBean.getSquareId() != null && shopInfoBean.getSquareId() > 0) {
            shopCarBean.setSquareId(shopInfoBean.getSquareId());
            shopCarBean.setSquareName(shopInfoBean.getSquareName());
            shopCarBean.setSquareNameLang(shopInfoBean.getSquareNameLang());
            shopCarBean.setSquareShopId(shopInfoBean.getSquareShopId());
        }
        shopCarBean.setCanBuyType(shopInfoBean.getCanBuyType());
        shopCarBean.setCanBuyTimes(shopInfoBean.getCanBuyTimes());
        shopCarBean.setCheckStock(shopInfoBean.getCheckStock());
        shopCarBean.setStock(shopInfoBean.getStock());
        shopCarBean.setCloudGoodType(shopInfoBean.getCloudGoodType());
        shopCarBean.setFreeGoods(shopInfoBean.isFreeGoods());
        shopCarBean.setGoodsAttrsIds(shopInfoBean.getGoodsAttrsIds());
        shopCarBean.setGoodTaxRate(shopInfoBean.getGoodTaxRate());
        shopCarBean.setEnoughMoney(shopInfoBean.getEnoughMoney());
        shopCarBean.setSpecialgoods(shopInfoBean.getSpecialgoods());
        shopCarBean.setIsPointNoDelivery(shopInfoBean.getIsPointNoDelivery());
        // The price-number JSON is copied only when present, and any exception from the setter is
        // ignored so the rest of the row is still saved.
        if (ValidateUtil.isNotNull(shopInfoBean.getGoodsPriceNumberJson())) {
            try {
                shopCarBean.setGoodsPriceNumberJson(shopInfoBean.getGoodsPriceNumberJson());
            } catch (Exception e) {
            }

        }

        // The lookup uses the same keys that identify a cart line: shop, goods, specs, attribute
        // values and user name.
        List<ShopCarBean> shopCarBeans = SysDBUtils.getInstance().getDbGoodsList(
                shopInfoBean.getShopId(),
                shopInfoBean.getGoodsId(), shopCarBean.getSpecsId(), goodsAttrVal,
                SharePreferenceMethodUtils.getShareUserName());

        if (shopCarBeans != null && shopCarBeans.size() > 0
                && shopCarBeans.get(0) != null) {
            shopCarBean.setMarkId(shopCarBeans.get(0).getMarkId());
        }
        // A positive canBuyType keeps the limit from the incoming bean, which getHasBuyCount may
        // already have set. Anything else stores -1, the value getHasBuyCount also uses for no
        // limit. Example: canBuyType 1 with a computed limit of 0 stores 0; canBuyType 0 stores
        // -1.
        if (shopCarBean.getCanBuyType() != null && shopCarBean.getCanBuyType() > 0) {
            //不允许 购买多次
            shopCarBean.setLimitCount(shopInfoBean.getLimitCount());
        } else shopCarBean.setLimitCount(-1);

        if (upShopCar) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(shopCarBean);
        }

        // Posts key 51 with the index and the row, then the cart-count event. fromPageName lets
        // receivers see that the change came from this fragment. This fragment also handles key 51
        // by calling refreshGoods, so the post reloads the current goods list here too.
        if (isCarCheckCom) {

            shopCarBean.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, index, shopCarBean));
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR));

        }
    }
    private void getHasBuyCount(final ShopCarBean goodsInfo, final Integer canBuyType, final int index) {
        // The server's buy type is 1 only when canBuyType is 2; null, 0, 1 or any other value
        // sends 0.
        int buyType = canBuyType == null || canBuyType != 2 ? 0 : 1;
        ApiOrderActions.getGoodsHasBuyCount(goodsInfo.getGoodsId() + "", buyType + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                try {
                    HasBuyCountBean hasBuyCount = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                    if (1 == hasBuyCount.getStatus()) {
                        if (hasBuyCount.getInfo() != null) {
                            // A non-null, non-zero canBuyType means purchases are limited. null or
                            // 0 stores -1, meaning no limit.
                            if (canBuyType != null && canBuyType != 0) {
                                // Info is read through toString and Integer.valueOf. If parsing
                                // fails, the catch below leaves limitCount as it was, and
                                // updateGoods still runs.
                                int result = Integer.valueOf(hasBuyCount.getInfo().toString());
                                // Example: canBuyTimes 1 and 1 already bought hits the limit. The
                                // limit becomes 0 and a toast is shown. Below the limit, the limit
                                // becomes canBuyCount.
                                // canBuyTimes 0 sets no limit on times.
                                if (goodsInfo.getCanBuyTimes() > 0 && result >= goodsInfo.getCanBuyTimes()) {
                                    ToastUtil.showToast(getContext(), com.eltalin.common.R.string.Restricted_purchases_reached);
                                    //不允许 购买多次
                                    goodsInfo.setLimitCount(0);
                                } else {
                                    goodsInfo.setLimitCount(goodsInfo.getCanBuyCount());
                                }
                            } else {//不限制
                                goodsInfo.setLimitCount(-1);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // updateGoods runs after every success, whatever the status, and the failure
                // callback calls it too, so a cart change is always saved even when the count
                // check gives no answer.
                updateGoods(goodsInfo, index, true, true);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                updateGoods(goodsInfo, index, true, true);
            }
        });
    }


    /**
     * Registers the header views in this order: banner; then group for hasIndustry "0", or
     * industry for "1"; preferred goods when hasPrerenceType is "2"; group again only for "1";
     * then center banner; then the class view. Example: hasIndustry "1" with type "2" gives
     * banner, industry, preferred, group, center banner, class. Other values register neither
     * group nor industry.
     */
    private void initCombinationView() {
        String hasIndustry = SharePreferenceMethodUtils.getHasIndustry();//行业显示
        String hasPrerenceType = SharePreferenceMethodUtils.getHasPrerenceType();
        EgglaCombinationHelper helper = new EgglaCombinationHelper();
        helper.regist(EgglaHomeBannerView.class);
        if (ValidateUtil.isNotNull(hasIndustry) && "0".equals(hasIndustry)) {
            helper.regist(EgglaHomeGroupView.class);
        }
        if (ValidateUtil.isNotNull(hasIndustry) && "1".equals(hasIndustry)) {
            helper.regist(EgglaHomeIndustryView.class);
        }
        if (ValidateUtil.isNotNull(hasPrerenceType) && "2".equals(hasPrerenceType)) {
            helper.regist(PreferredGoodsView.class);
        }
        if (ValidateUtil.isNotNull(hasIndustry) && "1".equals(hasIndustry)) {
            helper.regist(EgglaHomeGroupView.class);
        }
        helper.regist(EgglaHomeCenterBannerView.class);
        // The class view is registered as an instance rather than a class so that the fragment
        // keeps a reference for synPosition and synScrollPosition.
        egglaHomeClassView = new EgglaHomeClassView(getContext());
        helper.regist(egglaHomeClassView);
        // Must run after egglaContainerView exists, which is why initAdapter calls this method
        // right after creating it.
        egglaContainerView.init(helper);
    }


    private void initDatas() {
        // Kept across settings reloads so that tuijian always has an instance once initDatas has
        // run.
        if (operatingUtils == null) {
            operatingUtils = new OPERATING_DATA();

        }
        SysSettingUtils.getSysApiVersion(getActivity());
        // Three independent requests start here; they may finish in any order.
        initTJList();
        getPlatformGames();
        showRedPacket();

    }

    /**
     * 展示红包
     */
    private void showRedPacket() {
        initNewerRedPacket();
    }

    /**
     * 新人红包
     */
    private void initNewerRedPacket() {
        // The flag is set before any check, so further calls return at once until stopRefresh
        // clears it at the end of a pull-to-refresh.
        if(isAlreadyShowHB){
            return;
        }
        isAlreadyShowHB = true;
        String hasNewUserRedPacket = SharePreferenceMethodUtils.getHasNewUserRedPacket(); // 新人红包#
        //本地弹框显示
        if (ValidateUtil.isNotNull(hasNewUserRedPacket) && "1".equalsIgnoreCase(hasNewUserRedPacket)) {

            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHaveHongBao())
                    && SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                getRedEnvelopesList();
            } else {
                //新人没有订单
                if (SharePreferenceMethodUtils.getHasOrder() != 0) {
                    getRedEnvelopesList();
                    return;
                }
                getSettings();
            }

        }else {
            getRedEnvelopesList();
        }

    }

    /**
     * 订单信息
     */
    private void getSettings(){

        // Without an access token there is no request and no popup.
        if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
            return;
        }
        ApiHomeActions.getSettings(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SettingsBean bean = new Gson().fromJson(responseInfo.result, SettingsBean.class);
                // status - 1 == 0 is status 1 after unboxing, checked only once status is known to
                // be non-null.
                if (bean.getStatus() != null && bean.getStatus() - 1 == 0) {
                    //无订单
                    if (bean.getInfo() != null && bean.getInfo().getHasOrder() != null
                            && bean.getInfo().getHasOrder() == 0){
                        getNewUserHongBao();
                    }
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }
        });
    }

    /**
     * 分享红包
     */
    private void initShareRedPacket() {
        // Reached only from getRedEnvelopesList when the count of unused packets has not changed.
        // It requires the share flag "1", a user who has not received a packet, and a cached order
        // count of 0.
        String hasShareRedPacket = SharePreferenceMethodUtils.getHasShareRedPacket(); // 分享红包#
        //查看分享红包
        if (ValidateUtil.isNotNull(hasShareRedPacket) && "1".equalsIgnoreCase(hasShareRedPacket)) {
            if (ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHaveHongBao())
                    && SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                return;
            }
            //老用户 有订单
            if (SharePreferenceMethodUtils.getHasOrder() != 0) {
                return;
            }

            getShareRedPacket();
        }
    }

    /**
     * 获取分享红包信息
     */
    private void getShareRedPacket() {
        ApiHomeActions.getRedpacket(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("获取分享红包信息" + responseInfo.result.toString());
                RedPacketBeanV2 bean = new Gson().fromJson(responseInfo.result, RedPacketBeanV2.class);
                if (1 == bean.getStatus()) {
                    // The field is replaced even with null, which later turns the click handlers'
                    // null checks into early returns.
                    redPacketBean = bean.getInfo();
                    if (redPacketBean == null) {
                        return;
                    } else {
                        // The window includes its start and excludes its end. A logged-out user
                        // always sees the popup; a logged-in user sees it only when the stored
                        // receiver differs from the current user name.
                        long timeStamp = Long.parseLong(DateTimeUtils.timeStamp());
                        if (redPacketBean.getStartTime() != null && redPacketBean.getStartTime() <= timeStamp && redPacketBean.getEndTime() != null && redPacketBean.getEndTime() > timeStamp) {
                            if (ValidateUtil.isNull(SharePreferenceMethodUtils.getAccessToken())) {
                                showClassPopupWindow_FX(mView, 1);
                            } else {
                                if (!SharePreferenceMethodUtils.getShareUserName().equals(SharePreferenceMethodUtils.getHaveHongBao())) {
                                    showClassPopupWindow_FX(mView, 1);
                                }
                            }
                        }
                    }

                }else
                    ToastUtil.showToast(getActivity(), bean.getError());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failed request shows the Positioning_failed string.
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));

            }
        });
    }


    private void getNewUserHongBao() {
        ApiHomeActions.getNewRedpacketInfo(new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Null responses, unparsable results and missing info or start time all end
                // quietly without a popup.
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                NewUserRedPacket bean = new Gson().fromJson(responseInfo.result, NewUserRedPacket.class);
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    String timeStamp = DateTimeUtils.timeStamp();
                    if (bean.getInfo() == null || bean.getInfo().getStartTime() == null)
                        return;
                    // Stored before the time check, so the id is available to pullNewerRedPacket
                    // whenever info was present.
                    userRedPackInfo = bean.getInfo();
                    // Both bounds are strict: the popup shows only when start < now < end.
                    // getEndTime is unboxed here without a null check.
                    if ((Long.parseLong(timeStamp) > bean.getInfo().getStartTime())
                            && (Long.parseLong(timeStamp) < bean.getInfo().getEndTime())) {
                        // Flag 1 shows the new-user layout; the 0.00 price is ignored for that
                        // flag.
                        showClassPopupWindow(mView, 1, 0.00);
                    }

                } else
                    ToastUtil.showToast(getActivity(), bean.getError());
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                ToastUtil.showToast(getActivity(), error.getMessage());
            }
        });
    }

    private void showClassPopupWindow(View v, int flag, Double price) {
        // Only one popup of this kind at a time: a second call while one is showing does nothing.
        if (sortPopupWindow != null && sortPopupWindow.isShowing()) {
            return;
        }

        // Flag 1 is the new-user layout, 2 the layout shown after the pull succeeds, 3 a third
        // layout. For any other flag contentView keeps the previously inflated view.
        if (1 == flag) {
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popwindow_red_envelopes_new, null);

        } else if (2 == flag) {
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popwindow_red_envelopes_list_new, null);
        } else if (3 == flag){
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popwindow_red_envelopes_old, null);
        }
        // Full-screen and focusable, so the popup takes input until it is dismissed.
        sortPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A tap anywhere on the content that no child handles dismisses the popup.
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sortPopupWindow.dismiss();
            }
        });

        // Returning false lets every touch reach the popup's own handling.
        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // This replaces the empty BitmapDrawable set above, so the popup is shown over the
        // semi-transparent black color.
        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        if (1 == flag) {
            initClassPopView();
        } else if (2 == flag) {
            initClassPopView2(price);
        }
        // Anchored directly below the search view with no offset.
        sortPopupWindow.showAsDropDown(egglaFragmentHomeEsv, 0, 0);
    }

    private void initClassPopView() {
        // The tap dismisses first, which frees sortPopupWindow so the flag-2 popup from
        // pullNewerRedPacket can pass the isShowing check. The receiver is stored locally before
        // the request, so it counts as received even if the request fails or the user must log in
        // first.
        ll_image = (LinearLayout) contentView.findViewById(R.id.ll_image);
        ll_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sortPopupWindow.dismiss();
                if (redPacketBean == null) {
                    return;
                }
                SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
                if (!TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
                    pullNewerRedPacket();
                } else {
                    LoginUtils.gotoLogin(getContext());
                }
            }
        });
    }

    private void pullNewerRedPacket() {
        // Sends the stored packet id, or an empty string when getNewUserHongBao never stored info.
        ApiHomeActions.getNewRedpacket(userRedPackInfo != null ? (userRedPackInfo.getId() + "") : "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (responseInfo == null || responseInfo.result == null) {
                    return;
                }
                HomeNewRedpacketBean bean = new Gson().fromJson(responseInfo.result, HomeNewRedpacketBean.class);
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    // On success it shows the flag-2 popup with the returned price.
                    showClassPopupWindow(mView, 2, bean.getInfo().getPrice());
                } else {
                    ToastUtil.showToast(getActivity(), bean.getError());
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(getActivity(), e.getMessage());
            }
        });
    }

    private void initClassPopView2(Double price) {
        // Stores the current user as the receiver again, matching what the click in
        // initClassPopView already saved.
        SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
        tv_price = (TextView) contentView.findViewById(R.id.tv_price);
        bt_button = (Button) contentView.findViewById(R.id.bt_button);
        // The price follows the currency prefix as Double.toString writes it: 5.0 shows as the
        // prefix followed by "5.0", and 12.5 as "12.5". A null price shows "0.0".
        if (price != null) {

            tv_price.setText(sysCommon.getMoneyFlag(getContext()) + price);
        } else {
            tv_price.setText(sysCommon.getMoneyFlag(getContext()) + "0.0");
        }
        bt_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sortPopupWindow.dismiss();

            }
        });


    }

    /**
     * Same popup setup as showClassPopupWindow, for the share-packet layout. Only flag 1 inflates
     * a layout; the one caller always passes 1.
     */
    private void showClassPopupWindow_FX(View v, int flag) {
        if (sortPopupWindow != null && sortPopupWindow.isShowing()) {
            return;
        }
        if (1 == flag) {
            contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.popwindow_red_envelopes, null);

        }
        sortPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sortPopupWindow.dismiss();
            }
        });

        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        if (1 == flag) {
            initClassPopView_FX();
        }
        sortPopupWindow.showAsDropDown(egglaFragmentHomeEsv, 0, 0);
    }

    private void initClassPopView_FX() {
        TextView tv_money = (TextView) contentView.findViewById(R.id.tv_money);
        TextView tv_cancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        ll_image = (LinearLayout) contentView.findViewById(R.id.ll_image);
        // redPacketBean is non-null here because getShareRedPacket only calls this path after a
        // non-null check.
        tv_money.setText(redPacketBean.getSharePrice() + "");
        ll_image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Dismisses, records the user as receiver, then opens the share page when a token
                // exists or the login screen when it does not.
                sortPopupWindow.dismiss();
                if (redPacketBean == null) {
                    return;
                }
                SharePreferenceMethodUtils.putHaveHongBao(SharePreferenceMethodUtils.getShareUserName());
                String accessToken = SharePreferenceMethodUtils.getAccessToken();
                if (!TextUtils.isEmpty(accessToken)) {
                    String shareUserName = SharePreferenceMethodUtils.getShareUserName();
                    WebViewUtils.openShareRedPacket(getActivity(), shareUserName, accessToken);
                } else {
                    LoginUtils.gotoLogin(getContext());
                }
            }
        });

        // Cancel only closes the popup and stores nothing.
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                sortPopupWindow.dismiss();

            }
        });


    }


    /**
     * 获取红包列表
     */
    private void getRedEnvelopesList() {
        // Logged-out users get no list and therefore no share-packet check either.
        if (SharePreferenceMethodUtils.getAccessToken() == null ||
                TextUtils.isEmpty(SharePreferenceMethodUtils.getAccessToken())) {
            return;
        }

        ApiMineActions.getRedEnvelopesList("1", "100", new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                RedEnvelopesBean bean;
                try {
                    // A parse error is treated like a null body: the method returns without a
                    // toast.
                    bean = new Gson().fromJson(arg0.result, RedEnvelopesBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    bean = null;
                }
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {

                    List<RedEnvelopesBean.DataBean> datas = new ArrayList<>();

                    if (bean.getData() != null) {
                        long nowDate = Long.parseLong(DateTimeUtils.timeStamp());
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // Keeps packets that have not expired (now strictly before the end
                            // time) and are unused (isUsed 0).
                            if (nowDate < bean.getData().get(i).getEndTime() && bean.getData().get(i).getIsUsed() == 0){

                                datas.add(bean.getData().get(i));
                            }
                        }

                        // With no valid packets, nothing is shown and the share-packet path is not
                        // tried.
                        if (datas.size() <= 0) {
                            return;
                        }

                        // The stored count is a string. A different count saves the new one and
                        // shows the list; an unchanged count moves on to the share packet.
                        // Example: stored "3" with 2 valid gives "2" != "3", so "2" is saved and
                        // the list shown; on the next check with 2 valid, initShareRedPacket runs.
                        if (!SharePreferenceMethodUtils.getHongBaoSize().equals(datas.size() + "")) {
                            SharePreferenceMethodUtils.putHongBaoSize(datas.size() + "");
                            showRedEnvelopesList(mView, datas);
                        } else {
                            initShareRedPacket();
                        }

                    }

                } else
                    ToastUtil.showToast(getActivity(), bean.getError());
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                System.out.print(arg0.getExceptionCode() + "," + arg1 + arg0.toString());
                // Failure writes the error to standard output and shows the Positioning_failed
                // string.
                ToastUtil.showToast(getActivity(), getResources().getString(com.eltalin.common.R.string.Positioning_failed));

            }
        });
    }

    private void showRedEnvelopesList(View v, List<RedEnvelopesBean.DataBean> datas) {
        // Replaces sortPopupWindow and contentView without checking whether another popup is
        // showing.
        contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.popwindow_red_list, null);

        sortPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        sortPopupWindow.setTouchable(true);
        sortPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                sortPopupWindow.dismiss();
            }
        });

        sortPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        sortPopupWindow.setBackgroundDrawable(getResources().getDrawable(com.eltalin.common.R.color.black_50));
        ListView lv_listview = (ListView) contentView.findViewById(R.id.lv_listview);
        // The layout may lack prl_hb, so its dismiss listener is attached only when it exists.
        PercentRelativeLayout prl_hb = (PercentRelativeLayout) contentView.findViewById(R.id.prl_hb);

        if (prl_hb != null) {
            prl_hb.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    sortPopupWindow.dismiss();
                }
            });
        }

        HongBaoListAdapter adapter = new HongBaoListAdapter(getActivity(), datas);
        lv_listview.setAdapter(adapter);
        // Tapping any packet only dismisses the popup.
        lv_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                sortPopupWindow.dismiss();
            }
        });
        sortPopupWindow.showAsDropDown(egglaFragmentHomeEsv, 0, 0);
    }



    /**
     * Time of the latest recommended-goods request, updated again on each status-1 response.
     */
    private long tuijianGoodsLoadTime = 0;

    /**
     * Loads recommended goods for the shop chosen for the user's location. Both callbacks stop the
     * refresh spinner, so the red-packet gate may be cleared here.
     */
    private void initTJList() {
        tuijianGoodsLoadTime = System.currentTimeMillis();
        ApiHomeActions.getHomeRecommend(SharePreferenceMethodUtils.getUserSelectLocationShopId(),
             new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // On failure the list is cleared, so stale category goods are not left on screen.
                initAdapter( new ArrayList<EgglaHomeClassGoods.DataBean>());
                stopRefresh();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                stopRefresh();
                LogUtils.eTag("Eggla推荐", arg0.result);
                // A parse failure leaves the bean null and returns, keeping whatever list is
                // shown.
                EgglaHomeClassGoods bean = null;
                try {
                    bean = new Gson().fromJson(arg0.result, EgglaHomeClassGoods.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean==null){
                    return;
                }
                if (1==bean.getStatus()) {
                    tuijianGoodsLoadTime = System.currentTimeMillis();
                    // Status 1 with data shows it; status 1 without data, or any other status,
                    // clears the list.
                    List<EgglaHomeClassGoods.DataBean> datas=bean.getData();
                    if (datas!=null) {
                        initAdapter( datas);
                    }else initAdapter( new ArrayList<EgglaHomeClassGoods.DataBean>());
                }else initAdapter( new ArrayList<EgglaHomeClassGoods.DataBean>());
            }
        });
    }

    private void initClassGoods(EgglaHomeClassBean.DataBean bean) {

        // Same flow as initTJList for one category, except that a failed request leaves the
        // current list as it is and Gson errors are not caught.
        ApiHomeActions.getGoodsList(SharePreferenceMethodUtils.getUserSelectLocationShopId(), bean.getId() + "", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                stopRefresh();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                stopRefresh();
                LogUtils.eTag("Eggla分类商品", arg0.result);
                EgglaHomeClassGoods bean = new Gson().fromJson(arg0.result, EgglaHomeClassGoods.class);
                if (bean == null) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    List<EgglaHomeClassGoods.DataBean> datas = bean.getData();
                    if (datas != null) {
                        initAdapter(datas);
                    } else initAdapter(new ArrayList<EgglaHomeClassGoods.DataBean>());
                } else initAdapter(new ArrayList<EgglaHomeClassGoods.DataBean>());

            }
        });

    }


    private void initView() {
        recyclerView = mView.findViewById(R.id.eggla_fragment_home_rv);
        swipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.eggla_fragment_home_srl);
        egglaFragmentHomeLlContainer = mView.findViewById(R.id.eggla_fragment_home_ll_container);
        egglaFragmentHomeImgTuijian = mView.findViewById(R.id.eggla_fragment_home_img_tuijian);
        egglaFragmentHomeEsv = mView.findViewById(R.id.eggla_fragment_home_esv);
        egglaFragmentHomeFloatEhcv = mView.findViewById(R.id.eggla_fragment_home_ehcv);
        rl_listContainer =  mView.findViewById(R.id.rl_listContainer);
        swipeRefreshLayout.setOnRefreshListener(this);
        // Two vertical columns. GAP_HANDLING_NONE keeps the layout manager from moving items
        // around to close column gaps.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        egglaFragmentHomeImgTuijian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tuijian();
            }
        });
        // 推荐按钮可拖动，松手后贴靠到容器左右边缘
        egglaFragmentHomeImgTuijian.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        startDownX = (int) event.getRawX();
                        startDownY = (int) event.getRawY();
                        isIntercept = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int offsetX = (int) event.getRawX() - lastMoveX;
                        int offsetY = (int) event.getRawY() - lastMoveY;
                        int left = view.getLeft() + offsetX;
                        int top = view.getTop() + offsetY;
                        int right = view.getRight() + offsetX;
                        int bottom = view.getBottom() + offsetY;
                        //屏幕左边界
                        if (left < 0) {
                            right = view.getWidth() + 0;
                            left = 0;
                        }
                        //屏幕右边界
                        if (right > rl_listContainer.getWidth()) {
                            right = rl_listContainer.getWidth();
                            left = right - view.getWidth();
                        }
                        //屏幕上边界
                        if (top < 0) {
                            top = 0;
                            bottom = top + view.getHeight();
                        }
                        //屏幕下边界
                        if (bottom > rl_listContainer.getHeight()) {
                            bottom = rl_listContainer.getHeight();
                            top = bottom - view.getHeight();
                        }
                        view.layout(left, top, right, bottom);
                        lastMoveX = (int) event.getRawX();
                        lastMoveY = (int) event.getRawY();
                        break;
                    // On release the button snaps to the side that holds its center. Example:
                    // container width 1080 and view width 150: left 400 gives center 475 < 540, so
                    // it snaps to 0; left 500 gives 575 >= 540, so it snaps to 930.
                    case MotionEvent.ACTION_UP:
                        int targetX = view.getLeft();
                        if (view.getLeft() + view.getWidth() / 2 >= rl_listContainer.getWidth() / 2) {
                            targetX = rl_listContainer.getWidth() - view.getWidth();
                        } else if (view.getLeft() + view.getWidth() / 2 < rl_listContainer.getWidth() / 2) {
                            targetX = 0;
                        }
                        int xx = Math.abs((int) event.getRawX() - startDownX);
                        int yy = Math.abs((int) event.getRawY() - startDownY);
                        // Zero movement in both axes counts as a tap; any pixel of movement marks
                        // a drag, which suppresses the click.
                        if (xx == 0 && yy == 0) {
                            isIntercept = false;
                        } else {
                            isIntercept = true;
                        }
                        startFloatAnim(view, targetX);
                        break;
                    default:
                        break;
                }
                return isIntercept;
            }
        });

        vStatusbar = mView.findViewById(R.id.v_statusbar);
        addStatusBarHeight2StatusView();
    }

    private void startFloatAnim(final View floatView, int targetLeft) {
        // Animates only the left edge over 200 ms, keeping top and width.
        ValueAnimator anim = ValueAnimator.ofInt(floatView.getLeft(), targetLeft);
        anim.setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int left = (int) valueAnimator.getAnimatedValue();
                floatView.layout(left, floatView.getTop(), left + floatView.getWidth(), floatView.getBottom());
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // view.layout only lasts until the next layout pass. Writing the final position
                // into margins keeps the button where it snapped when the parent lays out again.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(floatView.getWidth(), floatView.getHeight());
                lp.leftMargin = floatView.getLeft();
                lp.topMargin = floatView.getTop();
                floatView.setLayoutParams(lp);
            }
        });
        anim.start();
    }

    /**
     * Opens the share page when logged in and records the action through operatingUtils; otherwise
     * it opens the login screen.
     */
    private void tuijian() {
        String token = SharePreferenceMethodUtils.getAccessToken();
        if (ValidateUtil.isNotNull(token)) {
            String shareUserName = SharePreferenceMethodUtils.getShareUserName();
            WebViewUtils.openShareRedPacket(getContext(), shareUserName, token);
            operatingUtils.setP("推荐有奖");
        } else {
            LoginUtils.gotoLogin(getContext());
        }
    }

    /**
     * Runs on the main thread for a class selection. Both class views are synced first, then the
     * choice is stored so that later refreshes reload the same list.
     */
    public void onEventMainThread(EgglaHomeClassBean.DataBean dataBean) {
        if (dataBean == null) {
            return;
        }
        synPosition(dataBean);
        this.dataBean = dataBean;
        // An id of -1 is the recommended entry and loads recommended goods; any other id loads
        // that category's goods.
        if (dataBean.getId() == -1) {
            initTJList();
        } else {
            initClassGoods(dataBean);
        }
    }

    /**
     * Either view may be null before setup; each is synced only when present.
     */
    private void synPosition(EgglaHomeClassBean.DataBean dataBean) {
        if (egglaHomeClassView != null) {
            egglaHomeClassView.synPosition(dataBean);
        }

        if (egglaFragmentHomeFloatEhcv != null) {
            egglaFragmentHomeFloatEhcv.synPosition(dataBean);
        }
    }

    /**
     * Dispatches on the event key. The count-modify keys reload goods. The specs key expects a
     * ShopCarBean in obj with the list index in op. A shop change may show the tip popup, then
     * checks the shop popup and runs a full refresh. The settings keys rebuild views and data.
     */
    public void onEventMainThread(CommonEvent event) {
        if (event.getKey() == CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY) {
            refreshGoods();
        } else if (event.getKey() == CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_HOME) {
            refreshGoods();
        } else if (event.getKey() == CommonEventKey.MODIFY_SPES_GOODS_NUMBER_DETAIL) {
            if(event.getObj()!=null){
                ShopCarBean shopcar = (ShopCarBean) event.getObj();
                // Goods with a purchase-type setting go through the bought-count check; goods
                // without one are saved directly.
                if(shopcar.getCanBuyType()!=null){
                    getHasBuyCount(shopcar, shopcar.getCanBuyType(), event.getOp());
                }else {
                    updateGoods(shopcar, event.getOp(), true, true);
                }
            }

        } else if (event.getKey() == CommonEventKey.EGGLA_SHOPID_UPDATE) {
            // The tip popup is anchored below the search view's address view.
            if (EgglaDataUtils.isIsZY()){
                CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(getContext())
                        .setView(R.layout.eggla_view_zytrip)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create();
                customPopWindow.showAsDropDown(egglaFragmentHomeEsv.getAddressView(),0,0);//显示PopupWindow
            }

            checkIsShowPop();
            onRefresh();
        } else if (event.getKey() == CommonEventKey.EGGLA_SYN_HOME_CLASSSCROLLPOS) {
            if (egglaHomeClassView != null) {
                // op carries the scroll position, which is applied to both class views so that
                // they stay aligned.
                egglaHomeClassView.synScrollPosition(event.getOp());
            }
            if (egglaFragmentHomeFloatEhcv != null) {
                egglaFragmentHomeFloatEhcv.synScrollPosition(event.getOp());
            }
        }else if (event.getKey() == CommonEventKey.SYS_SETTINGS_MOBILE_LOAD || event.getKey() == CommonEventKey.SYS_SETTINGS_LOAD) {
            // Re-runs setup on a settings load. initView finds the views again and re-attaches
            // their listeners; preAdapter then only empties the existing adapter, since the
            // container is not rebuilt; initDatas fetches everything again, and the red-packet
            // part still obeys isAlreadyShowHB.
            initView();
            preAdapter();
            initDatas();
        } else if (event.getKey() == 51) {
            // Key 51 is also posted by updateGoods in this fragment, so each cart save reloads the
            // current list.
            refreshGoods();
        }else if (event.getKey() == CommonEventKey.SUDA_HONGBAO_RESH || event.getKey() == CommonEventKey.SYS_SETTINGS_LOAD) {
            showRedPacket();
        }
    }

    /**
     *
     * 校验店铺是否有弹窗显示
     */
    private void checkIsShowPop(){
        // The dialog appears only when the shop has a popup image URL and the index-popup flag is
        // "1". getHasIndexContentPopup is dereferenced without a null check.
        String shopPopupImageUrl = SharePreferenceMethodUtils.getUserSelectLocationShopPopupImageUrl();
        String hasIndexContentPopup = SharePreferenceMethodUtils.getHasIndexContentPopup();
        if (ValidateUtil.isNotNull(shopPopupImageUrl) && hasIndexContentPopup.equals("1")){
            DialogFactory.showConvertDialog(getContext());
        }
    }
    @Override
    public void onRefresh() {
        // Reloads goods, refreshes the floating tab and the container views, then rechecks red
        // packets and platform activities. The red-packet recheck goes ahead only if stopRefresh
        // has cleared isAlreadyShowHB since the last check.
        refreshGoods();
        egglaFragmentHomeFloatEhcv.onRefresh();
        egglaContainerView.onRefresh();
        showRedPacket();
        getPlatformGames();

    }

    /**
     * With no stored selection, or the -1 entry, recommended goods load; otherwise the stored
     * category reloads.
     */
    private void refreshGoods() {
        if (dataBean != null) {
            if (dataBean.getId() == -1) {
                initTJList();
            } else {
                initClassGoods(dataBean);
            }
        } else {
            initTJList();
        }
    }

    private void stopRefresh() {
        // Only when the spinner is showing does it stop and clear the red-packet gate, so the
        // first automatic load leaves the gate set and the next red-packet check needs a completed
        // pull-to-refresh.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
            isAlreadyShowHB = false;
        }
    }
}
