package com.dallatra.nesthope.meeting.persenter.impl;

import com.dallatra.nesthope.meeting.contract.MeetingReceiverContract;
import com.dallatra.nesthope.meeting.model.DataModel;
import com.dallatra.nesthope.meeting.persenter.BasePresenter;

/**
 * Declares no members of its own; everything it does comes from BasePresenter.
 */
public class MeetingReceiverPresenter extends BasePresenter<MeetingReceiverContract.IView, DataModel>
        implements MeetingReceiverContract.IPresenter {

}
