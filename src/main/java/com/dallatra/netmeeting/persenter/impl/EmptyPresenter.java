/*
 * Declares the presenter for EmptyContract's view over DataModel; BasePresenter provides
 * everything, since this class adds no members.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.contract.EmptyContract;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.persenter.BasePresenter;

public class EmptyPresenter extends BasePresenter<EmptyContract.IView, DataModel>
        implements EmptyContract.IPresenter {

}
