/*
 * Abstract base for order screens: onCreate sets the subclass's layout, wires the optional title
 * bar, hides the soft keyboard, then calls initView and initData in that order. The title setters
 * check isHaveTitle again and do nothing when it is false, because the title views are looked up
 * only when it is true.
 */
package com.eltalin.o2o.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.common.base.BaseActivity;
import com.eltalin.soudian.R;

public abstract  class EgglaOrderBaseActivity extends BaseActivity {
    private ImageView mTvBack;
    private TextView mTvTitle;
    private RelativeLayout mLayoutTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // isHaveTitle should return the same value on every call, since the setters below rely on
        // it to know whether these views were found.
        if (isHaveTitle()) {
            mLayoutTitle = findViewById(R.id.layout_head);
            mTvBack = findViewById(R.id.tv_back);
            mTvBack.setVisibility(View.VISIBLE);
            mTvTitle = findViewById(R.id.eggla_fragment_orderlist_title);
            mTvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Runs after setContentView, so subclasses can look up their own views in initView.
        initView();
        initData();
    }

    protected abstract int getLayoutId();
    protected abstract boolean isHaveTitle();

    protected void setBackIcon(int drawableId) {
        if (isHaveTitle()) {
            mTvBack.setImageResource(drawableId);
        }
    }

    protected void setTitleBg(int color) {
        if (isHaveTitle()) {
            // color is a color resource id, resolved through getResources().
            mLayoutTitle.setBackgroundColor(getResources().getColor(color));
        }
    }

    protected void setCurrentTitle(String title) {
        if (isHaveTitle()) {
            mTvTitle.setText(title);
        }
    }

    protected void isShowBack(boolean isShow) {
        if (isHaveTitle()) {
            mTvBack.setVisibility(View.VISIBLE);
        }
    }

    protected Intent getStartIntent(Class<?> c) {
        return new Intent(this, c);
    }
}
