/*
 * Fills a ListView with shops for group buying, one row per shop, and turns taps into navigation
 * to other screens. getView reuses rows through a ViewHolder and shows the name, score, a distance
 * label, the address, a horizontal strip of shop banners, and at most one group-deal block and one
 * voucher block picked from the shop's goods. Banner taps open the shop info screen, and deal and
 * voucher taps go through gotoGoodsDetails. getGoodsInfo fetches one goods item and opens the
 * order submission screen when the item can be bought.
 */
package com.eltalin.o2o.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.common.sys.sysCommon;
import com.common.utils.JYMathDoubleUtils;
import com.common.utils.ValidateUtil;
import com.google.gson.Gson;
import com.eltalin.baidushenghuo.api.ApiHomeActions;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.DebugUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.activity.group.GroupGoodsActivity;
import com.eltalin.o2o.activity.group.GroupShopInfoActivity;
import com.eltalin.o2o.activity.group.GroupSubmitActivity;
import com.eltalin.o2o.bean.ShopListBeanV2;
import com.eltalin.soudian.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.List;

/**
 * Keeps the caller's list itself rather than a copy, and reads the row count and row data from it
 * on every call.
 */
public class MeiTuanShopGroupListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ShopListBeanV2.DataBean> list;
    private Activity activity ;
    public MeiTuanShopGroupListAdapter (Activity activity,Context context, List<ShopListBeanV2.DataBean> list ){
        this.context=context;
        this.activity = activity;
        this.list= list;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return  list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id.
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // An empty list yields the shared empty layout instead of a shop row.
        if (list == null || list.size() == 0) {
            convertView = inflater.inflate(R.layout.item_common_empty, null);
            return convertView;
        }
        ViewHolder holder=null;
        // A new row is inflated and its child views are looked up once. The holder is then stored
        // on the view's tag, so recycled rows skip findViewById.
        if(convertView==null){
            convertView = inflater.inflate(R.layout.meituan_item_shop_group, null);
            holder=new ViewHolder();
            holder.tvShopname =convertView.findViewById(R.id.tv_shopname) ;
            holder.tvScore =convertView.findViewById(R.id.tv_score) ;
            holder.tvCategoryandshangquan =convertView.findViewById(R.id.tv_categoryandshangquan) ;
            holder.tvDistance =convertView.findViewById(R.id.tv_distance) ;
            holder.tvTapOne =convertView.findViewById(R.id.tv_tap_one) ;//商家标签
            holder.tvTuanprice =convertView.findViewById(R.id.tv_tuanprice) ;//团购价格
            holder.tvTuanname =convertView.findViewById(R.id.tv_tuanname) ;//团购名字
            holder.llQuan =convertView.findViewById(R.id.ll_quan) ;//代金券
            holder.tvQuanname =convertView.findViewById(R.id.tv_quanname) ;//代金券
            holder.llTuan =convertView.findViewById(R.id.ll_tuan) ;//团购券
            holder.rvBanner =convertView.findViewById(R.id.rv_banner) ;//商家图片
            holder.vLine =convertView.findViewById(R.id.v_line) ;//横线
            holder.tv_tuanorprice =convertView.findViewById(R.id.tv_tuanorprice) ;//团购原价
            // The horizontal layout manager is attached only when the row is created, and the
            // RecyclerView keeps it across reuse. Its adapter, by contrast, is replaced on every
            // bind.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
            holder.rvBanner.setLayoutManager(linearLayoutManager);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
            holder.tvShopname.setText(list.get(position).getShopName());
            holder.tvScore.setText(""+ JYMathDoubleUtils.round(list.get(position).getScore(),1));
            String distance = "";
            // Length is read as kilometres. Below 1 it is shown in whole metres (0.345 gives
            // 345m); from 1 up to under 50 it is shown as the raw value with km (2.5 gives 2.5km);
            // at 50 or more the label stays empty.
            if (list.get(position).getLength() < 50) {
                if (list.get(position).getLength() <  1) {
                    distance = Math.round(list.get(position).getLength() * 1000) + "m";
                } else {
                    distance = list.get(position).getLength() + "km";
                }
            }
            // A blank address clears the text, so a recycled row does not keep the previous shop's
            // address.
            if (ValidateUtil.isNotNull(list.get(position).getAddress())){
                holder.tvCategoryandshangquan.setText(list.get(position).getAddress());
            }else {
                holder.tvCategoryandshangquan.setText("");
            }
            // A fresh banner adapter is built on each bind over this shop's banner list; with no
            // banners the strip is hidden.
            if (ValidateUtil.isAbsList(list.get(position).getShopBanners())){
                holder.rvBanner.setVisibility(View.VISIBLE);
                BaseQuickAdapter baseQuickAdapter =  new BaseQuickAdapter<ShopListBeanV2.DataBean.ShopBannersBean,BaseViewHolder >(R.layout.meituan_item_groupshop_child,list.get(position).getShopBanners()) {

                    @Override
                    protected void convert(BaseViewHolder helper, ShopListBeanV2.DataBean.ShopBannersBean shopBannersBean) {
                        RoundedImageView rImageView = helper.getView(R.id.rimg_one) ;
                        Glide.with(context).load(shopBannersBean.getImageUrl()).into(rImageView);
                    }
                };
                // Every banner in a row opens the same shop's info screen. The shop id comes from
                // the captured row position, not from the tapped banner index, and is passed as a
                // string under the key shopID.
                baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int bannerIndex) {
                        Intent intent = new Intent(context, GroupShopInfoActivity.class);
                        intent.putExtra("shopID",""+list.get(position).getId());
                        context.startActivity(intent);
                    }
                });
                holder.rvBanner.setAdapter(baseQuickAdapter);
            }else {
                holder.rvBanner.setVisibility(View.GONE);
            }
            holder.tvDistance.setText(distance);
            // Both blocks and the divider are hidden first because a recycled row may still show
            // the previous shop's deals. The loop below re-shows only what this shop has.
            holder.llTuan.setVisibility(View.GONE);
            holder.llQuan.setVisibility(View.GONE);
            holder.vLine.setVisibility(View.GONE);
            if (ValidateUtil.isAbsList(list.get(position).getGoodsInfoVOList())){
                boolean hasQuan  = false ;
                boolean hasTuan = false ;
                // Null entries are skipped. The first item of type 1 fills the group-deal block,
                // the first of type 2 fills the voucher block, and later items of the same type
                // are ignored. For types 2, 1, 2 the voucher comes from the first item and the
                // deal from the second.
                for (ShopListBeanV2.DataBean.GoodsInfoVOListBean goodsInfoVOListBean : list.get(position).getGoodsInfoVOList()){
                    if (goodsInfoVOListBean == null){
                        continue;
                    }
                    if (!hasTuan){
                        // Type is checked for null before unboxing, and subtracting 1 then
                        // comparing with zero is the same test as type equals 1.
                        if (goodsInfoVOListBean.getType() != null && (goodsInfoVOListBean.getType()-1)==0){
                            hasTuan =true ;
                            holder.llTuan.setVisibility(View.VISIBLE);
                            holder.tvTuanprice.setText(sysCommon.getMoneyFlag(context) +goodsInfoVOListBean.getPrice());
                            holder.tvTuanname.setText(goodsInfoVOListBean.getName());
                            // The original price shows struck through only when it is present and
                            // above zero; otherwise it is hidden.
                            if (goodsInfoVOListBean.getOriginalPrice()!=null&&goodsInfoVOListBean.getOriginalPrice()>0){
                                holder.tv_tuanorprice.setVisibility(View.VISIBLE);
                                holder.tv_tuanorprice.setText(sysCommon.getMoneyFlag(context)+goodsInfoVOListBean.getOriginalPrice());
                                holder.tv_tuanorprice.getPaint().setFlags(holder.tv_tuanorprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //设置中间横划线

                            }else {
                                holder.tv_tuanorprice.setVisibility(View.GONE);
                            }
                            // The listener is set anew on each bind, so it points at this row's
                            // shop and the chosen goods id.
                            holder.llTuan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    gotoGoodsDetails(list.get(position),""+goodsInfoVOListBean.getId());
                                }
                            });
                        }
                    }
                    if (!hasQuan){
                        if (goodsInfoVOListBean.getType() != null && (goodsInfoVOListBean.getType()-2)==0){
                            hasQuan =true ;
                            holder.llQuan.setVisibility(View.VISIBLE);
                            holder.tvQuanname.setText(goodsInfoVOListBean.getName());
                            holder.llQuan.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    gotoGoodsDetails(list.get(position),""+goodsInfoVOListBean.getId());
                                }
                            });
                        }
                    }
                }
                // The divider is shown only when a voucher was found, whether or not a group deal
                // was.
                if (hasQuan){
                    holder.vLine.setVisibility(View.VISIBLE);
                }else {
                    holder.vLine.setVisibility(View.GONE);
                }
            }
            return convertView;
    }
    /**
     * Starts the goods detail screen with the shop name, goods id, shop id and work flag; the shop
     * id and flag are turned into strings by concatenation.
     */
    private void gotoGoodsDetails(ShopListBeanV2.DataBean item,String goodsId){         //跳转到商品详情列表
        Intent intent = new Intent(context, GroupGoodsActivity.class);
        intent.putExtra("shopName",item.getShopName());
        intent.putExtra("goodsId",goodsId);
        intent.putExtra("shopId",""+item.getId());
        intent.putExtra("isWork",""+item.getIsWork());
        context.startActivity(intent);
    }
    /**
     * Opens the order submission screen only when the response status is 1, info is present and
     * the item can be bought. Any other status shows the server's error text, and a network
     * failure shows a generic connection-error toast.
     */
    private void  getGoodsInfo(String shopid, String id, String shopName){
        ApiHomeActions.getGroupGoodsDetail(shopid, id, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DebugUtils.print("团购商品详情"+responseInfo.result.toString());
                SingleGoodsBean singleGoodsInfo  = new Gson().fromJson(responseInfo.result, SingleGoodsBean.class) ;
                if(1 == singleGoodsInfo.getStatus()){
                    if(singleGoodsInfo.getInfo() != null){
                        Intent intent = new Intent(context, GroupSubmitActivity.class);
                        boolean isSoldout  = singleGoodsInfo.getInfo().getStock()  <= 0;//是否售罄
                        // Buying is blocked only when the item is sold out and checkStock is null
                        // or non-zero. With stock 0 and checkStock 0 the item can still be bought;
                        // with stock 0 and checkStock 1 or null no screen opens; any stock above 0
                        // allows it.
                        boolean  isCanBuy =  !(isSoldout  && (singleGoodsInfo.getInfo().getCheckStock() ==  null || singleGoodsInfo.getInfo().getCheckStock() != 0));
                        if(singleGoodsInfo.getInfo() != null && isCanBuy  ){
                            intent.putExtra("shopId",shopid);
                            intent.putExtra("shopName",shopName);
                            intent.putExtra("goodsInfo",singleGoodsInfo.getInfo());
                            context.startActivity(intent);
                        }
                    }
                }else{
                    ToastUtils.showShort(singleGoodsInfo.getError());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                ToastUtils.showShort(com.eltalin.common.R.string.Network_connection_error);
            }
        });
    }
    /**
     * Caches a row's child views, so a recycled convertView needs no further lookups.
     */
    class ViewHolder{
        TextView tvShopname;
        TextView tvScore;
        TextView tvCategoryandshangquan;
        TextView tvDistance;
        TextView tvTapOne;
        LinearLayout llTuan ;
        TextView tvTuanprice;
        TextView tvTuanname;
        LinearLayout llQuan;
        TextView tvQuanname;
        TextView tv_tuanorprice;
        RecyclerView rvBanner;
        View vLine;
    }
}
