/*
 * Renders one activity tag inside a FlowLayout, taking its text and, for ShopDetailsHD data, its
 * styling. The constructor inflates the item layout and caches its views. setItemData then either
 * shows the plain label or swaps it for a new-user row built from the award value.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.utils.GetTextUtil;
import com.common.utils.ValidateUtil;
import com.eltalin.common.widget.FlowLayout;
import com.eltalin.o2o.bean.ShopDetailsHD;
import com.eltalin.soudian.R;

public class ShopHdItem extends FrameLayout implements FlowLayout.ItemViewImpl {
    private TextView itemShophdTvName;
    private LinearLayout llNewuser;
    private TextView itemShophdTvNewuserleft;
    private TextView itemShophdTvNewuserright;

    public ShopHdItem(Context context) {
        this(context, null);
    }

    public ShopHdItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopHdItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.item_shophd, this);
        itemShophdTvName = findViewById(R.id.item_shophd_tv_name);
        llNewuser = findViewById(R.id.ll_newuser);
        itemShophdTvNewuserleft = findViewById(R.id.item_shophd_tv_newuserleft);
        itemShophdTvNewuserright = findViewById(R.id.item_shophd_tv_newuserright);
    }

    @Override
    public void setSelect(boolean isSelect) {
    }


    @Override
    public void setItemData(FlowLayout.ModuleImpl data) {
        if (data == null) return;
        if (ValidateUtil.isNotNull(data.getItemText())) {
            // Every occurrence of the Satisfy string resource's text is removed, and the rest is
            // trimmed. For example, text made of "A", that resource text and then " B" shows as "A
            // B".
            String showStr = data.getItemText().replace(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Satisfy), "");
            itemShophdTvName.setText(showStr.trim());
        }
        if (data instanceof ShopDetailsHD) {
            ShopDetailsHD hdModel = ((ShopDetailsHD) data);
            // The background and text color are set only when present, so a reused item keeps its
            // earlier style for null values.
            if (hdModel.getBgStyle() != null) {
                itemShophdTvName.setBackgroundResource(hdModel.getBgStyle());
            }
            if (hdModel.getTextColor() != null) {
                itemShophdTvName.setTextColor(hdModel.getTextColor());
            }
            // The new-user row replaces the label only when the flag is set and an award exists.
            // Its right text is the Less string followed by the award, and the name view is hidden
            // so only one of the two shows. Data that is not ShopDetailsHD leaves both
            // visibilities as they were.
            if (hdModel.getNewUser() && ValidateUtil.isNotNull(hdModel.getAward())) {
                llNewuser.setVisibility(VISIBLE);
                itemShophdTvNewuserright.setText(GetTextUtil.getResText(getContext(), com.eltalin.common.R.string.Less) + hdModel.getAward());
                itemShophdTvName.setVisibility(GONE);
            } else {
                llNewuser.setVisibility(GONE);
                itemShophdTvName.setVisibility(VISIBLE);
            }
        }
    }
}
