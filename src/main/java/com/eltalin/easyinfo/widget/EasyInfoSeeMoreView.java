/*
 * Shows a text collapsed to two lines, with a toggle that expands it to at most twenty lines and
 * back. A second TextView receives the same string, and its line count decides whether the toggle
 * shows: visible above two lines, gone otherwise. mIsShowAll tracks the expanded state; setText
 * resets it to collapsed, and the click handler flips it after it swaps the line limit and the
 * label.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.easyinfo.R;

/**
 * 显示查看更多view
 */
public class EasyInfoSeeMoreView extends FrameLayout {

    private TextView viewSeemoreTvcontent;
    private TextView viewSeemoreTvlinecount;
    private TextView viewSeemoreTvSeemore;
    /**
     * True while the content is expanded to 20 lines.
     */
    private boolean mIsShowAll = false;
    public EasyInfoSeeMoreView(Context context) {
        this(context, null);
    }

    public EasyInfoSeeMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyInfoSeeMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.easyinfo_view_seemore, this);
        initView();
        initListener();
    }

    private void initView() {
        viewSeemoreTvcontent = (TextView) findViewById(R.id.view_seemore_tvcontent);
        viewSeemoreTvlinecount = (TextView) findViewById(R.id.view_seemore_tvlinecount);
        viewSeemoreTvSeemore = (TextView) findViewById(R.id.view_seemore_tv_seemore);
    }

    private void initListener() {
        viewSeemoreTvSeemore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Branches on the state before the click and then inverts it below, so the taps
                // alternate between collapsed and expanded.
                if (mIsShowAll){
                    viewSeemoreTvcontent.setMaxLines(2);
                    viewSeemoreTvSeemore.setText(R.string.easyinfo_main_home_item_seemore);
                }else {
                    viewSeemoreTvcontent.setMaxLines(20);
                    viewSeemoreTvSeemore.setText(R.string.easyinfo_main_home_item_seemin);
                }
                mIsShowAll = !mIsShowAll;
            }
        });

        // Posted so the line count is read after layout, because TextView.getLineCount returns 0
        // while the TextView has no layout yet.
        post(new Runnable() {
            @Override
            public void run() {
                if (viewSeemoreTvlinecount.getLineCount() > 2) {
                    viewSeemoreTvSeemore.setVisibility(View.VISIBLE);
                } else {
                    viewSeemoreTvSeemore.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Each call collapses the view and restores the "see more" label, whatever state the previous
     * text was in.
     */
    public void setText(String str){
        viewSeemoreTvcontent.setText(str);
        viewSeemoreTvlinecount.setText(str);
        viewSeemoreTvSeemore.setText(R.string.easyinfo_main_home_item_seemore);
        viewSeemoreTvcontent.setMaxLines(2);
        mIsShowAll = false;
        if (viewSeemoreTvlinecount.getLineCount() > 2) {
            viewSeemoreTvSeemore.setVisibility(View.VISIBLE);
        }else {
            viewSeemoreTvSeemore.setVisibility(View.GONE);
        }
    }
}
