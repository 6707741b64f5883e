package com.jallevo.educatednumbers;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws its text in the given color on a rounded rectangle of the background color, padded on
 * both sides and moved off the neighbouring text by the margin.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
	private int textColor;
	private int backgroundColor;
	private int padding;
	private int margin;
	private int cornerRadius;

	public RoundedBackgroundSpan(int textColor, int backgroundColor, int padding, int margin, int cornerRadius) {
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
		this.padding = padding;
		this.margin = margin;
		this.cornerRadius = cornerRadius;
	}

	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
		return Math.round(paint.measureText(text, start, end)) + 2 * (padding + margin);
	}

	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
		float width = paint.measureText(text, start, end);
		RectF rect = new RectF(x + margin, top, x + margin + width + 2 * padding, bottom);
		paint.setColor(backgroundColor);
		canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		paint.setColor(textColor);
		canvas.drawText(text, start, end, x + margin + padding, y, paint);
	}
}
