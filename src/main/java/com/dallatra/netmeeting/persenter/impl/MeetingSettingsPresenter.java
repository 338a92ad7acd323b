/*
 * Declares the presenter for MeetingSettingsContract's view, typed to DataModel; it has no members
 * and relies entirely on BasePresenter.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.contract.MeetingSettingsContract;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.persenter.BasePresenter;

public class MeetingSettingsPresenter extends BasePresenter<MeetingSettingsContract.IView, DataModel>
        implements MeetingSettingsContract.IPresenter {

}
