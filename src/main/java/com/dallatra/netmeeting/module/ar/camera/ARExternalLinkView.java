/*
 * Shows an external web page over the AR camera view inside a WebView, keyed by channel number, AR
 * info id and event index. The constructor registers on the event bus and starts loading the page
 * at once. Open and close bus events that match all three keys only toggle this view's visibility,
 * and the close icon posts a sync-close event instead of hiding the view directly. onDestroy runs
 * either through the lifecycle or on a channel-wide release event; it tears down the WebView,
 * leaves webView null and detaches this view.
 */
package com.dallatra.netmeeting.module.ar.camera;

import android.annotation.SuppressLint;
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
import com.dallatra.netmeeting.App;
import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.ar.ARViewLifecycle;
import com.dallatra.netmeeting.utils.CommonUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public class ARExternalLinkView extends FrameLayout implements ARViewLifecycle {

    private final IARInfoAttr arInfo;
    private final String channelNum;
    private final int eventIndex;
    private final String link;
    private WebView webView;

    public ARExternalLinkView(Context context, IARInfoAttr arInfo, String channelNum, int eventIndex, String link) {
        super(context);
        this.arInfo = arInfo;
        this.channelNum = channelNum;
        this.eventIndex = eventIndex;
        this.link = link;

        // Registering before init lets bus events reach this view from construction on; onDestroy
        // is the only place that unregisters.
        EventBusManager.getInstance().register(this);
        init();
    }

    /**
     * The view argument is unused. The icon does not hide this view itself; it posts a sync-close
     * event with channel, AR info id and event index, and hiding follows when a matching
     * ARExternalLinkCloseEvent arrives.
     */
    private void postSyncCloseARExternalLink(final View view) {
        EventBusManager.getInstance().post(
                Event.getSyncCloseARExternalLinkEvent(channelNum, arInfo.getId(), eventIndex, false)
        );
    }

    private void init(){
        inflate(getContext(), R.layout.layout_ar_external_view, this);
        final RelativeLayout rootView = findViewById(R.id.root_view);
        final ImageView ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this::postSyncCloseARExternalLink);

        // The WebView is built on the application context rather than this view's context, and it
        // is added into root_view in code.
        webView = new WebView(App.getInstance().getApplicationContext());
        // Kept hidden until onPageFinished, so a partly loaded page is never shown.
        webView.setVisibility(GONE);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        com.tencent.smtt.sdk.WebSettings webSettings = webView.getSettings();
        // File access from the page is turned off, while app cache and DOM storage stay on for the
        // page's scripts.
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                webView.setVisibility(VISIBLE);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are not loaded because the handler is cancelled.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                webView.loadUrl(webResourceRequest.getUrl().toString());
                return true;
            }
        });
        rootView.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Loading starts in the constructor, so the page may already be finished before an open
        // event makes the view visible.
        webView.loadUrl(link);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Teardown order is: stop bus delivery, load an empty document, detach from root_view,
        // clear history, then destroy and drop the reference. The close handler checks webView for
        // null because of this.
        EventBusManager.getInstance().unRegister(this);
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        ((ViewGroup) findViewById(R.id.root_view)).removeView(webView);
        webView.clearHistory();
        webView.destroy();
        webView = null;

        // The parent is null when the view was never attached or has already been removed.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null){
            parent.removeView(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkOpenEvent event) {
        if (event == null){
            return;
        }

        // All three keys must match, so other links in the same channel keep their state.
        if (TextUtils.equals(channelNum, event.channelNum)
                && TextUtils.equals(arInfo.getId(), event.arInfoId)
                && event.eventIndex == eventIndex){
            setVisibility(VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ARExternalLinkCloseEvent event) {
        if (event == null){
            return;
        }

        if (TextUtils.equals(channelNum, event.channelNum)
                && TextUtils.equals(arInfo.getId(), event.arInfoId)
                && event.eventIndex == eventIndex){

            // If a page element holds focus, the soft keyboard is hidden from it before the view
            // is hidden.
            if (webView != null) {
                View focusedChild = webView.getFocusedChild();
                if (focusedChild != null) {
                    CommonUtil.hideKeyboard(focusedChild);
                }
            }
            setVisibility(GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseAllARViewEvent event){
        if (event == null) {
            return;
        }
        // Matches on channel only, so every external link view of that channel is destroyed.
        if (!TextUtils.equals(channelNum, event.channelNum)) {
            return;
        }
        onDestroy();
    }
}
