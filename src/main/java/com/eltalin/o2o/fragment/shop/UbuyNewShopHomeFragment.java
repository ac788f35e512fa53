/*
 * Shows one shop's home page: a NewShopGoodsView for its goods and cart, plus an optional banner
 * in the middle. The constructor stores the shop id, prices, cart view and dialog, and a goods
 * category and id to preselect; onCreateView passes them all to the goods view. The host later
 * calls initShopInfo with the loaded shop, which forwards it to the goods view and, if the saved
 * isShopHasCenterBanner setting is "1", loads the banner, whose clicks on goods links open that
 * good's detail page. resizeShopBannerHeight scales the banner by a collapse ratio.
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
import com.eltalin.o2o.widget.NewShopGoodsView;
import com.eltalin.o2o.widget.dialog.ShopCarDialog;
import com.eltalin.o2o.widget.meituan.shop.MeiTuanShopBannerView;
import com.eltalin.o2o.widget.shopcar.ShopCarView;
import com.eltalin.soudian.R;

/******************
 * 描述：商家详情主页fragment
 */
public class UbuyNewShopHomeFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    private Double distancePrice=0.00;
    private ShopCarView shopcarview;
    private ShopCarDialog shopcardialog;
    private int isWork = 1;
    private Long shopId;
    private NewShopGoodsView shopGoodsView;
    private View view;
    private MeiTuanShopBannerView shopBanner;
    /**
     * Set by initShopInfo before the banner listener is attached, so goToGoodsDetail can read the
     * shop's fields from it.
     */
    private ShopInfoBean.InfoBean shopInfo;
    /**
     * Empty defaults apply only with the no-argument constructor; the other constructor overwrites
     * both.
     */
    private String clickGoodsId="";
    private String clickGoodsCategoryId="";

    public UbuyNewShopHomeFragment() {
    }

    /**
     * The values are only stored here and reach the goods view when onCreateView runs.
     */
    public UbuyNewShopHomeFragment(Long shopId, Double distancePrice, int isWork, ShopCarView shopcarview, ShopCarDialog shopcardialog,String clickGoodsCategoryId, String clickGoodsId) {
        this.shopId=shopId;
        this.distancePrice=distancePrice;
        this.isWork=isWork;
        this.shopcarview=shopcarview;
        this.shopcardialog=shopcardialog;
        this.clickGoodsId=clickGoodsId;
        this.clickGoodsCategoryId=clickGoodsCategoryId;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shop_home_ubuy_new, container, false);
        shopGoodsView=view.findViewById(R.id.shopGoodsView);
        shopBanner = view.findViewById(R.id.shop_banner);

        shopGoodsView.bindView(shopcarview,shopcardialog);
        shopGoodsView.setPreInfo(shopId,distancePrice,isWork,clickGoodsCategoryId,clickGoodsId);
        return view;
    }

    /**
     * 根据折叠比例调整 Banner 高度
     */
    public void resizeShopBannerHeight(float ratio) {
        // Skipped before the view exists or while the banner is hidden.
        if (shopBanner == null || shopBanner.getVisibility() != View.VISIBLE) return;
        int originalHeight = shopBanner.getOriginalHeight();
        // A height of zero or less means no usable height is known, so the banner is left as it
        // is.
        if (originalHeight <= 0) return;

        // The ratio is clamped to 0..1: 1.4 becomes 1 and -0.2 becomes 0, which gives a zero
        // height.
        ratio = Math.min(1f, Math.max(0f, ratio));
        ViewGroup.LayoutParams lp = shopBanner.getLayoutParams();
        // The cast truncates: an original height of 300 with ratio 0.333 gives 99.9, stored as 99.
        lp.height = (int) (originalHeight * ratio);
        shopBanner.setLayoutParams(lp);
    }

    /**
     * A shop without info is ignored entirely: no goods update and no banner.
     */
    public void initShopInfo(ShopInfoBean shopInfoBean) {
        //设置商家信息
        ShopInfoBean.InfoBean infoBean = shopInfoBean.getInfo();
        if(infoBean!=null){
            shopInfo = infoBean;
            // Before onCreateView the goods view is null and only shopInfo is stored.
            if(shopGoodsView!=null){
                shopGoodsView.initShopInfo(infoBean);
            }

            // 初始化中部 Banner（是否有中部 Banner 由本地保存的 isShopHasCenterBanner 配置决定）
            String isShopHasCenterBanner = SharePreferenceMethodUtils.getIsShopHasCenterBanner();
            // The banner is loaded only when the view exists and the saved setting is exactly "1";
            // any other value leaves it unloaded.
            if (null != shopBanner && ValidateUtil.isNotNull(isShopHasCenterBanner) && isShopHasCenterBanner.equals("1")) {
                shopBanner.initShopBanner(infoBean.getId() + "");
                //点击橱窗商品Banner转跳至商品详细页面
                shopBanner.setClickCallback(new MeiTuanShopBannerAdapter.ClickCallback() {
                    @Override
                    public void onClick(ShopBannerBean.DataBean bannerBean) {
                        LogUtils.eTag("点击了轮播图",bannerBean.toString());
                        if (bannerBean == null) return;
                        // Only banners marked as links, of the goods link type and with a
                        // non-empty link go further.
                        if (1 == bannerBean.getIsLink()
                                && (bannerBean.getLinkType() == LINK_TYPE.LINK_GOOD) // 跳转至商品详情
                                && ValidateUtil.isNotNull(bannerBean.getLink())) {
                            try {
                                // The link is read as a goods id; a non-numeric link throws
                                // NumberFormatException, which is caught so the click does
                                // nothing.
                                long goodsId = Long.parseLong(bannerBean.getLink());
                                // The id is searched among the goods the goods view holds; if none
                                // matches, no page opens.
                                GoodsBean.DataBean.GoodsListBean goodsBean = shopGoodsView.findGoodsBean(goodsId);
                                if (goodsBean != null) {
                                    goToGoodsDetail(goodsBean);
                                }
                            } catch (NumberFormatException ignored) {
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Builds the detail page call from three sources: the good, the stored shopInfo, and this
     * fragment's shopId and distancePrice.
     */
    private void goToGoodsDetail(GoodsBean.DataBean.GoodsListBean goodsBean) {
        if (goodsBean == null) return;
        // isMultiSpecs equal to 1 selects "more"; any other value keeps "normal".
        String shopType = "normal";
        if (goodsBean.getIsMultiSpecs().intValue() == 1) {
            shopType = "more";
        }
        JumpUtil.gotoGoodsDetails(getContext(),
                shopId,
                goodsBean.getCategoryId(),
                goodsBean.getId(),
                shopInfo.getShopName(),
                goodsBean.getMarkId(),
                shopInfo.getAgentId(),
                0,
                goodsBean.getNumber(),
                shopInfo.getLat() + "",
                shopInfo.getLng() + "",
                shopInfo.getYunfei() + "",
                shopInfo.getStartFree(),
                distancePrice,
                shopInfo.getPacketPrice().doubleValue(),
                goodsBean.getPacketPrice(),
                shopInfo.getFixedCost(),
                shopInfo.getWithinDistance(),
                shopInfo.getOneKmCost(),
                shopInfo.getFreeYunFei(),
                shopInfo.getFreeYunFeiMoney(),
                false,
                shopType,
                shopInfo.getIsPeiSong().intValue(),
                shopInfo.getIsDaoDian().intValue(),
                shopInfo.getIsAppointment(),
                shopInfo.getAppointAfterDate(),
                shopInfo.getAppointAfterTime(),
                shopInfo.getExpectDeliveryTime(),
                goodsBean.getImageUrl(),
                goodsBean.getImageUrlB(),
                null);
    }
}
