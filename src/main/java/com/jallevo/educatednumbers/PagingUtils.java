package com.jallevo.educatednumbers;

/**
 * Page arithmetic for counts split into pages of a fixed size.
 */
class PagingUtils {

    // The number of pages of pageSize that hold count items, for example 2034 items in pages of 1000 give 3.
    static int ceilDiv(int count, int pageSize) {
        return (count + pageSize - 1) / pageSize;
    }
}
