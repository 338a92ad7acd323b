/*
 * Keeps a dialog open only while the local member is emcee or vice emcee. Showing the dialog
 * registers an observer on the view model's self-member data, tied to the lifecycle of the
 * activity behind the dialog's context. The observer dismisses the dialog once a non-null member
 * has neither role, and dismissing removes the observer again.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.content.DialogInterface;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

/**
 * 仅主持人/副主持可见的弹窗
 */
public abstract class BaseEmceeDialog extends BaseDialog implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener {

    protected final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    /**
     * Created on the first show and reused, so every show registers the same instance and the
     * removal on dismiss matches it.
     */
    private Observer<MeetingMember> observer;

    public BaseEmceeDialog(Context context) {
        super(context);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    public BaseEmceeDialog(Context context, int themeResId) {
        super(context, themeResId);
        setOnShowListener(this);
        setOnDismissListener(this);
    }

    @Override
    public void onShow(DialogInterface dialog) {
        if (observer == null) {
            observer = member -> {
                if (member != null) {
                    if (!member.isEmcee() && !member.isViceEmcee()) {
                        // 既不是主持也不是副主持时，要立即 dismiss
                        dismiss();
                    }
                }
            };
        }
        // The activity found from the context must be a LifecycleOwner or the cast throws.
        // LiveData hands an existing value to a new observer once the activity is started, so a
        // dialog opened by a member without either role closes at once.
        meetingViewModel.getSelfMeetingMember().observe(((LifecycleOwner) CommonUtil.scanForActivity(getContext())), observer);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        meetingViewModel.getSelfMeetingMember().removeObserver(observer);
    }
}
