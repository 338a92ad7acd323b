/*
 * Template of empty view, presenter and model interfaces, where the view and presenter add nothing
 * to their shared base types.
 */
package com.dallatra.netmeeting.contract;

import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.view.IBaseView;

/**
 * Description: 空白模板类
 */
public interface EmptyContract {

    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }

    interface IModel {

    }

}
