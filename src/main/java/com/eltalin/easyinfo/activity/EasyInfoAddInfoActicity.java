/*
 * Shows the post-type selection page: a white title bar with a black back icon above a container
 * that holds an EasyInfoNoticeFragment. initData styles the title first and then calls
 * initFragment, which runs the page's only fragment transaction.
 */
package com.eltalin.easyinfo.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalin.easyinfo.R;
import com.eltalin.easyinfo.fragment.EasyInfoNoticeFragment;

/**
 * 发布信息页面
 */
public class EasyInfoAddInfoActicity extends EasyInfoBaseActivity {

    private FrameLayout easyinfoActivityFragmentcontainerFlContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.easyinfo_activity_addinfo;
    }

    @Override
    public void initView() {
        easyinfoActivityFragmentcontainerFlContainer = findViewById(R.id.easyinfo_activity_fragmentcontainer_fl_container);
    }

    /**
     * initFragment needs the container id from the layout that getLayoutId supplies.
     */
    @Override
    public void initData() {
        setCurrentTitle(R.string.Please_select_the_type_of_post);
        setTitleTextColor(R.color.black);
        setTitleBg(R.color.white);
        setBackIcon(R.drawable.easyinfo_ic_back_black);

        initFragment();
    }

    /**
     * Uses replace rather than add, so the container ends up holding a single
     * EasyInfoNoticeFragment; commit schedules the transaction instead of running it immediately.
     */
    private void initFragment(){
        FragmentManager childFragmentManager = getSupportFragmentManager();
        // 开启一个事务
        FragmentTransaction beginTransaction = childFragmentManager.beginTransaction();
        EasyInfoNoticeFragment easyInfoNoticeFragment = new EasyInfoNoticeFragment();
        beginTransaction.replace(R.id.easyinfo_activity_fragmentcontainer_fl_container, easyInfoNoticeFragment);
        // 提交
        beginTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isHaveTitle() {
        return true;
    }
}
