/*
 * Draws two strings stacked in the space of one span, the first above the baseline and the second
 * below it, each in its own optional typeface and with a shared optional color. getSize reports
 * the wider of the two widths so the layout reserves room for both.
 */
package com.jallevo.educatednumbers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

public class DualTextSpan extends ReplacementSpan {
	private Integer color;
	private String first;
	private Typeface firstTypeface;
	private Typeface secondTypeface;
	private String second;

	public DualTextSpan(String first, String second, Integer color, Typeface firstTypeface, Typeface secondTypeface) {
		this.first = first;
		this.second = second;
		this.color = color;
		this.firstTypeface = firstTypeface;
		this.secondTypeface = secondTypeface;
	}

	/**
	 * Ascent is negative, so adding it moves text up. With ascent -20 and baseline 100, the first
	 * text lands at 80 with a typeface or 90 without, and the second at 102 or 110. With a
	 * typeface set, x is also scaled by 1.005. Color and typeface are set on the paint passed in.
	 */
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		if (this.color != null) {
			paint.setColor(this.color.intValue());
		}
		if (this.firstTypeface != null) {
			paint.setTypeface(this.firstTypeface);
			canvas.drawText(this.first, 1.005f * x, paint.ascent() + ((float) y), paint);
		} else {
			canvas.drawText(this.first, x, (((float) y) + (paint.ascent() / 2.0f)), paint);
		}
		if (this.secondTypeface != null) {
			paint.setTypeface(this.secondTypeface);
			canvas.drawText(this.second, 1.005f * x, ((float) y) - (paint.ascent() * 0.1f), paint);
			return;
		}
		canvas.drawText(this.second, x, (((float) y) - (paint.ascent() / 2.0f)), paint);
	}

	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
		// The width is that of the wider of the two texts, each measured with the typeface it is drawn with.
		Typeface originalTypeface = paint.getTypeface();
		if (this.firstTypeface != null) {
			paint.setTypeface(this.firstTypeface);
		}
		float firstWidth = paint.measureText(this.first);
		if (this.secondTypeface != null) {
			paint.setTypeface(this.secondTypeface);
		}
		float secondWidth = paint.measureText(this.second);
		paint.setTypeface(originalTypeface);
		return (int) Math.max(firstWidth, secondWidth);
	}

	// expects the two texts separated by a comma
	public DualTextSpan(String text) {
		String[] parts = text.split(",");
		this.first = parts[0];
		this.second = parts[1];
	}
}
