/*
 * Chooses which top bar to show from remote style setting (8, 19), adding either
 * TakeawayMeiTuanTopView or TakeawayEltaLinTopView as a child when the callback runs. The default
 * branch and the failure path both use TakeawayEltaLinTopView, and the added child handles its own
 * events and clicks.
 */
package com.eltalin.o2o.widget.takeaway;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;

public class TakeawayTopMainView extends FrameLayout implements EgglaViewRefreshListener {

    public TakeawayTopMainView(Context context) {
        this(context, null);
    }

    public TakeawayTopMainView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TakeawayTopMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();
    }

    private void initView() {
        // The bar stays empty until this asynchronous callback. Any id other than 49 gets
        // TakeawayEltaLinTopView.
        StyleUtils.getStyleSetting(8, 19, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleSettingData) {
                switch (styleSettingData.getStyleValueId()){
                    case 49:
                        //美团
                        addView(new TakeawayMeiTuanTopView(getContext()));
                        break;
                    default:
                        //今幼
                        addView(new TakeawayEltaLinTopView(getContext()));
                        break;
                }
            }

            // A failed request still fills the bar, with TakeawayEltaLinTopView.
            @Override
            public void onFiled(boolean flag) {
                //无切换，默认今幼
                addView(new TakeawayEltaLinTopView(getContext()));
            }
        });

    }


    /**
     * Refresh is not forwarded to the added bar.
     */
    @Override
    public void onRefresh() {

    }
}
