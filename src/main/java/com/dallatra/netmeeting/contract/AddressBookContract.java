/*
 * Holds empty view, presenter and model interfaces; the view and presenter inherit only the shared
 * base types.
 */
package com.dallatra.netmeeting.contract;

import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.view.IBaseView;

/**
 * Description: 通讯录
 */
public interface AddressBookContract {

    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }

    interface IModel {

    }

}
