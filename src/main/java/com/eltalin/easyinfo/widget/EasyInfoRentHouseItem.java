/*
 * A flow-layout item that shows one label inflated from easyinfo_item_renthous and keeps its
 * selected state in that TextView's selected flag, so any state-based styling on the label follows
 * the selection.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.common.widget.MoreChoiceFlowLayout;
import com.eltalin.easyinfo.R;

public class EasyInfoRentHouseItem extends FrameLayout implements MoreChoiceFlowLayout.ItemViewImpl {
    private TextView itemShophdTvName;

    public EasyInfoRentHouseItem(Context context) {
        this(context, null);
    }

    public EasyInfoRentHouseItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoRentHouseItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.easyinfo_item_renthous, this);
        itemShophdTvName = (TextView) findViewById(R.id.item_shophd_tv_name);
    }

    @Override
    public void setSelect(boolean isSelect) {
        itemShophdTvName.setSelected(isSelect);
    }

    @Override
    public boolean isSelect() {
        // The answer comes from the TextView's flag, not from a separate field.
        return itemShophdTvName.isSelected();
    }

    @Override
    public void setItemText(String title) {
        // Null or empty titles leave the current label text unchanged.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        itemShophdTvName.setText(title);
    }
}
