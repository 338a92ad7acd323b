package com.dallatra.nesthope.meeting.persenter.impl;

import com.dallatra.nesthope.meeting.contract.MeetingChatContract;
import com.dallatra.nesthope.meeting.model.DataModel;
import com.dallatra.nesthope.meeting.persenter.BasePresenter;

/**
 * Declares no members of its own; everything it does comes from BasePresenter.
 */
public class MeetingChatPresenter extends BasePresenter<MeetingChatContract.IView, DataModel>
        implements MeetingChatContract.IPresenter {

}
