// Replacement written for this project: the Banner 1.4 page click callback.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
