/*
 * Binds each recommended recipe row: title, difficulty, an image that falls back to the launcher
 * icon, and like count.
 */
package com.eltalin.o2o.adapter.eat;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.o2o.bean.EatRecommendBean;
import com.eltalin.soudian.R;

import java.util.List;

public class EatLikeAdapter extends BaseQuickAdapter<EatRecommendBean.Data, BaseViewHolder> {
    public EatLikeAdapter(List<EatRecommendBean.Data> data) {
        super(R.layout.item_eat_recommend, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, EatRecommendBean.Data item) {
          helper.setText(R.id.tv_eat_recommend_title,item.getRecipeName());
          helper.setText(R.id.tv_eat_recommend_difficulty, item.getDifficulty());
          ImageView imageView = helper.getView(R.id.img_eat_recommend);
          Glide.with(mContext).load(item.getImageUrl()).error(R.mipmap.ic_launcher).into(imageView);
          // The count is turned into a String so it shows as text; for example, 5 becomes "5".
          helper.setText(R.id.tv_eat_recommend_num,""+item.getLikeCount());
        // Every row gets the "on" collect icon, whatever the item holds.
        helper.setImageResource(R.id.img_eat_start, R.drawable.ic_eat_collect_on);
        // Registers the like area as a child click view, so its taps go to the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.view_eat_like);
    }
}
