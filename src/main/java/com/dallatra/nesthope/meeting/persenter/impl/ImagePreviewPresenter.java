/*
 * Pairs the image preview view contract with DataModel by extending BasePresenter, adding no
 * methods of its own.
 */
package com.dallatra.nesthope.meeting.persenter.impl;

import com.dallatra.nesthope.meeting.contract.ImagePreviewContract;
import com.dallatra.nesthope.meeting.model.DataModel;
import com.dallatra.nesthope.meeting.persenter.BasePresenter;

public class ImagePreviewPresenter extends BasePresenter<ImagePreviewContract.IView, DataModel>
    implements ImagePreviewContract.IPresenter {

}
