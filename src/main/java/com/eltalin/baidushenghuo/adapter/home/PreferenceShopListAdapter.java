/*
 * Displays shop entries as rows with a rounded image and a name, and reports row taps. The name is
 * chosen between a translated and a plain shop name by the app language. The language is read once
 * when the adapter is built, and setData swaps the list and redraws all rows. onBindViewHolder
 * stores each entry as the row's tag, and the tap handler passes that entry and its position to
 * the listener. The listener must be set before rows are bound for taps to be reported.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.ModHomeShopHuodongBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PreferenceShopListAdapter extends RecyclerView.Adapter<PreferenceShopListAdapter.CategoryShopHolder> implements Serializable {

    /**
     * Read once when the adapter is created, so a later language change only affects adapters
     * built afterwards.
     */
    private String sysSameLanguage = SharePreferenceMethodUtils.getSysSameLanguage();
    private Context mContext;
    private List<ModHomeShopHuodongBean.DataBean> mData;
    private CategoryShopListener mListener;
    private WeakReference<RecyclerView> mRecyclerView;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public PreferenceShopListAdapter(Context mContext, List<ModHomeShopHuodongBean.DataBean> data) {
        this.mContext = mContext;
        this.mData = data;
    }

    @Override
    public CategoryShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mRecyclerView == null) {
            mRecyclerView = new WeakReference<>((RecyclerView) parent);
        }
        return new CategoryShopHolder(LayoutInflater.from(mContext).inflate(R.layout.item_preference_shop_list, parent, false));
    }

    /**
     * A null list is turned into an empty one so getItemCount returns 0.
     */
    public void setData(List<ModHomeShopHuodongBean.DataBean> data) {
        if (data != null) {
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final CategoryShopHolder holder, final int position) {
        // Any language other than "cn", including a null value, first tries the translated name
        // built from the entry's language data. If ValidateUtil rejects what LanguageUtils
        // returns, the plain shop name is shown instead.
        if (!"cn".equals(sysSameLanguage)) {
            String gsonString = LanguageUtils.getGsonString(mData.get(position).getShopNameLang(), mContext);
            if (ValidateUtil.isNotNull(gsonString)) {
                holder.tv_name.setText(gsonString);
            } else {
                holder.tv_name.setText(mData.get(position).getShopName());
            }
        } else {
            holder.tv_name.setText(mData.get(position).getShopName());
        }

        // Images that fail to load show the launcher icon. Unlike the goods list, no placeholder
        // or disk cache strategy is set here.
        Glide.with(mContext)
                .load(mData.get(position).getImageUrl())
                .error(R.mipmap.ic_launcher)
                .into(holder.iv_image);

        // Tagging the entry lets the handler send the entry bound to this row. The handler is
        // added only if a listener exists at bind time.
        holder.itemView.setTag(mData.get(position));
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mOnItemClickListener.onItemClick(holder.itemView, (ModHomeShopHuodongBean.DataBean) view.getTag(), position);
                }
            });
        }
    }

    public interface CategoryShopListener {
        void onSelected(Long aLong, HomeShopTypeBean.DataBean dataBean);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, ModHomeShopHuodongBean.DataBean data, int position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class CategoryShopHolder extends RecyclerView.ViewHolder {
        RoundedImageView iv_image;
        TextView tv_name;

        public CategoryShopHolder(View itemView) {
            super(itemView);
            iv_image = (RoundedImageView) itemView.findViewById(R.id.iv_image);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
