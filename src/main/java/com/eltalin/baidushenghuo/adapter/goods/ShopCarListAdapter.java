/*
 * Shows a shopping cart as one row per group in a map of cart-item lists. Each row shows the first
 * item's school name as a header and an expandable list that a ShopCarAdapter builds from that
 * group's items. Rows follow the map's iteration order, and setData redraws every row at once. The
 * parent RecyclerView is captured the first time a row view is created.
 */
package com.eltalin.baidushenghuo.adapter.goods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.ShopCarAdapter;
import com.eltalin.baidushenghuo.o2o.shopCar.ShopCarListBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ShopCarListAdapter extends RecyclerView.Adapter<ShopCarListAdapter.ChooseReleaseHolder> {

    /**
     * Set once, on the first onCreateViewHolder call, and held weakly so this adapter does not
     * keep the list view alive.
     */
    private WeakReference<RecyclerView> mRecyclerView;
    private Context mContext;
    /**
     * The constructor always replaces this initial map with the map passed in.
     */
    private Map<String , List<ShopCarListBean>> shopCarMap=new LinkedHashMap<>();
    public ShopCarListAdapter(Context context, Map<String , List<ShopCarListBean>> map){

        this.mContext=context;
        this.shopCarMap=map;
    }

    /**
     * A non-null map replaces the current one. A null map leaves the current map in place, and the
     * list is still redrawn.
     */
    public void setData(Map<String , List<ShopCarListBean>> map) {
        if(map != null) {
            this.shopCarMap  = map;
        } else {
            map = new HashMap<>();
        }
        notifyDataSetChanged();
    }


    @Override
    public ChooseReleaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if(mRecyclerView == null) {
            mRecyclerView = new WeakReference<RecyclerView>((RecyclerView)parent);
        }
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View contentView=  LayoutInflater.from(mContext).inflate(R.layout.item_shop_car_list, parent, false);
        ChooseReleaseHolder viewHolder = new ChooseReleaseHolder(contentView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder( ChooseReleaseHolder holder, final int position) {
        // the map is keyed by shop name, so the group is picked by its position in insertion order
        List<ShopCarListBean> fatherDatas = new ArrayList<>(shopCarMap.values()).get(position);//父数据
        // For a map {A:[a1], B:[b1,b2]}, position 1 gives [b1,b2] and header b1's school name. An
        // empty group leaves the header text unchanged.
        if (fatherDatas.size()>0) {
            holder.tv_business.setText(fatherDatas.get(0).getSchoolName());
        }
        // Each bind creates a new child adapter over that group's list.
        ShopCarAdapter shopAdapter = new ShopCarAdapter(fatherDatas,mContext);
        holder.exListView.setAdapter(shopAdapter);
    }






    @Override
    public int getItemCount() {
        return shopCarMap.size();
    }





    public  class ChooseReleaseHolder extends RecyclerView.ViewHolder{
        TextView tv_business;
        ExpandableListView exListView;
        public ChooseReleaseHolder(View view) {
            super(view);
            tv_business= view.findViewById(R.id.tv_business);
            exListView=view.findViewById(R.id.exListView);
        }
    }




}
