/*
 * Hosts tab buttons above a ViewPager2 of fragments and keeps the two in step. Subclasses supply
 * the tab views, fragments, pager, adapter and cursor image; onPostCreate gathers them in that
 * order and then wires the listeners. A tab click moves the pager, and each page change reported
 * by the callback updates currentPageIndex and highlights the matching tab. Tabs and pages are
 * matched by list index, so both lists must be the same length and in the same order.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatra.nesthope.meeting.BaseFragment;
import com.dallatra.nesthope.meeting.listener.OnPageChangeListener;
import com.dallatra.nesthope.meeting.persenter.IBasePresenter;

import java.util.ArrayList;
import java.util.List;

public abstract class MeetingMultiTabsActivity<P extends IBasePresenter> extends BaseMeetingActivity<P> {
    protected List<BaseFragment> subViews = new ArrayList<>();
    protected final List<View> tabViews = new ArrayList<>();
    private ViewPager2 viewPager;
    private ImageView iv_cursor;
    protected int currentPageIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content view is set, so this call comes
        // before super.onCreate.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The lists are filled before the adapter and callback are built, because both read them;
        // tabViews.get(0) below throws if initTabViews added nothing.
        initTabViews(tabViews);
        initSubViews(subViews);
        viewPager = provideViewPager();
        // iv_cursor must be assigned before setListeners, since provideOnPageChangeCallback passes
        // it on.
        iv_cursor = provideIvCursor();
        viewPager.setAdapter(providePageAdapter(subViews));
        tabViews.get(0).setSelected(true);
        setListeners();
    }

    /**
     * Only clears the selected state of every tab; callers then select the one they want.
     */
    protected void setSelected() {
        for (View view : tabViews) {
            view.setSelected(false);
        }
    }

    private void setListeners() {
        viewPager.registerOnPageChangeCallback(provideOnPageChangeCallback());// 当切换页卡时的监听器
        for (int i = 0; i < tabViews.size(); i++) {
            // The lambda needs an effectively final copy of the loop index.
            int finalI = i;
            tabViews.get(i).setOnClickListener(v -> {
                setSelected();
                v.setSelected(true);
                // Changing the page also fires the page callback, which selects the same tab again
                // and updates currentPageIndex.
                viewPager.setCurrentItem(finalI);
            });
        }
    }

    /**
     * currentPageIndex starts at 0 and changes only through the page callback.
     */
    protected BaseFragment getCurrentFragment() {
        return subViews.get(currentPageIndex);
    }

    @Override
    public void invalidateView() {
        super.invalidateView();
        for (BaseFragment subView : subViews) {
            subView.invalidateView();
        }
    }

    protected ViewPager2.OnPageChangeCallback provideOnPageChangeCallback() {
        // Swiping to page 2, for example, sets currentPageIndex to 2 and leaves only
        // tabViews.get(2) selected.
        return new OnPageChangeListener(this, iv_cursor, tabViews.size(), current -> {
            currentPageIndex = current;
            setSelected();
            tabViews.get(current).setSelected(true);
        });
    }

    /**
     * 加载所有子view
     *
     * @param subViews 容器
     */
    protected abstract void initSubViews(List<BaseFragment> subViews);

    /**
     * 加载所有tab按钮
     *
     * @param tabViews 容器
     */
    protected abstract void initTabViews(List<View> tabViews);

    /**
     * 供viewPager加载
     *
     * @return Adapter
     */
    protected abstract FragmentStateAdapter providePageAdapter(List<BaseFragment> subViews);

    /**
     * 加载viewPager
     */
    protected abstract ViewPager2 provideViewPager();

    /**
     * 加载tab指示器
     *
     * @return ImageView
     */
    protected abstract ImageView provideIvCursor();
}
