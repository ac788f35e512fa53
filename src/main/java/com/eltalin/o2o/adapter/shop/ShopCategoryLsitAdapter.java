/*
 * Drives a shop page's category column, where each row shows the category name, a cart count
 * badge, a background that reflects selection, and a trailing placeholder on the last row.
 * Selection and counts are read from the ShopCategoryBean objects on every bind, so callers update
 * the beans and then refresh the adapter. The isWork field gates the badges, which show only while
 * it is 1.
 */
package com.eltalin.o2o.adapter.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.soudian.R;

import java.util.List;

public class ShopCategoryLsitAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ShopCategoryBean> categoryDatas;
    private Context context;
    /**
     * Defaults to 1, so badges show until a caller sets another value; null or any value other
     * than 1 hides them all.
     */
    private Integer isWork = 1;//店铺是否营业 1 营业
    public Integer getIsWork() {
        return isWork;
    }

    public void setIsWork(Integer isWork) {
        this.isWork = isWork;
    }

    public List<ShopCategoryBean> getCategoryDatas() {
        return categoryDatas;
    }

    /**
     * Replacing the list does not redraw; a refresh is still needed.
     */
    public void setCategoryDatas(List<ShopCategoryBean> categoryDatas) {
        this.categoryDatas = categoryDatas;
    }

    public ShopCategoryLsitAdapter(Context context, List<ShopCategoryBean> list) {
        this.categoryDatas = list;
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Assumes the list is non-null.
        return categoryDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is built once per inflated view and kept as its tag for recycled rows.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shopcategory, null);
            holder = new ViewHolder();
            holder.mainitemTxt = (TextView) convertView.findViewById(R.id.mainitem_txt);
            holder.tvShopcarNum = (TextView) convertView.findViewById(R.id.tv_shopcar_num);
            holder.rlCategorybg = (LinearLayout) convertView.findViewById(R.id.ll_categorybg);
            holder.vPlaceholder = convertView.findViewById(R.id.v_placeholder);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShopCategoryBean bean = categoryDatas.get(position);

		/*获取语言设置*/
        String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
        // Unlike a plain null check, a missing language setting also takes the localized path,
        // because "cn".equals(null) is false; an empty lookup result falls back to the raw name.
        if (!"cn".equals(sysSameLanguage)) {
            String gsonString = LanguageUtils.getGsonString(bean.getName(), context);
            if(ValidateUtil.isNotNull(gsonString)){
                holder.mainitemTxt.setText(gsonString);
            }else {
                holder.mainitemTxt.setText(bean.getName());
            }
        } else {
            holder.mainitemTxt.setText(bean.getName());
        }

        // Example: isWork 1 and num 2 shows "2", while isWork 0, or num null or 0, hides the
        // badge.
        if (isWork != null && isWork - 1 == 0 && bean.getNum()!=null && bean.getNum()>0){
            holder.tvShopcarNum.setText(bean.getNum()+"");
            holder.tvShopcarNum.setVisibility(View.VISIBLE);
        }else {
            holder.tvShopcarNum.setVisibility(View.GONE);
        }
        // Set on every bind, selected rows white and the others the left-list colour, so a
        // recycled row never keeps an old highlight.
        holder.rlCategorybg.setBackgroundColor(context.getResources().getColor(bean.isSelect()?R.color.white: com.eltalin.common.R.color.left_list));
        // Only the last row shows the placeholder; the others must reset it to GONE because a
        // recycled view may come from the former last row.
        if (position == categoryDatas.size()-1){
            holder.vPlaceholder.setVisibility(View.VISIBLE);
        }else {
            holder.vPlaceholder.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView mainitemTxt;
        TextView tvShopcarNum;
        LinearLayout rlCategorybg;
        View vPlaceholder;
    }
}
