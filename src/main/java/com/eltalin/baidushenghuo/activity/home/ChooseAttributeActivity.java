/*
 * Shows the attribute-choosing screen: onCreate inflates its layout, makes the status bar
 * translucent through SystemBarTintManagerV2, then calls initView, which finds the title view and
 * sets its text, and initData, whose body is empty.
 */
package com.eltalin.baidushenghuo.activity.home;

import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.eltalin.baidushenghuo.R;
import com.eltalin.baidushenghuo.adapter.ChooseGridViewAdapter;
import com.eltalin.baidushenghuo.bean.HomeShopTypeBean;
import com.eltalin.common.base.BaseActivity;
import com.eltalin.o2o.app.SystemBarTintManagerV2;

import java.util.ArrayList;

public class ChooseAttributeActivity extends BaseActivity {
    private TextView           tv_main_title;
    private GridView           gridview;
    private ChooseGridViewAdapter chooseGridViewAdapter;
    ArrayList<HomeShopTypeBean> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_attribute);
        SystemBarTintManagerV2.setTranslucentStatus(this);
        // initView has to run after setContentView, because findViewById can only find the title
        // view once the layout is inflated.
        initView();
        initData();


    }


    @Override
    public void initView() {
        tv_main_title = ((TextView) findViewById(R.id.tv_main_title));
        tv_main_title.setText("属性");


    }

    @Override
    public void initData() {

    }


}
