/*
 * Binds each goods entry of a shop search result to an item_ubuyshopgoods row. convert loads the
 * goods image with a fallback picture and shows the price with the money flag. It picks the name
 * from the language field when the stored language is not cn, and shows a struck-through original
 * price only when it is above the price.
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
import com.eltalin.o2o.bean.NewSearchShopData;
import com.eltalin.soudian.R;

import java.util.List;

public class UbuySearchShopListGoodsAdapter extends BaseQuickAdapter<NewSearchShopData.DataBean.GoodsInfoVOListBean, BaseViewHolder> {
    public UbuySearchShopListGoodsAdapter(List<NewSearchShopData.DataBean.GoodsInfoVOListBean> data) {
        super(R.layout.item_ubuyshopgoods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewSearchShopData.DataBean.GoodsInfoVOListBean item) {
        RoundedImageView goodsImg = (RoundedImageView) helper.getView(R.id.item_newsearchgoods_rimg);
        TextView tvOrPrice = (TextView) helper.getView(R.id.item_newsearchgoods_tv_orprice);
        // A failed load shows icon_no_pic.
        Glide.with(mContext).load(item.getImageUrl())
                .error(R.drawable.icon_no_pic)
                .into(goodsImg);
        helper.setText(R.id.item_newsearchgoods_tv_goodsprice, sysCommon.getMoneyFlag(mContext) + item.getPrice());
        String sameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Any stored language other than cn reads the name through LanguageUtils; otherwise the
        // plain name is used.
        if (ValidateUtil.isNotNull(sameLanguage) && !sameLanguage.equals("cn")) {
            helper.setText(R.id.item_newsearchgoods_tv_goodsname, LanguageUtils.getGsonString(item.getNameLang(), mContext));
        } else {
            helper.setText(R.id.item_newsearchgoods_tv_goodsname, item.getName());
        }
        // The original price shows only when it is set, positive and above the price: price 8 with
        // original 10 shows struck 10, while original 8 leaves the text empty.
        if (item.getOriginalPrice() == null || item.getOriginalPrice() <= 0 || !(item.getOriginalPrice() > item.getPrice())) {
            tvOrPrice.setText("");
        } else {
            tvOrPrice.setText(sysCommon.getMoneyFlag(mContext) + item.getOriginalPrice());
            //中划线
            tvOrPrice.getPaint().setFlags(tvOrPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
