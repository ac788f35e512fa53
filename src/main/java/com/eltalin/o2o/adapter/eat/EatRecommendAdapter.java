/*
 * Binds recommended recipes to cards showing title, difficulty, image, like count and a like icon;
 * taps on the like area are left to the host.
 */
package com.eltalin.o2o.adapter.eat;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.o2o.bean.EatRecommendBean;
import com.eltalin.soudian.R;

import java.util.List;

public class EatRecommendAdapter extends BaseQuickAdapter<EatRecommendBean.Data, BaseViewHolder> {

    public EatRecommendAdapter(List<EatRecommendBean.Data> data) {
        super(R.layout.item_eat_recommend, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EatRecommendBean.Data item) {
        helper.setText(R.id.tv_eat_recommend_title, item.getRecipeName());
        helper.setText(R.id.tv_eat_recommend_difficulty, item.getDifficulty());
        ImageView imageView = helper.getView(R.id.img_eat_recommend);
        Glide.with(mContext).load(item.getImageUrl()).error(R.mipmap.ic_launcher).into(imageView);
        // The count is turned into text so it is not taken as a string resource id.
        helper.setText(R.id.tv_eat_recommend_num, item.getLikeCount() + "");
        // Only isLike equal to 1 shows the filled icon; any other value shows the outline icon.
        helper.setImageResource(R.id.img_eat_start, item.getIsLike() == 1 ? R.drawable.ic_eat_collect_on : R
                .drawable.ic_eat_collect_off2);
        // Registers the like area for item-child-click, so the host handles like taps and rebinds
        // the item to update the icon and count.
        helper.addOnClickListener(R.id.view_eat_like);
    }
}
