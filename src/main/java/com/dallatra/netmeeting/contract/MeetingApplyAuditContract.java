/*
 * Carries a list of user applications through three layers. The presenter asks for records by
 * status. The model sends a request that takes the view's CompositeDisposable and a NetSubscriber
 * for the response. The view receives a list of MeetingUserApply entries and is told when to show
 * and hide loading.
 */
package com.dallatra.netmeeting.contract;

import com.dallatra.netmeeting.entity.MeetingUserApply;
import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.response.GetMeetingApplyAuditMessageResponse;
import com.dallatra.netmeeting.view.IBaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.List;

/**
 * Description: 用户申请信息列表
 */
public interface MeetingApplyAuditContract {

    interface IView extends IBaseView {

        void update(List<MeetingUserApply> messages);

        CompositeDisposable getCompositeDisposable();

        void showLoading();

        void dismissLoading();

    }

    interface IPresenter extends IBasePresenter {

        /**
         * Status arrives here as an int, but the model's request takes it as a String, so the
         * value changes type between the two layers.
         */
        void getMeetingApplyAuditMessage(int status);

    }

    interface IModel {

        void requestMeetingApplyAuditMessage(
                CompositeDisposable compositeDisposable,
                String status,
                NetSubscriber<GetMeetingApplyAuditMessageResponse> netSubscriber
        );

    }

}
