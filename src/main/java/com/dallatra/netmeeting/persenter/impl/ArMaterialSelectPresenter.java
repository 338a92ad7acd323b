/*
 * Declares the presenter for ArMaterialSelectContract's view over DataModel; it has no members of
 * its own and relies entirely on BasePresenter.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.contract.ArMaterialSelectContract;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.persenter.BasePresenter;

public class ArMaterialSelectPresenter extends BasePresenter<ArMaterialSelectContract.IView, DataModel>
        implements ArMaterialSelectContract.IPresenter {

}
