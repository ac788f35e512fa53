package com.eltalin.baidushenghuo.bean;

/** A shop of a payment; the payment screens only keep an (unused) list of them. */
public class ShopBean {
}
