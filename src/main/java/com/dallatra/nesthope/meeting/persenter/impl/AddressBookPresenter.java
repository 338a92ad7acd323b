/*
 * Binds the address book contract's view to DataModel through BasePresenter and adds no behaviour
 * of its own.
 */
package com.dallatra.nesthope.meeting.persenter.impl;

import com.dallatra.nesthope.meeting.contract.AddressBookContract;
import com.dallatra.nesthope.meeting.model.DataModel;
import com.dallatra.nesthope.meeting.persenter.BasePresenter;

public class AddressBookPresenter extends BasePresenter<AddressBookContract.IView, DataModel> implements AddressBookContract.IPresenter {

}
