/*
 * Builds and starts the main activity with no draws imported, runs its pending main-looper work,
 * then checks the action bar title, the drawer's entry count, the fragment placed in the frame
 * container and the home start button's label.
 */
package com.jallevo.hkmarksix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Button;

import home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the activity with its title and drawer, and the home screen leading a first start to the import. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityFragmentTest {

    @Test
    public void startShowsTitleDrawerAndHomeScreen() {
        MainActivityFragment activity = Robolectric.buildActivity(MainActivityFragment.class).setup().get();
        // Idling runs the work that setup posted to the main looper, so the home fragment and its
        // views exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportActionBar().getTitle().toString().startsWith(activity.getString(R.string.app_name)));
        assertEquals(17, MainActivityFragment.getDrawerListView().getAdapter().getCount());
        // The drawer list is reached through a static getter on the class, not through the
        // instance.
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment);
        assertEquals(activity.getString(R.string.homeImportButton),
                ((Button) activity.findViewById(R.id.homeStartButton)).getText().toString());
    }
}
