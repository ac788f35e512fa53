package com.eltalin.baidushenghuo.bean;

import lombok.Data;

/** The answer to binding a WeChat account: the user logged in, in the same shape as a login answer. */
@Data
public class WxBindBean {
    private Integer status;
    private String error;
    private LoginBean.InfoBean info;
}
