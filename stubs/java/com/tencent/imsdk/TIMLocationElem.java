// Stand-in for the Tencent IM SDK: a location element with a description.
package com.tencent.imsdk;

public class TIMLocationElem extends TIMElem {
    private final String desc;

    public TIMLocationElem(String desc) {
        super(TIMElemType.Location);
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }
}
