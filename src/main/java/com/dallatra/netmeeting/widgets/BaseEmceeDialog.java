/*
 * Dialog base that closes itself as soon as the local meeting member is reported as neither emcee
 * nor vice emcee. Both constructors register the dialog as its own show and dismiss listener.
 * Showing starts observing the self-member LiveData and dismissing stops it, so the check only
 * runs while the dialog is visible.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

public abstract class BaseEmceeDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    protected final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private Observer<MeetingMember> observer;

    public BaseEmceeDialog(@NonNull Context context) {
        super(context);

        // A subclass that calls setOnShowListener or setOnDismissListener itself replaces these
        // listeners, which turns the emcee check off.
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    public BaseEmceeDialog(@NonNull Context context, int theme) {
        super(context, theme);

        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        meetingViewModel.getSelfMeetingMember().removeObserver(observer);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (this.observer == null) {
            // The observer is created once and reused, so each show observes with the same
            // instance that onDismiss removes. A null member is ignored rather than closing the
            // dialog.
            this.observer = emcee -> {
                if (emcee != null) {
                    if (!emcee.isEmcee()) {
                        if (!emcee.isViceEmcee()) {
                            dismiss();
                        }
                    }
                }
            };
        }
        this.meetingViewModel.getSelfMeetingMember()
                .observe((LifecycleOwner) CommonUtil.scanForActivity(getContext()), this.observer);
    }
}
