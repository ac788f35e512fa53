/*
 * Holds integer codes for three link kinds: web link, category information link and rich text.
 */
package com.eltalin.easyinfo.data;

public class EasyInfo_LINK_TYPE {

    /**
     * 外链类型
     */
    public static final int LINK_WEB = 1;
    /**
     * 分类信息外链类型
     */
    public static final int LINK_CATEGORY = 11;
    /**
     *富文本外链类型
     */
    public static final int RICH_TEXT = 8;


}
