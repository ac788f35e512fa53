/*
 * Binds one goods entry per row of a shop list. Each row shows an image with a fallback drawable,
 * the current price, a name chosen by the stored language setting, and a struck-through original
 * price that appears only when it is higher than the current price. The row layout is fixed in the
 * constructor, and BaseQuickAdapter calls convert for each item it shows.
 */
package com.eltalin.o2o.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.soudian.R;

import java.util.List;

public class UbuyShopListGoodsAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean.GoodsInfoVOListBean, BaseViewHolder> {

    public UbuyShopListGoodsAdapter(List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> data) {
        super(R.layout.item_ubuyshopgoods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean.GoodsInfoVOListBean item) {
        RoundedImageView headImg = helper.getView(R.id.item_newsearchgoods_rimg);
        TextView itemOldpriceTv = helper.getView(R.id.item_newsearchgoods_tv_orprice);
        // If the image fails to load, icon_no_pic is shown instead.
        Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.icon_no_pic)
                .into(headImg);
        helper.setText(R.id.item_newsearchgoods_tv_goodsprice,
                sysCommon.getMoneyFlag(mContext) + item.getPrice());

        // A null or empty code, or "cn", shows the plain name. Any other code shows the text that
        // LanguageUtils derives from getNameLang.
        String languageCode = SharePreferenceMethodUtils.getSysSameLanguage();
        if (ValidateUtil.isNotNull(languageCode) && !languageCode.equals("cn")){
            helper.setText(R.id.item_newsearchgoods_tv_goodsname,
                    LanguageUtils.getGsonString(item.getNameLang(),mContext));
        }else {
            helper.setText(R.id.item_newsearchgoods_tv_goodsname, item.getName());
        }
        //原价
        if (item.getOriginalPrice() != null && item.getOriginalPrice() > 0 && item.getOriginalPrice() > item.getPrice()) {
            itemOldpriceTv.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
            itemOldpriceTv.getPaint().setFlags(itemOldpriceTv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            itemOldpriceTv.setText("");
        }

    }


}
