/*
 * Filters a private copy of a list, using a match test supplied by a FilterListener, and hands
 * each result list back to that same listener. Android's Filter runs performFiltering on a worker
 * thread and publishResults on the UI thread, so compareToConstraint is called off the UI thread.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.text.TextUtils;
import android.widget.Filter;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;

public class MyFilter<T> extends Filter {
    private FilterListener<T> filterListener;
    private List<T> original;

    public MyFilter(List<T> c) {
        setOriginal(c);
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults results = new FilterResults();

        // An empty or null constraint returns the whole snapshot, so clearing the query restores
        // every item.
        if (TextUtils.isEmpty(constraint)) {
            results.values = original;
            results.count = original.size();
        } else if (filterListener != null &&
                original != null && original.size() > 0) {
            // Each item of formatOriginal's output is kept, in order, when compareToConstraint
            // returns true.
            List<T> data = formatOriginal(original).
                    stream().filter(item -> matchesConstraint(constraint, item)).
                    collect(Collectors.toList());

            results.values = data;
            results.count = data.size();
        }

        // A non-empty query with no listener or an empty snapshot reaches here with null values
        // and a count of zero.
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        if (filterListener != null) {
            filterListener.filterResults((List<T>) results.values);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public void setFilterListener(FilterListener<T> filterListener) {
        this.filterListener = filterListener;
    }

    @SuppressWarnings("WeakerAccess")
    public void setOriginal(List<T> list) {
        // A null or empty list leaves the previous snapshot in place. Otherwise the item
        // references are copied into a fixed-size list, so later changes to the caller's list do
        // not affect filtering.
        if (!CollectionUtils.isEmpty(list)) {
            List<T> temp = Arrays.asList((T[]) new Object[list.size()]);
            Collections.copy(temp, list);
            this.original = temp;
        }
    }

    private boolean matchesConstraint(CharSequence constraint, T item) {
        return filterListener.compareToConstraint(item, constraint);
    }

    @SuppressWarnings("WeakerAccess")
    protected List<T> formatOriginal(List<T> original) {
        return original;
    }

    @SuppressWarnings("WeakerAccess")
    public interface FilterListener<T> {
        void filterResults(List<T> results);

        boolean compareToConstraint(T item, CharSequence constraint);
    }
}
