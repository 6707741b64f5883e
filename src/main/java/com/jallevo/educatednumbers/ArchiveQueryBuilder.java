package com.jallevo.educatednumbers;

/**
 * Builds the query that lists the user archive's columns, one row per column, with the numbers of
 * each column that the draw of the same id matched. A page is a run of the user's draw ids from the
 * newest down: count ids, skipping offset ids, or, when a draw id is given, the count ids below it.
 * The values go in as the query's parameters (see buildArchiveArgs).
 */
class ArchiveQueryBuilder {

    /**
     * @param count    how many of the user's draw ids the page holds
     * @param drawId   the oldest draw id already listed, or null for the first page
     * @param offset   how many of the newest draw ids to skip when no drawId is given
     * @param hasBonus the game has jokers: the column's jokers and their hits are read too
     * @param useTiers the game draws an extra number: the column's numbers that match it are read
     */
    static String buildArchiveQuery(String count, String drawId, String offset, boolean hasBonus, boolean useTiers) {
        String column = " where n.user_draw_id = a.user_draw_id and n.user_draw_column = a.user_draw_column";
        String jokerColumn = " where j.user_draw_id = a.user_draw_id and j.user_draw_column = a.user_draw_column";
        return "select a.user_draw_id drawID, a.user_draw_column columnID,"
                + " (select g.draw_date || ',' || ifnull(g.draw_id_title,' ') from drawsnumbers g where g.draw_id = a.user_draw_id limit 1) drawdate_drawIdTitle,"
                + " group_concat(a.user_draw_number) columnNumbers,"
                + " (select group_concat(n.user_draw_number) from userarchivenumbers n"
                + " join drawsnumbers b on b.draw_id = n.user_draw_id and b.draw_number = n.user_draw_number" + column + ") columnNumbersSuccess,"
                + " null columnNumbersSuccessAdditional_A,"
                + " null columnNumbersSuccessAdditional_B,"
                + (useTiers ? " (select group_concat(n.user_draw_number) from userarchivenumbers n"
                        + " join drawsjokers f on f.draw_id = n.user_draw_id and f.draw_number_joker = n.user_draw_number and f.is_extra_number = 1" + column + ")" : " null")
                + " columnExtraSuccess,"
                + " null columnExtraSuccessAdditional_A,"
                + (hasBonus ? " (select group_concat(j.user_draw_number_joker) from userarchivejokers j" + jokerColumn + ")" : " null")
                + " columnJokers,"
                + (hasBonus ? " (select group_concat(j.user_draw_number_joker) from userarchivejokers j"
                        + " join drawsjokers d on d.draw_id = j.user_draw_id and d.draw_number_joker = j.user_draw_number_joker and d.is_extra_number = 0" + jokerColumn + ")" : " null")
                + " columnJokersSuccess,"
                + " null columnJokersSuccessAdditional_A,"
                + " max(a.is_sync) isSynced"
                + " from userarchivenumbers a"
                + " where a.user_draw_id in (select distinct user_draw_id from userarchivenumbers"
                + (drawId != null ? " where user_draw_id < ?" : "")
                + " order by user_draw_id desc limit ? offset ?)"
                + " group by a.user_draw_id, a.user_draw_column"
                + " order by a.user_draw_id desc, a.user_draw_column asc;";
    }

    /**
     * The parameters of buildArchiveQuery, in its order; a given drawId replaces the offset.
     */
    static String[] buildArchiveArgs(String count, String drawId, String offset) {
        return drawId != null ? new String[]{drawId, count, "0"} : new String[]{count, offset};
    }
}
