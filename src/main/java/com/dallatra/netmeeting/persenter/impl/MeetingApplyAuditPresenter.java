/*
 * Requests the current meeting's apply-audit messages through DataModel and passes the returned
 * data to the view. The request subscription is registered in the view's CompositeDisposable. The
 * view's loading indicator is shown when the subscriber starts and hidden when it completes.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.contract.MeetingApplyAuditContract;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.persenter.BasePresenter;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.response.GetMeetingApplyAuditMessageResponse;

public class MeetingApplyAuditPresenter extends BasePresenter<MeetingApplyAuditContract.IView, DataModel>
        implements MeetingApplyAuditContract.IPresenter {
    /**
     * Read once when the instance is created, so every request from this presenter targets that
     * meeting even if the app's current meeting later changes.
     */
    private final String meetingId = App.getInstance().getCurrentMeetingId();

    @Override
    public void getMeetingApplyAuditMessage(int pageNu) {
        getModel().requestMeetingApplyAuditMessage(getView().getCompositeDisposable(), meetingId, new NetSubscriber<GetMeetingApplyAuditMessageResponse>() {
            @Override
            public void onSuccess(GetMeetingApplyAuditMessageResponse response) {
                getView().update(response.getData());
            }

            @Override
            protected void onStart() {
                getView().showLoading();
            }

            @Override
            public void onComplete() {
                getView().dismissLoading();
            }
        });
    }
}
