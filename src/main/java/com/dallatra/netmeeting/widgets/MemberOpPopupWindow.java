/*
 * Shows a popup of actions a user can take on one meeting member and keeps that list in step with
 * live meeting state. Three LiveData sources on the shared MeetingViewModel (own member, viewed
 * member, meeting settings) feed the nested MemberObserver, which also holds whether the popup is
 * shown and notifies this window on every real change. update rebuilds the list only when both
 * members are known and the popup is shown: build picks entries by role, sorts them by order and
 * hands them to the adapter. Tapping an enabled row dismisses the popup and passes its Data and
 * the viewed member to ICallback. detach removes what init registered and clears the viewed
 * member.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.databinding.LayoutMeetingMemberOpBinding;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.MeetingSettings;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Observable;
import java.util.Observer;
import java.util.stream.Collectors;

/**
 * 与会成员操作弹窗
 */
public class MemberOpPopupWindow extends BasePopupWindow implements Observer,
        View.OnClickListener, PopupWindow.OnDismissListener {

    /**
     * 申请开麦
     */
    public static final int CODE_REQUEST_MICROPHONE = 1;
    /**
     * 申请开摄像头
     */
    public static final int CODE_REQUEST_CAMERA = 2;
    /**
     * 申请添加设备
     */
    public static final int CODE_REQUEST_ADD_DEVICE = 3;
    /**
     * 申请摄像头控制
     */
    public static final int CODE_CAMERA_CONTROL = 3;
    /**
     * 申请屏幕控制
     */
    public static final int CODE_SCREEN_CONTROL = 4;
    /**
     * 设为会议画中画
     */
    public static final int CODE_SET_AS_PIP = 5;
    /**
     * 撤销会议画中画
     */
    public static final int CODE_CANCEL_PIP = 6;
    /**
     * 设为副主持人
     */
    public static final int CODE_SET_AS_VICE_EMCEE = 4;
    /**
     * 移交副主持人
     */
    public static final int CODE_TRANSFER_VICE_EMCEE = 5;
    /**
     * 撤销副主持人
     */
    public static final int CODE_CANCEL_VICE_EMCEE = 6;
    /**
     * 修改名字
     */
    public static final int CODE_MODIFY_NAME = 1;
    /**
     * 私聊
     */
    public static final int CODE_PRIVATE_CHAT = 2;
    /**
     * 移出会议
     */
    public static final int CODE_KICK_OUT_OF_MEETING = 7;

    /**
     * Values for Data.group, separating host-rights actions (GROUP_EMCEE) from ordinary ones
     * (GROUP_COMMON); the list itself is ordered by Data.order, not by group.
     */
    public static final int GROUP_COMMON = 1;
    public static final int GROUP_EMCEE = 2;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    /**
     * Merges the three LiveData inputs with the shown state; this window registers on it in init
     * and leaves it in detach.
     */
    private final MemberObserver memberObserver = new MemberObserver();
    private CommonAdapter<Data> adapter;
    private ICallback callback;
    private LayoutMeetingMemberOpBinding binding;
    /**
     * Kept as fields so detach can remove the exact instances that init passed to observe.
     */
    private androidx.lifecycle.Observer<MeetingSettings> meetingSettingsObserver;
    private androidx.lifecycle.Observer<MeetingMember> toViewMeetingMemberObserver;
    private androidx.lifecycle.Observer<MeetingMember> selfObserver;
    /**
     * True when the viewed member has the same UUID as the own member; set at the start of build
     * because checkPrivateChat and checkModifyName read it.
     */
    private boolean isMyself;

    public MemberOpPopupWindow(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Null updates are ignored, so the last known own member stays in MemberObserver.
     */
    private void applySelfMember(MeetingMember meetingPersonnel) {
        if (meetingPersonnel != null) {
            memberObserver.setSelf(meetingPersonnel);
        }
    }

    /**
     * Pip and, unless blocked, private chat are added for everyone; the rest depends on who is
     * looking: the member themselves get only modify name, the emcee adds vice emcee and kick out,
     * a vice emcee adds transfer and kick out, and anyone else gets nothing more. For example, an
     * emcee viewing an ordinary member with private chat allowed and isViceEmceeOn true collects
     * orders 2, 10, 1, 6, 13, shown as modify name, private chat, set as vice emcee, pip, kick
     * out.
     */
    private void build(@NonNull MeetingMember self, @NonNull MeetingMember toViewMember,
                       boolean allowPrivateChat) {
        isMyself = TextUtils.equals(self.getUserUUId(), toViewMember.getUserUUId());
        List<Data> data = new ArrayList<>();
        checkPrivateChat(allowPrivateChat, data);
        checkPip(toViewMember, data);
        if (isMyself) {
            checkModifyName(toViewMember, data);
        } else if (self.isEmcee()) {
            checkModifyName(toViewMember, data);
            checkViceEmcee(toViewMember, data);
            checkKickOutOfMeeting(toViewMember, data);
        } else if (self.isViceEmcee()) {
            checkModifyName(toViewMember, data);
            checkTransferViceEmcee(toViewMember, data);
            checkKickOutOfMeeting(toViewMember, data);
        }
        // Sorting this ordered stream is stable, so entries with equal order keep the order they
        // were added in.
        data = data.stream().sorted().collect(Collectors.toList());
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    /**
     * A null viewed member closes a visible popup but is not passed on, so MemberObserver keeps
     * the previous member; a hidden popup ignores it.
     */
    private void applyToViewMember(MeetingMember meetingPersonnel) {
        if (meetingPersonnel != null) {
            memberObserver.setToViewMember(meetingPersonnel);
        } else if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Skipped for a member with highest authority; otherwise listed at order 8 and enabled only
     * while isCameraControl is false.
     */
    private void checkCameraControl(MeetingMember toViewMember, List<Data> data) {
        if (toViewMember.hasHighestAuth()) {
            return;
        }

        Data cc = new Data();
        cc.setGroup(GROUP_COMMON);
        cc.setTag(getContext().getString(R.string.apply_camera_control));
        cc.setCode(CODE_CAMERA_CONTROL);
        cc.setOrder(8);
        cc.setEnabled(!toViewMember.isCameraControl());

        data.add(cc);
    }

    /**
     * The emcee is never offered for removal; order 13 is the highest used here, so this entry
     * comes last.
     */
    private void checkKickOutOfMeeting(MeetingMember toViewMember, List<Data> data) {
        if (!toViewMember.isEmcee()) {
            Data ko = new Data();
            ko.setGroup(GROUP_EMCEE);
            ko.setTag(getContext().getString(R.string.kick_out_of_meeting));
            ko.setCode(CODE_KICK_OUT_OF_MEETING);
            ko.setOrder(13);
            ko.setEnabled(true);

            data.add(ko);
        }
    }

    /**
     * Offered when viewing oneself, or when the viewed member is not the emcee; order 1 puts it
     * first.
     */
    private void checkModifyName(MeetingMember toViewMember, List<Data> data) {
        if (isMyself || !toViewMember.isEmcee()) {
            Data mn = new Data();
            mn.setGroup(GROUP_COMMON);
            mn.setTag(getContext().getString(R.string.modify_name));
            mn.setCode(CODE_MODIFY_NAME);
            mn.setOrder(1);
            mn.setEnabled(true);
            data.add(mn);
        }
    }

    /**
     * Always added; only its code and label switch: it cancels pip when the current pip member has
     * the viewed member's UUID, and sets pip when there is no pip member or it is someone else.
     */
    private void checkPip(MeetingMember toViewMember, List<Data> data) {
        Data pip = new Data();
        pip.setGroup(GROUP_COMMON);
        pip.setOrder(10);
        pip.setEnabled(true);

        MeetingMember picMember = meetingViewModel.getPipEvent().getValue();
        if (picMember == null || !TextUtils.equals(picMember.getUserUUId(), toViewMember.getUserUUId())) {
            pip.setCode(CODE_SET_AS_PIP);
            pip.setTag(getContext().getString(R.string.set_as_meeting_pip));
        } else {
            pip.setCode(CODE_CANCEL_PIP);
            pip.setTag(getContext().getString(R.string.cancel_meeting_pip));
        }

        data.add(pip);
    }

    /**
     * Needs both the permission flag (meeting setting or highest authority, see
     * getAllowPrivateChat) and a different member; nobody is offered a chat with themselves.
     */
    private void checkPrivateChat(boolean allowPrivateChat, List<Data> data) {
        if (allowPrivateChat && !isMyself) {
            Data pc = new Data();
            pc.setGroup(GROUP_COMMON);
            pc.setTag(getContext().getString(R.string.private_chat));
            pc.setCode(CODE_PRIVATE_CHAT);
            pc.setOrder(2);
            pc.setEnabled(true);

            data.add(pc);
        }
    }

    /**
     * Always listed, but enabled only when the member reports a device count of 0 or less and the
     * client type is neither web nor glass.
     */
    private void checkRequestAddDevice(MeetingMember toViewMember, List<Data> data) {
        Data rad = new Data();
        rad.setGroup(GROUP_EMCEE);
        rad.setTag(getContext().getString(R.string.request_add_device));
        rad.setCode(CODE_REQUEST_ADD_DEVICE);
        rad.setOrder(5);
        rad.setEnabled(toViewMember.getDeviceCount() <= 0
                && !TextUtils.equals("web", toViewMember.getClientType())
                && !TextUtils.equals("glass", toViewMember.getClientType()));

        data.add(rad);
    }

    /**
     * Enabled only when the member's camera is off and the client type is not web.
     */
    private void checkRequestDetailCamera(MeetingMember toViewMember, List<Data> data) {
        Data rc = new Data();
        rc.setGroup(GROUP_EMCEE);
        rc.setTag(getContext().getString(R.string.request_detail_camera));
        rc.setCode(CODE_REQUEST_CAMERA);
        rc.setOrder(4);
        rc.setEnabled(!toViewMember.isCameraOn() && !TextUtils.equals("web", toViewMember.getClientType()));

        data.add(rc);
    }

    /**
     * Enabled only while the member's microphone is off, so it shows greyed out once the
     * microphone is on.
     */
    private void checkRequestMicrophone(MeetingMember toViewMember, List<Data> data) {
        Data rm = new Data();
        rm.setGroup(GROUP_EMCEE);
        rm.setTag(getContext().getString(R.string.request_microphone));
        rm.setCode(CODE_REQUEST_MICROPHONE);
        rm.setOrder(3);
        rm.setEnabled(!toViewMember.isMicrophoneOn());

        data.add(rm);
    }

    /**
     * Mirrors checkCameraControl: absent for highest authority, otherwise order 9 and enabled only
     * while isScreenControl is false.
     */
    private void checkScreenControl(MeetingMember toViewMember, List<Data> data) {
        if (toViewMember.hasHighestAuth()) {
            return;
        }
        Data sc = new Data();
        sc.setGroup(GROUP_COMMON);
        sc.setTag(getContext().getString(R.string.apply_screen_control));
        sc.setCode(CODE_SCREEN_CONTROL);
        sc.setOrder(9);
        sc.setEnabled(!toViewMember.isScreenControl());

        data.add(sc);
    }

    /**
     * Requires isViceEmceeOn on the viewed member and excludes the emcee. It shares order 6 with
     * checkViceEmcee, which build never adds to the same list.
     */
    private void checkTransferViceEmcee(MeetingMember toViewMember, List<Data> data) {
        if (toViewMember.isViceEmceeOn() && !toViewMember.isEmcee()) {
            Data tve = new Data();
            tve.setGroup(GROUP_EMCEE);
            tve.setTag(getContext().getString(R.string.transfer_vice_emcee));
            tve.setCode(CODE_TRANSFER_VICE_EMCEE);
            tve.setOrder(6);
            tve.setEnabled(true);

            data.add(tve);
        }
    }

    /**
     * Listed only when isViceEmceeOn; if the member already is a vice emcee the entry cancels the
     * role, otherwise it grants it, both at order 6.
     */
    private void checkViceEmcee(MeetingMember toViewMember, List<Data> data) {
        if (toViewMember.isViceEmceeOn()) {
            Data ve = new Data();
            ve.setGroup(GROUP_EMCEE);
            if (toViewMember.isViceEmcee()) {
                ve.setTag(getContext().getString(R.string.cancel_vice_emcee));
                ve.setCode(CODE_CANCEL_VICE_EMCEE);
            } else {
                ve.setTag(getContext().getString(R.string.set_as_vice_emcee));
                ve.setCode(CODE_SET_AS_VICE_EMCEE);
            }
            ve.setOrder(6);
            ve.setEnabled(true);

            data.add(ve);
        }
    }

    /**
     * The flag goes through MemberObserver, which notifies and so triggers a rebuild only when its
     * value changes.
     */
    private void applyMeetingSettings(MeetingSettings meetingSettings) {
        memberObserver.setAllowPrivateChat(meetingSettings.getPersonnelPrivateChat());
    }

    private void init(Context context) {
        // Registered before any LiveData observer is attached, so values delivered by observe
        // already reach update; with show still false they build nothing yet.
        memberObserver.addObserver(this);

        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it, which then runs onDismiss.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        setOnDismissListener(this);

        binding = LayoutMeetingMemberOpBinding.inflate(LayoutInflater.from(context));
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<Data>() {
            @Override
            public int getLayoutId(int type) {
                return R.layout.member_op_list_item;
            }

            @Override
            public boolean areContentsTheSame(Data oldItem, Data newItem) {
                // Both checks use the Lombok equals over all five Data fields, so two entries
                // match only if group, label, code, order and enabled are all the same.
                return oldItem.equals(newItem);
            }

            @Override
            public boolean areItemsTheSame(Data oldItem, Data newItem) {
                return oldItem.equals(newItem);
            }

            @Override
            public void onBindViewHolder(Data model, CommonViewHolder viewHolder, int type, int position) {
                TextView tvLabel = (TextView) viewHolder.getView(R.id.tv_label);
                tvLabel.setText(model.getTag());
                tvLabel.setEnabled(model.isEnabled());
                // Rows are recycled, so a disabled row clears any tag and listener an earlier
                // enabled binding left; only enabled rows can reach onClick.
                if (model.isEnabled()) {
                    tvLabel.setTag(model);
                    tvLabel.setOnClickListener(MemberOpPopupWindow.this);
                } else {
                    tvLabel.setTag(null);
                    tvLabel.setOnClickListener(null);
                }
            }
        });
        binding.rvOpList.setLayoutManager(new LinearLayoutManager(context));
        binding.rvOpList.setAdapter(adapter);
        setContentView(binding.getRoot());

        // The context must unwrap to an activity implementing LifecycleOwner, or this cast fails;
        // observers tied to it are removed automatically when that activity is destroyed.
        LifecycleOwner owner = (LifecycleOwner) CommonUtil.scanForActivity(getContext());
        selfObserver = this::applySelfMember;
        meetingViewModel.getSelfMeetingMember().observe(owner, selfObserver);
        toViewMeetingMemberObserver = this::applyToViewMember;
        meetingViewModel.getToViewMeetingMember().observe(owner, toViewMeetingMemberObserver);
        meetingSettingsObserver = this::applyMeetingSettings;
        meetingViewModel.getMeetingSettings().observe(owner, meetingSettingsObserver);
    }

    @Override
    public void detach() {
        // Undoes init: leaves MemberObserver and removes the three LiveData observers before
        // posting null, so this window does not react to its own reset.
        super.detach();
        memberObserver.deleteObserver(this);
        meetingViewModel.getToViewMeetingMember().removeObserver(toViewMeetingMemberObserver);
        meetingViewModel.getMeetingSettings().removeObserver(meetingSettingsObserver);
        meetingViewModel.getSelfMeetingMember().removeObserver(selfObserver);
        meetingViewModel.getToViewMeetingMember().postValue(null);
    }

    @Override
    public void onClick(View view) {
        // Only label rows are handled. Dismissal does not reset the viewed member in
        // MemberObserver, so onItemClick still receives the member the list was built for.
        if (view.getId() == R.id.tv_label) {
            dismiss();

            Data data = (Data) view.getTag();
            if (callback != null) {
                callback.onItemClick(data, memberObserver.toViewMember);
            }
        }
    }

    @Override
    public void onDismiss() {
        // Empties the list and sets show to false, so the next pShowToLeft flips show back to
        // true, notifies, and rebuilds from current state.
        if (adapter != null) {
            adapter.setData(null);
        }
        memberObserver.setShow(false);
        if (callback != null) {
            callback.onDismiss();
        }
    }

    @Override
    public void pShowToLeft(View anchor, int offsetX, int offsetY) {
        super.pShowToLeft(anchor, offsetX, offsetY);
        // Set after the base class shows the popup; this is the only place here that sets show
        // true, so the list is built only for popups opened through this method.
        memberObserver.setShow(true);
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    @Override
    public void update(Observable observable, Object o) {
        // Called by MemberObserver after each change; builds only when available reports both
        // members set and the popup shown.
        if (observable instanceof MemberObserver) {
            MemberObserver member = (MemberObserver) observable;
            if (member.available()) {
                build(member.self, member.toViewMember, member.getAllowPrivateChat());
            }
        }
    }

    /**
     * Holds the latest inputs for build. Each setter calls setChanged and notifyObservers only
     * when the value really differs, since java.util.Observable delivers nothing without
     * setChanged; repeated values therefore cause no rebuild.
     */
    private static class MemberObserver extends Observable {

        private MeetingMember self;
        private MeetingMember toViewMember;
        /**
         * Cached from self.hasHighestAuth whenever self changes.
         */
        private boolean emcee;
        private boolean allowPrivateChat;
        private boolean show;

        /**
         * 是否可用
         */
        public boolean available() {
            return self != null && toViewMember != null && show;
        }

        public boolean getAllowPrivateChat() {
            // Highest authority overrides the meeting setting: with the setting false, a self with
            // highest authority still gets private chat.
            return allowPrivateChat || emcee;
        }

        public void setAllowPrivateChat(boolean allowPrivateChat) {
            if (this.allowPrivateChat != allowPrivateChat) {
                this.allowPrivateChat = allowPrivateChat;
                super.setChanged();
                super.notifyObservers();
            }
        }

        public void setSelf(MeetingMember self) {
            if (!Objects.equals(this.self, self)) {
                this.self = self;
                // self is dereferenced here; applySelfMember filters out nulls before calling.
                this.emcee = self.hasHighestAuth();
                super.setChanged();
                super.notifyObservers();
            }
        }

        public void setShow(boolean show) {
            if (this.show != show) {
                this.show = show;
                super.setChanged();
                super.notifyObservers();
            }
        }

        public void setToViewMember(MeetingMember toViewMember) {
            if (!Objects.equals(this.toViewMember, toViewMember)) {
                this.toViewMember = toViewMember;
                super.setChanged();
                super.notifyObservers();
            }
        }
    }

    /**
     * One row of the popup. Lombok generates accessors, equals, hashCode and toString over all
     * five fields.
     */
    @lombok.Data
    @lombok.NoArgsConstructor
    public static class Data implements Comparable<Data> {

        /**
         * 分组，主持人权限 or 普通
         */
        private int group;

        /**
         * 标签
         */
        private String tag;

        /**
         * 编码
         */
        private int code;

        /**
         * 顺序
         */
        private int order;

        /**
         * 是否可用
         */
        private boolean enabled;

        public Data(int group, String tag, int code, int order, boolean enabled) {
            this.group = group;
            this.tag = tag;
            this.code = code;
            this.order = order;
            this.enabled = enabled;
        }

        @Override
        public int compareTo(Data o) {
            // Ascending by order only; for example order 1 minus order 13 gives -12, placing
            // modify name before kick out.
            return this.order - o.order;
        }
    }

    /**
     * onItemClick receives the tapped enabled Data and the viewed member; onDismiss runs on every
     * dismissal, including the one a tap triggers.
     */
    public interface ICallback {
        /**
         * call when data selected
         */
        void onItemClick(Data data, MeetingMember meetingPersonnel);

        /**
         * call when dismissed
         */
        void onDismiss();
    }
}
