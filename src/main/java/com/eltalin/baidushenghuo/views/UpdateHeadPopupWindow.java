/*
 * Shows a bottom popup offering camera, album and cancel, over a clickable background view, and
 * dims the activity window to half opacity while it is open. Every click restores full opacity and
 * dismisses the popup before acting. Camera first checks the CAMERA permission, or requests it
 * through PermissionsUtil, and only then reports CAMERA to the ItemsOnClick callback. Album
 * reports ALBUM at once. setmItemsOnClick must be called before a camera or album click, since the
 * callback is used without a null check.
 */
package com.eltalin.baidushenghuo.views;

import android.Manifest;
import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.eltalin.baidushenghuo.R;

/**
 * Description: 自定义修改头像的popupwindow
 */
public class UpdateHeadPopupWindow extends PopupWindow implements View.OnClickListener {
    private PopupWindow updateHeadPopup;
    private Activity mContext;
    private ItemsOnClick mItemsOnClick;
    private WindowManager.LayoutParams params;

    /**
     * All listed permissions must be held for the camera choice to go straight through.
     */
    private final static String[] mPermissions = {
            Manifest.permission.CAMERA,
    };

    public UpdateHeadPopupWindow(Activity mContext, View view) {
        this.mContext = mContext;
        if (updateHeadPopup == null) {
            params = mContext.getWindow().getAttributes();
            View updateHeadPop = View.inflate(mContext, R.layout.popupwindow_upload_head, null);
            updateHeadPopup = new PopupWindow(updateHeadPop, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //相机
            updateHeadPop.findViewById(R.id.tv_my_camera).setOnClickListener(this);
            //图库
            updateHeadPop.findViewById(R.id.tv_my_album).setOnClickListener(this);
            //取消
            updateHeadPop.findViewById(R.id.tv_my_cancel).setOnClickListener(this);
            //灰色背景
            updateHeadPop.findViewById(R.id.view_my_updateicon).setOnClickListener(this);
        }
        // Dimming changes the whole activity window's attributes, so onClick must put alpha back
        // to 1 on every path.
        params.alpha = 0.5f;
        mContext.getWindow().setAttributes(params);
        updateHeadPopup.setAnimationStyle(R.style.AnimBottom);//设置动画
        updateHeadPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onClick(View v) {
        // Opacity is restored and the popup closed before the switch, so cancel and the background
        // view, which have no case of their own, simply close it.
        params.alpha = 1f;
        mContext.getWindow().setAttributes(params);
        updateHeadPopup.dismiss();
        switch (v.getId()) {
            case R.id.tv_my_camera://相机
                requestPermissions();
                break;
            case R.id.tv_my_album://相册
                mItemsOnClick.itemsOnClick(POSITION_CODE.ALBUM);
                break;
        }
    }

    /**Android 6.0运行时权限处理
     * 权限请求方法
     */
    private void requestPermissions() {
        // 判断权限集合
        if (PermissionsUtil.hasPermission(mContext, mPermissions)) {
            // 已经全部授权
            mItemsOnClick.itemsOnClick(POSITION_CODE.CAMERA);
        } else {
            //没有权限，主动申请权限
            PermissionsUtil.requestPermission(mContext, new PermissionListener() {
                // The camera choice is reported only after the request is granted.
                @Override
                public void permissionGranted(String[] permissions) {
                    mItemsOnClick.itemsOnClick(POSITION_CODE.CAMERA);
                }

                // Nothing happens on denial; the popup is already closed.
                @Override
                public void permissionDenied(String[] permissions) {
                }
            }, mPermissions);
        }
    }

    /**
     * Codes passed to itemsOnClick: 1 for a camera choice, 2 for an album choice.
     */
    public static class POSITION_CODE {
        public static final int CAMERA = 1;
        public static final int ALBUM = 2;
        public static final int TU_KU = 3;
    }

    public interface ItemsOnClick {
        void itemsOnClick(int position);
    }


    public void setmItemsOnClick(ItemsOnClick mItemsOnClick) {
        this.mItemsOnClick = mItemsOnClick;
    }
}
