/*
 * Builds popup dialogs that edit one group of settings at a time. configureDialog picks a layout
 * from the id of the control that opened the dialog and inflates it into the dialog's stub through
 * fillDialogHeader. It then binds a new FilterPanel to the inflated views and fills it from the
 * given DrawRecord. Apply reads that panel back into a DrawRecord, writes it into the caller's
 * currentPanel, re-renders results when an anchor view is given, and dismisses. Reset reloads
 * criteria from a JSON string kept in preferences, changing only the dialog's own panel.
 * setupScrollHint waits for the first layout pass to decide whether a hint row is shown.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Holds only static methods and no fields, so every dialog's state lives in its DialogHolder and
 * in the listeners set up for it.
 */
public class DialogFactory2 {

	// Shows the hint row only when some ids stayed visible; the listener removes itself after the first layout pass.
	private static void setupScrollHint(final Context context, final AppSettings appSettings, final DialogUtils.DialogHolder holder) {
	    // The count is taken once, before the listener exists, and captured as a final value; the
	    // layout callback compares against this setup-time number, not one recomputed at layout
	    // time.
	    final int visibleCount = OptionHelper.setVisibilityForIds(holder.view, appSettings.settings.secondaryIds, View.GONE, appSettings.settings.bonusIds);
	
	    // This reference is used to register the listener and, at the end of the callback, to
	    // scroll and unregister, because the inner scroll variable at the height check is scoped
	    // to its if block.
	    final ScrollView scroll = (ScrollView) holder.view.findViewById(ViewIds.scrollViewId);
	    // A global layout listener is needed because a view's height is still zero before it has
	    // been measured; reading getHeight here, during setup, could not tell an empty scroll area
	    // from one not yet laid out.
	    scroll.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
	
	        @Override
	        public void onGlobalLayout() {
	        	// The hint views are looked up at layout time inside the callback. The container
	        	// must really be a LinearLayout, or the cast on the next line throws
	        	// ClassCastException.
	        	TextView hint = (TextView) holder.view.findViewById(ViewIds.hintTextId);
	        	View container = (LinearLayout) holder.view.findViewById(ViewIds.hintLayoutId);
	        	// With a count of zero, both the hint text and its row are hidden and no text is
	        	// set.
	        	if (visibleCount > 0) {
	            	ScrollView scroll = (ScrollView) holder.view.findViewById(ViewIds.scrollViewId);
	            	// A height below one pixel means the scroll area was laid out empty. The
	            	// no-scroll text is set and the separate hintContainerId view is hidden, yet
	            	// the hint and the hintLayoutId row are still made visible just below.
	            	if (scroll.getHeight() < 1) {
	                    hint.setText(context.getResources().getString(ResourceIds2.hintNoScroll));
	                    View hintContainer = (LinearLayout) holder.view.findViewById(ViewIds.hintContainerId);
	                    hintContainer.setVisibility(View.GONE);
	            	} else {
	                    // Any positive height selects the scrollable wording; the scroll view's
	                    // own content size is not compared here.
	                    hint.setText(context.getResources().getString(ResourceIds2.hintScrollable));
	            	}
	            	// Both branches that reach here end with the hint and its row visible, so only
	            	// the text and the hintContainerId view differ between them.
	            	hint.setVisibility(View.VISIBLE);
	            	container.setVisibility(View.VISIBLE);
	            } else {
	            	hint.setVisibility(View.GONE);
	            	container.setVisibility(View.GONE);
	            }
	            // Resets the scroll position to the top after the hint rows change size, so the
	            // dialog opens showing its first entries.
	            scroll.smoothScrollTo(0, 0);
	            // Unregistering makes the callback run once; left registered, it would fire on
	            // every later layout pass and scroll back to the top each time.
	            UiHelper.removeLayoutListener(scroll, this);
	        }
	    });
	}

    /**
     * Returns a plain dialog built from the generic dialog layout, with only the close button
     * wired; no stub is inflated and no panel is bound.
     */
    public static DialogUtils.DialogHolder createDismissDialog(Context context) {
        // The holder carries both the inflated view tree and the popup; the listener below
        // captures it to dismiss that same popup.
        final DialogUtils.DialogHolder holder = DialogUtils.createDialog(context, LayoutIds.layoutDialog);
        Button close = (Button) holder.view.findViewById(ViewIds.closeButtonId);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without reading or saving anything from the dialog.
                holder.popup.dismiss();
            }
        });
        return holder;
    }

	/**
	 * Every branch of configureDialog calls this first. It wires close to dismiss, sets the title
	 * and its leading icon, inflates resId into the stub, and hides the optional divider and
	 * image. A null dividerId or imageId leaves that view untouched.
	 */
	private static void fillDialogHeader(final DialogUtils.DialogHolder holder, final int resId, final String title, final Drawable icon, Integer dividerId, Integer imageId) {
	    // Close only dismisses, so edits made in the dialog are dropped unless Apply was pressed.
	    Button close = (Button) holder.view.findViewById(ViewIds.closeButtonId);
	    close.setOnClickListener(new View.OnClickListener() {
	
	        @Override
	        public void onClick(View v) {
	            holder.popup.dismiss();
	        }
	    });
	    
	    TextView titleView = (TextView) holder.view.findViewById(ViewIds.titleId);
	    titleView.setText(title);
	    // The icon goes in the start slot at its intrinsic size; the three nulls leave the other
	    // sides without a drawable.
	    titleView.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
	    ViewStub stub = (ViewStub) holder.view.findViewById(ViewIds.stubId);
	    // The layout resource must be set before inflate. ViewStub.inflate throws once the stub
	    // has been replaced, so this may run only once per holder, and configureDialog must not be
	    // called twice on the same dialog.
	    stub.setLayoutResource(resId);
	    stub.inflate();
	    if (dividerId != null) {
	    	// The divider and image are found only after inflation because they belong to the
	    	// inflated layout; calling this before inflate would return null. The view must be a
	    	// DividerView or the cast fails.
	    	DividerView divider = (DividerView) holder.view.findViewById(dividerId);
	    	divider.setVisibility(View.GONE);
	    }
	    if (imageId != null) {
	    	ImageView image = (ImageView) holder.view.findViewById(imageId);
	    	image.setVisibility(View.GONE);
	    }
	}

	/**
	 * Configures an already created dialog holder for the control whose id is currentChoice.
	 * Returns true when a branch matched. On false, no header is filled, no layout is inflated and
	 * Apply and Reset get no listeners, although Reset may still be disabled below. choice
	 * supplies the starting values; currentPanel receives the applied values; anchorView, when not
	 * null, gets the re-rendered results.
	 */
	public static boolean configureDialog(final Context context, final AppSettings appSettings, final DialogUtils.DialogHolder holder,
			final int currentChoice, final DrawRecord choice, final FilterPanel currentPanel, final View anchorView) {
		// The dialog edits this fresh panel, never currentPanel directly. That keeps every change
		// local until Apply copies it across, so dismissing through close discards it.
		final FilterPanel panel = new FilterPanel();
    	Button apply = (Button) holder.view.findViewById(ViewIds.applyButtonId);
    	Button reset = (Button) holder.view.findViewById(ViewIds.resetButtonId);
    	// Read once when the dialog is set up and captured by every Reset listener, so Reset
    	// restores the criteria saved when the dialog opened, even if preferences change while it
    	// is open. The empty default marks that nothing is saved.
    	final String savedCriteria = AppUtils.getAuthPrefs(context).getString("extendedStatsCriteriaSave", "");
    	boolean found = false;
    	// Ids are compared as plain ints, and several controls (buttons, small buttons, icons)
    	// lead to the same dialog. The chain stops at the first match, so an id listed in two
    	// branches would only ever reach the earlier one.
    	if (currentChoice == ViewIds.counterButton || currentChoice == ViewIds.counterButtonSmall || currentChoice == ViewIds.counterIcon || currentChoice == ViewIds.counterIconSmall) {
    		found = true;
        	// Nulls for both divider and image mean nothing in the counter layout is hidden. The
        	// title and icon pair chosen here decides which header the dialog shows.
        	fillDialogHeader(holder, LayoutIds.layoutCounter, context.getResources().getString(ResourceIds2.titleSecondary), context.getResources().getDrawable(DrawableIds.iconSecondary), null, null);
        	// Views must be bound to the panel before data is pushed into them; the bind call
        	// below writes into the views found here.
        	panel.bindCounterViews(holder.view);
        	// The setup call is the only one that passes true; Apply and Reset pass false for the
        	// same binder.
        	StatUpdater.bindCounterPanel(panel, choice, true);
            // Runs after the stub was inflated and the panel filled, so the first layout pass it
            // waits for measures the final content.
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	// Apply first reads the edited dialog panel into a DrawRecord, using choice
        	    	// for the fields the panel does not cover, and then writes that record into
        	    	// the caller's panel.
        	    	StatUpdater.bindCounterPanel(currentPanel, OptionHelper.readCounterPanel(panel, choice), false);
        	    	// Without an anchor view only currentPanel is updated and nothing is
        	    	// re-rendered; with one, settings are rebuilt from the just-updated
        	    	// currentPanel, so the order of these two steps matters.
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	// Dismissal comes last so that the panel read and render above finish with the
        	    	// dialog's views still attached.
        	    	holder.popup.dismiss();
        	    }
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	// The saved JSON is parsed on each click, from the string captured at setup.
        	    	// Only the dialog's panel is refilled; currentPanel and the popup's open state
        	    	// do not change until Apply or close.
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindCounterPanel(panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.filterButton || currentChoice == ViewIds.filterButtonSmall || currentChoice == ViewIds.filterIcon || currentChoice == ViewIds.filterIconSmall) {
    		found = true;
        	// Same flow as the counter branch, with the filter layout's divider hidden.
        	fillDialogHeader(holder, LayoutIds.layoutFilter, context.getResources().getString(ResourceIds2.titleSecondary), context.getResources().getDrawable(DrawableIds.iconSecondary), ViewIds.filterDivider, null);
        	panel.bindFilterViews(holder.view);
        	StatUpdater.bindFilterPanel(panel, choice, true);
        	
            setupScrollHint(context, appSettings, holder);

        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindFilterPanel(currentPanel, OptionHelper.readFilterPanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindFilterPanel(panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.modeButton || currentChoice == ViewIds.modeButtonSmall || currentChoice == ViewIds.modeIcon || currentChoice == ViewIds.modeIconSmall) {
    		found = true;
        	// The mode layout hides its divider and keeps any image.
        	fillDialogHeader(holder, LayoutIds.layoutMode, context.getResources().getString(ResourceIds2.titleSecondary), context.getResources().getDrawable(DrawableIds.iconSecondary), ViewIds.modeDivider, null);
        	panel.bindModeViews(holder.view);
            StatUpdater.bindModePanel(panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindModePanel(currentPanel, OptionHelper.readModePanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindModePanel(panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.targetButton || currentChoice == ViewIds.targetButtonSmall || currentChoice == ViewIds.targetMenuItem || currentChoice == ViewIds.targetIcon ||
    			currentChoice == ViewIds.targetIconSmall || currentChoice == ViewIds.targetIconAlt) {
    		found = true;
        	fillDialogHeader(holder, LayoutIds.layoutTarget, context.getResources().getString(ResourceIds2.titleSecondary), context.getResources().getDrawable(DrawableIds.iconSecondary), ViewIds.targetDivider, null);
        	panel.bindTargetViews(holder.view);
            StatUpdater.bindTargetPanel(panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindTargetPanel(currentPanel, OptionHelper.readTargetPanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindTargetPanel(panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.levelButton || currentChoice == ViewIds.levelButtonSmall || currentChoice == ViewIds.levelButtonAlt) {
    		found = true;
        	// The level dialog uses the primary title and icon, unlike the secondary pair used by
        	// the branches above, and hides nothing.
        	fillDialogHeader(holder, LayoutIds.layoutLevel, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), null, null);
		    panel.bindLevelViews(holder.view);
            StatUpdater.bindLevelPanel(panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindLevelPanel(currentPanel, OptionHelper.readLevelPanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindLevelPanel(panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.topicMenuItem) {
    		found = true;
        	// The topic dialog hides both a divider and an image in its layout.
        	fillDialogHeader(holder, LayoutIds.layoutTopic, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary),
        		    				ViewIds.topicDivider, ViewIds.topicImage);
		    panel.bindTopicViews(holder.view);
            // appSettings is passed only at setup; Apply and Reset pass null for the same
            // argument.
            StatUpdater.bindTopicPanel(panel, choice, true, appSettings);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindTopicPanel(currentPanel, OptionHelper.readTopicPanel(panel, choice), false, null);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindTopicPanel(panel, theChoice, false, null);
        	    }
        	});
    	} else if (currentChoice == ViewIds.tensMenuItem || currentChoice == ViewIds.tensIcon) {
    		found = true;
        	fillDialogHeader(holder, LayoutIds.layoutTens, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), ViewIds.tensDivider,
        				ViewIds.tensImage);
        	// The count handed to the tens views is the catalog maximum divided by ten, rounded
        	// up: a maximum of 95 gives ceil(9.5) = 10, 100 gives exactly 10, and 101 gives 11. A
        	// maximum of zero gives zero.
        	panel.bindTensViews(holder.view, (int) Math.ceil(appSettings.catalog.maxNumber / 10.0F));
            // As with topic, appSettings is supplied at setup and null is passed on Apply and
            // Reset.
            StatUpdater.bindTensPanel(panel, choice, true, appSettings);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindTensPanel(currentPanel, OptionHelper.readTensPanel(panel, choice), false, null);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindTensPanel(panel, theChoice, false, null);
        	    }
        	});
    	} else if (currentChoice == ViewIds.fontMenuItem || currentChoice == ViewIds.fontIcon) {
    		found = true;
        	// The font layout hides its divider and its image.
        	fillDialogHeader(holder, LayoutIds.layoutFont, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), ViewIds.fontDivider,
        				ViewIds.fontImage);
		    panel.bindFontViews(holder.view);
            StatUpdater.bindFontPanel(panel, choice, true, appSettings);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindFontPanel(currentPanel, OptionHelper.readFontPanel(panel, choice), false, null);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindFontPanel(panel, theChoice, false, null);
        	    }
        	});
    	} else if (currentChoice == ViewIds.secondaryMenuItem || currentChoice == ViewIds.secondaryIcon) {
    		found = true;
        	// The secondary-settings layout hides its divider and image.
        	fillDialogHeader(holder, LayoutIds.layoutSecondary, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), ViewIds.secondaryDivider,
        				ViewIds.secondaryImage);
		    panel.bindSecondaryViews(holder.view);
            StatUpdater.bindSecondaryPanel(panel, choice, true, appSettings);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindSecondaryPanel(currentPanel, OptionHelper.readSecondaryPanel(panel, choice), false, null);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindSecondaryPanel(panel, theChoice, false, null);
        	    }
        	});
    	} else if (currentChoice == ViewIds.displayMenuItem || currentChoice == ViewIds.displayIcon) {
    		found = true;
        	// Only the divider is hidden in the display layout.
        	fillDialogHeader(holder, LayoutIds.layoutDisplay, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), ViewIds.displayDivider, null);
        	panel.bindDisplayViews(holder.view);
            // The display binder is the only one here that takes a Context; both it and
            // appSettings are passed at setup and replaced by nulls on Apply and Reset.
            StatUpdater.bindDisplayPanel(panel, choice, true, context, appSettings);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindDisplayPanel(currentPanel, OptionHelper.readDisplayPanel(panel, choice), false, null, null);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindDisplayPanel(panel, theChoice, false, null, null);
        	    }
        	});
    	} else if (currentChoice == ViewIds.styleMenuItem || currentChoice == ViewIds.styleButton || currentChoice == ViewIds.styleIcon || currentChoice == ViewIds.styleIconSmall) {
    		found = true;
        	// The style dialog opens from a menu item as well as from buttons and icons.
        	fillDialogHeader(holder, LayoutIds.layoutStyle, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), ViewIds.styleDivider, null);
        	panel.bindStyleViews(holder.view);
            StatUpdater.bindStylePanel(panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindStylePanel(currentPanel, OptionHelper.readStylePanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindStylePanel(panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.rangeMenuItem || currentChoice == ViewIds.rangeButton || currentChoice == ViewIds.rangeIcon || currentChoice == ViewIds.rangeIconSmall) {
    		found = true;
        	// Only the divider is hidden for the range layout.
        	fillDialogHeader(holder, LayoutIds.layoutRange, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), ViewIds.rangeDivider, null);
        	panel.bindRangeViews(holder.view);
            StatUpdater.bindRangePanel(panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindRangePanel(currentPanel, OptionHelper.readRangePanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindRangePanel(panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.limitMenuItem || currentChoice == ViewIds.limitIcon) {
    		found = true;
        	// The limit dialog is one of two that use the tertiary title and icon pair.
        	fillDialogHeader(holder, LayoutIds.layoutLimit, context.getResources().getString(ResourceIds2.titleTertiary), context.getResources().getDrawable(DrawableIds.iconTertiary), ViewIds.limitDivider, ViewIds.limitImage);
        	panel.bindLimitViews(holder.view);
            StatUpdater.bindLimitPanel(panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindLimitPanel(currentPanel, OptionHelper.readLimitPanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindLimitPanel(panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.sortButton || currentChoice == ViewIds.sortButtonSmall || currentChoice == ViewIds.sortIcon || currentChoice == ViewIds.sortIconSmall) {
    		found = true;
        	// The sort dialog also uses the tertiary title and icon and hides both its divider and
        	// image.
        	fillDialogHeader(holder, LayoutIds.layoutSort, context.getResources().getString(ResourceIds2.titleTertiary), context.getResources().getDrawable(DrawableIds.iconTertiary), ViewIds.sortDivider, ViewIds.sortImage);
		    panel.bindSortViews(holder.view);
		    // Only this branch stores the dialog's root view on the panel, and it does so before
		    // the binder runs.
		    panel.rootView = holder.view;
            // Here appSettings comes first in the argument list; Apply and Reset pass null in that
            // place.
            StatUpdater.bindSortPanel(appSettings, panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindSortPanel(null, currentPanel, OptionHelper.readSortPanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindSortPanel(null, panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.gridMenuItem || currentChoice == ViewIds.gridButton || currentChoice == ViewIds.gridIcon || currentChoice == ViewIds.gridIconSmall) {
    		found = true;
        	fillDialogHeader(holder, LayoutIds.layoutGrid, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), ViewIds.gridDivider, ViewIds.gridImage);
        	View rootView = holder.view;
        	// The digit count of the catalog maximum and both catalog bounds are handed to the
        	// grid views before any data is bound.
        	int digits = NumberUtils.digitCount(appSettings.catalog.maxNumber);
        	AppSettings.Catalog catalog = appSettings.catalog;
        	panel.bindGridViews(rootView, digits, catalog.minNumber, catalog.maxNumber);
            // Setup and Apply pass appSettings to the grid binder, while Reset passes null.
            StatUpdater.bindGridPanel(appSettings, panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	// Apply hands appSettings to the binder, as setup does, so currentPanel is
        	    	// filled with the same context as the dialog.
        	    	StatUpdater.bindGridPanel(appSettings, currentPanel, OptionHelper.readGridPanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindGridPanel(null, panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.toggleMenuItem || currentChoice == ViewIds.toggleIcon) {
    		found = true;
        	fillDialogHeader(holder, LayoutIds.layoutToggle, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), ViewIds.toggleDivider, null);
        	panel.bindToggleViews(holder.view);
            // The toggle binder gets the caller's currentPanel as an extra first argument at
            // setup, alongside the dialog's panel; Apply and Reset pass null there.
            StatUpdater.bindTogglePanel(currentPanel, panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindTogglePanel(null, currentPanel, OptionHelper.readTogglePanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindTogglePanel(null, panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.optionMenuItem || currentChoice == ViewIds.optionIcon) {
    		found = true;
        	fillDialogHeader(holder, LayoutIds.layoutOption, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), ViewIds.optionDivider, ViewIds.optionImage);
	        // The number of option entries in the catalog is passed in when the views are bound;
	        // an empty catalog array passes zero.
	        panel.bindOptionViews(holder.view, appSettings.catalog.optionEntries.length);
            // Setup and Apply pass appSettings to the option binder, while Reset passes null.
            StatUpdater.bindOptionPanel(appSettings, panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindOptionPanel(appSettings, currentPanel, OptionHelper.readOptionPanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
            	    DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindOptionPanel(null, panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.categoryMenuItem || currentChoice == ViewIds.categoryIcon) {
    		found = true;
        	fillDialogHeader(holder, LayoutIds.layoutCategory, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), ViewIds.categoryDivider, ViewIds.categoryImage);
        	// Like the option dialog, the category views are bound with the catalog's entry count.
        	panel.bindCategoryViews(holder.view, appSettings.catalog.categoryEntries.length);
            StatUpdater.bindCategoryPanel(appSettings, panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindCategoryPanel(appSettings, currentPanel, OptionHelper.readCategoryPanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindCategoryPanel(null, panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.menuSelectorItem) {
    		found = true;
        	fillDialogHeader(holder, LayoutIds.layoutMenu, context.getResources().getString(ResourceIds2.titlePrimary), context.getResources().getDrawable(DrawableIds.iconPrimary), ViewIds.menuDivider, ViewIds.menuImage);
        	// The menu selector dialog opens from a single id and passes the menu entry count when
        	// its views are bound.
        	panel.bindMenuViews(holder.view, appSettings.catalog.menuEntries.length);
            StatUpdater.bindMenuPanel(appSettings, panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindMenuPanel(appSettings, currentPanel, OptionHelper.readMenuPanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
        	    	DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindMenuPanel(null, panel, theChoice, false);
        	    }
        	});
    	} else if (currentChoice == ViewIds.extraMenuItem || currentChoice == ViewIds.extraMenuItemSmall || currentChoice == ViewIds.extraIcon) {
    		found = true;
            fillDialogHeader(holder, LayoutIds.layoutExtra, context.getResources().getString(ResourceIds2.titleSecondary), context.getResources().getDrawable(DrawableIds.iconSecondary), ViewIds.extraDivider, null);
	        panel.bindExtraViews(holder.view);
            // As in the toggle branch, currentPanel is passed as the first argument only at setup.
            StatUpdater.bindExtraPanel(currentPanel, panel, choice, true);
            setupScrollHint(context, appSettings, holder);
		    apply.setOnClickListener(new View.OnClickListener() {
		    
		   		@Override
		    	public void onClick(View view)
		    	{
		    		StatUpdater.bindExtraPanel(null, currentPanel, OptionHelper.readExtraPanel(panel, choice), false);
		        	if (anchorView != null) {
		        		OptionHelper.renderResults(context, appSettings, anchorView,
		        				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
		        	}
		        	holder.popup.dismiss();
		    	}
		    });
		    reset.setOnClickListener(new View.OnClickListener() {
		    
		    	@Override
		    	public void onClick(View v)
		    	{
                   DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
		    		StatUpdater.bindExtraPanel(null, panel, theChoice, false);
		    	}
		    });
    	} else if (currentChoice == ViewIds.primaryMenuItem || currentChoice == ViewIds.primaryMenuItemSmall || currentChoice == ViewIds.primaryIcon) {
    		found = true;
        	fillDialogHeader(holder, LayoutIds.layoutPrimary, context.getResources().getString(ResourceIds2.titleSecondary), context.getResources().getDrawable(DrawableIds.iconSecondary), ViewIds.primaryDivider, null);
        	panel.bindPrimaryViews(holder.view);
            // The primary binder follows the same argument pattern as toggle and extra:
            // currentPanel at setup, null on Apply and Reset.
            StatUpdater.bindPrimaryPanel(currentPanel, panel, choice, true);
            setupScrollHint(context, appSettings, holder);
        	apply.setOnClickListener(new View.OnClickListener() {

       		    @Override
        	    public void onClick(View view)
        	    {
        	    	StatUpdater.bindPrimaryPanel(null, currentPanel, OptionHelper.readPrimaryPanel(panel, choice), false);
        	    	if (anchorView != null) {
        	    		OptionHelper.renderResults(context, appSettings, anchorView,
        	    				OptionHelper.buildSettingsFromView(currentPanel, choice, false), true);
        	    	}
        	    	holder.popup.dismiss();
        		}
        	});
        	reset.setOnClickListener(new View.OnClickListener() {

        	    @Override
        	    public void onClick(View v)
        	    {
                	    DrawRecord theChoice = OptionHelper.criteriaFromJson(appSettings, savedCriteria, false);
        	    	StatUpdater.bindPrimaryPanel(null, panel, theChoice, false);
        	    }
        	});
    	}
    	// Runs whether or not a branch matched. With nothing saved there is nothing for Reset to
    	// restore, so it is disabled and dimmed to 30 percent opacity.
    	if (savedCriteria.length() == 0) {
    		reset.setEnabled(false);
    		reset.setAlpha(0.3f);
    	}
    	// Callers can use false to tell that the id opened no known dialog and the holder was left
    	// unconfigured.
    	return found;
	}
}
