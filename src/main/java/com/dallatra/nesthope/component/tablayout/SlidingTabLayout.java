/*
 * Builds one TextView per title in this horizontal row and keeps their colours in step with the
 * pager. A tap on a tab moves the pager to that index, and the pager's page-selected callback
 * recolours the tabs. Tab i stands for page i, so the titles should match the pager's pages in
 * order and count.
 */
package com.dallatra.nesthope.component.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of tab titles over a ViewPager: tapping a tab shows its page, and the tab of the page
 * shown is highlighted.
 */
public class SlidingTabLayout extends LinearLayout {
    private static final int COLOR_SELECTED = 0xFF3A7BF2;
    private static final int COLOR_NORMAL = 0xFF666666;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        removeAllViews();
        // Converts 12dp of side padding to pixels. At density 2.0 that is 24 px, and Math.round
        // covers fractional densities such as 1.5, which gives 18 px.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            // Lambdas may only capture effectively final locals, so the loop index is copied for
            // this tab.
            int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabSelection(position);
            }
        });
        // Colours the page already shown, because onPageSelected fires only on later page changes.
        updateTabSelection(viewPager.getCurrentItem());
    }

    public void showTab(int position) {
        getChildAt(position).setVisibility(VISIBLE);
    }

    public void hideTab(int position) {
        getChildAt(position).setVisibility(GONE);
    }

    public void updateTabSelection(int position) {
        // Every child is cast to TextView. A position outside 0 to count−1 leaves every tab in the
        // normal colour.
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }
}
