/*
 * Declares view, presenter and model roles for meeting calls as empty interfaces over the shared
 * base view and presenter.
 */
package com.dallatra.netmeeting.contract;

import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.view.IBaseView;

/**
 * Description: 会议呼叫
 */
public interface MeetingCallerContract {

    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }

    interface IModel {

    }

}
