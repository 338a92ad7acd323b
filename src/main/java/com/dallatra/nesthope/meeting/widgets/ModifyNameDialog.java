/*
 * Asks for a new name and hands the trimmed input to a ConfirmBtnOnClickListener on confirm,
 * refusing empty input with a toast. Two LiveData observers are attached in onShow and removed in
 * onDismiss, and either can close the dialog. Dismissing also clears the shared viewed member,
 * which in turn closes an open MemberOpPopupWindow, and empties the input field.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.ModifyNameDialogBinding;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.ToastUtil;

@SuppressWarnings({"FieldCanBeLocal", "unused"})
public class ModifyNameDialog extends BaseEmceeDialog implements View.OnClickListener {

    private TextView btnCancel;
    private TextView btnConfirm;

    private final UserInfo userInfo = App.getInstance().getUserInfo();
    private Observer<MeetingMember> observer;
    private Observer<MeetingMember> toViewMeetingMemberObserve;
    private ModifyNameDialogBinding binding;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;

    public interface ConfirmBtnOnClickListener {
        void onClick(View view, String confirmName);
    }

    public ModifyNameDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);

        init(context);
    }

    private void init(Context ctx) {
        binding = ModifyNameDialogBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();

        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);

        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);

        // The close icon on the title only dismisses; the listener is not called.
        binding.tvTitle.setDrawableRightListener(v -> dismiss());

        setContentView(view);
    }

    public ModifyNameDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener confirmBtnOnClickListener) {
        this.confirmBtnOnClickListener = confirmBtnOnClickListener;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismiss();
        } else if (v == btnConfirm) {
            String inputName = binding.etInput.getText().toString().trim();
            // Emptiness is checked on the trimmed text, and the listener receives the trimmed
            // text.
            if (TextUtils.isEmpty(inputName)) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.name_can_not_null));
            } else {
                // The name is already captured in inputName, so clearing the field in onDismiss
                // cannot change what the listener receives.
                dismiss();
                if (confirmBtnOnClickListener != null) {
                    confirmBtnOnClickListener.onClick(v, inputName);
                }
            }
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        LifecycleOwner lifecycleOwner = (LifecycleOwner) CommonUtil.scanForActivity(getContext());
        // Observers are created once and reused on every show, so onDismiss removes the same
        // instances that were added.
        if (toViewMeetingMemberObserve == null) {
            toViewMeetingMemberObserve = toViewMember -> {
                if (toViewMember == null && isShowing()) {
                    dismiss();
                }
            };
        }
        meetingViewModel.getToViewMeetingMember().observe(lifecycleOwner, toViewMeetingMemberObserve);

        if (observer == null) {
            observer = self -> {
                // Closes when the local member is neither emcee nor vice emcee and its UUID
                // differs from the logged-in user's; a null value here would throw.
                if (!self.isEmcee() && !TextUtils.equals(userInfo.getUserUUId(), self.getUserUUId()) && !self.isViceEmcee()) {
                    dismiss();
                }
            };
        }
        meetingViewModel.getSelfMeetingMember().observe(lifecycleOwner, observer);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        meetingViewModel.getSelfMeetingMember().removeObserver(observer);
        meetingViewModel.getToViewMeetingMember().removeObserver(toViewMeetingMemberObserve);
        // Clearing the shared viewed member also dismisses MemberOpPopupWindow if it is still
        // showing.
        meetingViewModel.getToViewMeetingMember().postValue(null);

        // Empties the field so the next show starts blank.
        binding.etInput.setText(null);
    }
}
