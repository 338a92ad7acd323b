/*
 * Shows the address book as one flat member list for a meeting and lets the user reach members in
 * one of two modes held in the shared MemberInviteManager. In mode 1, each row gets a call,
 * hang-up or already-in state read from MemberInMeetingManager and MemberCallingManager. In mode
 * 2, rows show checkboxes whose selection lives in MemberInviteManager and is sent in one share
 * request by invite. Every mode switch goes through changeMode, initByMode and reload so the
 * toolbar buttons, submit count and rows agree, and onResume re-applies the shared mode after
 * another screen may have changed it.
 */
package com.dallatra.nesthope.meeting.ui.meeting;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import com.fasterxml.jackson.core.type.TypeReference;
import com.dallatra.nesthope.component.widgets.RTextView;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.contract.EmptyContract;
import com.dallatra.nesthope.meeting.databinding.ActivityMemberInviteBinding;
import com.dallatra.nesthope.meeting.entity.AddressBookGroupInfo;
import com.dallatra.nesthope.meeting.entity.AddressBookUserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.other.MemberCallingManager;
import com.dallatra.nesthope.meeting.module.other.MemberInMeetingManager;
import com.dallatra.nesthope.meeting.module.other.MemberInviteManager;
import com.dallatra.nesthope.meeting.persenter.impl.EmptyPresenter;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.server.response.GetAddressBookResponse;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.SystemUI;
import com.dallatra.nesthope.meeting.utils.ToastUtil;
import com.dallatra.nesthope.meeting.widgets.CommonAdapter;
import com.dallatra.nesthope.meeting.widgets.CommonViewHolder;
import com.dallatra.nesthope.meeting.widgets.MyFilter;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberInviteActivity extends BaseMeetingActivity<EmptyContract.IPresenter> implements EmptyContract.IView, TextWatcher, View.OnClickListener {

    /**
     * Row view types used in call mode; in mode 2 every row gets type 0, and getLayoutId maps each
     * type to its layout.
     */
    private static final int TYPE_CALL = 1;
    private static final int TYPE_CALL_HANG_UP = 2;
    private static final int TYPE_ALREADY_IN = 3;

    protected ActivityMemberInviteBinding binding;
    private MemberAdapter adapter;

    /**
     * Mode last applied to this screen, read when the activity object is created and again just
     * before opening the tenant address book; onResume compares it with the shared mode to detect
     * a change made elsewhere.
     */
    private int tempMode = MemberInviteManager.getInstance().getMode();

    @Override
    protected void initLayout(Bundle savedInstanceState) {
        binding = ActivityMemberInviteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    protected EmptyContract.IPresenter setPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected void initViews() {
        setSupportActionBar(binding.toolbar);
        SystemUI.setStatusBarColor(this, R.color.white);
        blackNavigationIcon();

        // The tenant id is compared with a fixed literal; for that tenant the tenant address-book
        // entry and its divider are hidden, so onClick can never open TenantMemberInviteActivity
        // there.
        boolean isX66 = TextUtils.equals("666", App.getInstance().getUserInfo().getTenantId());
        binding.layoutTenantAddressBook.setVisibility(isX66 ? View.GONE : View.VISIBLE);
        binding.divider.setVisibility(isX66 ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initData() {
        // Applies the shared mode to the select, cancel and submit buttons before any data has
        // loaded.
        initByMode();
        binding.toolbar.setNavigationOnClickListener(v -> finish());
        binding.etSearch.addTextChangedListener(this);
        binding.layoutTenantAddressBook.setOnClickListener(this);
        binding.tvSelectMode.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.tvSubmit.setOnClickListener(this);

        binding.rvGroupList.setItemViewCacheSize(20);
        binding.rvGroupList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data; getAddressBook fills it once the request succeeds.
        adapter = new MemberAdapter(null, new CommonAdapter.OnMoreBindDataListener<AddressBookUserInfo>() {
            @Override
            public int getItemType(int position, AddressBookUserInfo item) {
                // In call mode, being in the meeting outranks being called: a user in both sets
                // gets TYPE_ALREADY_IN, so neither a call nor a hang-up button is shown.
                if (1 == MemberInviteManager.getInstance().getMode()) {
                    if (MemberInMeetingManager.getInstance().contains(item.getUserId())) {
                        return TYPE_ALREADY_IN;
                    } else if (MemberCallingManager.getInstance().contains(item.getUserId())) {
                        return TYPE_CALL_HANG_UP;
                    }
                    return TYPE_CALL;
                }
                // Mode 2 uses the single type 0, and getLayoutId returns the checkbox layout for
                // it.
                return 0;
            }

            @Override
            public void onBindViewHolder(AddressBookUserInfo item, final CommonViewHolder holder, int itemType, int position) {
                holder.setText(R.id.tv_name, item.getNickName());
                holder.setPeopleUrl(getContext(), R.id.iv_avatar, item.getAvatar());

                if (2 == MemberInviteManager.getInstance().getMode()) {
                    final CheckBox cbCheck = (CheckBox) holder.getView(R.id.checkbox);
                    // Members already in the meeting get a disabled checkbox with no listener, so
                    // they cannot be toggled, though it still shows whether their id is in the
                    // shared selection.
                    if (MemberInMeetingManager.getInstance().contains(item.getUserId())) {
                        cbCheck.setEnabled(false);
                        cbCheck.setChecked(MemberInviteManager.getInstance().contains(item.getUserId()));
                        cbCheck.setOnClickListener(null);
                    } else {
                        cbCheck.setEnabled(true);
                        cbCheck.setChecked(MemberInviteManager.getInstance().contains(item.getUserId()));
                        // When this listener runs the checkbox has already toggled itself, so
                        // isChecked gives the new state to copy into the shared selection.
                        cbCheck.setOnClickListener(v -> {
                            // Selecting yourself is undone at once with a toast, and the shared
                            // selection is left unchanged.
                            if (TextUtils.equals(item.getUserId(), App.getInstance().getUserInfo().getUserId())) {
                                cbCheck.setChecked(false);
                                ToastUtil.showToast(getContext(), R.string.can_not_invite_myself);
                                return;
                            }
                            if (cbCheck.isChecked()) {
                                MemberInviteManager.getInstance().add(item.getUserId());
                            } else {
                                MemberInviteManager.getInstance().remove(item.getUserId());
                            }
                            // Rebinding the row re-reads the selection, and
                            // doWhenSelectedMemberChange refreshes the count shown on the submit
                            // button.
                            adapter.notifyItemChanged(position);
                            doWhenSelectedMemberChange();
                        });
                    }
                } else {
                    // Only the call and hang-up layouts carry a button; already-in rows get no
                    // listener.
                    if (TYPE_CALL == itemType) {
                        final RTextView tvCall = (RTextView) holder.getView(R.id.tv_call);
                        tvCall.setOnClickListener(v -> {
                            call(item);
                        });
                    } else if (TYPE_CALL_HANG_UP == itemType) {
                        final RTextView tvCancel = (RTextView) holder.getView(R.id.tv_cancel);
                        tvCancel.setOnClickListener(v -> {
                            hangUp(item);
                        });
                    }
                }

            }

            @Override
            public int getLayoutId(int itemType) {
                if (2 == MemberInviteManager.getInstance().getMode()) {
                    return R.layout.member_invite_list_item;
                }
                if (TYPE_CALL == itemType) {
                    return R.layout.member_invite_call_list_item;
                } else if (TYPE_CALL_HANG_UP == itemType) {
                    return R.layout.member_invite_call_hang_up_list_item;
                }
                // In call mode, TYPE_ALREADY_IN and any other type fall through to the already-in
                // layout.
                return R.layout.member_invite_already_in_list_item;
            }

            @Override
            public boolean areItemsTheSame(AddressBookUserInfo oldItem, AddressBookUserInfo newItem) {
                // Both checks use equals, so two rows count as the same item only when the whole
                // member objects are equal.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(AddressBookUserInfo oldItem, AddressBookUserInfo newItem) {
                return oldItem.equals(newItem);
            }
        });
        binding.rvGroupList.setAdapter(adapter);
        getAddressBook();
    }

    @Override
    protected void onDestroy() {
        // In mode 2 the shared selection is cleared as this screen goes away, so a later invite
        // screen starts with nothing selected.
        if (needNotifySelectedDataWhenResume()) {
            MemberInviteManager.getInstance().clear();
        }
        super.onDestroy();
        binding = null;
    }

    private void getAddressBook() {
        getData(new NetSubscriber<GetAddressBookResponse>() {
            @Override
            protected void onStart() {
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(GetAddressBookResponse result) {
                getLoadingDialog().dismiss();
                // Flattens every group's list into one list in group order, skipping groups with a
                // null or empty list; a member listed in two groups appears twice. With no groups
                // at all, the adapter keeps the data it had.
                List<AddressBookGroupInfo> addressBooks = result.getData().getAddressBooks();
                if (CollectionUtils.isNotEmpty(addressBooks)) {
                    List<AddressBookUserInfo> userInfoList = new ArrayList<>();
                    for (AddressBookGroupInfo group : addressBooks) {
                        if (CollectionUtils.isNotEmpty(group.getList())) {
                            userInfoList.addAll(group.getList());
                        }
                    }
                    adapter.setData(userInfoList);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                // The loading dialog is dismissed after the default failure handling runs.
                getLoadingDialog().dismiss();
            }
        });
    }

    private void call(AddressBookUserInfo userInfo) {
        // Calling yourself is refused locally with a toast, and no request is sent.
        if (TextUtils.equals(userInfo.getUserId(), App.getInstance().getUserInfo().getUserId())) {
            ToastUtil.showToast(getContext(), R.string.can_not_invite_myself);
            return;
        }
        // meetingId comes from the base activity. This method does not touch MemberCallingManager,
        // so the row keeps its type until the adapter is redrawn, for example by
        // onEventMainThread.
        TTApi.getApi().meetingCall(getCompositeSubscription(), meetingId, userInfo.getUserId(), new NetSubscriber<EmptyResponse>() {
            @Override
            protected void onStart() {
                // Touching outside cannot dismiss the dialog while the request runs.
                getLoadingDialog().setCanceledOnTouchOutside(false);
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(EmptyResponse result) {
                getLoadingDialog().dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                getLoadingDialog().dismiss();
            }
        });
    }

    private void hangUp(AddressBookUserInfo userInfo) {
        // Cancels the pending call to this member; like call, it leaves row state to a later
        // redraw.
        TTApi.getApi().meetingCallHangUp(getCompositeSubscription(), meetingId, userInfo.getUserId(), new NetSubscriber<EmptyResponse>() {
            @Override
            protected void onStart() {
                getLoadingDialog().setCanceledOnTouchOutside(false);
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(EmptyResponse result) {
                getLoadingDialog().dismiss();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                getLoadingDialog().dismiss();
            }
        });
    }

    @Override
    public View getRootView() {
        return binding.getRoot();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int mode = MemberInviteManager.getInstance().getMode();
        // With modes 1 and 2, a mismatch means the other mode is now shared. Example: tempMode 1
        // and the shared mode now 2 gives changeMode(1), which sets 2 again, updates buttons and
        // rows, and then tempMode becomes 2.
        boolean needChangeMode = tempMode != mode;
        if (needChangeMode || needNotifySelectedDataWhenResume()) {
            if (needChangeMode) {
                changeMode(tempMode);
                tempMode = mode;
                // Returning here skips the reload below, because changeMode already reloads.
                return;
            }
            // Same mode but in selection mode: the selection may have changed on another screen,
            // so rows and count are refreshed.
            reload();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (adapter != null) {
            // Every edit re-filters; the first call builds the filter from the data the adapter
            // holds at that moment.
            adapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.layout_tenant_address_book) {
            // Records the mode before leaving, so onResume can tell whether the tenant screen
            // switched it.
            tempMode = MemberInviteManager.getInstance().getMode();
            TenantMemberInviteActivity.gotoActivity(this, REQUEST_CODE_GOTO_NEXT);
            return;
        }
        if (v.getId() == R.id.tv_submit) {
            invite();
            return;
        }
        // Both buttons flip whatever mode is current: select turns 1 into 2 and cancel turns 2
        // into 1. Cancel does not clear the selection, so going back to mode 2 shows it again.
        if (v.getId() == R.id.tv_select_mode || v.getId() == R.id.tv_cancel) {
            changeMode(MemberInviteManager.getInstance().getMode());
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the tenant screen returns RESULT_OK, this screen closes as well, without setting
        // its own result.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_GOTO_NEXT == requestCode) {
            finish();
        }
    }

    private void changeMode(int orgMode) {
        // Flips the mode: 1 becomes 2 and any other value becomes 1.
        MemberInviteManager.getInstance().setMode(1 == orgMode ? 2 : 1);
        initByMode();
        reload();
    }

    private void initByMode() {
        if(2 == MemberInviteManager.getInstance().getMode()){
            binding.tvSelectMode.setVisibility(View.GONE);
            binding.tvCancel.setVisibility(View.VISIBLE);
        }else{
            binding.tvSelectMode.setVisibility(View.VISIBLE);
            binding.tvCancel.setVisibility(View.GONE);
        }
        doWhenSelectedMemberChange();
    }

    private void reload() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        doWhenSelectedMemberChange();
    }

    private static class MemberFilter extends MyFilter<AddressBookUserInfo> {
        public MemberFilter(List<AddressBookUserInfo> orgList) {
            super(orgList);
        }

        @Override
        protected List<AddressBookUserInfo> formatOriginal(List<AddressBookUserInfo> original) {
            // Copies the list by serializing it to JSON and parsing it back, so the filter holds
            // its own member objects rather than the adapter's.
            return JsonUtil.string2Obj(JsonUtil.obj2String(original), new TypeReference<List<AddressBookUserInfo>>() {
            });
        }
    }

    private class MemberAdapter extends CommonAdapter<AddressBookUserInfo> implements Filterable, MyFilter.FilterListener<AddressBookUserInfo> {

        private MyFilter<AddressBookUserInfo> myFilter;

        public MemberAdapter(List<AddressBookUserInfo> data, OnMoreBindDataListener<AddressBookUserInfo> moreBindDataListener) {
            super(data, moreBindDataListener);
        }

        @Override
        public Filter getFilter() {
            if (myFilter == null) {
                // Created once, from the adapter's list at the first search; later searches reuse
                // it.
                myFilter = new MemberFilter(getData());
                myFilter.setFilterListener(this);
            }
            return myFilter;
        }

        @Override
        public boolean compareToConstraint(AddressBookUserInfo info, CharSequence constraint) {
            // Case-sensitive substring match on the nickname, so "an" matches "Dan" but not "DAN",
            // and an empty query matches every member.
            return info.getNickName().contains(constraint);
        }

        @Override
        public void filterResults(List<AddressBookUserInfo> newData) {
            // Shows the filtered members by replacing the adapter's data.
            MemberInviteActivity.this.adapter.setData(newData);
        }
    }

    /**
     * Protected, so a subclass can load the member list from a different call while keeping the
     * loading-dialog handling and the list flattening above.
     */
    protected void getData(NetSubscriber<GetAddressBookResponse> subscriber) {
        TTApi.getApi().getAddressBook(getCompositeSubscription(), subscriber);
    }

    protected void doWhenSelectedMemberChange() {
        if (2 == MemberInviteManager.getInstance().getMode()) {
            binding.tvSubmit.setVisibility(View.VISIBLE);
            // Shows the selected count; for example, three ids in MemberInviteManager format
            // invite_num with "3".
            binding.tvSubmit.setText(getContext().getString(R.string.invite_num, String.valueOf(MemberInviteManager.getInstance().size())));
        } else {
            binding.tvSubmit.setVisibility(View.GONE);
        }
    }

    /**
     * True only in mode 2, where a selection exists that has to be cleared on destroy or refreshed
     * on resume.
     */
    protected boolean needNotifySelectedDataWhenResume() {
        return 2 == MemberInviteManager.getInstance().getMode();
    }

    private void invite() {
        // Submitting an empty selection does nothing.
        if (MemberInviteManager.getInstance().size() == 0) {
            return;
        }
        TTApi.getApi().meetingShare(getCompositeSubscription(), meetingId, MemberInviteManager.getInstance().getAll(), new NetSubscriber<EmptyResponse>() {
            @Override
            protected void onStart() {
                getLoadingDialog().setCanceledOnTouchOutside(false);
                getLoadingDialog().show();
            }

            @Override
            public void onSuccess(EmptyResponse result) {
                getLoadingDialog().dismiss();
                ToastUtil.showToast(getContext(), R.string.send_meeting_invite_success);
                // RESULT_OK lets the caller close too; a parent MemberInviteActivity does so in
                // onActivityResult.
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                super.onFailure(errorCode, msg);
                getLoadingDialog().dismiss();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.RefreshMeetingCallingEvent event) {
        // Redraws every row, so getItemType re-reads the in-meeting and calling sets.
        if (event != null && adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public static void gotoActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MemberInviteActivity.class);
        // Started for a result, so the caller learns when invites were sent.
        activity.startActivityForResult(intent, requestCode);
    }
}
