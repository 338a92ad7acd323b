/*
 * Three empty nested interfaces give this screen its view, presenter and model roles, adding
 * nothing to the base types.
 */
package com.dallatra.netmeeting.contract;

import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.view.IBaseView;

public interface ArMaterialSelectContract {

    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }

    interface IModel {

    }

}
