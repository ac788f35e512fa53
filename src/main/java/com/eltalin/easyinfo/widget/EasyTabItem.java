/*
 * A single tab cell with a label and an icon that swaps between a default and a selected drawable
 * resource. It gives itself weight-1 LinearLayout params, so sibling tabs in a LinearLayout share
 * the free space equally. setImgIcon should run before setSelect, because setSelect uses the
 * stored resource IDs.
 */
package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.easyinfo.R;

public class EasyTabItem extends FrameLayout {
    private TextView mTvTabText;
    private ImageView mImgIcon;

    public EasyTabItem(Context context) {
        this(context, null);
    }

    public EasyTabItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EasyTabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Weight 1 on every tab splits the parent's leftover space evenly among them.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.weight = 1;
        setLayoutParams(layoutParams);
        inflate(context, R.layout.easyinfo_view_easytabitem, this);
        initView();
    }

    private void initView() {
        mTvTabText = (TextView) findViewById(R.id.view_easytabitem_tv_tabtext);
        mImgIcon = (ImageView) findViewById(R.id.view_easytabitem_img_icon);
    }

    public void setTabText(String tabText) {
        mTvTabText.setText(tabText);
    }

    /**
     * Resource IDs stored for setSelect; both stay 0 until setImgIcon runs.
     */
    private int mDefaultIcon;
    private int mSelectIcon;

    public void setImgIcon(int defaultIcon, int selectIcon) {
        mDefaultIcon = defaultIcon;
        mSelectIcon = selectIcon;
        mImgIcon.setImageResource(mDefaultIcon);
    }

    /**
     * The selected state goes both to the label's selected flag and to the icon resource.
     */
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
