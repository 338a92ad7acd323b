/*
 * Shows an external web page in a WebView laid over the AR camera view, tied to one channel, AR
 * info id and event index. The constructor registers the view on the event bus and builds and
 * loads the page at once, so loading starts before the view is shown. Open and close events that
 * match all three keys only toggle visibility. The close button does not hide the view itself; it
 * posts a sync close event, and hiding happens only in the ARExternalLinkCloseEvent handler.
 * onDestroy is reached directly or through a release-all event for the channel; it unregisters,
 * tears down the WebView and detaches the view.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.ar.ARViewLifecycle;
import com.dallatra.nesthope.meeting.utils.CommonUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 外链view
 */
public class ARExternalLinkView extends FrameLayout implements ARViewLifecycle {

    /**
     * Together with channelNum and eventIndex, this decides which open and close events this view
     * reacts to; an event must match all three.
     */
    private final IARInfoAttr arInfo;
    private final String channelNum;
    private final int eventIndex;

    /**
     * Created in init and set to null in onDestroy; the close handler checks for null for that
     * reason.
     */
    private WebView webView;


    /**
     * Loaded once, during construction; showing the view again does not reload it.
     */
    private final String link;

    /**
     * Registers on the event bus before init, so the handlers are live as soon as the view exists.
     * onDestroy, or a release-all event, must run later to unregister it.
     */
    public ARExternalLinkView(Context context, IARInfoAttr arInfo, String channelNum, int eventIndex, String link) {
        super(context);
        this.arInfo = arInfo;
        this.channelNum = channelNum;
        this.eventIndex = eventIndex;
        this.link = link;

        EventBusManager.getInstance().register(this);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.layout_ar_external_view, this);
        RelativeLayout rootLayout = findViewById(R.id.root_view);
        ImageView closeView = findViewById(R.id.iv_close);
        // The last argument is false. The view is not hidden here; visibility changes only when a
        // matching ARExternalLinkCloseEvent is handled.
        closeView.setOnClickListener(v -> EventBusManager.getInstance().post(Event.getSyncCloseARExternalLinkEvent(channelNum, arInfo.getId(), eventIndex, false)));

        // The WebView is built in code and added to root_view at full size, instead of coming from
        // the layout.
        webView = new WebView(getContext());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        WebSettings webSetting = webView.getSettings();
        // File access is on for the view, while scripts loaded from file URLs are denied access to
        // file and universal origins.
        webSetting.setAllowFileAccess(true);
        webSetting.setAllowUniversalAccessFromFileURLs(false);
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAppCacheEnabled(true);
        webSetting.setDomStorageEnabled(true);

        // Links followed inside the page load in this same WebView; returning true marks the
        // navigation as handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // 证书校验失败时不继续加载
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);

            }
        });
        rootLayout.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.loadUrl(link);

    }

    /**
     * The lifecycle callbacks do nothing, so the page keeps its state while the view is only
     * hidden.
     */
    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Unregisters first, so no event handler touches the WebView while it is being torn down.
        EventBusManager.getInstance().unRegister(this);
        // Blanks the page, detaches it from root_view, turns off JavaScript and clears history
        // before destroy; the field is then nulled.
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        ((ViewGroup) findViewById(R.id.root_view)).removeView(webView);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.destroy();
        webView = null;

        // Also removes this view from its parent, so one call fully takes the link view off
        // screen.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkOpenEvent event) {
        if (event == null)
            return;
        if (!TextUtils.equals(channelNum, event.channelNum))
            return;
        if (!TextUtils.equals(arInfo.getId(), event.arInfoId))
            return;
        if (event.eventIndex != eventIndex)
            return;
        setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkCloseEvent event) {
        if (event == null)
            return;
        if (!TextUtils.equals(channelNum, event.channelNum))
            return;
        if (!TextUtils.equals(arInfo.getId(), event.arInfoId))
            return;
        if (event.eventIndex != eventIndex)
            return;

        // If a field inside the page has focus, the soft keyboard is hidden before the view goes
        // GONE.
        if (null != webView) {
            View focusChild = webView.getFocusedChild();
            if (null != focusChild) {
                CommonUtil.hideKeyboard(focusChild);
            }
        }
        setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseAllARViewEvent event) {
        if (event == null)
            return;
        if (!TextUtils.equals(channelNum, event.channelNum))
            return;
        onDestroy();
    }
}
