/*
 * A GridView that, when its height is wrap_content, grows to fit all of its rows instead of
 * scrolling inside a limited height.
 */
package com.eltalin.baidushenghuo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

/**
 * @description 可依据内容，全部显示的 GridView
 */
public class FitnessGridView extends GridView{

	public FitnessGridView(Context context) {
		super(context);
	}

	public FitnessGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FitnessGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams params = getLayoutParams();
		if (params.height == LayoutParams.WRAP_CONTENT) {
			// An AT_MOST spec with a huge size lets GridView measure every row. Shifting right by
			// 2 keeps the size within the bits MeasureSpec reserves for it.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST); 
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
