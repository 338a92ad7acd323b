/*
 * Shows a 3D model inside an AR info box by hosting a bundled HTML page in a WebView and linking
 * it to Java through a JavaScript interface named "model". The page asks for its model by calling
 * getModelUrl, which runs the inherited downloadResource, and setResourceUrl hands a URL to the
 * page as JSON. Progress, finish and error calls from the page drive a loading view and an error
 * layout. A ten-second timeout is restarted when the page finishes loading and on every progress
 * report. A drag on the model lets the next location reported by the page be published as an
 * arLocation sync message, and matching ARModelEvents from the event bus push locations back into
 * the page.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 一般ar创建的信息框视图，如果元素类型为模型需要使用本视图。 <br/>
 *
 * <li>当前类继承自 {@link ARInfoBoxView}类。</li>
 */
public class ModelARInfoBoxView extends ARInfoBoxView implements View.OnClickListener {
    /**
     * Milliseconds without a progress or finish call before showErrorRunnable shows the error
     * layout: 10 * 1000 = 10000 ms.
     */
    private final static long TIME_OUT = 10 * 1000L;
    /**
     * Built in code rather than inflated and set to null in onDestroy, so later callbacks check it
     * before use.
     */
    private WebView modelWebView;
    private ImageView ivClose;
    private LoadingView loadingView;
    private LinearLayout errorLayout;
    private MyRelativeLayout container;
    private RelativeLayout rootView;
    /**
     * Set by the touch listener when the model is moved. synchronizeModelLocation publishes only
     * while it is true and then clears it, so location reports without a local drag are not sent.
     */
    private boolean isTouch;

    public ModelARInfoBoxView(Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, arInfo, channelNum);
        this.init();
    }

    /**
     * Inflates the model layout and wires clicks on the close button, loading view and error
     * layout. It then builds and configures the WebView and loads the bundled page, whose calls
     * through the bridge drive the rest of the loading.
     */
    @Override
    protected void init() {
        super.init();
        View.inflate(getContext(), R.layout.layout_ar_model, this);
        rootView = findViewById(R.id.root_view);
        loadingView = findViewById(R.id.loading_view);
        // Starts the text at 0% so something is shown before the first sendProgress call.
        loadingView.setLoadingText(getResources().getString(R.string.loading_progress, "0%"));
        loadingView.startAnim();
        loadingView.setOnClickListener(this);
        container = findViewById(R.id.container);
        // Off by default so gestures reach the WebView; showBorder turns interception on and
        // hideBorder turns it off again.
        container.setInterceptTouchEvent(false);
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        errorLayout = findViewById(R.id.error_layout);
        errorLayout.setOnClickListener(this);
        modelWebView = new WebView(getContext());
        modelWebView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // Kept hidden until onPageFinished.
        modelWebView.setVisibility(View.GONE);
        modelWebView.setSelected(true);
        modelWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = modelWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置可以访问文件
        settings.setAllowFileAccess(true);
        // Lets scripts in a page loaded from a file URL access content from any origin.
        settings.setAllowUniversalAccessFromFileURLs(true);
        // 支持缓存
        settings.setAppCacheEnabled(true);
        // 设置支持数据存储
        settings.setDomStorageEnabled(true);
        modelWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every navigation the page tries is sent to handleUri, which always returns true,
                // so the WebView itself never follows the link.
                return handleUri(request.getUrl());
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时取消加载
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                if (modelWebView != null) {
                    modelWebView.setVisibility(View.VISIBLE);
                }
                // Starts the timeout once the page is ready. If the page reports neither progress
                // nor finish within TIME_OUT, the error layout appears.
                delayShowErrorLayout();
            }
        });
        // Exposes ModelWebViewEvent to page scripts under the name model.
        modelWebView.addJavascriptInterface(new ModelWebViewEvent(this), "model");
        modelWebView.setOnTouchListener(new ModelTouchListener(getContext(), Constant.MeetingType.NORMAL.getCode(), false) {
            @Override
            public void onClick() {
                // A tap shows the border and schedules it to hide again.
                ModelARInfoBoxView.this.showBorder();
                ModelARInfoBoxView.this.hideBorderDelay();
            }

            @Override
            public void onMoved() {
                ModelARInfoBoxView.this.isTouch = true;
            }
        });
        // Index 0 places the WebView before the container's other children, at full size.
        container.addView(modelWebView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // After this load, progress continues only through the page's calls back into the "model"
        // interface.
        modelWebView.loadUrl("file:///android_asset/model/ar/dist/index.html");
    }

    /**
     * Opens the URI in another app with an ACTION_VIEW intent. If starting fails with a
     * RuntimeException, for example when no activity handles the URI, the error is printed and
     * ignored. Returning true tells the WebView the load has been handled.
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

    /**
     * While the border is visible, the container intercepts touches, so gestures are handled by
     * the box instead of going to the WebView.
     */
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

    /**
     * Bridge object called by page scripts. It holds the view weakly, so the WebView's reference
     * to it does not keep the box alive, and each method does nothing once the view is gone. These
     * calls are not made on the UI thread, so the view methods they reach post their UI changes.
     */
    private static class ModelWebViewEvent {
        private final WeakReference<ModelARInfoBoxView> mModelVidWrf;

        public ModelWebViewEvent(ModelARInfoBoxView modelArInfoBoxView) {
            mModelVidWrf = new WeakReference<>(modelArInfoBoxView);
        }

        /**
         * The page asks for its model here; the call starts the inherited downloadResource.
         */
        @JavascriptInterface
        public void getModelUrl() {
            ModelARInfoBoxView modelArInfoBoxView = mModelVidWrf.get();
            if (modelArInfoBoxView != null) {
                modelArInfoBoxView.downloadResource();
            }
        }

        @JavascriptInterface
        public void modelLoadFinish() {
            ModelARInfoBoxView modelArInfoBoxView = mModelVidWrf.get();
            if (modelArInfoBoxView != null) {
                modelArInfoBoxView.modelLoadFinished();
            }
        }

        @JavascriptInterface
        public void modelLoadError() {
            ModelARInfoBoxView modelArInfoBoxView = mModelVidWrf.get();
            if (modelArInfoBoxView != null) {
                modelArInfoBoxView.modelLoadError();
            }
        }

        @JavascriptInterface
        public void synchronizeModelLocation(String attachment) {
            ModelARInfoBoxView modelArInfoBoxView = mModelVidWrf.get();
            if (modelArInfoBoxView != null) {
                modelArInfoBoxView.synchronizeModelLocation(attachment);
            }
        }

        @JavascriptInterface
        public void sendProgress(int progress) {
            ModelARInfoBoxView modelArInfoBoxView = mModelVidWrf.get();
            if (modelArInfoBoxView != null) {
                modelArInfoBoxView.updateProgress(progress);
            }
        }
    }

    /**
     * Teardown order matters. The page is told to run its killModelProcess function and is
     * replaced with an empty document. Then the WebView is detached, its bridge and JavaScript are
     * turned off, and it is destroyed before super.onDestroy runs.
     */
    @Override
    public void onDestroy() {
        modelWebView.loadUrl("javascript:killModelProcess()");
        modelWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);

        container.removeView(modelWebView);
        modelWebView.removeJavascriptInterface("model");
        modelWebView.getSettings().setJavaScriptEnabled(false);
        modelWebView.clearHistory();
        modelWebView.destroy();
        super.onDestroy();
        // Nulling the field makes the null checks in setResourceUrl, reload, onARModelEvent and
        // onPageFinished skip any late calls.
        modelWebView = null;
        System.gc();
    }

    /**
     * The close button requests closing. A tap on the error layout shows the border briefly and
     * retries the load. A tap on the loading view only shows the border briefly.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_close) {
            closeEvent();
        } else if (view.getId() == R.id.error_layout) {
            showBorder();
            hideBorderDelay();
            reload();
        } else if (view.getId() == R.id.loading_view) {
            showBorder();
            hideBorderDelay();
        }
    }

    /**
     * Does nothing; taps on the model are handled by the touch listener set in init.
     */
    @Override
    protected void onClick(float x, float y) {
    }

    /**
     * ar关闭事件
     */
    @Override
    protected void closeEvent() {
        // The close goes through the event bus as a request keyed by channel, AR info id and
        // layout level, rather than removing the view here.
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    /**
     * Does nothing while the network is unavailable, so the error layout stays up and the user can
     * tap again. Otherwise the error layout is swapped for the loading view and the page is
     * reloaded, and its onPageFinished restarts the timeout.
     */
    private void reload() {
        if (NetworkUtils.isNetworkAvailable()) {
            errorLayout.setVisibility(View.GONE);
            loadingView.setVisibility(View.VISIBLE);
            if (modelWebView != null) {
                modelWebView.reload();
            }
        }
    }

    /**
     * Cancels the pending timeout so it no longer fires. The UI changes are posted because this
     * method is reached from a bridge call.
     */
    private void modelLoadFinished() {
        this.removeCallbacks(showErrorRunnable);
        this.post(() -> {
            loadingView.stopAnim();
            loadingView.setVisibility(View.GONE);
            errorLayout.setVisibility(View.GONE);
        });
    }

    /**
     * Shows the error layout on the main thread without waiting for TIME_OUT.
     */
    private void modelLoadError() {
        this.post(showErrorRunnable);
    }

    /**
     * Each report restarts the TIME_OUT countdown, so the timeout error appears only after ten
     * seconds with no report. For example, progress 42 passes "42%" into the loading_progress
     * string.
     */
    private void updateProgress(int progress) {
        delayShowErrorLayout();
        this.post(() -> {
            loadingView.setLoadingText(getResources().getString(R.string.loading_progress, progress + "%"));
        });
    }

    /**
     * Removing before posting keeps at most one pending copy, so each call moves the deadline
     * instead of adding a second one.
     */
    private void delayShowErrorLayout() {
        this.removeCallbacks(showErrorRunnable);
        postDelayed(showErrorRunnable, TIME_OUT);
    }

    /**
     * Used by both the timeout and modelLoadError. It is a single field instance so that
     * removeCallbacks can match it.
     */
    private final Runnable showErrorRunnable = () -> {
        loadingView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    };

    @Override
    protected void setResourceUrl(String resourceUrl) {
        Map<String, Object> attachment = new HashMap<>();
        attachment.put("url", resourceUrl);
        if (modelWebView != null) {
            modelWebView.loadUrl("javascript:modelUrl('" + escapeJs(JsonUtil.obj2String(attachment)) + "')");
        }
    }

    // 转义后再拼入javascript单引号字符串
    private static String escapeJs(String value) {
        // A null value passes through, and the concatenation then inserts the text null.
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first; doing this after the quote step would also double the
        // backslashes added before the quotes.
        return value.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * 同步模型位置
     */
    private void synchronizeModelLocation(String locData) {
        // Only a report that follows a local drag is published. The page's JSON is parsed into a
        // map and sent under locData. The finally block clears isTouch, so one drag gives at most
        // one publish, even when parsing or sending throws.
        if (isTouch) {
            try {
                Map<String, Object> attachment = new HashMap<>();
                attachment.put("locData", JsonUtil.string2Obj(locData, new TypeReference<Map<String, Object>>() {
                }));
                sendModelMqttMsg(attachment);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                isTouch = false;
            }
        }

    }

    /**
     * Adds the box id and layout level, which the receiving filter in onEventMainThread compares,
     * then publishes under the method name arLocation. Subclasses add their own fields before
     * calling this.
     */
    protected void sendModelMqttMsg(Map<String, Object> attachment) {
        attachment.put("id", getARInfoId());
        attachment.put("layoutLevel", getLayoutLevel());
        sendSyncARMsg("arLocation", attachment);
    }

    /**
     * Runs on the main thread and accepts only events whose channel, layout level and AR info id
     * all match this box.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARModelEvent event) {
        if (event != null && TextUtils.equals(event.channelNum, getChannelNum())
                && event.layoutLevel == getLayoutLevel() && TextUtils.equals(getARInfoId(), event.arInfoId)) {
            onARModelEvent(event);
        }
    }

    /**
     * Passes the attachment's toString text, escaped for a single-quoted literal, to the page's
     * modelLocation function. Skipped after onDestroy.
     */
    protected void onARModelEvent(Event.ARModelEvent event) {
        if (modelWebView != null) {
            modelWebView.loadUrl("javascript:modelLocation('" + escapeJs(event.attachment.toString()) + "')");
        }
    }

    /**
     * Delay in milliseconds used by this box in place of the base value.
     */
    @Override
    protected long getHideBorderDelayMillis() {
        return 1200;
    }
}
