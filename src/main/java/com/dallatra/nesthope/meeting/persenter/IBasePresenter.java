/*
 * Presenter lifecycle contract: attach binds an IBaseView, and detach carries ForceInvoke so
 * leaving-meeting proxy gates still let it run.
 */
package com.dallatra.nesthope.meeting.persenter;

import com.dallatra.nesthope.meeting.annotation.ForceInvoke;
import com.dallatra.nesthope.meeting.view.IBaseView;

public interface IBasePresenter {
    void attach(IBaseView view);

    @ForceInvoke
    void detach();
}
