package com.eltalin.o2o.utils;

import android.content.Context;

import com.eltalin.baidushenghuo.bean.CountryListBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The countries a phone number may come from, with their calling codes, for when the server's
 * list cannot be had. Names are shown in the device language. The stored default area code
 * (SharePreferenceMethodUtils.getSetDefaultAreaCode) is an index into this list.
 */
public class CountryListUtils {
    /** ISO region and calling code of each country, in list order. */
    static final String[][] COUNTRIES = {
            {"CN", "86"}, {"HK", "852"}, {"MO", "853"}, {"TW", "886"}, {"LA", "856"}, {"KH", "855"},
            {"TH", "66"}, {"MM", "95"}, {"VN", "84"}, {"MY", "60"}, {"SG", "65"}, {"JP", "81"},
            {"KR", "82"}, {"IT", "39"}, {"DE", "49"}, {"GB", "44"}, {"US", "1"}, {"AU", "61"}};

    public static List<CountryListBean> getCountryList(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        List<CountryListBean> list = new ArrayList<>();
        for (String[] country : COUNTRIES) {
            list.add(new CountryListBean()
                    .setName(new Locale("", country[0]).getDisplayCountry(locale))
                    .setPhone(country[1]));
        }
        return list;
    }
}
