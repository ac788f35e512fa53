/*
 * Shows a list in a RecyclerView where each row holds up to twelve images taken from one
 * HuoDongImageListBean. The row list comes from the constructor or from setData.
 * onCreateViewHolder inflates item_goods_guqing, and CategoryGoodsHolder looks up its twelve
 * ImageView slots once. For a row whose getDateBeanList() has n entries, onBindViewHolder gives
 * slots 1 to n a LinearLayout weight and a Glide image, shows them and hides the rest. The bound
 * bean is stored as the item view's tag, and the click listener set through setOnItemClickListener
 * reads it back, so that listener must be set before rows are bound to reach them.
 */
package com.eltalin.baidushenghuo.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.baidushenghuo.bean.HuoDongImageListBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Binds to CategoryGoodsHolder, the inner holder with twelve image slots. Because the holder is a
 * non-static inner class, each holder instance keeps a reference to this adapter.
 */
public class HomeHuoDongRecylerViewAdapter extends RecyclerView.Adapter<HomeHuoDongRecylerViewAdapter.CategoryGoodsHolder> implements Serializable {
    /**
     * Passed to Glide.with in every load, so image requests are tied to this Activity's lifecycle.
     * Layout inflation uses the parent's context instead.
     */
    private Activity mContext;
    /**
     * One element per row. The list is kept by reference, not copied, and getItemCount calls
     * size() on it, so it must be non-null whenever RecyclerView asks for the count.
     */
    private List<HuoDongImageListBean> mData;
    private CategoryGoodsListener mListener;
    private String specsId = "";

    /**
     * Stores both arguments as given. Unlike setData, it does not turn a null list into an empty
     * one, so the caller must pass a non-null list.
     */
    public HomeHuoDongRecylerViewAdapter(Activity context, List<HuoDongImageListBean> data) {
        mContext = context;
        mData = data;
    }

    /**
     * Item 监听器
     */
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    public interface CategoryGoodsListener {
        void onSelected(Long specsId, HomeShopTypeBean.DataBean bean);
    }

    /**
     * The adapter uses one view type, so viewType is ignored and every holder has the same
     * twelve-slot layout.
     */
    @Override
    public CategoryGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent lets the root's layout params be resolved against the RecyclerView.
        // attachToRoot is false because RecyclerView adds the view itself when it places the row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_goods_guqing, parent, false);
        // The holder constructor does all twelve view lookups once, so binding never has to search
        // the view tree.
        return new CategoryGoodsHolder(view);
    }


    /**
     * 设置数据
     */
    public void setData(List<HuoDongImageListBean> data) {
        // A null argument becomes a new empty list, so getItemCount returns 0 instead of throwing.
        if (data != null) {
            // Stored by reference. Later changes the caller makes to this list only show after
            // another notify call.
            mData = data;
        } else {
            mData = new ArrayList<>();
        }
        // Rebinds every row without computing a difference, so RecyclerView has no per-item
        // changes to animate.
        notifyDataSetChanged();
    }

    /**
     * Binds one row. The number of entries in getDateBeanList() selects a case, and each case is
     * written out for its exact count. A count of 0 or more than 12 falls to the default case,
     * which hides every slot.
     */
    @Override
    public void onBindViewHolder(final CategoryGoodsHolder holder, int position) {
        // 按图片数量显示对应的图片，每张图片的权重为 12 减去其 mSize
        switch (mData.get(position).getDateBeanList().size()) {
            // Nine entries: slots 1 to 9 get a weight and an image from entries 0 to 8, and slots
            // 10 to 12 are hidden. The order of the case labels does not change which case runs.
            case 9:
                // params is declared here, but its scope is the whole switch block. Each later
                // case assigns it before reading it, which lets them use it without redeclaring
                // it. Moving or renaming this declaration would stop every other case from
                // compiling. For an entry with mSize 3, the weight is 12 - 3 = 9.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(0).getmSize());
                // Each slot gets a fresh LayoutParams object. This replaces the weight left by a
                // previous row on a recycled holder, and it keeps two slots from sharing one
                // mutable params instance.
                holder.iv_image1.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(1).getmSize());
                holder.iv_image2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(2).getmSize());
                holder.iv_image3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(3).getmSize());
                holder.iv_image4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(4).getmSize());
                holder.iv_image5.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(5).getmSize());
                holder.iv_image6.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(6).getmSize());
                holder.iv_image7.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(7).getmSize());
                holder.iv_image8.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(8).getmSize());
                holder.iv_image9.setLayoutParams(params);
                // Each request loads the entry's image URL. override(800, 800) fixes the decode
                // size in pixels instead of using the view's size. DiskCacheStrategy.SOURCE keeps
                // the original downloaded data on disk. icon_no_pic shows while loading and
                // ic_launcher shows on failure. into() replaces any earlier request on the same
                // view, so a recycled slot does not receive the old row's image.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(1).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image2);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(2).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image3);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(3).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image4);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(4).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image5);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(5).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image6);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(6).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image7);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(7).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image8);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(8).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image9);
                // All twelve slots get an explicit visibility in every case because a recycled
                // holder may carry GONE slots from a shorter row. For example, a holder last bound
                // to a 3-entry row would keep slots 4 to 9 hidden for this 9-entry row without
                // these lines.
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                holder.iv_image4.setVisibility(View.VISIBLE);
                holder.iv_image5.setVisibility(View.VISIBLE);
                holder.iv_image6.setVisibility(View.VISIBLE);
                holder.iv_image7.setVisibility(View.VISIBLE);
                holder.iv_image8.setVisibility(View.VISIBLE);
                holder.iv_image9.setVisibility(View.VISIBLE);
                // GONE slots take no space in their LinearLayout, so only the nine shown slots
                // share the space by their weights.
                holder.iv_image10.setVisibility(View.GONE);
                holder.iv_image11.setVisibility(View.GONE);
                holder.iv_image12.setVisibility(View.GONE);
                // Without this break, control would fall into case 8, which rebinds slots 1 to 8
                // and then hides slot 9.
                break;
            // Eight entries: slots 1 to 8 are bound from entries 0 to 7. Hidden slots keep
            // whatever weight and image an earlier bind gave them, but GONE makes that invisible.
            case 8:

                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(0).getmSize());
                holder.iv_image1.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(1).getmSize());
                holder.iv_image2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(2).getmSize());
                holder.iv_image3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(3).getmSize());
                holder.iv_image4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(4).getmSize());
                holder.iv_image5.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(5).getmSize());
                holder.iv_image6.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(6).getmSize());
                holder.iv_image7.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(7).getmSize());
                holder.iv_image8.setLayoutParams(params);
                // Same Glide request as in the other cases, one per entry, with entry i going into
                // slot i + 1.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(1).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image2);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(2).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image3);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(3).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image4);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(4).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image5);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(5).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image6);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(6).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image7);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(7).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image8);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                holder.iv_image4.setVisibility(View.VISIBLE);
                holder.iv_image5.setVisibility(View.VISIBLE);
                holder.iv_image6.setVisibility(View.VISIBLE);
                holder.iv_image7.setVisibility(View.VISIBLE);
                holder.iv_image8.setVisibility(View.VISIBLE);
                // Slot 9 is the first hidden slot here. It must be set to GONE explicitly because
                // a holder reused from a 9-entry row would still show it.
                holder.iv_image9.setVisibility(View.GONE);
                holder.iv_image10.setVisibility(View.GONE);
                holder.iv_image11.setVisibility(View.GONE);
                holder.iv_image12.setVisibility(View.GONE);

                break;
            // Seven entries: slots 1 to 7 are bound from entries 0 to 6, and slots 8 to 12 are
            // hidden.
            case 7:
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(0).getmSize());
                holder.iv_image1.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(1).getmSize());
                holder.iv_image2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(2).getmSize());
                holder.iv_image3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(3).getmSize());
                holder.iv_image4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(4).getmSize());
                holder.iv_image5.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(5).getmSize());
                holder.iv_image6.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(6).getmSize());
                holder.iv_image7.setLayoutParams(params);
                // One Glide request per entry 0 to 6. No request is made for the hidden slots, so
                // their old images stay attached but unseen.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(1).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image2);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(2).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image3);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(3).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image4);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(4).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image5);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(5).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image6);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(6).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image7);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                holder.iv_image4.setVisibility(View.VISIBLE);
                holder.iv_image5.setVisibility(View.VISIBLE);
                holder.iv_image6.setVisibility(View.VISIBLE);
                holder.iv_image7.setVisibility(View.VISIBLE);
                // Hides slots 8 to 12 so that a holder last used for a longer row does not show
                // stale images there.
                holder.iv_image8.setVisibility(View.GONE);
                holder.iv_image9.setVisibility(View.GONE);
                holder.iv_image10.setVisibility(View.GONE);
                holder.iv_image11.setVisibility(View.GONE);
                holder.iv_image12.setVisibility(View.GONE);

                break;
            // Six entries: slots 1 to 6 are bound from entries 0 to 5, and slots 7 to 12 are
            // hidden.
            case 6:
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(0).getmSize());
                holder.iv_image1.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(1).getmSize());
                holder.iv_image2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(2).getmSize());
                holder.iv_image3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(3).getmSize());
                holder.iv_image4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(4).getmSize());
                holder.iv_image5.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(5).getmSize());
                holder.iv_image6.setLayoutParams(params);
                // Loads entries 0 to 5 into slots 1 to 6, with the same size, cache, placeholder
                // and error settings as the other cases.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(1).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image2);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(2).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image3);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(3).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image4);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(4).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image5);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(5).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image6);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                holder.iv_image4.setVisibility(View.VISIBLE);
                holder.iv_image5.setVisibility(View.VISIBLE);
                holder.iv_image6.setVisibility(View.VISIBLE);
                // From slot 7 onward every slot is set to GONE, so the six weighted slots share
                // the row.
                holder.iv_image7.setVisibility(View.GONE);
                holder.iv_image8.setVisibility(View.GONE);
                holder.iv_image9.setVisibility(View.GONE);
                holder.iv_image10.setVisibility(View.GONE);
                holder.iv_image11.setVisibility(View.GONE);
                holder.iv_image12.setVisibility(View.GONE);

                break;
            // Five entries: slots 1 to 5 are bound from entries 0 to 4, and slots 6 to 12 are
            // hidden. Every index read is below the list size of 5 that selected this case.
            case 5:
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(0).getmSize());
                holder.iv_image1.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(1).getmSize());
                holder.iv_image2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(2).getmSize());
                holder.iv_image3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(3).getmSize());
                holder.iv_image4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(4).getmSize());
                holder.iv_image5.setLayoutParams(params);
                // Loads entries 0 to 4 into slots 1 to 5.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(1).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image2);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(2).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image3);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(3).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image4);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(4).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image5);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                holder.iv_image4.setVisibility(View.VISIBLE);
                holder.iv_image5.setVisibility(View.VISIBLE);
                // Slots 6 to 12 are hidden. Their layout params are not touched in this case.
                holder.iv_image6.setVisibility(View.GONE);
                holder.iv_image7.setVisibility(View.GONE);
                holder.iv_image8.setVisibility(View.GONE);
                holder.iv_image9.setVisibility(View.GONE);
                holder.iv_image10.setVisibility(View.GONE);
                holder.iv_image11.setVisibility(View.GONE);
                holder.iv_image12.setVisibility(View.GONE);

                break;
            // Four entries: slots 1 to 4 are bound from entries 0 to 3, and slots 5 to 12 are
            // hidden. With mSize values 2, 4, 6 and 8, the weights would be 10, 8, 6 and 4.
            case 4:
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(0).getmSize());
                holder.iv_image1.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(1).getmSize());
                holder.iv_image2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(2).getmSize());
                holder.iv_image3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(3).getmSize());
                holder.iv_image4.setLayoutParams(params);
                // Loads entries 0 to 3 into slots 1 to 4.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(1).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image2);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(2).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image3);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(3).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image4);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                holder.iv_image4.setVisibility(View.VISIBLE);
                // Slots 5 to 12 are hidden so that rows recycled from longer lists show only four
                // images.
                holder.iv_image5.setVisibility(View.GONE);
                holder.iv_image6.setVisibility(View.GONE);
                holder.iv_image7.setVisibility(View.GONE);
                holder.iv_image8.setVisibility(View.GONE);
                holder.iv_image9.setVisibility(View.GONE);
                holder.iv_image10.setVisibility(View.GONE);
                holder.iv_image11.setVisibility(View.GONE);
                holder.iv_image12.setVisibility(View.GONE);

                break;
            // Three entries: slots 1 to 3 are bound from entries 0 to 2, and the other nine slots
            // are hidden.
            case 3:
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(0).getmSize());
                holder.iv_image1.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(1).getmSize());
                holder.iv_image2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(2).getmSize());
                holder.iv_image3.setLayoutParams(params);
                // Loads entries 0 to 2 into slots 1 to 3.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(1).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image2);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(2).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image3);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                // Slots 4 to 12 are hidden. Because the visibility is set here on every bind, a
                // later bind with more entries can show them again.
                holder.iv_image4.setVisibility(View.GONE);
                holder.iv_image5.setVisibility(View.GONE);
                holder.iv_image6.setVisibility(View.GONE);
                holder.iv_image7.setVisibility(View.GONE);
                holder.iv_image8.setVisibility(View.GONE);
                holder.iv_image9.setVisibility(View.GONE);
                holder.iv_image10.setVisibility(View.GONE);
                holder.iv_image11.setVisibility(View.GONE);
                holder.iv_image12.setVisibility(View.GONE);
                break;
            // Two entries: slots 1 and 2 are bound from entries 0 and 1, and slots 3 to 12 are
            // hidden.
            case 2:
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(0).getmSize());
                holder.iv_image1.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(1).getmSize());
                holder.iv_image2.setLayoutParams(params);
                // These two requests set only an error drawable and no placeholder, unlike the
                // other cases.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(1).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.ic_launcher).into(holder.iv_image2);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                // Hides slots 3 to 12. Without this, a holder recycled from a longer row would
                // keep showing the old images beside the two new ones.
                holder.iv_image3.setVisibility(View.GONE);
                holder.iv_image4.setVisibility(View.GONE);
                holder.iv_image5.setVisibility(View.GONE);
                holder.iv_image6.setVisibility(View.GONE);
                holder.iv_image7.setVisibility(View.GONE);
                holder.iv_image8.setVisibility(View.GONE);
                holder.iv_image9.setVisibility(View.GONE);
                holder.iv_image10.setVisibility(View.GONE);
                holder.iv_image11.setVisibility(View.GONE);
                holder.iv_image12.setVisibility(View.GONE);
                break;
            // One entry: only slot 1 gets a weight and an image from entry 0. The other eleven
            // slots are hidden.
            case 1:
                // For an entry with mSize 0, slot 1 gets a weight of 12. The other slots are GONE,
                // so slot 1 takes all the space its LinearLayout hands out by weight.
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(0).getmSize());
                holder.iv_image1.setLayoutParams(params);
                // Only entry 0 is loaded. Any earlier requests on the other slots are left as they
                // are, behind GONE.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                holder.iv_image1.setVisibility(View.VISIBLE);
                // Slots 2 to 12 are hidden so that nothing from a previous, longer row shows
                // beside slot 1.
                holder.iv_image2.setVisibility(View.GONE);
                holder.iv_image3.setVisibility(View.GONE);
                holder.iv_image4.setVisibility(View.GONE);
                holder.iv_image5.setVisibility(View.GONE);
                holder.iv_image6.setVisibility(View.GONE);
                holder.iv_image7.setVisibility(View.GONE);
                holder.iv_image8.setVisibility(View.GONE);
                holder.iv_image9.setVisibility(View.GONE);
                holder.iv_image10.setVisibility(View.GONE);
                holder.iv_image11.setVisibility(View.GONE);
                holder.iv_image12.setVisibility(View.GONE);
                break;
            // Ten entries: slots 1 to 10 are bound from entries 0 to 9, and slots 11 and 12 are
            // hidden. This case comes after case 1 in the source, but that order has no effect.
            case 10:
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(0).getmSize());
                holder.iv_image1.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(1).getmSize());
                holder.iv_image2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(2).getmSize());
                holder.iv_image3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(3).getmSize());
                holder.iv_image4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(4).getmSize());
                holder.iv_image5.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(5).getmSize());
                holder.iv_image6.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(6).getmSize());
                holder.iv_image7.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(7).getmSize());
                holder.iv_image8.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(8).getmSize());
                holder.iv_image9.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(9).getmSize());
                holder.iv_image10.setLayoutParams(params);
                // Loads entries 0 to 9 into slots 1 to 10.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(1).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image2);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(2).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image3);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(3).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image4);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(4).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image5);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(5).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image6);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(6).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image7);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(7).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image8);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(8).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image9);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(9).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image10);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                holder.iv_image4.setVisibility(View.VISIBLE);
                holder.iv_image5.setVisibility(View.VISIBLE);
                holder.iv_image6.setVisibility(View.VISIBLE);
                holder.iv_image7.setVisibility(View.VISIBLE);
                holder.iv_image8.setVisibility(View.VISIBLE);
                holder.iv_image9.setVisibility(View.VISIBLE);
                holder.iv_image10.setVisibility(View.VISIBLE);
                // Only slots 11 and 12 are hidden for a ten-entry row.
                holder.iv_image11.setVisibility(View.GONE);
                holder.iv_image12.setVisibility(View.GONE);


                break;
            // Eleven entries: slots 1 to 11 are bound from entries 0 to 10, and only slot 12 is
            // hidden.
            case 11:
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(0).getmSize());
                holder.iv_image1.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(1).getmSize());
                holder.iv_image2.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(2).getmSize());
                holder.iv_image3.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(3).getmSize());
                holder.iv_image4.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(4).getmSize());
                holder.iv_image5.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(5).getmSize());
                holder.iv_image6.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(6).getmSize());
                holder.iv_image7.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(7).getmSize());
                holder.iv_image8.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(8).getmSize());
                holder.iv_image9.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(9).getmSize());
                holder.iv_image10.setLayoutParams(params);
                params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(10).getmSize());
                holder.iv_image11.setLayoutParams(params);

                // Loads entries 0 to 10 into slots 1 to 11.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(1).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image2);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(2).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image3);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(3).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image4);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(4).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image5);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(5).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image6);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(6).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image7);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(7).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image8);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(8).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image9);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(9).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image10);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(10).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image11);
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                holder.iv_image4.setVisibility(View.VISIBLE);
                holder.iv_image5.setVisibility(View.VISIBLE);
                holder.iv_image6.setVisibility(View.VISIBLE);
                holder.iv_image7.setVisibility(View.VISIBLE);
                holder.iv_image8.setVisibility(View.VISIBLE);
                holder.iv_image9.setVisibility(View.VISIBLE);
                holder.iv_image10.setVisibility(View.VISIBLE);
                holder.iv_image11.setVisibility(View.VISIBLE);
                // Slot 12 is hidden. It must be reset every time because a holder last bound to a
                // twelve-entry row would still show it.
                holder.iv_image12.setVisibility(View.GONE);
                break;
            // Twelve entries: every slot gets a weight and an image from entries 0 to 11 and is
            // shown.
            case 12:
                // The slots are listed in order, so array index i matches entry i. The same
                // ordering appears in the default case.
                ImageView[] slots = {holder.iv_image1, holder.iv_image2, holder.iv_image3, holder.iv_image4, holder.iv_image5, holder.iv_image6,
                        holder.iv_image7, holder.iv_image8, holder.iv_image9, holder.iv_image10, holder.iv_image11, holder.iv_image12};
                // Replaces the twelve hand-written weight blocks of the other cases. It reads
                // entries 0 to 11, which exist because this case runs only when the size is
                // exactly 12.
                for (int i = 0; i < slots.length; i++) {
                    params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 12 - mData.get(position).getDateBeanList().get(i).getmSize());
                    // Each iteration builds its own params object, so no two slots share one.
                    slots[i].setLayoutParams(params);
                }
                // Loads entries 0 to 11 into slots 1 to 12.
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(0).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image1);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(1).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image2);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(2).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image3);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(3).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image4);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(4).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image5);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(5).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image6);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(6).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image7);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(7).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image8);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(8).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image9);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(9).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image10);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(10).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image11);
                Glide.with(mContext).load(mData.get(position).getDateBeanList().get(11).getImageUrl()).override(800, 800).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.drawable.icon_no_pic).error(R.mipmap.ic_launcher).into(holder.iv_image12);
                // Every slot is set to VISIBLE, which undoes any GONE left by a shorter row bound
                // earlier to this holder.
                holder.iv_image1.setVisibility(View.VISIBLE);
                holder.iv_image2.setVisibility(View.VISIBLE);
                holder.iv_image3.setVisibility(View.VISIBLE);
                holder.iv_image4.setVisibility(View.VISIBLE);
                holder.iv_image5.setVisibility(View.VISIBLE);
                holder.iv_image6.setVisibility(View.VISIBLE);
                holder.iv_image7.setVisibility(View.VISIBLE);
                holder.iv_image8.setVisibility(View.VISIBLE);
                holder.iv_image9.setVisibility(View.VISIBLE);
                holder.iv_image10.setVisibility(View.VISIBLE);
                holder.iv_image11.setVisibility(View.VISIBLE);
                holder.iv_image12.setVisibility(View.VISIBLE);
                break;
            // Any other count: every slot is hidden.
            default:
                // The array is built on each call that reaches this case. Only visibility changes:
                // no weights or Glide requests are touched, so earlier images stay attached to the
                // hidden views.
                for (ImageView iv : new ImageView[]{holder.iv_image1, holder.iv_image2, holder.iv_image3, holder.iv_image4, holder.iv_image5, holder.iv_image6,
                        holder.iv_image7, holder.iv_image8, holder.iv_image9, holder.iv_image10, holder.iv_image11, holder.iv_image12}) {
                    iv.setVisibility(View.GONE);
                }
                break;
        }

        // The tag is set on every bind so that a recycled item view carries the bean for its
        // current row. The click handler reads the bean from this tag instead of from mData.
        holder.itemView.setTag(mData.get(position));

        // A click listener is attached only if one was set before this bind. A listener set later
        // reaches a row only when that row is bound again, for example after notifyDataSetChanged.
        if (mOnItemClickListener != null) {
            // Each bind installs a new anonymous listener, replacing the one from the previous
            // bind of this view.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // v is the item view the listener was set on, so its tag is the
                    // HuoDongImageListBean stored above, and the cast matches that type. position
                    // is the bind-time argument captured by the anonymous class.
                    mOnItemClickListener.onItemClick(holder.itemView, (HuoDongImageListBean) v.getTag(), position);
                }
            });
        }
    }

    /**
     * 设置Item监听器
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        // Keeps a single listener and replaces any earlier one. Passing null stops later binds
        // from attaching a click listener.
        this.mOnItemClickListener = listener;
    }

    /**
     * Item点击监听器
     */
    public interface OnRecyclerViewItemClickListener {
        /**
         * Receives the clicked item view, the bean read from its tag, and the position the row had
         * when it was bound.
         */
        void onItemClick(View view, HuoDongImageListBean data, int position);
    }

    /**
     * One row per bean, however many images that bean holds.
     */
    @Override
    public int getItemCount() {
        // Calls size() on mData, which is non-null after setData but not guarded in the
        // constructor.
        return mData.size();
    }

    /**
     * Holds the twelve slots of one row. onBindViewHolder decides which of them are shown for each
     * bean.
     */
    public class CategoryGoodsHolder extends RecyclerView.ViewHolder {

        /**
         * Slot k, from iv_image1 to iv_image12, receives entry k - 1 of the row's list.
         */
        ImageView  iv_image1;
        ImageView  iv_image2;
        ImageView  iv_image3;
        ImageView  iv_image4;
        ImageView  iv_image5;
        ImageView  iv_image6;
        ImageView  iv_image7;
        ImageView  iv_image8;
        ImageView  iv_image9;
        ImageView  iv_image10;
        ImageView  iv_image11;
        ImageView  iv_image12;

        public CategoryGoodsHolder(View itemView) {
            super(itemView);
            // Each lookup runs once per holder. findViewById returns null for an id that is
            // missing from item_goods_guqing, and binding would then throw on the first call to
            // that slot.
            iv_image1 = itemView.findViewById(R.id.iv_image1);
            iv_image2 = itemView.findViewById(R.id.iv_image2);
            iv_image3 = itemView.findViewById(R.id.iv_image3);
            iv_image4 = itemView.findViewById(R.id.iv_image4);
            iv_image5 = itemView.findViewById(R.id.iv_image5);
            iv_image6 = itemView.findViewById(R.id.iv_image6);
            iv_image7 = itemView.findViewById(R.id.iv_image7);
            iv_image8 = itemView.findViewById(R.id.iv_image8);
            iv_image9 = itemView.findViewById(R.id.iv_image9);
            iv_image10 = itemView.findViewById(R.id.iv_image10);
            iv_image11 = itemView.findViewById(R.id.iv_image11);
            iv_image12 = itemView.findViewById(R.id.iv_image12);
        }
    }
}
