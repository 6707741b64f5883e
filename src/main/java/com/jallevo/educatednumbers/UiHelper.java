package com.jallevo.educatednumbers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

// Contains static functions for UI-related operations
public class UiHelper {
	// Centers the given buttons in their container
	public static void centerButtons(Button[] buttons)
	{
		// All buttons share this one params object: wrap-content width, full parent height,
		// centred. An empty array changes nothing.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		for (int b=0; b<buttons.length; b++)
			buttons[b].setLayoutParams(params);
	}
	
	// Creates a ValueAnimator which makes a TextView blink
	static ValueAnimator createBlinkAnimator(final TextView view)
	{
		// Alpha goes from 0.1 up to full and back down. The repeated 1.0 holds full opacity for
		// one step.
		ValueAnimator animator = ValueAnimator.ofFloat(0.10f, 0.30f, 0.60f, 0.90f, 1.0f, 1.0f, 0.90f, 0.60f, 0.30f, 0.10f);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
		    public void onAnimationUpdate(ValueAnimator animation)
		    {
				view.setAlpha((float) animation.getAnimatedValue());
		    }
		});
		// A repeat count of 1 plays the sequence twice, so one blink cycle lasts 2000 ms at 1000
		// ms each.
		animator.setRepeatCount(1);
		animator.setDuration(1000);
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation)
			{
				// When the blink finishes, the view is left fully transparent rather than at its
				// starting alpha.
				view.setAlpha(0f);
			}
			
			// Unused
			@Override public void onAnimationRepeat(Animator animation) {}
			@Override public void onAnimationStart(Animator animation) {}
			@Override public void onAnimationCancel(Animator animation) {}});

		return animator;
	}

	// Mesures the height of a standard ListView row, including divider, and returns it
	static int getRowHeightWithDivider(ListView listView)
	{
		// Only the adapter's first row is measured, so every row is taken to have this height.
		View item = listView.getAdapter().getView(0, null, listView);
		// UNSPECIFIED specs let the row report its natural size with no parent limits.
		item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return item.getMeasuredHeight() + listView.getDividerHeight();
	}

	// Converts a value in density-independent pixels to pixels
	public static int dpToPx(Context ctx, int px)
	{
	    // The argument is taken as dp. For example, 16 at density 2.0 gives 32 px; the cast drops
	    // any fraction.
	    return (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, px, ctx.getResources().getDisplayMetrics());
	}
	
	// Unlocks the screen's orientation, or locks it to the current one
	public static void lockOrientation(Context ctx, boolean unlock)
	{
		// ctx must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) ctx;
		
		if (unlock)
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		else {
			// The rotation picks the normal or reverse variant of the current orientation.
			int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
			
			// Portrait with rotation 90 or 180 locks to reverse portrait. Landscape with rotation
			// 0 or 90 locks to landscape. Any other orientation value leaves the request
			// unchanged.
			switch (ctx.getResources().getConfiguration().orientation) {
				case Configuration.ORIENTATION_PORTRAIT:
				{
					if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_180) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
					else activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				} break;
				case Configuration.ORIENTATION_LANDSCAPE:
				{
					if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_90) activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					else activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
				} break;
			}
		}
	}
	
	// Fades an UI element
	public static void fadeView(final View view, final float fromAlpha, final float toAlpha, long duration)
	{
		AlphaAnimation fadeAnimation = new AlphaAnimation(fromAlpha, toAlpha);
        fadeAnimation.setInterpolator(new AccelerateInterpolator());
        fadeAnimation.setDuration(duration);
        // Fill-after keeps the final frame on screen until the end listener copies it into the
        // alpha property.
        fadeAnimation.setFillAfter(true);
        fadeAnimation.setFillEnabled(true);
        
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation)
			{
				// The end alpha goes into the real property before the animation is cleared, so
				// the view keeps its faded look.
				view.setAlpha(toAlpha);
				view.clearAnimation();
			}
			
			// Unused
			@Override public void onAnimationStart(Animation animation) {}
			@Override public void onAnimationRepeat(Animation animation) {}
		});
        
        // AlphaAnimation multiplies with the view's own alpha, so alpha is reset to 1 to run the
        // full fromAlpha to toAlpha range.
        view.setAlpha(1.0f);
        view.startAnimation(fadeAnimation);
	}
	
	// Shows or hides an UI element, and eventually fades it
	static void setVisibilityAnimated(final View view, final int visibility, boolean fade, boolean animEnabled, int duration)
	{
		// The view animates only when enabled and the visibility actually changes; otherwise
		// visibility is set at once.
		if (animEnabled && view.getVisibility() != visibility)
		{
			// With fade set, alpha goes 1 to 0; without it, 0 to 1.
			view.setAlpha(fade ? 1 : 0);
			if (visibility == View.VISIBLE) view.setVisibility(visibility);
			view.animate().setDuration(duration).alpha(fade ? 0 : 1).setListener(new Animator.AnimatorListener() {
				@Override
				public void onAnimationEnd(Animator animation)
				{
					// The new visibility is applied once the alpha animation ends.
					view.setVisibility(visibility);
				}
				
				// Unused
				@Override public void onAnimationStart(Animator animation) {}
				@Override public void onAnimationCancel(Animator animation) {}
				@Override public void onAnimationRepeat(Animator animation) {}
			});
		} else view.setVisibility(visibility);
	}

	// Returns the screen's width and height in pixels
	static int[] getScreenSize(Context ctx)
	{
	    WindowManager wManager = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
	    Display display = wManager.getDefaultDisplay();
	    Point size = new Point();

	    display.getSize(size);

		// Index 0 is the width and index 1 is the height, both in pixels.
		return new int[] {size.x, size.y};
	}

	// Shows the keyboard or hides it
	public static void toggleKeyboard(Context ctx)
	{
		InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// toggleSoftInput flips the current keyboard state, so one call either shows or hides it.
		manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
	}

	// Hides the keyboard for the given view
	public static void hideKeyboard(Context ctx, View view)
	{
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(
	      Activity.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	// Fades to a new drawable on an ImageView
	public static void setImageWithFade(ImageView imageView, Drawable newInner, int duration, boolean doFade)
	{
		// When fading, the ImageView must already hold a drawable. Passing the same instance again
		// skips the fade.
		Drawable current = imageView.getDrawable();
		if (current instanceof TransitionDrawable) current = ((TransitionDrawable) current).getDrawable(1);
		if (doFade && !current.equals(newInner))
		{
			// Starts the transition to the new drawable
			TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {current, newInner});
			// Cross-fading fades the old layer out while the new one fades in.
			transitionDrawable.setCrossFadeEnabled(true);
			// From now on the ImageView holds the TransitionDrawable, so the next call compares
			// against its newInner layer.
			imageView.setImageDrawable(transitionDrawable);
			transitionDrawable.startTransition(duration);
		} else imageView.setImageDrawable(newInner);
	}
	
	// Checks whether the device's orientation is currently portrait or landscape
	public static boolean isPortrait(Context ctx)
	{
		// Any orientation other than landscape, including undefined, counts as portrait.
		return ctx.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
	}

	// Controls whether keep the screen on or not
	static void setKeepScreenOn(Activity activity, boolean yesNo)
	{
		if (yesNo) activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		else activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}
	
	// Shows or hides the activity's progress indicator
	public static void setProgressShown(Activity activity, boolean shown)
	{
		activity.setProgressBarIndeterminateVisibility(shown);
	}
	
	// Inflates a layout into a container, which can be empty before or not, and can either use a ViewStub or be inflated directly
	static void inflateLayout(Context ctx, LinearLayout container, int layoutId, boolean removeContainerViews, boolean useInflate)
	{
		// Removing first makes the new layout the container's only child.
		if (removeContainerViews)
			container.removeAllViews();
		if (useInflate)
			container.addView((LinearLayout) View.inflate(ctx, layoutId, null));
		else
		{
			// A ViewStub needs a parent before inflate(), so it is added first. Inflating replaces
			// it in place with the layout.
			ViewStub stub = new ViewStub(ctx);
			stub.setLayoutResource(layoutId);
			stub.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			container.addView(stub);
			stub.inflate();
		}
	}

	// Scrolls an AdapterView at given position, starting after the given delay
	static void scrollListDelayed(final ListView adapterView, final int position, long scrollDelay)
	{
		// The Handler binds to the calling thread's Looper, so this must run on a thread that has
		// one.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run()
			{
				// Failures of the scroll are ignored
				try {adapterView.smoothScrollToPosition(position);}
				catch (Exception ignored) {}
			}
		}, scrollDelay);
	}

	// Does nothing
	static void emptyListHook(ListView adapterView, int position)
	{
	}

	// Scrolls a RecyclerView at given position, starting after the given delay
	static void scrollRecyclerDelayed(final RecyclerView listView, final int position, long scrollDelay)
	{
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run()
			{
				// Any exception from this call is swallowed, as in scrollListDelayed.
				try {listView.smoothScrollToPosition(position);}
				catch (Exception ignored) {}
			}
		}, scrollDelay);
	}

	// Removes or add layout margins
	public static void applyMargins(View rootView, LinearLayout contentLayout, int addLeftMargin, int addRightMargin)
	{    	  
		// This single params object goes to both statContainer and contentLayout, so the margins
		// set below also reach statContainer.
		LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		contentLayoutParams.bottomMargin = 0;
		
		// rootView must contain a LinearLayout with this id.
		LinearLayout statContainer = (LinearLayout) rootView.findViewById(ViewIds.statContainer);
		statContainer.setVisibility(View.VISIBLE);
		statContainer.setPadding(0, 0, 0, 0);
		statContainer.setLayoutParams(contentLayoutParams);
		if (contentLayout != null)
		{			
			contentLayoutParams.leftMargin = addLeftMargin;
			contentLayoutParams.rightMargin = addRightMargin;
			contentLayout.setLayoutParams(contentLayoutParams);
		}
	}
	
	// Removes a global layout listener from the view's observer
	static void removeLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener)
	{
		ViewTreeObserver observer = view.getViewTreeObserver();
		observer.removeOnGlobalLayoutListener(listener);
	}
	
	// Scrolls an horizontal scrollview to its left or right end on displaying, while waiting it to be loaded
	public static void scrollToEdgeOnLayout(View rootView, int ScrollViewId, boolean toEnd)
	{
		// The listener waits for the first global layout and then removes itself.
		HorizontalScrollView scrollView = (HorizontalScrollView) rootView.findViewById(ScrollViewId);
		ViewTreeObserver observer = scrollView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new HorizontalScrollListener(scrollView, toEnd));
	}

	// Returns true if a view array contains a specific id
	public static boolean containsViewId(View[] views, int id)
	{
		// Elements must not be null. An empty array returns false.
		for (int v=0; v<views.length; v++)
			if (views[v].getId() == id)
				return true;
		
		return false;
	}
	
	// Sets a child's visibility
	public static void setChildVisibility(View parentLayout, int id, int visibility)
	{
		if (parentLayout != null)
		{
			// A null parent or a missing id does nothing; a found child must be a LinearLayout.
			LinearLayout child = (LinearLayout) parentLayout.findViewById(id);
			if (child != null) child.setVisibility(visibility);
		}
	}
	
	// Shows the keyboard
	public static void showKeyboard(Context ctx, View fromView)
	{
		InputMethodManager manager = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
	}
	
	// Shows a simple alert dialog to the user
	public static void showAlertDialog(final Context ctx, String title, String message, int iconId, String buttonText)
	{
		// ctx must be an Activity, because the click handler casts it.
		final AlertDialog alertDialog = new AlertDialog.Builder(ctx).create();
		alertDialog.setTitle(title);
		alertDialog.setMessage(message);
		alertDialog.setIcon(iconId);
		alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, buttonText,
				new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// The dialog is dismissed only while it is showing and the activity is not
				// finishing.
				if (alertDialog != null && alertDialog.isShowing() && !((Activity) ctx).isFinishing())
				{
					try {dialog.dismiss();}
					catch (IllegalArgumentException e) {AppUtils.logDebug("dialog", e.toString());}
				}
			}
		});
		// The message view can be looked up only after show() has built the dialog.
		alertDialog.show();
		
		TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
		messageText.setGravity(Gravity.CENTER);
	}
	
	// Shows a TextView, and eventually fades it in
	public static void showTextFadeIn(TextView view, boolean doFade)
	{
		// Nothing happens if the view is already visible, so repeated calls don't restart the 900
		// ms fade.
		if (view.getVisibility() != View.VISIBLE)
		{
			view.setVisibility(View.VISIBLE);
			if (doFade)
			{
				view.setAlpha(0f);
				view.animate().setDuration(900).alpha(1f);
			}
		}
	}
	
	// Flips a Tab with another by rotating the current one
	static boolean flipTab(final Context ctx, View view, Map<Integer, Integer> tabs, int newTabId)
	{
		// Gets the new tab and its content
		final TextView newTab = (TextView) view.findViewById(newTabId);

		// Spots the current tab and content
		int oldBodyId = 0;
		TextView oldTab = null;

		// Keys are tab ids and values are body layout ids. If several bodies are visible, the last
		// one iterated wins.
		for (Integer key: tabs.keySet()) {
			LinearLayout layout = (LinearLayout) view.findViewById(tabs.get(key));
			if (layout != null && layout.getVisibility() == View.VISIBLE) {
				oldBodyId = tabs.get(key);
				oldTab = (TextView) view.findViewById(key);
			}
		}

		final LinearLayout oldBody = (LinearLayout) view.findViewById(oldBodyId);
		// newTabId must be a key in tabs; a missing key unboxes null and throws.
		final LinearLayout newBody = (LinearLayout) view.findViewById(tabs.get(newTabId));
		
		// Returns false when no body is visible or the new tab's body is already the shown one.
		if (oldTab != null && !oldBody.equals(newBody))
		{
			// Handles the tab appearance change
			oldTab.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);
			oldTab.setBackground(ctx.getResources().getDrawable(DrawableIds.tabBackground));
			
			newTab.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
			newTab.setBackground(ctx.getResources().getDrawable(DrawableIds.tabBackgroundSelected));
			
			// Does the flipping animation
			AccelerateInterpolator accelInterpolator = new AccelerateInterpolator();
			DecelerateInterpolator decelInterpolator = new DecelerateInterpolator();
			
			// The old body turns 0 to 90 degrees, then the new one turns -90 to 0: 300 ms each,
			// 600 ms in all.
			final ObjectAnimator flipOut = ObjectAnimator.ofFloat(oldBody, "rotationY", 0f, 90f);
			flipOut.setDuration(300);
			flipOut.setInterpolator(accelInterpolator);
			final ObjectAnimator flipIn = ObjectAnimator.ofFloat(newBody, "rotationY", -90f, 0f);
			flipIn.setDuration(300);
			flipIn.setInterpolator(decelInterpolator);
			flipOut.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation)
				{
					// The swap happens edge-on, at 90 and -90 degrees, so neither face shows a
					// jump.
					oldBody.setVisibility(View.GONE);
					flipIn.start();
					newBody.setVisibility(View.VISIBLE);
				}
			});
			flipOut.start();

			return true;
		} else return false;
	}
}
