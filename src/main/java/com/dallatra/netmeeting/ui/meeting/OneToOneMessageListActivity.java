/*
 * Single-page chat screen for a one-to-one meeting that plugs one MeetingChatFragment and one tab,
 * the title view, into the MeetingMultiTabsActivity page and tab framework, with swiping turned
 * off. The chat target arrives as a ChatWithVo extra and is posted into the activity-scoped
 * MessageViewModel. The screen is started for a result, and the navigation button simply finishes
 * it; permission results are forwarded to c_2.h.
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
import com.dallatra.netmeeting.databinding.ActivityOneToOneChatBinding;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.messages.views.MessageViewModel;
import com.dallatra.netmeeting.persenter.impl.MeetingChatPresenter;
import com.dallatra.netmeeting.utils.SystemUI;
import com.dallatra.netmeeting.vo.ChatWithVo;
import com.dallatra.netmeeting.widgets.ChatWithDialog;

import java.util.List;

import p0.a.a.c_2;

public class OneToOneMessageListActivity extends MeetingMultiTabsActivity<MeetingChatContract.IPresenter> implements MeetingChatContract.IView {

    /**
     * Extra key under which gotoActivity stores the ChatWithVo and initExtrasData reads it back.
     */
    public static final String PARAM_CHAT_WITH = "chatWith";

    private ActivityOneToOneChatBinding binding;

    private MessageViewModel messageViewModel;
    /**
     * Opens the chat with ChatWithDialog.ALL as the target.
     */
    public static void gotoActivity(Activity activity, int requestCode) {
        gotoActivity(activity, ChatWithDialog.ALL, requestCode);
    }
    public static void gotoActivity(Activity activity, ChatWithVo chatWithVo, int requestCode) {
        Intent intent = new Intent(activity, OneToOneMessageListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_CHAT_WITH, chatWithVo);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected MeetingChatContract.IPresenter setPresenter() {
        return new MeetingChatPresenter();
    }

    @Override
    protected boolean isSoftKeyboardHidden() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate so it exists when initExtrasData posts the chat target
        // into it.
        messageViewModel = new ViewModelProvider(this).get(MessageViewModel.class);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initLayout(@Nullable Bundle savedInstanceState) {
        this.binding = ActivityOneToOneChatBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    public void initExtrasData(Bundle bundle) {
        super.initExtrasData(bundle);
        ChatWithVo chatWithVo = (ChatWithVo) bundle.getSerializable(PARAM_CHAT_WITH);
        // postValue hands the value to the main thread later, so observers see it after this call
        // returns, not during it.
        messageViewModel.getChatWith().postValue(chatWithVo);
    }

    @Override
    protected void initData() {
        setSupportActionBar(binding.toolbar);
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
        // Pages change only through code, not by swiping.
        binding.viewPager.setUserInputEnabled(false);
    }

    @Override
    protected void initViews() {
        SystemUI.setStatusBarColor(this, R.color.nav);
    }

    private void onNavigationClick(View view) {
        finish();
    }

    @Override
    protected ViewPager2.OnPageChangeCallback provideOnPageChangeCallback() {
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Records the new index, runs the inherited setSelected, then marks the tab at the
                // same position as selected.
                currentPageIndex = position;
                setSelected();
                tabViews.get(position).setSelected(true);
            }
        };
    }

    @Override
    protected ImageView provideIvCursor() {
        // Supplies no cursor image for the tab strip.
        return null;
    }

    @Override
    protected void initSubViews(List<BaseFragment> subViews) {
        // One fragment here and one tab in initTabViews; the page at each position pairs with the
        // tab at the same position, so both lists must grow together.
        subViews.add(MeetingChatFragment.newInstance());
    }

    @Override
    protected void initTabViews(List<View> subViews) {
        subViews.add(binding.tvTitle);
    }

    @Override
    protected FragmentStateAdapter providePageAdapter(List<BaseFragment> subViews) {
        return new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                // Returns the fragment instances already built in initSubViews rather than
                // creating new ones.
                return subViews.get(position);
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
    protected void onMeetingUserApplyEvent(Event.MeetingUserApplyEvent event) {
        // Apply events are passed to the base handling except while page index 1 is the current
        // page.
        if (currentPageIndex == 1) {
            return;
        }

        super.onMeetingUserApplyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only after super.onDestroy so the base teardown can still reach the views.
        this.binding = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the permission result, with this activity, on to c_2.h after the default
        // handling.
        c_2.h(requestCode, permissions, grantResults, this);
    }

}
