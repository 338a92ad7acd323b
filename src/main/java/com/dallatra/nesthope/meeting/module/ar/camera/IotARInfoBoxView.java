/*
 * Shows a web page for the AR item's link inside the box, with a close button that posts a sync
 * close event. init() builds a WebView in code with JavaScript and DOM storage on and file access
 * off. It adds the WebView to the container and loads arInfo.getLink(). The page itself is the
 * content, so setResourceUrl does nothing and no download is started. onDestroy tears the WebView
 * down before the base cleanup runs.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import com.dallatra.nesthope.meeting.widgets.floatview.MyRelativeLayout;

public class IotARInfoBoxView extends ARInfoBoxView {

    private ImageView ivClose;
    private MyRelativeLayout container;
    private WebView webView;

    public IotARInfoBoxView(Context context, IARInfoAttr arInfoAttr, String channelNum) {
        super(context, arInfoAttr, channelNum);

        init();
    }

    @Override
    protected void init() {
        super.init();

        inflate(getContext(), R.layout.layout_ar_iot, this);

        ivClose = findViewById(R.id.iv_close);
        container = findViewById(R.id.container);
        // Touch interception stays on for this box, whereas the model box turns it on only while
        // its border is shown.
        container.setInterceptTouchEvent(true);

        ivClose.setOnClickListener(v -> {
            closeEvent();
        });

        //内嵌页面
        webView = new WebView(getContext());
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        webView.getSettings().setJavaScriptEnabled(true);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, WebResourceRequest request) {
                // Every navigation is loaded in this same WebView; returning true stops the
                // default handling.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
                // A certificate error cancels the load instead of letting it proceed.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String s) {
                super.onPageFinished(webView, s);
            }
        });

        // Index 0 puts the WebView first in the container's child order, beneath the container's
        // other children.
        container.addView(webView, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        webView.loadUrl(arInfo.getLink());
    }

    @Override
    protected void setResourceUrl(String resourceUrl) {

    }

    @Override
    protected void closeEvent() {
        EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
    }

    @Override
    protected View getCloseView() {
        return ivClose;
    }

    @Override
    public void onDestroy() {
        // The page is blanked, the view is detached and JavaScript is turned off, and only then is
        // destroy() called. The field is cleared after super.onDestroy().
        webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
        container.removeView(webView);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearHistory();
        webView.destroy();

        super.onDestroy();

        webView = null;

        System.gc();
    }
}
