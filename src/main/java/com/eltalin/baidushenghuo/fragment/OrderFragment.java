package com.eltalin.baidushenghuo.fragment;

/** The order tab of the old main screen. */
public class OrderFragment extends OrderBaseFragment {
}
