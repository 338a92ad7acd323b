/*
 * Hosts an HTML drawing board in a WebView over a screenshot so users can annotate it, and
 * exchanges annotation strokes over MQTT. onViewCreated builds the WebView and loads the bundled
 * board page. Once the page finishes, it receives the user info, the mark type and a default pen,
 * and later tool events from the event bus become JavaScript calls. Strokes drawn locally come
 * back through the DrawBoardEvent bridge and are published, while remote strokes arrive as
 * ReceiveMarkStrokeEvent and are injected. Subclasses call the observe methods to wait for a
 * screenshot bitmap or a mark type from the view model, and a 30-second Handler timeout then
 * offers a retry that fetches the frame from the server. Observers use observeForever, so
 * onDestroyView removes them and destroys the WebView.
 */
package com.dallatra.netmeeting.module.mark;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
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
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentMarkBinding;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.entity.UserInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.GetFrameResponse;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.utils.SizeUtil;
import com.dallatra.netmeeting.widgets.LoadingDialog;
import com.dallatra.netmeeting.widgets.MeetingDialog;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import n0.a.a.b.a_2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public abstract class BaseMarkFragment extends CanBeMarkedFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * onPermissionsGranted matches this request code to resume saving once storage permission is
     * granted.
     */
    private static final int GOTO_SAVE_PHOTO_REQUEST_CODE = 1000;
    /**
     * Time in milliseconds (30000 = 30 s) before the loading dialog is replaced by the retry
     * dialog.
     */
    private static final int RECEIVE_IMAGE_TIMEOUT = 30000;
    protected final UserInfo userInfo = App.getInstance().getUserInfo();
    private final Handler handler = new Handler();
    /**
     * One shared runnable instance is posted and later cancelled, because removeCallbacks only
     * removes the exact instance that was posted.
     */
    private final Runnable runnable = this::onMarkLoadTimeout;
    /**
     * Set in onPageFinished. setDrawBoardSize does nothing until it is true.
     */
    protected boolean isLoadFinished;
    protected FragmentMarkBinding binding;
    protected WebView webView;
    private Observer<Bitmap> bitmapObserver;
    private Observer<String> userMarkObserver;
    private Observer<Constant.MarkImageType> markImageTypeObserver;
    /**
     * The last screenshot delivered. When it is present, sendMarkImage merges the drawn layer onto
     * it.
     */
    private Bitmap markBitmap;
    private LoadingDialog loadingDialog;
    private MeetingDialog retryGetMarkPicDialog;

    /**
     * 当标注图片第一帧获取失败，询问是否重新获取<br/>
     * 用户点击重新获取，再去重新再获取标注图片。
     */
    private MeetingDialog getRetryGetMarkPicDialog() {
        // Built lazily once and not dismissable by an outside touch. Its confirm button runs
        // retryFetchMarkPic.
        if (retryGetMarkPicDialog == null) {
            retryGetMarkPicDialog = new MeetingDialog(requireContext());
            retryGetMarkPicDialog.setContent(getString(R.string.retry_get_mark_pic));
            retryGetMarkPicDialog.setCanceledOnTouchOutside(false);
            retryGetMarkPicDialog.setConfirmBtnOnClickListener(this::retryFetchMarkPic);
            addDialog(retryGetMarkPicDialog);
        }
        return retryGetMarkPicDialog;
    }

    /**
     * Sends each stroke held by MarkManager to the board and removes it from the returned
     * collection through the iterator, so a later call does not inject it again.
     */
    private void drawMarkStrokeWhenUnInitDrawBoardSize() {
        Iterator<String> iterator = MarkManager.getInstance().getAllMarkStroke().iterator();
        while (iterator.hasNext()) {
            String markStroke = iterator.next();
            transferFabricObj(markStroke);
            iterator.remove();
        }
    }


    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.getRoot().setBackgroundColor(Color.TRANSPARENT);
        binding.container.setBackgroundColor(Color.TRANSPARENT);
        // The empty layout consumes every touch, so touches never reach the views beneath it.
        binding.emptyLayout.setOnTouchListener((v, event) -> true);
        binding.emptyLayout.setBackgroundColor(Color.TRANSPARENT);
        // The WebView is built on the application context and stays hidden until a screenshot
        // arrives or the mark type is ROOM_SELECT or BACKGROUND.
        webView = new WebView(App.getInstance().getApplicationContext());
        webView.setVisibility(View.GONE);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Transparent backgrounds on the root, the container and the WebView let what is drawn
        // behind them show through.
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        //可运行js代码
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(false);
        webView.setWebViewClient(new WebViewClient() {

            // The flag is set first so that setDrawBoardSize can work from now on. The user info
            // JSON is passed through JSONObject.quote so quotes inside it stay inside the string
            // argument. After that come the mark type, the default pencil and colour, and finally
            // the subclass hook.
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                isLoadFinished = true;
                webView.evaluateJavascript("setUserInfo(" + JSONObject.quote(JsonUtil.obj2String(userInfo)) + ")", null);
                webView.loadUrl("javascript:setMarkType('" + getMarkType() + "')");
                // 设置默认画笔
                webView.loadUrl("javascript:setCurrentTool('pencil')");
                webView.loadUrl("javascript:setColor('#F00F00')");
                onWebViewLoadFinished();
            }

            // Any SSL error cancels the load instead of proceeding.
            public void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError error) {
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation is handed to handleUri, which opens it in an external viewer
                // and returns true, so the WebView never navigates itself.
                return handleUri(request.getUrl());
            }
        });
        binding.container.addView(webView);
        // Registered before loadUrl, because an interface added with addJavascriptInterface only
        // becomes visible to pages loaded afterwards. The page reaches it under the name
        // drawborad.
        webView.addJavascriptInterface(new DrawBoardEvent(), "drawborad");
        webView.loadUrl("file:///android_asset/drawborad/index.html");
        // super.onViewCreated runs last, after webView has been assigned and attached to the
        // container.
        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMarkBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    /**
     * The subclass supplies this value. It is passed to the board's setMarkType and sent with the
     * save event when no screenshot is held.
     */
    public abstract String getMarkType();

    /**
     * Hook called at the end of onPageFinished. The default does nothing.
     */
    public void onWebViewLoadFinished() {
    }


    private boolean handleUri(Uri uri) {
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView = null;
        markBitmap = null;
        binding = null;
        System.gc();
    }

    @Override
    public void onDestroyView() {
        // The pending timeout is cancelled first so onMarkLoadTimeout cannot show a dialog after
        // teardown. Observers added with observeForever are not tied to a lifecycle and must be
        // removed by hand. The WebView is then cleared, blanked, detached, stripped of its bridge
        // and JavaScript, and destroyed last.
        handler.removeCallbacksAndMessages(null);
        if (bitmapObserver != null) {
            meetingViewModel.getMarkOnBitmap().removeObserver(bitmapObserver);
        }
        if (userMarkObserver != null) {
            meetingViewModel.getUserMark().removeObserver(userMarkObserver);
        }
        meetingViewModel.getMarkImageType().removeObserver(markImageTypeObserver);
        webView.loadUrl("javascript:clearCanvas()");
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        removeView(webView);
        webView.removeJavascriptInterface("drawborad");
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.destroy();
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.MarkToolEvent markEvent) {
        // Each tool event maps to one board function with the attachment as a string argument. For
        // example, COLOR with "#00FF00" runs setColor('#00FF00'). Events are ignored once webView
        // is null.
        if (markEvent == null || webView == null) return;
        switch (markEvent.markTool) {
            case TOOL:
                webView.loadUrl("javascript:setCurrentTool('" + markEvent.attachment + "')");
                break;
            case COLOR:
                webView.loadUrl("javascript:setColor('" + markEvent.attachment + "')");
                break;
            case PENCIL_SIZE:
                webView.loadUrl("javascript:setDrawWidth('" + markEvent.attachment + "')");
                break;
            case TEXT_SIZE:
                webView.loadUrl("javascript:setFontSize('" + markEvent.attachment + "')");
                break;
            case UNDO:
                webView.loadUrl("javascript:undo()");
                break;
            case DOWNLOAD:
                // DOWNLOAD finishes the mark at once when write-storage permission is held.
                // Otherwise it requests the permission, and finishMark then runs from
                // onPermissionsGranted.
                if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    webView.loadUrl("javascript:finishMark()");
                else
                    EasyPermissions.requestPermissions(this, "", GOTO_SAVE_PHOTO_REQUEST_CODE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case MOVE:
                // MOVE switches the current tool to move before calling move().
                webView.loadUrl("javascript:setCurrentTool('move')");
                webView.loadUrl("javascript:move()");
                break;
            case DELETE:
                webView.loadUrl("javascript:clearCanvas()");
                break;
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Only the save request code is handled, and nothing runs if the WebView has already been
        // released.
        if (requestCode == GOTO_SAVE_PHOTO_REQUEST_CODE) {
            if (webView != null) webView.loadUrl("javascript:finishMark()");
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Only a permanently denied permission leads to the settings dialog. An ordinary denial
        // does nothing.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            AppSettingsDialog.Builder builder = new AppSettingsDialog.Builder(this, "您拒绝了存储权限，请前往设置");
            builder.b("提示");
            builder.build().show();
        }
    }

    /**
     * Methods marked with JavascriptInterface are called by the page on a WebView background
     * thread, not on the main thread.
     */
    public class DrawBoardEvent {

        @JavascriptInterface
        public void sendMark(String obj) {
            // The stroke JSON from the page is extended with the message event code, the sender's
            // UUID and tenant id, and the meeting id, then published. Malformed JSON is caught and
            // printed, so nothing is sent.
            try {
                JSONObject jsonObject = new JSONObject(obj);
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
        public void sendMarkImage(String base64) {
            // When a screenshot is held, the decoded layer is combined with it and saved directly.
            // Otherwise the layer alone is posted as a save event with the mark type.
            Bitmap markImage = BitmapUtils.base64ToBitmap(base64);
            if (markBitmap != null) {
                Bitmap bitmap = BitmapUtils.combineBitmap(markBitmap, markImage);
                BitmapUtils.saveBitmap(bitmap);
            } else {
                EventBusManager.getInstance().post(Event.getSaveMarkImageEvent(getMarkType(), markImage));
            }
        }

    }


    private void retryFetchMarkPic(View view) {
        // Without a network the click does nothing and the dialog stays open, so the user can try
        // again.
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        retryGetMarkPicDialog.dismiss();
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        // 重新发起获取
        handler.postDelayed(runnable, RECEIVE_IMAGE_TIMEOUT);
        // The timeout is already armed, so a request that never yields an image reopens the retry
        // dialog after 30 s. An empty imageBase64 likewise leaves the timeout running.
        TTApi.getApi().getFrameByMeetingId(getCompositeSubscription(), meetingId, new NetSubscriber<GetFrameResponse>() {
            @Override
            public void onSuccess(GetFrameResponse response) {
                String imageBase64 = response.getData().getImageBase64();
                if (!TextUtils.isEmpty(imageBase64)) {
                    GlideHelper.loadUrl(requireContext(), imageBase64, new CustomTarget<Bitmap>() {
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // Results are posted into the same view-model holders the observers
                            // watch, so onMarkImageTypeChanged and onMarkBitmapReady finish the
                            // load as usual. Nothing is posted once the view is gone.
                            if (binding != null) {
                                meetingViewModel.getMarkImageType().postValue(ScreenUtils.getMarkImageType(response.getData().getType()));
                                meetingViewModel.getMarkOnBitmap().postValue(resource);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * “标注图像”加载超时
     */
    private void onMarkLoadTimeout() {
        // Runs on the handler after the timeout and does nothing once the binding is gone. It
        // swaps the loading dialog for the retry dialog.
        if (binding != null) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            getRetryGetMarkPicDialog().show();
        }
    }


    /**
     * Subclasses call this to wait for the screenshot. It also registers the mark type observer.
     */
    protected void onMarkBitmapObserve() {
        bitmapObserver = this::onMarkBitmapReady;
        meetingViewModel.getMarkOnBitmap().observeForever(bitmapObserver);
        onMarkTypeObserve();
    }

    /**
     * “标注图像”加载完成后关闭加载框，显示截屏bitmap
     */
    private void onMarkBitmapReady(Bitmap bitmap) {
        // The value is reset to null after use so stale bitmaps are not replayed, and the null
        // this reset sends back through the observer is dropped by the guard. The method then
        // cancels the timeout, closes both dialogs, shows the board and the screenshot, and posts
        // a screen status update for the channel.
        if (binding == null || bitmap == null) return;
        markBitmap = bitmap;
        meetingViewModel.getMarkOnBitmap().setValue(null);
        handler.removeCallbacks(runnable);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (retryGetMarkPicDialog != null) {
            retryGetMarkPicDialog.dismiss();
        }
        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }
        binding.ivScreenshot.setImageBitmap(bitmap);
        EventBusManager.getInstance().post(Event.getUpdateScreenStatusEvent(MarkManager.getInstance().getChannelNum()));
    }

    protected void onMarkType(Constant.MarkImageType markImageType) {
        // Only ROOM_SELECT and BACKGROUND end the wait without a bitmap. Any other type is just
        // consumed.
        meetingViewModel.getMarkImageType().setValue(null);
        if (Objects.equals(Constant.MarkImageType.ROOM_SELECT, markImageType) || Objects.equals(Constant.MarkImageType.BACKGROUND, markImageType)) {
            handler.removeCallbacks(runnable);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (retryGetMarkPicDialog != null) {
                retryGetMarkPicDialog.dismiss();
            }
            if (webView != null) {
                webView.setVisibility(View.VISIBLE);
            }
            EventBusManager.getInstance().post(Event.getUpdateScreenStatusEvent(MarkManager.getInstance().getChannelNum()));
        }
    }

    private void onMarkTypeObserve() {
        markImageTypeObserver = this::onMarkImageTypeChanged;
        meetingViewModel.getMarkImageType().observeForever(markImageTypeObserver);
    }

    private void onMarkImageTypeChanged(Constant.MarkImageType markImageType) {
        // Skips the null that onMarkType's own setValue(null) sends back through this observer.
        if (markImageType != null) {
            onMarkType(markImageType);
        }
    }

    /**
     * Subclasses call this to show a loading dialog when another member starts marking.
     */
    protected void onUserMarkObserve() {
        userMarkObserver = this::onUserMarkChanged;
        meetingViewModel.getUserMark().observeForever(userMarkObserver);
    }

    private void onUserMarkChanged(@Nullable String fromUserUuid) {
        // An empty UUID is ignored. Otherwise the value is reset, and the wait is skipped in
        // ROOM_SELECT mode or for one's own UUID. A member found by UUID gets the named loading
        // dialog and the timeout, and an unknown UUID shows nothing.
        if (binding == null || TextUtils.isEmpty(fromUserUuid)) return;
        meetingViewModel.getUserMark().setValue(null);
        if (Objects.equals(Constant.MarkImageType.ROOM_SELECT, meetingViewModel.getMarkImageType().getValue())) return;
        if (TextUtils.equals(userInfo.getUserUUId(), fromUserUuid)) return;
        List<MeetingMember> meetingMembers = meetingViewModel.getMeetingMembers().getValue();
        if (a_2.b(meetingMembers)) {
            MeetingMember member = meetingMembers.stream().filter(v -> TextUtils.equals(fromUserUuid, v.getUserUUId())).findFirst().orElse(null);
            if (member != null) {
                getLoadingDialog(member.getName()).show();
                handler.postDelayed(runnable, RECEIVE_IMAGE_TIMEOUT);
            }
        }
    }

    private LoadingDialog getLoadingDialog(String userName) {
        // Built once; the loading text is updated with the current user's name on every call.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(requireContext());
            loadingDialog.setCanceledOnTouchOutside(false);
            addDialog(loadingDialog);
        }
        loadingDialog.setLoadingText(getString(R.string.user_on_mark, userName));
        return loadingDialog;
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    /**
     * 设置画板尺寸
     */
    protected void setDrawBoardSize(Point point) {
        // Needs a loaded page and a size. Pixel sizes are converted to dp for the board. Then the
        // size is flagged as set in MarkManager and the strokes it holds are replayed.
        if (webView != null && isLoadFinished && point != null) {
            webView.loadUrl("javascript:setDrawBoardWidth(" + SizeUtil.px2dip(requireContext(), point.x) + ")");
            webView.loadUrl("javascript:setDrawBoardHeight(" + SizeUtil.px2dip(requireContext(), point.y) + ")");
            MarkManager.getInstance().setInitDrawBoardSize(true);
            drawMarkStrokeWhenUnInitDrawBoardSize();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReceiveMarkStrokeEvent markStrokeEvent) {
        // Strokes are injected at once, whether or not the board has been sized.
        if (markStrokeEvent == null) return;
        transferFabricObj(markStrokeEvent.content);
    }

    private void transferFabricObj(String markStroke) {
        // Does nothing once webView is null. For example, {"type":"path"} is passed as
        // "{\"type\":\"path\"}".
        if (webView != null) {
            // 以转义后的字符串字面量传入，避免引号破坏脚本
            webView.loadUrl("javascript:transferFabricObj(" + JSONObject.quote(markStroke) + ")");
        }
    }

}
