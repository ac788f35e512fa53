/*
 * Lists secondary categories by name and marks one row as current with a line indicator. The
 * language saved at construction decides whether a row shows the localized name from getNameLang
 * or the plain name. setData replaces the list and addData appends to it, and both redraw. Row
 * taps go to onItemDetailClickListener with the bean and its position.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.EgglaSecondaryBean;

import java.util.ArrayList;
import java.util.List;

public class CategoryListAdapter extends RecyclerView.Adapter<CategoryListAdapter.LeleShopHolder> {

    private List<EgglaSecondaryBean.DataBean> mList=new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    /**
     * * 语言类型
     */
    private String language;
    /**
     * Index of the highlighted row. setThisPosition does not redraw, so the caller must notify the
     * adapter for the line indicator to move.
     */
    private int thisPosition;

    public CategoryListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        // Read once here, so a later language change needs a new adapter to take effect.
        language = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    /**
     * Clears the list and then copies data in, so data must be non-null. Later changes to the
     * caller's list do not affect this adapter.
     */
    public void setData(List<EgglaSecondaryBean.DataBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * A null list is ignored without redrawing.
     */
    public void addData(List<EgglaSecondaryBean.DataBean> data) {
        if (data != null) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }
    public int getThisPosition() {
        return thisPosition;
    }

    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    @Override
    public LeleShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeleShopHolder(mInflater.inflate(R.layout.item_shopgoodscategory_list, parent, false));
    }

    @Override
    public void onBindViewHolder(LeleShopHolder holder, int position) {
        final EgglaSecondaryBean.DataBean bean = mList.get(position);
        // Any non-empty language other than "cn" uses the localized name. A null or empty setting
        // falls back to the plain name.
        if (ValidateUtil.isNotNull(language) && !language.equals("cn")){
            holder.tvName.setText(LanguageUtils.getGsonString(bean.getNameLang(),mContext));
        }else {
            holder.tvName.setText(bean.getName());
        }
        // Every other row gets INVISIBLE rather than GONE, so its line still takes up space and
        // rows keep the same layout.
        if(position==getThisPosition()){
            holder.vLine.setVisibility(View.VISIBLE);
        }else {
            holder.vLine.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setTag(bean);

        // The listener is checked at bind time, so a listener set after a row is bound takes
        // effect only when that row is bound again.
        if (listener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position the row had when it was bound.
                    listener.detailOnClick(bean,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class LeleShopHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.v_line)
        View vLine;

        public LeleShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private onItemDetailClickListener listener;
    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    public interface onItemDetailClickListener {
        void detailOnClick(EgglaSecondaryBean.DataBean bean,int pos);
    }
}
