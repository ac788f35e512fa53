package com.eltalin.baidushenghuo.bean;

/** The user's points and the points-offset settings. */
public class IntegralData {
    public Integer status;
    public InfoBean info;

    public static class InfoBean {
        public Long integral;
        public Integer isOpenIntegral;
        public Integer isOpenOffset;
        public Double eachOffsetCash;
    }
}
