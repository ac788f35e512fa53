package com.eltalin.baidushenghuo.base;

/** The item callback the recommend-shop adapters hold; they call nothing on it. */
public interface OnItemCallBack {
}
