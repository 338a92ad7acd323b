/*
 * Declares the meeting settings roles as empty interfaces; only the view and presenter extend base
 * types.
 */
package com.dallatra.netmeeting.contract;

import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.view.IBaseView;

/**
 * Description: 会议设置
 */
public interface MeetingSettingsContract {

    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }

    interface IModel {

    }

}
