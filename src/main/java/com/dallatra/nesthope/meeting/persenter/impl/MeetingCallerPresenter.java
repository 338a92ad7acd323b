package com.dallatra.nesthope.meeting.persenter.impl;

import com.dallatra.nesthope.meeting.contract.MeetingCallerContract;
import com.dallatra.nesthope.meeting.model.DataModel;
import com.dallatra.nesthope.meeting.persenter.BasePresenter;

/**
 * Declares no members of its own; everything it does comes from BasePresenter.
 */
public class MeetingCallerPresenter extends BasePresenter<MeetingCallerContract.IView, DataModel>
        implements MeetingCallerContract.IPresenter {

}
