/*
 * Shows a list of activity rows in a RecyclerView. Each row holds five image layouts, and only the
 * one that matches the item's show type is made visible. onCreateViewHolder inflates a row, and VH
 * finds every container and image view once. onBindViewHolder then picks the container, loads
 * image URLs from the item's shop type list into its slots with Glide, and wires every image view
 * to the listener given to setOnItemClickListener. The listener receives the whole list, the row
 * position and the slot index, so the caller looks up the tapped entry itself.
 */
package com.eltalin.easyinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.eltalin.common.widget.RoundedImageView;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoActivityBean;

import java.util.List;

public class EasyInfoActivityMultiAdapter extends RecyclerView.Adapter<EasyInfoActivityMultiAdapter.VH> {

    /**
     * Used both to inflate rows and as the Glide request context for every image load.
     */
    private Context context;

    /**
     * Backing rows; getItemCount reads its size directly, so it has to be non-null whenever the
     * RecyclerView asks for a count.
     */
    private List<EasyInfoActivityBean.DataBean> data;

    /**
     * Stays null until setOnItemClickListener is called; the click handlers in onBindViewHolder
     * call it directly, so a listener has to be set before any image is tapped.
     */
    private OnActivityItemClickListener mOnItemClickListener = null;


    public EasyInfoActivityMultiAdapter(Context context, List<EasyInfoActivityBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public List<EasyInfoActivityBean.DataBean> getData() {
        return data;
    }

    /**
     * Swaps the list reference only; rows already on screen keep their old content until one of
     * RecyclerView.Adapter's notify methods is called.
     */
    public void setData(List<EasyInfoActivityBean.DataBean> data) {
        this.data = data;
    }


    /**
     * One listener instance serves every row and slot, and a later call replaces it.
     */
    public void setOnItemClickListener(OnActivityItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the row layout params from the
        // RecyclerView, while the RecyclerView adds the view itself.
        View view = LayoutInflater.from(this.context).inflate(R.layout.easyinfo_item_multi_layout, parent, false);
        return new VH(view);
    }

    /**
     * Rows whose item or shop type list is null show no container. Each show type needs a minimum
     * number of images: type 1 needs one, type 2 two, type 3 three, type 4 four and type 5 three.
     * Entries 0 to n-1 of getShopTypeList fill the slots in order.
     */
    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Hide every container first, because a recycled holder may still show the layout of the
        // row it held before; if no branch below matches, the row stays blank, e.g. show type 2
        // with a one-entry list.
        holder.ll_type_one.setVisibility(View.GONE);
        holder.ll_type_two.setVisibility(View.GONE);
        holder.ll_type_three.setVisibility(View.GONE);
        holder.llTypeFour.setVisibility(View.GONE);
        holder.llTypeFive.setVisibility(View.GONE);

        if (data.get(position) != null && data.get(position).getShopTypeList() != null) {

            // The else-if chain tests the show type together with the list size before any get
            // call, so get(0) to get(3) stay inside the list; a show type outside 1 to 5 matches
            // nothing and leaves all containers hidden.
            if (1 == data.get(position).getShowType() && data.get(position).getShopTypeList().size() > 0) {
                holder.ll_type_one.setVisibility(View.VISIBLE);
                holder.ll_type_two.setVisibility(View.GONE);
                holder.ll_type_three.setVisibility(View.GONE);
                holder.llTypeFive.setVisibility(View.GONE);
                holder.llTypeFour.setVisibility(View.GONE);
                Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.iv_image);

            } else if (2 == data.get(position).getShowType() && data.get(position).getShopTypeList().size() >= 2) {
                holder.ll_type_two.setVisibility(View.VISIBLE);
                holder.ll_type_one.setVisibility(View.GONE);
                holder.ll_type_three.setVisibility(View.GONE);
                holder.llTypeFive.setVisibility(View.GONE);
                holder.llTypeFour.setVisibility(View.GONE);
                Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.iv_image_one);
                Glide.with(context).load(data.get(position).getShopTypeList().get(1).getImageUrl()).into(holder.iv_image_two);

            } else if (3 == data.get(position).getShowType() && data.get(position).getShopTypeList().size() >= 3) {
                holder.ll_type_three.setVisibility(View.VISIBLE);
                holder.ll_type_one.setVisibility(View.GONE);
                holder.ll_type_two.setVisibility(View.GONE);
                holder.llTypeFive.setVisibility(View.GONE);
                holder.llTypeFour.setVisibility(View.GONE);
                Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.image_one);
                Glide.with(context).load(data.get(position).getShopTypeList().get(1).getImageUrl()).into(holder.image_two);
                Glide.with(context).load(data.get(position).getShopTypeList().get(2).getImageUrl()).into(holder.image_three);

            } else if (4 == data.get(position).getShowType() && data.get(position).getShopTypeList().size() >= 4) {
                holder.ll_type_three.setVisibility(View.GONE);
                holder.ll_type_one.setVisibility(View.GONE);
                holder.ll_type_two.setVisibility(View.GONE);
                holder.llTypeFive.setVisibility(View.GONE);
                holder.llTypeFour.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.typeFourImageOne);
                Glide.with(context).load(data.get(position).getShopTypeList().get(1).getImageUrl()).into(holder.typeFourImageTwo);
                Glide.with(context).load(data.get(position).getShopTypeList().get(2).getImageUrl()).into(holder.typeFourImageThree);
                Glide.with(context).load(data.get(position).getShopTypeList().get(3).getImageUrl()).into(holder.typeFourImageFour);
            } else if (5 == data.get(position).getShowType() && data.get(position).getShopTypeList().size() >= 3) {
                holder.ll_type_three.setVisibility(View.GONE);
                holder.ll_type_one.setVisibility(View.GONE);
                holder.ll_type_two.setVisibility(View.GONE);
                holder.llTypeFour.setVisibility(View.GONE);
                holder.llTypeFive.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.get(position).getShopTypeList().get(0).getImageUrl()).into(holder.typeFiveImageOne);
                Glide.with(context).load(data.get(position).getShopTypeList().get(1).getImageUrl()).into(holder.typeFiveImageTwo);
                Glide.with(context).load(data.get(position).getShopTypeList().get(2).getImageUrl()).into(holder.typeFiveImageThree);
            }

            // Listeners go on every slot of all five layouts on each bind, visible or not, so each
            // handler is replaced by one that carries this row's position.
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last argument is the slot index, equal to the getShopTypeList index that
                    // slot was loaded from; data is read from the field at click time, so a list
                    // set later by setData is what the listener receives, with the position this
                    // row was bound with.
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

            // Type 3 slots report 0, 1 and 2, matching the three entries loaded into image_one to
            // image_three.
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


            // Type 4 slots report 0 to 3 in the same order as the four loads above.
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

            // Type 5 slots report 0 to 2, matching its three loaded entries.
            holder.typeFiveImageOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, data, position, 0);
                }
            });

            holder.typeFiveImageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, data, position, 1);
                }
            });


            holder.typeFiveImageThree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, data, position, 2);
                }
            });

        }

    }


    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the views of all five layouts for one row, found once at creation, so binding only
     * toggles visibility, loads images and sets listeners.
     */
    public class VH extends RecyclerView.ViewHolder {
        private ImageView iv_image, iv_image_two, iv_image_one, image_one, image_two, image_three;
        private LinearLayout ll_type_three, ll_type_two, ll_type_one, llTypeFour, llTypeFive;
        /**
         * Layouts four and five use RoundedImageView from the common widget package; the first
         * three use plain ImageView.
         */
        private RoundedImageView typeFourImageOne, typeFourImageTwo, typeFourImageThree, typeFourImageFour;
        private RoundedImageView typeFiveImageOne, typeFiveImageTwo, typeFiveImageThree;

        public VH(View view) {
            super(view);
            iv_image = view.findViewById(R.id.iv_image);
            iv_image_one = view.findViewById(R.id.iv_image_one);
            iv_image_two = view.findViewById(R.id.iv_image_two);
            image_one = view.findViewById(R.id.image_one);
            image_two = view.findViewById(R.id.image_two);
            image_three = view.findViewById(R.id.image_three);
            ll_type_one = view.findViewById(R.id.ll_type_one);
            ll_type_two = view.findViewById(R.id.ll_type_two);
            ll_type_three = view.findViewById(R.id.ll_type_three);
            llTypeFour = view.findViewById(R.id.ll_type_four);
            typeFourImageOne = view.findViewById(R.id.type_four_image_one);
            typeFourImageTwo = view.findViewById(R.id.type_four_image_two);
            typeFourImageThree = view.findViewById(R.id.type_four_image_three);
            typeFourImageFour = view.findViewById(R.id.type_four_image_four);
            llTypeFive = view.findViewById(R.id.ll_type_five);
            typeFiveImageOne = view.findViewById(R.id.type_five_image_one);
            typeFiveImageTwo = view.findViewById(R.id.type_five_image_two);
            typeFiveImageThree = view.findViewById(R.id.type_five_image_three);
        }
    }

    /**
     * subposition is 0 to 3, depending on which slot was tapped, and indexes the tapped row's shop
     * type list.
     */
    public interface OnActivityItemClickListener {
        public void onItemClick(View view, List<EasyInfoActivityBean.DataBean> activityBeanList, int position, int subposition);
    }


}
