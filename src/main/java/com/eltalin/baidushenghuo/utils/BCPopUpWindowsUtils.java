/*
 * Builds a centred, dimmed popup through one shared instance. getPopUpWindows stores the new
 * popup, the activity and the dim alpha in the fields; showCenterOfView shows the popup, applies
 * the dim and then clears the fields, so every show needs its own build just before it. Dismissing
 * the popup sets the captured activity's window alpha back to 1.
 */
package com.eltalin.baidushenghuo.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * Builds a popup around a content view and shows it centred on the screen, dimming the screen
 * behind it to the given alpha until it is dismissed.
 */
public class BCPopUpWindowsUtils {

    /**
     * The single instance holds only the popup now being built, between one getPopUpWindows call
     * and the next show.
     */
    private static final BCPopUpWindowsUtils INSTANCE = new BCPopUpWindowsUtils();

    private PopupWindow popupWindow;
    private Activity activity;
    private float bgAlpha = 1f;

    private BCPopUpWindowsUtils() {
    }

    public static BCPopUpWindowsUtils getIstnace() {
        return INSTANCE;
    }

    /** width or height 0 wraps the content. */
    public BCPopUpWindowsUtils getPopUpWindows(View contentView, int width, int height, Activity activity, float bgAlpha, boolean focusable) {
        this.activity = activity;
        this.bgAlpha = bgAlpha;
        popupWindow = new PopupWindow(contentView,
                width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : width,
                height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : height, focusable);
        // The transparent background draws nothing behind the content, and together with
        // setOutsideTouchable it lets a touch outside dismiss the popup.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Captured in a local because the activity field is cleared in showCenterOfView long
        // before the popup is dismissed.
        final Activity owner = activity;
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(owner, 1f);
            }
        });
        return this;
    }

    public BCPopUpWindowsUtils getPopUpWindows(View contentView, int width, int height, Activity activity, float bgAlpha, boolean focusable, int animationStyle) {
        // The animation style is set on the newly built popup, before it is shown.
        getPopUpWindows(contentView, width, height, activity, bgAlpha, focusable);
        popupWindow.setAnimationStyle(animationStyle);
        return this;
    }

    public PopupWindow showCenterOfView(View parent) {
        PopupWindow shown = popupWindow;
        shown.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The whole activity window is dimmed once the popup is up; a bgAlpha of 0.5 halves its
        // opacity.
        setWindowAlpha(activity, bgAlpha);
        // Clearing the fields keeps the shared instance from holding the activity. A later show
        // without a fresh getPopUpWindows finds no popup.
        popupWindow = null;
        activity = null;
        return shown;
    }

    private static void setWindowAlpha(Activity activity, float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }
}
