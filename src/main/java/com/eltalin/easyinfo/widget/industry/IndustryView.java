/*
 * Holds its own copy of the entries and feeds them to an inner RecyclerView grid. setDatas sets
 * both the entries and the item layout, and nothing shows before it is called, as the item count
 * is zero until then. Binding picks each entry's name by the app language and loads its icon with
 * Glide. Taps go to whichever listener is set when the tap happens.
 */
package com.eltalin.easyinfo.widget.industry;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.utils.EasyInfoDatasUtil;
import com.eltalin.easyinfo.utils.EasyInfoLanguageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories (industries) as a grid of icon and name, four a row; a tap hands the entry to the
 * listener. Each entry is drawn with the item layout given to setDatas, which holds
 * easyinfo_item_homeclass_img and easyinfo_item_homeclass_tv.
 */
public class IndustryView extends FrameLayout {
    private static final int COLUMNS = 4;
    private final RecyclerView recyclerView;
    /**
     * A copy, so later changes to the caller's list show only after another setDatas.
     */
    private final List<IndustryModule> datas = new ArrayList<>();
    /**
     * Layout id used for every item. It stays 0 until setDatas, and until then there are no items
     * to inflate.
     */
    private int itemLayout;
    /**
     * Raw listener type; onItemSelect receives the IndustryModule of the tapped entry.
     */
    private OnItemSelectListener onItemSelectListener;

    public interface OnItemSelectListener<T> {
        void onItemSelect(T item);
    }

    public IndustryView(Context context) {
        this(context, null);
    }

    public IndustryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        // Nested scrolling is off so the grid moves with an enclosing scroller rather than
        // flinging on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new IndustryAdapter());
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDatas(List<IndustryModule> modules, int itemLayout) {
        this.itemLayout = itemLayout;
        datas.clear();
        // A null list just leaves the grid empty.
        if (modules != null) {
            datas.addAll(modules);
        }
        // Rebinds every item, as the whole list may have changed.
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        onItemSelectListener = listener;
    }

    private class IndustryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against the parent for its layout params but not attached; the RecyclerView
            // attaches it.
            View view = LayoutInflater.from(parent.getContext()).inflate(itemLayout, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final IndustryModule module = datas.get(position);
            // Either view may be missing from the item layout; each is filled only if found.
            TextView name = holder.itemView.findViewById(R.id.easyinfo_item_homeclass_tv);
            ImageView icon = holder.itemView.findViewById(R.id.easyinfo_item_homeclass_img);
            String lang = EasyInfoDatasUtil.getLanguage();
            if (name != null) {
                // A set language other than "cn" shows the text EasyInfoLanguageUtil takes from
                // nameLang. No language, or "cn", shows the plain name.
                name.setText(ValidateUtil.isNotNull(lang) && !lang.equals("cn")
                        ? EasyInfoLanguageUtil.getGsonString(module.getNameLang(), getContext()) : module.getName());
            }
            if (icon != null) {
                // Shows easyinfo_icon_photo when the url fails to load.
                Glide.with(getContext()).load(module.getUrl()).error(R.drawable.easyinfo_icon_photo).into(icon);
            }
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after binding still gets the
                    // tap.
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onItemSelect(module);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }
}
