/*
 * Holds an empty model with a view and a presenter that only extend the base view and presenter
 * interfaces.
 */
package com.dallatra.nesthope.meeting.contract;

import com.dallatra.nesthope.meeting.persenter.IBasePresenter;
import com.dallatra.nesthope.meeting.view.IBaseView;

public interface EmptyContract {
    interface IModel {

    }

    interface IView extends IBaseView {

    }

    interface IPresenter extends IBasePresenter {

    }
}
