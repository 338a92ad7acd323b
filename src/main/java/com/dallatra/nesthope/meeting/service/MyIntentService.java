/*
 * Receives callbacks from the Getui push SDK and acts on two of them. A newly issued client id is
 * sent to the server through TTApi.bindPushId. If that request fails, the id is parked in
 * pendingClientId, and the next onReceiveOnlineState call with online true takes it and sends it
 * again. A clicked notification is passed to the front end through the callback stored in
 * Common.pushMessageCallback, but only after login, call and screen checks. All bind requests
 * share one CompositeDisposable that is created when first needed.
 */
package com.dallatra.nesthope.meeting.service;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.taobao.weex.bridge.JSCallback;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.EmptyResponse;
import com.dallatra.nesthope.meeting.uni.module.Common;
import com.dallatra.nesthope.meeting.widgets.MeetingCallManager;

import io.reactivex.disposables.CompositeDisposable;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveClientId 接收 cid 并上报服务端<br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onNotificationMessageClicked 通知点击回调 <br>
 */
public class MyIntentService extends GTIntentService {
    private static final String TAG = "GetuiSdkDemo";
    /**
     * Collects the subscription of every bind request; getCompositeDisposable creates it on first
     * use.
     */
    private CompositeDisposable disposable;

    private static int cnt;

    public MyIntentService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * 透传消息回调
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        Log.e(TAG, "onReceiveClientId -> clientid = " + clientid);

        // Every new client id is reported to the server. A failed report is sent again when the
        // client next comes online.
        setGetTuiCid(clientid);
    }

    /**
     * Most recent online state reported by the SDK.
     */
    private boolean isOnline;

    /**
     * cid 离线上线通知
     *
     * @param context
     * @param online
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        isOnline = online;
        if (online && pendingClientId != null) {
            // The pending id is cleared before the resend, so a repeated failure stores it again
            // through onFailure instead of retrying in a loop. For example, "abc" fails, becomes
            // pending, is sent once when the client comes back online, and becomes pending again
            // only if that request also fails.
            String clientId = pendingClientId;
            pendingClientId = null;
            setGetTuiCid(clientId);
        }
    }

    /**
     * Client id whose last report failed, or null when nothing is waiting; the failure callback
     * writes it and onReceiveOnlineState consumes it.
     */
    private String pendingClientId;

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    /**
     * 通知被点击
     * 已登录、未在呼叫中且会议界面不在前台时，通知前端有推送消息
     */
    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        handleNotificationMessageClicked(context, msg);
    }

    private void handleNotificationMessageClicked(Context context, GTNotificationMessage msg) {
        // The front end is told only when a user is logged in, no call is in progress and the
        // meeting screen is not in front; in any other case the click is ignored.
        if (App.getInstance().getUserInfo() != null && !MeetingCallManager.getInstance().isCalling() && !App.getInstance().isMeetingActivityTop()) {
            JSCallback pushMessageCallback = Common.pushMessageCallback;
            if (pushMessageCallback != null) {
                // invokeAndKeepAlive leaves the registered callback usable, so each later click
                // fires it again; it passes null, so the front end learns only that a push was
                // clicked.
                pushMessageCallback.invokeAndKeepAlive(null);
            }
        }
    }

    /**
     * 上报 cid，失败时重试
     */
    private void setGetTuiCid(String clientId) {
        // Only failure is overridden here; success goes to NetSubscriber's own handling.
        TTApi.getApi().bindPushId(getCompositeDisposable(), clientId, new NetSubscriber<EmptyResponse>() {
            @Override
            public void onFailure(int code, String msg) {
                // Each failure keeps the id and re-sends it the next time the client comes online.
                super.onFailure(code, msg);
                // Only the latest failed id is kept, so an earlier pending id is overwritten.
                pendingClientId = clientId;
            }
        });
    }

    private CompositeDisposable getCompositeDisposable(){
        // Created lazily, so every request after the first joins the same container.
        if (disposable == null) {
            disposable = new CompositeDisposable();
        }
        return disposable;
    }


    private void sendMessage(String data, int what) {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {}

    private void bindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        bindAliasCmdMessage.getSn();
        bindAliasCmdMessage.getCode();
    }
    private void unbindAliasResult(UnBindAliasCmdMessage unBindAliasCmdMessage) {
        unBindAliasCmdMessage.getSn();
        unBindAliasCmdMessage.getCode();
    }

    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        setTagCmdMsg.getSn();
        setTagCmdMsg.getCode();
    }
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
    }
}
