/*
 * Builds the action menu for one meeting member and keeps it current while it is visible. Three
 * LiveData observers (local member, viewed member, meeting settings) push values into the nested
 * MemberObserver, whose setters notify this popup only when a value really changes. update then
 * calls build, but only once both members are known and the popup is showing. build picks Data
 * entries by the local member's role, sorts them by order and gives them to the adapter. A click
 * on an enabled row dismisses the popup and hands the Data and the viewed member to ICallback,
 * while detach unregisters everything and clears the shared viewed member.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.LayoutMeetingMemberOpBinding;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.MeetingSettings;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;
import lombok.NoArgsConstructor;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class MemberOpPopupWindow extends BasePopupWindow implements Observer, View.OnClickListener, PopupWindow.OnDismissListener {
    // Action codes are unique only within a group: GROUP_COMMON uses 1 to 6 and GROUP_EMCEE uses 1
    // to 7, so 5 means set-as-PIP in one group and transfer-vice-emcee in the other, and a handler
    // has to check group together with code.
    public static final int CODE_MODIFY_NAME = 1;
    public static final int CODE_PRIVATE_CHAT = 2;
    /**
     * 普通组
     */
    public static final int GROUP_COMMON = 1;
    /**
     * 主持人组
     */
    public static final int GROUP_EMCEE = 2;
    /**
     * 申请摄像头控制
     */
    public static final int CODE_CAMERA_CONTROL = 3;
    /**
     * 申请屏幕演示
     */
    public static final int CODE_SCREEN_CONTROL = 4;
    /**
     * 设为画中画
     */
    public static final int CODE_SET_AS_PIP = 5;
    /**
     * 取消画中画
     */
    public static final int CODE_CANCEL_PIP = 6;
    /**
     * 置为副主持人
     */
    public static final int CODE_SET_AS_VICE_EMCEE = 4;
    /**
     * 取消副主持人
     */
    public static final int CODE_CANCEL_VICE_EMCEE = 6;
    /**
     * 转让副主持人
     */
    public static final int CODE_TRANSFER_VICE_EMCEE = 5;
    /**
     * 请求打开麦克风
     */
    public static final int CODE_REQUEST_MICROPHONE = 1;
    /**
     * 请求打开摄像头
     */
    public static final int CODE_REQUEST_CAMERA = 2;
    /**
     * 请求添加辅视图
     */
    public static final int CODE_REQUEST_ADD_DEVICE = 3;
    /**
     * 踢出会议
     */
    public static final int CODE_KICK_OUT_OF_MEETING = 7;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private LayoutMeetingMemberOpBinding binding;
    // Holds the latest local member, viewed member, private-chat flag and visibility; this popup
    // is the only observer registered on it.
    private final MemberObserver memberObserver = new MemberObserver();
    private ICallback callback;
    private CommonAdapter<Data> adapter;
    // Assigned at the start of build and read by checkPrivateChat and checkModifyName, so those
    // checks must run after it is set.
    private boolean isMyself;
    // Kept as fields so detach can remove exactly the instances that init registered.
    private androidx.lifecycle.Observer<MeetingMember> selfObserver;
    private androidx.lifecycle.Observer<MeetingMember> toViewMeetingMemberObserver;
    private androidx.lifecycle.Observer<MeetingSettings> meetingSettingsObserver;

    public MemberOpPopupWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context ctx) {
        // Registered before the LiveData observers are attached, so any value they deliver
        // straight away already reaches update.
        memberObserver.addObserver(this);

        //设置可以获取焦点
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);

        binding = LayoutMeetingMemberOpBinding.inflate(LayoutInflater.from(ctx));
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<Data>() {
            @Override
            public void onBindViewHolder(Data model, CommonViewHolder viewHolder, int type, int position) {
                TextView tv = (TextView) viewHolder.getView(R.id.tv_label);
                tv.setText(model.getTag());
                tv.setEnabled(model.enabled);
                // Disabled rows get no tag and no listener, so onClick only ever sees the Data of
                // an enabled row.
                if (model.enabled) {
                    tv.setTag(model);
                    tv.setOnClickListener(MemberOpPopupWindow.this);
                } else {
                    tv.setTag(null);
                    tv.setOnClickListener(null);
                }
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.member_op_list_item;
            }

            @Override
            public boolean areItemsTheSame(@NonNull Data oldItem, @NonNull Data newItem) {
                // Lombok's equals covers all five Data fields, so a change of label, code, order
                // or enabled state counts as a different item.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areContentsTheSame(@NonNull Data oldItem, @NonNull Data newItem) {
                return oldItem.equals(newItem);
            }
        });
        binding.rvOpList.setLayoutManager(new LinearLayoutManager(ctx));
        binding.rvOpList.setAdapter(adapter);

        setContentView(binding.getRoot());

        Context context = getContext();
        // The observers follow the hosting activity's lifecycle; the cast throws
        // ClassCastException if that activity is not a LifecycleOwner.
        LifecycleOwner lifecycleOwner = (LifecycleOwner) CommonUtil.scanForActivity(context);

        // A null local member is ignored, so MemberObserver keeps the last non-null one.
        selfObserver = self -> {
            if (self != null)
                memberObserver.setSelf(self);
        };
        meetingViewModel.getSelfMeetingMember().observe(lifecycleOwner, selfObserver);

        // A null viewed member closes an open popup; detach here and onDismiss in ModifyNameDialog
        // both post null.
        toViewMeetingMemberObserver = toViewMember -> {
            if (toViewMember != null) {
                memberObserver.setToViewMember(toViewMember);
            } else if (isShowing()) {
                dismiss();
            }
        };
        meetingViewModel.getToViewMeetingMember().observe(lifecycleOwner, toViewMeetingMemberObserver);

        meetingSettingsObserver = settings -> memberObserver.setAllowPrivateChat(settings.getPersonnelPrivateChat());
        meetingViewModel.getMeetingSettings().observe(lifecycleOwner, meetingSettingsObserver);
    }

    // Private chat (when allowed and not yourself) and the PIP toggle come first; viewing yourself
    // adds only rename, an emcee also gets the vice-emcee toggle and kick, a vice emcee gets
    // transfer and kick, and other members get nothing more. Example: an emcee viewing an ordinary
    // member with private chat on gets rename 1, private chat 2, vice-emcee 6 (if isViceEmceeOn),
    // PIP 10 and kick 13.
    private void build(MeetingMember self, MeetingMember toViewMember, boolean allowPrivateChat) {
        isMyself = TextUtils.equals(self.getUserUUId(), toViewMember.getUserUUId());
        List<Data> list = new ArrayList<>();

        //私聊
        checkPrivateChat(allowPrivateChat, list);

        //设置或取消画中画
        checkPip(toViewMember, list);

        if (isMyself) {
            checkModifyName(toViewMember, list);
        } else if (self.isEmcee()) {
            checkModifyName(toViewMember, list);

            //置为或取消副主持人
            checkViceEmcee(toViewMember, list);

            //踢出会议
            checkKickOutOfMeeting(toViewMember, list);
        } else if (self.isViceEmcee()) {
            checkModifyName(toViewMember, list);

            //转让副主持人
            checkTransferViceEmcee(toViewMember, list);

            //踢出会议
            checkKickOutOfMeeting(toViewMember, list);
        }

        // Ascending by order; ties would keep insertion order because sorting an ordered stream is
        // stable, and the only shared order, 6, belongs to entries from separate branches.
        List<Data> data = list.stream().sorted().collect(Collectors.toList());
        if (adapter != null)
            adapter.setData(data);
    }

    private void checkPrivateChat(boolean allowPrivateChat, List<Data> list) {
        if (allowPrivateChat && !isMyself) {
            Data data = new Data();
            data.group = GROUP_COMMON;
            data.tag = getContext().getString(R.string.private_chat);
            data.code = CODE_PRIVATE_CHAT;
            data.order = 2;
            data.enabled = true;
            list.add(data);
        }
    }

    private void checkPip(MeetingMember toViewMember, List<Data> list) {
        Data data = new Data();
        data.group = GROUP_COMMON;
        data.order = 10;
        data.enabled = true;

        // The current PIP member is read once per build, so the label follows a PIP change only
        // when MemberObserver next triggers a rebuild.
        MeetingMember value = meetingViewModel.getPipEvent().getValue();
        if (value != null && TextUtils.equals(value.getUserUUId(), toViewMember.getUserUUId())) {
            data.code = CODE_CANCEL_PIP;
            data.tag = getContext().getString(R.string.cancel_meeting_pip);
        } else {
            data.code = CODE_SET_AS_PIP;
            data.tag = getContext().getString(R.string.set_as_meeting_pip);
        }
        list.add(data);
    }

    /**
     * 修改昵称
     * 可修改自己的昵称,不能修改他人中主持人的昵称
     *
     * @param toViewMember 查看的成员
     * @param list         操作列表
     */
    private void checkModifyName(MeetingMember toViewMember, List<Data> list) {
        if (!isMyself && toViewMember.isEmcee()) return;
        Data data = new Data();
        data.group = GROUP_COMMON;
        data.tag = getContext().getString(R.string.modify_name);
        data.code = CODE_MODIFY_NAME;
        data.order = 1;
        data.enabled = true;
        list.add(data);
    }

    /**
     * 请求摄像头控制权限
     */
    private void checkCameraControl(MeetingMember self, List<Data> list) {
        // Nothing is added for a member with highest authority; otherwise the row stays visible
        // but greyed out while camera control is already held.
        if (self.hasHighestAuth()) return;
        Data data = new Data();
        data.group = GROUP_COMMON;
        data.tag = getContext().getString(R.string.apply_camera_control);
        data.code = CODE_CAMERA_CONTROL;
        data.order = 8;
        data.enabled = !self.isCameraControl();
        list.add(data);
    }

    /**
     * 请求屏幕共享权限
     */
    private void checkScreenControl(MeetingMember self, List<Data> list) {
        if (self.hasHighestAuth()) return;
        Data data = new Data();
        data.group = GROUP_COMMON;
        data.tag = getContext().getString(R.string.apply_screen_control);
        data.code = CODE_SCREEN_CONTROL;
        data.order = 9;
        data.enabled = !self.isScreenControl();
        list.add(data);
    }

    /**
     * 请求麦克风
     */
    private void checkRequestMicrophone(MeetingMember toViewMember, List<Data> list) {
        Data data = new Data();
        data.group = GROUP_EMCEE;
        data.tag = getContext().getString(R.string.request_microphone);
        data.code = CODE_REQUEST_MICROPHONE;
        data.order = 3;
        data.enabled = !toViewMember.isMicrophoneOn();
        list.add(data);
    }

    /**
     * 请求摄像头
     */
    private void checkRequestDetailCamera(MeetingMember toViewMember, List<Data> list) {
        Data data = new Data();
        data.group = GROUP_EMCEE;
        data.tag = getContext().getString(R.string.request_detail_camera);
        data.code = CODE_REQUEST_CAMERA;
        data.order = 4;
        // Enabled only when the viewed member's camera is off and the client type is not "web"; a
        // web client with its camera off still gets a disabled row.
        data.enabled = !toViewMember.isCameraOn() && !TextUtils.equals("web", toViewMember.getClientType());
        list.add(data);
    }

    /**
     * 请求添加辅视图
     */
    private void checkRequestAddDevice(MeetingMember toViewMember, List<Data> list) {
        Data data = new Data();
        data.group = GROUP_EMCEE;
        data.tag = getContext().getString(R.string.request_add_device);
        data.code = CODE_REQUEST_ADD_DEVICE;
        data.order = 5;
        // Enabled only with no device yet and a client type other than "web" or "glass"; for
        // example deviceCount 1 on any client gives a disabled row.
        data.enabled = toViewMember.getDeviceCount() <= 0
                && !TextUtils.equals("web", toViewMember.getClientType())
                && !TextUtils.equals("glass", toViewMember.getClientType());
        list.add(data);
    }

    /**
     * 置为副主持人或取消副主持人
     */
    private void checkViceEmcee(MeetingMember toViewMember, List<Data> list) {
        // Adds nothing unless isViceEmceeOn is true for the viewed member; then its current
        // vice-emcee state picks cancel or set.
        if (!toViewMember.isViceEmceeOn()) return;
        Data data = new Data();
        data.group = GROUP_EMCEE;
        if (toViewMember.isViceEmcee()) {
            data.tag = getContext().getString(R.string.cancel_vice_emcee);
            data.code = CODE_CANCEL_VICE_EMCEE;
        } else {
            data.tag = getContext().getString(R.string.set_as_vice_emcee);
            data.code = CODE_SET_AS_VICE_EMCEE;
        }
        data.order = 6;
        data.enabled = true;
        list.add(data);
    }

    /**
     * 转让副持人
     */
    private void checkTransferViceEmcee(MeetingMember toViewMember, List<Data> list) {
        // Skipped when isViceEmceeOn is false or the viewed member is an emcee.
        if (!toViewMember.isViceEmceeOn() || toViewMember.isEmcee()) return;
        Data data = new Data();
        data.group = GROUP_EMCEE;
        data.tag = getContext().getString(R.string.transfer_vice_emcee);
        data.code = CODE_TRANSFER_VICE_EMCEE;
        data.order = 6;
        data.enabled = true;
        list.add(data);
    }

    /**
     * 踢出会议
     */
    private void checkKickOutOfMeeting(MeetingMember toViewMember, List<Data> list) {
        // An emcee is never offered for kicking.
        if (toViewMember.isEmcee()) return;
        Data data = new Data();
        data.group = GROUP_EMCEE;
        data.tag = getContext().getString(R.string.kick_out_of_meeting);
        data.code = CODE_KICK_OUT_OF_MEETING;
        data.order = 13;
        data.enabled = true;
        list.add(data);
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void detach() {
        super.detach();
        // The to-view observer is removed before null is posted, so the post does not reach this
        // popup, while other observers such as ModifyNameDialog's still see it.
        memberObserver.deleteObserver(this);
        meetingViewModel.getToViewMeetingMember().removeObserver(toViewMeetingMemberObserver);
        meetingViewModel.getMeetingSettings().removeObserver(meetingSettingsObserver);
        meetingViewModel.getSelfMeetingMember().removeObserver(selfObserver);
        meetingViewModel.getToViewMeetingMember().postValue(null);
    }

    @Override
    public void update(Observable o, Object arg) {
        // Changes are only stored until available() holds; then every change rebuilds the whole
        // list.
        if (o instanceof MemberObserver) {
            MemberObserver memberObserverTemp = (MemberObserver) o;
            if (memberObserverTemp.available()) {
                build(memberObserverTemp.self, memberObserverTemp.toViewMember, memberObserverTemp.getAllowPrivateChat());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The Data comes from the tag set in onBindViewHolder, and the viewed member from
        // memberObserver, which onDismiss leaves in place (it only resets show).
        if (v.getId() == R.id.tv_label) {
            dismiss();
            Data data = (Data) v.getTag();
            if (callback != null) callback.onItemClick(data, memberObserver.toViewMember);
        }
    }

    @Override
    public void pShowToLeft(View anchor, int xOff, int yOff) {
        // Setting show after the popup is up triggers the first build, so rows are filled only
        // once it is visible.
        super.pShowToLeft(anchor, xOff, yOff);
        memberObserver.setShow(true);
    }

    @Override
    public void onDismiss() {
        // Clearing data and show means the next pShowToLeft flips show back to true and rebuilds
        // from the latest values.
        if (adapter != null) adapter.setData(null);
        memberObserver.setShow(false);
        if (callback != null) callback.onDismiss();
    }

    //<editor-fold desc="MemberObserver">
    private static class MemberObserver extends Observable {
        private boolean show;
        private MeetingMember self;
        private MeetingMember toViewMember;
        private boolean allowPrivateChat;
        private boolean emcee;

        public void setSelf(MeetingMember self) {
            // Change detection relies on MeetingMember's equals; self must be non-null because
            // hasHighestAuth is called on it, which the caller's null check ensures.
            if (!Objects.equals(this.self, self)) {
                this.self = self;
                this.emcee = self.hasHighestAuth();
                setChanged();
                notifyObservers();
            }
        }

        public void setToViewMember(MeetingMember toViewMember) {
            if (!Objects.equals(this.toViewMember, toViewMember)) {
                this.toViewMember = toViewMember;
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

        public void setShow(boolean show) {
            if (this.show != show) {
                this.show = show;
                setChanged();
                notifyObservers();
            }
        }

        public boolean getAllowPrivateChat() {
            // Example: setting off but the local member has highest authority gives true, so
            // private chat is still offered.
            return allowPrivateChat || emcee;
        }

        public boolean available() {
            return self != null && toViewMember != null && show;
        }
    }
    //</editor-fold>

    //<editor-fold desc="Data">
    @lombok.Data
    @AllArgsConstructor
    @NoArgsConstructor
    public static class Data implements Comparable<Data> {
        /**
         * group selects the code namespace, tag is the row label, code names the action within its
         * group, order is the sort key and enabled decides whether the row is clickable.
         */
        private int group;
        private String tag;
        private int code;
        private int order;
        private boolean enabled;

        @Override
        public int compareTo(Data data) {
            // Orders here lie between 1 and 13, so the subtraction cannot overflow; private chat 2
            // against PIP 10 gives -8, putting private chat first.
            return this.order - data.order;
        }
    }
    //</editor-fold>

    public interface ICallback {
        void onItemClick(Data data, MeetingMember member);

        void onDismiss();
    }
}
