// Stand-in for the Tencent IM SDK: an app-defined element with a description.
package com.tencent.imsdk;

public class TIMCustomElem extends TIMElem {
    private final String desc;

    public TIMCustomElem(String desc) {
        super(TIMElemType.Custom);
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
