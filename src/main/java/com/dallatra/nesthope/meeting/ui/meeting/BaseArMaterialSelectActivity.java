/*
 * Runs a selection screen for AR materials: a popup spinner picks a resource library type and a
 * ViewPager holds one ArMaterialFragment per tab. Subclasses supply the title, the tab titles and
 * the fragments, which are built once in initData for the initially selected type. initExtrasData
 * must run before initData, because meetingType decides which library types the spinner offers and
 * which can be clicked. Back taps on the toolbar button and menu events are sent to the fragment
 * on the current page, and each later library switch is passed to onResLibTypeChange and posted on
 * the event bus.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dallatra.nesthope.meeting.BaseFragment;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.contract.ArMaterialSelectContract;
import com.dallatra.nesthope.meeting.databinding.ActivityArMaterialSelectBinding;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.persenter.impl.ArMaterialSelectPresenter;
import com.dallatra.nesthope.meeting.utils.MeetingUtil;
import com.dallatra.nesthope.meeting.vo.ResourceLibraryType;
import com.dallatra.nesthope.meeting.widgets.SpinnerPopupWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArMaterialSelectActivity extends BaseMeetingActivity<ArMaterialSelectContract.IPresenter> implements ArMaterialSelectContract.IView, View.OnClickListener {
    protected ActivityArMaterialSelectBinding binding;
    /**
     * Filled by addFragment and shared by reference with MyPagerAdapter, which writes back the
     * instances the FragmentManager really attaches, so index lookups reach the live fragment.
     */
    private final ArrayList<ArMaterialFragment> fragments = new ArrayList<>();
    private SpinnerPopupWindow<ResourceLibraryType> resourceLibraryTypeSpinner;
    protected int meetingType;
    protected String channelNum;

    @Override
    public void initExtrasData(Bundle extras) {
        super.initExtrasData(extras);
        meetingType = extras.getInt("meetingType");
        channelNum = extras.getString("channelNum");
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        binding = ActivityArMaterialSelectBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected ArMaterialSelectContract.IPresenter setPresenter() {
        return new ArMaterialSelectPresenter();
    }

    @Override
    protected void initData() {
        binding.tvTitle.setText(getViewTitle());
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(v -> finish());

        binding.ivBack.setOnClickListener(this);

        // The spinner's items come from MeetingUtil for this meetingType, and supportClick asks
        // MeetingUtil whether each item may be chosen. A chosen item triggers the subclass hook,
        // updates the label and posts a switch event carrying the type id.
        getResourceLibraryTypeSpinner().setData(MeetingUtil.getResourceLibraryTypes(meetingType))
                .setSyncText(false).setXOffset(-getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_80))
                .bindTarget(binding.tvSwitchResourceLibrary)
                .setOnItemClickListener(new SpinnerPopupWindow.OnItemClickListener<ResourceLibraryType>() {
                    @Override
                    public boolean supportClick(ResourceLibraryType item) {
                        return MeetingUtil.supportResourceLibraryType(meetingType, item);
                    }

                    @Override
                    public void onItemClick(SpinnerPopupWindow<ResourceLibraryType> spinnerPopupWindow, ResourceLibraryType item) {
                        onResLibTypeChange(item);
                        binding.tvResourceLibrary.setText(item.getName());
                        EventBusManager.getInstance().post(Event.getSwitchResourceLibraryEvent(item.getType()));
                    }
                });

        // Only the spinner's initial selection decides which fragments addFragment builds; later
        // picks do not rebuild the pages.
        ResourceLibraryType resourceLibraryType = getResourceLibraryTypeSpinner().getSelectedItem();
        binding.tvResourceLibrary.setText(resourceLibraryType.getName());
        addFragment(fragments, resourceLibraryType.getType());

        // Setting the limit to the page count keeps every page attached; for example, with 3
        // fragments all 3 stay alive, while BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the
        // visible one.
        binding.viewPager.setOffscreenPageLimit(fragments.size());
        binding.viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
        // getTitles supplies the tab labels in the same order as the fragments in the list.
        binding.tl.setViewPager(binding.viewPager, getTitles());
        binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Rebuilds the options menu so that onPrepareOptionsMenu runs again for the newly
                // selected page's fragment.
                invalidateOptionsMenu();
            }
        });
        // Called after the pager and tabs exist, so the hook can already show or hide tabs for the
        // initial library type.
        onResLibTypeChange(resourceLibraryType);
    }

    @Override
    protected void initViews() {

    }

    /**
     * Hook for subclasses, called once at startup and again on each spinner pick; the default does
     * nothing.
     */
    protected void onResLibTypeChange(ResourceLibraryType resourceLibraryType) {

    }

    protected void showTab(int position) {
        binding.tl.showTab(position);
    }

    /**
     * If the hidden tab is the one on screen, both the pager and the tab strip move to page 0, so
     * the selection never stays on a hidden tab.
     */
    protected void hideTab(int position) {
        binding.tl.hideTab(position);
        if(binding.viewPager.getCurrentItem() == position) {
            binding.viewPager.setCurrentItem(0);
            binding.tl.updateTabSelection(0);
        }
    }

    protected void setCanSwipe(boolean canSwipe) {
        binding.viewPager.setCanSwipe(canSwipe);
    }

    protected void updateTabSelection(int position) {
        binding.tl.updateTabSelection(position);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.iv_back) {
            getCurrentFragment().back();
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The fragment's own result is ignored, and the activity's default result is returned.
        BaseFragment baseFragment = getCurrentFragment();
        if(baseFragment != null) {
            baseFragment.onPrepareOptionsMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        BaseFragment baseFragment = getCurrentFragment();
        if(baseFragment != null) {
            baseFragment.onOptionsItemSelected(item);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean onlyEmcee() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy, so getRootView must not be called after this point.
        binding = null;
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    /**
     * Created lazily on first use and reused on later calls.
     */
    private SpinnerPopupWindow<ResourceLibraryType> getResourceLibraryTypeSpinner() {
        if(resourceLibraryTypeSpinner == null) {
            resourceLibraryTypeSpinner = new SpinnerPopupWindow<>(getContext());
        }

        return resourceLibraryTypeSpinner;
    }

    /**
     * Indexes the shared list by the pager's current position, so it depends on the adapter having
     * replaced entries with the attached instances.
     */
    private ArMaterialFragment getCurrentFragment() {
        return fragments.get(binding.viewPager.getCurrentItem());
    }

    public abstract void addFragment(List<ArMaterialFragment> fragments, Integer resourceLibraryType);
    public abstract CharSequence getViewTitle();
    public abstract String[] getTitles();

    public static class MyPagerAdapter extends FragmentPagerAdapter {
        List<ArMaterialFragment> fragmentList;

        MyPagerAdapter(@NonNull FragmentManager fm, int behavior, List<ArMaterialFragment> fragmentList) {
            super(fm, behavior);
            this.fragmentList = fragmentList;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // On the first creation, super calls getItem and returns the list entry. After a
            // restore, it returns the fragment the FragmentManager already holds, and storing that
            // instance keeps the list pointing at the attached fragment.
            ArMaterialFragment fragment = (ArMaterialFragment) super.instantiateItem(container, position);
            fragmentList.set(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }
    }
}
