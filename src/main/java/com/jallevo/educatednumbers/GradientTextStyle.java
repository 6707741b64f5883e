/*
 * Paints text with a gradient of the given colors that slides as a progress value runs from 0 to
 * 100. createAnimator returns an endlessly repeating linear ObjectAnimator that drives progress
 * through a private Property. On each frame it rebuilds the TextView's text with a style spanned
 * over it, which makes the view redraw; updateDrawState then shifts the shader by the current
 * progress.
 */
package com.jallevo.educatednumbers;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class GradientTextStyle extends CharacterStyle implements UpdateAppearance {
	/**
	 * Lets ObjectAnimator read and write the private progress field directly, without looking up
	 * setter methods by name.
	 */
	private static final Property<GradientTextStyle, Float> progressProperty = new Property<GradientTextStyle, Float>(Float.class, "ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
		@Override
		public Float get(GradientTextStyle object) {
			return object.getProgress();
		}

		@Override
		public void set(GradientTextStyle object, Float value) {
			object.setProgress(value);
		}
	};
	/**
	 * Kept by reference; its length also scales the gradient length in updateDrawState.
	 */
	private final int[] colors;
	TextView textView;
	/**
	 * Built lazily on the first draw and then reused, so its length is fixed by the text size at
	 * that moment.
	 */
	private Shader shader = null;
	private Matrix matrix = new Matrix();
	private float progress = 0;
	private String baseText;
	/**
	 * When null, the update listener shows baseText alone.
	 */
	private String suffix;
	private boolean relativeSuffix;

	public GradientTextStyle(Context context, int[] gradientColors, TextView view, String text, boolean showShortSuffix) {
		colors = gradientColors;
		// A null text becomes an empty string, so building the display text never concatenates
		// null.
		baseText = text == null ? "" : text;
		textView = view;
		relativeSuffix = showShortSuffix;
	}

	private float getProgress() {
		return progress;
	}

	private void setProgress(float value) {
		progress = value;
	}

	/**
	 * One cycle from 0 to 100 lasts 180000 ms and repeats forever. The span set on the text is the
	 * style argument, while the listener reads this instance's baseText, suffix, relativeSuffix
	 * and textView.
	 */
	public ObjectAnimator createAnimator(final GradientTextStyle style) {
		int DURATION = 180000;
		ObjectAnimator animator = ObjectAnimator.ofFloat(style, progressProperty, 0, 100);
		animator.setEvaluator(new FloatEvaluator());
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator animation) {
				// Update the spannable text of the attached TextView
				String displayText;
				SpannableString ss;
				// Three cases: a relative suffix is appended after a space and drawn as a stacked
				// DualTextSpan at 70% size; a plain suffix is appended directly; otherwise only
				// the base text is shown.
				if (suffix != null && relativeSuffix) {
					displayText = baseText + " " + suffix;
					ss = new SpannableString(displayText);
					// DualTextSpan(String) splits on a comma, so the suffix must contain one.
					ss.setSpan(new DualTextSpan(suffix), displayText.indexOf(suffix), displayText.length(), 0);
					ss.setSpan(new RelativeSizeSpan(0.7f), displayText.indexOf(suffix), displayText.length(), 0);
				} else if (suffix != null) {
					displayText = baseText + suffix;
					ss = new SpannableString(displayText);
				} else {
					displayText = baseText;
					ss = new SpannableString(displayText);
				}
				// Setting the text again on each frame is what makes the view call updateDrawState
				// with the new progress.
				ss.setSpan(style, 0, displayText.length(), 0);
				textView.setText(ss);
			}
		});
		animator.setInterpolator(new LinearInterpolator());
		animator.setDuration(DURATION);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		return animator;
	}

	@Override
	public void updateDrawState(final TextPaint textPaint) {
		textPaint.setStyle(Paint.Style.FILL);
		// Gradient length is the text size times the number of colors; for example, 40 px and 3
		// colors give 120 px, and MIRROR tiling repeats it back and forth.
		float length = textPaint.getTextSize() * colors.length;
		if (shader == null) {
			shader = new LinearGradient(0, 0, 0, length, colors, null, Shader.TileMode.MIRROR);
		}
		matrix.reset();
		int angle = 90;
		// Rotating by 90 degrees turns the vertical gradient horizontal. The translation grows
		// with progress: at 50 with a 120 px length the shader shifts 6000 px, and mirror tiling
		// keeps it continuous.
		matrix.setRotate(angle);
		matrix.postTranslate(length * progress, 0);
		shader.setLocalMatrix(matrix);
		textPaint.setShader(shader);
	}
}
