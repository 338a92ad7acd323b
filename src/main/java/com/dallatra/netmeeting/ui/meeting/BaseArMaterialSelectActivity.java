/*
 * Shows a tabbed pager of ArMaterialFragment pages, with a spinner for switching the resource
 * library type. initData reads the spinner's current selection and lets the subclass fill the
 * shared fragments list through addFragment. It then builds the pager adapter, tab layout and page
 * listener from that list, so the list has to be filled first. The back icon and menu callbacks go
 * to the fragment on the current page. A library switch goes to onResLibTypeChange, updates the
 * label and is posted on the event bus. meetingType, read by initExtrasData, decides which library
 * types the spinner lists and lets the user pick.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.contract.ArMaterialSelectContract;
import com.dallatra.netmeeting.databinding.ActivityArMaterialSelectBinding;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.persenter.impl.ArMaterialSelectPresenter;
import com.dallatra.netmeeting.utils.MeetingUtil;
import com.dallatra.netmeeting.vo.ResourceLibraryType;
import com.dallatra.netmeeting.widgets.SpinnerPopupWindow;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseArMaterialSelectActivity
    extends BaseMeetingActivity<ArMaterialSelectContract.IPresenter> implements
    ArMaterialSelectContract.IView, View.OnClickListener {

  /**
   * This list is shared with MyPagerAdapter, which writes back the fragment instances the
   * FragmentManager actually attaches. Indexes here therefore match pager positions and point at
   * live fragments.
   */
  private final ArrayList<ArMaterialFragment> fragments = new ArrayList<>();
  private SpinnerPopupWindow<ResourceLibraryType> resourceLibraryTypeSpinner;
  protected ActivityArMaterialSelectBinding binding;
  protected int meetingType;
  protected String channelNum;

  /**
   * Uses the pager position as the list index, so it throws if the list is shorter than the
   * current item.
   */
  private ArMaterialFragment getCurrentFragment() {
    return fragments.get(binding.viewPager.getCurrentItem());
  }

  /**
   * Created lazily on first use, so each later call returns the same popup and its configured data
   * and listener.
   */
  private SpinnerPopupWindow<ResourceLibraryType> getResourceLibraryTypeSpinner() {
    if (resourceLibraryTypeSpinner == null) {
      resourceLibraryTypeSpinner = new SpinnerPopupWindow<>(getContext());
    }
    return resourceLibraryTypeSpinner;
  }

  private void onNavigationClick(View view) {
    finish();
  }

  public abstract void addFragment(List<ArMaterialFragment> fragmentList, Integer type);

  @Override
  public View getRootView() {
    return binding.getRoot();
  }

  public abstract String[] getTitles();

  /**
   * If the hidden tab is the page on screen, the pager jumps to the first page and the tab strip
   * is resynced. For example, hiding position 2 while on page 2 moves to page 0. Hiding position 0
   * while on page 0 leaves the pager where it is.
   */
  protected void hideTab(int position) {
    binding.tl.hideTab(position);
    if (binding.viewPager.getCurrentItem() == position) {
      binding.viewPager.setCurrentItem(0);
      binding.tl.updateTabSelection(0);
    }
  }

  @Override
  protected void initData() {
    binding.tvTitle.setText(getViewTitle());
    setSupportActionBar(binding.toolbar);
    binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
    binding.ivBack.setOnClickListener(this);
    // The popup is moved left by the qb_px_80 dimension. Whether each item can be picked is
    // checked per meeting type through MeetingUtil.
    getResourceLibraryTypeSpinner().setData(MeetingUtil.getResourceLibraryTypes(meetingType))
        .setSyncText(false)
        .setXOffset(-getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_80))
        .bindTarget(binding.tvSwitchResourceLibrary)
        .setOnItemClickListener(new SpinnerPopupWindow.OnItemClickListener<ResourceLibraryType>() {

          @Override
          public boolean supportClick(ResourceLibraryType item) {
            return MeetingUtil.supportResourceLibraryType(meetingType, item);
          }

          @Override
          public void onItemClick(SpinnerPopupWindow<ResourceLibraryType> spinner,
              ResourceLibraryType item) {
            // The subclass hook runs before the label changes and before the event bus post that
            // carries only the type code.
            onResLibTypeChange(item);
            binding.tvResourceLibrary.setText(item.getName());
            EventBusManager.getInstance().post(Event.getSwitchResourceLibraryEvent(item.getType()));
          }
        });
    // The cast is needed because getSelectedItem is not typed here. A missing selection would fail
    // on the getName call below.
    ResourceLibraryType resourceLibraryType =
        (ResourceLibraryType) getResourceLibraryTypeSpinner().getSelectedItem();
    binding.tvResourceLibrary.setText(resourceLibraryType.getName());
    // Pages are created only once, for the library type selected at start; later switches do not
    // call addFragment again.
    addFragment(fragments, resourceLibraryType.getType());
    // A limit equal to the page count keeps every page alive while swiping, so the list entries
    // stay attached.
    binding.viewPager.setOffscreenPageLimit(fragments.size());
    // With this behaviour only the visible page's fragment reaches RESUMED; the others stop at
    // STARTED.
    binding.viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(),
        FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments));
    binding.tl.setViewPager(binding.viewPager, getTitles());
    binding.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        // Rebuilding the menu makes onPrepareOptionsMenu run again against the newly selected
        // page's fragment.
        invalidateOptionsMenu();
      }
    });
    // Calls the hook once with the starting type, just as a later spinner click would.
    onResLibTypeChange(resourceLibraryType);
  }

  protected void onResLibTypeChange(ResourceLibraryType resLibType) {

  }

  @Override
  public void initExtrasData(Bundle extras) {
    super.initExtrasData(extras);
    // A missing key gives 0 for meetingType and null for channelNum.
    meetingType = extras.getInt("meetingType");
    channelNum = extras.getString("channelNum");
  }

  @Override
  protected void initLayout(@Nullable Bundle savedInstanceState) {
    binding = ActivityArMaterialSelectBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  @Override
  protected void initViews() {

  }

  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.iv_back) {
      // The back icon lets the current fragment step back, while the toolbar's navigation click
      // finishes the whole activity.
      getCurrentFragment().back();
    }
  }

  @Override
  public boolean onOptionsItemSelected(@NonNull MenuItem item) {
    Fragment fragment = getCurrentFragment();
    if (fragment != null) {
      // The fragment sees the item, but the result returned is always the one from super, whatever
      // the fragment did.
      fragment.onOptionsItemSelected(item);
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    Fragment fragment = getCurrentFragment();
    if (fragment != null) {
      fragment.onPrepareOptionsMenu(menu);
    }
    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The binding is cleared after super.onDestroy, so any later access to the views through it
    // throws.
    binding = null;
  }

  @Override
  protected boolean onlyEmcee() {
    return true;
  }

  @Override
  protected ArMaterialSelectContract.IPresenter setPresenter() {
    return new ArMaterialSelectPresenter();
  }

  public abstract CharSequence getViewTitle();

  /**
   * Static so it holds no reference to the activity; it reads and updates the list passed in.
   */
  public static class MyPagerAdapter extends FragmentPagerAdapter {

    List<ArMaterialFragment> fragmentList;

    MyPagerAdapter(@NonNull FragmentManager fm, int behavior,
        List<ArMaterialFragment> fragmentList) {
      super(fm, behavior);
      this.fragmentList = fragmentList;
    }

    @Override
    public int getCount() {
      return fragmentList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
      return fragmentList.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
      ArMaterialFragment fragment = (ArMaterialFragment) super.instantiateItem(container, position);
      // Replaces the list entry with the instance that super returns, which may be a fragment the
      // FragmentManager already held rather than the one in the list.
      fragmentList.set(position, fragment);
      return fragment;
    }
  }

  /**
   * Turns swiping between pages on or off through the pager view in the binding.
   */
  protected void setCanSwipe(boolean canSwipe) {
    binding.viewPager.setCanSwipe(canSwipe);
  }

  protected void showTab(int position) {
    binding.tl.showTab(position);
  }

  protected void updateTabSelection(int position) {
    binding.tl.updateTabSelection(position);
  }
}
