/*
 * Hosts a shop's goods list, with an optional banner above it, inside a scrollable container. The
 * constructor takes shop data plus the cart view and dialog from the caller; onCreateView inflates
 * the layout and hands them to ShopGoodsView. initShopInfo later passes the shop's details to the
 * goods view and, when a stored preference is "1", loads the banner, whose taps on goods links
 * open that item's detail page. resizeShopBannerHeight shrinks the banner as a fraction of its
 * original height. goToGoodsDetail reads shopInfo, which only initShopInfo sets, so banner clicks
 * depend on that call.
 */
package com.eltalin.o2o.fragment.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.LogUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.GoodsBean;
import com.eltalin.baidushenghuo.bean.ShopInfoBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.common.base.BaseFragment;
import com.eltalin.common.widget.scrollablelayoutlib.ScrollableHelper;
import com.eltalin.o2o.adapter.shop.MeiTuanShopBannerAdapter;
import com.eltalin.o2o.bean.ShopBannerBean;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.o2o.utils.JumpUtil;
import com.eltalin.o2o.widget.ShopGoodsView;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.meituan.shop.MeiTuanShopBannerView;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.eltalin.soudian.R;

/**
 * 店铺商品部分
 */
public class ShopHomeFragmentV2 extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private View view;
    private Long shopId;
    /**
     * Defaults that the constructor overwrites with the caller's values.
     */
    private Double distancePrice = 0.0;
    private int isWork = 1;
    private ShopCarView shopcarview;
    private ShopCarDialog shopcardialog;
    private ShopGoodsView shopGoodsView;
    private MeiTuanShopBannerView shopBanner;
    private ShopInfoBean.InfoBean shopInfo;
    private String clickGoodsId = "";
    private String clickGoodsCategoryId = "";


    /**
     * Values are only stored here and are applied to ShopGoodsView in onCreateView, so they must
     * be known before the view is created.
     */
    public ShopHomeFragmentV2(Long shopId, Double distancePrice, int isWork, ShopCarView shopcarview, ShopCarDialog shopcardialog, String clickGoodsCategoryId, String clickGoodsId) {
        this.shopId = shopId;
        this.distancePrice = distancePrice;
        this.isWork = isWork;
        this.shopcarview = shopcarview;
        this.shopcardialog = shopcardialog;
        this.clickGoodsId = clickGoodsId;
        this.clickGoodsCategoryId = clickGoodsCategoryId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_home_v2, container, false);
        shopGoodsView = view.findViewById(R.id.shopGoodsView);
        shopBanner = view.findViewById(R.id.shop_banner);
        // The cart view and dialog are bound before setPreInfo passes the shop id, delivery price,
        // work flag and preselected goods.
        shopGoodsView.bindView(shopcarview, shopcardialog);
        shopGoodsView.setPreInfo(shopId, distancePrice, isWork, clickGoodsCategoryId, clickGoodsId);
        return view;
    }


    /**
     * percent is clamped to the range 0 to 1 and scales the original height. E.g. 0.5 with an
     * original height of 400 gives 200, and 1.3 gives 400. Nothing changes if the banner is not
     * yet inflated, is hidden, or has no known original height.
     */
    public void resizeShopBannerHeight(float percent) {
        if (shopBanner != null && shopBanner.getVisibility() == View.VISIBLE && shopBanner.getOriginalHeight() > 0) {
            if (percent > 1) {
                percent = 1;
            }
            if (percent < 0) {
                percent = 0;
            }
            ViewGroup.LayoutParams layoutParams = shopBanner.getLayoutParams();
            layoutParams.height = (int) (percent * shopBanner.getOriginalHeight());
            shopBanner.setLayoutParams(layoutParams);
        }
    }



    /**
     * 初始化店铺信息
     *
     * @param infoBean
     */
    public void initShopInfo(ShopInfoBean.InfoBean infoBean) {
        // A null infoBean is ignored, and shopInfo keeps any earlier value.
        if(infoBean != null){
            shopInfo = infoBean;
            // Skips the goods view when this runs before onCreateView has found it.
            if(shopGoodsView!=null){
                shopGoodsView.initShopInfo(infoBean);
            }
            String isShowBanner = SharePreferenceMethodUtils.getIsShopHasCenterBanner();
            // The banner is loaded only when the stored flag is exactly "1".
            if(ValidateUtil.isNotNull(isShowBanner) && isShowBanner.equals("1")){
                shopBanner.initShopBanner(infoBean.getId() + "");
                shopBanner.setClickCallback(new MeiTuanShopBannerAdapter.ClickCallback() {
                    @Override
                    public void onClick(ShopBannerBean.DataBean dataBean) {
                        LogUtils.eTag("点击了轮播图", String.valueOf(dataBean));
                        if (dataBean == null) {
                            return;
                        }
                        // Only banner items marked as links (isLink 1) whose link type is a goods
                        // link are followed; all others do nothing.
                        if (1 != dataBean.getIsLink()) {
                            return;
                        }
                        if (LINK_TYPE.LINK_GOOD != dataBean.getLinkType()) {
                            return;
                        }
                        if (ValidateUtil.isNotNull(dataBean.getLink())) {
                            try {
                                // The link text is read as a goods id; non-numeric text is caught
                                // and ignored, and an id not in the loaded goods list finds no
                                // bean, so nothing opens.
                                long goodsId = Long.parseLong(dataBean.getLink());
                                GoodsBean.DataBean.GoodsListBean goodsBean = shopGoodsView.findGoodsBean(goodsId);
                                if (goodsBean != null) {
                                    goToGoodsDetail(goodsBean);
                                }

                            } catch (NumberFormatException e) {
                            }
                        }
                    }
                });
            }
        }

    }

    private void goToGoodsDetail(GoodsBean.DataBean.GoodsListBean dataBean) {

        if(dataBean == null){
            return;
        }
        String morespec;
        // 多规格
        if (dataBean.getIsMultiSpecs() == 1) {
            morespec = "more";
        }else{
            morespec = "normal";
        }
        // Shop-level fields come from shopInfo and item-level fields from dataBean; the shop's
        // packet price and its delivery and in-store flags are unboxed here, and the constant 0,
        // false and null are passed as they are.
        JumpUtil.gotoGoodsDetails(getContext(),shopId, dataBean.getCategoryId(), dataBean.getId(), shopInfo.getShopName(), dataBean.getMarkId(),
                shopInfo.getAgentId(), 0, dataBean.getNumber(), shopInfo.getLat() + "", shopInfo.getLng() + "", shopInfo.getYunfei() + "",
                shopInfo.getStartFree(), distancePrice, shopInfo.getPacketPrice().doubleValue(),
                dataBean.getPacketPrice(), shopInfo.getFixedCost(), shopInfo.getWithinDistance(), shopInfo.getOneKmCost(), shopInfo.getFreeYunFei(), shopInfo.getFreeYunFeiMoney(), false, morespec, shopInfo.getIsPeiSong().intValue(), shopInfo.getIsDaoDian().intValue(),shopInfo.getIsAppointment(),shopInfo.getAppointAfterDate(),shopInfo.getAppointAfterTime(),shopInfo.getExpectDeliveryTime(),dataBean.getImageUrl(),dataBean.getImageUrlB(),null);

    }

    @Override
    public View getScrollableView() {
        // Delegates to the goods view's list, so it needs onCreateView to have run first.
        return shopGoodsView.getGoodsListView();
    }
}
