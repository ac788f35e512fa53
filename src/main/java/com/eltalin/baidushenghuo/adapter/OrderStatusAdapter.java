/*
 * Fills rows of the item_order_status layout, one per status entry of an order. getView formats
 * the entry's creation time and picks the plain or per-language status name from the
 * "sameLanguage" preference. It sets a default waiting message, then lets the status code choose
 * the icon and, for some codes, replace the message.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.order.OrderStatus;
import com.eltalin.baidushenghuo.utils.DateTimeUtils;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceUtils;

import java.util.List;

public class OrderStatusAdapter extends BaseAdapter {
    private List<OrderStatus.DataBean> mList;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Created on the first getView call and reused for every later row.
     */
    private SharePreferenceUtils sharePreferenceUtils;

    /**
     * Keeps the caller's list itself rather than a copy.
     */
    public OrderStatusAdapter(Context context, List<OrderStatus.DataBean> mList) {
        this.context = context;
        this.mList=mList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new row is inflated and has its four views looked up. A recycled row gets its
        // ViewHolder back from the tag, so every view must be set again below.
        if (convertView==null){
            convertView= inflater.inflate(R.layout.item_order_status,null);
            viewHolder=new ViewHolder();
            viewHolder.iv_image=(ImageView)convertView.findViewById(R.id.iv_image) ;
            viewHolder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_content=(TextView)convertView.findViewById(R.id.tv_content) ;
            viewHolder.tv_time=(TextView)convertView.findViewById(R.id.tv_time) ;
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder)convertView.getTag();
        }
        if (sharePreferenceUtils==null){
            sharePreferenceUtils=new SharePreferenceUtils(context);
        }
        OrderStatus.DataBean dataBean=mList.get(position);
        // A null entry returns the row without rebinding any of its views.
        if (dataBean!=null){
            Long createTime=dataBean.getCreateTime();
            String time="";
            // The time stays blank when createTime is null or not positive; for example, 0 gives
            // an empty string. A positive stamp is formatted by DateTimeUtils.timeStamp2Date.
            if (createTime!=null){
                if (createTime>0){
                    time= DateTimeUtils.timeStamp2Date(createTime);
                }
            }
            viewHolder.tv_time.setText(time);
            // An empty value or "cn" uses the plain name. Any other setting decodes the
            // per-language name with LanguageUtils.getGsonString.
            String languageSetting=sharePreferenceUtils.getString("sameLanguage","cn");
            if (TextUtils.isEmpty(languageSetting)||languageSetting.equals("cn"))
                viewHolder.tv_title.setText(dataBean.getOrderStatusName());
            else
                viewHolder.tv_title.setText(LanguageUtils.getGsonString(dataBean.getOrderStatusNameLang(),context));
            // Set before the switch, so codes without a message of their own (1, 2, 5 and 13) keep
            // this default.
            viewHolder.tv_content.setText(context.getResources().getString(R.string.please_wait_patiently));

            // Codes 3 and 41 share the done icon but show different messages. Codes 7 and 8 use
            // the post icon and show the rider phone only when one is present; otherwise the
            // default message stays.
            switch (dataBean.getOrderStatus()){
                case 1:
                    viewHolder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_choose_blue));
                    break;
                case 2:
                    viewHolder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_payed_selected));
                    break;
                case 3:
                    viewHolder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_done_selected));
                    viewHolder.tv_content.setText(context.getResources().getString(R.string.The_order_has_been_cancelled));
                    break;
                case 41:
                    viewHolder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_done_selected));
                    viewHolder.tv_content.setText(context.getResources().getString(R.string.Order_timeout_not_paid_canceled));
                    break;
                case 5:
                    viewHolder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_shop_selected));
                    break;
                case 13:
                    viewHolder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_post_selected));
                    break;
                case 19:
                    viewHolder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_post_selected));
                    viewHolder.tv_content.setText(context.getResources().getString(R.string.If_you_have_received_it_please_possible));
                    break;
                case 7:
                case 8:
                    viewHolder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_post_selected));
                    if (!TextUtils.isEmpty(dataBean.getUserPhone())){
                        viewHolder.tv_content.setText(context.getResources().getString(R.string.Rider_phone)+dataBean.getUserPhone());
                    }
                    break;
                case 9:
                    viewHolder.iv_image.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_done_selected));
                    viewHolder.tv_content.setText(context.getResources().getString(R.string.Thank_you_for_your_support_comments));
                    break;

            }

        }
        return convertView;
    }


    /**
     * Holds the four looked-up views of one row and is stored as that row's tag.
     */
    private class ViewHolder{
        private ImageView iv_image;
        private TextView tv_title,tv_time,tv_content;
    }
}
