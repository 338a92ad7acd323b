/*
 * Declares empty view, presenter and model interfaces for video, extending only the base view and
 * presenter.
 */
package com.dallatra.netmeeting.contract;

import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.view.IBaseView;

public interface VideoContract {

    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }

    interface IModel {

    }

}
