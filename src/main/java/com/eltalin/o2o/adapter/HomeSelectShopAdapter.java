/*
 * Shows recommended shops as rows with the shop name and a "go to shop" control. Taps on that
 * control are registered as child clicks so the host's child-click listener receives them.
 */
package com.eltalin.o2o.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.soudian.R;

import java.util.List;

public class HomeSelectShopAdapter extends BaseQuickAdapter<HomeRecommendShopBean.DataBean, BaseViewHolder> {


    public HomeSelectShopAdapter(List<HomeRecommendShopBean.DataBean> datas) {
        super(R.layout.item_home_selecttop, datas);

    }


    @Override
    protected void convert(BaseViewHolder helper, HomeRecommendShopBean.DataBean item) {
        TextView tv_shopName = helper.getView(R.id.tv_shopName);
        TextView tv_gotoShop = helper.getView(R.id.tv_gotoShop);
        tv_shopName.setText(item.getShopName());
        // Registering tv_gotoShop sends its taps to the host's child-click listener instead of
        // handling them here.
        helper.addOnClickListener(R.id.tv_gotoShop);
    }


}
