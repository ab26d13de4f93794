package com.cyleren.pinkdiary.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

public class LineEditText extends EditText {

	private Rect mRect;
	public static int colorSt=0x826A3000;
	private Paint mPaint;

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mRect = new Rect();
		mPaint = new Paint();
		mPaint.setStyle(Paint.Style.STROKE);
		

		mPaint.setColor(0x800000FF);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int height = canvas.getHeight();

		// Lines are drawn down to five times the canvas height.
		int count=height*5;

		// Assign the rectangle for our loop
		Rect r = mRect;

		// Reference to the paint object.
		Paint paint = mPaint;

		// Start just below the baseline of the first line and step one line height per row.
		for (int baseline = getLineBounds(0, r) + 1; baseline < count; baseline += getLineHeight()) {
			canvas.drawLine(r.left, baseline, r.right, baseline, paint);
		}
		// Lines are drawn first so the text paints over them.
		super.onDraw(canvas);
	}
}
