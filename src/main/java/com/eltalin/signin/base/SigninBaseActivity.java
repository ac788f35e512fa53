/*
 * Base activity for the sign-in screens: it inflates the layout the subclass names and, only when
 * isHaveTitle returns true, looks up the shared title-bar views and makes the back arrow call
 * onBackPressed. It then calls initView and initData. The title setters all check isHaveTitle
 * before touching a view, because the view fields stay null when no title bar was looked up. So
 * isHaveTitle must give the same answer every time it is called.
 */
package com.eltalin.signin.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltalin.common.base.BaseActivity;
import com.eltalin.signin.R;

public abstract class SigninBaseActivity extends BaseActivity {
    private ImageView imgBack;
    private RelativeLayout layoutHead;
    private TextView mTvTitle;
    private ImageView mImageRightIcon;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the title views can be found by id.
        setContentView(getLayoutId());
        if (isHaveTitle()){
            imgBack = (ImageView) findViewById(R.id.img_back);
            imgBack.setVisibility(View.VISIBLE);
            mTvTitle = (TextView) findViewById(R.id.tv_main_title);
            mImageRightIcon = (ImageView) findViewById(R.id.tv_main_title_img_right);
            layoutHead = (RelativeLayout) findViewById(R.id.layout_head);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }
        // These run after the title bar is wired, so subclasses can call the title setters from
        // inside them.
        initView();
        initData();
    }
    protected abstract int getLayoutId();
    /**
     * A null listener leaves any earlier click listener on the right icon in place; only the image
     * changes.
     */
    protected void setRightIcon(int id,View.OnClickListener onClickListener){
        if (isHaveTitle()){
            mImageRightIcon.setImageResource(id);
            if (onClickListener!=null){
                mImageRightIcon.setOnClickListener(onClickListener);
            }
        }
    }
    protected void isShowRightIcon(boolean isShow){
        if (isHaveTitle()){
            if (isShow){
                mImageRightIcon.setVisibility(View.VISIBLE);
            }else {
                mImageRightIcon.setVisibility(View.GONE);
            }
        }
    }
    protected void setBackIcon(int id){
        if (isHaveTitle()){
            imgBack.setImageResource(id);
        }
    }
    /**
     * The argument goes straight to setBackgroundColor, so it is taken as an ARGB color value, not
     * resolved as a resource.
     */
    protected void setTitleBg(int resId){
        if (isHaveTitle()){
            layoutHead.setBackgroundColor(resId);
        }
    }
    protected void setTitleTextColor(int resId){
        if (isHaveTitle()){
            mTvTitle.setTextColor(resId);
        }
    }
    protected void setCurrentTitle(String title){
        if (isHaveTitle()){
            mTvTitle.setText(title);
        }
    }
    protected void isShowBack(boolean isShow){
        if (isHaveTitle()){
            if (isShow){
                imgBack.setVisibility(View.VISIBLE);
            }else {
                imgBack.setVisibility(View.GONE);
            }
        }
    }
    /**
     * When this returns true, the layout from getLayoutId must contain img_back, tv_main_title,
     * tv_main_title_img_right and layout_head.
     */
    protected abstract boolean isHaveTitle();
    protected Intent getStartIntent(Class<?> clazz){
        return new Intent(this, clazz);
    }
}
