/*
 * Shows a list of ShopCategoryBean names as dialog rows, coloring the row at thisPosition with
 * colorAccent and every other row black. Taps go to an onItemDetailClickListener together with the
 * bean and its position. setData replaces the contents and addData appends to them; both redraw
 * every row. The holder's text views are bound through ButterKnife.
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

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.o2o.bean.ShopCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class DialogCategoryListAdapter extends RecyclerView.Adapter<DialogCategoryListAdapter.LeleShopHolder> {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The adapter owns this list: setData and addData copy elements into it, so later changes to a
     * caller's list are not seen here.
     */
    private List<ShopCategoryBean> mList = new ArrayList<>();
    private onItemDetailClickListener listener;
    private int thisPosition;
    private String language;


    public DialogCategoryListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        language = SharePreferenceMethodUtils.getSysSameLanguage();
    }

    /**
     * Expects a non-null list, since unlike addData there is no null check here.
     */
    public void setData(List<ShopCategoryBean> data) {
        mList.clear();
        mList.addAll(data);
        notifyDataSetChanged();
    }

    public void addData(List<ShopCategoryBean> data) {
        if (null != data) {
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }
    public int getThisPosition() {
        return thisPosition;
    }

    /**
     * Does not notify the adapter, so rows keep their old colors until they are rebound, for
     * example after notifyDataSetChanged.
     */
    public void setThisPosition(int thisPosition) {
        this.thisPosition = thisPosition;
    }

    @Override
    public DialogCategoryListAdapter.LeleShopHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LeleShopHolder(mInflater.inflate(R.layout.item_dialog_category, parent, false));
    }

    @Override
    public void onBindViewHolder(DialogCategoryListAdapter.LeleShopHolder holder, int position) {
        final ShopCategoryBean data = mList.get(position);

            holder.tvCategoryName.setText(data.getName());

        // Both branches set a color because rows are recycled; without the else branch, a reused
        // row could keep the accent color.
        if (position == getThisPosition()) {
            holder.tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
        } else {
            holder.tvCategoryName.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        holder.itemView.setTag(data);
        // The listener is checked at bind time, so rows bound before it is set get no click
        // handler until they are rebound. The position passed is the one captured when binding.
        if (listener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.detailOnClick(data, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnItemDetailClickListener(onItemDetailClickListener listener) {
        this.listener = listener;
    }

    public interface onItemDetailClickListener {
        void detailOnClick(ShopCategoryBean data, int position);
    }

    public class LeleShopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_goodsNum)
        TextView tvGoodsNum;
        @BindView(R.id.tv_categoryName)
        TextView tvCategoryName;

        public LeleShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
