/*
 * Binds a shop's goods into item_newsearchgoods rows. Each row shows an image, a price with the
 * sign from sysCommon.getMoneyFlag, a name chosen by the stored system language, and, when the
 * item is discounted, a struck-through original price.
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

public class ShopListGoodsAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean.GoodsInfoVOListBean, BaseViewHolder> {

    public ShopListGoodsAdapter(List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> data) {
        super(R.layout.item_newsearchgoods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean.GoodsInfoVOListBean item) {
        RoundedImageView rimg = helper.getView(R.id.item_newsearchgoods_rimg);
        TextView tv_orprice = helper.getView(R.id.item_newsearchgoods_tv_orprice);

        // Glide shows the no-picture drawable if the load fails.
        Glide.with(mContext).load(item.getImageUrl()).error(R.drawable.icon_no_pic).into(rimg);
        helper.setText(R.id.item_newsearchgoods_tv_goodsprice, sysCommon.getMoneyFlag(mContext) + item.getPrice());
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Any non-empty language other than "cn" reads the localized name from nameLang through
        // LanguageUtils. An empty language or "cn" uses the plain name.
        if (ValidateUtil.isNotNull(sysSameLanguage)&&!sysSameLanguage.equals("cn")){
            helper.setText(R.id.item_newsearchgoods_tv_goodsname, LanguageUtils.getGsonString(item.getNameLang(),mContext));
        }else {
            helper.setText(R.id.item_newsearchgoods_tv_goodsname, item.getName());
        }


        // The original price shows only when it is positive and above the current price: 30
        // against 25 shows it, while equal prices hide it. The else branch clears only the text,
        // so a strike-through flag set earlier on a recycled view stays on its paint but has no
        // visible effect while the text is empty.
        if (item.getOriginalPrice() != null && item.getOriginalPrice() > 0 && item.getOriginalPrice() > item.getPrice()) {
            tv_orprice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
            // Strike-through is added to the paint's existing flags.
            tv_orprice.getPaint().setFlags(tv_orprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tv_orprice.setText("");
        }

    }
}
