/*
 * A base activity that pairs tab views with a ViewPager2 of fragments by index, so tab i selects
 * page i. In onPostCreate the subclass fills the tab and fragment lists, then supplies the pager,
 * the cursor image and the adapter. After that, tab clicks move the pager, and the page-change
 * callback marks the matching tab and records currentPageIndex. Selection is exclusive: each
 * change first clears every tab through setSelected.
 */
package com.dallatra.netmeeting.widgets;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatra.netmeeting.BaseActivity;
import com.dallatra.netmeeting.BaseFragment;
import com.dallatra.netmeeting.listener.OnPageChangeListener;
import com.dallatra.netmeeting.persenter.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class MultiTabsActivity<P extends IBasePresenter> extends BaseActivity<P> {

    /**
     * Updated only by the page-change callback, not directly by tab clicks; getCurrentFragment
     * indexes subViews with it.
     */
    protected int currentPageIndex;
    private ImageView iv_cursor;
    private ViewPager2 viewPager;

    protected List<BaseFragment> subViews = new ArrayList<>();
    protected final List<View> tabViews = new ArrayList<>();
    private void selectPage(int position) {
        currentPageIndex = position;
        setSelected();
        // Assumes tabViews has an entry for every page position.
        tabViews.get(position).setSelected(true);
    }

    private void onTabClicked(View tab, int pageIndex, View cursorTarget) {
        setSelected();
        tab.setSelected(true);
        viewPager.setCurrentItem(pageIndex);
    }

    protected BaseFragment getCurrentFragment() {
        return subViews.get(currentPageIndex);
    }

    @Override
    public void invalidateView() {
        super.invalidateView();
        for (BaseFragment fragment : subViews) {
            fragment.invalidateView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Tabs and fragments must be filled before the adapter is built, and there must be at
        // least one tab, since the first one is marked selected.
        initTabViews(tabViews);
        initSubViews(subViews);
        viewPager = provideViewPager();
        // The cursor is fetched before setListeners because the page-change callback receives it.
        iv_cursor = provideIvCursor();

        viewPager.setAdapter(providePageAdapter(subViews));
        tabViews.get(0).setSelected(true);
        setListeners();
    }

    protected abstract void initTabViews(List<View> tabViews);

    protected abstract void initSubViews(List<BaseFragment> subViews);

    private void setListeners() {
        viewPager.registerOnPageChangeCallback(provideOnPageChangeCallback());
        for (int i = 0; i < tabViews.size(); i++) {
            View tab = tabViews.get(i);
            // Copied into an effectively final local so each lambda keeps its own index.
            int pageIndex = i;
            tab.setOnClickListener(v -> onTabClicked(tab, pageIndex, v));
        }
    }

    protected abstract ViewPager2 provideViewPager();

    protected abstract ImageView provideIvCursor();

    protected abstract FragmentStateAdapter providePageAdapter(List<BaseFragment> subViews);

    protected ViewPager2.OnPageChangeCallback provideOnPageChangeCallback() {
        // The callback gets the cursor view and the tab count, and calls selectPage with each new
        // position.
        return  new OnPageChangeListener(this, iv_cursor, tabViews.size(),
                position -> selectPage(position));
    }
    protected void setSelected() {
        for (View tab : tabViews) {
            tab.setSelected(false);
        }
    }
}
