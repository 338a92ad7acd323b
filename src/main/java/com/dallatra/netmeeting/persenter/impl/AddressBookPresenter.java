/*
 * Declares the presenter for AddressBookContract's view, typed to DataModel; it adds no members,
 * so BasePresenter supplies all its behavior.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.contract.AddressBookContract;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.persenter.BasePresenter;

public class AddressBookPresenter extends BasePresenter<AddressBookContract.IView, DataModel>
        implements AddressBookContract.IPresenter {

}
