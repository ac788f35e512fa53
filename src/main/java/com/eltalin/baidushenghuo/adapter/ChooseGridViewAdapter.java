package com.eltalin.baidushenghuo.adapter;

/** The attribute grid adapter that ChooseAttributeActivity declares; that screen never fills it. */
public class ChooseGridViewAdapter {
}
