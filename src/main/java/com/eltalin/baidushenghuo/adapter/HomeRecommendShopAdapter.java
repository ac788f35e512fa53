/*
 * Binds a list of recommended shops to list rows, one row per entry. getView inflates
 * item_home_list when no recycled row is given, keeps its child views in a ViewHolder stored as
 * the row's tag, and then fills that row from the entry at the same position. Each row shows the
 * image, the name with an optional address, a delivery or booking line, the score and star rating,
 * a badge shown when the shop is not working, the monthly order count and the distance.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.sys.sysCommon;
import com.common.utils.GetTextUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;

import java.util.List;

public class HomeRecommendShopAdapter extends BaseAdapter {
    private AMapLocationClient mLocationClient;
    private Context context;
    private LayoutInflater inflater;
    private List<HomeRecommendShopBean.DataBean> list;
    private Activity activity;

    /**
     * The activity is passed to Glide so image loads follow that activity's lifecycle; the context
     * is used for inflating rows and reading strings.
     */
    public HomeRecommendShopAdapter(Activity activity, Context context, List<HomeRecommendShopBean.DataBean> list) {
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
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        if (list == null && list.size() == 0) {
            view = inflater.inflate(R.layout.item_common_empty, null);
        } else {
            // A null convertView means there is no recycled row, so the layout is inflated and its
            // views are looked up once; reused rows get their holder back from the tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_home_list, null);
                holder = new ViewHolder();
                holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.tv_name_address = (TextView) convertView.findViewById(R.id.tv_name_address);
                holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
                holder.tv_orderCounts = (TextView) convertView.findViewById(R.id.tv_orderCounts);
                holder.tv_appointmentTime = (TextView) convertView.findViewById(R.id.tv_appointmentTime);
                holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
                holder.iv_dayang = (ImageView) convertView.findViewById(R.id.iv_dayang);
                holder.rb_xingxing = (RatingBar) convertView.findViewById(R.id.rb_xingxing);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Glide.with(activity).load(list.get(position).getImageUrl()).placeholder(R.drawable.icon_no_pic).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(200,200).error(R.drawable.icon_no_pic).into(holder.iv_image);
            // With an address, the text becomes the shop name followed by the address in
            // parentheses; otherwise it is the name alone.
            if (!TextUtils.isEmpty(list.get(position).getAddress())) {
                holder.tv_name_address.setText(list.get(position).getShopName() + "(" + list.get(position).getAddress() + ")");
            } else {
                holder.tv_name_address.setText(list.get(position).getShopName());
            }
            // Delivery is checked first, so an entry with both flags set to 1 shows the currency
            // sign from sysCommon plus startFree; booking shows the Book label plus the
            // appointment time.
            if (1 == list.get(position).getIsPeiSong()) {
                holder.tv_appointmentTime.setText(sysCommon.getMoneyFlag(context) + list.get(position).getStartFree() + "起送");
            } else if (1 == list.get(position).getIsDaoDian()) {
                holder.tv_appointmentTime.setText(GetTextUtil.getResText(context, R.string.Book) + list.get(position).getAppointmentTime());
            } else {
                // Clearing the text stops a recycled row from keeping the previous shop's line.
                holder.tv_appointmentTime.setText("");
            }
            holder.tv_score.setText(list.get(position).getScore() + "");
            try {
                // The star value is turned into text and parsed as a float; a parse failure is
                // ignored and the bar keeps its current rating.
                holder.rb_xingxing.setRating(Float.parseFloat(list.get(position).getStar() + ""));
            } catch (Exception e) {}
            /**
             * 是否休息中
             * 0 休息中
             * 1营业中
             */
            if (list.get(position).getIsWork() == 1) {
                // Any isWork value other than 1 shows the badge.
                holder.iv_dayang.setVisibility(View.GONE);
            } else {
                holder.iv_dayang.setVisibility(View.VISIBLE);
            }
            /**
             * 营业月售单数
             */
            if (list.get(position).getMonthOrderCount() != 0) {
                // A count of zero hides the view entirely instead of showing a zero count.
                holder.tv_orderCounts.setVisibility(View.VISIBLE);
                holder.tv_orderCounts.setText("月售" + list.get(position).getMonthOrderCount() + "单");
            } else {
                holder.tv_orderCounts.setVisibility(View.GONE);
            }
            // Lengths are in kilometres; those under 1 are shown as rounded metres (0.3456 gives
            // 346m), those from 1 to below 50 as raw km (3.2km), and 50 or more leave the text
            // blank.
            if (list.get(position).getLength() < 50) {
                if (list.get(position).getLength() < 1) {
                    holder.tv_distance.setText(Math.round(list.get(position).getLength()* 1000) + "m");
                } else {
                    holder.tv_distance.setText(list.get(position).getLength()  + "km");
                }
            } else {
                holder.tv_distance.setText("");
            }
            // The filled row is returned as the result of getView.
            view = convertView;
        }


        return view;
    }

    class ViewHolder {
        ImageView iv_image;
        TextView tv_name_address;
        TextView tv_score;
        TextView tv_orderCounts;
        TextView tv_appointmentTime;
        TextView tv_distance;
        ImageView iv_dayang;
        RatingBar rb_xingxing;
        ListView lv_huodong;

    }
}
