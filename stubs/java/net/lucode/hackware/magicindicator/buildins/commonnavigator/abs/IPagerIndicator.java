// Replacement written for this project: a MagicIndicator mark drawn under the titles that follows the page scroll.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    /** titles holds the title views in page order; the mark sits between titles position and position + 1. */
    void onPageScrolled(ViewGroup titles, int position, float positionOffset);
}
