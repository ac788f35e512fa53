/*
 * Binds a list of activity entries to rows that each show one, two or three images, choosing the
 * row's look from the entry's show type. Every row inflates one layout that holds all three image
 * groups. onBindViewHolder hides every group, reveals the one matching the show type, and loads
 * the first one to three image URLs of the entry's shop type list with Glide. Image taps go to the
 * listener stored by setOnItemClickListener, which receives the whole list, the row position and
 * the index of the tapped image.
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

import java.util.List;

public class ModActivityMultiAdapter extends RecyclerView.Adapter<ModActivityMultiAdapter.VH> {

    private Context context;
    private List<ActivityBean.DataBean> data;
    /**
     * Stored by setOnItemClickListener; the click handlers added in onBindViewHolder call it
     * whenever an image is tapped.
     */
    private OnActivityItemClickListener mOnItemClickListener = null;

    public ModActivityMultiAdapter(Context context, List<ActivityBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public void setOnItemClickListener(OnActivityItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // All rows share this layout whatever their show type, and viewType is ignored. The
        // variant is picked at bind time only by toggling visibility.
        View view = LayoutInflater.from(context).inflate(R.layout.item_multi_layout, parent, false);
        VH vh = new VH(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(final VH holder, final int position) {
        // All three groups are hidden first because holders are recycled: a holder last bound to a
        // three-image row would otherwise keep that group showing. A show type other than 1, 2 or
        // 3 leaves the row with no group visible.
        holder.ll_type_one.setVisibility(View.GONE);
        holder.ll_type_two.setVisibility(View.GONE);
        holder.ll_type_three.setVisibility(View.GONE);
        // Each branch reads as many shop type entries as it has images to fill, so show type 2
        // needs at least two entries and type 3 needs three. For example, type 2 loads entries 0
        // and 1 into iv_image_one and iv_image_two.
        if (1 == data.get(position).getShowType()) {
            holder.ll_type_one.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.iv_image);
        } else if (2 == data.get(position).getShowType()) {
            holder.ll_type_two.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.iv_image_one);
            Glide.with(context).load(data.get(position).getShopTypeList().get(1).getImageUrl()).into(holder.iv_image_two);
        } else if (3 == data.get(position).getShowType()) {
            holder.ll_type_three.setVisibility(View.VISIBLE);
            Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.image_one);
            Glide.with(context).load(data.get(position).getShopTypeList().get(1).getImageUrl()).into(holder.image_two);
            Glide.with(context).load(data.get(position).getShopTypeList().get(2).getImageUrl()).into(holder.image_three);
        }
        // Handlers go on all six images on every bind, including those in hidden groups. GONE
        // views get no touches, so only the visible group reacts. The last argument is the image's
        // shop type index: 0 for the single image, 0 and 1 for the pair, and 0, 1 and 2 for the
        // triple.
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position,0);
            }
        });
        holder.iv_image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position,0);
            }
        });
        holder.iv_image_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position,1);
            }
        });
        holder.image_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position,0);
            }
        });
        holder.image_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position,1);
            }
        });
        holder.image_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickListener.onItemClick(v, data, position,2);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * mType is the tapped image's index in the row's shop type list, so a handler can read
     * data.get(position).getShopTypeList().get(mType).
     */
    public interface OnActivityItemClickListener {
        void onItemClick(View view, List<ActivityBean.DataBean> data, int position, int mType);
    }

    /**
     * Holds the six image views and the three containers that group them, looked up once per
     * inflated row.
     */
    public class VH extends RecyclerView.ViewHolder {
        private ImageView iv_image,iv_image_one,iv_image_two,image_one,image_two,image_three;
        private LinearLayout ll_type_one,ll_type_two,ll_type_three;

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
        }
    }
}
