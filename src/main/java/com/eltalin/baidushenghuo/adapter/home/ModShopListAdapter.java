/*
 * Keeps its own copy of the category list, refilled by setData, and binds each category to a row
 * with a name and a marker line. The name is the bean's raw name when the stored system language
 * is "cn" or fails ValidateUtil.isNotNull. Otherwise it is nameLang, translated through
 * LanguageUtils. The marker shows only at thisPosition, which setThisPosition changes without
 * redrawing. A tap hands the bean and its position to the listener.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.common.utils.ValidateUtil;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.utils.LanguageUtils;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The shop categories at the top of a shop list; the chosen one (thisPosition) shows its marker
 * line, and a tap reports the category.
 */
public class ModShopListAdapter extends RecyclerView.Adapter<ModShopListAdapter.TypeHolder> {

    public interface onItemDetailClickListener {
        void detailOnClick(HomeShopTypeBean.DataBean data, int thisPosition);
    }

    private final List<HomeShopTypeBean.DataBean> list = new ArrayList<>();
    private final Context context;
    /**
     * Read once at construction, so a language change takes effect only in a newly created
     * adapter.
     */
    private final String language;
    /**
     * Defaults to 0, so the first category is marked until setThisPosition is called.
     */
    private int thisPosition;
    private onItemDetailClickListener listener;

    public ModShopListAdapter(Context context) {
        this.context = context;
        language = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    public void setData(List<HomeShopTypeBean.DataBean> data) {
        // Copies into the adapter's own list, so later changes to the caller's list are not seen.
        // Passing null just empties the list.
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    /** Does not redraw; the caller notifies. */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TypeHolder(LayoutInflater.from(context).inflate(R.layout.item_shopgoodscategory_list, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, final int position) {
        final HomeShopTypeBean.DataBean bean = list.get(position);
        if (ValidateUtil.isNotNull(language) && !language.equals("cn")) {
            holder.tvName.setText(LanguageUtils.getGsonString(bean.getNameLang(), context));
        } else {
            holder.tvName.setText(bean.getName());
        }
        // INVISIBLE rather than GONE keeps the line's space, so the row layout does not shift when
        // the marker moves.
        holder.vLine.setVisibility(position == thisPosition ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.detailOnClick(bean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        final TextView tvName;
        final View vLine;

        TypeHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            vLine = itemView.findViewById(R.id.v_line);
        }
    }
}
