/*
 * Groups empty view, presenter and model interfaces for image preview; the view and presenter
 * carry only base-type members.
 */
package com.dallatra.netmeeting.contract;

import com.dallatra.netmeeting.persenter.IBasePresenter;
import com.dallatra.netmeeting.view.IBaseView;

/**
 * Description: 图片预览
 */
public interface ImagePreviewContract {

    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }

    interface IModel {

    }

}
