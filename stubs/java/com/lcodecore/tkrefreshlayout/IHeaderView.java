// Replacement written for this project: the TwinklingRefreshLayout header that a view implements to follow the pull-down.
package com.lcodecore.tkrefreshlayout;

import android.view.View;

public interface IHeaderView {
    View getView();

    /** fraction is the pulled height over the header height; 1 or more refreshes on release. */
    void onPullingDown(float fraction, float maxHeadHeight, float headHeight);

    void onPullReleasing(float fraction, float maxHeadHeight, float headHeight);

    void startAnim(float maxHeadHeight, float headHeight);

    void onFinish();

    void reset();
}
