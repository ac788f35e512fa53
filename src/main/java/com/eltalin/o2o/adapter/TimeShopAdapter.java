/*
 * Supplies rows for an Android list widget from a list of TimeShopListBean.DataBean entries.
 * getView inflates item_timeshop only when no row is recycled and keeps its three views in a
 * ViewHolder stored as the row tag. It then fills the shop name, a large image and a round small
 * image. The constructor's type decides where the large image comes from, and a row click goes to
 * the listener together with its position.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.soudian.R;

import java.util.List;

public class TimeShopAdapter extends BaseAdapter {
    private List<TimeShopListBean.DataBean> mDatas;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Overwritten by the constructor; only the value 1, equal to Type.TYPE_GOODS, takes the large
     * image from the first goods entry.
     */
    private int type = 1;

    public TimeShopAdapter(List<TimeShopListBean.DataBean> mDatas, Context mContext, int type) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.type = type;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public List<TimeShopListBean.DataBean> getDatas() {
        return mDatas;
    }

    public void setDatas(List<TimeShopListBean.DataBean> mDatas) {
        // Only the reference is swapped; getCount, getItem and getView read mDatas on each call,
        // so they use the new list from then on.
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        // mDatas must be non-null here and in getView.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as the tag, so the view lookups run once
        // per inflated row.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_timeshop, null);
            viewHolder = new ViewHolder();
            viewHolder.tvShopName = (TextView) convertView.findViewById(R.id.item_timeshop_img_tv_shopname);
            viewHolder.imgBig = (ImageView) convertView.findViewById(R.id.item_timeshop_img_shop);
            viewHolder.imgSmall = (RoundedImageView) convertView.findViewById(R.id.item_timeshop_img_shop_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        TimeShopListBean.DataBean dataBean = mDatas.get(position);
        String sameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Any stored language other than cn takes the name from the shop's language field through
        // LanguageUtils; otherwise the plain shop name is shown.
        if (ValidateUtil.isNotNull(sameLanguage) && !sameLanguage.equals("cn")) {
            viewHolder.tvShopName.setText(LanguageUtils.getGsonString(dataBean.getShopNameLang(), mContext));
        } else {
            viewHolder.tvShopName.setText(dataBean.getShopName());
        }
        // For type 1 with a goods list that isAbsList accepts, the first element is cast to the
        // ShopListBeanV2 goods type, so any other element type throws ClassCastException; in every
        // other case the shop image fills the large view.
        if (ValidateUtil.isAbsList(dataBean.getGoodsInfoVOList()) && type - 1 == 0) {
            Glide.with(mContext).load(((ShopListBeanV2.DataBean.GoodsInfoVOListBean) dataBean.getGoodsInfoVOList().get(0)).getImageUrl())
                    .into(viewHolder.imgBig);
        } else {
            Glide.with(mContext).load(dataBean.getImageUrl())
                    .into(viewHolder.imgBig);
        }
        Glide.with(mContext).load(dataBean.getImageUrl())
                .into(viewHolder.imgSmall);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still gets the
                // event; the position is the one this row was last bound with.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(mDatas.get(position), position);
                }
            }
        });
        return convertView;
    }

    public class Type {
        public static final int TYPE_GOODS = 1;
        public static final int TYPE_SHOP = 2;
    }

    static class ViewHolder {
        public TextView tvShopName;
        public ImageView imgBig;
        public RoundedImageView imgSmall;
    }

    public interface OnItemClickListener {
        void onItemClick(TimeShopListBean.DataBean dataBean, int pos);
    }
}
