package com.eltalin.baidushenghuo.o2o.shopCar;

import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.o2o.bean.ShopInfoBean;

/**
 * A home item was tapped; the screen follows its link.
 */
public interface onDoLinkListener {

    void onDoLink(HomeShopTypeBean.DataBean dataBean);

    void onDoLink(Long id, Integer linkType, String link, String code, String name, String descs, String imageUrl, ShopInfoBean shopInfo);
}
