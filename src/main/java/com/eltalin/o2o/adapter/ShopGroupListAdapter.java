/*
 * A ListView adapter for shop results. Each row shows the shop's image, name, score, star rating,
 * distance joined to its address, and up to two of its goods with prices. Rows follow the
 * view-holder pattern: item_shop_group is inflated only when no recycled view is passed in, and
 * its child views are cached in the view's tag. The list reference is stored as given, so changes
 * to the caller's list show once the adapter is notified.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.soudian.R;

import java.util.List;

public class ShopGroupListAdapter extends BaseAdapter {
    /**
     * Used for the inflater and for string resources. It is also cast to Activity to post image
     * loads, so it must be an Activity.
     */
    private Context context;

    private Activity activity;


    /**
     * Shared with the caller. The count, items and ids all index into this list.
     */
    private List<ShopListBeanV2.DataBean> list;


    private LayoutInflater inflater;


    public ShopGroupListAdapter(Activity activity, Context context, List<ShopListBeanV2.DataBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position itself, so ids do not stay with a shop when the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View rowView = null;
        if (list == null && list.size() == 0) {
            rowView = inflater.inflate(R.layout.item_common_empty, null);
        } else {
            ViewHolder holder = null;
            // A null view means a new row: the layout is inflated and its child lookups are cached
            // in a ViewHolder stored as the tag. Otherwise the cached holder is reused, so
            // findViewById runs once per inflated row.
            if (view == null) {
                view = inflater.inflate(R.layout.item_shop_group, null);
                holder = new ViewHolder();
                holder.iv_image = view.findViewById(R.id.iv_image);
                holder.tv_name = view.findViewById(R.id.tv_name);
                holder.tv_score = view.findViewById(R.id.tv_score);
                holder.tv_address = view.findViewById(R.id.tv_address);
                holder.tv_price_one = view.findViewById(R.id.tv_price_one);
                holder.tv_goodsName_one = view.findViewById(R.id.tv_goodsName_one);
                holder.tv_price_two = view.findViewById(R.id.tv_price_two);
                holder.tv_goodsName_two = view.findViewById(R.id.tv_goodsName_two);
                holder.rb_xingxing = view.findViewById(R.id.rb_xingxing);
                holder.rl_one = view.findViewById(R.id.rl_one);
                holder.rl_two = view.findViewById(R.id.rl_two);
                holder.iv_dayang = view.findViewById(R.id.iv_dayang);
                holder.tv_shopTag = view.findViewById(R.id.tv_shopTag);
                holder.cv_shopTag = view.findViewById(R.id.cv_shopTag);
                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The anonymous Runnable below can only capture a final variable, so the holder is
            // copied into one.
            final ViewHolder viewHolder = holder;
            // A null or out-of-range entry or URL skips the load and shows the no-picture image
            // instead.
            if (list != null && list.size() > 0 && list.size() > position && list.get(position) != null && list.get(position).getImageUrl() != null) {
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The image loads through the application instance rather than the
                        // Activity and is scaled to 200 by 200 pixels. It has no placeholder, only
                        // the error image.
                        Glide.with(MyApplication.getInstance()).load(list.get(position).getImageUrl())
                                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                .override(200, 200)
                                .error(R.drawable.icon_no_pic)
                                .into(viewHolder.iv_image);
                    }
                });
            } else {
                Glide.clear(holder.iv_image);
                holder.iv_image.setImageResource(R.drawable.icon_no_pic);
            }


            holder.tv_name.setText(list.get(position).getShopName());
            holder.tv_score.setText(JYMathDoubleUtils.round(list.get(position).getScore(), 1) + "");
            String add = "";
            String len = "";
            // Star is parsed from its string form. A value that cannot be parsed shows a zero
            // rating.
            try {
                // The star value is turned into a string and then parsed, so a value that cannot
                // be parsed falls back to a rating of 0.
                holder.rb_xingxing.setRating(Float.parseFloat(list.get(position).getStar() + ""));
            } catch (Exception e) {
                holder.rb_xingxing.setRating(0);
            }
            add = list.get(position).getAddress();

            // Distance is shown only when it is below 50. Below 1 it is turned into whole metres,
            // so 0.4567 becomes 457m. From 1 up to 50 it is shown as it is with km, for example
            // 3.2km. At 50 or more, len stays empty, so the text begins with the comma and then
            // the address.
            if (list.get(position).getLength() < 50) {
                if (list.get(position).getLength() < 1) {
                    len = Math.round(list.get(position).getLength() * 1000) + "m";
                } else {
                    len = list.get(position).getLength() + "km";
                }
            }
            holder.tv_address.setText(len + "," + add);
            // When ValidateUtil.isAbsList accepts the goods list, two or more goods show only the
            // first two, and a single good hides the second slot. Otherwise both slots are hidden.
            // Visibility is set on every path, so recycled rows do not keep stale slots.
            if (ValidateUtil.isAbsList(list.get(position).getGoodsInfoVOList())) {
                final List<ShopListBeanV2.DataBean.GoodsInfoVOListBean> listg = list.get(position).getGoodsInfoVOList();
                if (listg.size() > 1) {
                    holder.rl_one.setVisibility(View.VISIBLE);
                    holder.rl_two.setVisibility(View.VISIBLE);
                    holder.tv_price_one.setText(listg.get(0).getPrice() + GetTextUtil.getResText(context, R.string.YuanQi));
                    holder.tv_price_two.setText(listg.get(1).getPrice() + GetTextUtil.getResText(context, R.string.YuanQi));
                    holder.tv_goodsName_one.setText(listg.get(0).getName());
                    holder.tv_goodsName_two.setText(listg.get(1).getName());
                } else {
                    holder.rl_one.setVisibility(View.VISIBLE);
                    holder.rl_two.setVisibility(View.GONE);
                    holder.tv_price_one.setText(listg.get(0).getPrice() + GetTextUtil.getResText(context, R.string.YuanQi));
                    holder.tv_goodsName_one.setText(listg.get(0).getName());
                }
            } else {
                holder.rl_one.setVisibility(View.GONE);
                holder.rl_two.setVisibility(View.GONE);
            }

            rowView = view;
        }

        return rowView;

    }


    /**
     * Holds one row's child views. It is stored in the row's tag so later getView calls reuse
     * these lookups.
     */
    class ViewHolder {
        ImageView iv_image;
        TextView tv_name;
        TextView tv_score;
        RatingBar rb_xingxing;

        TextView tv_address;
        TextView tv_price_one;
        TextView tv_goodsName_one;
        RelativeLayout rl_one;
        TextView tv_price_two;
        TextView tv_goodsName_two;
        RelativeLayout rl_two;

        ImageView iv_dayang;

        TextView tv_shopTag;
        CardView cv_shopTag;
    }
}
