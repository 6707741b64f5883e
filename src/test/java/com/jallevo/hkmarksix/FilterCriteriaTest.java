package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.jallevo.educatednumbers.AppUtils;
import com.jallevo.educatednumbers.DrawRecord;
import com.jallevo.educatednumbers.OptionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The criteria buttons of the filters drawer: saved criteria come back as they were, and "clear
 * all" empties the saved criteria.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterCriteriaTest {

    private String shownCriteria(MainActivityFragment activity) {
        return OptionHelper.toJson(OptionHelper.buildSettingsFromView(activity.getFilterView(),
                new DrawRecord(MainActivityFragment.filterSettings), false), false);
    }

    private void click(MainActivityFragment activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void savedCriteriaAreRestored() {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.tvExtendedCriteriaSetSuggested);
        String suggested = shownCriteria(activity);
        click(activity, R.id.tvExtendedCriteriaSave);
        assertEquals(suggested, AppUtils.getAuthPrefs(activity).getString("extendedStatsCriteriaSave", ""));

        click(activity, R.id.tvExtendedCriteriaClear);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!suggested.equals(shownCriteria(activity)));

        click(activity, R.id.tvExtendedCriteriaRestore);
        assertEquals(suggested, shownCriteria(activity));
    }

    @Test
    public void clearAllEmptiesTheSavedCriteria() {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(activity, R.id.tvExtendedCriteriaSetSuggested);
        click(activity, R.id.tvExtendedCriteriaSave);
        assertTrue(AppUtils.getAuthPrefs(activity).getString("extendedStatsCriteriaSave", "").length() > 0);

        click(activity, R.id.tvExtendedCriteriaClear);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("", AppUtils.getAuthPrefs(activity).getString("extendedStatsCriteriaSave", ""));
    }
}
