/*
 * Fills one list row per cart entry, showing its image, name, price, specs and attributes,
 * quantity and, in some cases, a struck-through original price. getView reuses row views through a
 * ViewHolder kept in the view tag. It picks one of two layouts from sysCommon style flags. On
 * every bind it reads the display language and the tip setting from SharePreferenceMethodUtils.
 * Callers replace the backing list with setDatas and must refresh the list themselves.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.sysCommon;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;

import java.util.List;

public class PaymentAdapter extends BaseAdapter {

    private Context context;
    /**
     * Backing list; getCount, getItem and getView all index into it, so it must not be null.
     */
    private List<ShopCarBean> mList;
    private LayoutInflater inflater;
    protected SharePreferenceUtils sharePreferenceUtils;

    public PaymentAdapter(Context context, List<ShopCarBean> mList) {
        this.context = context;
        this.mList = mList;
        inflater = LayoutInflater.from(context);
        sharePreferenceUtils = new SharePreferenceUtils(context);
    }

    public List<ShopCarBean> getDatas() {
        return mList;
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged, so the caller has to trigger
     * the refresh before the rows change.
     */
    public void setDatas(List<ShopCarBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as its id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        PaymentAdapter.ViewHolder holder = null;
        // The layout is chosen only when a new row is inflated; a recycled view keeps the layout
        // it was first inflated with, and its holder comes back from the tag.
        if (view == null) {
            if (!sysCommon.isMeiTuanStyle() && !sysCommon.isBigImgShopList()) {
                view = inflater.inflate(R.layout.item_payment, null);
            } else {
                view = inflater.inflate(R.layout.meituan_item_payment, null);
            }
            holder = new PaymentAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (PaymentAdapter.ViewHolder) view.getTag();
        }
        ShopCarBean bean = mList.get(position);

        String isShowZhekouTip = SharePreferenceMethodUtils.getIsShowZhekouTip();
        // The badge appears only when the setting is exactly "1" and the item's getIsZhekou is 1.
        // Every other case clears the drawables, so a recycled row loses an earlier badge.
        if (!TextUtils.isEmpty(isShowZhekouTip) && isShowZhekouTip.equals("1")) {
            if (bean.getIsZhekou() != null && bean.getIsZhekou() == 1) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.icon_zhe);
                int width = drawable.getMinimumWidth();
                int height = drawable.getMinimumHeight();
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its minimum size first.
                drawable.setBounds(0, 0, width, height);
                holder.tv_name.setCompoundDrawables(drawable, null, null, null);
            } else {
                holder.tv_name.setCompoundDrawables(null, null, null, null);
            }
        } else {
            holder.tv_name.setCompoundDrawables(null, null, null, null);
        }

        String language = SharePreferenceMethodUtils.getSysSameLanguage();
        //语言为其他---多语言字段不为空时加载多语言(默认中文)
        if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
            // getGsonString picks the localized text out of getGoodsNameLang; when that yields
            // null, the plain getGoodsName is shown instead.
            String gsonString = LanguageUtils.getGsonString(bean.getGoodsNameLang(), context);
            if (ValidateUtil.isNotNull(gsonString)) {
                holder.tv_name.setText(gsonString);
            } else {
                holder.tv_name.setText(bean.getGoodsName());
            }
            // In any language other than "cn" the drawables are cleared again here, so the badge
            // set above survives only for an empty or "cn" language.
            holder.tv_name.setCompoundDrawables(null, null, null, null);
        } else {
            if (ValidateUtil.isNotNull(bean.getGoodsName())) {
                holder.tv_name.setText(bean.getGoodsName());
            }
        }

        // The currency flag from sysCommon is prefixed directly to the price, with no separator.
        holder.tv_price.setText(sysCommon.getMoneyFlag(context) + bean.getPrice());

        String specsName = bean.getSpecsName();
        String attributeStr = bean.goodsAttrVals;
        // Missing specs and attributes become empty strings, so the concatenation below never
        // shows the text "null".
        if (TextUtils.isEmpty(specsName)) {
            specsName = "";
        }

        // The localized specs name replaces the plain one only when getGsonString yields a
        // non-null value.
        if (!TextUtils.isEmpty(language) && !language.equals("cn")) {
            String gsonString = LanguageUtils.getGsonString(bean.getSpecsNameLang(), context);
            if (ValidateUtil.isNotNull(gsonString)) {
                specsName = gsonString;
            }
        }

        if (TextUtils.isEmpty(attributeStr)) {
            attributeStr = "";
        }

        // Specs and attributes are joined without a separator, so "Large" and "Spicy" give
        // "LargeSpicy". A quantity of 3 shows as "x 3".
        holder.tv_commodity_name.setText(specsName + attributeStr);
        holder.tv_number.setText("x " + bean.getNumber());

        // Glide loads the image resized to 200x200, caches the source data on disk and shows the
        // launcher icon on failure.
        Glide.with(context).load(bean.getImageUrl())
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(200, 200)
                .into(holder.iv_image);
        // The original price shows only for an item whose getIsZhekou is 1 and whose original
        // price is present and not equal to the price; in every other case the view is hidden.
        if (bean.getIsZhekou() != null && bean.getIsZhekou() == 1) {
            if (bean.getOriginalPrice() != null) {
                if (bean.getOriginalPrice().equals(bean.getPrice())) {
                    holder.tv_originalPrice.setVisibility(View.GONE);
                } else {
                    holder.tv_originalPrice.setText(sysCommon.getMoneyFlag(context) + bean.getOriginalPrice());
                    holder.tv_originalPrice.setVisibility(View.VISIBLE);
                    // The strike-through flag is ORed into the existing paint flags, so other text
                    // flags are kept.
                    holder.tv_originalPrice.getPaint().setFlags(holder.tv_originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            } else {
                holder.tv_originalPrice.setVisibility(View.GONE);
            }
        } else {
            holder.tv_originalPrice.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * Caches the row's child views so that findViewById runs only once per inflated row.
     */
    class ViewHolder {

        ImageView iv_image;
        TextView tv_name, tv_price, tv_commodity_name, tv_number, tv_originalPrice;

        public ViewHolder(View view) {
            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_commodity_name = (TextView) view.findViewById(R.id.tv_commodity_name);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
            tv_originalPrice = (TextView) view.findViewById(R.id.tv_originalPrice);
        }

    }


}
