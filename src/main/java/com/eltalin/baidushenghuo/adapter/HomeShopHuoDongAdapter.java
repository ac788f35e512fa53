/*
 * Fills each row of a list of shop records with one shop's image, name, delivery tag,
 * minimum-order and fee text or booking time, score and star rating, monthly sales, distance, up
 * to four promotions running now, food safety level and an iv_dayang marker. getView either reuses
 * a row through the ViewHolder stored in its tag or inflates a new one, then sets every field from
 * the record at that position. The delivery fee shown depends on the shared preference
 * "shopDeliveryPriceType", which is read again on every bind. The constructor keeps the caller's
 * list reference, so edits to it show after the usual notifyDataSetChanged.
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

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.JYMathDoubleUtils;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.HomeShopHuodongBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Glide calls for the shop picture go through the Activity, while inflation, colours, preferences
 * and the promotion icons use the Context.
 */
public class HomeShopHuoDongAdapter extends BaseAdapter {
    private Context context;
    private List<HomeShopHuodongBean.DataBean> list;
    private LayoutInflater inflater;
    private AMapLocationClient mLocationClient;
    private Activity activity;
    /**
     * Rebuilt on every getView call; it is used only there, to read the delivery fee preference.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Caches the child views of one row and is stored as the row's tag, so a recycled row skips
     * the findViewById calls.
     */
    class ViewHolder {
        ImageView iv_image,iv_image1, iv_image2, iv_image3, iv_image4,iv_dayang;
        LinearLayout ll_huodong_4,ll_huodong_3,ll_huodong_2,ll_huodong_1 ;
        TextView tv_name_address, tv_score, tv_orderCounts, tv_appointmentTime, tv_distance, tv_safety_grade ;
        RatingBar rb_xingxing ;
        TextView tv_huodong_1, tv_huodong_2, tv_huodong_3, tv_huodong_4, tv_peisong;
    }

    /**
     * The list is stored as given, not copied, and must be non-null because getCount and getItem
     * dereference it directly.
     */
    public HomeShopHuoDongAdapter(Activity activity, Context context, List<HomeShopHuodongBean.DataBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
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
        // The id is only the position, so it does not stay with a shop when the list is reordered
        // or changed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The empty-state layout is inflated fresh here and gets no ViewHolder tag.
        if (list == null || list.size() == 0) {
            convertView = inflater.inflate(R.layout.item_common_empty, null);
        } else {
            ViewHolder holder = null;
            // No row to recycle, so a new one is inflated and all its children are looked up once.
            // Passing null as the parent means the root's layout_* attributes are not resolved
            // against the list.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_home_huodong_list, null);
                holder = new ViewHolder();
                holder.iv_image = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.iv_image1 = (ImageView) convertView.findViewById(R.id.iv_image1);
                holder.iv_image2 = (ImageView) convertView.findViewById(R.id.iv_image2);
                holder.iv_image3 = (ImageView) convertView.findViewById(R.id.iv_image3);
                holder.iv_image4 = (ImageView) convertView.findViewById(R.id.iv_image4);
                holder.tv_name_address = (TextView) convertView.findViewById(R.id.tv_name_address);
                holder.tv_score = (TextView) convertView.findViewById(R.id.tv_score);
                holder.tv_orderCounts = (TextView) convertView.findViewById(R.id.tv_orderCounts);
                holder.tv_appointmentTime = (TextView) convertView.findViewById(R.id.tv_appointmentTime);
                holder.tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
                holder.rb_xingxing = (RatingBar) convertView.findViewById(R.id.rb_xingxing);
                holder.tv_huodong_1 = (TextView) convertView.findViewById(R.id.tv_huodong_1);
                holder.tv_huodong_2 = (TextView) convertView.findViewById(R.id.tv_huodong_2);
                holder.tv_huodong_3 = (TextView) convertView.findViewById(R.id.tv_huodong_3);
                holder.tv_huodong_4 = (TextView) convertView.findViewById(R.id.tv_huodong_4);
                holder.tv_peisong = (TextView) convertView.findViewById(R.id.tv_peisong);
                holder.ll_huodong_4 = (LinearLayout) convertView.findViewById(R.id.ll_huodong_4);
                holder.ll_huodong_3 = (LinearLayout) convertView.findViewById(R.id.ll_huodong_3);
                holder.ll_huodong_2 = (LinearLayout) convertView.findViewById(R.id.ll_huodong_2);
                holder.ll_huodong_1 = (LinearLayout) convertView.findViewById(R.id.ll_huodong_1);
                holder.tv_safety_grade = (TextView) convertView.findViewById(R.id.tv_safety_grade);
                holder.iv_dayang = (ImageView) convertView.findViewById(R.id.iv_dayang);
                convertView.setTag(holder);
            } else {
                // A recycled row still shows the previous shop's data, so every branch below sets
                // both the visibility and the text of each view it owns, including the empty
                // cases.
                holder = (ViewHolder) convertView.getTag();
            }
            sharePreferenceUtils =new SharePreferenceUtils(context);
            // The request is tied to the activity's lifecycle, caches the source data on disk, is
            // decoded at 200x200 pixels and falls back to icon_no_pic on failure.
            Glide.with(activity)
                    .load(list.get(position).getImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(200, 200)
                    .error(R.drawable.icon_no_pic)
                    .into(holder.iv_image);
            holder.tv_name_address.setText(list.get(position).getShopName());
            //----商家配送----
            if (null != list.get(position).getIsSelfPost()) {
                if (list.get(position).getIsSelfPost() == 0) {
                    holder.tv_peisong.setVisibility(View.VISIBLE);
                    holder.tv_peisong.setText("平台配送");
                    holder.tv_peisong.setBackgroundResource(R.drawable.bg_all_primary);
                    holder.tv_peisong.setTextColor(ContextCompat.getColor(context, R.color.white));
                } else if (1 == list.get(position).getIsSelfPost()) {
                    holder.tv_peisong.setVisibility(View.VISIBLE);
                    holder.tv_peisong.setText("商家配送");
                    holder.tv_peisong.setBackgroundResource(R.drawable.btn_gray);
                    holder.tv_peisong.setTextColor(ContextCompat.getColor(context, R.color.gray_9));
                } else {
                    holder.tv_peisong.setVisibility(View.GONE);
                }
            } else {
                holder.tv_peisong.setVisibility(View.GONE);
            }
            // Delivery shops take priority over in-store booking shops, and a shop that is neither
            // gets empty text. The preference defaults to "1". Every path through the nested
            // checks uses getYunfei except the value "3", which uses getDistancePrice. Example:
            // with "3", startFree 20 and distancePrice 5, the text reads "￥20起送 | 配送费￥5", meaning
            // a 20 minimum order and a 5 delivery fee.
            if (1 == list.get(position).getIsPeiSong()) {
                String shopDeliveryPriceType = sharePreferenceUtils.getString("shopDeliveryPriceType", "1");
                if (!TextUtils.isEmpty(shopDeliveryPriceType)) {
                    if (!shopDeliveryPriceType.equals("1")) {
                        if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                            holder.tv_appointmentTime.setText("￥" + list.get(position).getStartFree() + "起送 | 配送费￥" + list.get(position).getDistancePrice());
                        } else {
                            holder.tv_appointmentTime.setText("￥" + list.get(position).getStartFree() + "起送 | 配送费￥" + list.get(position).getYunfei());
                        }
                    } else {
                        holder.tv_appointmentTime.setText("￥" + list.get(position).getStartFree() + "起送 | 配送费￥" + list.get(position).getYunfei());
                    }
                } else {
                    holder.tv_appointmentTime.setText("￥" + list.get(position).getStartFree() + "起送 | 配送费￥" + list.get(position).getYunfei());
                }
            } else if (1 == list.get(position).getIsDaoDian()) {
                // Shows "bookable" followed by the shop's appointment time.
                holder.tv_appointmentTime.setText("可预订  " + list.get(position).getAppointmentTime());
            } else {
                holder.tv_appointmentTime.setText("");
            }
            holder.tv_score.setText(JYMathDoubleUtils.round(list.get(position).getScore(), 1) + "");
            try {
                // The star value is turned into text and then parsed as a float. If parsing fails,
                // the exception is swallowed and the bar keeps whatever rating it had before.
                holder.rb_xingxing.setRating(Float.parseFloat(list.get(position).getStar() + ""));
            }catch(Exception e){}
            // Both branches give the same text for a count of zero: "monthly sales N orders".
            if (list.get(position).getOrderCounts() != 0) {
                holder.tv_orderCounts.setText("月售" + list.get(position).getOrderCounts() + "单");
            } else {
                holder.tv_orderCounts.setText("月售0单");
            }
            // The length is treated as kilometres. Below 1 it is shown in rounded metres, so
            // 0.3456 becomes Math.round(345.6) = "346m". From 1 up to below 50 the raw double is
            // shown, for example "2.5km". At 50 or more the text is cleared.
            if (list.get(position).getLength() < 50.0) {
                if (list.get(position).getLength() < 1) {
                    holder.tv_distance.setText(Math.round(list.get(position).getLength() * 1000) + "m");
                } else {
                    holder.tv_distance.setText((list.get(position).getLength() + "km"));
                }
            } else {
                holder.tv_distance.setText("");
            }
            // Only promotions running now are shown: startTime <= now <= endTime, with both ends
            // inclusive and compared in epoch milliseconds. At most the first four, in list order,
            // get a slot, and any further active ones are ignored.
            if(list.get(position).getGameList() !=null && !list.get(position).getGameList().isEmpty()) {
                //活动判断
                List<HomeShopHuodongBean.DataBean.GameListBean> huodongList = new ArrayList<HomeShopHuodongBean.DataBean.GameListBean>();
                Long timeNow = System.currentTimeMillis();
                for (int i = 0; i < list.get(position).getGameList().size(); i++) {
                    if (list.get(position).getGameList().get(i).getStartTime() <= timeNow && list.get(position).getGameList().get(i).getEndTime() >= timeNow) {
                        huodongList.add(list.get(position).getGameList().get(i));
                    }
                }
                // The size blocks below all run up to the active count, and each one resets all
                // four slot rows, so the last block wins. Example: 3 active runs the >=1, >=2 and
                // >=3 blocks, ending with rows 1–3 visible and row 4 gone.
                if (huodongList.size() < 1) {
                    holder.ll_huodong_1.setVisibility(View.GONE);
                    holder.ll_huodong_2.setVisibility(View.GONE);
                    holder.ll_huodong_3.setVisibility(View.GONE);
                    holder.ll_huodong_4.setVisibility(View.GONE);
                }
                if (huodongList.size() >= 1) {
                    holder.ll_huodong_1.setVisibility(View.VISIBLE);
                    holder.ll_huodong_2.setVisibility(View.GONE);
                    holder.ll_huodong_3.setVisibility(View.GONE);
                    holder.ll_huodong_4.setVisibility(View.GONE);
                    // gameType 1 loads icon_jian, 2 loads icon_zeng, and any other value loads
                    // icon_shou. Each icon is a local drawable with icon_no_pic as the error
                    // fallback.
                    if (1 == huodongList.get(0).getGameType()) {
                        Glide.with(context).load(R.drawable.icon_jian)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image1);
                    } else if (2 == huodongList.get(0).getGameType()) {
                        Glide.with(context).load(R.drawable.icon_zeng)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image1);
                    } else {
                        Glide.with(context).load(R.drawable.icon_shou)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image1);
                    }
                    // Joins the rule names, each followed by a space, so "A" and "B" give "A B ".
                    // A null or empty rule list leaves the string empty, which hides the text
                    // view.
                    String huodongItem = "";
                    for (int j = 0; huodongList.get(0).getRuleList() != null && j < huodongList.get(0).getRuleList().size(); j++) {
                        huodongItem += huodongList.get(0).getRuleList().get(j).getName() + " ";
                    }
                    if (!TextUtils.isEmpty(huodongItem)) {
                        holder.tv_huodong_1.setVisibility(View.VISIBLE);
                        holder.tv_huodong_1.setText(huodongItem);
                    } else {
                        holder.tv_huodong_1.setVisibility(View.GONE);
                    }
                }
                if (huodongList.size() >= 2) {
                    holder.ll_huodong_1.setVisibility(View.VISIBLE);
                    holder.ll_huodong_2.setVisibility(View.VISIBLE);
                    holder.ll_huodong_3.setVisibility(View.GONE);
                    holder.ll_huodong_4.setVisibility(View.GONE);
                    // Same icon choice as the first slot, applied to the second active promotion
                    // in iv_image2.
                    if (1 == huodongList.get(1).getGameType()) {
                        Glide.with(context).load(R.drawable.icon_jian)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image2);
                    } else if (2 == huodongList.get(1).getGameType()) {
                        Glide.with(context).load(R.drawable.icon_zeng)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image2);
                    } else {
                        Glide.with(context).load(R.drawable.icon_shou)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image2);
                    }
                    // Same joining as the first slot; the text goes to tv_huodong_2 or hides it.
                    String huodongItem = "";
                    for (int j = 0; huodongList.get(1).getRuleList() != null && j < huodongList.get(1).getRuleList().size(); j++) {
                        huodongItem += huodongList.get(1).getRuleList().get(j).getName() + " ";
                    }
                    if (!TextUtils.isEmpty(huodongItem)) {
                        holder.tv_huodong_2.setVisibility(View.VISIBLE);
                        holder.tv_huodong_2.setText(huodongItem);
                    } else {
                        holder.tv_huodong_2.setVisibility(View.GONE);
                    }
                }
                if (huodongList.size() >= 3) {
                    holder.ll_huodong_1.setVisibility(View.VISIBLE);
                    holder.ll_huodong_2.setVisibility(View.VISIBLE);
                    holder.ll_huodong_3.setVisibility(View.VISIBLE);
                    holder.ll_huodong_4.setVisibility(View.GONE);
                    // Third active promotion, shown in iv_image3 with the same gameType mapping.
                    if (1 == huodongList.get(2).getGameType()) {
                        Glide.with(context).load(R.drawable.icon_jian)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image3);
                    } else if (2 == huodongList.get(2).getGameType()) {
                        Glide.with(context).load(R.drawable.icon_zeng)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image3);
                    } else {
                        Glide.with(context).load(R.drawable.icon_shou)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image3);
                    }
                    // Rule names of the third promotion for tv_huodong_3.
                    String huodongItem = "";
                    for (int j = 0; huodongList.get(2).getRuleList() != null && j < huodongList.get(2).getRuleList().size(); j++) {
                        huodongItem += huodongList.get(2).getRuleList().get(j).getName() + " ";
                    }
                    if (!TextUtils.isEmpty(huodongItem)) {
                        holder.tv_huodong_3.setVisibility(View.VISIBLE);
                        holder.tv_huodong_3.setText(huodongItem);
                    } else {
                        holder.tv_huodong_3.setVisibility(View.GONE);
                    }
                }
                // Only here does row 4 become visible, so a fifth or later active promotion never
                // gets a slot.
                if (huodongList.size() >= 4) {
                    holder.ll_huodong_1.setVisibility(View.VISIBLE);
                    holder.ll_huodong_2.setVisibility(View.VISIBLE);
                    holder.ll_huodong_3.setVisibility(View.VISIBLE);
                    holder.ll_huodong_4.setVisibility(View.VISIBLE);
                    // Fourth active promotion, shown in iv_image4 with the same gameType mapping.
                    if (1 == huodongList.get(3).getGameType()) {
                        Glide.with(context).load(R.drawable.icon_jian)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image4);
                    } else if (2 == huodongList.get(3).getGameType()) {
                        Glide.with(context).load(R.drawable.icon_zeng)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image4);
                    } else {
                        Glide.with(context).load(R.drawable.icon_shou)
                                .error(R.drawable.icon_no_pic)
                                .into(holder.iv_image4);
                    }
                    // Rule names of the fourth promotion for tv_huodong_4.
                    String huodongItem = "";
                    for (int j = 0; huodongList.get(3).getRuleList() != null && j < huodongList.get(3).getRuleList().size(); j++) {
                        huodongItem += huodongList.get(3).getRuleList().get(j).getName() + " ";
                    }
                    if (!TextUtils.isEmpty(huodongItem)) {
                        holder.tv_huodong_4.setVisibility(View.VISIBLE);
                        holder.tv_huodong_4.setText(huodongItem);
                    } else {
                        holder.tv_huodong_4.setVisibility(View.GONE);
                    }
                }
            }else {
                // A null or empty game list hides every slot, so a recycled row does not keep
                // another shop's promotions.
                holder.ll_huodong_1.setVisibility(View.GONE);
                holder.ll_huodong_2.setVisibility(View.GONE);
                holder.ll_huodong_3.setVisibility(View.GONE);
                holder.ll_huodong_4.setVisibility(View.GONE);
            }
            // A non-empty level is shown after the "food safety level" label. A null or empty one
            // clears the text so old text from a recycled row does not stay.
            if (!TextUtils.isEmpty(list.get(position).getFoodSafeLevel())) {
                holder.tv_safety_grade.setText("食品安全等级" + list.get(position).getFoodSafeLevel());
            } else {
                holder.tv_safety_grade.setText("");
            }

            // isWork equal to 1 hides the iv_dayang image, and any other value shows it.
            if(list.get(position).getIsWork()==1){
                holder.iv_dayang.setVisibility(View.GONE);
            }else{
                holder.iv_dayang.setVisibility(View.VISIBLE);
            }
        }
        // Returns either the empty-state row or the reused or new row after binding.
        return convertView;
    }
}
