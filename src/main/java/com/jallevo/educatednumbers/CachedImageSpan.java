/*
 * Draws an image inside a line of text. Both draw and getSize fetch the drawable through
 * loadDrawable, so they measure and paint the same instance while it stays reachable. getSize
 * reports the image width but keeps the text's own line metrics, and draw shifts the canvas to
 * centre the image vertically on the text.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

/**
 * An {@link ImageSpan} that keeps a reference to its {@link Drawable} in a {@link java.lang.ref.WeakReference}
 * and can optionally draw it with a fixed alpha.
 */
class CachedImageSpan
        extends ImageSpan {

    private WeakReference<Drawable> drawableRef;
    /**
     * Null when the two-argument constructor is used, and draw then leaves the drawable's alpha as
     * it is.
     */
    private Integer alpha;


    CachedImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    CachedImageSpan(Context context, int resourceId, int alpha) {
        super(context, resourceId);
        this.alpha = Integer.valueOf(alpha);
    }



    /**
     * Returns the cached drawable while the weak reference still holds it; once it has been
     * cleared, or on first use, it asks the superclass for one and caches that in a fresh
     * reference.
     */
    private Drawable loadDrawable() {
        Drawable drawable = null;
        if (drawableRef != null) {
            drawable = drawableRef.get();
        }

        if (drawable == null) {
            drawable = getDrawable();
            drawableRef = new WeakReference<>(drawable);
        }
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top,
                     int y, int bottom, Paint paint) {
        Drawable drawable = loadDrawable();
        // optional
        if (alpha != null) {
            drawable.setAlpha(alpha);
        }
        canvas.save();
        int listItemIconHeight = drawable.getIntrinsicHeight();
        int listItemHeightAscent = paint.getFontMetricsInt().ascent;
        int listItemHeightDescent = paint.getFontMetricsInt().descent;
        // Example: bottom 100, bounds bottom 40, intrinsic height 40, descent 8 and ascent -30
        // give 100 - 40 + (40 - 8 - 30) / 2 = 61.
        int listItemYshift = bottom - drawable.getBounds().bottom + (listItemIconHeight - listItemHeightDescent + listItemHeightAscent) / 2;
        // we translate the canvas so the drawable can be naively drawn at 0,0 while keeping the image aligned in the text
        canvas.translate(x, listItemYshift);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable drawable = loadDrawable();
        Rect drawableBounds = drawable.getBounds();
        // When fm is supplied, the paint's metrics are copied into it, so the line keeps the
        // text's height rather than growing to fit the image.
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            fm.ascent = fmPaint.ascent;
            fm.descent = fmPaint.descent;

            fm.top = fmPaint.top;
            fm.bottom = fmPaint.bottom;
        }
        // The reported width is the right edge of the bounds, e.g. 48 for bounds 0,0,48,48.
        return drawableBounds.right;
    }
}
