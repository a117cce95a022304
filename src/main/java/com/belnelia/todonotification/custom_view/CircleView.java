/*
 * Custom view that fills a circle centred in its bounds, with the fill given as a color resource
 * id that is resolved to an actual color on every draw.
 */
package com.belnelia.todonotification.custom_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belnelia.todonotification.R;
import com.belnelia.todonotification.application.MyApp;

public final class CircleView extends View {

	private final Paint paint = new Paint();

	private int color = R.color.colorOne;

	public CircleView(Context context) {
		this(context, null, 0);
	}

	public CircleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public Paint getPaint() {
		return paint;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// The Paint color is reset from the resource id on each draw, so any color set directly on
		// the Paint returned by getPaint is overwritten.
		paint.setColor(MyApp.holder.get().getResources().getColor(color));
		// Radius is width divided by 3.14: a 314-pixel-wide view gets radius 100, which fits the
		// width but exceeds the height when height is under about 64% of width.
		float radius = getWidth() == 0 ? 0 : getWidth() / 3.14f;
		canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);

	}

	/**
	 * Sets the color of the view and redraws it.
	 * @param color color resource id used to fill the circle.
	 */
	public void setColor(int color) {
		this.color = color;
		invalidate();
	}

}
