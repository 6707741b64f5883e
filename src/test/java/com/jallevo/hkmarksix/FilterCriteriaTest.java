/*
 * Exercises the criteria buttons of the filters drawer by clicking their views and idling the main
 * looper after each click. shownCriteria turns the drawer's current state into JSON. The tests
 * compare that JSON with itself before and after save, clear and restore, and with the strings
 * kept in the auth preferences under "extendedStatsCriteriaSave" and "lastUsedFilters". One test
 * also recreates the activity and waits for its draw data task before comparing.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioGroup;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.OptionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The criteria buttons of the filters drawer: saved criteria come back as they were, and "clear
 * all" empties the saved criteria.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterCriteriaTest {

    /**
     * Reads the views into a fresh DrawRecord built from filterSettings and serializes it with the
     * same flags each time. Two calls over an unchanged drawer therefore give equal strings.
     */
    private String shownCriteria(MainActivityFragment activity) {
        return OptionHelper.toJson(OptionHelper.buildSettingsFromView(activity.getFilterView(),
                new DrawRecord(MainActivityFragment.filterSettings), false), false);
    }

    private void click(MainActivityFragment activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main looper before the test reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // every check box of the filters drawer ticked, as a user would
    private void tickAll(View view) {
        // The walk recurses through every group, so check boxes nested at any depth are reached.
        if (view instanceof CheckBox) ((CheckBox) view).setChecked(true);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) tickAll(((ViewGroup) view).getChildAt(i));
        }
    }

    @Test
    public void savedCriteriaAreRestored() {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        tickAll(activity.findViewById(R.id.scrollViewFilterContainer));
        // This JSON is what save must store and what restore must bring back.
        String suggested = shownCriteria(activity);
        click(activity, R.id.tvExtendedCriteriaSave);
        assertEquals(suggested, AppUtils.getAuthPrefs(activity).getString("extendedStatsCriteriaSave", ""));

        click(activity, R.id.tvExtendedCriteriaClear);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // This shows that clearing changed the drawer, so the equality after restore comes from
        // the saved string.
        assertTrue(!suggested.equals(shownCriteria(activity)));

        click(activity, R.id.tvExtendedCriteriaRestore);
        assertEquals(suggested, shownCriteria(activity));
    }

    @Test
    public void eachRadioGroupOfASectionKeepsItsOwnChoice() {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View filters = activity.findViewById(R.id.scrollViewFilterContainer);
        ((RadioGroup) filters.findViewById(R.id.prodALeftRadioGroup1)).check(R.id.sectionBRadio1True);
        ((RadioGroup) filters.findViewById(R.id.prodALeftRadioGroup2)).check(R.id.sectionBRadio2False);
        click(activity, R.id.tvExtendedCriteriaSave);

        click(activity, R.id.tvExtendedCriteriaClear);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.tvExtendedCriteriaRestore);
        assertEquals(R.id.sectionBRadio1True, ((RadioGroup) filters.findViewById(R.id.prodALeftRadioGroup1)).getCheckedRadioButtonId());
        assertEquals(R.id.sectionBRadio2False, ((RadioGroup) filters.findViewById(R.id.prodALeftRadioGroup2)).getCheckedRadioButtonId());
    }

    @Test
    public void criteriaSurviveTheActivityBeingRecreated() throws Exception {
        // The asset draws are imported before the activity is built so the filter task has draws
        // to work on. The list size is the newest draw's id.
        int newestDraw = AssetDraws.importInto(RuntimeEnvironment.getApplication()).size();
        ActivityController<MainActivityFragment> controller = Robolectric.buildActivity(MainActivityFragment.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        tickAll(controller.get().findViewById(R.id.scrollViewFilterContainer));
        String criteria = shownCriteria(controller.get());

        // restored through the filter task, which works them out for the newest draw and keeps them
        controller.recreate();
        // The do-while idles at least once before it checks isDrawDataTaskRunning, since the task
        // may not have started right after recreate. It waits at most 30 seconds.
        long end = System.currentTimeMillis() + 30000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (controller.get().isDrawDataTaskRunning() && System.currentTimeMillis() < end);
        assertEquals(criteria, shownCriteria(controller.get()));
        // The kept criteria carry the newest draw's number and a mode limit. Those two fields are
        // zeroed so the remaining JSON can be compared with the drawer's.
        DrawRecord kept = OptionHelper.criteriaFromJson(MainActivityFragment.filterSettings,
                AppUtils.getAuthPrefs(controller.get()).getString("lastUsedFilters", ""), true);
        assertEquals(newestDraw, kept.drawNumber);
        kept.drawNumber = 0;
        // and the task's numbers per column as the mode bars' limit
        kept.header.modeLimit = 0;
        assertEquals(criteria, OptionHelper.toJson(kept, false));
    }

    @Test
    public void clearAllEmptiesTheSavedCriteria() {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Suggested criteria are set first so the save writes a non-empty string.
        click(activity, R.id.tvExtendedCriteriaSetSuggested);
        click(activity, R.id.tvExtendedCriteriaSave);
        assertTrue(AppUtils.getAuthPrefs(activity).getString("extendedStatsCriteriaSave", "").length() > 0);

        click(activity, R.id.tvExtendedCriteriaClear);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppUtils.getAuthPrefs(activity).getString("extendedStatsCriteriaSave", ""));
    }
}
