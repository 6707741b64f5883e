/*
 * Reads resources through Robolectric's application. The drawer title and icon arrays must have
 * equal length, and the numeric ids held in ResourceIds2, ResourceIds, MenuLayoutIds and ViewIds
 * must resolve to the same strings, drawables, menu and menu items as the generated R names.
 */
package com.jallevo.educatednumbers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.view.Menu;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.jallevo.hkmarksix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The resources the start reads: the drawer titles and icons, strings under their numeric ids, a menu. */
@RunWith(RobolectricTestRunner.class)
public class StartResourcesTest {

    @Test
    public void drawerHasAnIconForEachOfItsSeventeenTitles() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        String[] titles = res.getStringArray(R.array.nav_drawer_items);
        assertEquals(17, titles.length);
        // Index 11 is the drawer position of Feedback; reordering the array breaks this.
        assertEquals("Feedback", titles[11]);
        TypedArray icons = res.obtainTypedArray(R.array.nav_drawer_icons);
        assertEquals(titles.length, icons.length());
        // Index 16 is the last icon; a -1 id from a missing entry makes getDrawable fail rather
        // than pass.
        assertNotNull(res.getDrawable(icons.getResourceId(16, -1), null));
        // A TypedArray is recycled once read.
        icons.recycle();
    }

    @Test
    public void numericStringIdsAndCamelCaseNamesResolve() {
        Context context = RuntimeEnvironment.getApplication();
        // The field holds a fixed number, so it must equal what R assigns to resIdUpperB4 for the
        // next line to read the same string.
        assertEquals(2131755681, ResourceIds2.resIdUpperB4);
        assertEquals(context.getString(R.string.resIdUpperB4), context.getString(ResourceIds2.resIdUpperB4));
        assertEquals("Draw", context.getString(ResourceIds2.drawLabel));
        assertNotNull(context.getDrawable(ResourceIds.ballBackground));
        PopupMenu popup = new PopupMenu(context, new TextView(context));
        // Inflating into a PopupMenu checks that the layout id names a real menu and that its
        // items carry the ViewIds values.
        popup.getMenuInflater().inflate(MenuLayoutIds.filterMenuLayout, popup.getMenu());
        Menu menu = popup.getMenu();
        assertNotNull(menu.findItem(ViewIds.menuSortByGame));
        assertNotNull(menu.findItem(ViewIds.menuSortByDate));
    }
}
