/*
 * Confirmation dialog for ending a member's screen share. The constructor inflates the layout and
 * wires both buttons and the title's right-hand drawable. While the dialog is shown, it observes
 * the inherited meetingViewModel's member list and rewrites the content text with the name of the
 * member whose screen-sharing id matches agoraUid; the observer is removed again on dismiss.
 * setAgoraUid should be called before show, because the observer reads that field on every update.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.utils.CommonUtil;

import java.util.List;

public class EndScreenShareDialog extends BaseEmceeDialog implements View.OnClickListener {

    private TextView btnCancel;
    private TextView btnConfirm;
    private TextView tvContent;

    private ConfirmBtnOnClickListener confirmBtnOnClickListener;

    /**
     * Matched by string prefix against each member's screen-sharing id. For example, uid 12345
     * matches id 123 but not id 124. If the uid is never set it stays 0, so only an id of 0
     * matches.
     */
    private int agoraUid;

    /**
     * Built once on first show and then reused, so that onDismiss removes the exact instance that
     * onShow registered.
     */
    private Observer<List<MeetingMember>> meetingMembersObserve;

    public EndScreenShareDialog(Context context) {
        super(context, R.style.dialog_style);
        init(context);
    }

    private void init(Context context) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.meeting_dialog, null);
        tvContent = inflate.findViewById(R.id.tv_content);
        DrawableClickableTextView tvTitle = inflate.findViewById(R.id.tv_title);
        btnCancel = inflate.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(this);
        btnConfirm = inflate.findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(this);
        // Tapping the title's right-hand drawable closes the dialog the same way the cancel button
        // does.
        tvTitle.setDrawableRightListener(dismiss -> dismiss());
        setContentView(inflate);
    }

    public void setAgoraUid(int agoraUid) {
        this.agoraUid = agoraUid;
    }

    public EndScreenShareDialog setConfirmBtnOnClickListener(ConfirmBtnOnClickListener listener) {
        this.confirmBtnOnClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Both buttons dismiss the dialog. Confirm dismisses first and then notifies the listener,
        // if one is set.
        if (v == btnCancel){
            dismiss();
        }else if (v == btnConfirm){
            dismiss();
            if (confirmBtnOnClickListener != null) {
                confirmBtnOnClickListener.onClick(v);
            }
        }
    }

    /**
     * Despite its name, this sets the content text rather than the title view. A later member-list
     * update with a matching member overwrites it.
     */
    public EndScreenShareDialog setTitle(String message) {
        if (tvContent != null){
            tvContent.setText(message);
        }
        return this;
    }

    public EndScreenShareDialog setConfirmBtnText(String text) {
        if (btnConfirm != null){
            btnConfirm.setText(text);
        }
        return this;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        super.onShow(dialog);
        if (meetingMembersObserve == null) {
            meetingMembersObserve = (Observer<List<MeetingMember>>) meetingMembers -> {
                // findFirst keeps list order. If ids 1 and 12 are both prefixes of uid 123,
                // whichever member comes first in the list wins.
                MeetingMember member = meetingMembers.stream().filter(item -> String.valueOf(agoraUid).startsWith(String.valueOf(item.getScreenSharingId()))).findFirst().orElse(null);
                if (member != null){
                    tvContent.setText(getContext().getString(R.string.confirm_end_screen_share , member.getName()));
                }
            };
        }
        // The lifecycle owner is the activity found from the dialog's context, so that activity
        // must be a LifecycleOwner or the cast throws.
        meetingViewModel.getMeetingMembers().observe(
                (LifecycleOwner) CommonUtil.scanForActivity(getContext())
                , meetingMembersObserve);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Removing the observer here means later list changes do not touch a hidden dialog's text.
        meetingViewModel.getMeetingMembers().removeObserver(meetingMembersObserve);
    }

    public interface ConfirmBtnOnClickListener {
        void onClick(View v);
    }

}
