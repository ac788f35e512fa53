/*
 * Base screen for activities that share an optional title bar. onCreate inflates the subclass
 * layout and paints a white status bar with dark icons. It binds the title views when
 * isHaveTitle() returns true, hides the soft keyboard, then calls initView and initData in that
 * order. Every title setter checks isHaveTitle() first, because the view fields stay null when the
 * layout has no title bar.
 */
package com.eltalin.o2o.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.common.utils.ColorUtil;
import com.eltalin.soudian.R;

/**
 * Subclasses supply the layout and say whether it has the title bar; isHaveTitle must give the
 * same answer for the activity's whole life, since the fields are bound once in onCreate and every
 * setter asks again.
 */
public abstract class EgglaBaseActivity extends BaseActivity {

    private RelativeLayout mLayoutTitle;
    private ImageView mTvBack;
    private TextView mTvTitle;
    private TextView mTvFTitle;
    private ImageView mImgRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must be set before any findViewById, or the title lookups return
        // null.
        setContentView(getLayoutId());
        setStatusBarColor(R.color.white, true);
        if (isHaveTitle()) {
            mLayoutTitle = findViewById(R.id.layout_head);
            mTvBack = findViewById(R.id.tv_back);
            mImgRight = findViewById(R.id.eggla_layout_title_img_right);
            mTvFTitle = findViewById(R.id.eggla_fragment_orderlist_ftitle);
            // The back button is shown on every titled screen; isShowBack can hide it later.
            mTvBack.setVisibility(View.VISIBLE);
            mTvTitle =  findViewById(R.id.eggla_fragment_orderlist_title);
            mTvBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back clicks go through onBackPressed, so a subclass that overrides it also
                    // controls the title's back button.
                    onBackPressed();
                }
            });

            // Light title backgrounds get the dark back icon
            if(ColorUtil.isLightRGB(getResources().getColor(R.color.EgglaColorTitle))){
                mTvBack.setImageResource(R.drawable.eggla_ic_back);
            }
        }
        // Keeps the keyboard closed when the screen opens, even if a text field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // initView runs before initData so data code can use bound views; both run after the title
        // is bound, so they may call the title setters.
        initView();
        initData();

    }
    /**
     * Replaces the icon, including the dark one picked in onCreate; does nothing on screens
     * without a title bar.
     */
    protected void setBackIcon(int imgRes){
        if (isHaveTitle()) {
            mTvBack.setImageResource(imgRes);
        }
    }
    protected void setRightIcon(int imgRes){
        if (isHaveTitle()) {
            mImgRight.setImageResource(imgRes);
        }
    }

    /**
     * colorRes is a color resource id, not a color value; it is resolved through
     * getResources().getColor before use.
     */
    protected void setTitleBg(int colorRes){
        if (isHaveTitle()) {
            mLayoutTitle.setBackgroundColor(getResources().getColor(colorRes));
        }
    }

    protected  void setCurrentTitle(String title){
        if (isHaveTitle()) {
            mTvTitle.setText(title);
        }
    }

    protected void setCurrentTitle(int titleRes){
        if (isHaveTitle()) {
            mTvTitle.setText(titleRes);
        }
    }
    protected void setTitleTextColor(int colorRes){
        if (isHaveTitle()) {
            mTvTitle.setTextColor(getResources().getColor(colorRes));
        }
    }

    protected  void  setFTitle(String fTitle, View.OnClickListener onClickListener){
        if (isHaveTitle()) {
            mTvFTitle.setText(fTitle);
            mTvFTitle.setOnClickListener(onClickListener);
        }
    }

    protected  void setFTitle(String fTitle){
        if (isHaveTitle()) {
            mTvFTitle.setText(fTitle);
        }
    }

    protected  void setFTitle(int fTitleRes, View.OnClickListener onClickListener){
        if (isHaveTitle()) {
            mTvFTitle.setText(fTitleRes);
            mTvFTitle.setOnClickListener(onClickListener);
        }
    }

    /**
     * col is a color resource id; isLightBackGround switches the status bar to dark icons so they
     * stay readable on light colors such as the white used in onCreate.
     */
    protected void setStatusBarColor(int col, boolean isLightBackGround){
        BarUtils.setStatusBarColor(this, getResources().getColor(col));
        BarUtils.setStatusBarLightMode(this, isLightBackGround);
    }

    /**
     * GONE rather than INVISIBLE, so a hidden icon also gives up its space in the title bar.
     */
    protected void isShowBack(boolean isShow){
        if (isHaveTitle()) {
            mTvBack.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected  void isShowRightIcon(boolean isShow){
        if (isHaveTitle()) {
            mImgRight.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    protected  void setRightIconClickListener(View.OnClickListener onClickListener){
        if (isHaveTitle()) {
            mImgRight.setOnClickListener(onClickListener);
        }
    }

    protected abstract int getLayoutId();

    protected abstract boolean isHaveTitle();

    /**
     * Only builds an explicit intent from this activity to cls; the caller still has to start it.
     */
    protected Intent getStartIntent(Class<?> cls){
        return new Intent(this, cls);
    }

}
