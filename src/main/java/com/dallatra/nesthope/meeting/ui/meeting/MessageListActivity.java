/*
 * Hosts a two-page chat screen: a chat page and an application-message page, paired with two tab
 * views and shown in a ViewPager2 whose adapter serves fragments from the list built in
 * initSubViews. The chat target arrives as a serializable ChatWithVo extra and is handed to the
 * activity-scoped MessageViewModel. Selecting a page records currentPageIndex and marks the
 * matching tab. That index also decides whether user-apply events reach the base handler. Swiping
 * is turned off, so pages change only from code.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatra.nesthope.meeting.BaseFragment;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.contract.MeetingChatContract;
import com.dallatra.nesthope.meeting.databinding.ActivityChatBinding;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.messages.views.MessageViewModel;
import com.dallatra.nesthope.meeting.persenter.impl.MeetingChatPresenter;
import com.dallatra.nesthope.meeting.utils.SystemUI;
import com.dallatra.nesthope.meeting.vo.ChatWithVo;
import com.dallatra.nesthope.meeting.widgets.ChatWithDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MessageListActivity extends MeetingMultiTabsActivity<MeetingChatContract.IPresenter>
    implements MeetingChatContract.IView {

  /**
   * Bundle key for the ChatWithVo extra; gotoActivity writes it and initExtrasData reads it back.
   */
  public static final String PARAM_CHAT_WITH = "chatWith";

  // view binding
  private ActivityChatBinding binding;

  private MessageViewModel messageViewModel;

  @Override
  protected ImageView provideIvCursor() {
    return null;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Obtained before super.onCreate because initExtrasData dereferences this field; if the base
    // creation path calls initExtrasData, the field must already be set or it would throw.
    messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
    super.onCreate(savedInstanceState);
  }

  @Override
  public void initExtrasData(Bundle extras) {
    super.initExtrasData(extras);
    ChatWithVo chatWithVo = (ChatWithVo) extras.getSerializable(PARAM_CHAT_WITH);
    // postValue hands the value to the main thread asynchronously, so observers see it after the
    // current task, not at once. A missing extra posts null.
    messageViewModel.getChatWith().postValue(chatWithVo);
  }

  @Override
  protected void initTabViews(@NonNull List<View> tabViews) {
    tabViews.add(binding.tabChat);
    tabViews.add(binding.tabMessage);
  }

  @Override
  protected void initSubViews(@NonNull List<BaseFragment> subViews) {
    subViews.add(MeetingChatFragment.newInstance());
    subViews.add(MeetingApplyMessageFragment.newInstance());
  }

  @Override
  protected FragmentStateAdapter providePageAdapter(List<BaseFragment> subViews) {
    // The adapter reads the same list that initSubViews fills, so its count and positions follow
    // that list: two pages here, each cast from BaseFragment to Fragment.
    return new FragmentStateAdapter(this) {
      @NonNull
      @Override
      public Fragment createFragment(int position) {
        return (Fragment) subViews.get(position);
      }

      @Override
      public int getItemCount() {
        return subViews.size();
      }
    };
  }

  @Override
  protected ViewPager2 provideViewPager() {
    return binding.viewPager;
  }

  @Override
  protected ViewPager2.OnPageChangeCallback provideOnPageChangeCallback() {
    return new ViewPager2.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int position) {
        // 当前item索引
        currentPageIndex = position;
        // 设置tab选中状态
        setSelected();
        // position indexes tabViews directly, so tabViews and subViews must keep the same length
        // and order.
        tabViews.get(position).setSelected(true);
      }
    };
  }

  @Override
  protected void initLayout(Bundle savedInstanceState) {
    binding = ActivityChatBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
  }

  @Override
  protected MeetingChatContract.IPresenter setPresenter() {
    return new MeetingChatPresenter();
  }

  @Override
  protected void initViews() {
    SystemUI.setStatusBarColor(this, R.color.nav);
  }

  @Override
  protected void initData() {
    setSupportActionBar(binding.toolbar);
    binding.toolbar.setNavigationOnClickListener(view -> finish());
    // Swiping is disabled; pages change only when code sets them.
    binding.viewPager.setUserInputEnabled(false);
  }

  @Override
  protected void onMeetingUserApplyEvent(Event.MeetingUserApplyEvent event) {
    // 申请消息tab不处理该事件
    if (currentPageIndex == 1) {
      return;
    }
    super.onMeetingUserApplyEvent(event);
  }

  @Override
  protected boolean isSoftKeyboardHidden() {
    return false;
  }

  @Override
  public View getRootView() {
    return binding.getRoot();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarded so EasyPermissions can match the result to this activity's permission callbacks.
    EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Cleared after super.onDestroy so the destroyed view tree is no longer referenced.
    binding = null;
  }

  public static void gotoActivity(Activity activity, int requestCode) {
    // Defaults the chat target to ChatWithDialog.ALL.
    gotoActivity(activity, ChatWithDialog.ALL, requestCode);
  }

  public static void gotoActivity(Activity activity, ChatWithVo chatWithVo, int requestCode) {
    Intent intent = new Intent(activity, MessageListActivity.class);
    Bundle bundle = new Bundle();
    bundle.putSerializable(PARAM_CHAT_WITH, chatWithVo);
    intent.putExtras(bundle);
    // Started for a result, so the caller's onActivityResult receives requestCode when this screen
    // closes.
    activity.startActivityForResult(intent, requestCode);
  }
}
