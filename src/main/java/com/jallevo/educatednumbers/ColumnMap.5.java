/*
 * Provides Android view helpers for a screen built from numbered columns. It maps a column index
 * to its layout id, finds an item's position in a StatItem list by subtitle or by numeric id, sets
 * up the options menu, runs a text animation, and collects one column's views into a ResultViews
 * holder. The static helpers need no instance. animateViews and bindViewHolder read the shared
 * context field, so it must be set before either is called. indexToResId and bindViewHolder handle
 * the same indexes, 0 to 22 and 24 to 26, so one index can be passed to both.
 */
package com.jallevo.educatednumbers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The instance is a carrier for context. Every other member either is static or only reads that
 * field, so nothing here changes state between calls.
 */
public class ColumnMap {
    /**
     * Package-private and not set anywhere in this class, so the owner must assign it before
     * calling animateViews or bindViewHolder. Both dereference it at once, and a null here throws
     * NullPointerException on the first resource or animation load.
     */
    Context context;

    /**
     * Holds one column's views after bindViewHolder has looked them up. Because it is a nested
     * class, ColumnMap can read and write its private fields directly, while code elsewhere in the
     * package can reach only listView.
     */
    static class ResultViews {
        /**
         * Set from title_<n>. As with every view field below, it stays null when n has no case in
         * bindViewHolder or when rootView holds no view with that id.
         */
        private TextView titleView;
        /**
         * Filled from count_text_<n>. This is a different view from countView and countLabel,
         * which come from count_view_<n> and count_label_<n>.
         */
        private TextView countText;
        /**
         * Filled from subtitle_<n>. animateViews takes a subtitle TextView whose visibility it
         * sets, and a view from this field is the matching kind.
         */
        private TextView subtitleView;
        private TextView countLabel;
        private TextView actionView;
        private TextView answerView;
        private TextView backView;
        /**
         * The only view field without private, so classes in the same package can read it from a
         * returned holder. bindViewHolder clears its dividers before returning, so this field must
         * be non-null for every handled index.
         */
        ListView listView;
        /**
         * Filled from second_list_<n>. Unlike listView, it gets no divider changes in
         * bindViewHolder, so it keeps whatever the layout defines.
         */
        private ListView secondListView;
        /**
         * bindViewHolder gives this a LinearLayoutManager after the switch. That call dereferences
         * it, so for any n without a case it is still null at that point and the method throws.
         */
        private RecyclerView recyclerView;
        private LinearLayout footerLayout;
        private TextView countView;
        /**
         * Unlike the view fields, this is loaded from app resources rather than from rootView. It
         * is set for every n, including indexes with no case, and each call to bindViewHolder
         * loads it again.
         */
        private Drawable iconDrawable;
        /**
         * Filled from header_layout_<n>. It is typed as LinearLayout, so the view with that id in
         * the layout must be a LinearLayout or the implicit cast at assignment fails.
         */
        private LinearLayout headerLayout;
    }

    /**
     * Maps a column index to the id of column_<index>. For example, indexToResId(5) returns
     * R.id.column_5. Any index without a case, including negatives, values above 26, and 23, gets
     * 0. Android never assigns 0 to a generated id, so callers can treat 0 as "no column".
     */
    static int indexToResId(int index){
        // A plain switch on the int. Each case returns at once, so no break is needed and no case
        // falls into the next.
        switch (index){
            case 0:
                return R.id.column_0;
            case 1:
                return R.id.column_1;
            case 2:
                return R.id.column_2;
            case 3:
                return R.id.column_3;
            case 4:
                return R.id.column_4;
            case 5:
                return R.id.column_5;
            case 6:
                return R.id.column_6;
            case 7:
                return R.id.column_7;
            case 8:
                return R.id.column_8;
            case 9:
                return R.id.column_9;
            case 10:
                return R.id.column_10;
            case 11:
                return R.id.column_11;
            case 12:
                return R.id.column_12;
            case 13:
                return R.id.column_13;
            case 14:
                return R.id.column_14;
            case 15:
                return R.id.column_15;
            case 16:
                return R.id.column_16;
            case 17:
                return R.id.column_17;
            case 18:
                return R.id.column_18;
            case 19:
                return R.id.column_19;
            case 20:
                return R.id.column_20;
            case 21:
                return R.id.column_21;
            case 22:
                return R.id.column_22;
            // Jumps from 22 to 24: there is no case 23, so indexToResId(23) reaches the fallback
            // below. bindViewHolder skips 23 the same way, which keeps the two methods consistent.
            case 24:
                return R.id.column_24;
            case 25:
                return R.id.column_25;
            case 26:
                return R.id.column_26;
        }
        // Fallback for every unmatched index. It is a valid int but not a real view id, so passing
        // it to findViewById finds nothing.
        return 0;
    }

    /**
     * Returns the position of the first StatItem matching itemString, searched from index 0
     * upward. A string containing "-" is matched against each item's subtitle. Any other string is
     * parsed as an integer and matched against getId. When nothing matches, it returns 0, the same
     * value as a hit on the first element, so a caller cannot tell the two apart from the result
     * alone.
     */
    private static int indexOfItem(ArrayList<StatItem> list, String itemString){
        // The dash test decides the mode before any parsing. A negative number such as "-3"
        // contains "-", so it is compared as subtitle text and never parsed as an id.
        if(itemString.contains("-")){
            // A linear scan that stops at the first equal subtitle. With duplicate subtitles, the
            // earliest position wins. An empty list skips the loop and returns 0.
            for (int i = 0; i < list.size(); i++) {
                // equals is called on the subtitle, so an item whose getSubtitle returns null
                // throws NullPointerException if the scan reaches it before a match.
                if(list.get(i).getSubtitle().equals(itemString))
                    return i;
            }
        }else{
            // Integer.valueOf throws NumberFormatException for text that is not a whole decimal
            // number, or that is outside int range, such as "4.5" or "12a". Nothing here catches
            // it, so it reaches the caller. The result is unboxed into an int for the comparisons
            // below.
            int id = Integer.valueOf(itemString);
            // Example: for items whose ids are 4, 7 and 9 in that order, "7" returns 1 and "12"
            // finds nothing and returns 0. The string is parsed once, before the loop, not per
            // item.
            for (int i = 0; i < list.size(); i++) {
                // If ids repeat, the first position with an equal id is returned, the same rule as
                // the subtitle branch.
                if(list.get(i).getId()==id)
                    return i;
            }
        }
        // Shared no-match result for both branches, also reached when the list is empty.
        return 0;
    }

    /**
     * Sets up the options menu: inflates custom_menu into the given menu, hides two entries and
     * pins a third to the action bar. It is static, so a menu callback can call it without a
     * ColumnMap instance.
     */
    public static void inflateMenu(Menu menu, MenuInflater inflater){
        // Inflation must come first, because each findItem below searches only the items already
        // added to menu. Called on a menu before inflation, those lookups would return null.
        inflater.inflate(R.menu.custom_menu, menu);
        // findItem returns null for an id not in the menu, so custom_menu must contain item_new,
        // item_statstack and item_got, or the chained calls here throw NullPointerException.
        menu.findItem(R.id.item_new).setVisible(false);
        menu.findItem(R.id.item_statstack).setVisible(false);
        // item_got is made visible explicitly, so it shows whatever its default visibility is in
        // custom_menu.
        menu.findItem(R.id.item_got).setVisible(true);
        // SHOW_AS_ACTION_ALWAYS keeps item_got in the app bar rather than in the overflow menu,
        // even when space is short.
        menu.findItem(R.id.item_got).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
    }

    /**
     * Plays the view_animation resource on textView and sets two visibilities in the same call. i
     * goes to subtitleView and i2 to countButton, so callers pass View.VISIBLE, View.INVISIBLE or
     * View.GONE for each. The animation starts first, but the visibility changes happen at once;
     * they do not wait for it to finish.
     */
    public void animateViews(TextView textView, TextView subtitleView, int i, TextView countButton, int i2){
        // The animation is loaded anew from context on every call, so context must be set. A new
        // Animation object is created per call rather than shared between views.
        textView.startAnimation(AnimationUtils.loadAnimation(context, R.anim.view_animation));
        // The visibility is applied directly with no animation of its own, so a subtitle switched
        // to GONE disappears immediately while textView is still animating.
        subtitleView.setVisibility(i);
        // An int outside the three View visibility constants is not checked here, and it is handed
        // straight to setVisibility.
        countButton.setVisibility(i2);
    }

    // Looks up the views of the column layout that belongs to the given index.
    ResultViews bindViewHolder(View rootView, int n){
        // A new holder is built per call, so two calls with the same n return separate objects
        // that refer to the same views.
        final ResultViews viewers = new ResultViews();
        // Loaded before the switch, so even an unhandled n gets the icon. A missing result_icon
        // resource would throw here, before any view lookup.
        viewers.iconDrawable = context.getResources().getDrawable(R.drawable.result_icon);
        // n selects which numbered set of ids to read. The handled values are 0 to 22 and 24 to
        // 26. Any other value leaves every view field null, and the method then fails when it
        // touches recyclerView below.
        switch (n){
            // Every case reads the same thirteen ids, with the case number as suffix. The lookups
            // search the hierarchy under rootView, so rootView must contain the views of column n.
            // A view missing there leaves its field null without raising an error.
            case 0:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_0);
                // This field must resolve to a real view: after the switch, listView is
                // dereferenced to remove its dividers.
                viewers.listView = rootView.findViewById(R.id.list_0);
                // Also required, because the layout manager is set on this field right after the
                // switch.
                viewers.recyclerView = rootView.findViewById(R.id.recycler_0);
                viewers.titleView = rootView.findViewById(R.id.title_0);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_0);
                viewers.countText = rootView.findViewById(R.id.count_text_0);
                viewers.countView = rootView.findViewById(R.id.count_view_0);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_0);
                viewers.secondListView = rootView.findViewById(R.id.second_list_0);
                viewers.countLabel = rootView.findViewById(R.id.count_label_0);
                viewers.actionView = rootView.findViewById(R.id.action_0);
                viewers.answerView = rootView.findViewById(R.id.answer_0);
                viewers.backView = rootView.findViewById(R.id.back_0);
                // The break stops case 0 from falling into case 1, which would overwrite every
                // field with the _1 views and return the wrong column.
                break;
            }
            // Same pattern as case 0, with ids ending in _1. The cases differ only in this suffix,
            // so a new field must be added to every case or it will be filled for some columns
            // only.
            case 1:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_1);
                viewers.listView = rootView.findViewById(R.id.list_1);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_1);
                viewers.titleView = rootView.findViewById(R.id.title_1);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_1);
                viewers.countText = rootView.findViewById(R.id.count_text_1);
                viewers.countView = rootView.findViewById(R.id.count_view_1);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_1);
                viewers.secondListView = rootView.findViewById(R.id.second_list_1);
                viewers.countLabel = rootView.findViewById(R.id.count_label_1);
                viewers.actionView = rootView.findViewById(R.id.action_1);
                viewers.answerView = rootView.findViewById(R.id.answer_1);
                viewers.backView = rootView.findViewById(R.id.back_1);
                break;
            }
            case 2:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_2);
                viewers.listView = rootView.findViewById(R.id.list_2);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_2);
                viewers.titleView = rootView.findViewById(R.id.title_2);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_2);
                viewers.countText = rootView.findViewById(R.id.count_text_2);
                viewers.countView = rootView.findViewById(R.id.count_view_2);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_2);
                viewers.secondListView = rootView.findViewById(R.id.second_list_2);
                viewers.countLabel = rootView.findViewById(R.id.count_label_2);
                viewers.actionView = rootView.findViewById(R.id.action_2);
                viewers.answerView = rootView.findViewById(R.id.answer_2);
                viewers.backView = rootView.findViewById(R.id.back_2);
                break;
            }
            case 3:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_3);
                viewers.listView = rootView.findViewById(R.id.list_3);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_3);
                viewers.titleView = rootView.findViewById(R.id.title_3);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_3);
                viewers.countText = rootView.findViewById(R.id.count_text_3);
                viewers.countView = rootView.findViewById(R.id.count_view_3);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_3);
                viewers.secondListView = rootView.findViewById(R.id.second_list_3);
                viewers.countLabel = rootView.findViewById(R.id.count_label_3);
                viewers.actionView = rootView.findViewById(R.id.action_3);
                viewers.answerView = rootView.findViewById(R.id.answer_3);
                viewers.backView = rootView.findViewById(R.id.back_3);
                break;
            }
            case 4:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_4);
                viewers.listView = rootView.findViewById(R.id.list_4);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_4);
                viewers.titleView = rootView.findViewById(R.id.title_4);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_4);
                viewers.countText = rootView.findViewById(R.id.count_text_4);
                viewers.countView = rootView.findViewById(R.id.count_view_4);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_4);
                viewers.secondListView = rootView.findViewById(R.id.second_list_4);
                viewers.countLabel = rootView.findViewById(R.id.count_label_4);
                viewers.actionView = rootView.findViewById(R.id.action_4);
                viewers.answerView = rootView.findViewById(R.id.answer_4);
                viewers.backView = rootView.findViewById(R.id.back_4);
                break;
            }
            case 5:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_5);
                viewers.listView = rootView.findViewById(R.id.list_5);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_5);
                viewers.titleView = rootView.findViewById(R.id.title_5);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_5);
                viewers.countText = rootView.findViewById(R.id.count_text_5);
                viewers.countView = rootView.findViewById(R.id.count_view_5);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_5);
                viewers.secondListView = rootView.findViewById(R.id.second_list_5);
                viewers.countLabel = rootView.findViewById(R.id.count_label_5);
                viewers.actionView = rootView.findViewById(R.id.action_5);
                viewers.answerView = rootView.findViewById(R.id.answer_5);
                viewers.backView = rootView.findViewById(R.id.back_5);
                break;
            }
            case 6:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_6);
                viewers.listView = rootView.findViewById(R.id.list_6);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_6);
                viewers.titleView = rootView.findViewById(R.id.title_6);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_6);
                viewers.countText = rootView.findViewById(R.id.count_text_6);
                viewers.countView = rootView.findViewById(R.id.count_view_6);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_6);
                viewers.secondListView = rootView.findViewById(R.id.second_list_6);
                viewers.countLabel = rootView.findViewById(R.id.count_label_6);
                viewers.actionView = rootView.findViewById(R.id.action_6);
                viewers.answerView = rootView.findViewById(R.id.answer_6);
                viewers.backView = rootView.findViewById(R.id.back_6);
                break;
            }
            case 7:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_7);
                viewers.listView = rootView.findViewById(R.id.list_7);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_7);
                viewers.titleView = rootView.findViewById(R.id.title_7);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_7);
                viewers.countText = rootView.findViewById(R.id.count_text_7);
                viewers.countView = rootView.findViewById(R.id.count_view_7);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_7);
                viewers.secondListView = rootView.findViewById(R.id.second_list_7);
                viewers.countLabel = rootView.findViewById(R.id.count_label_7);
                viewers.actionView = rootView.findViewById(R.id.action_7);
                viewers.answerView = rootView.findViewById(R.id.answer_7);
                viewers.backView = rootView.findViewById(R.id.back_7);
                break;
            }
            case 8:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_8);
                viewers.listView = rootView.findViewById(R.id.list_8);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_8);
                viewers.titleView = rootView.findViewById(R.id.title_8);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_8);
                viewers.countText = rootView.findViewById(R.id.count_text_8);
                viewers.countView = rootView.findViewById(R.id.count_view_8);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_8);
                viewers.secondListView = rootView.findViewById(R.id.second_list_8);
                viewers.countLabel = rootView.findViewById(R.id.count_label_8);
                viewers.actionView = rootView.findViewById(R.id.action_8);
                viewers.answerView = rootView.findViewById(R.id.answer_8);
                viewers.backView = rootView.findViewById(R.id.back_8);
                break;
            }
            case 9:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_9);
                viewers.listView = rootView.findViewById(R.id.list_9);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_9);
                viewers.titleView = rootView.findViewById(R.id.title_9);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_9);
                viewers.countText = rootView.findViewById(R.id.count_text_9);
                viewers.countView = rootView.findViewById(R.id.count_view_9);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_9);
                viewers.secondListView = rootView.findViewById(R.id.second_list_9);
                viewers.countLabel = rootView.findViewById(R.id.count_label_9);
                viewers.actionView = rootView.findViewById(R.id.action_9);
                viewers.answerView = rootView.findViewById(R.id.answer_9);
                viewers.backView = rootView.findViewById(R.id.back_9);
                break;
            }
            case 10:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_10);
                viewers.listView = rootView.findViewById(R.id.list_10);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_10);
                viewers.titleView = rootView.findViewById(R.id.title_10);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_10);
                viewers.countText = rootView.findViewById(R.id.count_text_10);
                viewers.countView = rootView.findViewById(R.id.count_view_10);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_10);
                viewers.secondListView = rootView.findViewById(R.id.second_list_10);
                viewers.countLabel = rootView.findViewById(R.id.count_label_10);
                viewers.actionView = rootView.findViewById(R.id.action_10);
                viewers.answerView = rootView.findViewById(R.id.answer_10);
                viewers.backView = rootView.findViewById(R.id.back_10);
                break;
            }
            case 11:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_11);
                viewers.listView = rootView.findViewById(R.id.list_11);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_11);
                viewers.titleView = rootView.findViewById(R.id.title_11);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_11);
                viewers.countText = rootView.findViewById(R.id.count_text_11);
                viewers.countView = rootView.findViewById(R.id.count_view_11);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_11);
                viewers.secondListView = rootView.findViewById(R.id.second_list_11);
                viewers.countLabel = rootView.findViewById(R.id.count_label_11);
                viewers.actionView = rootView.findViewById(R.id.action_11);
                viewers.answerView = rootView.findViewById(R.id.answer_11);
                viewers.backView = rootView.findViewById(R.id.back_11);
                break;
            }
            case 12:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_12);
                viewers.listView = rootView.findViewById(R.id.list_12);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_12);
                viewers.titleView = rootView.findViewById(R.id.title_12);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_12);
                viewers.countText = rootView.findViewById(R.id.count_text_12);
                viewers.countView = rootView.findViewById(R.id.count_view_12);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_12);
                viewers.secondListView = rootView.findViewById(R.id.second_list_12);
                viewers.countLabel = rootView.findViewById(R.id.count_label_12);
                viewers.actionView = rootView.findViewById(R.id.action_12);
                viewers.answerView = rootView.findViewById(R.id.answer_12);
                viewers.backView = rootView.findViewById(R.id.back_12);
                break;
            }
            case 13:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_13);
                viewers.listView = rootView.findViewById(R.id.list_13);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_13);
                viewers.titleView = rootView.findViewById(R.id.title_13);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_13);
                viewers.countText = rootView.findViewById(R.id.count_text_13);
                viewers.countView = rootView.findViewById(R.id.count_view_13);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_13);
                viewers.secondListView = rootView.findViewById(R.id.second_list_13);
                viewers.countLabel = rootView.findViewById(R.id.count_label_13);
                viewers.actionView = rootView.findViewById(R.id.action_13);
                viewers.answerView = rootView.findViewById(R.id.answer_13);
                viewers.backView = rootView.findViewById(R.id.back_13);
                break;
            }
            case 14:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_14);
                viewers.listView = rootView.findViewById(R.id.list_14);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_14);
                viewers.titleView = rootView.findViewById(R.id.title_14);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_14);
                viewers.countText = rootView.findViewById(R.id.count_text_14);
                viewers.countView = rootView.findViewById(R.id.count_view_14);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_14);
                viewers.secondListView = rootView.findViewById(R.id.second_list_14);
                viewers.countLabel = rootView.findViewById(R.id.count_label_14);
                viewers.actionView = rootView.findViewById(R.id.action_14);
                viewers.answerView = rootView.findViewById(R.id.answer_14);
                viewers.backView = rootView.findViewById(R.id.back_14);
                break;
            }
            case 15:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_15);
                viewers.listView = rootView.findViewById(R.id.list_15);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_15);
                viewers.titleView = rootView.findViewById(R.id.title_15);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_15);
                viewers.countText = rootView.findViewById(R.id.count_text_15);
                viewers.countView = rootView.findViewById(R.id.count_view_15);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_15);
                viewers.secondListView = rootView.findViewById(R.id.second_list_15);
                viewers.countLabel = rootView.findViewById(R.id.count_label_15);
                viewers.actionView = rootView.findViewById(R.id.action_15);
                viewers.answerView = rootView.findViewById(R.id.answer_15);
                viewers.backView = rootView.findViewById(R.id.back_15);
                break;
            }
            case 16:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_16);
                viewers.listView = rootView.findViewById(R.id.list_16);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_16);
                viewers.titleView = rootView.findViewById(R.id.title_16);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_16);
                viewers.countText = rootView.findViewById(R.id.count_text_16);
                viewers.countView = rootView.findViewById(R.id.count_view_16);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_16);
                viewers.secondListView = rootView.findViewById(R.id.second_list_16);
                viewers.countLabel = rootView.findViewById(R.id.count_label_16);
                viewers.actionView = rootView.findViewById(R.id.action_16);
                viewers.answerView = rootView.findViewById(R.id.answer_16);
                viewers.backView = rootView.findViewById(R.id.back_16);
                break;
            }
            case 17:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_17);
                viewers.listView = rootView.findViewById(R.id.list_17);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_17);
                viewers.titleView = rootView.findViewById(R.id.title_17);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_17);
                viewers.countText = rootView.findViewById(R.id.count_text_17);
                viewers.countView = rootView.findViewById(R.id.count_view_17);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_17);
                viewers.secondListView = rootView.findViewById(R.id.second_list_17);
                viewers.countLabel = rootView.findViewById(R.id.count_label_17);
                viewers.actionView = rootView.findViewById(R.id.action_17);
                viewers.answerView = rootView.findViewById(R.id.answer_17);
                viewers.backView = rootView.findViewById(R.id.back_17);
                break;
            }
            case 18:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_18);
                viewers.listView = rootView.findViewById(R.id.list_18);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_18);
                viewers.titleView = rootView.findViewById(R.id.title_18);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_18);
                viewers.countText = rootView.findViewById(R.id.count_text_18);
                viewers.countView = rootView.findViewById(R.id.count_view_18);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_18);
                viewers.secondListView = rootView.findViewById(R.id.second_list_18);
                viewers.countLabel = rootView.findViewById(R.id.count_label_18);
                viewers.actionView = rootView.findViewById(R.id.action_18);
                viewers.answerView = rootView.findViewById(R.id.answer_18);
                viewers.backView = rootView.findViewById(R.id.back_18);
                break;
            }
            case 19:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_19);
                viewers.listView = rootView.findViewById(R.id.list_19);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_19);
                viewers.titleView = rootView.findViewById(R.id.title_19);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_19);
                viewers.countText = rootView.findViewById(R.id.count_text_19);
                viewers.countView = rootView.findViewById(R.id.count_view_19);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_19);
                viewers.secondListView = rootView.findViewById(R.id.second_list_19);
                viewers.countLabel = rootView.findViewById(R.id.count_label_19);
                viewers.actionView = rootView.findViewById(R.id.action_19);
                viewers.answerView = rootView.findViewById(R.id.answer_19);
                viewers.backView = rootView.findViewById(R.id.back_19);
                break;
            }
            case 20:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_20);
                viewers.listView = rootView.findViewById(R.id.list_20);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_20);
                viewers.titleView = rootView.findViewById(R.id.title_20);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_20);
                viewers.countText = rootView.findViewById(R.id.count_text_20);
                viewers.countView = rootView.findViewById(R.id.count_view_20);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_20);
                viewers.secondListView = rootView.findViewById(R.id.second_list_20);
                viewers.countLabel = rootView.findViewById(R.id.count_label_20);
                viewers.actionView = rootView.findViewById(R.id.action_20);
                viewers.answerView = rootView.findViewById(R.id.answer_20);
                viewers.backView = rootView.findViewById(R.id.back_20);
                break;
            }
            case 21:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_21);
                viewers.listView = rootView.findViewById(R.id.list_21);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_21);
                viewers.titleView = rootView.findViewById(R.id.title_21);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_21);
                viewers.countText = rootView.findViewById(R.id.count_text_21);
                viewers.countView = rootView.findViewById(R.id.count_view_21);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_21);
                viewers.secondListView = rootView.findViewById(R.id.second_list_21);
                viewers.countLabel = rootView.findViewById(R.id.count_label_21);
                viewers.actionView = rootView.findViewById(R.id.action_21);
                viewers.answerView = rootView.findViewById(R.id.answer_21);
                viewers.backView = rootView.findViewById(R.id.back_21);
                break;
            }
            case 22:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_22);
                viewers.listView = rootView.findViewById(R.id.list_22);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_22);
                viewers.titleView = rootView.findViewById(R.id.title_22);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_22);
                viewers.countText = rootView.findViewById(R.id.count_text_22);
                viewers.countView = rootView.findViewById(R.id.count_view_22);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_22);
                viewers.secondListView = rootView.findViewById(R.id.second_list_22);
                viewers.countLabel = rootView.findViewById(R.id.count_label_22);
                viewers.actionView = rootView.findViewById(R.id.action_22);
                viewers.answerView = rootView.findViewById(R.id.answer_22);
                viewers.backView = rootView.findViewById(R.id.back_22);
                break;
            }
            // No case 23 precedes this, so n == 23 matches nothing. Its holder gets only
            // iconDrawable, and the recycler call below throws.
            case 24:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_24);
                viewers.listView = rootView.findViewById(R.id.list_24);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_24);
                viewers.titleView = rootView.findViewById(R.id.title_24);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_24);
                viewers.countText = rootView.findViewById(R.id.count_text_24);
                viewers.countView = rootView.findViewById(R.id.count_view_24);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_24);
                viewers.secondListView = rootView.findViewById(R.id.second_list_24);
                viewers.countLabel = rootView.findViewById(R.id.count_label_24);
                viewers.actionView = rootView.findViewById(R.id.action_24);
                viewers.answerView = rootView.findViewById(R.id.answer_24);
                viewers.backView = rootView.findViewById(R.id.back_24);
                break;
            }
            case 25:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_25);
                viewers.listView = rootView.findViewById(R.id.list_25);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_25);
                viewers.titleView = rootView.findViewById(R.id.title_25);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_25);
                viewers.countText = rootView.findViewById(R.id.count_text_25);
                viewers.countView = rootView.findViewById(R.id.count_view_25);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_25);
                viewers.secondListView = rootView.findViewById(R.id.second_list_25);
                viewers.countLabel = rootView.findViewById(R.id.count_label_25);
                viewers.actionView = rootView.findViewById(R.id.action_25);
                viewers.answerView = rootView.findViewById(R.id.answer_25);
                viewers.backView = rootView.findViewById(R.id.back_25);
                break;
            }
            // 26 is the highest index handled. Any larger n falls out of the switch with the view
            // fields unset, the same as 23.
            case 26:{

                viewers.headerLayout = rootView.findViewById(R.id.header_layout_26);
                viewers.listView = rootView.findViewById(R.id.list_26);
                viewers.recyclerView = rootView.findViewById(R.id.recycler_26);
                viewers.titleView = rootView.findViewById(R.id.title_26);
                viewers.subtitleView = rootView.findViewById(R.id.subtitle_26);
                viewers.countText = rootView.findViewById(R.id.count_text_26);
                viewers.countView = rootView.findViewById(R.id.count_view_26);
                viewers.footerLayout = rootView.findViewById(R.id.footer_layout_26);
                viewers.secondListView = rootView.findViewById(R.id.second_list_26);
                viewers.countLabel = rootView.findViewById(R.id.count_label_26);
                viewers.actionView = rootView.findViewById(R.id.action_26);
                viewers.answerView = rootView.findViewById(R.id.answer_26);
                viewers.backView = rootView.findViewById(R.id.back_26);
                break;
            }
        }


        // A RecyclerView lays out no children until it has a layout manager, so this step is
        // needed before any adapter content can appear. LinearLayoutManager built from a context
        // alone stacks items vertically.
        viewers.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Clearing the divider drawable removes the separator line between rows.
        viewers.listView.setDivider(null);
        // The height is also set to 0, so no blank gap of the old divider height remains between
        // rows.
        viewers.listView.setDividerHeight(0);

        // The holder is returned fully set for handled n. Every view field that the layout
        // supplied is non-null, recyclerView has its layout manager, and listView shows no
        // dividers.
        return viewers;
    }
}
