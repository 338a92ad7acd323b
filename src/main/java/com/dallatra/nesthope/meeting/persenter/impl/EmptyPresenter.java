/*
 * Presenter for the empty contract that only inherits BasePresenter's view and DataModel wiring.
 */
package com.dallatra.nesthope.meeting.persenter.impl;

import com.dallatra.nesthope.meeting.contract.EmptyContract;
import com.dallatra.nesthope.meeting.model.DataModel;
import com.dallatra.nesthope.meeting.persenter.BasePresenter;

public class EmptyPresenter extends BasePresenter<EmptyContract.IView, DataModel> implements EmptyContract.IPresenter {
}
