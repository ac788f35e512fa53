/*
 * Renders one tab of the horizontal category strip: a title, a secondary title and a background
 * image, with selection styling applied by setStatusSelect. How a selected tab looks depends on
 * the stored home-class style flag. An unselected tab always hides the image, uses the
 * eggla_selector_homeclass colour on both texts and clears the secondary title's background.
 */
package com.eltalin.o2o.widget.eggla.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.utils.SharePreferenceMethodUtils;
import com.eltalin.soudian.R;

public class EgglaHomeClassItemView extends FrameLayout {
    private TextView viewFitnesstabitemTvFTitle, viewFitnesstabitemTvTitle;
    private ImageView imageView;

    public EgglaHomeClassItemView(Context context) {
        this(context, null);
    }

    public EgglaHomeClassItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EgglaHomeClassItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.eggla_item_homeclassview, this);
        viewFitnesstabitemTvFTitle = findViewById(R.id.view_fitnesstabitem_tv_ftitle);
        // This id is taken from com.eltalin.signin.R, so it must name the view inside
        // eggla_item_homeclassview.
        viewFitnesstabitemTvTitle = findViewById(com.eltalin.signin.R.id.view_fitnesstabitem_tv_title);
        imageView = findViewById(R.id.view_fitnesstabitem_img_bg);
        // Each tab sizes itself to its content in both directions.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setStatusSelect(boolean isSelect) {
        // The selected state is set only on the secondary title. So selectors keyed on
        // state_selected react there, and not on the title or the image.
        viewFitnesstabitemTvFTitle.setSelected(isSelect);
        if (isSelect) {
            // Style "1" marks selection with a filled shape behind a white secondary title and
            // hides the image. Any other value, including null, marks selection by showing the
            // image.
            if ("1".equals(SharePreferenceMethodUtils.getHomeclassStyle())) {
                imageView.setVisibility(GONE);
                viewFitnesstabitemTvTitle.setTextColor(getResources().getColor(com.mobile.auth.R.color.colorPrimary));
                viewFitnesstabitemTvFTitle.setTextColor(getResources().getColor(R.color.white));

                viewFitnesstabitemTvFTitle.setBackgroundResource(R.drawable.shape_bg_home_class_item);
            } else {
                imageView.setVisibility(VISIBLE);
                viewFitnesstabitemTvTitle.setTextColor(getResources().getColor(R.color.eggla_selector_homeclass));
                viewFitnesstabitemTvFTitle.setTextColor(getResources().getColor(R.color.eggla_selector_homeclass));
                viewFitnesstabitemTvFTitle.setBackground(null);
            }
        } else {
            imageView.setVisibility(GONE);
            viewFitnesstabitemTvTitle.setTextColor(getResources().getColor(R.color.eggla_selector_homeclass));
            viewFitnesstabitemTvFTitle.setTextColor(getResources().getColor(R.color.eggla_selector_homeclass));
            viewFitnesstabitemTvFTitle.setBackground(null);

        }
    }

    public void setTabText(String text) {
        viewFitnesstabitemTvTitle.setText(text);
    }

    public void setFTitleText(String text) {
        viewFitnesstabitemTvFTitle.setText(text);
    }
}
