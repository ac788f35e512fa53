/*
 * Binds each cooking step to a row with its "step/total" label and description, and shows the step
 * image only when the step has a URL.
 */
package com.eltalin.o2o.adapter.eat;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.o2o.bean.EatMenuDetailBean;
import com.eltalin.soudian.R;

import java.util.List;

public class EatMenuStepsAdapter extends BaseQuickAdapter<EatMenuDetailBean.InfoBean.RecipeStepsVOListBean,
        BaseViewHolder> {

    public EatMenuStepsAdapter(List<EatMenuDetailBean.InfoBean.RecipeStepsVOListBean> data) {
        super(R.layout.item_eat_menu_cook_step, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EatMenuDetailBean.InfoBean.RecipeStepsVOListBean item) {
        // Total is the current list size, so step 2 of 5 shows "2/5"; the step number comes from
        // the item, not from its position.
        helper.setText(R.id.tv_eat_menu_food_cook_step, item.getStepNumber() + "/" + getData().size());
        helper.setText(R.id.tv_eat_menu_food_cook_step_msg, item.getStepDescription());
        ImageView imageView = helper.getView(R.id.img_eat_menu_food_cook_bg);
        // Empty or null URLs hide the image; the else branch restores visibility because rows are
        // recycled.
        if (TextUtils.isEmpty(item.getImageUrl())) {
            imageView.setVisibility(View.GONE);
        }else {
            imageView.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(item.getImageUrl()).error(R.mipmap.ic_launcher).into(imageView);
        }
    }
}
