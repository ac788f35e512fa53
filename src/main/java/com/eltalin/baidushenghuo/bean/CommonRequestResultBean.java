package com.eltalin.baidushenghuo.bean;

import com.eltalin.o2o.bean.CommonResponseBean;

/** The common status/type/info/error answer, as read by the older screens. */
public class CommonRequestResultBean extends CommonResponseBean {
}
