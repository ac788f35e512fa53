package com.eltalin.baidushenghuo.api;

import com.eltalin.o2o.bean.CommonResponseBean;

/** The common status/error answer of an action request. */
public class CommonRequestResult extends CommonResponseBean {
}
