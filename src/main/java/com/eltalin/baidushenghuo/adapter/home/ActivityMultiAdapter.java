/*
 * Shows promotion rows, each using one of four image layouts chosen by the item's show type (1 to
 * 4), with images loaded by Glide from the item's shop-type list. Binding a row shows the matching
 * container and hides the other three. Click handlers go on every image, and each reports the row
 * and the image's index to OnActivityItemClickListener. Replacing the data does not refresh the
 * list by itself.
 */
package com.eltalin.baidushenghuo.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.bean.home.ActivityBean;
import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.baidushenghuo.views.RoundedImageView;

import java.util.List;

public class ActivityMultiAdapter extends RecyclerView.Adapter<ActivityMultiAdapter.VH> {
    private Context context;
    private List<ActivityBean.DataBean> data;
    /**
     * Null until setOnItemClickListener is called. Every image click calls it without a check, so
     * it must be set before the user can tap.
     */
    private OnActivityItemClickListener mOnItemClickListener = null;
    public ActivityMultiAdapter(Context context, List<ActivityBean.DataBean> data){
        this.context = context;
        this.data = data;

    }

    public List<ActivityBean.DataBean> getData() {
        return data;
    }

    /**
     * Only swaps the list; the caller must call a notify method for the rows to change.
     */
    public void setData(List<ActivityBean.DataBean> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnActivityItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_multi_layout, parent, false);
        VH holder = new VH(view);
        return holder;
    }


    @Override
    public void onBindViewHolder(VH holder, int position) {
        // A null item or a null image list leaves the recycled holder exactly as it was last
        // bound, with no visibility changes and no new click handlers.
        if(data.get(position)==null||data.get(position).getShopTypeList()==null){
            return;
        }
        // A layout is chosen only when the list has at least as many images as the show type. For
        // example, show type 2 with one image matches no branch, so the container visibility stays
        // as it was on the recycled holder.
        if(1 == data.get(position).getShowType()&&data.get(position).getShopTypeList().size() > 0){
            holder.ll_type_one.setVisibility(View.VISIBLE);
            holder.ll_type_two.setVisibility(View.GONE);
            holder.ll_type_three.setVisibility(View.GONE);
            holder.llTypeFour.setVisibility(View.GONE);
            // Layout 1 shows only the first image, even if the list holds more.
            Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.iv_image);
        }
        else if(2 == data.get(position).getShowType()&&data.get(position).getShopTypeList().size() >= 2){
            holder.ll_type_two.setVisibility(View.VISIBLE);
            holder.ll_type_one.setVisibility(View.GONE);
            holder.ll_type_three.setVisibility(View.GONE);
            holder.llTypeFour.setVisibility(View.GONE);
            Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.iv_image_one);
            Glide.with(context).load(data.get(position).getShopTypeList().get(1).getImageUrl()).into(holder.iv_image_two);
            // When the stored style preference is "1", layout 2 gets 2 pixels of top and bottom
            // padding. Nothing here resets that padding for later binds.
            if("1".equals(SharePreferenceMethodUtils.getIsUseHanmeiStyle())){
                holder.ll_type_two.setPadding(0,2,0,2);
            }

        }
        else if(3 == data.get(position).getShowType()&&data.get(position).getShopTypeList().size() >= 3){
            holder.ll_type_three.setVisibility(View.VISIBLE);
            holder.ll_type_one.setVisibility(View.GONE);
            holder.ll_type_two.setVisibility(View.GONE);
            holder.llTypeFour.setVisibility(View.GONE);
            Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.image_one);
            Glide.with(context).load(data.get(position).getShopTypeList().get(1).getImageUrl()).into(holder.image_two);
            Glide.with(context).load(data.get(position).getShopTypeList().get(2).getImageUrl()).into(holder.image_three);

        } else if(4 == data.get(position).getShowType()&&data.get(position).getShopTypeList().size() >= 4){
            holder.ll_type_three.setVisibility(View.GONE);
            holder.ll_type_one.setVisibility(View.GONE);
            holder.ll_type_two.setVisibility(View.GONE);
            holder.llTypeFour.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.typeFourImageOne);
            Glide.with(context).load(data.get(position).getShopTypeList().get(1).getImageUrl()).into(holder.typeFourImageTwo);
            Glide.with(context).load(data.get(position).getShopTypeList().get(2).getImageUrl()).into(holder.typeFourImageThree);
            Glide.with(context).load(data.get(position).getShopTypeList().get(3).getImageUrl()).into(holder.typeFourImageFour);

        }

        // Handlers are set on all images whether or not their container is visible. The last
        // argument is the tapped image's index in getShopTypeList, so image_three reports 2 and
        // typeFourImageFour reports 3.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole list is passed along with the row position, so the receiver looks up
                // the item itself.
                mOnItemClickListener.onItemClick(v, data, position, 0);
            }
        });

        holder.iv_image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position, 0);
            }
        });

        holder.iv_image_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position, 1);
            }
        });


        holder.image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position, 0);
            }
        });

        holder.image_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position, 1);
            }
        });

        holder.image_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position, 2);
            }
        });

        holder.typeFourImageOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position, 0);
            }
        });

        holder.typeFourImageTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position, 1);
            }
        });

        holder.typeFourImageThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position, 2);
            }
        });

        holder.typeFourImageFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position, 3);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry, including entries skipped by the null guard in onBindViewHolder.
        return data.size();
    }

    /**
     * Holds the four layout containers and the image slots inside them. iv_image is in layout 1,
     * iv_image_one and iv_image_two in layout 2, image_one to image_three in layout 3, and the
     * four RoundedImageViews in layout 4.
     */
    public class VH extends RecyclerView.ViewHolder {
        private ImageView iv_image;
        private ImageView iv_image_one;
        private ImageView iv_image_two;
        private ImageView image_one;
        private ImageView image_two;
        private ImageView image_three;
        private LinearLayout ll_type_one;
        private LinearLayout ll_type_two;
        private LinearLayout ll_type_three;
        private LinearLayout llTypeFour;
        private RoundedImageView typeFourImageOne;
        private RoundedImageView typeFourImageTwo;
        private RoundedImageView typeFourImageThree;
        private RoundedImageView typeFourImageFour;
        public VH(View itemView) {
            super(itemView);
            iv_image = (ImageView) itemView.findViewById(R.id.iv_image);
            iv_image_one = (ImageView) itemView.findViewById(R.id.iv_image_one);
            iv_image_two = (ImageView) itemView.findViewById(R.id.iv_image_two);
            image_one = (ImageView) itemView.findViewById(R.id.image_one);
            image_two = (ImageView) itemView.findViewById(R.id.image_two);
            image_three = (ImageView) itemView.findViewById(R.id.image_three);
            ll_type_one = (LinearLayout) itemView.findViewById(R.id.ll_type_one);
            ll_type_two = (LinearLayout) itemView.findViewById(R.id.ll_type_two);
            ll_type_three = (LinearLayout) itemView.findViewById(R.id.ll_type_three);
            llTypeFour = itemView.findViewById(R.id.ll_type_four);
            typeFourImageOne = itemView.findViewById(R.id.type_four_image_one);
            typeFourImageTwo = itemView.findViewById(R.id.type_four_image_two);
            typeFourImageThree = itemView.findViewById(R.id.type_four_image_three);
            typeFourImageFour = itemView.findViewById(R.id.type_four_image_four);
        }
    }


    /**
     * itemPosition is the tapped image's index within the row's shop-type list, from 0 to 3.
     */
    public interface OnActivityItemClickListener {
        void onItemClick(View view, List<ActivityBean.DataBean> data, int position, int itemPosition);
    }
}
