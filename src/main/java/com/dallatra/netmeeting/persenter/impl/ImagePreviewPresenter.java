/*
 * Declares the presenter for ImagePreviewContract's view, typed to DataModel; it adds no members,
 * so BasePresenter supplies all its behavior.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.contract.ImagePreviewContract;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.persenter.BasePresenter;

public class ImagePreviewPresenter extends BasePresenter<ImagePreviewContract.IView, DataModel>
        implements ImagePreviewContract.IPresenter {

}
