package com.dallatra.nesthope.meeting.persenter.impl;

import com.dallatra.nesthope.meeting.contract.VideoContract;
import com.dallatra.nesthope.meeting.model.DataModel;
import com.dallatra.nesthope.meeting.persenter.BasePresenter;

/**
 * Declares no members of its own; all behaviour comes from BasePresenter.
 */
public class VideoPresenter extends BasePresenter<VideoContract.IView, DataModel>
    implements VideoContract.IPresenter {

}
