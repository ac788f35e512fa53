/*
 * Binds a list of home shop types to grid cells, each of which shows only an image loaded with
 * Glide. Clicks are passed to an optional listener together with the view, the data item and its
 * position.
 */
package com.eltalin.baidushenghuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class Recommend_1Adapter extends RecyclerView.Adapter<Recommend_1Adapter.ChooseReleaseHolder> {
    private Context mContext;
    private List<HomeShopTypeBean.DataBean> mData;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    /**
     * Held as a weak reference, so keeping it does not stop the RecyclerView from being garbage
     * collected.
     */
    private WeakReference<RecyclerView> mRecyclerView;

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, HomeShopTypeBean.DataBean data, int position);
    }

    public Recommend_1Adapter(Context mContext, List<HomeShopTypeBean.DataBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    /**
     * A null list becomes an empty one, so getItemCount never dereferences null after this call;
     * the constructor stores its list without that check.
     */
    public void setData(List<HomeShopTypeBean.DataBean> datas){
        if (datas!=null){
            mData=datas;
        }else {
            mData=new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public ChooseReleaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 给RecyclerView设置弱引用
        if (mRecyclerView == null) {
            // Only the first parent is captured, and it is cast to RecyclerView, which holds as
            // long as this adapter is attached to one.
            mRecyclerView = new WeakReference<RecyclerView>((RecyclerView) parent);
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        return new ChooseReleaseHolder(inflater.inflate(R.layout.item_home_gridview1, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChooseReleaseHolder viewHolder, final int position) {
        // The image is resized to 750x750, its source data is cached on disk, and icon_no_pic is
        // shown if loading fails.
        final HomeShopTypeBean.DataBean data = mData.get(position);

        //image
        Glide.with(mContext).load(data.getImageUrl())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).override(750, 750)
                .error(R.drawable.icon_no_pic)
                .into(viewHolder.iv_image);

        viewHolder.itemView.setTag(data);

        final int index = position;

        // A click handler is attached only if a listener exists at bind time, so
        // setOnItemClickListener should be called before rows are bound.
        if (mOnItemClickListener != null) {
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(viewHolder.itemView, data, index);
                }
            });

        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        mOnItemClickListener = listener;
    }


    public class ChooseReleaseHolder extends RecyclerView.ViewHolder {
        ImageView iv_image;

        public ChooseReleaseHolder(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
        }
    }
}
