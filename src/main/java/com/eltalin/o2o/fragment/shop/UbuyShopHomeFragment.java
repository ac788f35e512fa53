/*
 * Hosts a shop's goods list and an optional top banner. onCreateView inflates the layout and hands
 * the goods view the caller's cart view and dialog, shop id, delivery price, open flag and
 * preselected category and goods ids. initShopInfo later supplies the shop record, which is kept
 * for goods detail jumps and, when a stored flag is "1", loads the banner, whose goods taps are
 * resolved against goods already in the goods view. The goods list serves as this container's
 * scrollable view, and an outer scroll can scale the banner height.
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

/**
 * 商家主页
 */
public class UbuyShopHomeFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

    private View view;
    private NewShopGoodsView shopGoodsView;
    private MeiTuanShopBannerView shopBanner;

    private Double distancePrice = 0.0;
    private int isWork = 1;//商家是否营业
    private Long shopId;
    private ShopCarView shopcarview;
    private ShopCarDialog shopcardialog;
    private String clickGoodsId = "";
    private String clickGoodsCategoryId = "";
    /**
     * Null until initShopInfo receives a non-null record; goToGoodsDetail reads the shop's name,
     * location, fees and ordering options from it.
     */
    private ShopInfoBean.InfoBean shopInfo;

    /**
     * Only stores the values; they reach the goods view in onCreateView, so they take effect once
     * the view is created.
     */
    public UbuyShopHomeFragment(Long shopId,
                                Double distancePrice,
                                int isWork,
                                ShopCarView shopcarview,
                                ShopCarDialog shopcardialog,
                                String clickGoodsCategoryId,
                                String clickGoodsId) {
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
        view = inflater.inflate(R.layout.fragment_shop_home_ubuy, container, false);
        shopGoodsView = (NewShopGoodsView) view.findViewById(R.id.shopGoodsView);
        shopBanner = (MeiTuanShopBannerView) view.findViewById(R.id.shop_banner);

        shopGoodsView.bindView(shopcarview, shopcardialog);
        shopGoodsView.setPreInfo(shopId, distancePrice, isWork, clickGoodsCategoryId, clickGoodsId);
        return view;
    }

    /**
     * Scales the banner between hidden and its original height, e.g. rate 0.5 with an original
     * height of 300 gives 150; it does nothing when the banner is missing, not visible or its
     * original height is not yet positive.
     */
    public void resizeShopBannerHeight(float rate) {
        if (shopBanner != null && shopBanner.getVisibility() == View.VISIBLE && shopBanner.getOriginalHeight() > 0) {
            // Clamps out-of-range rates, so 1.4 becomes 1 (full height) and -0.2 becomes 0.
            rate = Math.min(1f, Math.max(0f, rate));
            ViewGroup.LayoutParams layoutParams = shopBanner.getLayoutParams();
            layoutParams.height = (int) (rate * shopBanner.getOriginalHeight());
            shopBanner.setLayoutParams(layoutParams);
        }
    }

    /**
     * Must follow onCreateView for the goods view and banner to be updated; before that only the
     * record is kept. A null record is ignored and leaves any earlier one in place.
     */
    public void initShopInfo(ShopInfoBean.InfoBean infoBean) {
        if (null != infoBean) {
            this.shopInfo = infoBean;
            if (null != shopGoodsView) {
                shopGoodsView.initShopInfo(infoBean);
            }

            String shopBannerCenter = SharePreferenceMethodUtils.getIsShopHasCenterBanner();
            // The banner loads only when the stored setting is exactly "1"; otherwise it is left
            // as laid out.
            if (null != shopBanner && ValidateUtil.isNotNull(shopBannerCenter) && shopBannerCenter.equals("1")) {
                shopBanner.initShopBanner(infoBean.getId() + "");
                shopBanner.setClickCallback(new MeiTuanShopBannerAdapter.ClickCallback() {
                    @Override
                    public void onClick(ShopBannerBean.DataBean bean) {
                        LogUtils.eTag("点击了轮播图", bean.toString());
                        // Only linked banners whose link type is a goods item and whose link is
                        // non-empty navigate; e.g. link "1024" is parsed to goods id 1024.
                        if (bean != null && 1 == bean.getIsLink() && LINK_TYPE.LINK_GOOD == bean.getLinkType() && ValidateUtil.isNotNull(bean.getLink())) {
                            try {
                                long goodsId = Long.parseLong(bean.getLink());
                                // The goods must already be known to the goods view; if it returns
                                // null, the tap does nothing.
                                GoodsBean.DataBean.GoodsListBean goodsBean = shopGoodsView.findGoodsBean(goodsId);
                                if (null != goodsBean) {
                                    goToGoodsDetail(goodsBean);
                                }
                            } catch (NumberFormatException e) {
                                // 链接不是商品 ID 时不跳转
                            }
                        }
                    }
                });
            }
        }
    }

    private void goToGoodsDetail(GoodsBean.DataBean.GoodsListBean bean) {
        if (null == bean) {
            return;
        }
        // An IsMultiSpecs value of 1 selects "more"; any other value, such as 0, selects "normal".
        String specType = bean.getIsMultiSpecs() == 1 ? "more" : "normal";

        JumpUtil.gotoGoodsDetails(getContext(),
                shopId, bean.getCategoryId(),
                bean.getId(), shopInfo.getShopName(),
                bean.getMarkId(),
                shopInfo.getAgentId(), 0, bean.getNumber(),
                shopInfo.getLat() + "", shopInfo.getLng() + "",
                shopInfo.getYunfei() + "", shopInfo.getStartFree(),
                distancePrice, shopInfo.getPacketPrice(), bean.getPacketPrice(),
                shopInfo.getFixedCost(), shopInfo.getWithinDistance(),
                shopInfo.getOneKmCost(), shopInfo.getFreeYunFei(),
                shopInfo.getFreeYunFeiMoney(), false,
                specType, shopInfo.getIsPeiSong(), shopInfo.getIsDaoDian(),
                shopInfo.getIsAppointment(), shopInfo.getAppointAfterDate(),
                shopInfo.getAppointAfterTime(), shopInfo.getExpectDeliveryTime(),
                bean.getImageUrl(), bean.getImageUrlB(), null);
    }

    @Override
    public View getScrollableView() {
        // Gives ScrollableHelper the goods list from the goods view, which is only assigned once
        // onCreateView has run.
        return shopGoodsView.getGoodsListView();
    }

}
