/*
 * Hosts a 3D model viewer, a bundled HTML page in a WebView that calls back into this view through
 * a JavaScript bridge named model. When the page finishes loading, it is shown and a 10 s watchdog
 * starts. The page asks for its model through getModelUrl, which leads to downloadResource and
 * then to setResourceUrl calling the page's modelUrl. Progress reports restart the watchdog, and a
 * finish report cancels it and hides the loading view. An error report or a timeout shows the
 * error layout. Local model moves go out as arLocation messages, and matching ARModelEvents are
 * pushed back into the page.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fasterxml.jackson.core.type.TypeReference;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.reslib.ui.model.ModelTouchListener;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.NetworkUtils;
import com.dallatra.nesthope.meeting.widgets.LoadingView;
import com.dallatra.nesthope.meeting.widgets.floatview.MyRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模型文件
 */
public class ModelARInfoBoxView extends ARInfoBoxView implements View.OnClickListener {

    /**
     * Watchdog period: 10 * 1000 = 10000 ms without a progress or finish report before the error
     * layout appears.
     */
    private static final long TIME_OUT = 10 * 1000;
    private MyRelativeLayout container;
    private ImageView ivClose;
    private LoadingView loadingView;
    private WebView modelWebView;
    private LinearLayout errorLayout;
    /**
     * Set by a move gesture and cleared after the next location report from the page.
     */
    private boolean isTouch;

    /**
     * A single shared instance, so that removeCallbacks in delayShowErrorLayout, modelLoadFinished
     * and onDestroy finds the same Runnable that was posted.
     */
    private final Runnable showErrorRunnable = () -> {

        loadingView.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
    };

    public ModelARInfoBoxView(Context context, IARInfoAttr arInfoAttr, String channelNum) {
        super(context, arInfoAttr, channelNum);

        // init() runs after super(...) returns, so field initialisers such as showErrorRunnable
        // have already run.
        init();
    }

    @Override
    protected void init() {
        super.init();

        inflate(getContext(), R.layout.layout_ar_model, this);

        loadingView = findViewById(R.id.loading_view);
        loadingView.setLoadingText(getResources().getString(R.string.loading_progress, "0%"));
        loadingView.startAnim();
        loadingView.setOnClickListener(this);

        container = findViewById(R.id.container);
        // Touches start out going through to the model page; showBorder and hideBorder turn
        // interception on and off.
        container.setInterceptTouchEvent(false);

        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        errorLayout = findViewById(R.id.error_layout);
        errorLayout.setOnClickListener(this);

        modelWebView = new WebView(getContext());
        modelWebView.setBackgroundColor(Color.TRANSPARENT);
        modelWebView.setVisibility(GONE);
        modelWebView.setSelected(true);
        modelWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        final WebSettings webSettings = modelWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        modelWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, WebResourceRequest request) {

                // Every link the page follows is handed to handleUri, so the viewer page itself
                // stays loaded.
                return handleUri(request.getUrl());
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);

                if (Objects.nonNull(modelWebView)) {
                    modelWebView.setVisibility(VISIBLE);
                }

                // The page load starts the watchdog, so the page has TIME_OUT to report progress
                // or completion.
                delayShowErrorLayout();
            }
        });

        // The bridge holds this view through a WeakReference, so the object registered with the
        // WebView does not keep the view strongly reachable.
        modelWebView.addJavascriptInterface(new ModelWebViewEvent(this), "model");

        modelWebView.setOnTouchListener(new ModelTouchListener(this.getContext(), Constant.MeetingType.NORMAL.getCode(), false) {
            @Override
            public void onClick() {

                // A tap on the model shows the border, which also makes the container intercept
                // touches, and then asks for a delayed hide.
                showBorder();
                hideBorderDelay();
            }

            @Override
            public void onMoved() {
                // Marks that the model was moved here, so the next location the page reports is
                // sent out.
                isTouch = true;
            }
        });

        container.addView(modelWebView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        modelWebView.loadUrl("file:///android_asset/model/ar/dist/index.html");

    }

    /**
     * Opens the link with an ACTION_VIEW intent. A RuntimeException from startActivity, such as no
     * app handling the URI, is printed and ignored. It always returns true, so the WebView never
     * navigates itself.
     */
    private boolean handleUri(Uri uri) {
        //处理打开自带浏览器
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getContext().startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void showBorder() {
        super.showBorder();
        container.setInterceptTouchEvent(true);
    }

    @Override
    protected void hideBorder() {
        super.hideBorder();
        container.setInterceptTouchEvent(false);
    }

    @Override
    protected View getCloseView() {
        return ivClose;
    }

    @Override
    public void onDestroy() {
        // The watchdog is removed first so it cannot change the views after teardown.
        // killModelProcess is called in the page before the page is blanked and the bridge is
        // removed.
        removeCallbacks(showErrorRunnable);

        modelWebView.loadUrl("javascript:killModelProcess()");
        modelWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        container.removeView(modelWebView);
        modelWebView.removeJavascriptInterface("model");
        modelWebView.getSettings().setJavaScriptEnabled(false);
        modelWebView.clearHistory();
        modelWebView.destroy();

        super.onDestroy();

        modelWebView = null;

        System.gc();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            closeEvent();
        } else if (v.getId() == R.id.error_layout) {
            showBorder();
            hideBorderDelay();
            reload();
        } else if(v.getId() == R.id.loading_view) {
            showBorder();
            hideBorderDelay();
        }
    }

    @Override
    protected long getHideBorderDelayMillis() {
        return 1200;
    }

    /**
     * 关闭事件
     */
    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    private void reload() {

        // Without a network the tap changes nothing. Otherwise the loading view replaces the error
        // layout and the page reloads, which runs onPageFinished again and restarts the watchdog.
        if (NetworkUtils.isNetworkAvailable()) {
            errorLayout.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            if (Objects.nonNull(modelWebView)) {
                modelWebView.reload();
            }
        }
    }

    /**
     * Tap positions are not used; taps on the model are handled by the touch listener set in init.
     */
    @Override
    protected void onClick(float x, float y) {

    }

    private void modelLoadFinished() {
        // Cancelling the watchdog first stops a pending timeout. The view changes are posted so
        // that they run on the view's UI thread.
        removeCallbacks(showErrorRunnable);

        post(()->{
            loadingView.stopAnim();
            loadingView.setVisibility(GONE);
            errorLayout.setVisibility(GONE);
        });
    }

    private void modelLoadError() {
        post(showErrorRunnable);
    }

    private void updateProgress(int progress) {
        // Each report restarts the watchdog, so only a stall longer than TIME_OUT shows the error.
        // Example: progress 45 sets the text to loading_progress with "45%".
        delayShowErrorLayout();
        post(()->{
            loadingView.setLoadingText(getResources().getString(R.string.loading_progress, progress + "%"));
        });
    }

    private void delayShowErrorLayout() {
        removeCallbacks(showErrorRunnable);
        postDelayed(showErrorRunnable, TIME_OUT);
    }

    @Override
    public void setResourceUrl(String resourceUrl) {
        // The URL is wrapped as JSON under the key url, escaped into a single-quoted JavaScript
        // string and passed to the page's modelUrl. Nothing is sent once the WebView has been
        // released.
        Map map = new HashMap();
        map.put("url", resourceUrl);
        if(Objects.nonNull(modelWebView)) {
            modelWebView.loadUrl("javascript:modelUrl('" + escapeJsString(JsonUtil.obj2String(map)) + "')");
        }
    }

    private void synchronizeModelLocation(String data) {

        // Only a report that follows a local move is forwarded. The data is parsed into a map and
        // sent under locData. isTouch is reset in finally even when parsing fails, so the next
        // report needs a new move.
        if (isTouch) {
            try {
                Map locDataMap = new HashMap<>();
                Map map = JsonUtil.string2Obj(data, new TypeReference<Map<String, Object>>() {
                });
                locDataMap.put("locData", map);
                sendModelMqttMsg(locDataMap);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isTouch = false;
            }
        }
    }

    protected void sendModelMqttMsg(Map<String, Object> head) {

        // Tags the location with this box's id and layout level, then sends it as an arLocation
        // sync message.
        head.put("id", getARInfoId());
        head.put("layoutLevel", getLayoutLevel());
        sendSyncARMsg("arLocation", head);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARModelEvent event) {

        // Channel, layout level and AR item id must all match; otherwise the event belongs to
        // another box.
        if (event == null || !TextUtils.equals(event.channelNum, getChannelNum()) || event.layoutLevel != getLayoutLevel() || !TextUtils.equals(getARInfoId(), event.arInfoId)) {
            return;
        }

        onARModelEvent(event);
    }

    protected void onARModelEvent(Event.ARModelEvent event) {
        if (Objects.nonNull(modelWebView)) {
            modelWebView.loadUrl("javascript:modelLocation('" + escapeJsString(event.attachment.toString()) + "')");
        }
    }

    private static String escapeJsString(String value) {
        if (value == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (char c : value.toCharArray()) {
            if (c == '\\') {
                sb.append("\\\\");
            } else if (c == '\'') {
                sb.append("\\'");
            } else if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * The object registered as the model bridge. Each method looks up the view through the weak
     * reference and does nothing once the view is no longer reachable.
     */
    private static class ModelWebViewEvent {

        private final WeakReference<ModelARInfoBoxView> modelARInfoBoxViewRef;

        public ModelWebViewEvent(ModelARInfoBoxView modelARInfoBoxView) {
            this.modelARInfoBoxViewRef = new WeakReference<>(modelARInfoBoxView);
        }

        @JavascriptInterface
        public void getModelUrl() {
            ModelARInfoBoxView modelARInfoBoxView = modelARInfoBoxViewRef.get();
            if (Objects.nonNull(modelARInfoBoxView)) {
                modelARInfoBoxView.downloadResource();
            }
        }

        @JavascriptInterface
        public void modelLoadFinish() {
            ModelARInfoBoxView modelARInfoBoxView = modelARInfoBoxViewRef.get();
            if (Objects.nonNull(modelARInfoBoxView)) {
                modelARInfoBoxView.modelLoadFinished();
            }
        }

        @JavascriptInterface
        public void modelLoadError() {
            ModelARInfoBoxView modelARInfoBoxView = modelARInfoBoxViewRef.get();
            if (Objects.nonNull(modelARInfoBoxView)) {
                modelARInfoBoxView.modelLoadError();
            }
        }

        @JavascriptInterface
        public void synchronizeModelLocation(String data) {

            ModelARInfoBoxView modelARInfoBoxView = modelARInfoBoxViewRef.get();
            if (Objects.nonNull(modelARInfoBoxView)) {
                modelARInfoBoxView.synchronizeModelLocation(data);
            }
        }

        @JavascriptInterface
        public void sendProgress(int progress) {

            ModelARInfoBoxView modelARInfoBoxView = modelARInfoBoxViewRef.get();
            if (Objects.nonNull(modelARInfoBoxView)) {
                modelARInfoBoxView.updateProgress(progress);
            }

        }
    }

}
