/*
 * Holds a status and a list of entries, each wrapping one position; the fields are public and
 * there are no accessors.
 */
package com.eltalin.baidushenghuo.bean.home;

import java.util.List;

public class PostmanListBean {
    public List<PostmanListData> data;
    /**
     * status is a primitive int, so it reads 0 when not set.
     */
    public int status;

    public static class PostmanListData {
        public PositionInfoData positionInfo;
    }

    public static class PositionInfoData {
        public double lat;
        public double lng;
    }
}
