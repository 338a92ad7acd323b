/*
 * Base for meeting-screen fragments whose content can be annotated: it tracks whether annotation
 * is on for its channel and shares a captured frame with the meeting. initObserve watches the
 * shared isOnMark flag, ignores changes for other channels, and runs the status hooks only when
 * the value actually changes. omMarkEvent posts the frame and its type to the view model, then
 * uses the main executor to upload it to OSS and announce the link over MQTT and to the server.
 */
package com.dallatra.nesthope.meeting.module.mark;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.module.reslib.download.oss.OssClient;
import com.dallatra.nesthope.meeting.observable.MarkObservable;
import com.dallatra.nesthope.meeting.observable.Obs;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.ui.meeting.BaseMeetingFragment;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.MqttUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public abstract class CanBeMarkedFragment extends BaseMeetingFragment {

    private static final String TAG = "CanBeMarkedFragment";
    /**
     * Last state seen for this fragment's channel; it starts false, so an initial false triggers
     * no hooks.
     */
    protected boolean isOnMark;
    protected final ExecutorService mainExecutor = App.getInstance().getMainExecutor();
    /**
     * Only the most recent submitted task is kept, and onDestroyView cancels it if it is
     * unfinished.
     */
    private Future<?> future;
    private Observer<Boolean> observer;

    @Override
    public void initObserve() {
        super.initObserve();
        observer = isOnMark -> {
            // Only the fragment whose screen data equals MarkManager's channel reacts; the other
            // fragments ignore the shared flag.
            if (!TextUtils.equals(MarkManager.getInstance().getChannelNum(), getScreenData()))
                return;
            if (CanBeMarkedFragment.this.isOnMark != isOnMark) {
                CanBeMarkedFragment.this.isOnMark = isOnMark;
                onMarkStatusChanged(isOnMark);
                if (isOnMark) {
                    onStartMark();
                }else {
                    onEndMark();
                }
            }
        };
        meetingViewModel.getIsOnMark().observeForever(observer);
    }

    /**
     * With the default null, both omMarkEvent overloads return at once; subclasses opt in by
     * returning a type.
     */
    protected Constant.MarkImageType getMarkImageType() {
        return null;
    }

    /**
     * A null LiveData value counts as false here and in the two checks below.
     */
    public boolean isMyselfClickMarkBtn() {
        Boolean clickMarkBtn = meetingViewModel.getIsClickMarkBtn().getValue();
        return clickMarkBtn != null && clickMarkBtn;
    }

    public boolean isMyselfClickMarkFinishBtn() {
        Boolean clickMarkFinishBtn = meetingViewModel.getIsClickMarkFinishBtn().getValue();
        return clickMarkFinishBtn != null && clickMarkFinishBtn;
    }

    public boolean isScaleMarkBitmap() {
        Boolean scaleMarkBtn = meetingViewModel.getIsScaleMarkBitmap().getValue();
        return scaleMarkBtn != null && scaleMarkBtn;
    }

    /**
     * The bitmap is posted for display right away, and only the upload and announcement run on the
     * executor.
     */
    protected void omMarkEvent(Bitmap bitmap) {
        Constant.MarkImageType markImageType = getMarkImageType();
        if (markImageType == null) return;
        meetingViewModel.getMarkImageType().postValue(MeetingScreenUtils.getMarkImageType(markImageType.getCode()));
        meetingViewModel.getMarkOnBitmap().postValue(bitmap);
        future = mainExecutor.submit(() -> {
            toMeeting(bitmap, markImageType);
        });
    }

    protected void omMarkEvent(String url) {
        Constant.MarkImageType markImageType = getMarkImageType();
        if (markImageType == null) return;
        // Decoding runs on the executor; the type is posted even if decoding fails, but the bitmap
        // and the upload follow only for a successful decode.
        future = mainExecutor.submit(() -> {
            // base转bitmap
            Bitmap bitmap = BitmapUtils.base64ToBitmap(url);
            meetingViewModel.getMarkImageType().postValue(MeetingScreenUtils.getMarkImageType(markImageType.getCode()));
            if (bitmap != null) {
                meetingViewModel.getMarkOnBitmap().postValue(bitmap);
                toMeeting(bitmap, markImageType);
            }
        });
    }

    /**
     * A null bitmap is announced with an empty link and no upload; otherwise it goes to a random
     * "<uuid>.jpg" key and the link is built from that key when the upload callback runs.
     */
    private void toMeeting(Bitmap bitmap, Constant.MarkImageType markImageType) {
        if (bitmap == null) {
            sendToMeeting(markImageType, "");
            return;
        }
        // 上传到oss
        String objectKey = OssClient.getInstance().getMarkObjectKey(CommonUtil.UUID() + ".jpg");
        OssClient.getInstance().asyncPutImage(objectKey, BitmapUtils.bmpToByteArray(bitmap, false),
                result -> {
                    String link = OssClient.getInstance().getLink(objectKey);
                    sendToMeeting(markImageType, link);
                });
    }

    /**
     * The same type code and link go to other members over MQTT, tagged with this screen's data,
     * and to the server, whose reply is not used.
     */
    private void sendToMeeting(Constant.MarkImageType markImageType, String link) {
        // mqtt消息通知其他用户当前用户的标注
        MqttUtils.publishOmMarkMessage(meetingId, getScreenData(), markImageType.getCode(), link);
        // 通知服务器
        TTApi.getApi().markOnImage(getCompositeSubscription(), meetingId, link, markImageType.getCode(), new NetSubscriber<BooleanResponse>() {

        });
    }

    public void onStartMark(){}

    public void onMarkStatusChanged(boolean isOnMark){}

    public void onEndMark(){}

    public MarkObservable getMarkObservable() {
        return Obs.getMarkObservable();
    }

    /**
     * Records frame presence for this fragment's channel in the shared MarkObservable;
     * isScreenOnFrame reads it back.
     */
    protected void screenOnFrame() {
        getMarkObservable().setScreenOnFrame(getChannelNum(), true);
    }

    protected void screenLostFrame() {
        getMarkObservable().setScreenOnFrame(getChannelNum(), false);
    }

    protected boolean isScreenOnFrame() {
        return getMarkObservable().getScreenOnFrame(getChannelNum());
    }

    @Override
    public void onDestroyView() {
        // Interrupts the pending upload task so that it does not run against a destroyed view; the
        // observer is removed before the base teardown.
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
        meetingViewModel.getIsOnMark().removeObserver(observer);
        super.onDestroyView();
    }

}
