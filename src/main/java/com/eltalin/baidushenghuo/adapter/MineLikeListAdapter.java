/*
 * Binds a list of shop entries to list rows, one row per entry, using the shared item_home_list
 * layout. The constructor reads the application's stored AMap location once, so every row measures
 * its distance from that same point. getView reuses rows through a ViewHolder kept in the view's
 * tag. It then fills each widget from the entry's shop info: image, open or closed badge,
 * distance, possibly localized name with address, score, order count, star rating, minimum order
 * or appointment time, and a promotion tag card.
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

import androidx.cardview.widget.CardView;

import com.amap.api.location.AMapLocation;
import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.appConfig.MyApplication;
import com.eltalin.baidushenghuo.bean.MineLikeListBean;
import com.eltalin.baidushenghuo.utils.DistributionUtils;
import com.eltalin.baidushenghuo.utils.DoubleUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.StringUtils;
import com.common.utils.ValidateUtil;

import java.util.List;

public class MineLikeListAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private List<MineLikeListBean.DataBean> list;
    private LayoutInflater inflater;
    /**
     * Taken from MyApplication when the adapter is built, not refreshed afterwards; when it is
     * null, getView writes no distance text.
     */
    private AMapLocation myAMapLocation;


    /**
     * The activity serves the application lookup and Glide's lifecycle. The context serves the
     * inflater, color resources and language parsing. The list is kept by reference, so callers
     * that change it must call notifyDataSetChanged.
     */
    public MineLikeListAdapter(Activity activity,Context context, List<MineLikeListBean.DataBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(context);
        myAMapLocation=((MyApplication)activity.getApplication()).myAMapLocation;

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
        // The id is the position, so ids are not stable when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (list != null || list.size() != 0) {

            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.item_home_list, null);
                // Each lookup runs only for freshly inflated rows; recycled rows get their holder
                // back from the tag.
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The activity strip in the shared layout is always hidden in this list.
            holder.ll_huodong.setVisibility(View.GONE);

            // Only an isWork value of 1 hides the badge; any other value shows it.
            if (list.get(position).getShopInfo().getIsWork() == 1) {
                holder.iv_dayang.setVisibility(View.GONE);//营业
            } else {
                holder.iv_dayang.setVisibility(View.VISIBLE);//休息
            }


            //加载图片
            Glide.with(activity).load(list.get(position).getShopInfo().getImageUrl()).error(R.mipmap.ic_launcher).diskCacheStrategy(DiskCacheStrategy.SOURCE) // 缓存原始图片
                    .override(200, 200)//指定加载尺寸
                    .into(holder.iv_image);//普通的显示

            double lat=list.get(position).getShopInfo().getLat();
            double lng=list.get(position).getShopInfo().getLng();

            // The shop is the end point and the user's stored location the start point of the
            // distance.
            NaviLatLng endLatlng=new NaviLatLng(lat,lng);

            if(myAMapLocation!=null){

                NaviLatLng startLatlng=new NaviLatLng(myAMapLocation.getLatitude(),myAMapLocation.getLongitude());
                // getDistance's result is formatted by DoubleUtil.changeDouble1 and suffixed with
                // "km".
                holder.tv_distance.setText(DoubleUtil.changeDouble1(DistributionUtils.getDistance(endLatlng,startLatlng))+"km");
            }



            //设置店铺名（地址）
            String type = SharePreferenceMethodUtils.getSysSameLanguage();
            String shopNameAdress;
            // The localized name is used only when a system language is saved, it is not "cn", and
            // the shop has a language payload. LanguageUtils parses that payload. For example, a
            // saved "cn" always falls back to getShopName.
            if (ValidateUtil.isNotNull(type) && !type.equals("cn") && ValidateUtil.isNotNull(list.get(position).getShopInfo().getShopNameLang())) {

                shopNameAdress = LanguageUtils.getGsonString(list.get(position).getShopInfo().getShopNameLang(), context);
            } else {

                shopNameAdress = list.get(position).getShopInfo().getShopName();
            }



            // The address is wrapped in parentheses only when non-empty; name "A" with address "B"
            // shows "A(B)", and an empty address shows just "A".
            if(!TextUtils.isEmpty(list.get(position).getShopInfo().getAddress())){
                holder.tv_name_address.setText(shopNameAdress+"("+list.get(position).getShopInfo().getAddress()+")");//店铺名(地址)
            }else {
                holder.tv_name_address.setText(shopNameAdress);//店铺名
            }
            // Unlike tv_name_address, this always shows the plain shop name, whatever the
            // language.
            holder.tv_name.setText(list.get(position).getShopInfo().getShopName());//店铺名

            // A score of 0 shows an empty text, as the layout has it.
            if (list.get(position).getShopInfo().getScore() != 0) {
                holder.tv_score.setText(String.valueOf(list.get(position).getShopInfo().getScore()));//分数
            }else {
                holder.tv_score.setText("");
            }
            // A count of 0 hides the view; a count of 12 shows 12 between the fixed prefix and
            // suffix and makes the view visible again for recycled rows.
            if (list.get(position).getShopInfo().getOrderCounts() != 0) {
                holder.tv_orderCounts.setText("月售"+list.get(position).getShopInfo().getOrderCounts()+"单");//月售
                holder.tv_orderCounts.setVisibility(View.VISIBLE);
            }else {
                holder.tv_orderCounts.setVisibility(View.GONE);
            }
            //星星
            try{
               // The star value is turned into text and parsed as a float; when parsing throws,
               // the rating bar keeps whatever it showed before.
               float f= Float.parseFloat(""+list.get(position).getShopInfo().getStar());
                holder.rb_xingxing.setRating(f);
            }catch (Exception e){
                
            }
            // Value 0 shows the minimum order amount with a yuan sign, when it is nonzero. Value 1
            // shows the appointment time, when it is non-empty. Other values leave the text as it
            // was.
            int isAppoingMent=list.get(position).getShopInfo().getIsAppointment();
            switch (isAppoingMent){
                case 0:

                    if (0.0 != list.get(position).getShopInfo().getStartFree().doubleValue()) {
                        holder.tv_appointmentTime.setText("￥"+list.get(position).getShopInfo().getStartFree()+"起送");//起送价
                    }
                    break;
                case 1:

                    if (!StringUtils.isEmpty(list.get(position).getShopInfo().getAppointmentTime())) {

                        holder.tv_appointmentTime.setText(list.get(position).getShopInfo().getAppointmentTime());//预约时间
                    }
                    break;
            }



            // The tag is a boxed value and is checked for null first. A null tag, or a value
            // outside 0 to 6, leaves the card as it was. 0 hides the card, and 1 to 6 each set a
            // fixed label and a matching background color resource.
            if(list.get(position).getShopInfo().getShopTag()!=null){
                switch (list.get(position).getShopInfo().getShopTag()){
                    case 0:
                        holder.cv_shopTag.setVisibility(View.GONE);
                        break;
                    case 1:
                        holder.tv_shopTag.setText("免配");
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.freePeiSong));
                        break;
                    case 2:
                        holder.tv_shopTag.setText("买送");
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.BuyAndSend));
                        break;
                    case 3:
                        holder.tv_shopTag.setText("五折");
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.HalfOff));
                        break;
                    case 4:
                        holder.tv_shopTag.setText("优惠");
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Discount));
                        break;
                    case 5:
                        holder.tv_shopTag.setText("新店");
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.NewShop));
                        break;
                    case 6:
                        holder.tv_shopTag.setText("品牌");
                        holder.cv_shopTag.setVisibility(View.VISIBLE);
                        holder.cv_shopTag.setCardBackgroundColor(context.getResources().getColor(R.color.Brand));
                        break;
                }
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row, not on every bind.
     */
    class ViewHolder {
        ImageView iv_image;
        ImageView iv_dayang;
        LinearLayout ll_huodong;
        TextView tv_name_address;
        TextView tv_score;
        TextView tv_orderCounts;
        TextView tv_appointmentTime;
        TextView tv_distance;
        TextView tv_name;
        RatingBar rb_xingxing;
        TextView tv_shopTag;
        CardView cv_shopTag;

        /**
         * Every id must exist in item_home_list with the cast type, or the cast fails or the field
         * is null when getView uses it.
         */
        public ViewHolder(View view) {

            iv_image = (ImageView) view.findViewById(R.id.iv_image);
            iv_dayang = (ImageView) view.findViewById(R.id.iv_dayang);
            ll_huodong = (LinearLayout) view.findViewById(R.id.ll_huodong);
            tv_name_address = (TextView) view.findViewById(R.id.tv_name_address);
            tv_score = (TextView) view.findViewById(R.id.tv_score);
            tv_orderCounts = (TextView) view.findViewById(R.id.tv_orderCounts);
            tv_appointmentTime = (TextView) view.findViewById(R.id.tv_appointmentTime);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            rb_xingxing = (RatingBar) view.findViewById(R.id.rb_xingxing);
            tv_shopTag = (TextView) view.findViewById(R.id.tv_shopTag);
            cv_shopTag = (CardView) view.findViewById(R.id.cv_shopTag);
        }
    }
}
