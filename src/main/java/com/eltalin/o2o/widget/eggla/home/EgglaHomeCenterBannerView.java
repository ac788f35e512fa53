/*
 * Shows a carousel of advert images fetched from the server, and chooses the request and filter
 * from a banner type read from XML attributes. The constructor inflates the layout, reads the
 * type, wires the BGABanner adapter and click delegate, and then starts loading. Type 31 loads
 * order-list banners, and type -1 waits until the caller passes shop ids to initShopListBanner.
 * Any other type loads the general advert list and keeps only entries whose type equals
 * centerBannerType. A successful load hands the list to initDatas2Banner and sets visibility, and
 * for TYPE_HOMEOUTSIDE show and hide also post the banner's status over EventBus.
 */
package com.eltalin.o2o.widget.eggla.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.blankj.utilcode.util.LogUtils;
import com.bumptech.glide.Glide;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.HomeAdvertBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.bean.CommonEvent;
import com.eltalin.common.data.CommonEventKey;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.utils.EgglaDataUtils;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class EgglaHomeCenterBannerView extends FrameLayout implements EgglaViewRefreshListener {
    /**
     * Picks which request and filter apply: initAttrs overwrites it from XML, initDatas branches
     * on it, and initCenterBanner compares each advert's type against it.
     */
    private int centerBannerType = CenterBannerType.TYPE_TAKEAWAY;
    private BGABanner bgaBanner;
    /**
     * These values are matched against centerBannerType, and in initCenterBanner against each
     * advert's own type field.
     */
    public class CenterBannerType{
        //首页中轮播类型：2外卖、12首页外部轮播图，31:订单列表，-1：店铺列表
        public static final int TYPE_TAKEAWAY =2;//外卖专用轮播
        public static final int TYPE_HOMEOUTSIDE = 12; //  首页外部轮播图
        public static final int TYPE_ORDERLIST = 31;
        public static final int TYPE_SHOPLISTLIST =-1 ;//店铺专用的轮播图
        public static final int TYPE_PAOTUI = 61;
    }

    public EgglaHomeCenterBannerView(Context context) {
        this(context, null);
    }

    public EgglaHomeCenterBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters: the layout must be inflated before initView looks up the banner, and the
     * attributes must be read before initDatas branches on centerBannerType.
     */
    public EgglaHomeCenterBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.eggla_view_home_centerbanner, this);
        initAttrs(attrs);
        initView();
        initDatas();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, com.eltalin.baidushenghuo.R.styleable.EgglaHomeCenterBannerView);
        if (array != null) {
            // Reads the first attribute of the styleable; if the XML omits it the default 2
            // applies, which equals TYPE_TAKEAWAY.
            centerBannerType = array.getInt(0, 2);
            array.recycle();
        }
    }

    /**
     * Type 31 goes to the order-list request, and type -1 starts nothing here because it needs
     * shop ids from initShopListBanner. Every other value, for example 2, 12 or 61, loads the
     * general list.
     */
    private void initDatas() {
        if(centerBannerType == CenterBannerType.TYPE_ORDERLIST){
            initOrderListBanner();
        }else if(centerBannerType != CenterBannerType.TYPE_SHOPLISTLIST){
            initCenterBanner();
        }
    }
    /**
     * Sends the city, latitude and longitude saved in shared preferences to fetch banners for the
     * order list.
     */
    private void initOrderListBanner(){
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiHomeActions.getOrderListBanner(SharePreferenceMethodUtils.getUserSelectCity(""),
                userSelectedLat,
                userSelectedLng,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HomeAdvertBean orderListBannerBean = null;
                        try {
                            // A parse error is caught and leaves the bean null, so the next check
                            // returns without changing visibility.
                            orderListBannerBean = new Gson().fromJson(responseInfo.result, HomeAdvertBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(orderListBannerBean == null){
                            return;
                        }
                        if(1 == orderListBannerBean.getStatus()){//成功
                            List<HomeAdvertBean.DataBean> data = orderListBannerBean.getData();
                            if(data != null && data.size() > 0){//有数据的话
                                // When both the eggla style and isIsZY hold, the view stays hidden
                                // even with data, but the banner is still filled with the list.
                                if(sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()){
                                    setVisibility(GONE);
                                }else{
                                    setVisibility(VISIBLE);
                                }
                                initDatas2Banner(data);
                            }else{
                                setVisibility(GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                    setVisibility(GONE);
                    }
                });
    }
    /**
     * The entry point for the shop-list type. If ValidateUtil.isNull reports the ids as empty, the
     * view hides and no request is sent.
     */
    public void initShopListBanner(String shopIds) {
        if (ValidateUtil.isNull(shopIds)) {
            setVisibility(GONE);
            return;
        }
        ApiHomeActions.getShopListBanner(SharePreferenceMethodUtils.getUserSelectCity(""),
                shopIds, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        HomeAdvertBean homeCenterAdvertBean = null;
                        try {
                            homeCenterAdvertBean = new Gson().fromJson(responseInfo.result, HomeAdvertBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(homeCenterAdvertBean == null){
                            return;
                        }
                        if(1 == homeCenterAdvertBean.getStatus()){//成功
                            // A fresh list holds the filtered subset, so the parsed response list
                            // is left unchanged.
                            List<HomeAdvertBean.DataBean> data = new ArrayList<>();
                            if (ValidateUtil.isAbsList(homeCenterAdvertBean.getData())) {
                                for (HomeAdvertBean.DataBean dataBean : homeCenterAdvertBean.getData()) {
                                    if (dataBean != null) {
                                        // Keeps only non-null entries whose type is 21, 22 or 23,
                                        // and entries with a null type are skipped before
                                        // unboxing. For example, types [21, 5, 23] keep two
                                        // slides.
                                        if (dataBean.getType() != null &&
                                                (dataBean.getType()-21 == 0||
                                                        dataBean.getType() - 22 ==0||
                                                        dataBean.getType()-23 ==0)) {
                                            data.add(dataBean);
                                        }
                                    }
                                }
                            }
                            if(ValidateUtil.isAbsList(data)){//有数据的话
                                setVisibility(VISIBLE);
                                initDatas2Banner(data);
                            }else{
                                setVisibility(GONE);
                            }
                        }else{
                            setVisibility(GONE);
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        setVisibility(GONE);
                    }
                });
    }
    /**
     * Used for every type other than 31 and -1, and again by onRefresh. The saved banner style is
     * parsed to an int and sent with the request.
     */
    private void initCenterBanner(){
        String userSelectedLat = SharePreferenceMethodUtils.getUserSelectedLat();
        String userSelectedLng = SharePreferenceMethodUtils.getUserSelectedLng();
        ApiHomeActions.getAdvertList("", SharePreferenceMethodUtils.getUserSelectCity(""),
                "",userSelectedLat,userSelectedLng, Integer.parseInt(SharePreferenceMethodUtils.getBannerStyle()),
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        LogUtils.eTag("Eggla首页中间轮播图", responseInfo.result);
                        HomeAdvertBean homeCenterAdvertBean = null;
                        try {
                            homeCenterAdvertBean = new Gson().fromJson(responseInfo.result, HomeAdvertBean.class);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if(homeCenterAdvertBean == null){
                            return;
                        }
                        if(1 == homeCenterAdvertBean.getStatus()){//成功
                            List<HomeAdvertBean.DataBean> data = homeCenterAdvertBean.getData();
                            if(data != null && data.size() > 0){//有数据的话
                                List<HomeAdvertBean.DataBean> datasGet = new ArrayList<>();
                                for (HomeAdvertBean.DataBean d : data) {
                                    // Keeps entries whose type equals centerBannerType. With type
                                    // 12, a response of types [2, 12, 12] gives two slides.
                                    if(d.getType() != null && d.getType() == centerBannerType){
                                        datasGet.add(d);
                                    }
                                }
                                if(datasGet.size() > 0){//有符合条件的
                                    // Calls show and hide rather than setVisibility directly, so
                                    // listeners get the status event when the type is
                                    // TYPE_HOMEOUTSIDE.
                                    if(sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()){
                                        hide();
                                    }else{
                                        show();
                                    }
                                    initDatas2Banner(datasGet);
                                }else{//虽然有，但是没有希望的类型
                                    hide();
                                }
                            }else{
                                hide();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Posts "0" for hidden, and show posts "1" for shown. Both post only for TYPE_HOMEOUTSIDE, and
     * every other type just changes visibility.
     */
    private void hide() {
        setVisibility(GONE);
        if (centerBannerType == CenterBannerType.TYPE_HOMEOUTSIDE) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.MEITUAN_HOME_CENTERBANNER_STATUS, "0"));
        }
    }

    private void show() {
        setVisibility(VISIBLE);
        if (centerBannerType == CenterBannerType.TYPE_HOMEOUTSIDE) {
            EventBus.getDefault().post(new CommonEvent(CommonEventKey.MEITUAN_HOME_CENTERBANNER_STATUS, "1"));
        }
    }

    /**
     * Autoplay turns on only when there is more than one slide, so a single image stays still.
     * Each entry becomes one item inflated from the item layout.
     */
    private void initDatas2Banner(List<HomeAdvertBean.DataBean> datasGet) {
        bgaBanner.setAutoPlayAble(datasGet.size()>1);
        bgaBanner.setData(R.layout.eggla_item_home_centerbanner,datasGet, null);
    }

    private void initView() {
        bgaBanner = findViewById(R.id.eggla_view_home_centerbanner_bga);
        initBgaSetting();

    }

    private void initBgaSetting() {
        // Fills each item by loading the entry's image URL into the item's ImageView with Glide.
        bgaBanner.setAdapter(new BGABanner.Adapter<FrameLayout, HomeAdvertBean.DataBean>() {
            @Override
            public void fillBannerItem(BGABanner banner, FrameLayout itemView, HomeAdvertBean.DataBean model, int position) {
                ImageView img = itemView.findViewById(R.id.eggla_view_home_centerbanner_img);
                Glide.with(EgglaHomeCenterBannerView.this.getContext()).load(model.getImageUrl()).into(img);
            }
        });
        bgaBanner.setDelegate(new BGABanner.Delegate<View, HomeAdvertBean.DataBean>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, HomeAdvertBean.DataBean model, int position) {//轮播点击
                // Taps from company users are ignored, so they never navigate.
                if(EgglaDataUtils.isCompanyUser()){
                    return;
                }
                // Only entries whose isLink is 1 navigate. When the link type is LINK_SHOP_TYPE
                // and shop-type info is present, that info's id, link type, link, code, name,
                // description and image are used in place of the advert's own. The shop info,
                // link2 and link3 come from the advert in both branches.
                if (model != null && 1 == model.getIsLink()) {
                    HomeAdvertBean.DataBean.ShopTypeInfoBean shopTypeInfo = model.getShopTypeInfo();
                    if (model.getLinkType() != null && model.getLinkType() == LINK_TYPE.LINK_SHOP_TYPE && shopTypeInfo != null) {
                        JumpUtil.doLink(getContext(), model, shopTypeInfo.getId(), shopTypeInfo.getLinkType(), shopTypeInfo.getLink(),
                                shopTypeInfo.getCode(), shopTypeInfo.getName(), shopTypeInfo.getDescs(), shopTypeInfo.getImageUrl(), model.getShopInfo(), "", model.getLink2(), model.getLink3());
                    } else {
                        JumpUtil.doLink(getContext(), model, model.getId(), model.getLinkType(), model.getLink(),
                                model.getCode(), model.getName(), model.getDescs(), model.getImageUrl(), model.getShopInfo(), "", model.getLink2(), model.getLink3());
                    }

                }
            }
        });
    }
    @Override
    public void onRefresh() {
        // When the eggla style and isIsZY both hold, the view hides without a request or a status
        // event.
        if (sysCommon.isEgglaStyle() && EgglaDataUtils.isIsZY()) {
            setVisibility(GONE);
        }else {
            // Reloads the general list whatever centerBannerType is, including for order-list and
            // shop-list instances.
            initCenterBanner();
        }
    }
}
