/*
 * Empty view, presenter and model interfaces for the broadcast receiver role, extending only the
 * shared base types.
 */
package com.dallatra.netmeeting.contract;

import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.view.IBaseView;

/**
 * Description: 接受广播
 */
public interface MeetingReceiverContract {

    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }

    interface IModel {

    }


}
