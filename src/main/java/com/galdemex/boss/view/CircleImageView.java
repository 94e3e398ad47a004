/*
 * Draws the image clipped to the largest circle that fits the view. It then draws an optional ring
 * using the border colour and width read from the CircleImageView style attributes.
 */
package com.galdemex.boss.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galdemex.boss.R;

/**
 * 圆形头像
 */
public class CircleImageView extends ImageView {
	private final Path clip = new Path();
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int borderWidth;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		borderWidth = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		// A 100x80 view gives centre (50,40) and radius 40.
		float r = Math.min(cx, cy);
		// The path is a reused field, reset on each draw instead of being allocated.
		clip.reset();
		clip.addCircle(cx, cy, r, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		// Restoring before drawing the border keeps the ring itself from being clipped.
		canvas.restore();
		if (borderWidth > 0) {
			// The stroke is centred on the path, so pulling the radius in by half the width keeps
			// the ring inside the circle. Width 4 at radius 40 draws at 38, covering 36 to 40.
			canvas.drawCircle(cx, cy, r - borderWidth / 2f, borderPaint);
		}
	}
}
