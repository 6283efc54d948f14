/*
 * Orders page items by ascending position using subtraction; for positions 3 and 5 it returns -2,
 * so 3 sorts first.
 */
package com.talsavik.slogisticssq.framework.customerview;

import java.util.Comparator;

final class PageOrderComparator implements Comparator<LazyViewPager.PageItem> {
    @Override
    public final int compare(LazyViewPager.PageItem lhs, LazyViewPager.PageItem rhs) {
        return lhs.position - rhs.position;
    }
}
