/*
 * Inflates a cell with a top image, a bottom caption and a count badge, which EgglaMineAverageView
 * fills from a bean. The image comes either from a resource id loaded through Glide or from a
 * Drawable set directly. setNum decides whether the badge is shown.
 */
package com.eltalin.o2o.widget.eggla.mine.average;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.utils.ValidateUtil;
import com.eltalin.soudian.R;

public class EgglaMineAverageImageItem extends FrameLayout {
    private ImageView imgTop;
    private TextView tvBottom;
    private TextView tvShopcarNum;

    public EgglaMineAverageImageItem(Context context) {
        this(context, null);
    }

    public EgglaMineAverageImageItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaMineAverageImageItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.eggla_item_average_image, this);
        initView();
    }

    private void initView() {
        imgTop = findViewById(R.id.eggla_item_average_image_img_top);
        tvBottom = findViewById(R.id.eggla_item_average_image_tv_bottom);
        tvShopcarNum = findViewById(R.id.tv_shopcar_num);
    }

    public void setTextAndImg(int imgTop, String tvBottom) {
        // Glide loads the resource id into imgTop asynchronously. If the load fails, the common
        // ease_default_image drawable is shown in its place.
        Glide.with(getContext()).load(imgTop).error(com.eltalin.common.R.drawable.ease_default_image).into(this.imgTop);
        this.tvBottom.setText(tvBottom);
    }

    public void setTextAndImg(Drawable imgTop, String tvBottom) {
        this.imgTop.setImageDrawable(imgTop);
        this.tvBottom.setText(tvBottom);
    }


    public void setNum(String orderNum) {
        // The badge shows only for a value that ValidateUtil.isNotNull accepts and that is not
        // exactly "0". So "3" shows 3 and "0" hides the badge. This is a string compare, so "00"
        // still shows.
        if (ValidateUtil.isNotNull(orderNum) && !orderNum.equals("0")) {
            tvShopcarNum.setText(orderNum);
            tvShopcarNum.setVisibility(VISIBLE);
        } else {
            tvShopcarNum.setVisibility(GONE);
        }

    }
}
