package com.eltalin.o2o.utils;

import android.content.Context;

import com.eltalin.baidushenghuo.bean.CountryListBean;

import java.util.List;

/**
 * The local country list for the pickers: the app's default country (the stored default area code,
 * an index into CountryListUtils' list) comes first, the others follow in their usual order.
 */
public class CountryListUtilsV2 {

    public static List<CountryListBean> getCountryList(Context context, Integer defaultAreaCode) {
        List<CountryListBean> list = CountryListUtils.getCountryList(context);
        if (defaultAreaCode != null && defaultAreaCode > 0 && defaultAreaCode < list.size()) {
            list.add(0, list.remove(defaultAreaCode.intValue()));
        }
        return list;
    }
}
