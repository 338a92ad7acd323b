/*
 * Declares the presenter for MeetingCallerContract's view over DataModel; it has no members of its
 * own and relies entirely on BasePresenter.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.contract.MeetingCallerContract;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.persenter.BasePresenter;

public class MeetingCallerPresenter extends BasePresenter<MeetingCallerContract.IView, DataModel>
        implements MeetingCallerContract.IPresenter {

}
