/*
 * Replaces ImageView's measuring with the offered width and a height from the drawable's aspect
 * ratio. Any exception falls back to the normal measuring.
 */
package com.norvania.ticket.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 图片的大小根据图片的长宽比自动拉伸或收缩
 */
public class TensileImageView extends ImageView {

	public TensileImageView(Context context) {
		super(context);
	}

	public TensileImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TensileImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			Drawable drawable = getDrawable();
			if (drawable == null) {
				// With no drawable the view takes no space at all.
				setMeasuredDimension(0, 0);
			} else {
				int width = View.MeasureSpec.getSize(widthMeasureSpec);
				int height = View.MeasureSpec.getSize(heightMeasureSpec);
				// When the offered width is 0 the computed height would also be 0, so this branch
				// only skips reading the drawable.
				if (height == 0 && width == 0) {
					setMeasuredDimension(width, height);
				} else {
					int h = drawable.getIntrinsicHeight();
					int w = drawable.getIntrinsicWidth();
					// The offered height is ignored: a 600 px width with a 400x300 drawable gives
					// 600*300/400 = 450 px, and integer division drops any fraction.
					setMeasuredDimension(width, width * h / w);
				}
			}
		} catch (Exception e) {
			// Reached, for example, when the intrinsic width is 0 and the division throws
			// ArithmeticException.
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

}
