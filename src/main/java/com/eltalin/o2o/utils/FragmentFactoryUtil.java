package com.eltalin.o2o.utils;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eltalin.o2o.fragment.order.EgglaOrderListOneFragment;
import com.eltalin.o2o.fragment.order.EgglaOrderListTwoFragment;

/**
 * Builds the order list page of one order status tab.
 */
public class FragmentFactoryUtil {

    /**
     * @param type a status of EgglaOrderListOneFragment.ExtVal (to pay, to deliver, grouping) or of
     *             EgglaOrderListTwoFragment.ExtVal (not reviewed, refunds)
     */
    public static Fragment createEgglaOrderFragment(int type) {
        Fragment fragment;
        Bundle args = new Bundle();
        if (type == EgglaOrderListTwoFragment.ExtVal.UN_COMMBNT || type == EgglaOrderListTwoFragment.ExtVal.BEAK_ORDER) {
            fragment = new EgglaOrderListTwoFragment();
            args.putInt(EgglaOrderListTwoFragment.ExtVal.TYPE, type);
        } else {
            fragment = new EgglaOrderListOneFragment();
            args.putInt(EgglaOrderListOneFragment.ExtVal.TYPE, type);
        }
        fragment.setArguments(args);
        return fragment;
    }
}
