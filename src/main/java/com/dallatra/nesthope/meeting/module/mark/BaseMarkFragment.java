/*
 * Hosts an HTML drawing board in a transparent WebView laid over a screenshot, so that a meeting
 * member can annotate it, and relays strokes between that page and the other members. The
 * screenshot, the mark type and the id of whoever is annotating arrive through view-model LiveData
 * observed forever from initObserve, and each observer resets its value to null after reading it
 * so that each value is handled once. When another member starts annotating, a loading dialog
 * appears with a 30-second timeout that falls back to a retry dialog, which fetches the frame from
 * the server. Tool events from EventBus and received strokes become JavaScript calls into the
 * page, and the page calls back through DrawBoardEvent to publish strokes over MQTT or to save the
 * finished image. Strokes cached in MarkManager are replayed once setDrawBoardSize runs.
 */
package com.dallatra.nesthope.meeting.module.mark;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.dallatra.nesthope.component.permission.PermissionPurposeDialog;
import com.dallatra.nesthope.meeting.App;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentMarkBinding;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.entity.UserInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.GetFrameResponse;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.utils.SizeUtil;
import com.dallatra.nesthope.meeting.widgets.LoadingDialog;
import com.dallatra.nesthope.meeting.widgets.MeetingDialog;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseMarkFragment extends CanBeMarkedFragment implements EasyPermissions.PermissionCallbacks{

    /**
     * Milliseconds (30 s) the loading dialog waits for the annotated image before runnable
     * replaces it with the retry dialog; the wait is armed both when a member starts annotating
     * and on every retry.
     */
    private static final int RECEIVE_IMAGE_TIMEOUT = 30000;
    /**
     * Request code matched in onPermissionsGranted so that a DOWNLOAD that had to wait for storage
     * permission is resumed.
     */
    private static final int GOTO_SAVE_PHOTO_REQUEST_CODE = 1000;
    protected FragmentMarkBinding binding;
    protected WebView webView;
    /**
     * Read once when the fragment is constructed; its UUID tells whether an annotation is the
     * user's own and tags outgoing strokes, and the page receives it whole in onPageFinished.
     */
    protected final UserInfo userInfo = App.getInstance().getUserInfo();
    /**
     * Set in onPageFinished; setDrawBoardSize does nothing until then, because the page functions
     * it calls exist only after the page has loaded.
     */
    protected boolean isLoadFinished;
    /**
     * Last screenshot delivered by bitmapObserver; when it is non-null, sendMarkImage merges the
     * drawing onto it and saves the result locally instead of posting it over EventBus.
     */
    private Bitmap markBitmap;
    private Observer<String> userMarkObserver;
    private Observer<Bitmap> bitmapObserver;
    private Observer<Constant.MarkImageType> markImageTypeObserver;
    private LoadingDialog loadingDialog;
    private MeetingDialog retryGetMarkPicDialog;
    /**
     * Created without a Looper argument, so it runs on the thread that constructs the fragment; it
     * is used only to schedule and cancel the timeout runnable.
     */
    private final Handler handler = new Handler();
    /**
     * Timeout task: no image arrived within RECEIVE_IMAGE_TIMEOUT, so the loading dialog is
     * swapped for the retry dialog; the binding check stops it once the view is destroyed.
     */
    private final Runnable runnable = () -> {
        if (binding == null) return;
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        getRetryGetMarkPicDialog().show();
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMarkBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
        binding.container.setBackgroundColor(Color.TRANSPARENT);
        // Consumes every touch so that touches on the empty area never reach the views underneath.
        binding.emptyLayout.setOnTouchListener((v, event) -> true);
        binding.emptyLayout.setBackgroundColor(Color.TRANSPARENT);

        // Built in code and kept GONE until either a screenshot or a ROOM_SELECT/BACKGROUND mark
        // type arrives.
        webView = new WebView(requireContext());
        webView.setVisibility(View.GONE);
        //开启硬件加速
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        ));
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // handleUri always returns true, so the WebView never navigates by itself; every
                // link the page follows opens through an ACTION_VIEW intent instead.
                return handleUri(request.getUrl());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops a load whose certificate fails; the page itself is a local
                // asset and is not affected.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                //页面加载结束时调用
                // 初始化drawboard的用户信息
                isLoadFinished = true;
                // The user info is serialized to JSON and JSONObject.quote turns it into an
                // escaped JavaScript string literal, so the page receives it as a single string
                // argument even when it contains quotes.
                webView.evaluateJavascript("setUserInfo(" + JSONObject.quote(JsonUtil.obj2String(userInfo)) + ")", null);
                // 初始化画笔工具
                webView.loadUrl("javascript:setMarkType('" + getMarkType() + "')");
                webView.loadUrl("javascript:setCurrentTool('pencil')");
                webView.loadUrl("javascript:setColor('#F00F00')");

                // Subclass hook that runs after the defaults have been pushed to the page.
                onWebViewLoadFinished();
            }

        });
        binding.container.addView(webView);
        // The bridge is registered before loadUrl, so the page's scripts can call sendMark and
        // sendMarkImage as soon as it loads.
        webView.addJavascriptInterface(new DrawBoardEvent(), "drawborad");
        webView.loadUrl("file:///android_asset/drawborad/index.html");
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Empty by default; subclasses override it to act once the page is ready, for example to size
     * the board.
     */
    public void onWebViewLoadFinished(){}

    @Override
    public void initObserve() {
        super.initObserve();
        onUserMarkObserve();
        onMarkBitmapObserve();
        onMarkTypeObserve();
    }

    protected void onUserMarkObserve() {
        // Reacts to a member starting to annotate by showing who it is and arming the timeout; a
        // null or empty id, including the reset below, is ignored.
        userMarkObserver = markUserId -> {
            if (binding == null) return;
            if (TextUtils.isEmpty(markUserId)) return;
            // 订阅使用完就设置回null
            meetingViewModel.getUserMark().setValue(null);
            // During a room switch no loading dialog is shown.
            if (Objects.equals(Constant.MarkImageType.ROOM_SELECT, meetingViewModel.getMarkImageType().getValue())) {
                // 当前正在切换房间,屏蔽标注loading
                return;
            }
            if (TextUtils.equals(userInfo.getUserUUId(), markUserId)) {
                // 自己正在使用,不显示标注loading
                return;
            }
            // The member's name is looked up by UUID; an empty list or an id that is not in it
            // shows nothing and arms no timeout.
            List<MeetingMember> meetingMembers = meetingViewModel.getMeetingMembers().getValue();
            if (CollectionUtils.isEmpty(meetingMembers)) return;
            MeetingMember meetingMember = meetingMembers.stream().filter(mm -> TextUtils.equals(markUserId, mm.getUserUUId())).findFirst().orElse(null);
            if (meetingMember == null) return;
            getLoadingDialog(meetingMember.getName()).show();
            // Cancelled by bitmapObserver or by onMarkType; if neither runs within 30 s, runnable
            // shows the retry dialog.
            handler.postDelayed(runnable, RECEIVE_IMAGE_TIMEOUT);
        };
        meetingViewModel.getUserMark().observeForever(userMarkObserver);
    }

    protected void onMarkBitmapObserve() {
        // Delivers the annotated screenshot: it ends any waiting, reveals the drawing board and
        // shows the image beneath it; a null bitmap, including the reset below, is ignored.
        bitmapObserver = bitmap -> {
            if (binding == null || bitmap == null) {
                return;
            }
            markBitmap = bitmap;
            // 订阅使用完就设置回null
            meetingViewModel.getMarkOnBitmap().setValue(null);

            // The image has arrived, so the pending timeout is dropped and both the loading and
            // retry dialogs are closed.
            handler.removeCallbacks(runnable);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }

            if (retryGetMarkPicDialog != null) {
                retryGetMarkPicDialog.dismiss();
            }
            // 正在标注 显示标注画板
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
            binding.ivScreenshot.setImageBitmap(bitmap);
            // Announces a screen-status change for MarkManager's current channel.
            EventBusManager.getInstance().post(Event.getUpdateScreenStatusEvent(MarkManager.getInstance().getChannelNum()));
        };
        meetingViewModel.getMarkOnBitmap().observeForever(bitmapObserver);
    }

    private void onMarkTypeObserve() {
        markImageTypeObserver = markImageType -> {
            // Skips the null written back by onMarkType's own reset.
            if (markImageType == null) return;
            onMarkType(markImageType);
        };
        meetingViewModel.getMarkImageType().observeForever(markImageTypeObserver);
    }

    /**
     * Only ROOM_SELECT and BACKGROUND reveal the board without a bitmap; any other type is reset
     * and left for bitmapObserver, which waits for the image.
     */
    protected void onMarkType(Constant.MarkImageType markImageType) {
        // 订阅使用完就设置回null
        meetingViewModel.getMarkImageType().setValue(null);
        if (!Objects.equals(Constant.MarkImageType.ROOM_SELECT, markImageType)
                && !Objects.equals(Constant.MarkImageType.BACKGROUND, markImageType)
        ) return;
        handler.removeCallbacks(runnable);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        if (retryGetMarkPicDialog != null) {
            retryGetMarkPicDialog.dismiss();
        }
        // 正在标注 显示标注画板
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }

        EventBusManager.getInstance().post(Event.getUpdateScreenStatusEvent(MarkManager.getInstance().getChannelNum()));
    }

    /**
     * Hands any URL the page tries to open to the system, which picks an app for ACTION_VIEW.
     */
    private boolean handleUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
        return true;
    }

    /**
     * Created once and registered with addDialog; the text is refreshed on every call so that it
     * names the member who is currently annotating.
     */
    private LoadingDialog getLoadingDialog(String meetingMemberName) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
            loadingDialog.setCanceledOnTouchOutside(false);
            addDialog(loadingDialog);
        }
        loadingDialog.setLoadingText(getString(R.string.user_on_mark, meetingMemberName));
        return loadingDialog;
    }

    /**
     * Created once; the confirm button starts a new fetch of the frame by meeting id and re-arms
     * the timeout, so a failed retry comes back to this dialog after another 30 s.
     */
    private MeetingDialog getRetryGetMarkPicDialog() {
        if (retryGetMarkPicDialog == null) {
            retryGetMarkPicDialog = new MeetingDialog(requireContext());
            retryGetMarkPicDialog.setContent(getString(R.string.retry_get_mark_pic));
            retryGetMarkPicDialog.setCanceledOnTouchOutside(false);
            retryGetMarkPicDialog.setConfirmBtnOnClickListener(v -> {
                // With no network the click does nothing and the dialog stays open.
                if (!NetworkUtils.isNetworkAvailable()) return;
                retryGetMarkPicDialog.dismiss();
                if (loadingDialog != null) {
                    loadingDialog.show();
                }
                handler.postDelayed(runnable, RECEIVE_IMAGE_TIMEOUT);
                TTApi.getApi().getFrameByMeetingId(getCompositeSubscription(), meetingId, new NetSubscriber<GetFrameResponse>() {
                    @Override
                    public void onSuccess(GetFrameResponse getFrameResponse) {
                        // The base64 field is handed to Glide as the load source; if it is empty
                        // nothing is loaded and the re-armed timeout eventually shows this dialog
                        // again.
                        String url = getFrameResponse.getData().getImageBase64();
                        if (TextUtils.isEmpty(url)) {
                            return;
                        }
                        GlideHelper.loadUrl(requireContext(), url, new CustomTarget<Bitmap>() {

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {

                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                // Glide may return after the view is destroyed, so nothing is
                                // posted in that case.
                                if (binding == null) return;
                                Constant.MarkImageType markImageType = MeetingScreenUtils.getMarkImageType(getFrameResponse.getData().getType());
                                // Values are posted rather than set because this callback is not
                                // assumed to run on the main thread; the type and bitmap observers
                                // then close the dialogs and cancel the timeout.
                                meetingViewModel.getMarkImageType().postValue(markImageType);
                                meetingViewModel.getMarkOnBitmap().postValue(resource);
                            }

                        });
                    }
                });
            });
            addDialog(retryGetMarkPicDialog);
        }
        return retryGetMarkPicDialog;
    }

    /**
     * Sent to the page by setMarkType and attached to the save event in sendMarkImage.
     */
    public abstract String getMarkType();

    @Override
    public void onDestroyView() {
        // Drops the pending timeout so that runnable cannot show a dialog after teardown.
        handler.removeCallbacksAndMessages(null);
        if (bitmapObserver != null) {
            meetingViewModel.getMarkOnBitmap().removeObserver(bitmapObserver);
        }
        if (userMarkObserver != null) {
            meetingViewModel.getUserMark().removeObserver(userMarkObserver);
        }
        // Unlike the two observers above, this one is removed without a null check; it is assigned
        // in onMarkTypeObserve.
        meetingViewModel.getMarkImageType().removeObserver(markImageTypeObserver);
        // 清空画布
        webView.loadUrl("javascript:clearCanvas()");
        // The canvas is cleared and a blank page loaded before the view is detached and destroyed;
        // after destroy the WebView must not be used, and onDestroy then drops the reference.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        removeView(webView);
        webView.removeJavascriptInterface("drawborad");
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops references to the destroyed WebView, the screenshot and the binding; binding
        // checks elsewhere rely on the null binding to skip late callbacks.
        webView = null;
        markBitmap = null;
        binding = null;
        System.gc();
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Only the save-photo request resumes anything here, by asking the page to finish the mark
        // as DOWNLOAD would have done.
        if (requestCode == GOTO_SAVE_PHOTO_REQUEST_CODE) {
            if (webView != null) {
                webView.loadUrl("javascript:finishMark()");
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial opens the app-settings dialog; an ordinary denial does nothing, and
        // the user can tap DOWNLOAD again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale("您拒绝了存储权限，请前往设置").setTitle("提示").build().show();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MarkToolEvent event) {
        if (event == null || webView == null) return;
        // Each tool action maps to one page function, and the event's attachment is inserted
        // inside single quotes as that function's argument.
        switch (event.markTool) {
            case MOVE:
                // Move mode sets the tool and then calls move().
                webView.loadUrl("javascript:setCurrentTool('move')");
                webView.loadUrl("javascript:move()");
                break;
            case TOOL:
                webView.loadUrl("javascript:setCurrentTool('" + event.attachment + "')");
                break;
            case TEXT_SIZE:
                webView.loadUrl("javascript:setFontSize('" + event.attachment + "')");
                break;
            case PENCIL_SIZE:
                webView.loadUrl("javascript:setDrawWidth('" + event.attachment + "')");
                break;
            case COLOR:
                webView.loadUrl("javascript:setColor('" + event.attachment + "')");
                break;
            case DELETE:
                webView.loadUrl("javascript:clearCanvas()");
                break;
            case UNDO:
                webView.loadUrl("javascript:undo()");
                break;
            case DOWNLOAD:
                // From Android 10 (Q) no write permission is requested here; below it,
                // WRITE_EXTERNAL_STORAGE is checked, and if it is missing a purpose dialog leads
                // to an EasyPermissions request whose answer arrives in onPermissionsGranted or
                // onPermissionsDenied.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    webView.loadUrl("javascript:finishMark()");
                } else {
                    String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

                    if (EasyPermissions.hasPermissions(requireContext(), permissions)) {
                        webView.loadUrl("javascript:finishMark()");
                    } else {
                        PermissionPurposeDialog.show(requireActivity(),
                                permissions,
                                "保存批注图片",
                                "用于将批注完成的图片保存到设备相册",
                                () -> EasyPermissions.requestPermissions(
                                        this,
                                        "用于将批注完成的图片保存到设备相册",
                                        GOTO_SAVE_PHOTO_REQUEST_CODE,
                                        permissions),
                                null);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReceiveMarkStrokeEvent event) {
        // Strokes received from other members go straight into the page.
        if (event == null) return;
        // 转发笔迹到drawboard
        transferFabricObj(event.content);
    }

    public class DrawBoardEvent {

        // 转发笔迹到mqtt
        @JavascriptInterface
        @SuppressWarnings({"unused", "UnusedReturnValue"})
        public void sendMark(String content) {
            try {
                // The page's stroke JSON gets the message-event code, the sender's UUID and
                // tenant, and the meeting id before it is published over MQTT; malformed JSON is
                // printed and dropped.
                JSONObject jsonObject = new JSONObject(content);
                jsonObject.put("messageEvent", Constant.MqttMessageEvent.IMAGE_SIGN_TRANSMIT.getCode());
                jsonObject.put("fromUserUUId", userInfo.getUserUUId());
                jsonObject.put("fromTenantId", userInfo.getTenantId());
                jsonObject.put("meetingId", meetingId);
                MqttUtils.publishPublic(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        @SuppressWarnings({"unused", "UnusedReturnValue"})
        public void sendMarkImage(String url) {
            // The page sends the drawing as base64; with a screenshot present the two are merged
            // and saved here, otherwise the drawing alone goes out over EventBus with the mark
            // type.
            Bitmap bitmap = BitmapUtils.base64ToBitmap(url);
            // 保存本地
            if (markBitmap != null) {
                Bitmap mergeBitmap = BitmapUtils.combineBitmap(markBitmap, bitmap);
                BitmapUtils.saveBitmap(mergeBitmap);
            } else {
                EventBusManager.getInstance().post(Event.getSaveMarkImageEvent(getMarkType(), bitmap));
            }
        }
    }

    /**
     * JSONObject.quote turns the stroke into an escaped string literal so that it reaches
     * transferFabricObj as a single argument.
     */
    private void transferFabricObj(String content) {
        if (webView != null) {
            webView.evaluateJavascript("transferFabricObj(" + JSONObject.quote(content) + ")", null);
        }
    }

    /**
     * Sends each cached stroke to the page and removes it through the iterator, so the list is
     * emptied and the same strokes are not sent again later.
     */
    private void drawMarkStrokeWhenUnInitDrawBoardSize() {
        List<String> allStroke = MarkManager.getInstance().getAllMarkStroke();
        Iterator<String> iterator = allStroke.iterator();
        while (iterator.hasNext()) {
            String stroke = iterator.next();
            transferFabricObj(stroke);
            iterator.remove();
        }
    }

    /**
     * Needs a WebView, a finished page load and a size; if any is missing nothing happens, not
     * even the MarkManager flag, so the caller must try again later. Pixels are converted to dp
     * before they reach the page.
     */
    protected void setDrawBoardSize(Point size) {
        if (webView != null && isLoadFinished && size != null) {
            webView.loadUrl("javascript:setDrawBoardWidth(" + SizeUtil.px2dip(requireContext(), size.x) + ")");
            webView.loadUrl("javascript:setDrawBoardHeight(" + SizeUtil.px2dip(requireContext(), size.y) + ")");
            // The flag is set before the cached strokes are replayed.
            MarkManager.getInstance().setInitDrawBoardSize(true);
            // 绘制画板尺寸初始化前缓存的笔迹
            drawMarkStrokeWhenUnInitDrawBoardSize();
        }
    }

}
