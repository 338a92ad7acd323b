/*
 * A bottom-sheet dialog that lists the meeting's members, minus the current user, under a fixed
 * "all" entry, with a search field that filters the list by name. Tapping an entry closes the
 * dialog, makes that entry the single checked one and reports it through OnItemClickListener.
 * While the dialog is showing, onShow subscribes to four LiveData sources: members, current chat
 * target, meeting settings and the user's own member record; onDismiss unsubscribes them. The
 * settings and own-record feeds go into AllowPrivateChatObserver, and when private chat becomes
 * unavailable, update switches the target back to the "all" entry and closes the dialog.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.MeetingSettings;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.messages.views.MessageViewModel;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;
import com.dallatra.nesthope.meeting.vo.ChatWithVo;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.stream.Collectors;

public class ChatWithDialog extends BaseDialog implements TextWatcher, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, Observer {
    /**
     * Read once when the dialog is constructed; its user id is what removes the current user from
     * the member list in onShow.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final MessageViewModel messageViewModel = MessageViewModel.getInstance();
    private EditText etInput;
    private ChatWithAdapter adapter;
    /**
     * Holds the user id of the checked entry; every path that changes it clears it before adding,
     * so it holds at most one id after any selection.
     */
    private final Set<String> selectedMembers = new HashSet<>();
    private androidx.lifecycle.Observer<List<MeetingMember>> meetingMemberObserver;
    private androidx.lifecycle.Observer<ChatWithVo> chatWithVoObserver;
    private androidx.lifecycle.Observer<MeetingSettings> meetingSettingsObserver;
    private androidx.lifecycle.Observer<MeetingMember> selfObserver;
    /**
     * Combines the meeting's private-chat setting with whether this user has the highest
     * authority; this dialog is registered on it in initView and removed in detach.
     */
    private final AllowPrivateChatObserver allowPrivateChatObserver = new AllowPrivateChatObserver();
    /**
     * Chat-with-everyone target; its user id "all" is what onBindViewHolder checks to show the
     * fixed group icon instead of loading an avatar.
     */
    public static final ChatWithVo ALL = new ChatWithVo("all", "\u6240\u6709\u4eba", null);
    private OnItemClickListener onItemClickListener;
    private List<ChatWithVo> chatWithVos = Collections.singletonList(ALL);

    public interface OnItemClickListener {
        void onItemClick(ChatWithVo item);
    }

    public ChatWithDialog(Context context) {
        super(context, R.style.BottomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent, so its layout params are read only after
        // setContentView has attached it; the width is then set to the full screen width so the
        // sheet spans edge to edge.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_with_dialog, null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        // initView must run here because onShow and afterTextChanged rely on adapter and etInput
        // being set.
        initView();
        refreshView();
        initEvent();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected boolean support() {
        return false;
    }

    private void initView() {
        // Registers this dialog so update runs whenever the private-chat availability flags
        // change.
        allowPrivateChatObserver.addObserver(this);
        setOnShowListener(this);
        setOnDismissListener(this);
        Drawable nav_up = AppCompatResources.getDrawable(getContext(), R.mipmap.search);
        // setCompoundDrawables draws with the drawable's own bounds, so the search icon gets
        // explicit square bounds of the qb_px_24 dimension first.
        Objects.requireNonNull(nav_up).setBounds(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_24), getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_24));
        ImageView ivClose = findViewById(R.id.iv_close);
        RecyclerView rvMemberList = findViewById(R.id.rv_member_list);
        etInput = findViewById(R.id.et_input);
        etInput.setCompoundDrawables(nav_up, null, null, null);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        etInput.addTextChangedListener(this);
        rvMemberList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts with no data; rows arrive only through the filter once meetingMemberObserver has
        // run.
        rvMemberList.setAdapter(adapter = new ChatWithAdapter(null, new CommonAdapter.OnBindDataListener<ChatWithVo>() {
            @Override
            public void onBindViewHolder(ChatWithVo model, CommonViewHolder viewHolder, int type, int position) {
                ImageView ivAvatar = (ImageView) viewHolder.getView(R.id.iv_avatar);
                if (TextUtils.equals(model.getUserUUId(), "all")) {
                    ivAvatar.setImageResource(R.mipmap.all_member);
                } else {
                    GlideHelper.loadPeopleGifOrBitmap(getContext(), model.getAvatar(), ivAvatar);
                }
                viewHolder.setText(R.id.tv_name, model.getName());
                // Dismisses on every tap; the selection, the redraw and the listener call happen
                // only when a different entry is tapped, so tapping the checked entry just closes
                // the sheet.
                viewHolder.getView(R.id.root_view).setOnClickListener(v -> {
                    dismiss();
                    if (!selectedMembers.contains(model.getUserUUId())) {
                        selectedMembers.clear();
                        selectedMembers.add(model.getUserUUId());
                        adapter.notifyDataSetChanged();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(model);
                        }
                    }
                });
                // The checkmark is set on every bind, so notifyDataSetChanged after a selection
                // change redraws all rows consistently.
                if (selectedMembers.contains(model.getUserUUId())) {
                    viewHolder.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
                } else {
                    viewHolder.getView(R.id.iv_selected).setVisibility(View.GONE);
                }
            }

            @Override
            public @LayoutRes
            int getLayoutId(int type) {
                return R.layout.chat_with_list_item;
            }

            @Override
            public boolean areItemsTheSame(ChatWithVo oldItem, ChatWithVo newItem) {
                // Identity and content both use ChatWithVo.equals, so the two checks always agree.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(ChatWithVo oldItem, ChatWithVo newItem) {
                return oldItem.equals(newItem);
            }
        }));
    }

    private void refreshView() {
    }

    private void initEvent() {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit re-filters with the whole current text; typing "an" keeps only entries whose
        // name contains "an".
        if (adapter != null) {
            adapter.getFilter().filter(s.toString());
        }
    }

    private static class ChatWithAdapter extends CommonAdapter<ChatWithVo> implements Filterable, MyFilter.FilterListener<ChatWithVo> {
        private MyFilter<ChatWithVo> filter;

        public ChatWithAdapter(List<ChatWithVo> data, OnBindDataListener<ChatWithVo> listener) {
            super(data, listener);
        }

        @Override
        public MyFilter<ChatWithVo> getFilter() {
            // The filter is built once from the adapter's data at that moment; later member lists
            // reach it through setOriginal, so the same instance is reused.
            if (filter == null) {
                filter = new MyFilter<>(getData());
                filter.setFilterListener(this);
            }
            return filter;
        }

        @Override
        public void filterResults(List<ChatWithVo> filterData) {
            // Replaces the displayed rows with the matched subset; the full list stays in the
            // filter's original.
            setData(filterData);
        }

        @Override
        public boolean compareToConstraint(ChatWithVo item, CharSequence constraint) {
            // Case-sensitive substring match; an empty constraint is contained in every name.
            return item.getName().contains(constraint);
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The lifecycle owner is the activity behind the dialog's context; the observers are still
        // removed explicitly in onDismiss, so they act only while the dialog is shown.
        LifecycleOwner lifecycleOwner = (LifecycleOwner) CommonUtil.scanForActivity(getContext());
        // Created once and reused, so the removeObserver calls in onDismiss receive the same
        // instances that were registered.
        if (meetingMemberObserver == null) {
            meetingMemberObserver = meetingMembers -> {
                // Drops the member whose user id matches the current user, then converts the rest
                // to ChatWithVo by a JSON round trip; for members [self, A, B] the list becomes
                // [ALL, A, B] once ALL is inserted at index 0.
                chatWithVos = JsonUtil.string2Obj(JsonUtil.obj2String(meetingMembers.stream().filter(meetingMember -> !TextUtils.equals(userInfo.getUserUUId(), meetingMember.getUserUUId())).collect(Collectors.toList())), new TypeReference<List<ChatWithVo>>() {
                });
                chatWithVos.add(0, ALL);
                // Sets the filter's full source first, then shows it filtered by the search text.
                adapter.getFilter().setOriginal(chatWithVos);
                adapter.getFilter().filter(etInput.getText().toString());
            };
        }
        meetingViewModel.getMeetingMembers().observe(lifecycleOwner, meetingMemberObserver);
        if (chatWithVoObserver == null) {
            chatWithVoObserver = chatWithVo -> {
                // Keeps the checkmark in step with the chat target set elsewhere, including the
                // ALL value posted by update.
                if (!selectedMembers.contains(chatWithVo.getUserUUId())) {
                    selectedMembers.clear();
                    selectedMembers.add(chatWithVo.getUserUUId());
                    adapter.notifyDataSetChanged();
                }
            };
        }
        messageViewModel.getChatWith().observe(lifecycleOwner, chatWithVoObserver);
        if (meetingSettingsObserver == null) {
            meetingSettingsObserver = meetingSettings -> {
                // A null settings value is ignored; the setter notifies only when the flag
                // actually changes.
                if (meetingSettings != null) allowPrivateChatObserver.setAllowPrivateChat(meetingSettings.getPersonnelPrivateChat());
            };
        }
        meetingViewModel.getMeetingSettings().observe(lifecycleOwner, meetingSettingsObserver);
        // A new lambda is assigned on each show, and onDismiss removes the one registered by the
        // most recent show.
        selfObserver = meetingMember -> {
            // A member with the highest authority keeps private chat available even when the
            // meeting setting disables it.
            if (meetingMember != null) allowPrivateChatObserver.setEmcee(meetingMember.hasHighestAuth());
        };
        meetingViewModel.getSelfMeetingMember().observe(lifecycleOwner, selfObserver);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        meetingViewModel.getMeetingMembers().removeObserver(meetingMemberObserver);
        messageViewModel.getChatWith().removeObserver(chatWithVoObserver);
        meetingViewModel.getMeetingSettings().removeObserver(meetingSettingsObserver);
        meetingViewModel.getSelfMeetingMember().removeObserver(selfObserver);
        // Clearing the text fires afterTextChanged with an empty string, so the list is unfiltered
        // the next time it is shown.
        etInput.setText(null);
        etInput.clearFocus();
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof AllowPrivateChatObserver) {
            boolean available = ((AllowPrivateChatObserver) o).available();
            // Private chat no longer allowed: fall back to chatting with everyone
            if (!available) {
                selectedMembers.clear();
                selectedMembers.add(ALL.getUserUUId());
                adapter.notifyDataSetChanged();
                // Publishes ALL as the chat target so everything observing it switches to chatting
                // with everyone.
                messageViewModel.getChatWith().postValue(ALL);
                dismiss();
            }
        }
    }

    @Override
    public void detach() {
        // After this, changes to private-chat availability no longer call update on this dialog.
        allowPrivateChatObserver.deleteObserver(this);
    }

    private static class AllowPrivateChatObserver extends Observable {
        /**
         * Both flags start false, so available() is false until one of them is set;
         * setAllowPrivateChat(false) on a fresh instance changes nothing and notifies no one.
         */
        private boolean allowPrivateChat;
        private boolean emcee;

        public void setEmcee(boolean emcee) {
            if (this.emcee != emcee) {
                this.emcee = emcee;
                setChanged();
                notifyObservers();
            }
        }

        public void setAllowPrivateChat(boolean allowPrivateChat) {
            if (this.allowPrivateChat != allowPrivateChat) {
                this.allowPrivateChat = allowPrivateChat;
                setChanged();
                notifyObservers();
            }
        }

        public boolean available() {
            // Private chat stays available if either the meeting allows it or this user is the
            // emcee.
            return allowPrivateChat || emcee;
        }
    }
}
