package com.eltalin.easyinfo.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.eltalin.common.widget.GridPhotoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of an EasyInfo post in a grid of three per row; a tap tells which picture
 * (EasyInfoGridPhotoView.OnItemClickListener).
 */
public class EasyInfoGridPhotoView extends GridPhotoView {

    public EasyInfoGridPhotoView(Context context) {
        super(context);
    }

    public EasyInfoGridPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EasyInfoGridPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDatas(List<String> urls) {
        setDatas(urls == null ? null : new ArrayList<>(urls));
    }
}
