package com.jallevo.educatednumbers;

/**
 * Builds the statistics queries on the drawsnumbers table. Each query gives one row per value of
 * the statistic with the columns the readers take: statSum (the value), statSumCount (in how many
 * draws it came), lastAppearDrawID and lastAppearDate (its last draw).
 * The draw number given at construction limits the draws read to those up to it; an empty one
 * reads them all.
 */
public class QueryBuilder {

    private final String drawNumber;
    private final AppSettings settings;

    public QueryBuilder(String drawNumber, AppSettings settings) {
        this.drawNumber = drawNumber;
        this.settings = settings;
    }

    // Draws read: all of them, or those up to the draw number; extra is a further condition.
    private String drawFilter(String alias, String extra) {
        String filter = " where 1=1";
        if (drawNumber != null && drawNumber.matches("\\d+")) {
            filter += " and " + alias + "draw_id <= " + Integer.parseInt(drawNumber);
        }
        if (extra != null && extra.length() > 0) {
            filter += " and " + extra;
        }
        return filter;
    }

    // Only the row of the given value, when one is given: a number, or numbers joined by "," or "-".
    private static String valueFilter(String value) {
        if (value == null || value.length() == 0) {
            return "";
        }
        return " where cast(statSum as text) = '" + value.replace("'", "''") + "'";
    }

    // The order clause, ascending when ascending is set; none for an empty order.
    private static String orderClause(String order, boolean ascending) {
        if (order == null || order.length() == 0) {
            return "";
        }
        return " " + order + (ascending ? " asc" : " desc");
    }

    // How many numbers of a draw fall in each group, joined by "-" (e.g. "2-1-3").
    private static String groupPattern(int[][] groups) {
        StringBuilder pattern = new StringBuilder();
        for (int g = 0; g < groups.length; g++) {
            StringBuilder numbers = new StringBuilder();
            for (int n = 0; n < groups[g].length; n++) {
                numbers.append(n > 0 ? ", " : "").append(groups[g][n]);
            }
            pattern.append(g > 0 ? " || '-' || " : "").append("sum(draw_number in (").append(numbers).append("))");
        }
        return "('' || " + pattern + ")";
    }

    // One value per draw (valueExpr over the draw's numbers), grouped by value; with a value, only
    // its row.
    private String perDrawQuery(String valueExpr, String value, String order, boolean ascending) {
        return "select * from (select statSum, count(*) statSumCount, max(draw_id) lastAppearDrawID, draw_date lastAppearDate from"
                + " (select draw_id, draw_date, " + valueExpr + " statSum from drawsnumbers" + drawFilter("", null)
                + " group by draw_id, draw_date)"
                + " group by statSum)" + valueFilter(value) + orderClause(order, ascending);
    }

    /**
     * Sums of the numbers of each draw.
     */
    public String buildStat0Query(String value, String order, boolean ascending) {
        return perDrawQuery("sum(draw_number)", value, order, ascending);
    }

    /**
     * Sums of the delays the numbers of each draw had.
     */
    public String buildStat1Query(String value, String order, boolean ascending) {
        return perDrawQuery("sum(delay_number)", value, order, ascending);
    }

    /**
     * Sums of the totals (appearances so far) of the numbers of each draw.
     */
    public String buildStat2Query(int maxValue, String value, String order, boolean ascending) {
        return perDrawQuery("sum(total_appear_number)", value, order, ascending);
    }

    /**
     * Sums of the differences between the consecutive numbers of each draw.
     */
    public String buildStat3Query(String value, String order, boolean ascending, String columns) {
        return perDrawQuery("max(draw_number) - min(draw_number)", value, order, ascending);
    }

    /**
     * Couples (size 2) or triplets (size 3) of numbers drawn together; statSum holds the numbers
     * in ascending order separated by commas. With a value, only that combination's row.
     */
    public String buildCombinationQuery(int maxRepeats, String value, int size, boolean numbersOnly, String order, boolean ascending) {
        String combination = "a.draw_number || ',' || b.draw_number";
        String tables = "drawsnumbers a join drawsnumbers b on b.draw_id = a.draw_id and b.draw_number > a.draw_number";
        if (size == 3) {
            combination += " || ',' || c.draw_number";
            tables += " join drawsnumbers c on c.draw_id = a.draw_id and c.draw_number > b.draw_number";
        }
        return "select * from (select " + combination + " statSum, count(*) statSumCount, max(a.draw_id) lastAppearDrawID, a.draw_date lastAppearDate"
                + " from " + tables + drawFilter("a.", null)
                + " group by statSum)" + valueFilter(value) + orderClause(order, ascending);
    }

    // The draws whose value of valueExpr is the given one, newest first, as drawid and drawdate.
    private String drawsWithValue(String valueExpr, String label) {
        return "select draw_id drawid, draw_date drawdate from drawsnumbers" + drawFilter("", null)
                + " group by draw_id, draw_date having " + valueExpr + " = " + Integer.parseInt(label.trim())
                + " order by draw_id desc";
    }

    /**
     * Draws whose numbers sum to label (statistic 0).
     */
    public String queryModeB(String label) {
        return drawsWithValue("sum(draw_number)", label);
    }

    /**
     * Draws whose numbers' delays sum to label (statistic 1).
     */
    public String queryModeC(String label) {
        return drawsWithValue("sum(delay_number)", label);
    }

    /**
     * Draws whose numbers' totals sum to label (statistic 2).
     */
    public String queryModeD(String label) {
        return drawsWithValue("sum(total_appear_number)", label);
    }

    /**
     * Draws whose differences between consecutive numbers sum to label (statistic 3).
     */
    public String queryModeE(String label, String columns) {
        return drawsWithValue("max(draw_number) - min(draw_number)", label);
    }

    /**
     * Draws holding every number of the combination in label ("n,n" or "n,n,n"), newest first;
     * columns names the date and id columns of the result.
     */
    public String queryWithColumns(String label, String[] columns) {
        String[] parts = label.split(",");
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            numbers.append(i > 0 ? ", " : "").append(Integer.parseInt(parts[i].trim()));
        }
        return "select draw_id " + columns[1] + ", draw_date " + columns[0] + " from drawsnumbers"
                + drawFilter("", "draw_number in (" + numbers + ")")
                + " group by draw_id, draw_date having count(*) = " + parts.length + " order by draw_id desc";
    }

    /**
     * How many numbers of each draw fall in each of groups (rows, columns or blocks of the
     * ticket), as a pattern such as "2-1-3"; with counts given ([g][0] the count of group g), only
     * that pattern.
     */
    public String buildGroupQuery(int[][] groups, int[][] counts, String order, boolean ascending) {
        String pattern = null;
        if (counts != null) {
            pattern = "";
            for (int g = 0; g < counts.length; g++) {
                pattern += (g > 0 ? "-" : "") + counts[g][0];
            }
        }
        return perDrawQuery(groupPattern(groups), pattern, order, ascending);
    }

    /**
     * Draws whose pattern over groups (see buildGroupQuery) is label, newest first.
     */
    public String queryByGroups(String label, int[][] groups) {
        String[] parts = label.split("-");
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            pattern.append(i > 0 ? "-" : "").append(Integer.parseInt(parts[i].trim()));
        }
        return "select draw_id drawid, draw_date drawdate from drawsnumbers" + drawFilter("", null)
                + " group by draw_id, draw_date having " + groupPattern(groups) + " = '" + pattern + "'"
                + " order by draw_id desc";
    }
}
