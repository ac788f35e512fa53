/*
 * ImageView whose measured height is forced to equal its measured width, so it always draws as a
 * square. After each measure it reports the size to an optional listener and stores it in a Point.
 * getImageSize returns that same Point object, so its values change on every later measure.
 */
package com.common.mulitiPic;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 自定义ImageView.
 * 将他定位一个正方形
 *
 */
public class SquareImageView extends ImageView {

	/** 记录这个View的大小. */
	private Point mPoint=new Point();
	
	/** 定义回调接口。用于返回View大小 */
	public interface OnMeasureListener{
		public void onMeasureDone(int width,int height);
	}
	
	/** 回调接口	 */
	public OnMeasureListener mListener;
	
	
	public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//整个控件变成一个正方形
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
		//返回View的大小
		if(mListener!=null){
			mListener.onMeasureDone(getMeasuredWidth(),getMeasuredHeight());
		}
		//记录图片的大小
		mPoint.x=getMeasuredWidth();
		mPoint.y=getMeasuredHeight();
	}
	
	public Point getImageSize(){
		return mPoint;
	}
}
