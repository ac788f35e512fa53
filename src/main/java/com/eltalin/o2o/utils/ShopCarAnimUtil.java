/*
 * Plays an animation that moves an item image from a start view to an end view, for example an
 * add-to-cart action.
 */
package com.eltalin.o2o.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.eltalin.common.manager.AnimManager;
import com.eltalin.common.utils.ActivityUtils;

public class ShopCarAnimUtil {
    /**
     * Holds the most recently started animation. It is cleared when that animation ends, and not
     * when an older one ends.
     */
    private static AnimManager animManager;

    /**
     * Returns without animating if the activity is destroyed, startView is null, or imageUrl is
     * empty. The start view's current drawable is passed along with the URL.
     */
    public static void showAddShopCarAnim(Activity activity, ImageView startView, View endView, String imageUrl) {
        if (ActivityUtils.isDestroy(activity)) {
            return;
        }

        if (startView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        //获取开始view 在屏幕中的位置
        final int[] startLoc = new int[2];
        startView.getLocationInWindow(startLoc);

        animManager = new AnimManager.Builder().with(activity)
                .startView(startView)
                .endView(endView)
                .listener(new AnimManager.AnimListener() {
                    @Override
                    public void setAnimBegin(AnimManager animManager) {
                    }

                    @Override
                    public void setAnimEnd(AnimManager animManager) {
                        // Compares by identity, so an animation that finishes after a newer one
                        // has started leaves the newer reference in place.
                        if (ShopCarAnimUtil.animManager == animManager) {
                            ShopCarAnimUtil.animManager = null;
                        }
                    }
                })
                .imageUrl(imageUrl)
                .drawable(startView.getDrawable())
                .build();

        animManager.startAnim();
    }
}
