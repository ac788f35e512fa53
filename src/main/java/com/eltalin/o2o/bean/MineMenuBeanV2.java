/*
 * One menu entry: a name, a menuStatues value, and an image given as a resource id, a Drawable or
 * a url.
 */
package com.eltalin.o2o.bean;

import android.graphics.drawable.Drawable;

import lombok.Data;

@Data
public class MineMenuBeanV2 {
    private String menuName;
    private Integer menuStatues;
    private Integer imageResource;
    private Drawable imgDrawable;
    private String imgUrl;
}
