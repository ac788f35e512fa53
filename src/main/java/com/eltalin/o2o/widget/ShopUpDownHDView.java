/*
 * Shows a shop's activity tags in a collapsed flow layout, and a second flow layout with the same
 * tags that a tap shows or hides. An arrow appears only when the collapsed layout needs more than
 * one line, and its rotation follows the open or closed state.
 */
package com.eltalin.o2o.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltalin.common.widget.FlowLayout;
import com.eltalin.soudian.R;

import java.util.List;

/**
 * 下拉显示活动View
 * 活动上下状态
 */

public class ShopUpDownHDView extends FrameLayout implements View.OnClickListener {
    /**
     * Tags in the collapsed state. Its line count decides whether expanding is possible.
     */
    private FlowLayout flShophdOneline;
    /**
     * The same tags shown in full, hidden until expanded.
     */
    private FlowLayout flShophd;
    private ImageView imgXiala;
    private LinearLayout llContainer;

    public ShopUpDownHDView(Context context) {
        this(context,null);
    }

    public ShopUpDownHDView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ShopUpDownHDView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(context,R.layout.view_shophd,this);
        initView();
    }

    private void initView() {
        flShophdOneline=(FlowLayout)findViewById(R.id.fl_shophd_oneline);
        flShophd=(FlowLayout)findViewById(R.id.fl_shophd_more);
        imgXiala=(ImageView)findViewById(R.id.img_xiala);
        llContainer=(LinearLayout)findViewById(R.id.ll_container);
        llContainer.setOnClickListener(this);
        // Tapping a tag in either layout toggles the view, just like tapping the container.
        flShophdOneline.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, FlowLayout.ModuleImpl module) {
                toggleExpand();
            }
        });
        flShophd.setOnItemSelectListener(new FlowLayout.OnItemSelectListener() {
            @Override
            public void onItemSelect(int position, FlowLayout.ModuleImpl module) {
                toggleExpand();
            }
        });

    }

    public void setDatas(List<? extends FlowLayout.ModuleImpl> datas,Class mClass){
        flShophdOneline.setDatas(datas,mClass);
        flShophd.setDatas(datas,mClass);
        // Each new data set starts collapsed, with the arrow at 0 degrees.
        flShophd.setVisibility(GONE);
        imgXiala.setRotation(0);
        // The line count is read in a posted task rather than at once, after the new tags have had
        // a chance to lay out.
        flShophdOneline.post(new Runnable() {
            @Override
            public void run() {
                int lines = flShophdOneline.getLines();
                if(lines>1){
                    imgXiala.setVisibility(VISIBLE);
                }else{
                    imgXiala.setVisibility(GONE);
                }
            }
        });
    }

    /**
     * 切换展开状态
     */
    private void toggleExpand() {
        int lines = flShophdOneline.getLines();
        // Expands only when the tags need more than one line and the full list is hidden. Every
        // other case collapses, so a single-line set never opens.
        if(lines>1 && flShophd.getVisibility()==GONE){
            flShophd.setVisibility(VISIBLE);
            imgXiala.setRotation(180);
        }else{
            flShophd.setVisibility(GONE);
            imgXiala.setRotation(0);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the container gets this listener in initView. Clicks from the two flow layout ids
        // would toggle in the same way.
        switch (v.getId()){
            case R.id.fl_shophd_oneline:
            case R.id.fl_shophd_more:
            case R.id.ll_container:
                toggleExpand();
                break;
        }
    }
}
