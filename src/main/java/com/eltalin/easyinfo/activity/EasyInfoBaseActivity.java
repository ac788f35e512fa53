/*
 * Shared base for the info screens. onCreate inflates the layout the subclass names, wires an
 * optional title bar, then calls initView and then initData, so subclass setup runs inside this
 * onCreate. The title bar views are looked up only when isHaveTitle is true. Each title setter
 * checks that flag again before touching them.
 */
package com.eltalin.easyinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.common.base.BaseActivity;
import com.eltalin.easyinfo.R;

public abstract  class EasyInfoBaseActivity extends BaseActivity {
    private ImageView mTvBack;
    private TextView mTvTitle;
    private RelativeLayout mTitleLayout;
    protected abstract int getLayoutId();
    /**
     * Read once in onCreate and again in every title setter, so it must return the same value each
     * time. The title views are only looked up when it is true.
     */
    protected abstract boolean isHaveTitle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before any findViewById below or in a subclass's initView.
        setContentView(getLayoutId());
        if (isHaveTitle()) {
            mTvBack = (ImageView) findViewById(R.id.img_back);
            mTvBack.setVisibility(View.VISIBLE);
            mTvTitle = (TextView) findViewById(R.id.tv_main_title);
            mTitleLayout = (RelativeLayout) findViewById(R.id.layout_head);
            mTvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        // Runs after the title bar is wired, so initData can call the title setters. initView runs
        // first so the views exist when initData fills them.
        initView();
        initData();
    }

    /**
     * 设置返回键的监听
     * @param onClickListener
     */
    protected void setBackClickListener(View.OnClickListener onClickListener) {
        // Only usable when isHaveTitle returns true, because mTvBack is assigned only in that
        // case. This call replaces the default listener, which calls onBackPressed.
        mTvBack.setOnClickListener(onClickListener);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    protected void setCurrentTitle(String title) {
        if (isHaveTitle()) {
            mTvTitle.setText(title);
        }
    }

    protected void setCurrentTitle(int titleid) {
        if (isHaveTitle()) {
            mTvTitle.setText(getResources().getString(titleid));
        }
    }

    protected void setTitleTextColor(int colorid) {
        if (isHaveTitle()) {
            mTvTitle.setTextColor(getResources().getColor(colorid));
        }
    }
    protected  void isShowTitle(boolean isShow){
        if (isHaveTitle()) {
            mTitleLayout.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }
    protected void isShowBack(boolean isShow){
        if (isHaveTitle()) {
            mTvBack.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }
    protected void setBackIcon(int backIcon){
        if (isHaveTitle()) {
            mTvBack.setImageResource(backIcon);

        }
    }

    protected void setTitleBg(int colorid) {
        if (isHaveTitle()) {
            mTitleLayout.setBackgroundColor(getResources().getColor(colorid));
        }
    }


    /**
     * Builds an explicit intent from this activity to the given class. Subclasses use it to open
     * the next screen.
     */
    protected Intent getStartIntent(Class<?> activity) {
        return new Intent(this, activity);
    }

}
