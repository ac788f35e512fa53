/*
 * Binds ShopCategoryBean items to item_shopcategoryh rows through BaseQuickAdapter, showing each
 * category name and showing its line only for items whose isSelect() is true.
 */
package com.eltalin.o2o.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eltalin.o2o.bean.ShopCategoryBean;
import com.eltalin.soudian.R;

import java.util.List;

public class ShopCategoryHListAdapter  extends BaseQuickAdapter<ShopCategoryBean,BaseViewHolder> {

    private Integer isWork = 1;

    public ShopCategoryHListAdapter(List<ShopCategoryBean> data, int work) {
        super(R.layout.item_shopcategoryh, data);
        isWork = work;
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCategoryBean item) {
        TextView textView=helper.getView(R.id.tv_name);
        View v_line =helper.getView(R.id.v_line);
        textView.setText(item.getName());
        // INVISIBLE rather than GONE keeps the line's space, so selecting an item does not change
        // its size.
        v_line.setVisibility(item.isSelect()?View.VISIBLE:View.INVISIBLE);
    }
}
