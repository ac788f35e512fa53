/*
 * A footer for the review list with two independent blocks: an empty-state block and a disclaimer
 * block. The disclaimer block shows a bracketed title, a note and an image loaded with Glide.
 * Callers toggle the empty state with isEmpty and fill or hide the disclaimer with setMZData, and
 * neither call touches the other block.
 */
package com.eltalin.easyinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.bean.EasyInfoMZBean;

public class EasyInfoReviewFooterView extends FrameLayout {
    private LinearLayout easyinfoViewReviewfooterLayoutEmpty;
    private TextView easyinfoViewReviewfooterTvMianzeTitle;
    private TextView easyinfoViewReviewfooterTvMianzeContent;
    private ImageView easyinfoViewReviewfooterImgMianze;
    private FrameLayout easyinfoViewReviewfooterLayoutMianze;


    public EasyInfoReviewFooterView(Context context) {
        this(context, null);
    }

    public EasyInfoReviewFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoReviewFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated before initView, because the lookups below only find children
        // that already exist.
        View.inflate(context, R.layout.easyinfo_view_reviewfooter, this);
        initView();
    }


    /**
     * Binds the children that isEmpty and setMZData write to, so those methods need the
     * constructor to have finished.
     */
    private void initView() {
        easyinfoViewReviewfooterLayoutEmpty = (LinearLayout) findViewById(R.id.easyinfo_view_reviewfooter_layout_empty);
        easyinfoViewReviewfooterTvMianzeTitle = (TextView) findViewById(R.id.easyinfo_view_reviewfooter_tv_mianze_title);
        easyinfoViewReviewfooterTvMianzeContent = (TextView) findViewById(R.id.easyinfo_view_reviewfooter_tv_mianze_content);
        easyinfoViewReviewfooterImgMianze = (ImageView) findViewById(R.id.easyinfo_view_reviewfooter_img_mianze);
        easyinfoViewReviewfooterLayoutMianze = (FrameLayout) findViewById(R.id.easyinfo_view_reviewfooter_layout_mianze);
    }

    /**
     * 设置当前是否为空
     */
    public void isEmpty(boolean b) {
        // True shows the empty-state block. False sets it to GONE, so it takes no space in the
        // footer.
        if (b) {
            easyinfoViewReviewfooterLayoutEmpty.setVisibility(VISIBLE);
        } else {
            easyinfoViewReviewfooterLayoutEmpty.setVisibility(GONE);
        }
    }

    public void setMZData(EasyInfoMZBean.DataBean data) {
        // A null argument hides the whole disclaimer block. Each non-null call refills all three
        // parts, so a reused footer shows the latest data.
        if (data != null) {
            // The name is wrapped in full-width brackets, so "X" is shown as "【X】".
            easyinfoViewReviewfooterTvMianzeTitle.setText("【" + data.getName() + "】");
            easyinfoViewReviewfooterTvMianzeContent.setText(data.getNote());
            // If the placeholder image fails to load, Glide shows the easyinfo_icon_photo drawable
            // instead.
            Glide.with(getContext()).load(data.getPlaceholder()).error(R.drawable.easyinfo_icon_photo).into(easyinfoViewReviewfooterImgMianze);
            easyinfoViewReviewfooterLayoutMianze.setVisibility(VISIBLE);
        } else {
            easyinfoViewReviewfooterLayoutMianze.setVisibility(GONE);
        }
    }
}
