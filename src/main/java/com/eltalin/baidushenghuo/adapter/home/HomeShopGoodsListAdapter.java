/*
 * Fills an AdapterView with nearby shops (ShopListBeanV2.DataBean) from
 * item_home_huodong_goods_list, reusing rows through a ViewHolder kept in the view tag. Each bind
 * sets the shop name, a delayed Glide image, a delivery or booking line chosen from the shop flags
 * and a stored delivery price type, score, stars, monthly orders, distance, food-safety grade, an
 * image toggled by isWork and a delivery label. It also rebuilds two nested RecyclerViews: a flow
 * layout of promotion rule names and a horizontal HomeShopGoodsAdapterV2 list whose clicks start
 * ModSingleGoodBaseActivity with goods and shop extras. A null or empty list yields the
 * item_common_empty view instead.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.common.utils.GetTextUtil;
import com.common.utils.JYMathDoubleUtils;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.activity.shop.ModSingleGoodBaseActivity;
import com.eltalin.baidushenghuo.manager.AutoLineFeedLayoutManager;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;
import com.eltalin.o2o.adapter.shop.ShopItemGameAdapterV2;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.o2o.utils.ShopUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近商家
 */
public class HomeShopGoodsListAdapter extends BaseAdapter {
    private Activity activity;
    private Context context;
    private List<ShopListBeanV2.DataBean> list;
    private LayoutInflater inflater;
    private SharePreferenceUtils sharePreferenceUtils;
    private AMapLocationClient mLocationClient;


    /**
     * activity drives the Glide load and the destroyed check; context inflates rows, reads
     * delivery settings and starts the goods page. context is also cast to Activity for
     * runOnUiThread, so it must be an Activity too.
     */
    public HomeShopGoodsListAdapter(Activity activity, Context context, List<ShopListBeanV2.DataBean> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        inflater = LayoutInflater.from(context);
        sharePreferenceUtils = new SharePreferenceUtils(context);
    }

    @Override
    public int getCount() {
        // Calls size() on the list without a check, so the list must be non-null here even though
        // getView tests it for null.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position, so ids shift whenever the list changes.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        View view;
        // For a null or empty list the placeholder layout is inflated fresh on every call, with no
        // holder set as its tag.
        if (list != null && list.size() != 0) {
            final ViewHolder holder;
            if (convertView == null) {
                // A new row looks up its views once and stores them in the tag, while a recycled
                // convertView reads them back; inflating with a null parent leaves the root's XML
                // layout params unapplied.
                view = inflater.inflate(R.layout.item_home_huodong_goods_list, null);
                holder = new ViewHolder();
                holder.iv_image = view.findViewById(R.id.iv_image);
                holder.iv_image1 = view.findViewById(R.id.iv_image1);
                holder.iv_image2 = view.findViewById(R.id.iv_image2);
                holder.iv_image3 = view.findViewById(R.id.iv_image3);
                holder.iv_image4 = view.findViewById(R.id.iv_image4);
                holder.tv_name_address = view.findViewById(R.id.tv_name_address);
                holder.tv_score = view.findViewById(R.id.tv_score);
                holder.tv_orderCounts = view.findViewById(R.id.tv_orderCounts);
                holder.tv_appointmentTime = view.findViewById(R.id.tv_appointmentTime);
                holder.tv_distance = view.findViewById(R.id.tv_distance);
                holder.rb_xingxing = view.findViewById(R.id.rb_xingxing);
                holder.tv_peisong = view.findViewById(R.id.tv_peisong);
                holder.tv_safety_grade = view.findViewById(R.id.tv_safety_grade);
                holder.iv_dayang = view.findViewById(R.id.iv_dayang);
                holder.recyclerView = view.findViewById(R.id.recyclerView);
                holder.rv_goods = view.findViewById(R.id.rv_goods);
                view.setTag(holder);

            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            holder.tv_name_address.setText(list.get(position).getShopName());


            // The shop image loads 200 ms after binding, on the UI thread, and is scaled to
            // 200x200. The image URL is captured when the row is bound.
            final ViewHolder viewHolder = holder;
            final String imageUrl = list.get(position).getImageUrl();
            // The holder records the URL of its latest bind so the delayed load can tell whether
            // the row has been rebound since. The Handler is created on the thread running
            // getView, which is the UI thread.
            viewHolder.imageUrl = imageUrl;
                //延迟加载商家图片
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The check compares by reference: it passes only if the holder
                                // still holds the very String captured at this bind, so a row
                                // rebound in the meantime drops the old load. The destroyed check
                                // keeps Glide from starting a load for a dead activity.
                                if (viewHolder.imageUrl != imageUrl || activity.isDestroyed()) return;
                                Glide.with((Activity) activity).load(imageUrl)
                                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                        .override(200, 200)
                                        .error(R.drawable.icon_no_pic)
                                        .into(viewHolder.iv_image);

                            }

                        });
                    }
                }, 200);



            //是否配送、是否到店：1：是
            if (1 == list.get(position).getIsPeiSong()) {
                // The delivery price type comes from preferences: "3" shows fixedCost as the fee,
                // while any other value, including empty or "1", shows yunfei. For example, type
                // "3" with startFree 20 and fixedCost 5 gives "￥20起送 | 配送费￥5".
                String shopDeliveryPriceType = SharePreferenceMethodUtils.getShopDeliveryPriceType();
                if (!TextUtils.isEmpty(shopDeliveryPriceType) && !shopDeliveryPriceType.equals("1")) {
                    if (!TextUtils.isEmpty(shopDeliveryPriceType) && shopDeliveryPriceType.equals("3")) {
                        //固定价格+距离
                        holder.tv_appointmentTime.setText("￥" + list.get(position).getStartFree() + "起送" + " | " + "配送费￥" + list.get(position).getFixedCost());
                    } else {
                        holder.tv_appointmentTime.setText("￥" + list.get(position).getStartFree() + "起送" + " | " + "配送费￥" + list.get(position).getYunfei());
                    }

                } else {
                    holder.tv_appointmentTime.setText("￥" + list.get(position).getStartFree() + "起送" + " | " + "配送费￥" + list.get(position).getYunfei());
                }
            } else if (1 == list.get(position).getIsDaoDian()) {

                // Checked only when isPeiSong is not 1. If neither flag is 1, this text is
                // cleared.
                holder.tv_appointmentTime.setText(GetTextUtil.getResText(context, R.string.Book) + list.get(position).getAppointmentTime());
            } else {
                holder.tv_appointmentTime.setText("");
            }

            holder.tv_score.setText(JYMathDoubleUtils.round(list.get(position).getScore(), 1) + "");
            // If the star value fails to parse, the exception is swallowed and the bar keeps the
            // rating from the row's previous use.
            try {
                holder.rb_xingxing.setRating(Float.parseFloat(list.get(position).getStar()+""));
            } catch (Exception e) {

            }
            // Both branches produce the same format: a count of 12 shows "月售12单" and a count of 0
            // shows "月售0单".
            if (0 != list.get(position).getMonthOrderCount()) {

                holder.tv_orderCounts.setText("月售" + list.get(position).getMonthOrderCount() + "单");
            } else {
                holder.tv_orderCounts.setText("月售" + 0 + "单");
            }

            // Distances below 1 km are shown in metres, e.g. 0.5 shows "500m". From 1 up to 50
            // the value is shown in km, e.g. 2.3 shows "2.3km". At 50 or more the text is cleared.
            if (list.get(position).getLength() < 50) {
                if (list.get(position).getLength() < 1.0) {
                    // Rounded to the nearest metre, so 0.4567 becomes 457m.
                    holder.tv_distance.setText(Math.round(list.get(position).getLength() * 1000) + "m");
                } else {
                    holder.tv_distance.setText(list.get(position).getLength() + "km");
                }
            } else {
                holder.tv_distance.setText("");
            }

            // A null or empty grade clears the text, so a recycled row shows no stale grade.
            if (!TextUtils.isEmpty(list.get(position).getFoodSafeLevel())) {
                holder.tv_safety_grade.setText("食品安全等级" + list.get(position).getFoodSafeLevel());
            } else {
                holder.tv_safety_grade.setText("");
            }
            // iv_dayang is hidden only when isWork is 1; any other value shows it.
            if (1 == list.get(position).getIsWork()) {
                holder.iv_dayang.setVisibility(View.GONE);
            } else {
                holder.iv_dayang.setVisibility(View.VISIBLE);
            }
            // When the delivery flag text is empty, tv_peisong is left as it is and keeps its
            // state from the row's earlier use. Otherwise it shows the flag only for isSelfPost 0
            // and is hidden for 1, for any other value or for null.
            String deliveryFlag = ShopUtils.getDeliveryFlag(context);
            if (!TextUtils.isEmpty(deliveryFlag)) {

                if (list.get(position).getIsSelfPost() != null) {
                    //配送或者自取：0：配送，1：自取
                    if (0 == list.get(position).getIsSelfPost()) {
                        holder.tv_peisong.setVisibility(View.VISIBLE);
                        holder.tv_peisong.setText(deliveryFlag);
                    } else if (1 == list.get(position).getIsSelfPost()) {
                        holder.tv_peisong.setVisibility(View.GONE);
                    } else {
                        holder.tv_peisong.setVisibility(View.GONE);
                    }
                } else {
                    holder.tv_peisong.setVisibility(View.GONE);
                }
            }

            //自定义一个流式布局的LayoutManager
            RecyclerView.LayoutManager layoutManager = new AutoLineFeedLayoutManager(context, false);
            //设置RecyclerView的布局管理器为流式布局
            holder.recyclerView.setLayoutManager(layoutManager);

            // Flattens the rule names of all games in order, skipping null games and null rule
            // lists, and getGameList itself must be non-null. For example, games [A with rules x,
            // y; null; B with null rules] give [x, y].
            List<String> ruleList = new ArrayList<>();
            for (int i = 0; i < list.get(position).getGameList().size(); i++) {
                if (list.get(position).getGameList().get(i) == null) continue;
                if (list.get(position).getGameList().get(i).getRuleList() == null) continue;

                if (list.get(position).getGameList().get(i).getRuleList().size() > 0) {
                    for (int j = 0; j < list.get(position).getGameList().get(i).getRuleList().size(); j++) {
                        ruleList.add(list.get(position).getGameList().get(i).getRuleList().get(j).getName());
                    }
                }
            }

            // A new flow layout manager and game adapter are created on every bind, replacing
            // those left on the recycled row.
            ShopItemGameAdapterV2 gameAdapter = new ShopItemGameAdapterV2(context, ruleList);
            // Drops the child views left from the previous adapter before the new one is attached.
            holder.recyclerView.removeAllViews();

            holder.recyclerView.setAdapter(gameAdapter);


            // Only shops with at least one recommended good get a goods list; otherwise the
            // adapter is cleared so a recycled row shows none.
            if (list.get(position).getGoodsInfoVOList() != null && list.get(position).getGoodsInfoVOList().size() > 0) {
                //商品推荐
                final LinearLayoutManager gvManager = new LinearLayoutManager(context);
                // Horizontal orientation lays the goods out in a single row that scrolls sideways.
                gvManager.setOrientation(RecyclerView.HORIZONTAL);
                holder.rv_goods.setLayoutManager(gvManager);

                holder.rv_goods.setNestedScrollingEnabled(false);
                // The inner adapter gets the shop's goods list as it is, so it shows exactly those
                // beans in their given order.
                HomeShopGoodsAdapterV2 goodsListAdapter = new HomeShopGoodsAdapterV2(context, list.get(position).getGoodsInfoVOList());
                holder.rv_goods.setAdapter(goodsListAdapter);
                // The extras mix the clicked goods bean with shop fields read from
                // list.get(position) at click time, where position is the one this row had when it
                // was bound.
                goodsListAdapter.setOnItemClickListener(new HomeShopGoodsAdapterV2.OnRecyclerViewItemClickListener() {
                    @Override
                    public void onItemClick(View view, ShopListBeanV2.DataBean.GoodsInfoVOListBean bean, int pos) {
                        Intent intent = new Intent(context, ModSingleGoodBaseActivity.class);
                        intent.putExtra("shopId", bean.getShopId());//店铺id
                        intent.putExtra("name", bean.getName());//商品名称
                        intent.putExtra("descs", bean.getDescs());//商品描述/规格
                        intent.putExtra("goodsId", bean.getId());//商品id
                        intent.putExtra("imageUrl", bean.getImageUrl());//商品图片
                        intent.putExtra("imageUrlB", bean.getImageUrlB());//商品大图（可扩展多图）
                        intent.putExtra("stock", bean.getStock());//商品库存
                        intent.putExtra("price", bean.getPrice());//商品价格
                        intent.putExtra("fSellCount", bean.getSellCount());//商品 销售量
                        intent.putExtra("isPeiSong", list.get(position).getIsPeiSong());//配送
                        intent.putExtra("isDaoDian", list.get(position).getIsDaoDian());//到店
                        intent.putExtra("startfree", list.get(position).getStartFree());//起送价
                        intent.putExtra("yunfei", list.get(position).getYunfei());//配送费
                        intent.putExtra("lat", list.get(position).getLat() + "");//纬度
                        intent.putExtra("lng", list.get(position).getLng() + "");//经度
                        intent.putExtra("isWork", list.get(position).getIsWork() + "");
                        intent.putExtra("shopHome", "shopHome");
                        intent.putExtra("packetPrice", list.get(position).getPacketPrice());
                        intent.putExtra("goodsPacketPrice", bean.getPacketPrice());
                        intent.putExtra("fixedCost", list.get(position).getFixedCost());
                        intent.putExtra("withinDistance", list.get(position).getWithinDistance());
                        intent.putExtra("oneKmCost", list.get(position).getOneKmCost());
                        intent.putExtra("expectDeliveryTime", list.get(position).getExpectDeliveryTime());
                        // Puts startfree again as a String; this replaces the earlier value under
                        // the same key, so the receiving activity gets the String form.
                        intent.putExtra("startfree", list.get(position).getStartFree() + "");

                        context.startActivity(intent);
                    }
                });
            } else {
                holder.rv_goods.setAdapter(null);
            }

        } else {
            view = inflater.inflate(R.layout.item_common_empty, null);
        }
        return view;
    }

    /**
     * Holds the cached view lookups for one row; imageUrl is the URL of the latest bind, read by
     * the delayed image load.
     */
    class ViewHolder {
        ImageView iv_image, iv_image1, iv_image2, iv_image3, iv_image4, iv_dayang;
        TextView tv_name_address;
        TextView tv_score;
        TextView tv_orderCounts;
        TextView tv_appointmentTime;
        TextView tv_distance;
        RatingBar rb_xingxing;
        TextView tv_peisong;
        TextView tv_safety_grade;
        RecyclerView recyclerView;
        RecyclerView rv_goods;
        String imageUrl;
    }

}
