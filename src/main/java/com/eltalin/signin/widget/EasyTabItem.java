/*
 * A single tab cell that shows a text label and an icon, and switches between a default and a
 * selected icon while toggling the label's selected state. setImgIcon stores both icon ids and
 * shows the default one. setSelect reads those stored ids, so the icons must be set before any
 * selection change.
 */
package com.eltalin.signin.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.signin.R;

public class EasyTabItem extends FrameLayout {

    private ImageView mImgIcon;
    private TextView mTvTabText;

    /**
     * These drawable resource ids are kept so setSelect can switch icons without the caller
     * passing them again. Both stay 0 until setImgIcon runs.
     */
    private int mDefaultIcon;
    private int mSelectIcon;

    public EasyTabItem(Context context) {
        this(context, null);
    }

    public EasyTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With weight 1 and WRAP_CONTENT, each tab shares a LinearLayout parent's free space
        // equally with its siblings.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        setLayoutParams(params);
        View.inflate(context, R.layout.signin_view_easytabitem, this);
        initView();
    }

    private void initView() {
        mTvTabText = (TextView) findViewById(R.id.view_easytabitem_tv_tabtext);
        mImgIcon = (ImageView) findViewById(R.id.view_easytabitem_img_icon);
    }

    public void setTabText(String text) {
        mTvTabText.setText(text);
    }

    public void setImgIcon(int defaultIcon, int selectIcon) {
        this.mDefaultIcon = defaultIcon;
        this.mSelectIcon = selectIcon;
        mImgIcon.setImageResource(defaultIcon);
    }

    public void setSelect(boolean isSelect) {
        if (isSelect) {
            mTvTabText.setSelected(true);
            mImgIcon.setImageResource(mSelectIcon);
        } else {
            mTvTabText.setSelected(false);
            mImgIcon.setImageResource(mDefaultIcon);
        }
    }


}
