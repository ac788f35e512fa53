/*
 * A FrameLayout that inflates a single hot-search item layout into itself and exposes that
 * layout's TextView through getters and setters for its selected state and its text.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;

/**
 * Description: 新的搜索页面，热搜
 */
public class NewSearchHdItem extends FrameLayout {
    private TextView mTv_Item;

    public NewSearchHdItem(Context context) {
        this(context, null);
    }

    public NewSearchHdItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewSearchHdItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs from every constructor, because the chained constructors all end in the three-argument
     * one, so the TextView is bound before any setter is called.
     */
    private void init() {
        //加载布局
        View.inflate(getContext(), R.layout.item_newsearchhd, this);
        //实例化控件
        mTv_Item = (TextView) findViewById(R.id.item_flowlayout_tv);
    }

    //设置选中
    public void setItemSelect(boolean isSelect) {
        mTv_Item.setSelected(isSelect);
    }

    //获取选中
    public boolean getItemSelect() {
        return mTv_Item.isSelected();
    }

    //设置名称
    public void setItemText(String Text) {
        mTv_Item.setText(Text);
    }

    //获取名字
    public String getItemText() {
        // The returned text is trimmed, so it can differ from the string passed to setItemText
        // when that string has spaces at either end.
        return mTv_Item.getText().toString().trim();
    }
}
