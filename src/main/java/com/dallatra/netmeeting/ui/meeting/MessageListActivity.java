/*
 * Shows meeting messages as two pages in a ViewPager2, a chat page and an apply-message page. Each
 * page is paired by index with a tab view. The caller's chat target arrives in the extras and is
 * posted to a MessageViewModel scoped to this activity. Swiping is off, and the page-change
 * callback keeps currentPageIndex and the tab highlight in step with the visible page.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dallatra.netmeeting.BaseFragment;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.contract.MeetingChatContract;
import com.dallatra.netmeeting.databinding.ActivityChatBinding;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.messages.views.MessageViewModel;
import com.dallatra.netmeeting.persenter.impl.MeetingChatPresenter;
import com.dallatra.netmeeting.utils.SystemUI;
import com.dallatra.netmeeting.vo.ChatWithVo;
import com.dallatra.netmeeting.widgets.ChatWithDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MessageListActivity extends MeetingMultiTabsActivity<MeetingChatContract.IPresenter> implements MeetingChatContract.IView {

    /**
     * Extras key for the Serializable ChatWithVo chosen by the caller.
     */
    public static final String PARAM_CHAT_WITH = "chatWith";
    private ActivityChatBinding binding;
    private MessageViewModel messageViewModel;


    /**
     * Opens the screen with ChatWithDialog.ALL as the chat target.
     */
    public static void gotoActivity(Activity from, int requestCode) {
        gotoActivity(from, ChatWithDialog.ALL, requestCode);
    }

    public static void gotoActivity(Activity from, ChatWithVo chatWithVo, int requestCode) {
        Intent intent = new Intent(from, MessageListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_CHAT_WITH, chatWithVo);
        intent.putExtras(bundle);
        from.startActivityForResult(intent, requestCode);
    }


    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void initData() {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Swiping is disabled, so pages change only through code or tab handling.
        binding.viewPager.setUserInputEnabled(false);

    }

    @Override
    public void initExtrasData(Bundle bundle) {
        super.initExtrasData(bundle);
        // postValue hands the target to the view model's holder asynchronously, so readers see it
        // on a later main-thread pass rather than immediately.
        ChatWithVo chatWithVo = (ChatWithVo) bundle.getSerializable(PARAM_CHAT_WITH);
        messageViewModel.getChatWith().postValue(chatWithVo);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    protected void initLayout(@Nullable Bundle savedInstanceState) {
        binding = ActivityChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    /**
     * Page order must match initTabViews: index 0 is chat and index 1 is apply messages, which
     * onMeetingUserApplyEvent relies on.
     */
    @Override
    protected void initSubViews(List<BaseFragment> subViews) {
        subViews.add(MeetingChatFragment.newInstance());
        subViews.add(MeetingApplyMessageFragment.newInstance());
    }

    @Override
    protected void initTabViews(List<View> list) {
        list.add(binding.tabChat);
        list.add(binding.tabMessage);
    }

    @Override
    protected ImageView provideIvCursor() {
        // Returning null means no cursor image is provided for the tabs.
        return null;
    }



    @Override
    protected void initViews() {
        SystemUI.setStatusBarColor(this, R.color.nav);
    }

    @Override
    protected ViewPager2.OnPageChangeCallback provideOnPageChangeCallback() {
        // Clears the selection with setSelected() before marking the new tab, so only the current
        // tab stays highlighted.
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                currentPageIndex = position;
                setSelected();
                tabViews.get(position).setSelected(true);
            }
        };
    }

    @Override
    protected FragmentStateAdapter providePageAdapter(final List<BaseFragment> subViews) {
        return new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Every entry is a BaseFragment that must also be a Fragment, or this cast fails
                // when the page is created.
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
    protected void onCreate(Bundle savedInstanceState) {
        // The view model is obtained before super.onCreate so it is already set if base setup
        // calls initExtrasData, which posts into it.
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding after destruction so the view hierarchy is not retained.
        binding = null;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forward results to EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    @Override
    protected boolean isSoftKeyboardHidden() {
        return false;
    }

    @Override
    protected MeetingChatContract.IPresenter setPresenter() {
        return new MeetingChatPresenter();
    }

    /**
     * Skips the default apply notification while the apply-message page (index 1) is visible;
     * other pages get the default handling.
     */
    @Override
    protected void onMeetingUserApplyEvent(Event.MeetingUserApplyEvent event) {
        if (currentPageIndex == 1) {
            return;
        }

        super.onMeetingUserApplyEvent(event);
    }
}
