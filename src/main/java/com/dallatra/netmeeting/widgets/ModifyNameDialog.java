/*
 * Dialog that asks for a new, non-empty name and passes it to a ConfirmBtnOnClickListener. While
 * shown it observes the shared view model and closes when the viewed member becomes null, or when
 * the own member is neither emcee nor vice emcee and has a UUID different from the logged-in
 * user's. Observers are attached in onShow and removed in onDismiss, which also clears the viewed
 * member and the input.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.databinding.ModifyNameDialogBinding;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.ToastUtil;

/**
 * 修改名字对话框
 */
public class ModifyNameDialog extends BaseEmceeDialog implements View.OnClickListener {
    /**
     * Read once at construction and compared with the own member's UUID in onSelfMemberChanged.
     */
    private final UserInfo userInfo = App.getInstance().getUserInfo();

    private TextView btnCancel;
    private TextView btnConfirm;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;
    private Observer<MeetingMember> toViewMeetingMemberObserve;
    private Observer<MeetingMember> observer;
    private ModifyNameDialogBinding binding;

    public ModifyNameDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        init(context);
    }

    private void onDrawableRightClick(View v) {
        dismiss();
    }

    private void onToViewMemberChanged(MeetingMember member) {
        // Also runs when the observer is attached, since LiveData hands a new observer its latest
        // value, so a viewed member already null at show time closes the dialog at once.
        if (member == null && isShowing()) {
            dismiss();
        }
    }

    private void onSelfMemberChanged(MeetingMember member) {
        // Closes only when all three tests fail: not emcee, not the logged-in user, not vice
        // emcee; any one of them keeps the dialog open.
        if (!member.isEmcee()
                && !TextUtils.equals(userInfo.getUserUUId(), member.getUserUUId())
                && !member.isViceEmcee()) {
            dismiss();
        }
    }

    private void init(Context context) {
        binding = ModifyNameDialogBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        // The icon on the title dismisses the dialog just like cancel.
        binding.tvTitle.setDrawableRightListener(this::onDrawableRightClick);
        setContentView(view);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismiss();
        } else if (v == btnConfirm) {
            String name = binding.etInput.getText().toString().trim();
            // Whitespace-only input trims to empty, shows a toast and keeps the dialog open.
            if (TextUtils.isEmpty(name)) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.name_can_not_null));
                return;
            }
            // Dismissing before notifying runs onDismiss, which clears the input. The
            // listener therefore receives the trimmed name read before that clearing.
            dismiss();
            if (null != confirmBtnOnClickListener) {
                confirmBtnOnClickListener.onClick(v, name);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Observers are removed before null is posted, so this dialog does not react to its own
        // reset.
        meetingViewModel.getSelfMeetingMember().removeObserver(observer);
        meetingViewModel.getToViewMeetingMember().removeObserver(toViewMeetingMemberObserve);
        meetingViewModel.getToViewMeetingMember().postValue(null);
        binding.etInput.setText(null);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        LifecycleOwner owner = (LifecycleOwner) CommonUtil.scanForActivity(getContext());
        // Observers are created once and reused, so onDismiss removes the same instances this
        // method adds on every show.
        if (toViewMeetingMemberObserve == null) {
            toViewMeetingMemberObserve = this::onToViewMemberChanged;
        }
        meetingViewModel.getToViewMeetingMember().observe(owner, toViewMeetingMemberObserve);

        if (observer == null) {
            observer = this::onSelfMemberChanged;
        }
        meetingViewModel.getSelfMeetingMember().observe(owner, observer);
    }

    /**
     * Returns this so the call can be chained after construction.
     */
    public ModifyNameDialog setConfirmBtnOnClickListener(ModifyNameDialog.ConfirmBtnOnClickListener confirmBtnOnClickListener) {
        this.confirmBtnOnClickListener = confirmBtnOnClickListener;
        return this;
    }

    public interface ConfirmBtnOnClickListener {
        void onClick(View v, String name);
    }

}
