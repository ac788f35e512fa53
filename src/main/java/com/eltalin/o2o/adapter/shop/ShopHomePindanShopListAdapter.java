/*
 * Lists shops as rows of an icon and a name through BaseQuickAdapter, and highlights the row whose
 * adapter position equals selectPos. convert loads the icon with Glide and picks the shop name
 * according to the stored language setting. setSelectPos moves the highlight by rebinding every
 * row.
 */
package com.eltalin.o2o.adapter.shop;

import android.graphics.Color;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.soudian.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ShopHomePindanShopListAdapter extends BaseQuickAdapter<ShopListBeanV2.DataBean, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted until setSelectPos is called.
     */
    private int selectPos = 0;

    public ShopHomePindanShopListAdapter(List<ShopListBeanV2.DataBean> data) {
        super(R.layout.item_shophome_pindan, data);
    }

    public void setSelectPos(int selectPos) {
        this.selectPos = selectPos;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ShopListBeanV2.DataBean item) {
        CircleImageView civ_shopicon = holder.getView(R.id.cimg_shopicon);
        TextView tv_shopname = holder.getView(R.id.tv_shopname);
        int pos = holder.getAdapterPosition();
        // Falls back to the launcher icon when the image fails to load.
        Glide.with(mContext).load(item.getImageUrl()).error(R.mipmap.ic_launcher).into(civ_shopicon);
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // A missing language or "cn" shows the plain shop name, or a blank if it is empty; any
        // other language decodes the name from shopNameLang.
        if (!ValidateUtil.isNotNull(sysSameLanguage) || sysSameLanguage.equals("cn")) {
            tv_shopname.setText(ValidateUtil.isNotNull(item.getShopName()) ? item.getShopName() : "");
        } else {
            String shopname = LanguageUtils.getGsonString(item.getShopNameLang(), mContext);
            tv_shopname.setText(shopname);
        }
        // The highlighted row uses colorAccent and all other rows use black.
        tv_shopname.setTextColor(pos == selectPos ? mContext.getResources().getColor(com.mobile.auth.R.color.colorAccent) : Color.BLACK);

    }

}
