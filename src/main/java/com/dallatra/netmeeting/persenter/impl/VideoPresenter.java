/*
 * Declares the presenter for VideoContract's view over DataModel; BasePresenter provides
 * everything, since this class adds no members.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.contract.VideoContract;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.persenter.BasePresenter;

public class VideoPresenter extends BasePresenter<VideoContract.IView, DataModel>
        implements VideoContract.IPresenter {

}
