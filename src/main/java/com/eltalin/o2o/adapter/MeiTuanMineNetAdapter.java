/*
 * Feeds IconBean.DataBean menu entries to an AdapterView using two layouts chosen per item. A
 * nonzero itemType gets the meituan_item_mine icon-over-name cell, and itemType 0 gets the
 * meituan_item_mine_zc row, which also has a value text. Both branches pick the label from the
 * stored same-language setting, load the icon with Glide, and attach a click handler. That handler
 * passes the bean and position to the listener registered through setOnItemClickListener. One
 * ViewHolder class carries fields for both layouts, and which fields are filled tells getView
 * which layout a recycled view came from.
 */
package com.eltalin.o2o.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.IconBean;
import com.eltalin.o2o.data.LINK_TYPE;
import com.eltalin.soudian.R;

import java.util.List;
import java.util.Locale;

/**
 * 美团我的界面 菜单
 */

public class MeiTuanMineNetAdapter extends BaseAdapter {
    private Context mContext;
    private List<IconBean.DataBean> mDatas;

    public MeiTuanMineNetAdapter(List<IconBean.DataBean> datas, Context context) {
        this.mDatas = datas;
        this.mContext = context;
    }

    public List<IconBean.DataBean> getDatas() {
        return mDatas;
    }

    /**
     * Replaces only the list reference. Rows change after notifyDataSetChanged is called.
     */
    public void setDatas(List<IconBean.DataBean> mDatas) {
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final IconBean.DataBean dataBean = mDatas.get(position);
        // Read once per call and used by both branches. Any value ValidateUtil treats as set,
        // other than "cn", selects the localized name.
        String language = SharePreferenceMethodUtils.getSysSameLanguage();

        if (dataBean.getItemType()!=0){
            ViewHolder holder;
            // The adapter keeps BaseAdapter's single view type, so a recycled view may carry the
            // other layout. Its holder then has tvNameTwo null, and a new cell is inflated instead
            // of reusing the wrong one.
            if (convertView == null || ((ViewHolder) convertView.getTag()).tvNameTwo == null) {
                convertView = View.inflate(mContext, R.layout.meituan_item_mine, null);
                holder = new ViewHolder();
                holder.tvNameTwo = (TextView) convertView.findViewById(R.id.eggla_item_average_image_tv_bottom);
                holder.imgIconTwo = (ImageView) convertView.findViewById(R.id.eggla_item_average_image_img_top);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //名称
            if (ValidateUtil.isNotNull(language) && !language.equals("cn")){
                // LanguageUtils.getGsonString turns the nameLang field into the text for the
                // current language. Otherwise the plain name is shown.
                holder.tvNameTwo.setText(LanguageUtils.getGsonString(dataBean.getNameLang(),mContext));
            } else {
                holder.tvNameTwo.setText(dataBean.getName());
            }
            Glide.with(mContext).load(dataBean.getImageUrl()).into(holder.imgIconTwo);

            // Rebound on every call so the click reports the current row's bean and position.
            // Without a registered listener the click does nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(dataBean, position);
                    }
                }
            });
        }else {
            ViewHolder holder;
            // Same layout check as the other branch. A holder whose tvNameOne is null came from
            // the icon cell, so the row layout is inflated fresh.
            if (convertView == null || ((ViewHolder) convertView.getTag()).tvNameOne == null) {
                convertView = View.inflate(mContext, R.layout.meituan_item_mine_zc, null);
                holder = new ViewHolder();
                holder.tvNameOne = (TextView) convertView.findViewById(R.id.tv_name);
                holder.imgIconOne = (ImageView) convertView.findViewById(R.id.img_icon);
                holder.tvVal = (TextView) convertView.findViewById(R.id.tv_val);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Cleared first so a recycled row does not keep the value of the item it showed
            // before; only the three checks below put text back.
            holder.tvVal.setText("");
            //linkType 23 且 linkCode 为 14、10、15 时显示数值
            if (dataBean.getLinkType() != null && dataBean.getLinkType() - LINK_TYPE.LINK_MINE == 0 && dataBean.getLinkCode() != null && dataBean.getLinkCode() - 0xe == 0){
                // Both Integer fields are null-checked before the subtraction unboxes them. A
                // matching entry whose val is unset shows "0".
                holder.tvVal.setText(ValidateUtil.isNotNull(dataBean.getVal())?dataBean.getVal():"0");
            }
            // Same test for link code 10. The three codes exclude one another, so at most one
            // check sets the value.
            if (dataBean.getLinkType() != null && dataBean.getLinkType() - LINK_TYPE.LINK_MINE == 0 && dataBean.getLinkCode() != null && dataBean.getLinkCode() - 0xa == 0){
                holder.tvVal.setText(ValidateUtil.isNotNull(dataBean.getVal())?dataBean.getVal():"0");
            }
            if (dataBean.getLinkType() != null && dataBean.getLinkType() - LINK_TYPE.LINK_MINE == 0 && dataBean.getLinkCode() != null && dataBean.getLinkCode() - 0xf == 0){
                holder.tvVal.setText(ValidateUtil.isNotNull(dataBean.getVal())?dataBean.getVal():"0");
            }

            //名称
            if (ValidateUtil.isNotNull(language) && !language.equals("cn")){
                holder.tvNameOne.setText(LanguageUtils.getGsonString(dataBean.getNameLang(),mContext));
            } else {
                holder.tvNameOne.setText(dataBean.getName());
            }
            // Loaded after the text so the row's label is in place while Glide fetches the icon
            // asynchronously.
            Glide.with(mContext).load(dataBean.getImageUrl()).into(holder.imgIconOne);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null){
                        onItemClickListener.onItemClick(dataBean, position);
                    }
                }
            });
        }

        return convertView;
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.onItemClickListener = listener;
    }
    public interface OnItemClickListener{
        void onItemClick(IconBean.DataBean item, int position);
    }

    static class ViewHolder {
        public TextView tvVal;
        public ImageView imgIconOne;
        public TextView tvNameOne;
        public ImageView imgIconTwo;
        public TextView tvNameTwo;

    }

    private boolean isEn() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        String language = locale.getLanguage();

        if (language.endsWith("en"))
            return true; // English

        return false;
    }

}
