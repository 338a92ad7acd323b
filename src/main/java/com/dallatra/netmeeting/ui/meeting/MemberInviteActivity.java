/*
 * Lets the user pick address-book members to invite to the current meeting, or call them and hang
 * up one at a time. The mode is kept in the MemberInviteManager singleton. In mode 2 each row has
 * a checkbox; selections are stored in that manager and sent together by invite(). In mode 1 each
 * row uses a call, hang-up or already-in layout chosen from MemberInMeetingManager and
 * MemberCallingManager. getAddressBook flattens the fetched groups into one list for
 * MemberAdapter, and MemberFilter narrows it by nickname as the search text changes. Mode and
 * selection live in shared singletons that the tenant address-book screen can also change, so
 * onResume and onActivityResult bring this screen back in line on return.
 */
package com.dallatra.netmeeting.ui.meeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.fanchen.widgets.RTextView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.contract.EmptyContract;
import com.dallatra.netmeeting.databinding.ActivityMemberInviteBinding;
import com.dallatra.netmeeting.entity.AddressBookGroupInfo;
import com.dallatra.netmeeting.entity.AddressBookUserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.other.MemberCallingManager;
import com.dallatra.netmeeting.module.other.MemberInMeetingManager;
import com.dallatra.netmeeting.module.other.MemberInviteManager;
import com.dallatra.netmeeting.persenter.impl.EmptyPresenter;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.EmptyResponse;
import com.dallatra.netmeeting.server.response.GetAddressBookResponse;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.SystemUI;
import com.dallatra.netmeeting.utils.ToastUtil;
import com.dallatra.netmeeting.widgets.CommonAdapter;
import com.dallatra.netmeeting.widgets.CommonViewHolder;
import com.dallatra.netmeeting.widgets.MyFilter;

import java.util.ArrayList;
import java.util.List;

import n0.a.a.b.a_2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description: 邀请成员
 */
public class MemberInviteActivity extends BaseMeetingActivity<EmptyContract.IPresenter>
        implements EmptyContract.IView, TextWatcher, View.OnClickListener {
    protected ActivityMemberInviteBinding binding;
    private MemberAdapter adapter;
    /**
     * Snapshot of the shared mode, taken when the activity is built and again just before opening
     * the tenant screen. onResume compares it with the current mode to detect a change made
     * elsewhere.
     */
    private int tempMode = MemberInviteManager.getInstance().getMode();
    /**
     * View types from getItemType in mode 1; in mode 2 every row gets type 0.
     */
    private static final int TYPE_CALL = 1;
    private static final int TYPE_CALL_HANG_UP = 2;
    private static final int TYPE_ALREADY_IN = 3;

    /**
     * formatOriginal returns a JSON round-trip copy of the list it is given, so the filter works
     * on separate objects from the ones the adapter holds.
     */
    private static class MemberFilter extends MyFilter<AddressBookUserInfo> {
        public MemberFilter(List<AddressBookUserInfo> list) {
            super(list);
        }

        @Override
        protected List<AddressBookUserInfo> formatOriginal(List<AddressBookUserInfo> list) {
            return JsonUtil.string2Obj(JsonUtil.obj2String(list), new TypeReference<List<AddressBookUserInfo>>() {
            });
        }
    }

    private class MemberAdapter extends CommonAdapter<AddressBookUserInfo>
            implements Filterable, MyFilter.FilterListener<AddressBookUserInfo> {
        private MyFilter<AddressBookUserInfo> myFilter;

        public MemberAdapter(List<AddressBookUserInfo> models, CommonAdapter.OnMoreBindDataListener<AddressBookUserInfo> listener) {
            super(models, listener);
        }

        @Override
        public void filterResults(List<AddressBookUserInfo> list) {
            // Writes through the outer adapter field, which refers to this same instance once
            // initData has run.
            adapter.setData(list);
        }

        @Override
        public Filter getFilter() {
            // Built on the first search, so it captures whatever list the adapter holds at that
            // moment.
            if (myFilter == null) {
                myFilter = new MemberFilter(getData());
                myFilter.setFilterListener(this);
            }
            return myFilter;
        }

        @Override
        public boolean compareToConstraint(AddressBookUserInfo model, CharSequence constraint) {
            // Case-sensitive substring match on the nickname, e.g. "an" matches "Dan" but "AN"
            // does not.
            return model.getNickName().contains(constraint);
        }
    }

    /**
     * The caller gets RESULT_OK only after invite() succeeds.
     */
    public static void gotoActivity(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MemberInviteActivity.class), requestCode);
    }

    /**
     * 改变操作模式
     *
     * @param mode 当前模式
     */
    private void changeMode(int mode) {
        // Flips the mode: 1 becomes 2 and any other value becomes 1. onClick passes the current
        // mode, so the button toggles it. onResume passes the previous mode, so with modes 1 and 2
        // the flip lands on the mode already set and only the UI is refreshed, e.g. previous 1,
        // now 2: changeMode(1) sets 2 again.
        MemberInviteManager.getInstance().setMode(1 == mode ? 2 : 1);
        initByMode();
        // A full rebind is needed because getLayoutId and getItemType both depend on the mode.
        reload();
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void initLayout(@Nullable Bundle savedInstanceState) {
        binding = ActivityMemberInviteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected void initViews() {
        setSupportActionBar(binding.toolbar);
        SystemUI.setStatusBarColor(this, R.color.white);
        blackNavigationIcon();
        String tenantId = App.getInstance().getUserInfo().getTenantId();
        // The tenant address-book entry and its divider are hidden when the user's tenant ID
        // equals the literal "000000".
        binding.layoutTenantAddressBook.setVisibility(TextUtils.equals("000000", tenantId) ? View.GONE : View.VISIBLE);
        binding.divider.setVisibility(TextUtils.equals("000000", tenantId) ? View.GONE : View.VISIBLE);
    }

    private void initByMode() {
        // Mode 2 shows Cancel and hides the select-mode button; mode 1 does the opposite. Either
        // button calls changeMode.
        if (MemberInviteManager.getInstance().getMode() == 2) {
            binding.tvSelectMode.setVisibility(View.GONE);
            binding.tvCancel.setVisibility(View.VISIBLE);
        } else {
            binding.tvSelectMode.setVisibility(View.VISIBLE);
            binding.tvCancel.setVisibility(View.GONE);
        }
        doWhenSelectedMemberChange();
    }

    /**
     * 从后台请求数据
     *
     * @param netSubscriber subscriber
     */
    protected void getData(NetSubscriber<GetAddressBookResponse> netSubscriber) {
        TTApi.getApi().getAddressBook(getCompositeSubscription(), netSubscriber);
    }

    @Override
    protected void initData() {
        initByMode();
        binding.toolbar.setNavigationOnClickListener(this::onNavigationClicked);
        binding.etSearch.addTextChangedListener(this);
        binding.layoutTenantAddressBook.setOnClickListener(this);
        binding.tvSelectMode.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);
        binding.rvGroupList.setItemViewCacheSize(20);
        binding.rvGroupList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MemberAdapter(null,new CommonAdapter.OnMoreBindDataListener<AddressBookUserInfo>() {

            @Override
            public int getLayoutId(int viewType) {
                // Mode 2 uses the checkbox layout for every row. Otherwise view type 1 gives the
                // call layout, 2 the hang-up layout, and any other type the already-in layout.
                return MemberInviteManager.getInstance().getMode() == 2 ?
                        R.layout.member_invite_list_item : (1 == viewType ? R.layout.member_invite_call_list_item : (2 == viewType ? R.layout.member_invite_call_hang_up_list_item : R.layout.member_invite_already_in_list_item));
            }

            @Override
            public boolean areItemsTheSame(AddressBookUserInfo oldItem, AddressBookUserInfo newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(AddressBookUserInfo oldItem, AddressBookUserInfo newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public int getItemType(int position, AddressBookUserInfo model) {
                // Membership in the meeting is checked before the calling list, so a user in both
                // is shown as already in.
                if (MemberInviteManager.getInstance().getMode() == 1) {
                    if (MemberInMeetingManager.getInstance().contains(model.getUserId()))
                        return TYPE_ALREADY_IN;
                    else
                        return MemberCallingManager.getInstance().contains(model.getUserId()) ? TYPE_CALL_HANG_UP : TYPE_CALL;
                }
                return 0;
            }

            private void onCheckChanged(AddressBookUserInfo model, CheckBox cb, int position, View v) {
                // Selecting yourself is undone at once and never reaches the manager.
                if (TextUtils.equals(model.getUserId(), App.getInstance().getUserInfo().getUserId())) {
                    cb.setChecked(false);
                    ToastUtil.showToast(getContext(), R.string.can_not_invite_myself);
                    return;
                }
                // The CheckBox has already toggled itself when its click listener runs, so
                // isChecked is the new state.
                if (cb.isChecked()) {
                    MemberInviteManager.getInstance().add(model.getUserId());
                } else {
                    MemberInviteManager.getInstance().remove(model.getUserId());
                }
                // Rebinding the row re-reads the manager, keeping the checkbox in step with the
                // stored selection.
                adapter.notifyItemChanged(position);
                // Updates the invite count on the submit button.
                doWhenSelectedMemberChange();
            }

            @Override
            public void onBindViewHolder(AddressBookUserInfo model, CommonViewHolder viewHolder, int viewType, int position) {
                viewHolder.setText(R.id.tv_name, model.getNickName());
                viewHolder.setPeopleUrl(getContext(), R.id.iv_avatar, model.getAvatar());
                if (MemberInviteManager.getInstance().getMode() == 2) {
                    CheckBox cb = viewHolder.getView(R.id.checkbox);
                    // Members already in the meeting get a disabled, unchecked box with no
                    // listener, so they can't be selected in mode 2.
                    if (MemberInMeetingManager.getInstance().contains(model.getUserId())) {
                        cb.setEnabled(false);
                        cb.setChecked(false);
                        cb.setOnClickListener(null);
                    } else {
                        cb.setEnabled(true);
                        cb.setChecked(MemberInviteManager.getInstance().contains(model.getUserId()));
                        cb.setOnClickListener(v -> onCheckChanged(model, cb, position, v));
                    }
                } else if (1 == viewType) {
                    RTextView rb = viewHolder.getView(R.id.tv_call);
                    rb.setOnClickListener(v -> onCallClick(model, v));
                } else if (2 == viewType) {
                    RTextView rb = viewHolder.getView(R.id.tv_cancel);
                    rb.setOnClickListener(v -> onHangUpClick(model, v));
                }
            }

            private void onCallClick(AddressBookUserInfo userInfo, View v) {
                call(userInfo);
            }

            private void onHangUpClick(AddressBookUserInfo userInfo, View v) {
                hangUp(userInfo);
            }
        });
        binding.rvGroupList.setAdapter(adapter);
        getAddressBook();
    }

    /**
     * 呼叫成员
     *
     * @param userInfo 成员信息
     */
    private void call(AddressBookUserInfo userInfo) {
        // Calling yourself is refused with a toast before any request is made.
        if (TextUtils.equals(userInfo.getUserId(), App.getInstance().getUserInfo().getUserId())) {
            ToastUtil.showToast(getContext(), R.string.can_not_invite_myself);
            return;
        }
        // These callbacks only show and dismiss the loading dialog; rows switch between call and
        // hang-up when a RefreshMeetingCallingEvent arrives in onEventMainThread.
        TTApi.getApi().meetingCall(getCompositeSubscription(),meetingId, userInfo.getUserId(), new NetSubscriber<EmptyResponse>() {
            @Override
            protected void onStart() {
                getLoadingDialog().setCanceledOnTouchOutside(false);
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(EmptyResponse data) {
                getLoadingDialog().dismiss();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * 挂断呼叫
     *
     * @param userInfo 成员信息
     */
    private void hangUp(AddressBookUserInfo userInfo) {
        // Like call(), this doesn't refresh the row itself; the change shows up through the
        // calling-refresh event.
        TTApi.getApi().meetingCallHangUp(getCompositeSubscription(),meetingId, userInfo.getUserId(), new NetSubscriber<EmptyResponse>() {
            @Override
            protected void onStart() {
                getLoadingDialog().setCanceledOnTouchOutside(false);
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(EmptyResponse data) {
                getLoadingDialog().dismiss();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * 获取通讯录
     */
    private void getAddressBook() {
        getData(new NetSubscriber<GetAddressBookResponse>() {

            @Override
            protected void onStart() {
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(GetAddressBookResponse data) {
                getLoadingDialog().dismiss();
                // Members of every group are appended in group order, so a user listed in two
                // groups appears twice. If the group check fails, the adapter is not updated and
                // the list stays empty.
                List<AddressBookGroupInfo> groups = ((GetAddressBookResponse.Data) data.getData()).getAddressBooks();
                if (a_2.b(groups)) {
                    List<AddressBookUserInfo> list = new ArrayList<>();
                    for (AddressBookGroupInfo group : groups) {
                        if (a_2.b(group.getList()))
                            list.addAll(group.getList());
                    }
                    adapter.setData(list);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                getLoadingDialog().dismiss();
            }
        });
    }

    /**
     * 邀请成员
     */
    private void invite() {
        // With nothing selected no request is sent and the button does nothing.
        if (MemberInviteManager.getInstance().size() == 0) return;
        // All selected user IDs go in one request; on success the screen returns RESULT_OK to the
        // caller and closes.
        TTApi.getApi().meetingShare(getCompositeSubscription(),meetingId, MemberInviteManager.getInstance().getAll(), new NetSubscriber<EmptyResponse>() {

            @Override
            protected void onStart() {
                getLoadingDialog().setCanceledOnTouchOutside(false);
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(EmptyResponse data) {
                getLoadingDialog().dismiss();
                ToastUtil.showToast(getContext(), R.string.send_meeting_invite_success);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int code, String message) {
                super.onFailure(code, message);
                getLoadingDialog().dismiss();
            }
        });
    }

    protected void doWhenSelectedMemberChange() {
        if (MemberInviteManager.getInstance().getMode() == 2) {
            binding.tvSubmit.setVisibility(View.VISIBLE);
            // The count is the size of the shared selection, e.g. 3 selected members fill
            // invite_num with "3".
            binding.tvSubmit.setText(getContext().getString(R.string.invite_num, String.valueOf(MemberInviteManager.getInstance().size())));
        } else {
            binding.tvSubmit.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1100 is the request code used to open the tenant screen. When that screen returns
        // RESULT_OK, this one closes as well without setting its own result.
        if (Activity.RESULT_OK == resultCode && 1100 == requestCode)
            finish();
    }

    private void onNavigationClicked(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_tenant_address_book) {
            // The mode is saved before leaving so that onResume can tell whether the tenant screen
            // switched it.
            tempMode = MemberInviteManager.getInstance().getMode();
            TenantMemberInviteActivity.gotoActivity(this, 1100);
        } else if (v.getId() == R.id.tv_submit) {
            invite();
        } else if (v.getId() == R.id.tv_select_mode || v.getId() == R.id.tv_cancel) {
            changeMode(MemberInviteManager.getInstance().getMode());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on the first resume; the mode is then unchanged since construction, and
        // in mode 2 the list is just reloaded.
        int nowMode = MemberInviteManager.getInstance().getMode();
        boolean modeIsChange = tempMode != nowMode;
        if (modeIsChange || needNotifySelectedDataWhenResume())
            if (modeIsChange) {
                // tempMode still holds the old mode here, so changeMode flips it to the current
                // one and refreshes the UI; the snapshot is then updated to match.
                changeMode(tempMode);
                tempMode = nowMode;
            } else {
                // The mode is the same but in mode 2 the selection may have been changed on
                // another screen, so the rows and count are redrawn.
                reload();
            }
    }

    @Override
    protected void onDestroy() {
        // The shared selection is cleared only when leaving in mode 2; in mode 1 the manager's
        // contents are left as they are.
        if (needNotifySelectedDataWhenResume())
            MemberInviteManager.getInstance().clear();
        super.onDestroy();
        binding = null;
    }


    /**
     * Protected, so a subclass can change when selections are refreshed on resume and cleared on
     * destroy.
     */
    protected boolean needNotifySelectedDataWhenResume() {
        return MemberInviteManager.getInstance().getMode() == 2;
    }

    private void reload() {
        if (adapter != null)
            adapter.notifyDataSetChanged();
        doWhenSelectedMemberChange();
    }

    @Override
    protected EmptyContract.IPresenter setPresenter() {
        return new EmptyPresenter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (adapter != null)
            adapter.getFilter().filter(s.toString());
    }

    /**
     * Delivered on the main thread, so the adapter can be refreshed directly; a full rebind lets
     * getItemType pick call or hang-up layouts from the updated calling list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.RefreshMeetingCallingEvent event) {
        if (event == null) return;
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
