/*
 * Binds each recipe ingredient's name and amount to a row, and shows one of two spacer views
 * depending on whether the row's position is even or odd.
 */
package com.eltalin.o2o.adapter.eat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.o2o.bean.EatMenuDetailBean;
import com.eltalin.soudian.R;

import java.util.List;

public class EatMenuFoodAdapter extends BaseQuickAdapter<EatMenuDetailBean.InfoBean.RecipeIngredientsVOListBean,
        BaseViewHolder> {

    public EatMenuFoodAdapter(List<EatMenuDetailBean.InfoBean.RecipeIngredientsVOListBean> data) {
        super(R.layout.item_eat_menu_food, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EatMenuDetailBean.InfoBean.RecipeIngredientsVOListBean item) {
        helper.setText(R.id.tv_eat_menu_food_name, item.getIngredientName());
        helper.setText(R.id.tv_eat_menu_food_number, item.getIngredientNumer());
        // Position 0 hides the start spacer and shows the end one; position 1 does the reverse,
        // and the pattern alternates from there.
        helper.setGone(R.id.view_empty_start, helper.getAdapterPosition() % 2 != 0);
        helper.setGone(R.id.view_empty_end, helper.getAdapterPosition() % 2 == 0);
    }
}
