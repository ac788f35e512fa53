/*
 * Language constants in three sets: short string codes, _TYPE strings and integer selection
 * numbers from 1 to 12. Every _TYPE string equals its code except the Chinese one. Some codes have
 * no _TYPE string, and some have no selection number.
 */
package com.eltalin.o2o.data;

public class LANGUAGE_TYPE {
    public final static String LANGUAGE_CN = "cn";
    /**
     * Unlike every other _TYPE value, this one adds a trailing underscore, so it never equals
     * LANGUAGE_CN and the two cannot be swapped in a lookup.
     */
    public final static String LANGUAGE_CN_TYPE = "cn_";

    public final static String LANGUAGE_EN = "en";
    public final static String LANGUAGE_EN_TYPE = "en";

    public final static String LANGUAGE_KM = "km";
    public final static String LANGUAGE_KM_TYPE = "km";

    /**
     * No _TYPE string exists for lo, though LANGUAGE_SELECT_LO below still gives it selection
     * number 4.
     */
    public final static String LANGUAGE_LO = "lo";

    public final static String LANGUAGE_UG = "ug";

    /**
     * lao and wwl have a code and a _TYPE string, but neither has a selection number below.
     */
    public final static String LANGUAGE_LAO = "lao";
    public final static String LANGUAGE_LAO_TYPE = "lao";

    public final static String LANGUAGE_JA = "ja";
    public final static String LANGUAGE_JA_TYPE = "ja";

    public final static String LANGUAGE_MS = "ms";
    public final static String LANGUAGE_MS_TYPE = "ms";

    public final static String LANGUAGE_IT = "it";
    public final static String LANGUAGE_IT_TYPE = "it";

    public final static String LANGUAGE_DE = "de";
    public final static String LANGUAGE_DE_TYPE = "de";

    public final static String LANGUAGE_BO = "bo";
    public final static String LANGUAGE_BO_TYPE = "bo";

    public final static String LANGUAGE_MY = "my";
    public final static String LANGUAGE_MY_TYPE = "my";

    public final static String LANGUAGE_WWL = "wwl";
    public final static String LANGUAGE_WWL_TYPE = "wwl";

    public final static String LANGUAGE_TH = "th";
    public final static String LANGUAGE_TH_TYPE = "th";

    /**
     * Selection numbers run from 1 to 12 in the order listed, with no gaps or repeats. The
     * trailing comments name each language, and 7 is labeled as Malaysia.
     */
    public final static  int LANGUAGE_SELECT_CN = 1;//中文简体
    public final static  int LANGUAGE_SELECT_EN = 2;//英文
    public final static  int LANGUAGE_SELECT_KM = 3;//高棉语
    public final static  int LANGUAGE_SELECT_LO = 4;//老挝语
    public final static  int LANGUAGE_SELECT_UG = 5;//维吾尔语
    public final static  int LANGUAGE_SELECT_JA = 6;//日语
    public final static  int LANGUAGE_SELECT_MS = 7;//马来西亚
    public final static  int LANGUAGE_SELECT_IT = 8;//意大利语
    public final static  int LANGUAGE_SELECT_DE = 9;//德语
    public final static  int LANGUAGE_SELECT_BO = 10;//藏语
    public final static  int LANGUAGE_SELECT_MY = 11;//缅甸语
    public final static  int LANGUAGE_SELECT_TH = 12;//泰语

}
