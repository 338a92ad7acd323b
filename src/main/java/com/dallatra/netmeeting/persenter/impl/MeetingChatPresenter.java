/*
 * Declares the presenter for MeetingChatContract's view, typed to DataModel; BasePresenter
 * provides everything, since this class adds no members.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.contract.MeetingChatContract;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.persenter.BasePresenter;

public class MeetingChatPresenter extends BasePresenter<MeetingChatContract.IView, DataModel>
        implements MeetingChatContract.IPresenter {

}
