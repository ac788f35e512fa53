// Stand-in for the AMap 3D map SDK: a marker animation (its timing only; nothing is drawn here).
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

public abstract class Animation {
    private Interpolator interpolator;
    private long duration;

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
