/*
 * Shows a bottom-anchored popup of navigation choices as soon as it is constructed, and dims the
 * host activity window to half opacity while it is open. The constructor inflates the layout into
 * a separate inner PopupWindow, wires the option and cancel views to this object, and displays it.
 * onClick restores full opacity, closes the popup and reports the chosen option as a number to the
 * callback set through setmItemsOnClick.
 */
package com.eltalin.baidushenghuo.views.navigation;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.eltalin.baidushenghuo.R;

/**
 * 选择导航地图的底部弹出框
 */
public class MapChoiceWindow extends PopupWindow implements View.OnClickListener {
    private PopupWindow updateHeadPopup;
    private Activity mContext;
    /**
     * Receives 1, 2 or 3 from onClick. It must be set before the user taps one of those options,
     * because onClick calls it without a null check.
     */
    private ItemsOnClick mItemsOnClick;//弹出框点击事件

    public MapChoiceWindow(Activity context, View view) {
        this.mContext = context;
        if (updateHeadPopup == null) {
            // 获取自定义布局文件popupwindow_choice_map.xml的视图
            params = context.getWindow().getAttributes();
            View contentView = View.inflate(context, R.layout.popupwindow_choice_map, null);
            // 创建PopupWindow实例，宽度MATCH_PARENT，高度WRAP_CONTENT
            updateHeadPopup = new PopupWindow(contentView, -1, -2);
            contentView.findViewById(R.id.tv_direct).setOnClickListener(this);
            contentView.findViewById(R.id.tv_gaode).setOnClickListener(this);
            contentView.findViewById(R.id.tv_gogle).setOnClickListener(this);
            contentView.findViewById(R.id.tv_my_cancel).setOnClickListener(this);
            contentView.findViewById(R.id.view_my_updateicon).setOnClickListener(this);
        }
        /** 设置背景颜色变暗 **/
        params.alpha = 0.5f;
        context.getWindow().setAttributes(params);

        // 设置动画效果
        updateHeadPopup.setAnimationStyle(R.style.AnimBottom);
        try {
            // 在屏幕底部显示
            updateHeadPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            e.printStackTrace();
            // If showing fails, the dimming is undone here; otherwise the activity would stay at
            // half opacity with no popup to close.
            params.alpha = 1f;
            context.getWindow().setAttributes(params);
        }
    }

    /**
     * Filled in by the constructor and reused by onClick to set alpha back to 1.
     */
    private WindowManager.LayoutParams params;
    @Override
    public void onClick(View view) {
        // Every clicked view restores opacity and closes the popup; the cancel view and
        // view_my_updateicon stop here, since the switch has no case for them.
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
        updateHeadPopup.dismiss();
        switch (view.getId()){

                case R.id.tv_direct:
                    mItemsOnClick.itemsOnClick(1);
                    break;
                case R.id.tv_gaode:
                    mItemsOnClick.itemsOnClick(2);
                    break;
                case R.id.tv_gogle:
                    mItemsOnClick.itemsOnClick(3);
                    break;

        }

    }

    /**
     * 回调接口
     */
    public interface ItemsOnClick {
        void itemsOnClick(int index);
    }

    public void setmItemsOnClick(ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }

}
