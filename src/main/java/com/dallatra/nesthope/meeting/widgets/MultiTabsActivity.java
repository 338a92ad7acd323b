/*
 * Base activity that pairs a row of tab views with ViewPager2 pages. onPostCreate calls the
 * subclass hooks in a fixed order, builds the page adapter from the fragments, selects the first
 * tab and wires listeners. A tab click and a page change both clear every tab's selection and
 * select one, so tabViews and subViews must line up index by index. currentPageIndex is kept by
 * the page-change callback and read by getCurrentFragment.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatra.nesthope.meeting.BaseActivity;
import com.dallatra.nesthope.meeting.BaseFragment;
import com.dallatra.nesthope.meeting.listener.OnPageChangeListener;
import com.dallatra.nesthope.meeting.persenter.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTabsActivity<P extends IBasePresenter> extends BaseActivity<P> {
    protected List<BaseFragment> subViews = new ArrayList<>();
    protected final List<View> tabViews = new ArrayList<>();

    private ViewPager2 viewPager;
    private ImageView iv_cursor;

    protected int currentPageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content is set, so it comes ahead of
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Tabs, fragments and cursor must exist before setListeners, because
        // provideOnPageChangeCallback reads iv_cursor and the tab count.
        initTabViews(tabViews);
        initSubViews(subViews);
        viewPager = provideViewPager();
        iv_cursor = provideIvCursor();
        viewPager.setAdapter(providePageAdapter(subViews));
        // Needs at least one tab, or get(0) throws IndexOutOfBoundsException.
        tabViews.get(0).setSelected(true);
        setListeners();
    }

    /**
     * Clears the selection of every tab; callers then select the one they want.
     */
    protected void setSelected() {
        for (View v : tabViews) {
            v.setSelected(false);
        }
    }

    private void setListeners() {
        viewPager.registerOnPageChangeCallback(provideOnPageChangeCallback());
        for (int i = 0; i < tabViews.size(); i++) {
            View v = tabViews.get(i);
            // Copy of i for the lambda, which may capture only effectively final locals.
            int index = i;
            v.setOnClickListener(v1 -> {
                setSelected();
                v.setSelected(true);
                viewPager.setCurrentItem(index);
            });
        }
    }

    protected BaseFragment getCurrentFragment() {
        // currentPageIndex starts at 0 and changes only through the page-change callback, so
        // subViews must hold an entry at that index.
        return subViews.get(currentPageIndex);
    }

    @Override
    public void invalidateView() {
        super.invalidateView();
        for (BaseFragment f : subViews) {
            f.invalidateView();
        }
    }

    protected ViewPager2.OnPageChangeCallback provideOnPageChangeCallback() {
        // The lambda parameter shadows the field and is copied into it before the matching tab is
        // selected.
        return new OnPageChangeListener(this, iv_cursor, tabViews.size(), currentPageIndex -> {
            this.currentPageIndex = currentPageIndex;
            setSelected();
            tabViews.get(currentPageIndex).setSelected(true);
        });
    }

    protected abstract FragmentStateAdapter providePageAdapter(List<BaseFragment> views);

    protected abstract void initTabViews(List<View> tabViews);

    protected abstract void initSubViews(List<BaseFragment> subViews);

    protected abstract ImageView provideIvCursor();

    protected abstract ViewPager2 provideViewPager();
}
