/*
 * Hosts a 3D model in an AR info box by loading a bundled HTML page in an SDK WebView and talking
 * to it in both directions. Java calls page functions such as modelUrl and modelLocation through
 * javascript: URLs. The page calls back through a bridge named model to fetch the model URL and to
 * report progress, success, failure and user-moved locations. A 10-second timer, restarted on page
 * finish and on each progress report, shows an error panel unless success is reported first.
 * Locations go out to peers only after a local drag, and location events from the bus are applied
 * to the page.
 */
package com.dallatra.netmeeting.module.ar.camera;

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

import androidx.annotation.NonNull;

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

@SuppressLint("ViewConstructor")
public class ModelARInfoBoxView extends ARInfoBoxView implements View.OnClickListener {
    /**
     * 10 seconds without a progress or finish report before the error panel appears.
     */
    private static final long TIME_OUT = 10 * 1000;

    private MyRelativeLayout container;
    private LoadingView loadingView;
    private LinearLayout errorLayout;
    private WebView modelWebView;

    private ImageView ivClose;

    /**
     * Set by the touch listener when the user drags the model and cleared after the next location
     * report. Both writers hold this object's lock.
     */
    private boolean isTouch;

    public ModelARInfoBoxView(Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, arInfo, channelNum);
        init();
    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    @Override
    protected View getCloseView() {
        return ivClose;
    }

    @SuppressLint({"ClickableViewAccessibility", "SetJavaScriptEnabled"})
    @Override
    protected void init() {
        super.init();
        View.inflate(getContext(), R.layout.layout_ar_model, this);

        loadingView = findViewById(R.id.loading_view);
        // Starts at 0% until the page reports progress.
        loadingView.setLoadingText(getResources().getString(R.string.loading_progress, "0%"));
        loadingView.startAnim();
        loadingView.setOnClickListener(this);
        container = findViewById(R.id.container);
        // Touches reach the WebView until showBorder switches interception on.
        container.setInterceptTouchEvent(false);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);

        errorLayout = findViewById(R.id.error_layout);
        errorLayout.setOnClickListener(this);

        modelWebView = new WebView(App.getInstance().getApplicationContext());
        modelWebView.setBackgroundColor(Color.TRANSPARENT);
        // Kept hidden until onPageFinished, so only the loading view shows meanwhile.
        modelWebView.setVisibility(GONE);
        modelWebView.setSelected(true);
        modelWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = modelWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        //设置缓存
        settings.setAppCacheEnabled(true);
        // 启用DOM存储
        settings.setDomStorageEnabled(true);
        modelWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (modelWebView != null) {
                    modelWebView.setVisibility(VISIBLE);
                }
                // The page has loaded, but the model must still report progress or finish within
                // TIME_OUT, or the error panel shows.
                delayShowErrorLayout();
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the request.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // Every navigation the page attempts is handed to an outside activity; returning
                // true keeps the WebView on the model page.
                return handleUri(webResourceRequest.getUrl());
            }
        });
        // Exposes the ModelWebViewEvent callbacks to the page's script as an object named model.
        modelWebView.addJavascriptInterface(new ModelWebViewEvent(this), "model");
        modelWebView.setOnTouchListener(new ModelTouchListener(getContext(), Constant.MeetingType.NORMAL.getCode(), false) {
            @Override
            public void onClick() {
                ModelARInfoBoxView.this.showBorder();
                ModelARInfoBoxView.this.hideBorderDelay();
            }

            @Override
            public void onMoved() {
                synchronized (ModelARInfoBoxView.this) {
                    // Marks a user drag, so the next location the page reports is broadcast.
                    ModelARInfoBoxView.this.isTouch = true;
                }
            }
        });

        // Index 0 places the WebView beneath any children the container already has from the
        // layout.
        container.addView(modelWebView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The model URL is not pushed here; the page asks for it through getModelUrl once its
        // script runs.
        modelWebView.loadUrl("file:///android_asset/model/ar/dist/index.html");
    }


    @Override
    public void onDestroy() {
        // Cancels the pending timeout first. The page is then asked to stop via killModelProcess
        // while script is still enabled, blanked, detached, stripped of its bridge and destroyed.
        removeCallbacks(showErrorRunnable);
        modelWebView.loadUrl("javascript:killModelProcess()");
        modelWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        container.removeView(modelWebView);
        modelWebView.removeJavascriptInterface("model");
        modelWebView.getSettings().setJavaScriptEnabled(false);
        modelWebView.clearHistory();
        modelWebView.destroy();
        super.onDestroy();
        // Nulled after destroy; onPageFinished, onARModelEvent, reload and setResourceUrl check
        // for null and then do nothing.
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
        } else if (v.getId() == R.id.loading_view) {
            showBorder();
            hideBorderDelay();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARModelEvent event) {
        if (event == null) {
            return;
        }
        // Applied only when channel, layout level and AR info id all match this box;
        // TextUtils.equals treats two nulls as equal.
        if (!TextUtils.equals(event.channelNum, getChannelNum())) {
            return;
        }

        if (event.layoutLevel != getLayoutLevel()) {
            return;
        }

        if (!TextUtils.equals(getARInfoId(), event.arInfoId)) {
            return;
        }

        onARModelEvent(event);
    }

    protected void onARModelEvent(Event.ARModelEvent event) {
        if (modelWebView != null) {
            // The attachment is sent as its string form, escaped into a single-quoted JavaScript
            // literal.
            modelWebView.loadUrl("javascript:modelLocation(" + toJsStringLiteral(event.attachment.toString()) + ")");
        }
    }

    private void reload() {
        // Without network nothing changes and the error panel stays up.
        if (NetworkUtils.isNetworkAvailable()) {
            errorLayout.setVisibility(GONE);
            loadingView.setVisibility(VISIBLE);
            if (modelWebView != null) {
                modelWebView.reload();
            }
        }
    }

    @Override
    protected void onClick(float x, float y) {

    }

    @Override
    protected long getHideBorderDelayMillis() {
        return 1200;
    }

    @Override
    protected void showBorder() {
        super.showBorder();
        // While the border shows, the container takes touches instead of the WebView; hideBorder
        // gives them back.
        container.setInterceptTouchEvent(true);
    }

    @Override
    protected void hideBorder() {
        super.hideBorder();
        container.setInterceptTouchEvent(false);
    }


    @Override
    public void setResourceUrl(String url) {
        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        if (modelWebView != null) {
            modelWebView.loadUrl("javascript:modelUrl(" + toJsStringLiteral(JsonUtil.obj2String(map)) + ")");
        }
    }

    private static String toJsStringLiteral(String value) {
        StringBuilder sb = new StringBuilder(value.length() + 2);
        sb.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c < 0x20 || c == '\'' || c == '"' || c == '\\' || c == '<' || c == '>' || c == '%'
                    || c == 0x2028 || c == 0x2029 || c == 0x7f) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('\'');
        return sb.toString();
    }

    /**
     * Shared by the timeout and modelLoadError; despite its target's name, it swaps the loading
     * view for the error panel.
     */
    private final Runnable showErrorRunnable = () -> handleSingleClick();

    private void handleSingleClick() {
        loadingView.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
    }

    /**
     * 延迟显示错误提示
     */
    private void delayShowErrorLayout() {
        // Removing first means each call restarts the full 10 seconds instead of stacking a second
        // timer.
        removeCallbacks(showErrorRunnable);
        postDelayed(showErrorRunnable, TIME_OUT);
    }


    private static class ModelWebViewEvent {
        /**
         * Weak reference, so the page's bridge object does not keep the view alive; calls after
         * the view is collected are ignored.
         */
        private final WeakReference<ModelARInfoBoxView> modelARInfoBoxViewRef;

        public ModelWebViewEvent(ModelARInfoBoxView modelARInfoBoxView) {
            modelARInfoBoxViewRef = new WeakReference<>(modelARInfoBoxView);
        }

        /**
         * 模型资源加载失败
         */
        @JavascriptInterface
        public void modelLoadError() {
            ModelARInfoBoxView modelARInfoBoxView;
            if ((modelARInfoBoxView = modelARInfoBoxViewRef.get()) != null) {
                modelARInfoBoxView.modelLoadError();
            }
        }

        /**
         * 监听模型加载完成
         */
        @JavascriptInterface
        public void modelLoadFinish() {
            ModelARInfoBoxView modelARInfoBoxView;
            if ((modelARInfoBoxView = modelARInfoBoxViewRef.get()) != null) {
                modelARInfoBoxView.modelLoadFinished();
            }
        }

        /**
         * 发送进度
         *
         * @param percentage 百分比
         */
        @JavascriptInterface
        public void sendProgress(int percentage) {
            ModelARInfoBoxView modelARInfoBoxView;
            if ((modelARInfoBoxView = modelARInfoBoxViewRef.get()) != null) {
                modelARInfoBoxView.updateProgress(percentage);
            }
        }

        /**
         * 进行模型数据同步
         *
         * @param data 用户操作后的模型数据
         */
        @JavascriptInterface
        public void synchronizeModelLocation(String data) {
            ModelARInfoBoxView modelARInfoBoxView;
            if ((modelARInfoBoxView = modelARInfoBoxViewRef.get()) != null) {
                modelARInfoBoxView.synchronizeModelLocation(data);
            }
        }

        /**
         * 去获取模型地址
         */
        @JavascriptInterface
        public void getModelUrl() {
            ModelARInfoBoxView modelARInfoBoxView;
            if ((modelARInfoBoxView = modelARInfoBoxViewRef.get()) != null) {
                // The page pulls its model URL by calling this, which runs the base class's
                // downloadResource.
                modelARInfoBoxView.downloadResource();
            }

        }

    }

    /**
     * Runs under the same lock as the touch listener's write. A location is forwarded only when
     * the user dragged since the last report, so reports made without a local drag are dropped.
     * isTouch is cleared even when the JSON fails to parse, and the failure is only logged.
     */
    private synchronized void synchronizeModelLocation(String locData) {
        if (isTouch) {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put("locData", JsonUtil.string2Obj(locData, new TypeReference<Map<String, Object>>() {
                }));
                sendModelMqttMsg(map);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                isTouch = false;
            }
        }
    }

    protected void sendModelMqttMsg(@NonNull Map<String, Object> map) {
        // Tags the message with this box's id and level, the same keys onEventMainThread matches
        // on the receiving side.
        map.put("id", getARInfoId());
        map.put("layoutLevel", getLayoutLevel());
        sendSyncARMsg("arLocation", map);
    }

    /**
     * 加载模型失败
     */
    private void modelLoadError() {
        // Shows the error panel at once instead of waiting for the timer.
        post(showErrorRunnable);
    }

    /**
     * 模型加载完成回调
     */
    private void modelLoadFinished() {
        // Cancels the timeout before hiding, so a late timer cannot bring the error panel back.
        removeCallbacks(showErrorRunnable);
        post(() -> {
            hideLoadingAndError();
        });
    }

    private void hideLoadingAndError() {
        loadingView.stopAnim();
        loadingView.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }


    /**
     * Always returns true; if no activity can open the URI, the exception is only logged.
     */
    private boolean handleUri(Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        try {
            getContext().startActivity(intent);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return true;
    }

    private void showLoadingPercent(int percent) {
        // Example: 42 fills the loading_progress string with "42%".
        loadingView.setLoadingText(getResources().getString(R.string.loading_progress, (percent + "%")));
    }

    private void updateProgress(int percentage) {
        // Each progress report pushes the timeout back a full 10 seconds, so a slow but moving
        // download is not marked failed. The text change is posted to the view's queue rather than
        // done on the calling thread.
        delayShowErrorLayout();
        post(() -> showLoadingPercent(percentage));
    }
}
