/*
 * Base fragment for screens that can be marked: it follows the meeting's shared "on mark" flag for
 * its own channel, and it turns a captured mark image into an uploaded link that it announces to
 * the meeting. initObserve registers an observer on the isOnMark LiveData, and updateMarkState
 * sends each real change to the status, start and end hooks that subclasses override. omMarkEvent
 * takes a Bitmap or a base64 string and runs decoding, a JPEG upload to OSS, an MQTT publish and a
 * REST call on mainExecutor. onDestroyView cancels the last pending task and removes the observer.
 */
package com.dallatra.netmeeting.module.mark;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.module.reslib.download.oss.OssClient;
import com.dallatra.netmeeting.observable.MarkObservable;
import com.dallatra.netmeeting.observable.Obs;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.ui.meeting.BaseMeetingFragment;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.ScreenUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public abstract class CanBeMarkedFragment extends BaseMeetingFragment {

    private static final String TAG = CanBeMarkedFragment.class.getSimpleName();
    protected boolean isOnMark;
    protected final ExecutorService mainExecutor = App.getInstance().getMainExecutor();
    private Future<?> future;
    private Observer<Boolean> observer;

    public MarkObservable getMarkObservable() {
        return Obs.getMarkObservable();
    }

    @Override
    public void initObserve() {
        super.initObserve();

        // The observer is kept in a field because observeForever ignores the view lifecycle, so
        // onDestroyView must remove this same instance.
        observer = this::updateMarkState;

        meetingViewModel.getIsOnMark().observeForever(observer);
    }

    private void updateMarkState(Boolean onMark) {
        // 只处理当前标记通道对应的窗口
        if (!TextUtils.equals(MarkManager.getInstance().getChannelNum(), getScreenData())) {
            return;
        }
        // onMark is unboxed here, so the LiveData value must not be null; hooks fire only on a
        // real change, so posting true twice calls onStartMark once.
        if (isOnMark != onMark) {
            isOnMark = onMark;
            // The generic status hook always runs before the specific start or end hook.
            onMarkStatusChanged(onMark);
            if (onMark) {
                onStartMark();
            } else {
                onEndMark();
            }
        }
    }

    /**
     * Empty by default; subclasses override it to react to either direction of a change.
     */
    public void onMarkStatusChanged(boolean onMark) {

    }

    /**
     * Frame flags live in the shared MarkObservable, keyed by this fragment's channel number, so
     * other components can read them.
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


    /**
     * 我自己是否按了标记按钮
     */
    public boolean isMyselfClickMarkBtn() {
        Boolean isClickMarkFinishBtn = meetingViewModel.getIsClickMarkBtn().getValue();
        return isClickMarkFinishBtn != null && isClickMarkFinishBtn;
    }

    /**
     * 我自己是否按了结束按钮
     */
    public boolean isMyselfClickMarkFinishBtn() {
        Boolean isClickMarkFinishBtn = meetingViewModel.getIsClickMarkFinishBtn().getValue();
        return isClickMarkFinishBtn != null && isClickMarkFinishBtn;
    }

    /**
     * 表示是否需要缩放标记的图片
     */
    public boolean isScaleMarkBitmap() {
        Boolean isScaleMarkBitmap = meetingViewModel.getIsScaleMarkBitmap().getValue();
        return isScaleMarkBitmap != null && isScaleMarkBitmap;
    }

    public void onStartMark() {

    }

    public void onEndMark() {

    }

    @Override
    public void onDestroyView() {
        // cancel(true) may interrupt an upload still in progress; finished tasks are left alone.
        if (future != null && !future.isDone()) {
            future.cancel(true);
        }
        meetingViewModel.getIsOnMark().removeObserver(observer);
        super.onDestroyView();
    }

    /**
     * Unlike the Bitmap variant, the type and bitmap are posted to the view model from the worker
     * thread, after decoding.
     */
    protected void omMarkEvent(String encodedBase64) {
        Constant.MarkImageType markImageType = getMarkImageType();
        if (markImageType == null) {
            return;
        }
        // Only the latest task is kept, so onDestroyView can cancel just the most recent
        // submission.
        future = mainExecutor.submit(() -> sendBase64ToMeeting(encodedBase64, markImageType));
    }

    protected void omMarkEvent(Bitmap bitmap) {
        Constant.MarkImageType markImageType = getMarkImageType();
        if (markImageType == null) {
            return;
        }

        // Type and bitmap are posted before the upload starts, so observers can show the image
        // without waiting for the network.
        meetingViewModel.getMarkImageType().postValue(ScreenUtils.getMarkImageType(markImageType.getCode()));
        meetingViewModel.getMarkOnBitmap().postValue(bitmap);

        future = mainExecutor.submit(() -> dispatchBitmap(bitmap, markImageType));
    }

    /**
     * Default null disables both omMarkEvent variants; a subclass must return a type to send
     * anything.
     */
    protected Constant.MarkImageType getMarkImageType() {
        return null;
    }

    private void dispatchBitmap(Bitmap bitmap, Constant.MarkImageType markImageType) {
        toMeeting(bitmap, markImageType);
    }

    private void sendBase64ToMeeting(String encodedBase64, Constant.MarkImageType markImageType) {
        // If decoding yields null, only the type is posted and nothing is uploaded or sent.
        Bitmap bitmap = BitmapUtils.base64ToBitmap(encodedBase64);

        meetingViewModel.getMarkImageType().postValue(ScreenUtils.getMarkImageType(markImageType.getCode()));

        if (bitmap != null) {
            meetingViewModel.getMarkOnBitmap().postValue(bitmap);
            toMeeting(bitmap, markImageType);

        }
    }

    private void toMeeting(Bitmap bitmap, Constant.MarkImageType markImageType) {
        // A null bitmap skips the upload and announces an empty image URL.
        if (bitmap == null) {
            sendToMeeting(markImageType, "");
        } else {
            // A random UUID file name gives each upload its own object key.
            String objectKey = OssClient.getInstance().getMarkObjectKey(CommonUtil.UUID() + ".jpg");
            byte[] bytes = BitmapUtils.bmpToByteArray(bitmap, false);
            // The upload result object is not read; its link is derived from objectKey alone.
            OssClient.getInstance().asyncPutImage(objectKey, bytes, putObjectResult -> {
                onImageUploaded(objectKey, markImageType, putObjectResult);
            });
        }
    }

    private void onImageUploaded(String objectKey, Constant.MarkImageType markImageType, PutObjectResult putObjectResult) {
        sendToMeeting(markImageType, OssClient.getInstance().getLink(objectKey));
    }

    private void sendToMeeting(Constant.MarkImageType markImageType, String imageUrl) {
        // The MQTT message goes out first, then the same type code and URL are sent to the server
        // API.
        MqttUtils.publishOmMarkMessage(meetingId, getScreenData(), markImageType.getCode(), imageUrl);

        // The anonymous subscriber overrides nothing, so the response is handled only by
        // NetSubscriber's defaults.
        TTApi.getApi().markOnImage(getCompositeSubscription(), meetingId, imageUrl, markImageType.getCode(), new NetSubscriber<BooleanResponse>() {
        });
    }
}
