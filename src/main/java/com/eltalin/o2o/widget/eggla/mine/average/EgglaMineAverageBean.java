/*
 * Holds the data for one cell of the equal-width row built by EgglaMineAverageView. A cell has an
 * image given either as a resource id or a Drawable, plus top and bottom text, a count string, a
 * bottom text resource id and an int type. Each constructor fills only its own subset of fields,
 * and the rest keep the Java defaults of 0 or null. num is set only through setNum.
 */
package com.eltalin.o2o.widget.eggla.mine.average;

import android.graphics.drawable.Drawable;

public class EgglaMineAverageBean {
    /**
     * The String and Drawable constructors leave this at 0. EgglaMineAverageView reads 0 as "no
     * resource" and shows imgDrawable instead, so a bean built with (drawable, "Orders") takes the
     * Drawable path.
     */
    private int imgRes = 0;
    private int bottomTextRes;
    private int type;
    /**
     * num is the badge count for image cells. It stays null unless setNum is called, and a null
     * num leaves the cell's badge as it is.
     */
    private String topText, bottomText, num;
    private Drawable imgDrawable;

    public EgglaMineAverageBean(int imgRes, String bottomText) {
        this.bottomText = bottomText;
        this.imgRes = imgRes;
    }

    public EgglaMineAverageBean(int imgRes, String bottomText, int type) {
        this.bottomText = bottomText;
        this.imgRes = imgRes;
        this.type = type;
    }

    public EgglaMineAverageBean(String topText, String bottomText) {
        this.topText = topText;
        this.bottomText = bottomText;
    }
    public EgglaMineAverageBean(Drawable imgDrawable, String bottomText) {
        this.bottomText = bottomText;
        this.imgDrawable = imgDrawable;
    }

    public EgglaMineAverageBean(String topText, String bottomText, int type) {
        this.topText = topText;
        this.bottomText = bottomText;
        this.type = type;
    }

    public EgglaMineAverageBean(int imgRes, int bottomTextRes, int type) {
        this.bottomTextRes = bottomTextRes;
        this.imgRes = imgRes;
        this.type = type;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public Drawable getImgDrawable() {
        return imgDrawable;
    }

    public void setImgDrawable(Drawable imgDrawable) {
        this.imgDrawable = imgDrawable;
    }

    public int getBottomTextRes() {
        return bottomTextRes;
    }

    public void setBottomTextRes(int bottomTextRes) {
        this.bottomTextRes = bottomTextRes;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTopText() {
        return topText;
    }

    public void setTopText(String topText) {
        this.topText = topText;
    }

    public String getBottomText() {
        return bottomText;
    }

    public void setBottomText(String bottomText) {
        this.bottomText = bottomText;
    }


    public int getImgRes() {
        return imgRes;
    }

    public void setImgRes(int imgRes) {
        this.imgRes = imgRes;
    }
}
