/*
 * Renders one tab title in a MagicIndicator navigator in bold text that swaps colour and grows
 * when its tab is selected.
 */
package com.eltalin.o2o.widget.meituan.home;

import android.content.Context;
import android.util.TypedValue;

import com.eltalin.common.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class HomeCategoryIndicatorItemView extends SimplePagerTitleView {

    public HomeCategoryIndicatorItemView(Context context) {
        super(context);
        getPaint().setFakeBoldText(true);
    }

    @Override
    public void onSelected(int i, int i1) {
        setTextColor(mSelectedColor);
        // getDimension already returns pixels, so the PX unit keeps setTextSize from scaling the
        // sp_18 and sp_15 sizes a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_18));
    }

    @Override
    public void onDeselected(int i, int i1) {
        setTextColor(mNormalColor);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_15));
    }

}
