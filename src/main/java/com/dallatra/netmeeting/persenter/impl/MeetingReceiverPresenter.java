/*
 * Declares the presenter for MeetingReceiverContract's view over DataModel; it adds no members, so
 * all behavior comes from BasePresenter.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.contract.MeetingReceiverContract;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.persenter.BasePresenter;

public class MeetingReceiverPresenter extends BasePresenter<MeetingReceiverContract.IView, DataModel>
        implements MeetingReceiverContract.IPresenter {

}
