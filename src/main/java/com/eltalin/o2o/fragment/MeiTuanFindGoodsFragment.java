/*
 * Shows a two-column staggered grid of goods fetched page by page from the home API for the user's
 * selected city and coordinates, and exposes that grid to an enclosing scrollable container
 * through getScrollableView. The first page comes through getFindGoodDishes and later pages
 * through loadMoreGoodDishes; both pass a non-empty result to juli, which stamps each shop with a
 * distance and, for delivery price type "3", a distance-based delivery price. setData then either
 * builds the adapter or appends to it. When no stored coordinates exist, juli takes one
 * high-accuracy AMap location fix and finishes asynchronously in its listener. The page counter is
 * shared by both request paths, and mLocationClient tracks a pending location client so onDestroy
 * can release it.
 */
package com.eltalin.o2o.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.model.NaviLatLng;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SysDBUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.common.widget.MultipleStatusView;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.adapter.MeiTuanFindGoodsAdapter;
import com.eltalin.o2o.bean.FindGoodDishesBean;
import com.eltalin.o2o.bean.TakeAwayChoiceFilterBean;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.ChoiceItemView;
import com.eltalin.o2o.widget.meituan.takeaway.multiplechoice.MultipleChoiceView;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现好菜
 */
public class MeiTuanFindGoodsFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    /**
     * Root view inflated in onCreateView; initView finds every child view through it, so it must
     * be set before onViewCreated runs.
     */
    private View mView;
    private RecyclerView contentView;
    private MultipleStatusView multipleStatusView;
    private MultipleChoiceView mcFilter;
    private MeiTuanFindGoodsAdapter meiTuanFindGoodsAdapter;
    /**
     * One-based page number sent to the API as a string. getFindGoodDishes resets it to 1 and each
     * load-more request increments it first, so with pages 1 and 2 loaded the next request asks
     * for "3".
     */
    private int page = 1;
    /**
     * Non-null only while a one-shot location request started by juli has not yet delivered; the
     * listener or onDestroy clears it.
     */
    private AMapLocationClient mLocationClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.meituan_fragment_findgoods, container, false);
        // onCreateView can run again for the same fragment object when its view is recreated,
        // while onDestroy runs once, so the guard keeps the instance from being registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView so scroll-to-top events stop reaching a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
        // Destroying a still-pending client stops a location callback that would otherwise call
        // setData and touch this fragment's views after it is gone.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: initView must resolve the views and show the loading state before
        // initDatas starts a request whose callbacks use multipleStatusView and contentView.
        initView();
        initDatas();
        initListener();
    }

    private void initListener() {

    }

    private void initView() {
        multipleStatusView = (MultipleStatusView) mView.findViewById(R.id.multipleStatusView);
        mcFilter = (MultipleChoiceView) mView.findViewById(R.id.mc_filter);
        // This id comes from com.eltalin.signin.R, so the inflated layout must contain a
        // RecyclerView with that id.
        contentView = (RecyclerView) mView.findViewById(com.eltalin.signin.R.id.content_view);
        // Two columns, scrolling vertically; items of different heights fill the columns
        // independently.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        contentView.setLayoutManager(staggeredGridLayoutManager);
        // Retry reruns the whole initDatas, so the filter is set up again and page 1 is fetched
        // from scratch.
        multipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                multipleStatusView.showLoading();
                initDatas();
            }
        });
        // The loading state stays until a request callback switches to content, empty or error.
        multipleStatusView.showLoading();
    }

    private void initDatas() {
        initChoiceFilter();
        getFindGoodDishes();
    }

    private void initChoiceFilter() {
        List<TakeAwayChoiceFilterBean> filterBeanList = new ArrayList<>();
        mcFilter.setClassDatas(filterBeanList, ChoiceItemView.class);
        mcFilter.setOnItemSelected(new MultipleChoiceView.OnItemChoice<TakeAwayChoiceFilterBean>() {
            @Override
            public void onItemChoice(int position, boolean isMultiple, TakeAwayChoiceFilterBean choiceFilterBean, List<TakeAwayChoiceFilterBean> choiceFilterBeanList) {

                // Joins the selected names with a trailing comma, so choosing A and B shows
                // "A,B,". Selection only shows this toast and does not refetch the list.
                String tip = "";
                for (TakeAwayChoiceFilterBean b : choiceFilterBeanList) {
                    tip += b.getName() + ",";
                }
                ToastUtils.showShort(tip);
            }
        });
    }

    /**
     * The first call creates the adapter, wires load-more and click listeners, and attaches it to
     * the grid. Later calls, from a refresh, only replace the data, so the listeners are set up
     * once.
     */
    private void initAdapter(List<SingleGoodsBean.InfoBean> infoList) {
        multipleStatusView.showContent();
        if (meiTuanFindGoodsAdapter == null) {
            meiTuanFindGoodsAdapter = new MeiTuanFindGoodsAdapter(infoList);
            meiTuanFindGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    loadMoreGoodDishes();
                }
            });
            contentView.setAdapter(meiTuanFindGoodsAdapter);
            meiTuanFindGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the adapter's current data, which includes every
                    // appended page.
                    SingleGoodsBean.InfoBean item = meiTuanFindGoodsAdapter.getData().get(position);
                    if (item == null) {
                        return;
                    }
                    // Both click branches need the shop's id, so an item without shop info ignores
                    // clicks.
                    if (item.getShopInfo() == null) {
                        return;
                    }
                    switch (view.getId()) {
                        case R.id.ll_goodsinfo://点击了某个商品
                        {
                            // A global switch decides the tap target: either the shop page opened
                            // at this goods' category and id, or the goods detail screen built
                            // below.
                            if (sysCommon.isClickGoodsToShop()) {
                                ShopUtils.gotoShop(getContext(), item.getShopInfo().getId() + "", item.getCategoryId() + "", item.getId() + "", item.getShopInfo().getCloudShopType(), item.getShopInfo().getSquareId());
                            } else {
                                ShopInfoBean.InfoBean shopInfo = item.getShopInfo();
                                if (shopInfo != null) {
                                    // Null boxed values default to 0 here so unboxing them into
                                    // primitives cannot throw a NullPointerException.
                                    long agentId = shopInfo.getAgentId() == null ? 0 : shopInfo.getAgentId();//代理ID
                                    String longitude = shopInfo.getLng() + "";//商家经度
                                    String latitude = shopInfo.getLat() + "";//商家纬度
                                    double shopDistributionMoneyFixed = shopInfo.getPacketPrice();//固定最低打包费
                                    Double shopFreeShipping = shopInfo.getFreeYunFei() == null ? 0 : shopInfo.getFreeYunFei();//超过设定金额即免运费
                                    Double shopFreeShipMin = shopInfo.getFreeYunFeiMoney() == null ? 0 : shopInfo.getFreeYunFeiMoney();//超过 配送金额即免运费
                                    int shopIsSupportDistribution = shopInfo.getIsPeiSong() == null ? 0 : shopInfo.getIsPeiSong();//是否支持配送
                                    int shopIsSupportStoreTake = shopInfo.getIsDaoDian() == null ? 0 : shopInfo.getIsDaoDian();//是否支持到店自取
                                    long selectTime = shopInfo.getExpectDeliveryTime() == null ? 0 : shopInfo.getExpectDeliveryTime(); //预约时间
                                    Double startFree = 0D;
                                    if (shopInfo.getStartFree() != null) {
                                        startFree = shopInfo.getStartFree();
                                    }

                                    // Reads the locally stored cart rows for this shop and the
                                    // current user, so the detail screen opens with the existing
                                    // mark id and quantity for this goods.
                                    List<ShopCarBean> dbShopGoodsList = SysDBUtils.getInstance().getDbShopGoodsList(item
                                            .getShopInfo().getId(), SharePreferenceMethodUtils.getShareUserName());
                                    int goodsMarkId = 0;
                                    int goodsNumber = 0;
                                    if (dbShopGoodsList.size() > 0) {
                                        for (int i = 0; i < dbShopGoodsList.size(); i++) {
                                            if (dbShopGoodsList.get(i) != null) {
                                                // The expression is zero only when the stored goods
                                                // id equals the item's id. The loop does not break,
                                                // so when several rows match, the last match's mark
                                                // id wins. A quantity is taken only when it is above
                                                // 0; otherwise the value stays at 0 or at an earlier
                                                // match's quantity.
                                                if (0 - (((long) dbShopGoodsList.get(i).getGoodsId()) - item.getId()) == 0) {
                                                    goodsMarkId = dbShopGoodsList.get(i).getMarkId();
                                                    if (dbShopGoodsList.get(i).getNumber() > 0) {
                                                        goodsNumber = dbShopGoodsList.get(i).getNumber();
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // The category id is converted through its string form to a
                                    // long. The packing price is passed in two argument positions,
                                    // and several arguments are fixed literals rather than shop
                                    // data.
                                    JumpUtil.gotoGoodsDetails(getContext(), shopInfo.getId(), Long.parseLong(item.getCategoryId() + ""), item.getId(), shopInfo.getShopName(),
                                            goodsMarkId, agentId, 1, goodsNumber, latitude,
                                            longitude, shopInfo.getYunfei() + "", startFree, 0d,
                                            shopDistributionMoneyFixed, shopDistributionMoneyFixed, shopInfo.getFixedCost(),
                                            shopInfo.getWithinDistance(), shopInfo.getOneKmCost(), shopFreeShipping, shopFreeShipMin,
                                            false, "1", shopIsSupportDistribution, shopIsSupportStoreTake, 0, 0, "", selectTime
                                            , item.getImageUrl(), item.getImageUrlB(), null);
                                }
                            }
                        }
                        break;
                        // A tap on the shop header opens the shop without goods or category
                        // context.
                        case R.id.rl_shopinfo: {
                            if (item.getShopInfo() != null) {
                                ShopUtils.gotoShop(getContext(), item.getShopInfo().getId() + "", item.getShopInfo().getCloudShopType(), item.getShopInfo().getSquareId());
                            }
                        }
                        break;
                    }
                }
            });
        } else {
            // setNewData replaces the list rather than appending, which matches a refetch of page
            // 1.
            meiTuanFindGoodsAdapter.setNewData(infoList);
            meiTuanFindGoodsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 获取发现好菜
     */
    private void getFindGoodDishes() {
        // Resetting page here makes refresh restart paging, so the next load-more asks for page 2.
        page = 1;
        // The stored coordinates may be empty; juli handles that case by requesting a location
        // fix.
        String currLatitude = SharePreferenceMethodUtils.getUserSelectedLat();
        String currLongitude = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiHomeActions.getFindGoodDishes(SharePreferenceMethodUtils.getUserSelectCity(""), currLatitude, currLongitude, page + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                LogUtils.eTag("发现好菜", info.result);
                try {
                    FindGoodDishesBean findGoodDishesBean = new Gson().fromJson(info.result, FindGoodDishesBean.class);
                    // Only status 1 with a non-empty data list leads to rendering. Any other
                    // status, empty data, a null parse result or an exception while parsing shows
                    // the empty state.
                    if (findGoodDishesBean != null && findGoodDishesBean.getStatus() != null) {
                        if (findGoodDishesBean.getStatus() - 1 == 0) {
                            if (ValidateUtil.isAbsList(findGoodDishesBean.getData())) {
                                juli(findGoodDishesBean.getData(), false);
                            } else {
                                multipleStatusView.showEmpty();
                            }
                        } else {
                            multipleStatusView.showEmpty();
                        }

                    } else {
                        multipleStatusView.showEmpty();
                    }
                } catch (Exception e) {
                    multipleStatusView.showEmpty();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure shows the error view, whose retry button calls initDatas.
                multipleStatusView.showError();//请求失败
            }
        });
    }

    private void loadMoreGoodDishes() {
        // The page is advanced before the request is sent.
        page++;
        String currLatitude = SharePreferenceMethodUtils.getUserSelectedLat();
        String currLongitude = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiHomeActions.getFindGoodDishes(SharePreferenceMethodUtils.getUserSelectCity(""), currLatitude, currLongitude, page + "", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                LogUtils.eTag("发现好菜", info.result);
                try {
                    FindGoodDishesBean findGoodDishesBean = new Gson().fromJson(info.result, FindGoodDishesBean.class);
                    // On load-more, every non-success outcome only ends the load-more footer and
                    // leaves the status view alone, so items already shown stay visible.
                    if (findGoodDishesBean != null && findGoodDishesBean.getStatus() != null) {
                        if (findGoodDishesBean.getStatus() - 1 == 0) {
                            if (ValidateUtil.isAbsList(findGoodDishesBean.getData())) {
                                juli(findGoodDishesBean.getData(), true);
                            } else {
                                loadMoreEnd();
                            }
                        } else {
                            loadMoreEnd();
                        }

                    } else {
                        loadMoreEnd();
                    }
                } catch (Exception e) {
                    loadMoreEnd();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                loadMoreEnd();//请求失败
            }
        });
    }

    /**
     * Does nothing before the adapter exists, because the footer belongs to the adapter.
     */
    private void loadMoreEnd() {
        if (meiTuanFindGoodsAdapter != null) {
            meiTuanFindGoodsAdapter.loadMoreEnd();
        }
    }

    /**
     * 根据经纬度算距离
     */
    private void juli(List<SingleGoodsBean.InfoBean> data, boolean isLoadMore) {
        // With stored coordinates, distances are computed right away and setData is called
        // synchronously. Otherwise the list is delivered later from a location callback, or right
        // away without distances if no client can be created.
        String currLatitude = SharePreferenceMethodUtils.getUserSelectedLat();
        String currLongitude = SharePreferenceMethodUtils.getUserSelectedLng();
        // The delivery price type is read once and applied to every shop in this batch.
        String DeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
        if (!TextUtils.isEmpty(currLatitude) && !TextUtils.isEmpty(currLongitude)) {
            for (int i = 0; i < data.size(); i++) {
                // An item without shop info gets no distance or delivery price here.
                if (data.get(i).getShopInfo() == null) {
                    continue;
                }
                double latitudeshop = data.get(i).getShopInfo().getLat();
                double longitudeshop = data.get(i).getShopInfo().getLng();
                // The stored coordinate strings are converted with str2Double. The distance from
                // DistributionUtils.getDistance passes through DoubleUtil.changeDouble1 before it
                // is stored as the shop's length and used for pricing.
                double distanceX1 = DistributionUtils.getDistance(new NaviLatLng(latitudeshop, longitudeshop), new NaviLatLng(JYMathDoubleUtils.str2Double(currLatitude).doubleValue(), JYMathDoubleUtils.str2Double(currLongitude).doubleValue()));
                double mDistanceX1 = DoubleUtil.changeDouble1(distanceX1);
                data.get(i).getShopInfo().setLength(mDistanceX1);
                // Only for price type "3". Example: withinDistance 3, oneKmCost 2, fixedCost 5 and
                // a distance of 4.2 give 4.2-3=1.2, ceil 2, times 2 is 4, plus 5 is a price of 9.
                // A distance at or below the threshold, or a missing threshold, gives just the
                // fixed cost.
                if (!TextUtils.isEmpty(DeliveryPriceType) && DeliveryPriceType.equals("3")) {
                    Double b = 0D;
                    if (data.get(i).getShopInfo().getWithinDistance() != null && mDistanceX1 > data.get(i).getShopInfo().getWithinDistance()) {
                        Double distance = JYMathDoubleUtils.sub(mDistanceX1, data.get(i).getShopInfo().getWithinDistance());
                        distance = Math.ceil(distance);
                        distance = JYMathDoubleUtils.mul(distance, data.get(i).getShopInfo().getOneKmCost());
                        b = JYMathDoubleUtils.add(data.get(i).getShopInfo().getFixedCost(), distance);
                    } else {
                        b = data.get(i).getShopInfo().getFixedCost();
                    }
                    data.get(i).getShopInfo().setDistancePrice(b);
                }
            }
            // Called once, after every shop in the batch has been processed.
            setData(data, isLoadMore);
        } else { //获取定位数据
            final AMapLocationClient locationClient;
            try {
                // If the client cannot be constructed, the list is still shown, only without
                // distances or delivery prices.
                locationClient = new AMapLocationClient(getContext());
            } catch (Exception e) {
                e.printStackTrace();
                setData(data, isLoadMore);
                return;
            }
            // Kept in the field so onDestroy can destroy it if the fragment goes away before the
            // fix arrives.
            mLocationClient = locationClient;
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // With single-shot mode set above, this listener is expected to fire once per request.
            mLocationClient.setLocationListener(new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The final local reference destroys exactly this client. The field is cleared
                    // only if it still points to this client, so a client from a later juli call
                    // stays tracked.
                    locationClient.onDestroy();
                    if (mLocationClient == locationClient) {
                        mLocationClient = null;
                    }
                    // If the location is null or reports a nonzero error code, the loop is skipped
                    // and the list is still shown, only without distances.
                    for (int i = 0; aMapLocation != null && aMapLocation.getErrorCode() == 0 && i < data.size(); i++) {
                        if (data.get(i).getShopInfo() == null) {
                            continue;
                        }
                        double latitudeshop = data.get(i).getShopInfo().getLat();
                        double longitudeshop = data.get(i).getShopInfo().getLng();
                        double distanceX1 = DistributionUtils.getDistance(new NaviLatLng(latitudeshop, longitudeshop),
                                new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()));
                        double mDistanceX1 = DoubleUtil.changeDouble1(distanceX1);
                        data.get(i).getShopInfo().setLength(mDistanceX1);
                        if (!TextUtils.isEmpty(DeliveryPriceType) && DeliveryPriceType.equals("3")) {
                            Double b = 0D;
                            if (data.get(i).getShopInfo().getWithinDistance() != null && mDistanceX1 > data.get(i).getShopInfo().getWithinDistance()) {
                                Double distance = JYMathDoubleUtils.sub(mDistanceX1, data.get(i).getShopInfo().getWithinDistance());
                                distance = Math.ceil(distance);
                                distance = JYMathDoubleUtils.mul(distance, data.get(i).getShopInfo().getOneKmCost());
                                b = JYMathDoubleUtils.add(data.get(i).getShopInfo().getFixedCost(), distance);
                            } else {
                                b = data.get(i).getShopInfo().getFixedCost();
                            }
                            data.get(i).getShopInfo().setDistancePrice(b);
                        }
                    }
                    // The list is shown whether or not the fix succeeded, so the loading state or
                    // the load-more footer always resolves.
                    setData(data, isLoadMore);
                }
            });
            //启动定位
            mLocationClient.startLocation();
        }
    }

    /**
     * A null or empty list does nothing. Otherwise it rounds shop scores and then either appends
     * the page or builds or replaces the adapter data.
     */
    public void setData(List<SingleGoodsBean.InfoBean> data, boolean isLoadMore) {
        List<ShopInfoBean.InfoBean> shopInfoBeanList = new ArrayList<>();
        if (ValidateUtil.isAbsList(data)) {
            for (int i = 0; i < data.size(); i++) {
                ShopInfoBean.InfoBean shopInfo = data.get(i).getShopInfo();
                if (shopInfo != null) {
                    // Only positive scores are rounded, with JYMathDoubleUtils.round at scale 1.
                    // Null and zero scores are left unchanged.
                    if (shopInfo.getScore() != null && shopInfo.getScore() > 0) {
                        shopInfo.setScore(JYMathDoubleUtils.round(shopInfo.getScore(), 1));
                    }
                    shopInfoBeanList.add(shopInfo);
                }
            }
            // The load-more path assumes the adapter exists, which holds because the load-more
            // listener is only installed in initAdapter.
            if (isLoadMore) {
                meiTuanFindGoodsAdapter.loadMoreComplete();
                meiTuanFindGoodsAdapter.addData(data);
                meiTuanFindGoodsAdapter.notifyDataSetChanged();
            } else {
                initAdapter(data);
            }
        }
    }

    /**
     * Refetches page 1 without showing the loading view and without setting up the filter again.
     */
    public void refresh() {
        getFindGoodDishes();
    }

    /**
     * EventBus calls this method on the main thread, so the grid can be scrolled here. Only
     * PAGE_SCROLL_TO_TOP with the value "takeaway" has any effect.
     */
    public void onEventMainThread(CommonEvent event) {
        switch (event.getKey()) {
            case CommonEventKey.PAGE_SCROLL_TO_TOP:
                String values = event.getValue();
                if (ValidateUtil.isNotNull(values) && values.equals("takeaway")) {
                    contentView.scrollToPosition(0);
                }
                break;
        }
    }

    /**
     * Lets the enclosing scrollable container coordinate its own scrolling with this grid.
     */
    @Override
    public View getScrollableView() {
        return contentView;
    }
}
