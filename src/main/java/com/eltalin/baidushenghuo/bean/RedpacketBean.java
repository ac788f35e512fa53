package com.eltalin.baidushenghuo.bean;

/** A red packet answer; the screens only keep an empty InfoBean of it. */
public class RedpacketBean {

    public static class InfoBean {
    }
}
