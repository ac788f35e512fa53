/*
 * Binds goods from a search result into rows of item_newsearchgoods and opens the owning shop when
 * a row is tapped. convert fills the image, a name picked by the saved system language and a
 * currency-prefixed price. onItemClick, which the constructor registers on the adapter itself,
 * reads the row's shop info to pick the shop type and square id, then hands off to
 * ShopUtils.gotoShop.
 */
package com.eltalin.o2o.adapter;

import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.bean.NewSearchShopData;
import com.eltalin.o2o.data.SHOP_CLOUDTYPE;
import com.eltalin.o2o.utils.ShopUtils;
import com.eltalin.soudian.R;

import java.util.List;

public class NewSearchGoodsAdapter extends BaseQuickAdapter<NewSearchShopData.DataBean.GoodsInfoVOListBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {


    public NewSearchGoodsAdapter(List<NewSearchShopData.DataBean.GoodsInfoVOListBean> data) {
        super(R.layout.item_newsearchgoods, data);
        // The adapter is its own item click listener, so taps reach onItemClick without any setup
        // by the caller.
        setOnItemClickListener(this);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSearchShopData.DataBean.GoodsInfoVOListBean item) {
        RoundedImageView rimg_food = helper.getView(R.id.item_newsearchgoods_rimg);
        Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.icon_no_pic).into(rimg_food);
        //商品名称
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Any language other than "cn", including a null one, shows the name resolved from
        // getNameLang; only "cn" uses the plain name.
        if (!"cn".equals(sysSameLanguage)) {
            String gsonname = LanguageUtils.getGsonString(item.getNameLang(), mContext);
            helper.setText(R.id.item_newsearchgoods_tv_goodsname, gsonname);
        } else {
            helper.setText(R.id.item_newsearchgoods_tv_goodsname, item.getName());
        }
        helper.setText(R.id.item_newsearchgoods_tv_goodsprice, GetTextUtil.getResText(mContext, com.eltalin.common.R.string.currency) + item.getPrice());
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        NewSearchShopData.DataBean.GoodsInfoVOListBean listBean = getData().get(position);
        if (listBean != null && listBean.getShopInfo() != null) {
            // A missing cloud shop type falls back to the ordinary type and a missing square id to
            // 0, so gotoShop gets non-null values on this path.
            Integer cloudShopType = listBean.getShopInfo().getCloudShopType() == null ? SHOP_CLOUDTYPE.CLOUD_SHOP_TYPE_ORDINARY : listBean.getShopInfo().getCloudShopType();
            Integer squareId = listBean.getShopInfo().getSquareId() == null ? 0 : listBean.getShopInfo().getSquareId().intValue();
            // When the global flag is on, the category and goods ids are passed as well, so the
            // shop opens on this goods; otherwise only the shop id is passed.
            if (sysCommon.isClickGoodsToShop()) {
                ShopUtils.gotoShop(mContext, listBean.getShopId() + "", listBean.getCategoryId() + "", listBean.getId() + "", cloudShopType, squareId);
            } else {
                ShopUtils.gotoShop(mContext, listBean.getShopId() + "", cloudShopType, squareId);
            }
        } else {
            // Without shop info, the shop is opened by id alone, with a null type and a null
            // square id.
            ShopUtils.gotoShop(mContext, listBean.getShopId() + "", null, null);
        }
    }
}
