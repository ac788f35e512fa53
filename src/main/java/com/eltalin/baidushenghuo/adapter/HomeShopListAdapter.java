/*
 * Binds each shop entry of a home-page list into a row from item_home_list: cover image, names,
 * score, star rating, monthly order count, a delivery or booking line, a merchant-delivery tag,
 * distance, up to four promotions that are running now, the food safety level and the iv_dayang
 * marker. getView reuses recycled rows through a ViewHolder stored in the view's tag. Because of
 * that, every field is set or cleared on each call rather than left over from the shop that last
 * used the row. The delivery line also depends on the shopDeliveryPriceType value stored through
 * SharePreferenceUtils, which is read again on every bind. The list given to the constructor is
 * kept by reference, so getCount and getView always see whatever it holds at that moment.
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
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.JYMathDoubleUtils;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.HomeRecommendShopBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页商家店铺
 */
public class HomeShopListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    /**
     * Shop entries backing the rows. getCount, getItem and getView all index straight into it, so
     * it must not be null.
     */
    private List<HomeRecommendShopBean.DataBean> list;
    private AMapLocationClient mLocationClient;
    private AMapLocation myAMapLocation;

    /**
     * Rebuilt from context on each getView call and then used only to read shopDeliveryPriceType.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    private Activity activity;

    /**
     * The activity's Application must be a MyApplication, because its myAMapLocation is read
     * through a cast; any other Application type makes the constructor throw ClassCastException.
     * The context and list are stored as given, and the inflater comes from the context.
     */
    public HomeShopListAdapter(Activity activity, Context context, List<HomeRecommendShopBean.DataBean> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
        myAMapLocation = ((MyApplication) activity.getApplication()).myAMapLocation;

    }

    @Override
    public int getCount() {
        // The row count tracks the current size of the shared list.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id follows the slot rather than the shop when
        // the list changes.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the findViewById lookups
        // run only once per inflated row.
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_home_list, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        /*1:头像*/
        Glide.with(context)
                .load(list.get(position).getImageUrl())
                .override(200, 200)
                .error(R.mipmap.ic_launcher)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .override(200, 200).into(holder.iv_image);
        /*2:name*/
        if (!TextUtils.isEmpty(list.get(position).getAddress())) {
            holder.tv_name_address.setText(list.get(position).getShopName());
        } else {
            holder.tv_name_address.setText(list.get(position).getShopName());
        }
        /*3:店铺设置的标题*/
        if (!TextUtils.isEmpty(list.get(position).getShopName())) {
            // An empty or null shop name clears the text, so a recycled row never keeps the
            // previous shop's title.
            holder.tv_name.setText(list.get(position).getShopName());
        } else {
            holder.tv_name.setText("");
        }
        /*4:综合评分*/
        if (0 != list.get(position).getScore()) {
            // A score of exactly 0 is treated as no score and leaves the text empty. Any other
            // value goes through JYMathDoubleUtils.round with 1 and is turned into a string by the
            // "" prefix.
            holder.tv_score.setText("" + JYMathDoubleUtils.round(list.get(position).getScore(), 1));
        } else {
            holder.tv_score.setText("");
        }
        /*5:星级*/
        try {
            // The star value is turned into text and parsed as a float. If that throws, the
            // exception is ignored and the bar keeps whatever rating it already had.
            holder.rb_xingxing.setRating(Float.parseFloat(list.get(position).getStar() + ""));
        }catch (Exception e){}
        /*6:月单数*/
        if (list.get(position).getOrderCounts() != 0) {
            // Zero orders hide the label. Otherwise a count of 120 shows "月售120单".
            holder.tv_orderCounts.setVisibility(View.VISIBLE);
            holder.tv_orderCounts.setText("月售" + list.get(position).getOrderCounts() + "单");
        } else {
            holder.tv_orderCounts.setVisibility(View.GONE);
        }
        /*7:起送费*/
        sharePreferenceUtils = new SharePreferenceUtils(context);
        // Delivery shops show the minimum order and the fee. The fee is getDistancePrice only when
        // the stored shopDeliveryPriceType is "3". Otherwise, including the default "1", it is
        // getYunfei. Shops that only take bookings show the appointment time. If neither flag is
        // 1, the text is cleared.
        if (1 == list.get(position).getIsPeiSong()) {
            String shopDeliveryPriceType = sharePreferenceUtils.getString("shopDeliveryPriceType", "1");
            if (!TextUtils.isEmpty(shopDeliveryPriceType) && !shopDeliveryPriceType.equals("1")) {
                if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                    holder.tv_appointmentTime.setText("￥" + list.get(position).getStartFree() + "起送 | 配送费￥" + list.get(position).getDistancePrice());
                } else {
                    holder.tv_appointmentTime.setText("￥" + list.get(position).getStartFree() + "起送 | 配送费￥" + list.get(position).getYunfei());
                }
            } else {
                holder.tv_appointmentTime.setText("￥" + list.get(position).getStartFree() + "起送 | 配送费￥" + list.get(position).getYunfei());
            }
        } else if (1 == list.get(position).getIsDaoDian()) {
            // For an appointment time of "10:00" the text is "可预订  10:00", with two spaces after
            // the label.
            holder.tv_appointmentTime.setText("可预订  "+list.get(position).getAppointmentTime());
        } else {
            holder.tv_appointmentTime.setText("");
        }

        /*8:是否自配送*/
        if (list.get(position).getIsSelfPost() != null) {
            if (list.get(position).getIsSelfPost() != 0) {
                if (1 == list.get(position).getIsSelfPost()) {
                    holder.tv_peisong.setVisibility(View.VISIBLE);
                    holder.tv_peisong.setText("商家配送");
                } else {
                    holder.tv_peisong.setVisibility(View.GONE);
                }
            } else {
                holder.tv_peisong.setVisibility(View.GONE);
            }
        } else {
            holder.tv_peisong.setVisibility(View.GONE);
        }
        /*距离*/
        if (list.get(position).getLength() < 50) {
            if (list.get(position).getLength() < 1) {
                holder.tv_distance.setText(Math.round(list.get(position).getLength() * 1000) + "m");
            } else {
                holder.tv_distance.setText("" + list.get(position).getLength() + "km");
            }
        } else {
            holder.tv_distance.setText("");
        }

        /*9:满减优惠 */
        if (list.get(position).getGameList() == null || list.get(position).getGameList().isEmpty()) {
            // With no promotions at all, all four promotion rows are hidden.
            holder.ll_huodong_1.setVisibility(View.GONE);
            holder.ll_huodong_2.setVisibility(View.GONE);
            holder.ll_huodong_3.setVisibility(View.GONE);
            holder.ll_huodong_4.setVisibility(View.GONE);
        } else {

            List<HomeRecommendShopBean.DataBean.GameListBean> newList = new ArrayList<>();
            // A promotion counts as running when its start time is at or before now and its end
            // time is at or after now, with both ends inclusive. For example, with now at 5000, a
            // promotion from 1000 to 5000 is kept and one from 5001 to 9000 is dropped. Kept
            // promotions stay in their getGameList order.
            Long now = System.currentTimeMillis();
            for (int i = 0; i < list.get(position).getGameList().size(); i++) {
                if (list.get(position).getGameList().get(i).getStartTime() <= now && list.get(position).getGameList().get(i).getEndTime() >= now) {
                    newList.add(list.get(position).getGameList().get(i));
                }
            }
            if (newList.size() < 1) {
                holder.ll_huodong_1.setVisibility(View.GONE);
                holder.ll_huodong_2.setVisibility(View.GONE);
                holder.ll_huodong_3.setVisibility(View.GONE);
                holder.ll_huodong_4.setVisibility(View.GONE);
            }
            /*第一条*/
            if (newList.size() >= 1) {
                // The four blocks below run in order, and each one sets the visibility of all four
                // rows, so the last block that applies decides the final state. With two running
                // promotions, rows 1 and 2 show and rows 3 and 4 stay hidden. Running promotions
                // past the fourth are never shown.
                holder.ll_huodong_1.setVisibility(View.VISIBLE);
                holder.ll_huodong_2.setVisibility(View.GONE);
                holder.ll_huodong_3.setVisibility(View.GONE);
                holder.ll_huodong_4.setVisibility(View.GONE);

                // Game type 1 loads icon_jian, 2 loads icon_zeng, and every other value loads
                // icon_shou, with icon_no_pic as the error image. Rows 2 to 4 use the same
                // mapping.
                if (1 == newList.get(0).getGameType()) {
                    Glide.with(context)
                            .load(R.drawable.icon_jian)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image1);
                } else if (2 == newList.get(0).getGameType()) {
                    Glide.with(context)
                            .load(R.drawable.icon_zeng)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image1);
                } else {
                    Glide.with(context)
                            .load(R.drawable.icon_shou)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image1);
                }

                // Rule names are joined, each followed by a space. For example, rules "A" and "B"
                // give "A B ". A missing or empty rule list hides the text.
                String giftName = "";
                for (int g = 0; newList.get(0).getRuleList() != null && g < newList.get(0).getRuleList().size(); g++) {
                    giftName += "" + newList.get(0).getRuleList().get(g).getName() + " ";
                }
                if (!TextUtils.isEmpty(giftName)) {
                    holder.tv_huodong_1.setVisibility(View.VISIBLE);
                    holder.tv_huodong_1.setText(giftName);
                } else {
                    holder.tv_huodong_1.setVisibility(View.GONE);
                }
            }

            /*第二条*/
            if (newList.size() >= 2) {
                // Row 2 takes the second running promotion, using the same icon mapping and
                // rule-name joining as row 1.
                holder.ll_huodong_1.setVisibility(View.VISIBLE);
                holder.ll_huodong_2.setVisibility(View.VISIBLE);
                holder.ll_huodong_3.setVisibility(View.GONE);
                holder.ll_huodong_4.setVisibility(View.GONE);

                if (1 == newList.get(1).getGameType()) {
                    Glide.with(context)
                            .load(R.drawable.icon_jian)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image2);
                } else if (2 == newList.get(1).getGameType()) {
                    Glide.with(context)
                            .load(R.drawable.icon_zeng)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image2);
                } else {
                    Glide.with(context)
                            .load(R.drawable.icon_shou)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image2);
                }

                String giftName = "";
                for (int g = 0; newList.get(1).getRuleList() != null && g < newList.get(1).getRuleList().size(); g++) {
                    giftName += "" + newList.get(1).getRuleList().get(g).getName() + " ";
                }
                if (!TextUtils.isEmpty(giftName)) {
                    holder.tv_huodong_2.setVisibility(View.VISIBLE);
                    holder.tv_huodong_2.setText(giftName);
                } else {
                    holder.tv_huodong_2.setVisibility(View.GONE);
                }
            }

            /*第三条*/
            if (newList.size() >= 3) {
                // Row 3 takes the third running promotion. Only the first three rows are made
                // visible here, so row 4 stays hidden unless a fourth promotion follows.
                holder.ll_huodong_1.setVisibility(View.VISIBLE);
                holder.ll_huodong_2.setVisibility(View.VISIBLE);
                holder.ll_huodong_3.setVisibility(View.VISIBLE);
                holder.ll_huodong_4.setVisibility(View.GONE);

                if (1 == newList.get(2).getGameType()) {
                    Glide.with(context)
                            .load(R.drawable.icon_jian)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image3);
                } else if (2 == newList.get(2).getGameType()) {
                    Glide.with(context)
                            .load(R.drawable.icon_zeng)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image3);
                } else {
                    Glide.with(context)
                            .load(R.drawable.icon_shou)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image3);
                }


                String giftName = "";
                for (int g = 0; newList.get(2).getRuleList() != null && g < newList.get(2).getRuleList().size(); g++) {
                    giftName += "" + newList.get(2).getRuleList().get(g).getName() + " ";
                }
                if (!TextUtils.isEmpty(giftName)) {
                    holder.tv_huodong_3.setVisibility(View.VISIBLE);
                    holder.tv_huodong_3.setText(giftName);
                } else {
                    holder.tv_huodong_3.setVisibility(View.GONE);
                }
            }

            /*第四条*/
            if (newList.size() >= 4) {
                // Row 4 is the last slot and is filled from the fourth running promotion.
                holder.ll_huodong_1.setVisibility(View.VISIBLE);
                holder.ll_huodong_2.setVisibility(View.VISIBLE);
                holder.ll_huodong_3.setVisibility(View.VISIBLE);
                holder.ll_huodong_4.setVisibility(View.VISIBLE);
                if (1 == newList.get(3).getGameType()) {
                    Glide.with(context)
                            .load(R.drawable.icon_jian)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image4);
                } else if (2 == newList.get(3).getGameType()) {
                    Glide.with(context)
                            .load(R.drawable.icon_zeng)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image4);
                } else {
                    Glide.with(context)
                            .load(R.drawable.icon_shou)
                            .error(R.drawable.icon_no_pic)
                            .into(holder.iv_image4);
                }

                String giftName = "";
                for (int g = 0; newList.get(3).getRuleList() != null && g < newList.get(3).getRuleList().size(); g++) {
                    giftName += "" + newList.get(3).getRuleList().get(g).getName() + " ";
                }
                if (!TextUtils.isEmpty(giftName)) {
                    holder.tv_huodong_4.setVisibility(View.VISIBLE);
                    holder.tv_huodong_4.setText(giftName);
                } else {
                    holder.tv_huodong_4.setVisibility(View.GONE);
                }
            }

        }

        // An empty or missing level clears the label. A level of "A" would show "食品安全等级A".
        if (!TextUtils.isEmpty(list.get(position).getFoodSafeLevel())) {
            holder.tv_safety_grade.setText("食品安全等级" + list.get(position).getFoodSafeLevel());
        } else {
            holder.tv_safety_grade.setText("");
        }

        // Only an isWork value of 1 hides iv_dayang; any other value shows it. Both branches set
        // visibility, so a recycled row never keeps the previous state.
        if (list.get(position).getIsWork() == 1) {
            holder.iv_dayang.setVisibility(View.GONE);
        } else {
            holder.iv_dayang.setVisibility(View.VISIBLE);
        }

        return view;
    }

    /**
     * Holds the row's child views, found once when the row is inflated. An id missing from
     * item_home_list leaves its field null.
     */
    class ViewHolder {
        ImageView iv_image;
        TextView tv_name_address;
        ImageView iv_dayang;
        TextView tv_name;
        TextView tv_score;
        TextView tv_orderCounts;
        TextView tv_appointmentTime;
        TextView tv_distance;
        TextView tv_appointment;
        RatingBar rb_xingxing;
        TextView tv_huodong_1;
        TextView tv_huodong_2;
        TextView tv_huodong_3;
        TextView tv_huodong_4;
        TextView tv_peisong;
        LinearLayout ll_huodong_4;
        LinearLayout ll_huodong_3;
        LinearLayout ll_huodong_2;
        LinearLayout ll_huodong_1;
        LinearLayout ll_huodong;
        ImageView iv_image1;
        ImageView iv_image2;
        ImageView iv_image3;
        ImageView iv_image4;
        TextView tv_safety_grade;
        TextView tv_distribution;

        public ViewHolder(View view) {
            iv_image = view.findViewById(R.id.iv_image);
            tv_name_address = view.findViewById(R.id.tv_name_address);
            iv_dayang = view.findViewById(R.id.iv_dayang);
            tv_name = view.findViewById(R.id.tv_name);
            tv_score = view.findViewById(R.id.tv_score);
            tv_orderCounts = view.findViewById(R.id.tv_orderCounts);
            tv_appointmentTime = view.findViewById(R.id.tv_appointmentTime);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_appointment = view.findViewById(R.id.tv_appointment);
            rb_xingxing = view.findViewById(R.id.rb_xingxing);
            tv_huodong_1 = view.findViewById(R.id.tv_huodong_1);
            tv_huodong_2 = view.findViewById(R.id.tv_huodong_2);
            tv_huodong_3 = view.findViewById(R.id.tv_huodong_3);
            tv_huodong_4 = view.findViewById(R.id.tv_huodong_4);
            tv_peisong = view.findViewById(R.id.tv_peisong);
            ll_huodong_4 = view.findViewById(R.id.ll_huodong_4);
            ll_huodong_3 = view.findViewById(R.id.ll_huodong_3);
            ll_huodong_2 = view.findViewById(R.id.ll_huodong_2);
            ll_huodong_1 = view.findViewById(R.id.ll_huodong_1);
            ll_huodong = view.findViewById(R.id.ll_huodong);
            iv_image1 = view.findViewById(R.id.iv_image1);
            iv_image2 = view.findViewById(R.id.iv_image2);
            iv_image3 = view.findViewById(R.id.iv_image3);
            iv_image4 = view.findViewById(R.id.iv_image4);
            tv_safety_grade = view.findViewById(R.id.tv_safety_grade);
            tv_distribution = view.findViewById(R.id.tv_distribution);
        }
    }


}
