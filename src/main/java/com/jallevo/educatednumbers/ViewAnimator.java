/*
 * Animates the height or bottom margin of views that expand and collapse, optionally with a
 * 180-degree rotation of an arrow ImageView. Each anonymous Animation rewrites the view's layout
 * params on every frame and calls requestLayout, and willChangeBounds reports that the animation
 * changes size. Listeners set the title text, parsed as HTML, and for some methods the compound
 * drawables, when the animation ends. collapseAndRotate can dim the arrow to alpha 0.3, and
 * animateMarginAndRotate and expandAndRotate restore full alpha before rotating.
 */
package com.jallevo.educatednumbers;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewAnimator {

    /**
     * Animates lp.bottomMargin. With shrink it runs from initialMarginBottom down toward 0;
     * otherwise it runs from 0 up to finalMarginBottom. The last frame always sets
     * finalMarginBottom, which must be non-null because it is unboxed into the int margin.
     * rotateRight selects -180 degrees.
     */
    static void animateMarginAndRotate(boolean shrink, final View view, final FrameLayout.LayoutParams lp, final ImageView imageView, int imageRes, boolean rotateRight, long animationDuration, long arrowAnimationDuration, final Integer finalMarginBottom, final int initialMarginBottom) {
        Animation a = new Animation() {

            // When interpolatedTime reaches 1 the margin is set to finalMarginBottom, only at the
            // end.
            private Integer getMarginBottom(float interpolatedTime) {
                // The margin is linear in interpolatedTime, e.g. shrinking from 200 at 0.25 gives
                // 200 - 50 = 150, and growing to 120 at 0.5 gives 60.
                return interpolatedTime == 1 ? finalMarginBottom : shrink ? (int) (initialMarginBottom - (initialMarginBottom * interpolatedTime)) : (int) (finalMarginBottom * interpolatedTime);
            }

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                lp.bottomMargin = getMarginBottom(interpolatedTime);
                view.setLayoutParams(lp);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The margin animation and the arrow rotation have separate durations, and both start at
        // the end of this method.
        a.setDuration(animationDuration);

        //Δημιουργία animation για το rotation του κουμπιού:
        if (imageView != null) {
            // The drawable is swapped first. Alpha is then reset to 1 only when it rounds to 0:
            // the 0.3 left by collapseAndRotate is reset, while 0.6 rounds to 1 and stays.
            imageView.setImageResource(imageRes);
            //Αλλαγή alpha του κουμπιού, αν χρειαστεί:
            if (Math.round(imageView.getAlpha()) != 1)
                imageView.setAlpha(1f);
            // Rotates about the image centre (0.5, 0.5 of its own size) at constant speed.
            // Fill-after keeps the arrow at its end angle instead of snapping back.
            Animation ra = new RotateAnimation(0,
                    rotateRight ? -180 : 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(arrowAnimationDuration);
            ra.setInterpolator(new LinearInterpolator());
            ra.setFillAfter(true);
            ra.setFillEnabled(true);
            imageView.startAnimation(ra);
        }

        // ξεκίνα το animation:
        view.startAnimation(a);
    }

    /**
     * Shrinks the view from its current measured height to 0, then sets it GONE. The view must
     * already be measured, since a measured height of 0 leaves nothing to animate.
     */
    static void collapseView(final View view, final View titleView, final String title, final boolean clearText,
                             final Drawable left, final Drawable top, final Drawable right, final Drawable bottom,
                             long animationDuration) {
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Once interpolatedTime reaches 1 the view becomes GONE, so the whole duration
                // visibly shrinks it.
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    // E.g. 300 px at 0.5 gives 150 px.
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(animationDuration);
        // The end listener exists only when there is a titleView, so clearText has no effect
        // without one. With clearText the view itself must be a TextView, and titleView must
        // always be one. A null title clears the title text.
        if (titleView != null)
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (clearText)
                        ((TextView)view).setText(null);
                    ((TextView)titleView).setText(title != null ? Html.fromHtml(title) : null);
                    ((TextView)titleView).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        view.startAnimation(a);
    }

    /**
     * Does the same shrink-then-GONE as collapseView, plus the arrow rotation, and imageView must
     * be non-null. rotateRight selects +180 here, the opposite sign from animateMarginAndRotate.
     * Only the title text changes at the end, not the drawables.
     */
    static void collapseAndRotate(final View view, final View titleView, final String title, final ImageView imageView, int imageRes, boolean rotateRight, boolean fadeArrow, long animationDuration, long arrowAnimationDuration) {
        final int initialHeight = view.getMeasuredHeight();

        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (interpolatedTime == 1) {
                    view.setVisibility(View.GONE);
                } else {
                    view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    view.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(animationDuration);

        //Δημιουργία animation για το rotation του κουμπιού:
        imageView.setImageResource(imageRes);
        Animation ra = rotateRight ?
                new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) :
                new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(arrowAnimationDuration);
        ra.setInterpolator(new LinearInterpolator());
        ra.setFillAfter(true);
        ra.setFillEnabled(true);
        // With fadeArrow the arrow stays at alpha 0.3 once rotated. animateMarginAndRotate and
        // expandAndRotate undo this because 0.3 rounds to 0.
        if (fadeArrow)
            ra.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    imageView.setAlpha(0.3f);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        if (titleView != null)
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    ((TextView)titleView).setText(title != null ? Html.fromHtml(title) : null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        // ξεκίνα το animation και για το view, και για το κουμπί:
        view.startAnimation(a);
        // Both animations start together but run for their own durations.
        imageView.startAnimation(ra);
    }

    /**
     * Grows a view from 0 to its measured content height, then leaves its height at WRAP_CONTENT.
     * With textFirst the title is set before the animation and the end listener only applies the
     * drawables; otherwise the title is set at the end.
     */
    static void expandView(final View view, final View titleView, final String title, final boolean textFirst,
                           final Drawable left, final Drawable top, final Drawable right, final Drawable bottom, long animationDuration) {
        view.measure(View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.EXACTLY));
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // targetHeight is read after both measure calls, and it is what the per-frame height
        // scales toward.
        final int targetHeight = view.getMeasuredHeight();

        // Αρχικοποίηση του ύψους του view σε 0:
        view.getLayoutParams().height = 0;
        // Height is set to 0 before the view becomes VISIBLE, so the first frame does not show the
        // full view.
        view.setVisibility(View.VISIBLE);
        //Αν είναι true, το text ορίζεται νωρίτερα απ' ό,τι το animation:
        if (textFirst)
            if (title != null && titleView != null)
                ((TextView)titleView).setText(Html.fromHtml(title));

        // Each frame sets the height to targetHeight times interpolatedTime, e.g. 400 at 0.25
        // gives 100.
        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Στο τέλος του animation το ύψος γίνεται WRAP_CONTENT:
                view.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(animationDuration);
        if (titleView != null)
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!textFirst)
                        ((TextView) titleView).setText(title != null ? Html.fromHtml(title) : null);
                    ((TextView)titleView).setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        view.startAnimation(a);
    }

    /**
     * Works like expandView plus an arrow rotation. imageView must be non-null, and rotateLeft
     * selects -180 degrees. A non-null finalHeight skips measuring and is kept as a fixed height
     * at the end instead of WRAP_CONTENT. The drawables are not touched.
     */
    static void expandAndRotate(final View view, final View titleView, final String title, final ImageView imageView, int imageRes, final boolean textFirst, boolean rotateLeft, long animationDuration, long arrowAnimationDuration, final Integer finalHeight) {
        // Αν δεν δοθεί τελικό ύψος, μετράται από το view:
        final int targetHeight;
        if (finalHeight == null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(ViewGroup.LayoutParams.WRAP_CONTENT, View.MeasureSpec.EXACTLY));
            view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            targetHeight = view.getMeasuredHeight();
        } else
            targetHeight = finalHeight;

        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        //Αν είναι true, το text ορίζεται νωρίτερα απ' ό,τι το animation:
        if (textFirst && title != null && titleView != null)
            ((TextView)titleView).setText(Html.fromHtml(title));

        Animation a = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Στο τέλος του animation το ύψος γίνεται WRAP_CONTENT ή το δοσμένο τελικό ύψος:
                view.getLayoutParams().height = interpolatedTime == 1 ? (finalHeight == null ? ViewGroup.LayoutParams.WRAP_CONTENT : targetHeight) : (int) (targetHeight * interpolatedTime);
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        a.setDuration(animationDuration);

        //Δημιουργία animation για το rotation του κουμπιού:
        imageView.setImageResource(imageRes);
        //Αλλαγή alpha του κουμπιού, αν χρειαστεί:
        if (Math.round(imageView.getAlpha()) != 1)
            imageView.setAlpha(1f);
        Animation ra = rotateLeft ?
                new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) :
                new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setDuration(arrowAnimationDuration);
        ra.setInterpolator(new LinearInterpolator());
        ra.setFillAfter(true);
        ra.setFillEnabled(true);
        // With textFirst the title is set again here, and this time a null title clears it, a case
        // the earlier check skipped.
        if (textFirst && titleView != null)
            ((TextView)titleView).setText(title != null ? Html.fromHtml(title) : null);
        if (titleView != null)
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                // Without textFirst the title appears only once the view is fully expanded.
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!textFirst)
                        ((TextView)titleView).setText(title != null ? Html.fromHtml(title) : null);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        // ξεκίνα το animation και για το view, και για το κουμπί:
        view.startAnimation(a);
        imageView.startAnimation(ra);
    }
}
