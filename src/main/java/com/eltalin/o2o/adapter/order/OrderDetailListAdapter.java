/*
 * Shows one row per shop in an order's detail, with the shop's name, address and phone, in a
 * RecyclerView, plus a chat button on each row. Rows are inflated from item_shop_list and bound
 * through LeleShopHolder, whose fields ButterKnife fills. Tapping a row passes its bean to the
 * registered onItemDetailClickListener. Tapping the chat button opens TXChatActicity for a
 * one-to-one conversation with the shop's account. A stored preference flag, read again on every
 * bind, sets whether the chat button is visible.
 */
package com.eltalin.o2o.adapter.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.bean.OrderDetailBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.utils.ToastUtil;
import com.eltalin.o2o.activity.chat.TXChatActicity;
import com.eltalin.soudian.R;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailListAdapter extends RecyclerView.Adapter<OrderDetailListAdapter.LeleShopHolder> {

    private List<OrderDetailBean.InfoBean.OrderInfoListBean> mList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public OrderDetailListAdapter(Context context, List<OrderDetailBean.InfoBean.OrderInfoListBean> list) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        // The caller's list is kept by reference, so setData and addData change that same list
        // object.
        this.mList = list;
    }

    /**
     * Replaces all rows: the kept list is emptied, filled from the given list, and the whole
     * RecyclerView is redrawn.
     */
    public void setData(List<OrderDetailBean.InfoBean.OrderInfoListBean> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends rows and redraws. A null list is ignored and no redraw is requested.
     */
    public void addData(List<OrderDetailBean.InfoBean.OrderInfoListBean> list) {
        if (list != null) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public LeleShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_shop_list, parent, false);
        return new LeleShopHolder(view);
    }

    @Override
    public void onBindViewHolder(LeleShopHolder holder, final int position) {
        final OrderDetailBean.InfoBean.OrderInfoListBean data = mList.get(position);
        holder.tv_shop_name.setText(data.getShopName());
        holder.tv_shop_address.setText(data.getShopAddress());
        holder.tv_shop_phone.setText(data.getShopPhone());
        // The bean is also stored as the row view's tag, so code that holds the view can get the
        // order entry back.
        holder.itemView.setTag(data);
        // The row click is wired only if a listener was set before this bind. A listener set later
        // affects only rows bound after that.
        if(listener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.detailOnClick(data);
                }
            });
        }


/////////////////环信放开///////////////////
        if(ValidateUtil.isNotNull(SharePreferenceMethodUtils.getHasHXChart())&&"1".equals(SharePreferenceMethodUtils.getHasHXChart())){
            // The chat button shows only when the stored chat flag is exactly "1". Any other
            // value, including an empty or missing flag, hides it with GONE.
            holder.tv_hx_chart_shop.setVisibility(View.VISIBLE);
        }else {
            holder.tv_hx_chart_shop.setVisibility(View.GONE);
        }
        holder.tv_hx_chart_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat opens only if the row has account info with a non-empty shop account. The
                // resulting C2C ChatInfo is passed to TXChatActicity under the CHAT_INFO extra.
                if(data.getHxAccountInfoVO()!=null&&!TextUtils.isEmpty(data.getHxAccountInfoVO().getShopHxAccount())){
                    ChatInfo chatInfo = new ChatInfo();
////////////// 设置聊天类型
                    chatInfo.setType(TIMConversationType.C2C);
////////////// 设置聊天会话 ID
                    chatInfo.setId(data.getHxAccountInfoVO().getShopHxAccount());
////////////// 设置聊天会话名称
                    chatInfo.setChatName(data.getHxAccountInfoVO().getShopName());
                    Intent intent = new Intent(mContext, TXChatActicity.class);
////////////// 传入ChatInfo参数
                    intent.putExtra("CHAT_INFO", chatInfo);
                    mContext.startActivity(intent);
                }else{
                    // With no usable shop account, the tap shows a toast instead of opening a
                    // chat.
                    ToastUtil.showToast(mContext,"商家已离线！");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    public class LeleShopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_shop_name)
        TextView tv_shop_name;
        @BindView(R.id.tv_shop_address)
        TextView tv_shop_address;
        @BindView(R.id.tv_shop_phone)
        TextView tv_shop_phone;
        @BindView(R.id.tv_hx_chart_shop)
        TextView tv_hx_chart_shop;
        public LeleShopHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the four annotated fields from itemView here, through the
            // generated binding class, so the fields are usable right after construction.
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional row-click callback. While it is null, newly bound rows get no click listener.
     */
    private onItemDetailClickListener listener;

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the bean of the tapped shop row.
     */
    public interface onItemDetailClickListener {
        void detailOnClick(OrderDetailBean.InfoBean.OrderInfoListBean orderInfoListBean);
    }

}
