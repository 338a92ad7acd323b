package com.dallatra.netmeeting.persenter;

import com.dallatra.netmeeting.annotation.ForceInvoke;
import com.dallatra.netmeeting.view.IBaseView;

/**
 * Lifecycle contract for presenters; detach carries ForceInvoke, so the meeting proxy handlers
 * still run it after the user has left.
 */
public interface IBasePresenter {
    /**
     * 绑定{@link IBaseView}对象
     */
    void attach(IBaseView view);

    /**
     * 断开{@link IBaseView}对象
     * <p> 注解{@link ForceInvoke}表示无论如何均会强制执行该方法
     */
    @ForceInvoke void detach();
}
