/*
 * Declares the presenter for FileDownloadContract's view, typed to DataModel; it adds no members,
 * so all behavior comes from BasePresenter.
 */
package com.dallatra.netmeeting.persenter.impl;

import com.dallatra.netmeeting.contract.FileDownloadContract;
import com.dallatra.netmeeting.model.DataModel;
import com.dallatra.netmeeting.persenter.BasePresenter;

public class FileDownloadPresenter extends BasePresenter<FileDownloadContract.IView, DataModel>
        implements FileDownloadContract.IPresenter {

}
