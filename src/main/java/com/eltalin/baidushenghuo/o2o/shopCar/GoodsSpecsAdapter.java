/*
 * Supplies rows for the variants of one item, each with a name, a price and a quantity stepper.
 * getView binds rows through a ViewHolder and sets visibility from stock and from the isWork and
 * isAppointment flags. Add and remove clicks change the quantity on the row's bean in place. They
 * then build a ShopCarBean from that bean plus the constructor values and hand it to
 * onCallSingleListener, tagged 1 for add and 2 for remove.
 */
package com.eltalin.baidushenghuo.o2o.shopCar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.assistant.onCallSingleListener;
import com.eltalin.baidushenghuo.bean.SingleGoodsBean;
import com.eltalin.baidushenghuo.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 单品规格列表
 */

public class GoodsSpecsAdapter extends BaseAdapter {

    private Context context;
    private List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> mList;
    private LayoutInflater inflater;
    /**
     * These constructor values are copied unchanged into every ShopCarBean the clicks build.
     */
    private String username,yunfei,startFree;
    private Double lat,lng;
    private Long schoolId;
    private Double packetPrice;
    /**
     * isWork == 1 means stock decides each row. Otherwise isAppointment == 1 still allows adding.
     */
    private int isAppointment,isWork;

    /**
     * The listener is optional: with none set, clicks still change counts but notify no one.
     */
    public void setOnCallBackListener(onCallSingleListener callSingleListener) {
        this.callSingleListener = callSingleListener;
    }
    //回调接口，用于传递加入购物车的产品
    private onCallSingleListener callSingleListener;


    /**
     * mList keeps the caller's list by reference, so setData later clears and refills that same
     * list.
     */
    public GoodsSpecsAdapter(Context context, List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> mList, String username, Double lat,
                             Double lng, String yunfei, String startFree, int isWork, Long schoolId,
                             Double packetPrice, int isAppointment) {
        this.context = context;
        this.mList = mList;
        this.inflater = LayoutInflater.from(context);
        this.username = username;
        this.lat = lat;
        this.lng = lng;
        this.yunfei=yunfei;
        this.startFree=startFree;
        this.isWork=isWork;
        this.schoolId=schoolId;
        this.packetPrice=packetPrice;
        this.isAppointment=isAppointment;
    }

    //设置规格列表数据
    public void setData(List<SingleGoodsBean.InfoBean.GoodsSpecsListBean> list){
        // The list is refilled in place. If list is the very object already held, clear() empties
        // it first and nothing comes back, so callers must pass a different list.
        if(mList!=null&&mList.size()>0){
            mList.clear();
        }else{
            mList = new ArrayList<>();
        }

        if(list!=null&&list.size()>0){
            mList.addAll(list);
        }
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can exist before any data arrives.
        if (mList == null) {
            return 0;
        }
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //布局填充器---加载你自定义的布局
        ViewHolder viewHolder;
        // Rows are recycled. A new row is inflated and its views looked up once; a reused row gets
        // them back from its tag.
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_commodity_detail, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_commodity_name = (TextView) convertView.findViewById(R.id.tv_commodity_name);
            viewHolder.tv_commodity_money = (TextView) convertView.findViewById(R.id.tv_commodity_money);
            viewHolder.txt_del = (TextView) convertView.findViewById(R.id.txt_del);
            viewHolder.txt_count = (TextView) convertView.findViewById(R.id.txt_count);
            viewHolder.txt_add = (TextView) convertView.findViewById(R.id.txt_add);
            viewHolder.tv_finish = (TextView) convertView.findViewById(R.id.tv_finish);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.tv_commodity_name.setText(mList.get(position).getName());
        viewHolder.tv_commodity_money.setText("￥"+mList.get(position).getPrice());
        //获取商品信息
        final SingleGoodsBean.InfoBean.GoodsSpecsListBean bean = mList.get(position);
        // The count and minus button show only for a positive quantity, and a null quantity counts
        // as none.
        if (null != bean.getNumber() && bean.getNumber() > 0) {
            viewHolder.txt_del.setVisibility(View.VISIBLE);
            viewHolder.txt_count.setVisibility(View.VISIBLE);
            viewHolder.txt_count.setText("" + bean.getNumber());
        } else {
            viewHolder.txt_del.setVisibility(View.GONE);
            viewHolder.txt_count.setVisibility(View.GONE);
        }

        // These branches override the quantity visibility set above. When isWork is 1, a row with
        // stock 0 or less shows only the sold-out label. When neither flag is 1, every control is
        // hidden and the label text is cleared.
        if(isWork==1){//为工作中
            if (mList.get(position).getStock()<=0){//没库存了
                viewHolder.tv_finish.setVisibility(View.VISIBLE);
                viewHolder.txt_add.setVisibility(View.GONE);
                viewHolder.tv_commodity_money.setVisibility(View.GONE);
                viewHolder.txt_del.setVisibility(View.GONE);
                viewHolder.txt_count.setVisibility(View.GONE);
            }else{
                viewHolder.tv_finish.setVisibility(View.GONE);
                viewHolder.txt_add.setVisibility(View.VISIBLE);
                viewHolder.tv_commodity_money.setVisibility(View.VISIBLE);
            }
        }else{//未工作
            //预约不
            if (isAppointment==1){//可以预约
                viewHolder.tv_finish.setVisibility(View.GONE);
                viewHolder.txt_add.setVisibility(View.VISIBLE);
            }else{
                viewHolder.tv_finish.setVisibility(View.VISIBLE);
                viewHolder.tv_finish.setText("");
                viewHolder.txt_add.setVisibility(View.GONE);
                viewHolder.txt_del.setVisibility(View.GONE);
                viewHolder.txt_count.setVisibility(View.GONE);
            }
        }

        final ViewHolder finalViewHolder = viewHolder;
        // Listeners are set again on every bind, so a recycled row acts on its current position
        // and bean, not the one it showed before.
        viewHolder.txt_add.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Stock is checked again at click time, and the count may rise only while it is
                // below stock. With stock 3, quantity 2 becomes 3; at 3 the "库存不足" toast shows
                // instead.
                if (mList.get(position).getStock()>0){
                    int count = null != bean.getNumber() ? bean.getNumber() : 0;
                    //先判断小于库存
                    if (count<mList.get(position).getStock()){
                        count = count + 1;
                        if (count > 0){
                            finalViewHolder.txt_del.setVisibility(View.VISIBLE);
                            finalViewHolder.txt_count.setVisibility(View.VISIBLE);
                        }
                        bean.setNumber(count);
                        finalViewHolder.txt_count.setText("" + bean.getNumber());
                        // The ShopCarBean carries the new total count, not a change of one.
                        ShopCarBean shopCarBean = new ShopCarBean(0,username,bean.getGoodsId(),bean.getId(),bean.getName(),bean.getImageUrl(),
                                bean.getImageUrlB(),bean.getPrice(),count,1,lat,lng,yunfei,startFree,schoolId,bean.getStock(),packetPrice,
                                bean.getPacketPrice(),bean.getOriginalPrice(),bean.getIsZhekou());
                        //调用回调函数，传递经过处理的数据
                        if (callSingleListener != null) {
                            callSingleListener.updateProduct(shopCarBean, 1);
                        }
                    }else{
                        ToastUtil.showToast(context,"库存不足！");
                    }
                }else{
                    ToastUtil.showToast(context,"此物品已售完！");
                }
            }
        });
        viewHolder.txt_del.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The count never goes below 0. Reaching 0 hides the stepper, but the listener is
                // still called with count 0 and tag 2.
                int count = bean.getNumber();
                if (count > 0){
                    count = count - 1;
                    if (count == 0){
                        finalViewHolder.txt_del.setVisibility(View.GONE);
                        finalViewHolder.txt_count.setVisibility(View.GONE);
                    }
                    bean.setNumber(count);
                    finalViewHolder.txt_count.setText("" + bean.getNumber());
                    ShopCarBean shopCarBean = new ShopCarBean(0,username,bean.getGoodsId(),bean.getId(),bean.getName(),bean.getImageUrl(),
                            bean.getImageUrlB(),bean.getPrice(),count,1,lat,lng,yunfei,startFree,schoolId,bean.getStock(),packetPrice,
                            bean.getPacketPrice(),bean.getOriginalPrice(),bean.getIsZhekou());
                    //调用回调函数，传递经过处理的数据
                    if (callSingleListener != null) {
                        callSingleListener.updateProduct(shopCarBean, 2);
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder{
        TextView tv_commodity_name,tv_commodity_money,txt_del,txt_count,txt_add,tv_finish;

    }
}
