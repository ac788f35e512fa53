/*
 * Wraps one of two top bars chosen at runtime from a remote style setting. When the request with
 * arguments 8 and 19 returns, a style value id of 49 adds the back-button variant, and any other
 * id adds GroupEltaLinTopView.
 */
package com.eltalin.o2o.widget.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eltalin.common.bean.StyleSettingBean;
import com.eltalin.o2o.utils.StyleUtils;
import com.eltalin.o2o.widget.eggla.listener.EgglaViewRefreshListener;

/**
 * Picks the group top bar style from the style setting.
 */
public class GroupTopMainView extends FrameLayout implements EgglaViewRefreshListener {

    public GroupTopMainView(Context context) {
        this(context,null);
    }

    public GroupTopMainView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GroupTopMainView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Requests full width and wrap-content height for itself; a parent's addView may replace
        // these params.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initView();

    }

    private void initView() {
        // The frame stays empty until the callback runs. Nothing removes earlier children, so each
        // callback adds one more child.
        StyleUtils.getStyleSetting(8, 19, new StyleUtils.StyleCallback() {
            @Override
            public void onSuccess(StyleSettingBean.DataBean styleDataBean) {
                if (styleDataBean.getStyleValueId()==49){
                    addView(new GroupMeiTuanTopView(getContext()));
                }else{
                    addView(new GroupEltaLinTopView(getContext()));
                }
            }

            @Override
            public void onFiled(boolean canRetry) {
                // On failure, GroupEltaLinTopView is used as the fallback.
                addView(new GroupEltaLinTopView(getContext()));
            }
        });

    }

    @Override
    public void onRefresh() {

    }



}
