/*
 * Wires the result screen's views to the lists held in a DrawLists (its click and long-click
 * entry points are ColumnMap.bindClickListeners and bindLongClickListeners). bindSections handles
 * every non-null list in a
 * fixed order, up to 26 lists. For each one it styles buttons through the ResultBinder passed as
 * bridge, gets a ResultViews holder, installs a ResultAdapter and an item-click listener, and
 * moves the selection to the last item that has an icon. While the holder's RecyclerView is still
 * empty, it also reports an initial selection through onStatItemSelected, with a fresh
 * DialogOptions whose single mode flag names the source list.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An instance only holds a Context. The shown binding work is static and reaches an instance only
 * as the bridge argument of bindSections, which calls styleButtons and bindViewHolder on it.
 */
public class ResultBinder {

    /**
     * Holder for the views of one result section, returned by bindViewHolder. In the shown code
     * bindSections reads only two of its fields: listView, which receives the adapter, click
     * listener, selection and scroll, and recyclerView, whose child count decides whether an
     * initial selection is reported.
     */
    static class ResultViews {
        private LinearLayout headerLayout;
        private LinearLayout footerLayout;
        /**
         * Unlike its neighbours, listView has package access, so other classes in this package can
         * read it directly, not only ResultBinder.
         */
        ListView listView;
        private RecyclerView recyclerView;
        private ListView secondListView;
        private TextView titleView;
        private TextView subtitleView;
        private TextView backView;
        private TextView actionView;
        private TextView answerView;
        private TextView countView;
        private TextView countText;
        private TextView countLabel;
        private Drawable iconDrawable;
    }

    /**
     * Options record passed to onStatItemSelected. bindSections builds a new one for every click
     * and every initial selection and sets exactly one mode flag to true, so the flag tells the
     * receiver which list the row came from. The mapping is fixed in bindSections: for example
     * list1 gives modeB, list11 gives modeL, list15 gives modeP and rowsExtra gives modeA.
     */
    private static class DialogOptions {
        public String label;
        /**
         * All mode flags start false. Each selection gets a new instance, so a flag set for one
         * list is never seen by a later selection from a different list.
         */
        public boolean modeA = false;
        public boolean modeB = false;
        public boolean modeC = false;
        public boolean modeD = false;
        public boolean modeE = false;
        public boolean modeF = false;
        public boolean modeG = false;
        public boolean modeH = false;
        public boolean modeI = false;
        public boolean modeJ = false;
        public boolean modeK = false;
        public boolean modeL = false;
        public boolean modeM = false;
        public boolean modeN = false;
        public boolean modeO = false;
        public boolean modeP = false;
        public boolean modeQ = false;
        public boolean modeR = false;
        public boolean modeS = false;
        public boolean modeT = false;
        public boolean modeU = false;
        public boolean modeV = false;
        public boolean modeW = false;
        public boolean modeX = false;
        public boolean modeY = false;
        public boolean modeZ = false;

        public Context context;
        /**
         * bindSections fills this from DrawLists.columnCount, never from the chosen row. The row
         * position travels separately, as an argument to onStatItemSelected.
         */
        public int rowIndex;
    }

    /**
     * Stored by the constructor. bindSections is static and uses its own context argument for
     * adapters and selection reports, not this field.
     */
    Context context;

    public ResultBinder(Context context) {
        this.context = context;
    }

    // ===== PRIVATE STATIC API (Centralized Logic) =====

    // Contains the binding logic for all 26 lists
    private static void bindSections(
            Context context,
            AppSettings settings,
            String dbName,
            DrawLists d,
            ResultBinder bridge,
            View root,
            String scrollTarget
    ) {
        // A block runs only when its list is non-null, so a DrawLists with only some lists filled
        // binds only those. Blocks run in source order: list1 to list11, then list15 to list19,
        // then list12 to list14, then list20 to list25, and rowsExtra last. Any effect of a later
        // block on shared views lands after the earlier blocks.
        if (d.list1 != null) {
            // The anonymous listener below captures lists, context, settings, dbName and bridge,
            // so they must stay effectively final. Reassigning any of these parameters anywhere in
            // this method would stop the listeners from compiling.
            final DrawLists lists = d;
            // styleButtons gets the row count, true, the two params fields paired with this list
            // (valueB and includeC here) and two trailing booleans. The first trailing boolean is
            // false for list1 to list4 and list16 to list19 and true for every other list. The
            // last one is false in every block.
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueB, lists.params.includeC, false, false);
            // The holder is looked up by lists.rowCount, and that value is the same in every block
            // of one call.
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            // A new ResultAdapter over list1 is set each time bindSections runs, and it replaces
            // whatever adapter the list view had before.
            h.listView.setAdapter(new ResultAdapter(context, lists.list1));
            // The handler builds its options when the click happens, not at bind time, so each tap
            // gets a fresh DialogOptions with only modeB set. The AdapterView p that fired the
            // event is passed on as the source, together with the tapped position.
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeB = true;
                    // columnCount is read from the shared DrawLists at click time, so a later
                    // change to that field on the same object shows up in later clicks.
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Walks the whole list and calls setSelection for every item with a non-null icon, so
            // the last such item wins: with icons on items 2 and 5, the selection ends on 5. If no
            // item has an icon the selection is left as it was, and an empty list skips the loop.
            for (int i = 0; i < lists.list1.size(); i++) {
                if (lists.list1.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            // The initial selection is reported only while the holder's RecyclerView has no
            // children. Once it has children, this block only rebinds the list view and reports
            // nothing.
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeB = true;
                options.rowIndex = lists.columnCount;
                // p is the row to report: the index of scrollTarget in list1 when a target is
                // given, otherwise 0, the first row.
                int p = (scrollTarget != null) ? indexOfItem(lists.list1, scrollTarget) : 0;
                // A scroll is requested only for a target past the first row in a list longer than
                // the visible row count. With visibleRows 8, a 20-item list and p 12, the list is
                // scrolled toward row 12. With a 6-item list, or with p 0, it is not scrolled.
                if (p > 0 && lists.list1.size() > settings.settings.visibleRows) {
                    // The scroll goes through UiHelper.scrollListDelayed with the list view, the
                    // target row and the literal 70L. The report below is made whether this branch
                    // runs or not.
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                // Unlike the click path, the source here is h.listView itself and the position is
                // p, so the receiver gets the same modeB options whether a row was tapped or
                // chosen at bind time.
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list2 repeats the list1 steps, pairing valueE with includeF and reporting with modeC
        // both on click and on the initial selection.
        if (d.list2 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueE, lists.params.includeF, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list2));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    // A new options object is made per tap, so a tap on list2 never carries
                    // list1's modeB.
                    DialogOptions options = new DialogOptions();
                    options.modeC = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // As with list1, the last row with an icon in list2 ends up selected, and a list with
            // no icons leaves the selection untouched.
            for (int i = 0; i < lists.list2.size(); i++) {
                if (lists.list2.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeC = true;
                options.rowIndex = lists.columnCount;
                // When scrollTarget is null the initial report is for row 0 of list2, and no
                // scroll is requested because p is not above 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list2, scrollTarget) : 0;
                if (p > 0 && lists.list2.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list3 pairs valueH with includeI and reports with modeD.
        if (d.list3 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueH, lists.params.includeI, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list3));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeD = true;
                    options.rowIndex = lists.columnCount;
                    // The position passed on is the tapped row of whichever AdapterView fired the
                    // event, here the view that now shows list3.
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            for (int i = 0; i < lists.list3.size(); i++) {
                if (lists.list3.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            // If the holder's RecyclerView already has children when list3 is reached, no initial
            // report is made for list3.
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeD = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list3, scrollTarget) : 0;
                // Example for list3: with 5 rows and visibleRows 5 it never scrolls, even when p
                // is 4, because 5 is not greater than 5.
                if (p > 0 && lists.list3.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list4 pairs valueK with includeL and reports with modeE. It is the last block with false
        // as the first trailing boolean until list16.
        if (d.list4 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueK, lists.params.includeL, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list4));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeE = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // The icon scan in list4 looks only at getIcon. Other item fields have no effect on
            // which row is selected.
            for (int i = 0; i < lists.list4.size(); i++) {
                if (lists.list4.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeE = true;
                options.rowIndex = lists.columnCount;
                // The same scrollTarget is looked up separately in every bound list, and here only
                // list4 is searched.
                int p = (scrollTarget != null) ? indexOfItem(lists.list4, scrollTarget) : 0;
                if (p > 0 && lists.list4.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

        // From list5 onward, styleButtons gets true as the first trailing boolean. list5 pairs
        // valueN with includeO and reports with modeF.
        if (d.list5 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueN, lists.params.includeO, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list5));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeF = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Selection for list5: with icons on rows 0, 3 and 7, setSelection is called three
            // times and row 7 stays selected.
            for (int i = 0; i < lists.list5.size(); i++) {
                if (lists.list5.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeF = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list5, scrollTarget) : 0;
                // The row-count test uses settings.settings.visibleRows, read again in each block,
                // not the size of the list view on screen.
                if (p > 0 && lists.list5.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

        // list6 pairs valueQ with includeR, with true as the first trailing boolean, and its rows
        // report with modeG.
        if (d.list6 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueQ, lists.params.includeR, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list6));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeG = true;
                    options.rowIndex = lists.columnCount;
                    // The tapped position goes on unchanged, so the receiver must index into list6
                    // itself to find the row's data.
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            for (int i = 0; i < lists.list6.size(); i++) {
                if (lists.list6.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeG = true;
                options.rowIndex = lists.columnCount;
                // p for list6 follows the same rule: the target's index when scrollTarget is
                // non-null, otherwise 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list6, scrollTarget) : 0;
                if (p > 0 && lists.list6.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list7 pairs valueT with includeU and reports with modeH.
        if (d.list7 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueT, lists.params.includeU, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list7));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeH = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // An empty list7 installs an empty adapter and skips this loop entirely.
            for (int i = 0; i < lists.list7.size(); i++) {
                if (lists.list7.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeH = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list7, scrollTarget) : 0;
                // With an empty list7, the size test fails for any non-negative visibleRows, so no
                // scroll is requested. The report below is still made for the computed p.
                if (p > 0 && lists.list7.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

        // list8 pairs valueW with includeX and reports with modeI.
        if (d.list8 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueW, lists.params.includeX, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list8));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeI = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // setSelection runs once per item with an icon, not once overall, so a list full of
            // icons makes as many calls as it has items.
            for (int i = 0; i < lists.list8.size(); i++) {
                if (lists.list8.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeI = true;
                options.rowIndex = lists.columnCount;
                // scrollTarget is matched inside list8 only. A target that matches a row of a
                // different list does not affect p here.
                int p = (scrollTarget != null) ? indexOfItem(lists.list8, scrollTarget) : 0;
                if (p > 0 && lists.list8.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

        // list9 pairs valueZ with sortDescending, with true as the first trailing boolean, and
        // reports with modeJ.
        if (d.list9 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.valueZ, lists.params.sortDescending, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list9));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeJ = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            for (int i = 0; i < lists.list9.size(); i++) {
                if (lists.list9.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            // The initial report for list9 uses the same holder lookup as its click path, so both
            // reach onStatItemSelected with the same h.
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeJ = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list9, scrollTarget) : 0;
                if (p > 0 && lists.list9.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list10 pairs drawTypeKey with filterByDate and reports with modeK.
        if (d.list10 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.drawTypeKey, lists.params.filterByDate, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list10));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeK = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Items with no icon never move the selection, so the loop changes it only when at
            // least one row of list10 has an icon.
            for (int i = 0; i < lists.list10.size(); i++) {
                if (lists.list10.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeK = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list10, scrollTarget) : 0;
                // Example for list10: with 12 rows, visibleRows 10 and the target at index 11, the
                // scroll is requested. With the target at index 0, it is not.
                if (p > 0 && lists.list10.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

        // list11 pairs filterKeyA with flagG and reports with modeL. After it, the order jumps to
        // list15, so list12 to list14 are bound later, after list19.
        if (d.list11 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyA, lists.params.flagG, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list11));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeL = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            for (int i = 0; i < lists.list11.size(); i++) {
                if (lists.list11.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            // This child-count check is made again for each list in turn, right before that list's
            // initial report.
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeL = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list11, scrollTarget) : 0;
                if (p > 0 && lists.list11.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list15 comes straight after list11. It uses flagR and flagS with true as the first
        // trailing boolean and reports with modeP.
        if (d.list15 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.flagR, lists.params.flagS, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list15));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeP = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // As before, the final selection of list15 is its highest-index row with an icon.
            for (int i = 0; i < lists.list15.size(); i++) {
                if (lists.list15.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }

            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeP = true;
                options.rowIndex = lists.columnCount;
                // A null scrollTarget skips indexOfItem entirely and picks row 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list15, scrollTarget) : 0;
                if (p > 0 && lists.list15.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list16 to list19 pass false as the first trailing boolean, like list1 to list4. list16
        // pairs filterKeyF with flagV and reports with modeQ.
        if (d.list16 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyF, lists.params.flagV, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list16));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeQ = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // The selection rule for list16 is the same: the last row with an icon is the one left
            // selected.
            for (int i = 0; i < lists.list16.size(); i++) {
                if (lists.list16.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeQ = true;
                options.rowIndex = lists.columnCount;
                // When a target is given, p for list16 is whatever indexOfItem returns for that
                // list, and scrolling is requested only when that value is above 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list16, scrollTarget) : 0;
                if (p > 0 && lists.list16.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list17 pairs filterKeyG with flagY, with false as the first trailing boolean, and
        // reports with modeR.
        if (d.list17 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyG, lists.params.flagY, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list17));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeR = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Scanning list17 runs over every item even after a match, because later rows with
            // icons must override earlier ones.
            for (int i = 0; i < lists.list17.size(); i++) {
                if (lists.list17.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeR = true;
                options.rowIndex = lists.columnCount;
                // For list17, the index of scrollTarget is computed once and used both for the
                // scroll test and for the reported row.
                int p = (scrollTarget != null) ? indexOfItem(lists.list17, scrollTarget) : 0;
                if (p > 0 && lists.list17.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list18 pairs labelA with flagB0, with false as the first trailing boolean, and reports
        // with modeS.
        if (d.list18 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelA, lists.params.flagB0, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list18));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeS = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // With one icon row at index 0 in list18, the selection ends on row 0.
            for (int i = 0; i < lists.list18.size(); i++) {
                if (lists.list18.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeS = true;
                options.rowIndex = lists.columnCount;
                // A target found at index 0 of list18 is reported but not scrolled to, because it
                // is already the first row.
                int p = (scrollTarget != null) ? indexOfItem(lists.list18, scrollTarget) : 0;
                if (p > 0 && lists.list18.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list19 pairs labelD0 with flagE0 and reports with modeT. It is the last block with false
        // as the first trailing boolean.
        if (d.list19 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelD0, lists.params.flagE0, false, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list19));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeT = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // The icon scan for list19 finishes before the initial report below, so the selection
            // is already set when onStatItemSelected runs.
            for (int i = 0; i < lists.list19.size(); i++) {
                if (lists.list19.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeT = true;
                options.rowIndex = lists.columnCount;
                // p for list19 is computed only inside the empty-RecyclerView branch and is not
                // used outside it.
                int p = (scrollTarget != null) ? indexOfItem(lists.list19, scrollTarget) : 0;
                if (p > 0 && lists.list19.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list12 is bound here, after list19, with filterKeyB and flagJ and true as the first
        // trailing boolean. It reports with modeM, so its letter follows list11's modeL even
        // though its place in the sequence does not.
        if (d.list12 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyB, lists.params.flagJ, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list12));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeM = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // The last row of list12 with an icon becomes the selection, as in every other block.
            for (int i = 0; i < lists.list12.size(); i++) {
                if (lists.list12.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeM = true;
                options.rowIndex = lists.columnCount;
                // list12 is searched for scrollTarget independently of the lists bound before it.
                int p = (scrollTarget != null) ? indexOfItem(lists.list12, scrollTarget) : 0;
                if (p > 0 && lists.list12.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list13 pairs filterKeyC with flagM and reports with modeN.
        if (d.list13 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyC, lists.params.flagM, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list13));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeN = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // For list13, an all-icon list of 4 rows leaves row 3 selected.
            for (int i = 0; i < lists.list13.size(); i++) {
                if (lists.list13.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeN = true;
                options.rowIndex = lists.columnCount;
                // If scrollTarget is null, list13's initial report is for row 0 and no scroll is
                // requested.
                int p = (scrollTarget != null) ? indexOfItem(lists.list13, scrollTarget) : 0;
                if (p > 0 && lists.list13.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list14 pairs filterKeyD with flagP and reports with modeO, completing the letters M to O
        // that sit between modeL and modeP.
        if (d.list14 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.filterKeyD, lists.params.flagP, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list14));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeO = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });
            // Selection for list14 follows the icon rule; rows with null icons are skipped.
            for (int i = 0; i < lists.list14.size(); i++) {
                if (lists.list14.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeO = true;
                options.rowIndex = lists.columnCount;
                // For list14, visibleRows 3 with a 4-row list and p 2 requests a scroll, because 4
                // is greater than 3 and 2 is above 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list14, scrollTarget) : 0;
                if (p > 0 && lists.list14.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // From list20 the order returns to numeric sequence. list20 pairs labelG0 with flagH0 and
        // reports with modeU.
        if (d.list20 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelG0, lists.params.flagH0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list20));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeU = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });
            // The icon loop bounds come from list20.size() at bind time.
            for (int i = 0; i < lists.list20.size(); i++) {
                if (lists.list20.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            // If the RecyclerView check passes for list20, an initial report is made even when
            // list20 is empty, for the computed p.
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeU = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list20, scrollTarget) : 0;
                if (p > 0 && lists.list20.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list21 pairs labelJ0 with flagK0 and reports with modeV.
        if (d.list21 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelJ0, lists.params.flagK0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list21));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeV = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Selection for list21 ends on its last row with an icon.
            for (int i = 0; i < lists.list21.size(); i++) {
                if (lists.list21.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeV = true;
                options.rowIndex = lists.columnCount;
                // p for list21 uses the same scrollTarget as every earlier block.
                int p = (scrollTarget != null) ? indexOfItem(lists.list21, scrollTarget) : 0;
                if (p > 0 && lists.list21.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list22 pairs labelM0 with flagN0 and reports with modeW.
        if (d.list22 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelM0, lists.params.flagN0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list22));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeW = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // For list22, icons only on rows 1 and 2 leave row 2 selected.
            for (int i = 0; i < lists.list22.size(); i++) {
                if (lists.list22.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeW = true;
                options.rowIndex = lists.columnCount;
                // For list22, a target at index 5 in a 10-row list with visibleRows 10 is reported
                // without a scroll, because 10 is not greater than 10.
                int p = (scrollTarget != null) ? indexOfItem(lists.list22, scrollTarget) : 0;
                if (p > 0 && lists.list22.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        // list23 pairs labelP0 with flagQ0 and reports with modeX.
        if (d.list23 != null) {
            final DrawLists lists = d;
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelP0, lists.params.flagQ0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list23));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeX = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // The selection set here for list23 is what the list view shows until a tap or the
            // scroll below moves it.
            for (int i = 0; i < lists.list23.size(); i++) {
                if (lists.list23.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            // Both the scroll and the report for list23 depend on this single child-count check.
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeX = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.list23, scrollTarget) : 0;
                if (p > 0 && lists.list23.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        if (d.list24 != null) {
            final DrawLists lists = d;
            // list24 pairs labelS0 with flagT0 and reports with modeY.
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelS0, lists.params.flagT0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list24));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeY = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // For list24, the last iconed row wins, the same rule as everywhere else in this
            // method.
            for (int i = 0; i < lists.list24.size(); i++) {
                if (lists.list24.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeY = true;
                options.rowIndex = lists.columnCount;
                // The target index for list24 comes from list24 alone.
                int p = (scrollTarget != null) ? indexOfItem(lists.list24, scrollTarget) : 0;
                if (p > 0 && lists.list24.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        if (d.list25 != null) {
            final DrawLists lists = d;
            // list25 pairs labelV0 with flagW0 and reports with modeZ, the last letter.
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelV0, lists.params.flagW0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.list25));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeZ = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // An empty list25 leaves the selection unchanged and skips this loop.
            for (int i = 0; i < lists.list25.size(); i++) {
                if (lists.list25.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeZ = true;
                options.rowIndex = lists.columnCount;
                // For list25, visibleRows 0 with a 1-row list and p 0 requests no scroll, because
                // p is not above 0.
                int p = (scrollTarget != null) ? indexOfItem(lists.list25, scrollTarget) : 0;
                if (p > 0 && lists.list25.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }
        if (d.rowsExtra != null) {
            final DrawLists lists = d;
            // rowsExtra is bound last and is the only list that reports with modeA. It pairs
            // labelY0 with flagZ0 and passes true as the first trailing boolean.
            bridge.styleButtons(root, lists.rowCount, true, lists.params.labelY0, lists.params.flagZ0, true, false);
            final ResultViews h = bridge.bindViewHolder(root, lists.rowCount);
            h.listView.setAdapter(new ResultAdapter(context, lists.rowsExtra));
            h.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> p, View v, int pos, long id) {
                    DialogOptions options = new DialogOptions();
                    options.modeA = true;
                    options.rowIndex = lists.columnCount;
                    onStatItemSelected(context, settings, dbName, bridge, p, pos, options, h);
                }
            });

            // Selection for rowsExtra uses the same last-icon rule as the numbered lists.
            for (int i = 0; i < lists.rowsExtra.size(); i++) {
                if (lists.rowsExtra.get(i).getIcon() != null) {
                    h.listView.setSelection(i);
                }
            }
            // Because rowsExtra is last, its initial report, if made, is the final
            // onStatItemSelected call of bindSections.
            if (h.recyclerView.getChildCount() == 0) {
                DialogOptions options = new DialogOptions();
                options.modeA = true;
                options.rowIndex = lists.columnCount;
                int p = (scrollTarget != null) ? indexOfItem(lists.rowsExtra, scrollTarget) : 0;
                // Example for rowsExtra: 30 rows, visibleRows 8 and the target at index 20 request
                // a scroll to row 20 before the report below.
                if (p > 0 && lists.rowsExtra.size() > settings.settings.visibleRows) {
                    UiHelper.scrollListDelayed(h.listView, p, 70L);
                }
                // The report passes h.listView as the source and the computed p, with modeA set
                // and rowIndex taken from columnCount.
                onStatItemSelected(context, settings, dbName, bridge, h.listView, p, options, h);
            }
        }

    }

}
