/*
 * Base observer for network streams that routes each emitted value to onSuccess or onFailure
 * according to successFlag, and turns stream errors into onFailure calls with a code and a message
 * for the user. Subclasses override onSuccess and may override onFailure, whose default shows a
 * toast for any non-empty message.
 */
package com.dallatra.nesthope.meeting.server;

import android.text.TextUtils;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.server.response.BaseResponse;
import com.dallatra.nesthope.meeting.utils.ToastUtil;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

public abstract class NetSubscriber<T> extends DisposableObserver<T> {

    private static final String TAG = "NetSubscriber";

    private Class<? extends BaseResponse<?>> cls;

    private final long delayedTime = 0;

    public NetSubscriber() {
    }

    @Override
    public void onError(Throwable e) {

        String msg = e.toString();
        if (msg == null) {
            msg = "";
        }
        // Stays false unless a known network fault is matched, and decides between code -1 and
        // code 400 below.
        boolean isErrorHandle = false;

        if (e instanceof ConnectException) {
            msg = App.getInstance().getString(R.string.network_disconnect_text);
            isErrorHandle = true;
        } else if (e instanceof UnknownHostException) {
            msg = App.getInstance().getString(R.string.order_server_err_text);
            isErrorHandle = true;
        } else if (e instanceof SocketTimeoutException) {
            msg = App.getInstance().getString(R.string.con_timeout_msg);
            isErrorHandle = true;
        }
        // Checked after the type tests, so a matching message replaces any text set above with a
        // fixed connection-failed string.
        if (msg.contains("Failed to connect")) {
            msg = "连接失败";
            isErrorHandle = true;
        }
        // Example: a ConnectException gives onFailure(-1, network-disconnect text), while an
        // IOException("x") keeps msg "java.io.IOException: x" and gives onFailure(400, msg).
        if (isErrorHandle) {
            onFailure(-1, msg);
        } else {
            // An error whose text carries the repeat-request marker is dropped with no callback at
            // all.
            if (!msg.contains("MY_CUSTOM_REPEAT_REQ_PROTOCOL")) {//重复请求
                onFailure(400, msg);
            }
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(T t) {
        if (successFlag(t)) {
            onSuccess(t);
        } else {
            // A failed BaseResponse passes on its own code and message. Any other value, including
            // null, gets -1 and a generic network-error message.
            if (t instanceof BaseResponse) {
                BaseResponse response = (BaseResponse) t;
                onFailure(response.getCode(), response.getMsg());
            } else {
                onFailure(-1, "网络连接异常");
            }
        }
    }

    public void onFailure(int code, String msg) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(App.getInstance().getApplicationContext(), msg);
        }
    }

    public void onSuccess(T t) {

    }

    /**
     * A BaseResponse needs both its success flag and code 200; a ResponseBody always counts as success;
     * anything else, including null, fails.
     */
    public boolean successFlag(T t) {
        if (t instanceof BaseResponse) {
            BaseResponse response = (BaseResponse) t;
            return response.getSuccess() && response.getCode() == 200;
        } else if (t instanceof ResponseBody) {
            return true;
        } else {
            return false;
        }
    }
}
