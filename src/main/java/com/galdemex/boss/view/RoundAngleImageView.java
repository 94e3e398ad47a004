/*
 * ImageView that draws its image clipped to a rounded rectangle, with the corner radii read from
 * XML attributes.
 */
package com.galdemex.boss.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.galdemex.boss.R;

/**
 * 圆角图片
 */
public class RoundAngleImageView extends ImageView {
	private final Path clip = new Path();
	private final RectF rect = new RectF();
	private int roundWidth;
	private int roundHeight;

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The default radius is 5dp converted to pixels, for example 10 on a density-2.0 screen,
		// and is used for each attribute left unset.
		int def = (int) (5 * context.getResources().getDisplayMetrics().density);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
		roundWidth = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundWidth, def);
		roundHeight = a.getDimensionPixelSize(R.styleable.RoundAngleImageView_roundHeight, def);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The clip path is rebuilt on every draw from the current size, so it follows resizes; the
		// Path and RectF are reused fields, so onDraw allocates nothing.
		rect.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(rect, roundWidth, roundHeight, Path.Direction.CW);
		// save and restore bracket the clip so it does not carry over to later drawing on the same
		// canvas.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
