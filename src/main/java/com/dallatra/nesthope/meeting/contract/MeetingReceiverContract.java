/*
 * Pairs an empty model with a view and a presenter that only inherit IBaseView and IBasePresenter.
 */
package com.dallatra.nesthope.meeting.contract;

import com.dallatra.nesthope.meeting.persenter.IBasePresenter;
import com.dallatra.nesthope.meeting.view.IBaseView;

public interface MeetingReceiverContract {
    interface IModel {

    }

    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }
}
