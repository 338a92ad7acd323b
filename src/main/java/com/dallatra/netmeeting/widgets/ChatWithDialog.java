/*
 * A bottom dialog that lets the user pick who to chat with: either the shared ALL entry or one of
 * the other meeting members, with the list filtered by the search box. While the dialog is
 * showing, it observes four LiveData sources. The member list rebuilds the rows, the current chat
 * target moves the check mark, and the meeting settings and the user's own member record feed
 * AllowPrivateChatObserver. When that observable reports that the user is neither host nor allowed
 * private chat, update() forces the target back to ALL, posts it and closes the dialog. onDismiss
 * removes the LiveData observers, and detach() unregisters from the observable.
 */
package com.dallatra.netmeeting.widgets;

import android.annotation.SuppressLint;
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

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.MeetingSettings;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.messages.views.MessageViewModel;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;
import com.dallatra.netmeeting.vo.ChatWithVo;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.stream.Collectors;

public class ChatWithDialog extends BaseDialog implements TextWatcher, DialogInterface.OnShowListener, DialogInterface.OnDismissListener, Observer {

    private EditText etInput;
    private ChatWithAdapter adapter;
    private List<ChatWithVo> chatWithVos;
    private androidx.lifecycle.Observer<List<MeetingMember>> meetingMemberObserver;
    private androidx.lifecycle.Observer<ChatWithVo> chatWithVoObserver;
    private androidx.lifecycle.Observer<MeetingSettings> meetingSettingsObserver;
    private androidx.lifecycle.Observer<MeetingMember> selfObserver;
    private OnItemClickListener onItemClickListener;

    /**
     * Captured once at construction; the own uuid from it is what isOtherMember compares against.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private final MessageViewModel messageViewModel = MessageViewModel.getInstance();
    /**
     * Holds at most one uuid, because every writer clears it before adding. Rows whose uuid is in
     * this set show the check mark.
     */
    private final Set<String> selectedMembers = new HashSet<>();
    private final AllowPrivateChatObserver allowPrivateChatObserver = new AllowPrivateChatObserver();
    /**
     * Sentinel entry whose uuid is "all". It is inserted at index 0 of every member list, and
     * onBindViewHolder draws it with a fixed icon instead of a loaded avatar.
     */
    public final static ChatWithVo ALL = new ChatWithVo("all", "所有人", null);

    public ChatWithDialog(Context context) {
        super(context, R.style.BottomDialog);
        // Until the first member update arrives, only ALL is offered. onMembersChanged replaces
        // this list rather than adding to it.
        chatWithVos = Collections.singletonList(ALL);
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private boolean isOtherMember(MeetingMember member) {
        return !TextUtils.equals(userInfo.getUserUUId(), member.getUserUUId());
    }

    private void onMembersChanged(List<MeetingMember> members) {
        // Maps MeetingMember to ChatWithVo through a JSON round trip, so fields with matching
        // names carry over. The current user is dropped by uuid before the conversion.
        chatWithVos = JsonUtil.string2Obj(JsonUtil.obj2String(
                members.stream()
                        .filter(this::isOtherMember)
                        .collect(Collectors.toList())
        ), new TypeReference<List<ChatWithVo>>() {});
        // Index 0 keeps ALL at the top of the list whatever order the members arrive in.
        chatWithVos.add(0, ALL);
        // Gives the filter the new source list and then reapplies the current search text. For
        // example, with the text "Li" and members Lin and Wang, only Lin stays visible.
        adapter.getFilter().setOriginal(chatWithVos);
        adapter.getFilter().filter(etInput.getText().toString());
    }

    private void onChatWithChanged(ChatWithVo chatWith) {
        // Reacts only when the posted target differs from the current selection. The whole list is
        // redrawn because the check mark may move to any row.
        if (!selectedMembers.contains(chatWith.getUserUUId())) {
            selectedMembers.clear();
            selectedMembers.add(chatWith.getUserUUId());
            adapter.notifyDataSetChanged();
        }
    }

    private void onSettingsChanged(MeetingSettings meetingSettings) {
        if (meetingSettings != null) {
            // A null value is ignored. The setter notifies observers only when the flag actually
            // flips.
            allowPrivateChatObserver.setAllowPrivateChat(meetingSettings.getPersonnelPrivateChat());
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        // Makes update() run whenever private-chat availability changes.
        allowPrivateChatObserver.addObserver(this);
        setOnShowListener(this);
        setOnDismissListener(this);
        Drawable drawable = AppCompatResources.getDrawable(getContext(), R.mipmap.search);
        // setCompoundDrawables draws using the drawable's own bounds, so the search icon needs a
        // size first. Here it gets a square of qb_px_24 pixels.
        Objects.requireNonNull(drawable).setBounds(0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_24), getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_24));
        ImageView ivClose = findViewById(R.id.iv_close);
        RecyclerView rvMemberList = findViewById(R.id.rv_member_list);
        etInput = findViewById(R.id.et_input);
        etInput.setCompoundDrawables(drawable, null, null, null);
        ivClose.setOnClickListener(this::onCloseClick);
        // This listener is registered before the adapter exists, which is why afterTextChanged
        // checks the adapter for null.
        etInput.addTextChangedListener(this);

        rvMemberList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data. Rows come only from onMembersChanged, which sets the
        // filter's source list.
        adapter = new ChatWithAdapter(null, new CommonAdapter.OnBindDataListener<ChatWithVo>() {

            @Override
            public int getLayoutId(int viewType) {
                return R.layout.chat_with_list_item;
            }

            @Override
            public boolean areContentsTheSame(ChatWithVo old, ChatWithVo item) {
                // Item identity and item content are both decided by ChatWithVo.equals.
                return old.equals(item);
            }

            @Override
            public boolean areItemsTheSame(ChatWithVo old, ChatWithVo item) {
                return old.equals(item);
            }

            @Override
            public void onBindViewHolder(ChatWithVo chatWithVo, CommonViewHolder holder, int type, int position) {
                ImageView imageView = (ImageView) holder.getView(R.id.iv_avatar);
                // The literal "all" is the uuid of ALL.
                if (TextUtils.equals(chatWithVo.getUserUUId(), "all")) {
                    imageView.setImageResource(R.mipmap.all_member);
                } else {
                    GlideHelper.loadPeopleGifOrBitmap(getContext(), chatWithVo.getAvatar(), imageView);
                }
                holder.setText(R.id.tv_name, chatWithVo.getName());
                // Every tap closes the dialog. Only a tap on a row that is not already selected
                // changes the selection and reaches onItemClickListener.
                holder.getView(R.id.root_view).setOnClickListener(v -> {
                    dismiss();
                    if (!selectedMembers.contains(chatWithVo.getUserUUId())) {
                        selectedMembers.clear();
                        selectedMembers.add(chatWithVo.getUserUUId());
                        adapter.notifyDataSetChanged();
                        if (onItemClickListener != null) {
                            onItemClickListener.onItemClick(chatWithVo);
                        }
                    }
                });
                // Visibility is set in both branches because recycled holders keep the state of
                // the row they showed before.
                if (selectedMembers.contains(chatWithVo.getUserUUId())) {
                    holder.getView(R.id.iv_selected).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_selected).setVisibility(View.GONE);
                }
            }
        });
        rvMemberList.setAdapter(adapter);
    }

    private void onSelfMemberChanged(MeetingMember meetingMember) {
        if (meetingMember != null) {
            // hasHighestAuth feeds the emcee flag, which on its own makes private chat available.
            allowPrivateChatObserver.setEmcee(meetingMember.hasHighestAuth());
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
        // Also runs when onDismiss clears the text. The filter then receives "" and the next
        // opening shows the full list.
        if (adapter != null) {
            adapter.getFilter().filter(s.toString());
        }
    }

    @Override
    public void detach() {
        // Only the Observable link is removed here; the LiveData observers are removed in
        // onDismiss.
        allowPrivateChatObserver.deleteObserver(this);
    }

    @Override
    @SuppressLint("InflateParams")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is inflated without a parent, but it has layout params after setContentView.
        // Its width is then forced to the full screen width so the sheet spans the display.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.chat_with_dialog, null);
        setContentView(view);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        // initView must run first because the observers registered in onShow use adapter and
        // etInput.
        initView();
        refreshView();
        initEvent();
    }

    @Override
    protected boolean support() {
        return false;
    }

    private void initEvent() {

    }

    private void refreshView() {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        meetingViewModel.getMeetingMembers().removeObserver(meetingMemberObserver);
        messageViewModel.getChatWith().removeObserver(chatWithVoObserver);
        meetingViewModel.getMeetingSettings().removeObserver(meetingSettingsObserver);
        meetingViewModel.getSelfMeetingMember().removeObserver(selfObserver);
        // Clearing the text resets the filter through afterTextChanged, so the dialog reopens
        // unfiltered.
        etInput.setText(null);
        etInput.clearFocus();
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The context must resolve to an activity that is a LifecycleOwner; otherwise this cast
        // throws.
        LifecycleOwner lifecycleOwner = (LifecycleOwner) CommonUtil.scanForActivity(getContext());
        // Each observer instance is created once and then reused, so the same instance can be
        // passed to removeObserver in onDismiss.
        if (meetingMemberObserver == null) {
            meetingMemberObserver = this::onMembersChanged;
        }
        meetingViewModel.getMeetingMembers().observe(lifecycleOwner, meetingMemberObserver);
        if (chatWithVoObserver == null) {
            chatWithVoObserver = this::onChatWithChanged;
        }
        messageViewModel.getChatWith().observe(lifecycleOwner, chatWithVoObserver);
        if (meetingSettingsObserver == null) {
            meetingSettingsObserver = this::onSettingsChanged;
        }
        meetingViewModel.getMeetingSettings().observe(lifecycleOwner, meetingSettingsObserver);

        // A new instance is assigned on every show. onDismiss removes whichever instance was
        // registered last.
        selfObserver = this::onSelfMemberChanged;

        meetingViewModel.getSelfMeetingMember().observe(lifecycleOwner, selfObserver);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(ChatWithVo chatWithVo);
    }

    private static class ChatWithAdapter extends CommonAdapter<ChatWithVo> implements Filterable, MyFilter.FilterListener<ChatWithVo> {

        private MyFilter<ChatWithVo> filter;

        public ChatWithAdapter(List<ChatWithVo> data, OnBindDataListener<ChatWithVo> listener) {
            super(data, listener);
        }

        @Override
        public void filterResults(List<ChatWithVo> results) {
            setData(results);
        }

        @Override
        public boolean compareToConstraint(ChatWithVo original, CharSequence constraint) {
            // Case-sensitive substring match on the display name. An empty constraint matches
            // every entry, because String.contains("") is true.
            return original.getName().contains(constraint);
        }

        @Override
        public MyFilter<ChatWithVo> getFilter() {
            if (filter == null) {
                // The filter is created lazily and seeded with the adapter's data at that moment.
                // Later lists reach it through setOriginal.
                filter = new MyFilter<>(getData());
                filter.setFilterListener(this);
            }
            return filter;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    private static class AllowPrivateChatObserver extends Observable {

        private boolean emcee;
        private boolean allowPrivateChat;

        public boolean available() {
            // Private chat is allowed if the user is host or if the meeting settings permit it.
            return emcee || allowPrivateChat;
        }

        public void setAllowPrivateChat(boolean allowPrivateChat) {
            // java.util.Observable sends nothing unless setChanged is called first. The equality
            // check limits notifications to real changes.
            if (this.allowPrivateChat != allowPrivateChat) {
                this.allowPrivateChat = allowPrivateChat;
                setChanged();
                notifyObservers();
            }
        }

        public void setEmcee(boolean emcee) {
            if (this.emcee != emcee) {
                this.emcee = emcee;
                setChanged();
                notifyObservers();
            }
        }
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof AllowPrivateChatObserver) {
            // When private chat becomes unavailable, the selection is reset to ALL locally and ALL
            // is posted to the view model. Because postValue delivers later, onChatWithChanged
            // then finds ALL already selected and does nothing.
            if (!((AllowPrivateChatObserver) o).available()) {
                selectedMembers.clear();
                selectedMembers.add(ALL.getUserUUId());
                adapter.notifyDataSetChanged();
                messageViewModel.getChatWith().postValue(ALL);
                dismiss();
            }
        }
    }
}
