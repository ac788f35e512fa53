/*
 * A ListView adapter that shows shop cards with a name, a recent-buyers line and a Glide-loaded
 * image, and reports whole-row clicks to an optional listener. The layout is chosen from dataType
 * and styleVal only when a view is first inflated. Recycled views keep the layout they were
 * created with, so a later setStyleVal affects only newly inflated rows. The data list is held by
 * reference, and setDatas swaps it without notifying the view.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;
import com.eltalin.o2o.bean.TimeShopListBean;
import com.eltalin.soudian.R;

import java.util.List;

public class PreferredShopAdapter extends BaseAdapter {
    private Context mContext;//上下文对象
    private List<TimeShopListBean.DataBean> mDatas;//集合数据
    private OnItemClickListener onItemClickListener;
    /**
     * -1 means no style; only 27 together with dataType 2 selects the alternate card layout.
     */
    private Integer styleVal = -1;
    private int dataType = 1;//1-list数据；2-抽出来的shoplist数据，美团的样式

    public PreferredShopAdapter(List<TimeShopListBean.DataBean> datas, Context context,int type) {
        this.mDatas = datas;
        this.mContext = context;
        this.dataType = type;
    }

    public PreferredShopAdapter(List<TimeShopListBean.DataBean> datas, Context context,int type,int styleVal) {
        this.mDatas = datas;
        this.mContext = context;
        this.dataType = type;
        this.styleVal = styleVal;
    }

    public int getStyleVal() {
        return styleVal;
    }

    public void setStyleVal(int styleVal) {
        this.styleVal = styleVal;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    public List<TimeShopListBean.DataBean> getDatas() {
        return mDatas;
    }

    public void setDatas(List<TimeShopListBean.DataBean> datas) {
        mDatas = datas;
    }

    @Override
    public int getCount() {
        // mDatas must be non-null, since getCount and getView dereference it directly.
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell items apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            // E.g. dataType 2 with styleVal 27 inflates meituan_item_timeshop; dataType 1, or any
            // other style, inflates item_timeshop.
            if (dataType == 2 && styleVal!=null && styleVal == 27){
                convertView = View.inflate(mContext, R.layout.meituan_item_timeshop, null);
            }else {
                convertView = View.inflate(mContext, R.layout.item_timeshop, null);
            }
            holder = new ViewHolder();
            holder.tvShopName = convertView.findViewById(R.id.item_timeshop_img_tv_shopname);
            holder.imgBig = convertView.findViewById(R.id.item_timeshop_img_shop);
            holder.imgSmall = convertView.findViewById(R.id.item_timeshop_img_shop_icon);
            holder.tvDesc = convertView.findViewById(R.id.item_timeshop_img_tv_desc);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        TimeShopListBean.DataBean item = mDatas.get(position);

        String languageFlag = SharePreferenceMethodUtils.getSysSameLanguage();
        if (ValidateUtil.isNotNull(languageFlag) && !languageFlag.equals("cn")) {//非中文
            holder.tvShopName.setText(LanguageUtils.getGsonString(item.getShopNameLang(),mContext));
        }else {
            holder.tvShopName.setText(item.getShopName());
        }

        String isShowSales = SharePreferenceMethodUtils.getIsShowSales();//是否显示销量
        int showOrderCounts = 0;//显示的假销量
        // The extra count is added only when the item's showOrderCounts is non-null and the stored
        // has-show-sell-count flag is "1"; otherwise it stays 0.
        if (item.getShowOrderCounts() != null && "1".equals(SharePreferenceMethodUtils.getHasShowSellCount())){
             showOrderCounts = item.getShowOrderCounts();
        }
        int totalSales = 0;//显示的总销量
        // E.g. a monthly count of 12 plus an extra count of 30 shows 42. If the sales flag is not
        // "1", the total stays 0 and the line still displays with 0.
        if (ValidateUtil.isNotNull(isShowSales) && isShowSales.equals("1")){
            if (item.getMonthOrderCount() != 0){
                totalSales = item.getMonthOrderCount() + showOrderCounts;
            } else {
                totalSales = showOrderCounts;
            }
        }
        holder.tvDesc.setText(GetTextUtil.getResText(R.string.Recent) + totalSales + GetTextUtil.getResText(R.string.People_BuyOrder));

        Glide.with(mContext).load(item.getImageUrl()).into(holder.imgBig);

        // The listener is reattached on every bind with the current position. The item is looked
        // up in mDatas at click time, so after setDatas it reports whatever sits at that index in
        // the new list.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != onItemClickListener){
                    onItemClickListener.onItemClick(mDatas.get(position),position);
                }
            }
        });

        return convertView;
    }

    /**
     * Cached in the view's tag so recycled rows skip repeated findViewById lookups.
     */
    static class ViewHolder{
        public ImageView imgBig;
        public RoundedImageView imgSmall;
        public TextView tvShopName;
        public TextView tvDesc;
    }

    public interface OnItemClickListener{
        void onItemClick(TimeShopListBean.DataBean data , int position);
    }
}
