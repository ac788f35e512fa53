/*
 * Binds each recipe list entry to a card showing its image, name, difficulty and cooking time,
 * with no click handling set up here.
 */
package com.eltalin.o2o.adapter.eat;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.o2o.bean.EatMenuListBean;
import com.eltalin.soudian.R;

import java.util.List;

public class EatMenuListAdapter extends BaseQuickAdapter<EatMenuListBean.DataBean, BaseViewHolder> {

    public EatMenuListAdapter(List<EatMenuListBean.DataBean> data) {
        super(R.layout.item_activity_eat_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EatMenuListBean.DataBean item) {
        ImageView imageView = helper.getView(R.id.img_activity_eat_menu);
        // Loads the image with Glide, using the launcher icon when loading fails, and without a
        // disk-cache setting.
        Glide.with(mContext).load(item.getImageUrl()).error(R.mipmap.ic_launcher).into(imageView);
        helper.setText(R.id.tv_activity_eat_menu_name, item.getRecipeName());
        // Both this view and the next one show the difficulty value.
        helper.setText(R.id.tv_activity_eat_menu_list, item.getDifficulty());
        helper.setText(R.id.tv_activity_eat_menu_difficulty, item.getDifficulty());
        // Cooking time followed by the localized minutes suffix, e.g. 20 shows as 20 plus that
        // suffix.
        helper.setText(R.id.tv_activity_eat_menu_time, item.getCookingTime() + mContext.getResources().getString
                (com.eltalin.common.R.string.Minutes));
    }
}
