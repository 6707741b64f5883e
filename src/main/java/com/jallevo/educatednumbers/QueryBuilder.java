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
        return perDrawQuery("drawsnumbers", valueExpr, value, order, ascending);
    }

    // As above, reading the rows of source (a table or a subquery with the drawsnumbers columns).
    private String perDrawQuery(String source, String valueExpr, String value, String order, boolean ascending) {
        return "select * from (select statSum, count(*) statSumCount, max(draw_id) lastAppearDrawID, draw_date lastAppearDate from"
                + " (select draw_id, draw_date, " + valueExpr + " statSum from " + source + drawFilter("", null)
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

    // The rows of each draw in ascending order of its numbers, for values that list them.
    private static final String ORDERED = "(select * from drawsnumbers order by draw_id, draw_number)";

    // The per-draw values of the statistics the filters count: the sum of the numbers, of their
    // delays, of their totals, and the distance from the first number to the last.
    private static final String[] DRAW_VALUES = {"sum(draw_number)", "sum(delay_number)", "sum(total_appear_number)", "max(draw_number) - min(draw_number)"};

    // The bands of a number's delay (0-3, 4-8, 9-12, 13-20, 21 or more) and of its position among
    // the numbers by last appearance (1-3, 4-10, 11-19, 20-30, 31 or more).
    private static final String[] DELAY_BANDS = {"delay_number < 4", "delay_number between 4 and 8", "delay_number between 9 and 12", "delay_number between 13 and 20", "delay_number > 20"};
    private static final String[] POSITION_BANDS = {"delay_order + 1 < 4", "delay_order + 1 between 4 and 10", "delay_order + 1 between 11 and 19", "delay_order + 1 between 20 and 30", "delay_order + 1 > 30"};

    // How many numbers of a draw meet each condition (or the sum of each expression), joined by
    // "-" (e.g. "2-0-1").
    private static String countPattern(String[] conditions) {
        StringBuilder pattern = new StringBuilder();
        for (int i = 0; i < conditions.length; i++) {
            pattern.append(i > 0 ? " || '-' || " : "").append("sum(").append(conditions[i]).append(")");
        }
        return "('' || " + pattern + ")";
    }

    // Conditions putting each number in its group of size numbers (1-size, size+1-2*size, ...).
    private static String[] groupsOf(int size, int count) {
        String[] conditions = new String[count];
        for (int g = 0; g < count; g++) {
            conditions[g] = "(draw_number - 1) / " + size + " = " + g;
        }
        return conditions;
    }

    // Column 0 of the first count rows joined by "-", as the filters build their keys; null for
    // no rows.
    private static String rowPattern(int[][] rows, int count) {
        if (rows == null) {
            return null;
        }
        StringBuilder pattern = new StringBuilder();
        for (int r = 0; r < count; r++) {
            pattern.append(r > 0 ? "-" : "").append(rows[r][0]);
        }
        return pattern.toString();
    }

    // Numbers given as "n,n,n" (or "n-n"), parsed, for an "in (...)" list.
    private static String numberList(String numbers) {
        String[] parts = numbers.split("[,-]");
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            list.append(i > 0 ? ", " : "").append(Integer.parseInt(parts[i].trim()));
        }
        return list.toString();
    }

    private static String quote(String text) {
        return "'" + text.replace("'", "''") + "'";
    }

    // The draw the statistics are taken for: the draw number given, or the one after the last.
    private String currentDraw() {
        if (drawNumber != null && drawNumber.matches("\\d+")) {
            return String.valueOf(Integer.parseInt(drawNumber));
        }
        return "(select max(draw_id) + 1 from drawsnumbers)";
    }

    /**
     * Numbers drawn before drawId, the most recently drawn first (ties by number), as drawnumber:
     * a number's row position is its place among the numbers by last appearance.
     */
    public String byDrawNumbersUpTo(String drawId) {
        return "select draw_number drawnumber from drawsnumbers where draw_id < " + Integer.parseInt(drawId.trim())
                + " group by draw_number order by max(draw_id) desc, draw_number";
    }

    // The draw sharing most values of column with the list (the newest of those), as drawid,
    // drawDate and the shared values in commonNumbers.
    private String mostInCommon(String column, String values) {
        return "select draw_id drawid, draw_date drawDate, group_concat(" + column + ") commonNumbers from " + ORDERED
                + drawFilter("", column + " in (" + numberList(values) + ")")
                + " group by draw_id, draw_date order by count(*) desc, draw_id desc limit 1";
    }

    /**
     * The draw holding most of the numbers ("n,n,n"), newest first among equals, with the numbers
     * it shares in commonNumbers.
     */
    public String byLastDrawNumbers(String numbers) {
        return mostInCommon("draw_number", numbers);
    }

    /**
     * The draw whose numbers' delays share most of the given delays ("d,d,d").
     */
    public String byPositions(String delays) {
        return mostInCommon("delay_number", delays);
    }

    /**
     * The draw whose numbers' totals share most of the given totals ("t,t,t").
     */
    public String byWeights(String totals) {
        return mostInCommon("total_appear_number", totals);
    }

    /**
     * Low and high numbers (up to half, above it) as "low-high" when high is not null, odd and even
     * numbers as "odd-even" when even is not null, both as "low-high-odd-even". A non-empty high
     * or even keeps only the rows with that many high or even numbers. unitCount and the last
     * argument do not change the statistic.
     */
    public String byRange(int unitCount, int half, String high, String even, String order, int last) {
        String pattern = "";
        String like = "";
        if (high != null) {
            pattern = "sum(draw_number <= " + half + ") || '-' || sum(draw_number > " + half + ")";
            like = "%-" + (high.length() > 0 ? Integer.parseInt(high.trim()) : "%");
        }
        if (even != null) {
            pattern += (pattern.length() > 0 ? " || '-' || " : "") + "sum(draw_number % 2 != 0) || '-' || sum(draw_number % 2 = 0)";
            like += (like.length() > 0 ? "-%-" : "%-") + (even.length() > 0 ? Integer.parseInt(even.trim()) : "%");
        }
        return "select * from (" + perDrawQuery("('' || " + pattern + ")", null, "", false) + ") where statSum like '" + like + "'"
                + orderClause(order, false);
    }

    /**
     * The differences between consecutive numbers of each draw, joined by "-" (e.g. "3-12-1-7-2");
     * with a value, only its row.
     */
    public String byFirstSlot(String value, String columns, String order, boolean ascending) {
        return perDrawQuery(GAPS, "group_concat(gap, '-')", value, order, ascending);
    }

    // Each number with its distance from the draw's number before it (null for the first).
    private static final String GAPS = "(select a.draw_id, a.draw_date, a.draw_number - (select max(b.draw_number) from drawsnumbers b"
            + " where b.draw_id = a.draw_id and b.draw_number < a.draw_number) gap from drawsnumbers a order by a.draw_id, a.draw_number)";

    /**
     * How many times each decimal digit 0-9 is written in the numbers of each draw (23 counts a 2
     * and a 3), joined by "-".
     */
    public String byGridA(String value, String order, boolean ascending) {
        return perDrawQuery(digitsPattern(), value, order, ascending);
    }

    private static String digitsPattern() {
        String[] counts = new String[10];
        for (int d = 0; d < 10; d++) {
            counts[d] = "length(draw_number) - length(replace(draw_number, '" + d + "', ''))";
        }
        return countPattern(counts);
    }

    /**
     * How many numbers of each draw end in each digit 0-9, joined by "-".
     */
    public String byGridB(String value, String order, boolean ascending) {
        return perDrawQuery(endingsPattern(), value, order, ascending);
    }

    private static String endingsPattern() {
        String[] endings = new String[10];
        for (int d = 0; d < 10; d++) {
            endings[d] = "draw_number % 10 = " + d;
        }
        return countPattern(endings);
    }

    /**
     * How many different decimal digits the numbers of each draw are written with.
     */
    public String byDoubleTally(String value, String order, boolean ascending) {
        return perDrawQuery(digitKinds(), value, order, ascending);
    }

    private static String digitKinds() {
        StringBuilder digits = new StringBuilder();
        for (int d = 0; d < 10; d++) {
            digits.append(d > 0 ? " + " : "").append("max(instr(draw_number, '").append(d).append("') > 0)");
        }
        return "(" + digits + ")";
    }

    private static final String ENDING_KINDS = "count(distinct draw_number % 10)";
    private static final String FIVES_KINDS = "count(distinct (draw_number - 1) / 5)";

    /**
     * How many different last digits the numbers of each draw have.
     */
    public String byTripleTally(String value, String order, boolean ascending) {
        return perDrawQuery(ENDING_KINDS, value, order, ascending);
    }

    /**
     * How many different groups of five (1-5, 6-10, ...) the numbers of each draw fall in.
     */
    public String byQuadTally(String value, String order, boolean ascending) {
        return perDrawQuery(FIVES_KINDS, value, order, ascending);
    }

    /**
     * How many numbers of each draw fall in each group of ten (1-10, 11-20, ...), joined by "-";
     * with pairs, only the row of its column 0.
     */
    public String byPairs(int[][] pairs, String order, boolean ascending, AppSettings config) {
        int count = pairs != null ? pairs.length : (int) Math.ceil(config.config.maxRepeats / 10f);
        return perDrawQuery(countPattern(groupsOf(10, count)), rowPattern(pairs, count), order, ascending);
    }

    /**
     * How many numbers of each draw fall in each group of five (1-5, 6-10, ...), over steps groups
     * (from the game's highest number when null), joined by "-"; with groups, only the row of their
     * column 0.
     */
    public String byGroupedDigits(int[][] groups, String order, boolean ascending, Integer steps) {
        int count = steps != null ? steps : PagingUtils.ratingStepCount(settings.config.maxRepeats);
        return perDrawQuery(countPattern(groupsOf(5, count)), rowPattern(groups, count), order, ascending);
    }

    /**
     * How many numbers of each draw had a delay in each band (0-3, 4-8, 9-12, 13-20, 21 or more),
     * joined by "-"; with bands, only the row of their column 0.
     */
    public String byTableA(int[][] bands, String order, boolean ascending) {
        return perDrawQuery(countPattern(DELAY_BANDS), rowPattern(bands, DELAY_BANDS.length), order, ascending);
    }

    /**
     * How many numbers of each draw stood in each band of positions by last appearance (1-3,
     * 4-10, 11-19, 20-30, 31 or more), joined by "-"; with bands, only the row of their column 0.
     */
    public String byTableB(int[][] bands, String order, boolean ascending) {
        return perDrawQuery(countPattern(POSITION_BANDS), rowPattern(bands, POSITION_BANDS.length), order, ascending);
    }

    /**
     * The newest draw matching all three: the groups of ten (byPairs), the delay bands (byTableA)
     * and the position bands (byTableB), as drawid and drawDate.
     */
    public String byTables(int[][] pairs, int[][] delays, int[][] positions) {
        return "select draw_id drawid, draw_date drawDate from drawsnumbers" + drawFilter("", null) + " group by draw_id, draw_date having "
                + countPattern(groupsOf(10, pairs.length)) + " = '" + rowPattern(pairs, pairs.length) + "' and "
                + countPattern(DELAY_BANDS) + " = '" + rowPattern(delays, DELAY_BANDS.length) + "' and "
                + countPattern(POSITION_BANDS) + " = '" + rowPattern(positions, POSITION_BANDS.length) + "' order by draw_id desc limit 1";
    }

    // The digital root of a whole number (0 stays 0).
    private static String digitalRoot(String value) {
        return "(case when " + value + " = 0 then 0 else 1 + (" + value + " - 1) % 9 end)";
    }

    /**
     * The digital roots of each draw's sum of numbers, of delays, of totals and of the distance
     * from its first number to its last, joined by "-" (e.g. "6-3-8-2").
     */
    public String byNote(String value, String order, boolean ascending, int unitCount) {
        return perDrawQuery(rootsPattern(), value, order, ascending);
    }

    private static String rootsPattern() {
        StringBuilder roots = new StringBuilder();
        for (int i = 0; i < DRAW_VALUES.length; i++) {
            roots.append(i > 0 ? " || '-' || " : "").append(digitalRoot(DRAW_VALUES[i]));
        }
        return "('' || " + roots + ")";
    }

    /**
     * The numbers of each draw in ascending order named odd (names[1]) or even (names[2]), joined
     * by "-"; with search, only the row of the names in its column 0.
     */
    public String byNamedNumbers(String[][] search, String order, boolean ascending, String[] names) {
        String value = null;
        if (search != null) {
            value = "";
            for (int r = 0; r < search.length; r++) {
                if (search[r][0] != null) {
                    value += (value.length() > 0 ? "-" : "") + search[r][0];
                }
            }
        }
        return perDrawQuery(ORDERED, namesPattern(names), value, order, ascending);
    }

    private static String namesPattern(String[] names) {
        return "group_concat(case when draw_number % 2 != 0 then " + quote(names[1]) + " else " + quote(names[2]) + " end, '-')";
    }

    /**
     * The sum of the digits of each draw's numbers and the sum of their last digits, as
     * "digits-last"; the row of the given digits (the numbers written one after another) and last
     * digits.
     */
    public String bySumAndDigit(String digits, String lastDigits) {
        return perDrawQuery("sum(draw_number / 100 + draw_number / 10 % 10 + draw_number % 10) || '-' || sum(draw_number % 10)",
                digitSum(digits) + "-" + digitSum(lastDigits), "", false);
    }

    private static int digitSum(String digits) {
        int sum = 0;
        for (char c : digits.toCharArray()) {
            sum += Character.getNumericValue(c);
        }
        return sum;
    }

    /**
     * The couples (size 2) or triplets (size 3) of the given numbers ("n,n,n") that were drawn
     * together, as buildCombinationQuery gives them, with delay_appear: the draws since their last
     * one.
     */
    public String byDelayRows(int maxRepeats, String numbers, int size, boolean numbersOnly, String order, boolean ascending) {
        String list = numberList(numbers);
        String combination = "a.draw_number || ',' || b.draw_number";
        String tables = "drawsnumbers a join drawsnumbers b on b.draw_id = a.draw_id and b.draw_number > a.draw_number and b.draw_number in (" + list + ")";
        if (size == 3) {
            combination += " || ',' || c.draw_number";
            tables += " join drawsnumbers c on c.draw_id = a.draw_id and c.draw_number > b.draw_number and c.draw_number in (" + list + ")";
        }
        return "select * from (select " + combination + " statSum, count(*) statSumCount, max(a.draw_id) lastAppearDrawID, a.draw_date lastAppearDate, "
                + "(select max(draw_id) from drawsnumbers" + drawFilter("", null) + ") - max(a.draw_id) delay_appear from " + tables + drawFilter("a.", "a.draw_number in (" + list + ")")
                + " group by statSum)" + orderClause(order, ascending);
    }

    /**
     * How far each draw's value (which: 0 the sum of its numbers, 1 of their delays, 2 of their
     * totals, 3 the distance from its first number to its last) lies from the previous draw's;
     * with a value, only its row. With a limit, only the last limit draws are read.
     */
    public String byDigitPosition(int which, String value, String order, boolean ascending, Integer limit) {
        String values = drawValues(which);
        String recent = limit != null ? " where a.draw_id > " + currentDraw() + " - 1 - " + limit : "";
        return "select * from (select abs(a.val - b.val) statSum, count(*) statSumCount, max(a.draw_id) lastAppearDrawID, a.draw_date lastAppearDate"
                + " from " + values + " a join " + values + " b on b.draw_id = a.draw_id - 1" + recent
                + " group by statSum)" + valueFilter(value) + orderClause(order, ascending);
    }

    // Each draw's value (see byDigitPosition) as val.
    private String drawValues(int which) {
        return "(select draw_id, draw_date, " + DRAW_VALUES[which] + " val from drawsnumbers" + drawFilter("", null) + " group by draw_id, draw_date)";
    }

    // The draws whose value of valueExpr (over source) is label, newest first, as drawid and
    // drawdate.
    private String drawsWithPattern(String source, String valueExpr, String label) {
        return "select draw_id drawid, draw_date drawdate from " + source + drawFilter("", null)
                + " group by draw_id, draw_date having cast(" + valueExpr + " as text) = " + quote(label) + " order by draw_id desc";
    }

    /**
     * Draws whose groups of ten (byPairs) are label, e.g. "1-0-2-1-2".
     */
    public String queryModeF(String label) {
        return drawsWithPattern("drawsnumbers", countPattern(groupsOf(10, label.split("-").length)), label);
    }

    /**
     * Draws whose groups of five (byGroupedDigits, over steps groups) are label.
     */
    public String queryModeM(String label, int steps) {
        return drawsWithPattern("drawsnumbers", countPattern(groupsOf(5, steps)), label);
    }

    /**
     * Draws whose delay bands (byTableA) are label.
     */
    public String queryModeG(String label) {
        return drawsWithPattern("drawsnumbers", countPattern(DELAY_BANDS), label);
    }

    /**
     * Draws whose position bands (byTableB) are label.
     */
    public String queryModeH(String label) {
        return drawsWithPattern("drawsnumbers", countPattern(POSITION_BANDS), label);
    }

    /**
     * Draws whose digits (byGridA) are label.
     */
    public String queryModeI(String label) {
        return drawsWithPattern("drawsnumbers", digitsPattern(), label);
    }

    /**
     * Draws whose endings (byGridB) are label.
     */
    public String queryModeJ(String label) {
        return drawsWithPattern("drawsnumbers", endingsPattern(), label);
    }

    /**
     * Draws written with label different digits (byDoubleTally).
     */
    public String queryModeW(String label) {
        return drawsWithPattern("drawsnumbers", digitKinds(), label);
    }

    /**
     * Draws with label different last digits (byTripleTally).
     */
    public String queryModeX(String label) {
        return drawsWithPattern("drawsnumbers", ENDING_KINDS, label);
    }

    /**
     * Draws in label different groups of five (byQuadTally).
     */
    public String queryModeY(String label) {
        return drawsWithPattern("drawsnumbers", FIVES_KINDS, label);
    }

    /**
     * Draws whose digital roots (byNote) are label.
     */
    public String queryModeL(String label, Integer unitCount) {
        return drawsWithPattern("drawsnumbers", rootsPattern(), label);
    }

    /**
     * Draws whose odd and even names (byNamedNumbers) are label.
     */
    public String queryModeK(String label, String[] names) {
        return drawsWithPattern(ORDERED, namesPattern(names), label);
    }

    /**
     * Draws whose differences between consecutive numbers (byFirstSlot) are label.
     */
    public String buildUnitRowsQuery(String label, String columns) {
        return drawsWithPattern(GAPS, "group_concat(gap, '-')", label);
    }

    /**
     * Draws with high high numbers (above half) and even even numbers; an empty one is not
     * checked.
     */
    public String buildCoupleQuery(int half, String high, String even) {
        String having = "1=1";
        if (high.length() > 0) {
            having += " and sum(draw_number > " + half + ") = " + Integer.parseInt(high.trim());
        }
        if (even.length() > 0) {
            having += " and sum(draw_number % 2 = 0) = " + Integer.parseInt(even.trim());
        }
        return "select draw_id drawid, draw_date drawdate from drawsnumbers" + drawFilter("", null)
                + " group by draw_id, draw_date having " + having + " order by draw_id desc";
    }

    /**
     * Draws whose value (see byDigitPosition) lies label from the previous draw's.
     */
    public String queryByIndex(int which, String label, String columns) {
        return "select a.draw_id drawid, a.draw_date drawdate from " + drawValues(which) + " a join " + drawValues(which)
                + " b on b.draw_id = a.draw_id - 1 where abs(a.val - b.val) = " + Integer.parseInt(label.trim()) + " order by a.draw_id desc";
    }
    /**
     * Draws holding every number of combination ("n,n" or "n-n"), newest first: columns[0] the
     * date, [1] the draw id, [2] the combination's numbers and [3] the draw's other numbers.
     */
    public String buildColumnQuery(String combination, String[] columns) {
        String numbers = numberList(combination);
        return "select d.draw_date " + columns[0] + ", d.draw_id " + columns[1] + ", group_concat(d.draw_number, ',') " + columns[2]
                + ", (select group_concat(r.draw_number, ',') from drawsnumbers r where r.draw_id = d.draw_id and r.draw_number not in (" + numbers + ")) " + columns[3]
                + " from drawsnumbers d" + drawFilter("d.", "d.draw_number in (" + numbers + ")")
                + " group by d.draw_id, d.draw_date having count(*) = " + numbers.split(",").length + " order by d.draw_id desc";
    }

    /**
     * Each combination of size numbers of the draw (e.g. "3,17"), with the draws since it last came
     * before it (null if it never did), how many draws before it held it, and the date of the
     * last of them ('' if none). The other arguments are not read.
     */
    public String buildRowQuery(int maxRepeats, String drawDate, int size, boolean numbersOnly, String order, boolean ascending) {
        String draw = currentDraw();
        StringBuilder name = new StringBuilder("t0.draw_number");
        StringBuilder from = new StringBuilder("drawsnumbers t0");
        StringBuilder earlier = new StringBuilder(" from drawsnumbers e0");
        StringBuilder match = new StringBuilder(" where e0.draw_number = t0.draw_number");
        for (int i = 1; i < size; i++) {
            name.append(" || ',' || t").append(i).append(".draw_number");
            from.append(" join drawsnumbers t").append(i).append(" on t").append(i).append(".draw_id = t0.draw_id and t").append(i)
                    .append(".draw_number > t").append(i - 1).append(".draw_number");
            earlier.append(" join drawsnumbers e").append(i).append(" on e").append(i).append(".draw_id = e0.draw_id");
            match.append(" and e").append(i).append(".draw_number = t").append(i).append(".draw_number");
        }
        String before = earlier + match.toString() + " and e0.draw_id < " + draw;
        return "select " + name + " name, " + draw + " - 1 - (select max(e0.draw_id)" + before + ") delay, (select count(*)" + before
                + ") total, ifnull((select e0.draw_date" + before + " order by e0.draw_id desc limit 1), '') lastdate from " + from
                + " where t0.draw_id = " + draw + " order by t0.draw_number";
    }
}
