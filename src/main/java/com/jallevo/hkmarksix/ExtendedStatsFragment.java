package com.jallevo.hkmarksix;

import com.jallevo.educatednumbers.ColumnMap;

/**
 * Extended statistics: how the numbers of each draw fall in the rows, columns, blocks and groups of
 * the ticket (statistics 17, 18, 25 and 26 of ColumnMap), in the flow of the combinations screen.
 */
public class ExtendedStatsFragment extends CombinationsStatisticsFragment {

    public ExtendedStatsFragment() {
        drawerPosition = 13;
        navMessageFlag = false;
        layoutId = R.layout.extened_statistics_screen_groups;
        screenNameId = R.string.screenExtendedStatistics;
    }

    @Override
    void showFirstTable(ColumnMap.QueryParams queryParams) {
        // The rows table (statistic 17) loads first; the other groups load when their tab is picked.
        queryParams.includeK = true;
        queryParams.filterKeyC = "order by lastAppearDrawID";
        queryParams.flagM = false;
    }
}
