/*
 * Runs a goods search for a single shop. A keyword can come from an intent extra, the keyboard
 * search action or a tapped history chip; it is sent to the mall goods search API, and the results
 * fill a two-column staggered grid with loading, empty and error states. Search history is one
 * '='-joined string in shared preferences: each typed search appends to it, and the screen shows
 * it deduplicated with the newest first. Shop info is fetched when a shop id extra is given, and
 * the adapter, the goods-detail jump and cart updates all reuse it. Cart changes from the list are
 * saved to the local cart database, sometimes after a purchased-count check, and then EventBus
 * events are posted.
 */
package com.eltalin.o2o.activity.home;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.EgglaStartActivityUtil;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.api.ApiOrderActions;
import com.eltalin.baidushenghuo.bean.HasBuyCountBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.o2o.shopCar.onCallBackListener;
import com.eltalin.baidushenghuo.utils.AutoFlowLayout;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.baidushenghuo.utils.goods.ShowSpecsGoodsPopWindowsUtil;
import com.eltalin.common.R;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.flowlayout.FlowLayoutItem;
import com.eltalin.o2o.activity.base.EgglaBaseActivity;
import com.eltalin.o2o.adapter.EgglaSearchGoodsAdapter;
import com.eltalin.o2o.bean.EgglaSearchBean;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The back and clear buttons route through onClick, and pull-to-refresh routes through onRefresh;
 * mKeyWords and shopId hold the search state that searchShop reads.
 */
public class EgglaSearchActivity extends EgglaBaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Intent extra keys read by initExtras; both are optional.
     */
    public class Extras {
        public static final String SEARCH_WORDS = "searchWords";
        public static final String SHOPID = "shopid";
    }
    /**
     * Replaced by the intent extra, by the edit text on a keyboard search, or by a tapped history
     * chip; onResume searches again whenever it is not empty.
     */
    private String mKeyWords = "";
    /**
     * Backs the history chips in their displayed order, so a chip's click position indexes
     * straight into it; initHistoryDatas rebuilds the list and the chips together.
     */
    private ArrayList<String> historyList;
    private EgglaSearchGoodsAdapter egglaSearchGoodsAdapter;
    /**
     * Starts empty, may be set from the extra, and is otherwise filled in searchShop from the
     * user's selected location shop, then kept for later searches.
     */
    private String shopId = "";
    /**
     * Set asynchronously by getShopInfo and null until that response arrives, so the adapter may
     * be built without it; the else branch of initAdapter attaches it later.
     */
    private ShopInfoBean.InfoBean shopInfo;

    @Override
    protected int getLayoutId() {
        // The layout comes from another module's R class, as do most view ids below.
        return com.eltalin.soudian.R.layout.eggla_activity_search;
    }

    @Override
    protected boolean isHaveTitle() {
        // No base title bar is used; the layout has its own top bar with a back button.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initDatas and initListener use the view fields, which only initView assigns, so they
        // must run after super.onCreate.
        super.onCreate(savedInstanceState);

        initDatas();

        initListener();
    }

    /*处理从其他页面传递过来的值*/
    private void initDatas() {
        // Read extras first, since both checks below depend on them.
        initExtras();

        //如果是从其他页面跳转过来的  那么，直接更新
        if (ValidateUtil.isNotNull(mKeyWords)) {
            //添加历史记录
            addHistory();

            //将传递过来的值 放到搜索编辑框
            egglaActivitySearchEtSearchContent.setText(mKeyWords);
            // The setText above already fired the text watcher, which shows the clear button for
            // non-empty text; onResume will also run searchShop again because mKeyWords is now
            // set.
            searchShop();

            // Panels are switched here explicitly, because the watcher's non-empty branch only
            // touches the clear button.
            egglaActivitySearchLayoutHistory.setVisibility(View.GONE); //隐藏历史记录
            egglaActivitySearchLayoutSearchdata.setVisibility(View.VISIBLE); //显示搜索展示界面
        }

        // Shop info is loaded separately from the search and arrives asynchronously, possibly
        // after the first results.
        if (ValidateUtil.isNotNull(shopId)) {
            getShopInfo(shopId);
        }
    }

    /**
     * getStringExtra returns null when an extra is missing, so both fields can become null rather
     * than ""; callers test them with ValidateUtil instead of comparing strings.
     */
    private void initExtras() {
        //搜索关键字
        mKeyWords = getIntent().getStringExtra(Extras.SEARCH_WORDS);
        //店铺id
        shopId = getIntent().getStringExtra(Extras.SHOPID);
    }

    private void initListener() {
        // Pull-to-refresh calls onRefresh, which simply searches again with the current keyword.
        contentView.setOnRefreshListener(this);
        egglaActivitySearchTvBack.setOnClickListener(this);
        egglaActivitySearchImgClearhistory.setOnClickListener(this);
        egglaActivitySearchImgClearsearch.setOnClickListener(this);
        //软件盘搜索事件
        egglaActivitySearchEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a search, but returning true consumes every editor
                // action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // addHistory reads the edit text itself, so the stored word is what is typed,
                    // even before mKeyWords is updated on the next line.
                    addHistory(); //添加历史记录

                    mKeyWords = GetTextUtil.getTextViewText(egglaActivitySearchEtSearchContent);
                    searchShop();

                    egglaActivitySearchLayoutHistory.setVisibility(View.GONE); //隐藏历史记录
                    egglaActivitySearchLayoutSearchdata.setVisibility(View.VISIBLE); //显示搜索展示界面
                }
                return true;
            }
        });
        //实时搜索内容改变监听
        egglaActivitySearchEtSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty already covers length 0, so the second test changes nothing.
                if (!TextUtils.isEmpty(s) && s.length() > 0) { //搜索框内容不为空
                    //显示清除搜索内容的按钮
                    egglaActivitySearchImgClearsearch.setVisibility(View.VISIBLE);
                } else {
                    // Clearing the box switches back from results to history; initHistoryDatas
                    // then shows the history panel only if stored history exists.
                    egglaActivitySearchLayoutSearchdata.setVisibility(View.GONE); //隐藏搜索展示界面
                    egglaActivitySearchImgClearsearch.setVisibility(View.GONE); //隐藏清除搜索内容的按钮
                    initHistoryDatas();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Retry shows the loading state before searching again; the state is replaced once the
        // search callback runs.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                searchShop();
            }
        });
    }

    /**
     * shopInfo is stored only for status 1 with non-null info; parse errors are printed and
     * network failures are ignored, leaving shopInfo as it was.
     */
    private void getShopInfo(String shopId) {
        ApiHomeActions.getShopInfo(shopId, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    ShopInfoBean shopInfoBean = new Gson().fromJson(responseInfo.result, ShopInfoBean.class);
                    if (shopInfoBean != null && 1 == shopInfoBean.getStatus()) {
                        if (shopInfoBean.getInfo() != null) {
                            shopInfo = shopInfoBean.getInfo();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {

            }
        });
    }

    /**
     * Rebuilds the history chips from the stored string. Example: "a=b=a=c" splits into [a,b,a,c],
     * dedupes to [a,b,c], then reverses to [c,b,a]. A repeated word keeps its first position, so
     * searching "a" again does not move it to the front.
     */
    private void initHistoryDatas() {
        String egglaSearchHistory = SharePreferenceMethodUtils.getEgglaSearchHistory();
        if (TextUtils.isEmpty(egglaSearchHistory)) {
            egglaActivitySearchLayoutHistory.setVisibility(View.GONE);
        } else {
            egglaActivitySearchLayoutHistory.setVisibility(View.VISIBLE);
            egglaActivitySearchLayoutSearchdata.setVisibility(View.GONE);

            // Splitting on '=' also splits a keyword that itself contains '='. String.split drops
            // trailing empty pieces but keeps leading or middle ones, e.g. "=b" gives ["", "b"].
            String[] datas = egglaSearchHistory.split("=");
            // Old chips are cleared before new ones are added, so repeated calls from the watcher
            // or the clear button do not duplicate chips.
            egglaActivitySearchFlHistory.setMaxLines(Integer.MAX_VALUE);
            egglaActivitySearchFlHistory.clearViews();
            historyList = getHistoryList(datas);

            Collections.reverse(historyList); //将搜索的历史记录翻转过来显示，让新增加的历史出现在前面

            for (String str : historyList) {
                FlowLayoutItem item = new FlowLayoutItem(EgglaSearchActivity.this);
                item.setItemBG(Color.WHITE);
                item.setItemText(str);
                egglaActivitySearchFlHistory.addView(item);
            }

            //设置点击事件
            egglaActivitySearchFlHistory.setOnItemClickListener(new AutoFlowLayout.OnItemClickListener() {

                @Override
                public void onItemClick(int position, View view) {
                    egglaActivitySearchLayoutHistory.setVisibility(View.GONE); //隐藏历史记录
                    egglaActivitySearchLayoutSearchdata.setVisibility(View.VISIBLE); //显示搜索展示界面

                    // Searches started from a chip are not added to history again, and the setText
                    // below fires the watcher, which shows the clear button.
                    mKeyWords = historyList.get(position);
                    egglaActivitySearchEtSearchContent.setText(mKeyWords);
                    searchShop();
                }
            });

        }
    }

    /*对数组去重*/
    private ArrayList<String> getHistoryList(String[] datas) {
        Set<String> hashSet = new LinkedHashSet<>();
        for (int i = 0; i < datas.length; i++) {
            hashSet.add(datas[i]);
        }
        ArrayList<String> list = new ArrayList<>(hashSet);
        return list;
    }

    @Override
    protected void onResume() {
        super.onResume();

        //在onResume刷新搜索结果
        if (ValidateUtil.isNotNull(mKeyWords)) {
            searchShop();
        }
    }

    /**
     * 搜索
     */
    private void searchShop() {
        // The fallback shop id is written into the field, so later searches reuse it without
        // reading preferences again.
        if (ValidateUtil.isNull(shopId)) {
            shopId = SharePreferenceMethodUtils.getUserSelectLocationShopId();
        }

        // With no shop id at all, no request is made and none of the view states change here.
        if (ValidateUtil.isNull(shopId)) {
            return;
        }

        // Only the shop id and the keyword vary; the two empty arguments are sent as they are.
        ApiOrderActions.getMallGoodsSearch(shopId
                , "", "", mKeyWords
                , new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The refresh spinner is stopped on both success and failure.
                        stopRefresh();

                        LogUtils.eTag("Eggla搜索", responseInfo.result);
                        // Status 1 with a non-empty goods list shows content, status 1 with no
                        // info or no goods shows empty, and any other status shows error plus the
                        // server's error text.
                        EgglaSearchBean searchBean = new Gson().fromJson(responseInfo.result, EgglaSearchBean.class);
                        if (1 == searchBean.getStatus()) {
                            if (searchBean.getInfo() != null) {
                                List<EgglaSearchBean.InfoBean.GoodsBean> searchList = searchBean.getInfo().getGoods();
                                if (searchList != null && searchList.size() > 0) {
                                    // Builds the adapter on the first result and replaces its data
                                    // on later ones.
                                    initAdapter(searchList);
                                    multipleStatusView.showContent();
                                } else {
                                    multipleStatusView.showEmpty();
                                }
                            } else {
                                multipleStatusView.showEmpty();
                            }
                        } else {
                            multipleStatusView.showError();
                            ToastUtil.showToast(EgglaSearchActivity.this, searchBean.getError());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        stopRefresh();

                        multipleStatusView.showError();
                        // Network failures show the error view, whose retry button searches again.
                        ToastUtil.showToast(mContext, R.string.Network_connection_error);
                    }
                });
    }

    /**
     * 查看单个商品详情
     */
    private void getGoodsDetail(Long shopId, Long categoryId, Long goodsId) {
        ApiHomeActions.getGoodsDetailList(shopId + "", categoryId + "", goodsId + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                SingleGoodsBean bean;
                try {
                    bean = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                if (null == bean) {
                    return;
                }
                if (1 == bean.getStatus()) {
                    if (bean.getInfo() != null &&
                            bean.getInfo().getShopInfo() != null) {
                        try {
                            ShowSpecsGoodsPopWindowsUtil staffUtil = new ShowSpecsGoodsPopWindowsUtil();
                            // The popup is anchored on the root container, with the user name from
                            // preferences and the currency string from resources; other arguments
                            // are passed as they are.
                            staffUtil.showSpec(bean, EgglaSearchActivity.this,
                                    egglaActivityLlContainer, 0,
                                    SharePreferenceMethodUtils.getShareUserName(),
                                    categoryId, shopId, 2, getResources().getString(R.string.currency));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtil.showToast(EgglaSearchActivity.this
                        , R.string.Network_connection_error);
            }
        });
    }

    /**
     * The first call creates the adapter and wires all its listeners once; later calls keep that
     * adapter and only swap its data, so listeners are never registered twice.
     */
    private void initAdapter(List<EgglaSearchBean.InfoBean.GoodsBean> searchList) {
        if (egglaSearchGoodsAdapter == null) {
            egglaSearchGoodsAdapter = new EgglaSearchGoodsAdapter(searchList);
            // shopInfo may still be null here if the search answered before getShopInfo did.
            if (shopInfo != null)
                egglaSearchGoodsAdapter.setShopInfo(shopInfo);//店铺详情

            egglaSearchGoodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Reads from the adapter's current data, which after setNewData is the latest
                    // search result.
                    EgglaSearchBean.InfoBean.GoodsBean goodsBean = egglaSearchGoodsAdapter.getData().get(position);
                    // Only navigates once shopInfo is loaded; when the shop id came from
                    // preferences instead of the extra, getShopInfo is never called and the tap
                    // does nothing.
                    if (shopInfo != null) {
                        // Nullable wrapper fields default to 0 so that unboxing them below cannot
                        // throw.
                        long agentId = 0;
                        if (shopInfo.getAgentId() != null)
                            agentId = shopInfo.getAgentId();
                        String shoplng = "" + shopInfo.getLng();
                        String shoplat = "" + shopInfo.getLat();
                        double packetPrice = shopInfo.getPacketPrice();
                        Double freeYunfei = 0.00;
                        Double freeYunFeiMoney = 0.00;
                        int isPeisong = 0;
                        int isDaodian = 0;
                        Long expectDeliveryTime = 0L;
                        Double startFree = 0.0;
                        if (shopInfo.getFreeYunFei() != null) {
                            freeYunfei = shopInfo.getFreeYunFei();
                        }
                        if (shopInfo.getFreeYunFeiMoney() != null) {
                            freeYunFeiMoney = shopInfo.getFreeYunFeiMoney();
                        }
                        if (shopInfo.getIsPeiSong() != null) {
                            isPeisong = shopInfo.getIsPeiSong();
                        }
                        if (shopInfo.getIsDaoDian() != null) {
                            isDaodian = shopInfo.getIsDaoDian(); //是否到店自取
                        }
                        if (shopInfo.getExpectDeliveryTime() != null) {
                            expectDeliveryTime = shopInfo.getExpectDeliveryTime(); //配送时间
                        }
                        if (shopInfo.getStartFree() != null) {
                            startFree = shopInfo.getStartFree();
                        }

                        // These are taken from the cart rows of this shop that match the goods id.
                        // If several rows match (e.g. different specs), the last match wins, and a
                        // zero count keeps the last positive number found.
                        int markId = 0;
                        int number = 0;
                        //查询购物车列表
                        List<ShopCarBean> shopCarBeans = SysDBUtils.getInstance().getDbShopGoodsList(shopInfo.getId(), SharePreferenceMethodUtils.getShareUserName());
                        if (shopCarBeans.size() > 0) {
                            for (int i = 0; i < shopCarBeans.size(); i++) {
                                if (shopCarBeans.get(i) == null) continue;
                                //找到选取的相同商品
                                if (0 == shopCarBeans.get(i).getGoodsId() - goodsBean.getId()) {
                                    //如果查询到 获取主键
                                    markId = shopCarBeans.get(i).getMarkId();
                                    // Only positive quantities are passed on; otherwise number
                                    // stays at its last value.
                                    if (shopCarBeans.get(i).getNumber() > 0)
                                        number = shopCarBeans.get(i).getNumber(); //获取数量
                                }
                            }
                        }

                        // Opens the detail page with the shop's delivery and fee settings. The
                        // category id goes through a string round trip into a Long, and
                        // packetPrice is passed both as the shop and the single-goods packing fee.
                        JumpUtil.gotoGoodsDetails(mContext,
                                shopInfo.getId()
                                , Long.valueOf(Long.parseLong("" + goodsBean.getCategoryId()))
                                , goodsBean.getId()
                                , shopInfo.getShopName()
                                , markId //单品主键
                                , agentId
                                , 1
                                , number //加入购物车和直接购买数量
                                , shoplat
                                , shoplng
                                , "" + shopInfo.getYunfei()
                                , startFree
                                , 0.00
                                , packetPrice //打包费
                                , packetPrice //单品打包费
                                , shopInfo.getFixedCost()
                                , shopInfo.getWithinDistance()
                                , shopInfo.getOneKmCost()
                                , freeYunfei
                                , freeYunFeiMoney
                                , false
                                , "1"
                                , isPeisong
                                , isDaodian
                                , 0
                                , 0
                                , ""
                                , expectDeliveryTime
                                , goodsBean.getImageUrl()
                                , goodsBean.getImageUrlB()
                                , null
                        );
                    }
                }
            });

            //购物车按钮的回调事件
            egglaSearchGoodsAdapter.setOnCallBackListener(new onCallBackListener() {
                // This variant writes straight to the cart database and posts the cart events.
                @Override
                public void updateProduct(ShopCarBean shopCarBean, int type) {
                    updateGoods(shopCarBean, type, true, true);
                }

                @Override
                public void updateProduct(ShopCarBean shopCarBean, int type, boolean islogin) {
                    getHasBuyCount(shopCarBean, shopCarBean.getCanBuyType(), type);
                }

                // Deleting a shop needs no action on this screen.
                @Override
                public void delShop(Long shopId) {

                }
            });

            egglaSearchGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same lookup as the item click, using the adapter's current data.
                    EgglaSearchBean.InfoBean.GoodsBean goodsBean = egglaSearchGoodsAdapter.getData().get(position);

                    switch (view.getId()) {
                        //查看单个商品的详情  点击多规格按钮
                        case com.eltalin.soudian.R.id.ll_btn_sel:
                            //过滤企业用户
                            if (EgglaDataUtils.isCompanyUser()) {
                                // Company users get no action from the spec button.
                                return;
                            }

                            //韩美风格
                            if ("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())) {
                                // With the style flag "1", the ids are passed in a bundle to a
                                // separate detail screen; otherwise the spec popup is loaded in
                                // place through getGoodsDetail.
                                Bundle bundle = new Bundle();
                                bundle.putLong("shopId", goodsBean.getShopId());
                                bundle.putLong("categoryId", goodsBean.getCategoryId());
                                bundle.putLong("goodsId", goodsBean.getId());
                                EgglaStartActivityUtil.gotoGoodsDetails(EgglaSearchActivity.this, bundle);
                            } else {
                                //原来风格
                                getGoodsDetail(goodsBean.getShopId()
                                        , goodsBean.getCategoryId()
                                        , goodsBean.getId());
                            }
                            break;
                    }
                }
            });

            egglaActivitySearchRvSearchdata.setAdapter(egglaSearchGoodsAdapter);
        } else {
            // shopInfo may have arrived after the adapter was created, so it is attached here
            // once, and never overwrites one already set.
            if (egglaSearchGoodsAdapter.getShopInfo() == null && shopInfo != null) {
                egglaSearchGoodsAdapter.setShopInfo(shopInfo);
            }

            egglaSearchGoodsAdapter.setNewData(searchList);
            // notifyDataSetChanged runs after setNewData to force a full redraw of the grid.
            egglaSearchGoodsAdapter.notifyDataSetChanged();
        }
    }

    /*修改本地数据库数据*/
    private void updateGoods(ShopCarBean item, int type, boolean isAdd, boolean isUpdate) {
        if (item == null) return;
        ShopInfoBean.InfoBean mInfoBean = null;
        // Eggla style takes the shop info kept in EgglaDataUtils; otherwise this screen's shopInfo
        // is used, so the method returns early until getShopInfo has answered.
        if (sysCommon.isEgglaStyle()) {
            ShopInfoBean shopInfoBean = EgglaDataUtils.getShopInfoBean();
            if (shopInfoBean == null) return;
            mInfoBean = shopInfoBean.getInfo();
        } else {
            mInfoBean = shopInfo;
        }
        if (mInfoBean == null) return;

        String goodsAttrVals = "";
        // Null or empty attribute values become "", which is also the value used in the cart
        // lookup below.
        if (!TextUtils.isEmpty(item.goodsAttrVals)) {
            goodsAttrVals = item.goodsAttrVals;
        }

        //先获取商品信息
        ShopCarBean newShopCarBean = new ShopCarBean();
        newShopCarBean.setNumber(item.getNumber());
        // Starts at 0 and is replaced further down by the key of a matching cart row, if one
        // exists.
        newShopCarBean.setMarkId(0);
        newShopCarBean.setUsername(item.getUsername());
        newShopCarBean.setShopId(mInfoBean.getId());
        newShopCarBean.setShopName(mInfoBean.getShopName());
        newShopCarBean.setType(1);
        newShopCarBean.setCategoryId(item.getCategoryId());
        newShopCarBean.setGoodsId(item.getGoodsId());
        newShopCarBean.setSpecsId(item.getSpecsId());
        newShopCarBean.setIsZhekou(item.getIsZhekou());
        if (item.getSpecsName() != null) newShopCarBean.setSpecsName(item.getSpecsName());
        else newShopCarBean.setSpecsName("");
        newShopCarBean.goodsAttrVals = goodsAttrVals;
        // This replaces the shop name set from the shop info above with the item's own shop name.
        newShopCarBean.setShopName(item.getShopName());
        newShopCarBean.setImageUrl(item.getImageUrl());
        newShopCarBean.setImageUrlB(item.getImageUrlB());
        newShopCarBean.setGoodsName(item.getGoodsName());
        newShopCarBean.setPrice(item.getPrice());
        newShopCarBean.setIsMultiSpecs(item.getIsMultiSpecs());
        newShopCarBean.setIsPeisong(mInfoBean.getIsPeiSong());
        newShopCarBean.setIsDaodian(mInfoBean.getIsDaoDian());
        newShopCarBean.setYunfei("" + mInfoBean.getYunfei());
        newShopCarBean.setStartFree("" + mInfoBean.getStartFree());
        newShopCarBean.setLat(item.getLat());
        newShopCarBean.setLng(item.getLng());
        newShopCarBean.setEnoughMoney(item.getEnoughMoney());
        newShopCarBean.setSpecialgoods(item.getSpecialgoods());
        newShopCarBean.setStock(item.getStock()); //商品库存

        newShopCarBean.setSchoolId(item.getSchoolId());
        newShopCarBean.setPacketPrice(item.getPacketPrice());
        newShopCarBean.setCanZhiYou(item.getCanZhiYou());
        newShopCarBean.setGoodsPacketPrice(item.getGoodsPacketPrice());
        newShopCarBean.setAppointAfterTime(mInfoBean.getAppointAfterTime());
        newShopCarBean.setAppointAfterDate(mInfoBean.getAppointAfterDate());
        newShopCarBean.setIsAppointment(mInfoBean.getIsAppointment());
        newShopCarBean.setFreeYunFei(mInfoBean.getFreeYunFei()); //免配送费距离
        newShopCarBean.setFixedCost(mInfoBean.getFixedCost()); //固定费用
        newShopCarBean.setWithinDistance(mInfoBean.getWithinDistance()); //固定费用范围
        newShopCarBean.setOneKmCost(mInfoBean.getOneKmCost()); //超出范围1公里费用

        newShopCarBean.setGroup(item.isGroup());
        newShopCarBean.setExpectDeliveryTime(mInfoBean.getExpectDeliveryTime());
        newShopCarBean.setOriginalPrice(item.getOriginalPrice());

        newShopCarBean.setWeight(item.getWeight());
        newShopCarBean.setWithinWeight(mInfoBean.getWithinWeight());
        newShopCarBean.setFixedWeightCost(mInfoBean.getFixedWeightCost());
        newShopCarBean.setOneKgWeightCost(mInfoBean.getOneKgWeightCost());

        newShopCarBean.setSchoolName(item.getSchoolName());

        newShopCarBean.setAgentId(item.getAgentId());
        newShopCarBean.setCanBuyCount(item.getCanBuyCount());

        /*设置广场参数*/
        if (item.getSquareId() != null && item.getSquareId() > 0) {
            newShopCarBean.setSquareId(item.getSquareId());
            newShopCarBean.setSquareName(item.getSquareName());
            newShopCarBean.setSquareNameLang(item.getSquareNameLang());
            newShopCarBean.setSquareShopId(item.getSquareShopId());
        }

        //限购
        newShopCarBean.setCanBuyType(item.getCanBuyType());
        newShopCarBean.setCanBuyTimes(item.getCanBuyTimes());

        //售磬判断
        newShopCarBean.setCheckStock(item.getCheckStock());
        newShopCarBean.setStock(item.getStock());

        newShopCarBean.setCloudGoodType(item.getCloudGoodType());
        newShopCarBean.setInitialPrice(item.getInitialPrice());

        // The price-number JSON is copied only when present; any exception from the setter is
        // swallowed.
        if (ValidateUtil.isNotNull(item.getGoodsPriceNumberJson())) {
            try {
                newShopCarBean.setGoodsPriceNumberJson(item.getGoodsPriceNumberJson());
            } catch (Exception e) {

            }
        }
        //查询购物车中相同规格的商品
        String shareUserName = SharePreferenceMethodUtils.getShareUserName();
        // The match uses the item's shop id, goods id, spec id, attribute string and user name;
        // the first matching row's key is reused.
        List<ShopCarBean> shopcarList = SysDBUtils.getInstance().getDbGoodsList(item.getShopId(), item.getGoodsId(), newShopCarBean.getSpecsId(), goodsAttrVals, shareUserName);
        if (shopcarList != null && shopcarList.size() > 0 && shopcarList.get(0) != null) {
            newShopCarBean.setMarkId(shopcarList.get(0).getMarkId());
        }

        //添加商品数量限制
        if (newShopCarBean.getCanBuyType() != null && newShopCarBean.getCanBuyType() > 0) {
            newShopCarBean.setLimitCount(item.getLimitCount()); //如果有限购
        } else {
            newShopCarBean.setLimitCount(-1);//没有限购
        }
        //保存到购物车
        if (isAdd) {
            SysDBUtils.getInstance().saveOrUpdateShopCarBean(newShopCarBean);
        }

        // The origin page name lets receivers tell which screen posted the event. The first event
        // carries the operation type and the new row; the second only signals that the cart
        // changed.
        if (isUpdate) {
            newShopCarBean.setFromPageName(getClass().getName());
            EventBus.getDefault().post(new CommonEvent(51, type, newShopCarBean)); //发送加入购物车事件
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.EGGLA_UPDATE_COUNTS_MODIFY_SHOPCAR)); //发送购物车消息事件
        }
    }


    /**
     * 获取商品已买数量
     */
    private void getHasBuyCount(final ShopCarBean product, final Integer canBuyType, final int type) {
        // Buy type 1 is sent only when canBuyType is 2; every other value, including null, sends
        // 0.
        int buyType = 0;
        if (canBuyType != null && canBuyType == 2) buyType = 1;
        ApiOrderActions.getGoodsHasBuyCount("" + product.getGoodsId(), buyType + ""
                , new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Logs the raw response before it is parsed.
                        DebugUtils.print("商品已购买数量:  " + responseInfo.result.toString());
                        try {
                            HasBuyCountBean countBean = new Gson().fromJson(responseInfo.result, HasBuyCountBean.class);
                            if (1 == countBean.getStatus()) {
                                if (countBean.getInfo() != null) {
                                    // A null or 0 limit type clears the limit whatever count the
                                    // server returned.
                                    if (canBuyType == null || canBuyType == 0) {
                                        product.setLimitCount(-1);
                                    } else {
                                        // Example: with canBuyTimes 3 and 3 already bought, the
                                        // limit becomes 0 and a toast is shown. With 1 bought, the
                                        // limit becomes canBuyCount.
                                        // canBuyTimes 0 sets no limit on times.
                                        if (product.getCanBuyTimes() > 0 && Integer.valueOf(countBean.getInfo().toString()) >= product.getCanBuyTimes()) {
                                            // The toast tells the user the limit is reached; the 0
                                            // limit is then saved with the cart row.
                                            ToastUtil.showToast(EgglaSearchActivity.this, R.string.Restricted_purchases_reached);
                                            product.setLimitCount(0);
                                        } else {
                                            product.setLimitCount(product.getCanBuyCount());
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Errors are only printed; e.g. info text that is not an integer makes
                            // Integer.valueOf throw, and the limit keeps its old value.
                            e.printStackTrace();
                        }

                        // The cart update runs after the try block, so it happens even when
                        // parsing failed.
                        updateGoods(product, type, true, true);
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        // On network failure the row is still saved and the events posted, with
                        // the limit count left unchanged.
                        updateGoods(product, type, true, true);
                    }
                });
    }

    private void stopRefresh() {
        // Only stops the spinner when it is showing, so searches not started by a pull leave the
        // layout alone.
        if (contentView.isRefreshing()) {
            contentView.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // Refreshes with the current keyword and shop id.
        searchShop();
    }

    /*添加历史浏览记录*/
    private void addHistory() {
        // Stores the text box content at call time. Example: stored "a", typed "b" gives "a=b";
        // duplicates stay in storage and are removed only when shown, and the string has no length
        // cap.
        String keyWords = GetTextUtil.getTextViewText(egglaActivitySearchEtSearchContent);
        String egglaSearchHistory = SharePreferenceMethodUtils.getEgglaSearchHistory();
        // With no stored history the word is stored alone, so the string never starts with '='.
        if (TextUtils.isEmpty(egglaSearchHistory)) {
            SharePreferenceMethodUtils.putEgglaSearchHistory(keyWords);
        } else {
            String history = egglaSearchHistory + "=" + keyWords;
            SharePreferenceMethodUtils.putEgglaSearchHistory(history);
        }
    }

    /**
     * All view fields below are assigned in initView and are null before it runs.
     */
    private LinearLayout egglaActivityLlContainer; //容器

    private LinearLayout egglaActivitySearchLayoutTop; //顶层容器
    private ImageView egglaActivitySearchTvBack; //返回键
    private EditText egglaActivitySearchEtSearchContent; //编辑搜索框
    private ImageView egglaActivitySearchImgClearsearch; //清除搜索框中内容的按钮

    private LinearLayout egglaActivitySearchLayoutHistory; //浏览历史记录的容器
    private ImageView egglaActivitySearchImgClearhistory; //清除浏览历史的按钮
    private AutoFlowLayout egglaActivitySearchFlHistory; //浏览历史记录容器

    private LinearLayout egglaActivitySearchLayoutSearchdata; //搜索展示容器
    private RecyclerView egglaActivitySearchRvSearchdata; //搜索展示列表
    private MultipleStatusView multipleStatusView; //多状态布局
    /**
     * Swipe-to-refresh wrapper around the results; its id comes from another module's R class.
     */
    private SwipeRefreshLayout contentView;

    @Override
    public void initView() {
        egglaActivityLlContainer = (LinearLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_ll_container);

        //顶层容器
        egglaActivitySearchLayoutTop = (LinearLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_search_layout_top);
        //返回键
        egglaActivitySearchTvBack = (ImageView) findViewById(com.eltalin.soudian.R.id.eggla_activity_search_tv_back);
        //搜索输入框
        egglaActivitySearchEtSearchContent = (EditText) findViewById(com.eltalin.soudian.R.id.eggla_activity_search_et_search_content);
        //清除搜索内容按钮
        egglaActivitySearchImgClearsearch = (ImageView) findViewById(com.eltalin.soudian.R.id.eggla_activity_search_img_clearsearch);
        //搜索记录容器
        egglaActivitySearchLayoutHistory = (LinearLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_search_layout_history);
        //清除搜索记录按钮
        egglaActivitySearchImgClearhistory = (ImageView) findViewById(com.eltalin.soudian.R.id.eggla_activity_search_img_clearhistory);
        //搜索记录
        egglaActivitySearchFlHistory = (AutoFlowLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_search_fl_history);
        //搜索展示界面的容器
        egglaActivitySearchLayoutSearchdata = (LinearLayout) findViewById(com.eltalin.soudian.R.id.eggla_activity_search_layout_searchdata);

        // multipleStatusView switches between the loading, content, empty and error views used by
        // searchShop.
        multipleStatusView = findViewById(com.eltalin.soudian.R.id.multipleStatusView);
        contentView = findViewById(com.eltalin.signin.R.id.content_view);

        egglaActivitySearchRvSearchdata = (RecyclerView) findViewById(com.eltalin.soudian.R.id.eggla_activity_search_rv_searchdata);
        //瀑布流布局
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        egglaActivitySearchRvSearchdata.setLayoutManager(layoutManager);
        //设置item 交叉间隙 避免item位置交换（item从左上角开始）
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // With no item animator, setNewData redraws without the default change animation.
        egglaActivitySearchRvSearchdata.setItemAnimator(null); //取消默认的刷新动画效果
    }

    @Override
    public void initData() {
        // Shows stored history on first display; initDatas hides it again when a keyword came with
        // the intent.
        initHistoryDatas();
    }

    @Override
    public void onClick(View v) {
        // Each case matches a view id registered in initListener.
        switch (v.getId()) {
            //返回上一页
            case com.eltalin.soudian.R.id.eggla_activity_search_tv_back:
                onBackPressed();
                break;
            //清除搜索输入框内容
            case com.eltalin.soudian.R.id.eggla_activity_search_img_clearsearch:
                // Clearing the text fires the watcher's empty branch, which hides the results and
                // reloads the history.
                egglaActivitySearchEtSearchContent.setText("");
                break;
            case com.eltalin.soudian.R.id.eggla_activity_search_img_clearhistory:
                // Stores an empty string, so initHistoryDatas sees no history and hides the
                // history panel.
                SharePreferenceMethodUtils.putEgglaSearchHistory("");
                initHistoryDatas();
                break;
        }
    }
}
