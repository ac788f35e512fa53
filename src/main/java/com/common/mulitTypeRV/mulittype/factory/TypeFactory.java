package com.common.mulitTypeRV.mulittype.factory;

import com.common.mulitTypeRV.mulittype.bean.BannerBeanV3;
import com.common.mulitTypeRV.mulittype.bean.ContentBean;

/** The view type of each kind of row in the multi-type list. */
public class TypeFactory {
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_CONTENT = 1;

    public int type(BannerBeanV3 bean) {
        return TYPE_BANNER;
    }

    public int type(ContentBean bean) {
        return TYPE_CONTENT;
    }
}
