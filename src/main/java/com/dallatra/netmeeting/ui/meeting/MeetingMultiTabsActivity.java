/*
 * Base for meeting activities that show fragments in a ViewPager2 under a row of tab views.
 * Subclasses fill the tab and fragment lists and supply the pager, the cursor image and the
 * adapter; onPostCreate assembles them in that order and selects the first tab. A tab click marks
 * that tab and moves the pager, and the page callback calls selectPage to record currentPageIndex.
 * The two lists are matched by index.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatra.netmeeting.BaseFragment;
import com.dallatra.netmeeting.listener.OnPageChangeListener;
import com.dallatra.netmeeting.persenter.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class MeetingMultiTabsActivity<P extends IBasePresenter>
        extends BaseMeetingActivity<P> {

    protected int currentPageIndex;

    protected List<BaseFragment> subViews = new ArrayList<>();
    protected final List<View> tabViews = new ArrayList<>();

    private ViewPager2 viewPager;

    private ImageView iv_cursor;

    /**
     * Clears every tab and then selects one, so exactly one tab stays marked.
     */
    private void selectPage(int index) {
        currentPageIndex = index;
        setSelected();
        tabViews.get(index).setSelected(true);
    }

    private void setListeners() {
        viewPager.registerOnPageChangeCallback(provideOnPageChangeCallback());
        for (int i = 0; i < tabViews.size(); i++) {
            View view = tabViews.get(i);
            int index = i;
            view.setOnClickListener(view1 -> {
                onTabClick(view, index, view1);
            });
        }
    }

    private void onTabClick(View view, int i, View view1) {
        setSelected();
        view.setSelected(true);
        viewPager.setCurrentItem(i);
    }

    /**
     * currentPageIndex changes only through the page callback, so the result follows the pager.
     */
    protected BaseFragment getCurrentFragment() {
        return subViews.get(currentPageIndex);
    }

    protected abstract void initSubViews(List<BaseFragment> subViews);

    protected abstract void initTabViews(List<View> tabViews);

    @Override
    public void invalidateView() {
        super.invalidateView();
        for (BaseFragment view : subViews) {
            view.invalidateView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate adds content.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        initTabViews(tabViews);
        initSubViews(subViews);

        viewPager = provideViewPager();
        iv_cursor = provideIvCursor();

        viewPager.setAdapter(providePageAdapter(subViews));

        // Throws if initTabViews added no tabs.
        tabViews.get(0).setSelected(true);

        // Must run after iv_cursor is set, because the page callback receives it.
        setListeners();
    }

    protected abstract FragmentStateAdapter providePageAdapter(List<BaseFragment> subViews);

    protected abstract ImageView provideIvCursor();

    protected abstract ViewPager2 provideViewPager();

    protected ViewPager2.OnPageChangeCallback provideOnPageChangeCallback() {
        return new OnPageChangeListener(this, iv_cursor, tabViews.size(), position -> {
            selectPage(position);
        });
    }

    protected void setSelected() {
        for (View view : tabViews) {
            view.setSelected(false);
        }
    }
}
