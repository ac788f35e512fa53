package com.common.utils.cluster;

import android.graphics.drawable.Drawable;

/** Draws a cluster marker for the number of points in it. */
public interface ClusterRender {
    Drawable getDrawAble(int clusterNum);
}
