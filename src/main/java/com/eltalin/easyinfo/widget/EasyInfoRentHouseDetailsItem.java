/*
 * A flow-layout item that shows one label inflated from easyinfo_item_rentdetailshous and keeps
 * its selected state in that TextView's own selected flag, so any state-based styling on the label
 * follows the selection.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.common.widget.MoreChoiceFlowLayout;
import com.eltalin.easyinfo.R;

public class EasyInfoRentHouseDetailsItem extends FrameLayout implements MoreChoiceFlowLayout.ItemViewImpl {
    private TextView itemShophdTvName;

    public EasyInfoRentHouseDetailsItem(Context context) {
        this(context, null);
    }

    public EasyInfoRentHouseDetailsItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoRentHouseDetailsItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.easyinfo_item_rentdetailshous, this);
        itemShophdTvName = (TextView) findViewById(R.id.item_shophd_tv_name);
    }

    @Override
    public void setSelect(boolean isSelect) {
        itemShophdTvName.setSelected(isSelect);
    }

    @Override
    public boolean isSelect() {
        // Reads the TextView's flag back, so a selection set directly on the TextView is reported
        // too.
        return itemShophdTvName.isSelected();
    }

    @Override
    public void setItemText(String title) {
        // Null or empty titles are ignored, and the label keeps the text it already shows.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        itemShophdTvName.setText(title);
    }
}
