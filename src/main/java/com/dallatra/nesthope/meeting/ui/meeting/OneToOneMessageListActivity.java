/*
 * IM chat screen built on the multi-tab meeting base. It has exactly one tab, the title view, and
 * one page, MeetingChatFragment, in a ViewPager2 with swiping turned off. The chat target arrives
 * as a serializable ChatWithVo extra and is posted into the activity-scoped MessageViewModel,
 * where fragments of this activity can observe it. gotoActivity starts it for a result and
 * defaults the target to ChatWithDialog.ALL.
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
import com.dallatra.nesthope.meeting.databinding.ActivityOneToOneChatBinding;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.messages.views.MessageViewModel;
import com.dallatra.nesthope.meeting.persenter.impl.MeetingChatPresenter;
import com.dallatra.nesthope.meeting.utils.SystemUI;
import com.dallatra.nesthope.meeting.vo.ChatWithVo;
import com.dallatra.nesthope.meeting.widgets.ChatWithDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * IM 聊天
 */
public class OneToOneMessageListActivity extends MeetingMultiTabsActivity<MeetingChatContract.IPresenter>
        implements MeetingChatContract.IView {

    /**
     * Extra key written by gotoActivity and read back by initExtrasData.
     */
    public static final String PARAM_CHAT_WITH = "chatWith";
    private ActivityOneToOneChatBinding binding;

    private MessageViewModel messageViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initExtrasData posts into this view model, so it is obtained ahead of super.onCreate to
        // be ready for any base-class setup that reaches that method.
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initExtrasData(Bundle extras) {
        super.initExtrasData(extras);

        // getSerializable yields null if the extra is absent; postValue delivers the value to
        // observers later on the main thread, not during this call.
        ChatWithVo chatWith = (ChatWithVo) extras.getSerializable(PARAM_CHAT_WITH);
        messageViewModel.getChatWith().postValue(chatWith);
    }

    @Override
    protected void initTabViews(List<View> tabViews) {
        // The single tab; the page change callback indexes this list by page position.
        tabViews.add(binding.tvTitle);
    }

    @Override
    protected void initSubViews(List<BaseFragment> subViews) {
        // The single page, giving the adapter an item count of 1.
        subViews.add(MeetingChatFragment.newInstance());
    }

    @Override
    protected ImageView provideIvCursor() {
        return null;
    }

    @Override
    protected FragmentStateAdapter providePageAdapter(List<BaseFragment> subViews) {
        return new FragmentStateAdapter(this) {
            @Override
            public Fragment createFragment(int position) {
                // The cast holds because each BaseFragment in the list is handed to ViewPager2 as
                // a Fragment; position indexes subViews directly.
                return (Fragment) subViews.get(position);
            }

            @Override
            public int getItemCount() {
                // The count follows the list, so the pager has exactly as many pages as subViews
                // has entries.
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
                // Kept so that onMeetingUserApplyEvent knows which page is showing.
                currentPageIndex = position;

                setSelected();
                // Relies on one tab per page at the same index; with one page, position is 0.
                tabViews.get(position).setSelected(true);
            }
        };
    }

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        binding = ActivityOneToOneChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected boolean isSoftKeyboardHidden() {
        return false;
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

        // Swiping is off, so pages change only from code.
        binding.viewPager.setUserInputEnabled(false);
    }

    @Override
    protected void onMeetingUserApplyEvent(Event.MeetingUserApplyEvent meetingUserApplyEvent) {
        // 当前为第二页时忽略申请事件
        if (currentPageIndex == 1) {
            return;
        }

        // For any other page, the apply event goes to the base-class handling.
        super.onMeetingUserApplyEvent(meetingUserApplyEvent);
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result on to EasyPermissions, which dispatches it to this activity's
        // permission callbacks.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after super.onDestroy so the activity no longer holds the view hierarchy.
        this.binding = null;
    }

    /**
     * 跳转聊天界面
     *
     * @param context     {@link Activity}
     * @param requestCode 跳转请求码
     */
    public static void gotoActivity(Activity context, int requestCode) {
        // Defaults the chat target to ChatWithDialog.ALL.
        gotoActivity(context, ChatWithDialog.ALL, requestCode);
    }

    /**
     * 跳转聊天界面
     *
     * @param context     {@link Activity}
     * @param chatWith    {@link ChatWithVo}
     * @param requestCode 跳转请求码
     */
    public static void gotoActivity(Activity context, ChatWithVo chatWith, int requestCode) {
        Intent intent = new Intent(context, OneToOneMessageListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_CHAT_WITH, chatWith);
        intent.putExtras(bundle);
        // The result comes back to the caller's onActivityResult under requestCode.
        context.startActivityForResult(intent, requestCode);
    }
}
