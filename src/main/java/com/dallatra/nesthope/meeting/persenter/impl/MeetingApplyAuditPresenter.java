/*
 * Fetches the current meeting's apply-audit messages through DataModel and hands them to the view.
 * The request shows the view's loading indicator when it starts and dismisses it on completion.
 * The meeting id is taken from App once, when the presenter is built.
 */
package com.dallatra.nesthope.meeting.persenter.impl;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.contract.MeetingApplyAuditContract;
import com.dallatra.nesthope.meeting.model.DataModel;
import com.dallatra.nesthope.meeting.persenter.BasePresenter;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.response.GetMeetingApplyAuditMessageResponse;

import java.util.List;

public class MeetingApplyAuditPresenter extends BasePresenter<MeetingApplyAuditContract.IView, DataModel>
        implements MeetingApplyAuditContract.IPresenter {

    /**
     * Read once in the constructor, so this presenter keeps using the meeting id that was current
     * when it was created.
     */
    private final String meetingId;

    public MeetingApplyAuditPresenter() {
        this.meetingId = App.getInstance().getCurrentMeetingId();
    }

    @Override
    public void getMeetingApplyAuditMessage(int emceeId) {
        // The subscription is registered with the view's composite disposable, so the view must be
        // attached when this runs; on success the response data is passed to update as a raw List.
        getModel().requestMeetingApplyAuditMessage(getView().getCompositeDisposable(), meetingId, new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
            @Override
            protected void onStart() {
                getView().showLoading();
            }

            @Override
            public void onComplete() {
                getView().dismissLoading();
            }

            @Override
            public void onSuccess(GetMeetingApplyAuditMessageResponse response) {
                getView().update((List) response.getData());
            }
        });
    }
}
