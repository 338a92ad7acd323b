/*
 * Asks for confirmation to end a screen share and names the member who is sharing. While the
 * dialog is shown it observes the meeting members held by the base dialog's view model and
 * rewrites the content text whenever a sharer is found; dismissing it removes that observer.
 * Confirm dismisses the dialog and then calls the registered listener, while cancel and the
 * title's right drawable only dismiss. setAgoraUid must be called before showing, because the
 * sharer match compares members against that uid.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.utils.CommonUtil;

import java.util.List;

public class EndScreenShareDialog extends BaseEmceeDialog implements View.OnClickListener {

    private Observer<List<MeetingMember>> meetingMembersObserve;
    private ConfirmBtnOnClickListener confirmBtnOnClickListener;
    private TextView tvContent;
    private TextView btnCancel;
    private TextView btnConfirm;
    private int agoraUid;

    private void onTitleDrawableClick(View view) {
        dismiss();
    }

    /**
     * Matches by string prefix: the uid's decimal text must start with the text of the member's
     * screen sharing id, so uid 12345 matches sharing id 123 but not 124.
     */
    private boolean isScreenSharer(MeetingMember meetingMember) {
       return String.valueOf(agoraUid).startsWith((String.valueOf((meetingMember.getScreenSharingId()))));
    }

    /**
     * Takes the first matching member; when none matches, the content text keeps its previous
     * value, such as one given through setTitle.
     */
    private void showSharerName(List<MeetingMember> members) {
        MeetingMember meetingMember = members.stream().filter(this::isScreenSharer).findFirst().orElse(null);
        if (meetingMember != null) {
            tvContent.setText(getContext().getString(R.string.confirm_end_screen_share, meetingMember.getName()));
        }
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.meeting_dialog, null);
        tvContent = view.findViewById(R.id.tv_content);
        btnCancel = view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = view.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        DrawableClickableTextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setDrawableRightListener(this::onTitleDrawableClick);
        setContentView(view);
    }

    public EndScreenShareDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        init(context);
    }

    @Override
    public void onClick(View v) {
        if (v == btnCancel) {
            dismiss();
        } else if (v == btnConfirm) {
            // Dismissing first removes the members observer before the listener runs.
            dismiss();
            if (confirmBtnOnClickListener != null) {
                confirmBtnOnClickListener.onClick(v);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        meetingViewModel.getMeetingMembers().removeObserver(meetingMembersObserve);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        // The observer is created once and reused so that onDismiss removes the exact instance
        // added here; the cast requires the activity found from the context to be a
        // LifecycleOwner.
        if (meetingMembersObserve == null) {
            meetingMembersObserve = this::showSharerName;
        }
        meetingViewModel.getMeetingMembers().observe((LifecycleOwner) CommonUtil.scanForActivity(getContext()), meetingMembersObserve);
    }

    public void setAgoraUid(int agoraUid) {
        this.agoraUid = agoraUid;
    }

    /**
     * Writes the content view, not the title view, and a later members update with a matching
     * sharer overwrites it while the dialog is shown.
     */
    public EndScreenShareDialog setTitle(String title) {
        if (tvContent != null) {
            tvContent.setText(title);
        }
        return this;
    }

    public EndScreenShareDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener confirmBtnOnClickListener) {
        this.confirmBtnOnClickListener = confirmBtnOnClickListener;
        return this;
    }

    public EndScreenShareDialog setConfirmBtnText(String Text) {
        if (btnConfirm != null) {
            btnConfirm.setText(Text);
        }
        return this;
    }

    public interface ConfirmBtnOnClickListener {

        void onClick(View view);
    }
}
