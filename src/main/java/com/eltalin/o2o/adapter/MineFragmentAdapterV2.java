/*
 * Binds each MineMenuBeanV2 into an item_mine_menu_v2 row by setting its menu name text and its
 * icon from the bean's drawable resource id, with no click handling or other state.
 */
package com.eltalin.o2o.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.o2o.bean.MineMenuBeanV2;
import com.eltalin.soudian.R;

import java.util.List;

public class MineFragmentAdapterV2 extends BaseQuickAdapter<MineMenuBeanV2, BaseViewHolder> {
    public MineFragmentAdapterV2(List<MineMenuBeanV2> data) {
        super(R.layout.item_mine_menu_v2, data);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, MineMenuBeanV2 item) {
        viewHolder.setText(R.id.mine_mune_type, item.getMenuName());
        viewHolder.setImageResource(R.id.mine_mune_icon, item.getImageResource());
    }

}
