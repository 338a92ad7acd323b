/*
 * Observer for BaseResponse streams that unwraps the payload: code 200 sends getData() to the
 * abstract onSuccess, and any other code sends the code and message to onFailure. The Context and
 * show flag go to BaseObserver unchanged.
 */
package com.dallatra.netmeeting.server;

import android.content.Context;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import com.dallatra.netmeeting.server.response.BaseResponse;

public abstract class DefaultObserver<T> extends BaseObserver<BaseResponse<T>> {

    public DefaultObserver(Context mContext) {
        super(mContext);
    }

    public DefaultObserver(Context mContext, boolean isShow) {
        super(mContext, isShow);
    }

    public final int RESPONSE_CODE_OK = 200;

    /**
     * Final, so subclasses react only through onSuccess and onFailure, and only the code decides
     * the branch.
     */
    @Override
    public final void onNext(BaseResponse<T> response) {
        if (response.getCode() == RESPONSE_CODE_OK) {
            onSuccess(response.getData());
        } else {
            onFailure(response.getCode(), response.getMsg());
        }
    }

    private void disposeEorCode(String msg, int code) {
        if (mContext != null) {
            Thread.currentThread().getName().equals("main");
        }
    }

    @Override
    @CallSuper
    public void onFailure(int code, String msg) {
        super.onFailure(code, msg);
    }

    /**
     * 网络请求成功
     *
     * @param data 返回成功的实体
     */
    public abstract void onSuccess(@Nullable T data);
}
