/*
 * Shows a 3D model in a WebView that runs a bundled HTML page, surrounded by a loading indicator,
 * an error panel and a close button. init builds and configures the WebView and loads the page.
 * The page then calls back through the "model" bridge to ask for the model URL, report progress,
 * finish or fail, and report the model's location. Progress reports and page-finish restart a
 * 10-second timer that shows the error panel if loading stalls, and a finished load cancels it.
 * Location reports after a local move go out as "arLocation" sync messages, and matching
 * ARModelEvents are passed back into the page.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fasterxml.jackson.core.type.TypeReference;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.reslib.ui.model.ModelTouchListener;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.NetworkUtils;
import com.dallatra.netmeeting.widgets.LoadingView;
import com.dallatra.netmeeting.widgets.floatview.MyRelativeLayout;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 模型
 */
@SuppressLint("ViewConstructor")
public class ModelARInfoBoxView extends ARInfoBoxView implements View.OnClickListener {

    /**
     * Milliseconds without a progress report or finish before the error panel appears.
     */
    private static final long TIME_OUT = 10_000L;

    private RelativeLayout rootView;
    private LoadingView loadingView;
    private LinearLayout errorLayout;

    private MyRelativeLayout container;

    private ImageView ivClose;
    private WebView modelWebView;

    /**
     * Set by a move gesture on the WebView and cleared after the next location report.
     */
    private boolean isTouch;

    public ModelARInfoBoxView(@NonNull Context context, @NonNull IARInfoAttr arInfoAttr, @NonNull String channelNum) {
        super(context, arInfoAttr, channelNum);
        init();
    }

    @Nullable
    @Override
    protected View getCloseView() {
        return ivClose;
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    protected void init() {
        super.init();

        inflate(getContext(), R.layout.layout_ar_model, this);

        rootView = findViewById(R.id.root_view);

        loadingView = findViewById(R.id.loading_view);
        loadingView.setLoadingText(getResources().getString(R.string.loading_progress, "0%"));
        loadingView.startAnim();
        loadingView.setOnClickListener(this);

        container = findViewById(R.id.container);
        // Interception starts off; showBorder and hideBorder switch it on and off.
        container.setInterceptTouchEvent(false);

        ivClose = findViewById(R.id.iv_close);

        errorLayout = findViewById(R.id.error_layout);

        ivClose.setOnClickListener(this);
        errorLayout.setOnClickListener(this);

        // Built with the application context, not the view's context.
        modelWebView = new WebView(App.getInstance().getApplicationContext());
        modelWebView.setBackgroundColor(Color.TRANSPARENT);
        modelWebView.setVisibility(GONE);
        modelWebView.setSelected(true);
        modelWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        WebSettings webSettings = modelWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        modelWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                if (modelWebView != null) {
                    modelWebView.setVisibility(VISIBLE);
                }
                // A finished page only starts the stall timer; the model itself then reports
                // modelLoadFinish or modelLoadError.
                delayShowErrorLayout();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // 证书校验失败时不继续加载
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Every navigation the page attempts goes to handleUri instead of this WebView.
                return handleUri(webResourceRequest.getUrl());
            }
        });

        // 向 JS 暴露 Java 接口
        modelWebView.addJavascriptInterface(new ModelWebViewEvent(this), "model");

        // A tap flashes the border. A move only sets isTouch, so that the next reported location
        // is synced.
        modelWebView.setOnTouchListener(new ModelTouchListener(getContext(), Constant.MeetingType.NORMAL.getCode(), false) {
            @Override
            public void onClick() {
                showBorder();
                hideBorderDelay();
            }

            @Override
            public void onMoved() {
                isTouch = true;
            }
        });

        container.addView(modelWebView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 加载页面
        modelWebView.loadUrl("file:///android_asset/model/ar/dist/index.html");
    }

    /**
     * Opens the URI with ACTION_VIEW in another app, and a failure to start one is only logged. It
     * returns true every time, so the WebView never loads the URL itself.
     */
    private boolean handleUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            getContext().startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }

    @Override
    protected void setResourceUrl(String url) {
        // The URL is wrapped as a JSON object with key "url" and escaped to fit inside the
        // single-quoted JavaScript argument.
        Map<String, String> map = new HashMap<>();
        map.put("url", url);
        // modelWebView is null after onDestroy, so late calls do nothing.
        if (modelWebView != null) {
            modelWebView.loadUrl("javascript:modelUrl('" + escapeJsString(String.valueOf(JsonUtil.obj2String(map))) + "')");
        }
    }

    @Override
    public void onClick(View v) {
        // A click on the error panel retries; a click on the loading view only flashes the border.
        if (v.getId() == R.id.iv_close) {
            closeEvent();
        } else if (v.getId() == R.id.error_layout) {
            showBorder();
            hideBorderDelay();
            reload();
        } else if (v.getId() == R.id.loading_view) {
            showBorder();
            hideBorderDelay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable Event.ARModelEvent event) {
        // Only events for this channel, layout level and AR item reach onARModelEvent, where
        // subclasses can filter further.
        if (event == null || !TextUtils.equals(event.channelNum, getChannelNum())) return;
        if (event.layoutLevel != getLayoutLevel() || !TextUtils.equals(getARInfoId(), event.arInfoId)) return;
        onARModelEvent(event);
    }

    protected void onARModelEvent(@NonNull Event.ARModelEvent event) {
        if (modelWebView != null) {
            modelWebView.loadUrl("javascript:modelLocation('" + escapeJsString(event.attachment.toString()) + "')");
        }
    }

    /**
     * Escapes text for a single-quoted JavaScript literal. Backslash, both quote marks, newline
     * and carriage return get backslash escapes. Other control characters, '%', '<', '>' and the
     * Unicode line and paragraph separators become a backslash, u and four hex digits. Example:
     * it's becomes it\'s, and '<' becomes backslash, u, 003c.
     */
    private static String escapeJsString(@NonNull String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\'':
                    sb.append("\\'");
                    break;
                case '"':
                    sb.append("\\\"");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                default:
                    if (c < 0x20 || c == '%' || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // The page is told to stop, then emptied and detached before destroy(). The field is
        // nulled last, so onPageFinished, setResourceUrl and reload find null and skip the
        // WebView.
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

    /**
     * 隐藏加载视图并显示错误布局
     */
    private void handleSingleClick() {
        // Runs as the stall-timeout action and on a load error; clicking the error panel then
        // calls reload.
        loadingView.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    /**
     * A single shared instance, so removeCallbacks can cancel a pending timeout.
     */
    private final Runnable showErrorRunnable = this::handleSingleClick;

    /**
     * Restarts the countdown after removing any pending one. Example: progress at 0 s and 4 s with
     * nothing after that shows the error panel at 14 s.
     */
    private void delayShowErrorLayout() {
        removeCallbacks(showErrorRunnable);
        postDelayed(showErrorRunnable, TIME_OUT);
    }

    @Override
    protected void showBorder() {
        super.showBorder();
        // Interception stays on only while the border shows.
        container.setInterceptTouchEvent(true);
    }

    @Override
    protected void hideBorder() {
        super.hideBorder();
        container.setInterceptTouchEvent(false);
    }

    @Override
    protected long getHideBorderDelayMillis() {
        return 1_200L;
    }

    private void hideLoadingAndError() {
        loadingView.stopAnim();
        loadingView.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }

    private void reload() {
        // With no network, the error panel stays and nothing reloads.
        if (NetworkUtils.isNetworkAvailable()) {
            errorLayout.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);

            if (modelWebView != null) {
                modelWebView.reload();
            }
        }
    }

    private void setLoadingProgress(int progress) {
        // Example: progress 45 is passed as "45%" into the loading_progress string.
        loadingView.setLoadingText(getResources().getString(R.string.loading_progress, progress + "%"));
    }

    protected void sendModelMqttMsg(@NonNull Map<String, Object> payload) {
        // Every location message names the AR item and its level; subclasses add keys before
        // calling this.
        payload.put("id", getARInfoId());
        payload.put("layoutLevel", getLayoutLevel());
        sendSyncARMsg("arLocation", payload);
    }

    @Override
    protected void onClick(float x, float y) {
        // 不响应此点击
    }

    private void updateProgress(int progress) {
        // Each report pushes the timeout back. The text change is posted so that it runs on the UI
        // thread.
        delayShowErrorLayout();
        post(() -> setLoadingProgress(progress));
    }

    private static class ModelWebViewEvent {

        /**
         * Weak, so the object registered with the WebView does not keep this view alive; once the
         * view is gone, every bridge method does nothing.
         */
        private final WeakReference<ModelARInfoBoxView> modelARInfoBoxViewRef;

        public ModelWebViewEvent(ModelARInfoBoxView arInfoBoxView) {
            modelARInfoBoxViewRef = new WeakReference<>(arInfoBoxView);
        }

        @JavascriptInterface
        public void sendProgress(int progress) {
            ModelARInfoBoxView modelARInfoBoxView = modelARInfoBoxViewRef.get();
            if (modelARInfoBoxView != null) {
                modelARInfoBoxView.updateProgress(progress);
            }
        }

        @JavascriptInterface
        public void modelLoadFinish() {
            ModelARInfoBoxView modelARInfoBoxView = modelARInfoBoxViewRef.get();
            if (modelARInfoBoxView != null) {
                modelARInfoBoxView.modelLoadFinished();
            }
        }

        @JavascriptInterface
        public void modelLoadError() {
            ModelARInfoBoxView modelARInfoBoxView = modelARInfoBoxViewRef.get();
            if (modelARInfoBoxView != null) {
                modelARInfoBoxView.modelLoadError();
            }
        }

        /**
         * The page asks for the model URL, and downloadResource is run again to supply it.
         */
        @JavascriptInterface
        public void getModelUrl() {
            ModelARInfoBoxView modelARInfoBoxView = modelARInfoBoxViewRef.get();
            if (modelARInfoBoxView != null) {
                modelARInfoBoxView.downloadResource();
            }
        }

        @JavascriptInterface
        public void synchronizeModelLocation(String modelLocString) {
            ModelARInfoBoxView modelARInfoBoxView = modelARInfoBoxViewRef.get();
            if (modelARInfoBoxView != null) {
                modelARInfoBoxView.synchronizeModelLocation(modelLocString);
            }
        }


    }

    private void modelLoadError() {
        // Shows the error panel at once instead of waiting for the timeout.
        post(showErrorRunnable);
    }

    private void modelLoadFinished() {
        // Cancels the timeout before hiding both panels, so the error panel cannot appear after a
        // successful load.
        removeCallbacks(showErrorRunnable);
        post(this::hideLoadingAndError);
    }


    private void synchronizeModelLocation(String modelLocString) {
        // Only a location that follows a local move is sent. isTouch is cleared in finally, so one
        // move yields at most one message, even when the JSON fails to parse.
        if (isTouch) {
            try {
                Map<String, Object> payload = new HashMap<>();
                payload.put("locData", JsonUtil.string2Obj(modelLocString, new TypeReference<Map<String, Object>>() {
                }));
                sendModelMqttMsg(payload);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                //重置状态
                isTouch = false;
            }
        }
    }
}
