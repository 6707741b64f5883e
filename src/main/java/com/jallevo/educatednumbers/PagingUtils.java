package com.jallevo.educatednumbers;

/**
 * Pagination and step-count helpers.
 */
class PagingUtils
{
    /**
     * Integer ceiling division of {@code a} by {@code b}.
     */
    static int ceilDiv(int a, int b)
    {
        // b must be positive. With b of 0 this throws ArithmeticException. With a negative, the
        // result rounds toward zero rather than up. Example: ceilDiv(11, 5) = (11 + 4) / 5 = 3.
        return (a + b - 1) / b;
    }

    /**
     * Index of the last page for {@code itemCount} items at
     * {@code pageSize} per page, clamped so it is never negative.
     */
    static int lastPageIndex(int itemCount, int pageSize)
    {
        int last = ceilDiv(itemCount, pageSize) - 1;
        // With no items, ceilDiv(0, 10) is 0 and last is -1, so the result is clamped to page 0.
        // Example: 25 items at 10 per page gives 3 pages, so the last index is 2.
        return last < 0 ? 0 : last;
    }

    /**
     * One step per five items, rounded up; results above 100 fall
     * back to 20.
     */
    static int ratingStepCount(int count)
    {
        // The division is done in float so the rounding goes up. Example: 12 items gives ceil(2.4)
        // = 3 steps.
        int steps = (int)Math.ceil(count / 5.0F);
        // Past 100 the result drops to 20 instead of being capped at 100. Example: 501 gives 101
        // steps, so 20 is returned.
        return (steps > 100) ? 20 : steps;
    }
}
