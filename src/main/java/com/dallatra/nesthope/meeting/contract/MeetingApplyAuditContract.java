/*
 * Declares the model, view and presenter for loading apply-audit messages of a meeting. The
 * model's request takes a CompositeDisposable, and the view exposes one through
 * getCompositeDisposable. The view also offers loading show and dismiss calls, and it takes the
 * resulting MeetingUserApply list through update.
 */
package com.dallatra.nesthope.meeting.contract;

import com.dallatra.nesthope.meeting.entity.MeetingUserApply;
import com.dallatra.nesthope.meeting.persenter.IBasePresenter;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.nesthope.meeting.view.IBaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

public interface MeetingApplyAuditContract {
    interface IModel {
        /**
         * The subscriber is typed to GetMeetingApplyAuditMessageResponse, and the meeting is
         * picked by its code string.
         */
        void requestMeetingApplyAuditMessage(CompositeDisposable compositeDisposable, String meetingCode, NetSubscriber<GetMeetingApplyAuditMessageResponse> subscriber);
    }

    interface IView extends IBaseView {
        CompositeDisposable getCompositeDisposable();

        void showLoading();

        void dismissLoading();

        void update(List<MeetingUserApply> meetingUserApplyList);

    }

    interface IPresenter extends IBasePresenter {
        /**
         * Takes only an int requestCode; the meeting code is not a parameter here.
         */
        void getMeetingApplyAuditMessage(int requestCode);
    }
}
