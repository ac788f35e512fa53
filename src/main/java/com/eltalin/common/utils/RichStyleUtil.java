package com.eltalin.common.utils;

public class RichStyleUtil {

    /**
     * CSS added to the head of rich-text pages (goods and shop descriptions) so tables and long
     * words stay inside the screen's width.
     */
    public static String getRichCss() {
        return "table{max-width:100%;border-collapse:collapse;}td,th{border:1px solid #dddddd;padding:4px;}"
                + "div,span,p{max-width:100%;word-wrap:break-word;}";
    }
}
