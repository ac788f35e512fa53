/*
 * Home list footer that inflates its layout into itself and shows or hides an empty-state block on
 * request.
 */
package com.eltalin.easyinfo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.eltalin.easyinfo.R;

public class EasyInfoHomeFooterView extends FrameLayout {
    private LinearLayout easyinfoViewReviewfooterLayoutEmpty;

    public EasyInfoHomeFooterView(Context context) {
        // The shorter constructors chain to the three-argument one, so the layout is inflated and
        // the block looked up once whichever constructor runs.
        this(context,null);
    }

    public EasyInfoHomeFooterView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public EasyInfoHomeFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View.inflate(context, R.layout.easyinfo_view_homefooter, this);
        initView();
    }

    private void initView() {
        easyinfoViewReviewfooterLayoutEmpty = findViewById(R.id.easyinfo_view_homefooter_layout_empty);
    }


    /**
     * True shows the empty block; false uses GONE rather than INVISIBLE so the block takes no
     * space.
     */
    public void isEmpty(boolean empty){
        if (empty){
            easyinfoViewReviewfooterLayoutEmpty.setVisibility(VISIBLE);
        }else {
            easyinfoViewReviewfooterLayoutEmpty.setVisibility(GONE);
        }
    }
}
