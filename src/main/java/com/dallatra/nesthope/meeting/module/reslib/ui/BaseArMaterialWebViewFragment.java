package com.dallatra.nesthope.meeting.module.reslib.ui;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.module.mark.CanBeMarkedFragment;
import com.dallatra.nesthope.meeting.server.AsyncResponseCallback;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.utils.MqttUtils;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base for AR materials shown in an X5 WebView (model, panorama, room select, work order): the
 * material from the "arMaterial" argument, the page's loading/progress/error views, screen sync
 * messages and the release of the material on the server.
 */
public abstract class BaseArMaterialWebViewFragment extends CanBeMarkedFragment {
    /**
     * A page that has not reported success this long after it finished shows the error layout.
     */
    private static final long ERROR_LAYOUT_DELAY = 30_000;

    protected ArMaterialDto arMaterial;
    protected WebView webView;
    protected final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Set by a release of this channel; the material is then released on the server when the view
     * goes.
     */
    protected boolean isForceRelease;

    private final Runnable showErrorLayout = this::loadError;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            arMaterial = (ArMaterialDto) getArguments().getSerializable("arMaterial");
        }
    }

    /**
     * Creates a new WebView, keeps it in webView and returns it.
     */
    protected WebView getWebView() {
        webView = new WebView(requireContext());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        // Pages under android_asset load downloaded materials from file:// urls
        settings.setAllowUniversalAccessFromFileURLs(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(newProgress);
            }
        });
        return webView;
    }

    protected abstract View getRetryView();

    protected abstract View getLoadingView();

    protected abstract TextView getProgressView();

    protected abstract String getJavascriptInterfaceTag();

    protected void onUpdateProgress(int progress) {
    }

    protected void updateProgress(int progress) {
        TextView progressView = getProgressView();
        if (progressView != null) {
            progressView.setText(progress + "%");
        }
        onUpdateProgress(progress);
    }

    protected void delayShowErrorLayout() {
        handler.removeCallbacks(showErrorLayout);
        handler.postDelayed(showErrorLayout, ERROR_LAYOUT_DELAY);
    }

    protected void loadSuccess() {
        showLoadState(false, false);
    }

    protected void loadError() {
        showLoadState(false, true);
    }

    protected void reload() {
        showLoadState(true, false);
        if (webView != null) {
            webView.reload();
        }
    }

    private void showLoadState(boolean loading, boolean error) {
        handler.removeCallbacks(showErrorLayout);
        View loadingView = getLoadingView();
        if (loadingView != null) {
            loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
        View retryView = getRetryView();
        if (retryView != null) {
            retryView.setVisibility(error ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Asks the page for its image: id is the page function, which answers through the bridge
     * method of the same name.
     */
    protected void getScreenshotImage(String id) {
        if (webView != null) {
            webView.loadUrl("javascript:" + id + "()");
        }
    }

    public MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getScreenDisplaySize(getChannelNum());
    }

    /**
     * The callback runs only on a successful response; on failure the material stays.
     */
    protected void release(AsyncResponseCallback<Boolean> callback) {
        TTApi.getApi().arMaterialReleaseInUse(getCompositeSubscription(), meetingId, getScreenData(),
                new NetSubscriber<BooleanResponse>() {
                    @Override
                    public void onSuccess(BooleanResponse response) {
                        callback.onSuccess(response.getData());
                    }
                });
    }

    protected void sendEndArMaterialMessage() {
        sendMessage("endArMaterial", null);
    }

    protected void sendMessage(String type, Object attachment) {
        MqttUtils.publishScreenSyncMessage(meetingId, getScreenData(), type, attachment);
    }

    /**
     * Clears the channel's activated material when it is still this one.
     */
    protected void clearLiveData() {
        MutableLiveData<ArMaterialDto> activated = meetingViewModel.getActivatedArMaterial(getChannelNum());
        ArMaterialDto current = activated.getValue();
        if (current != null && arMaterial != null && current.getId().equals(arMaterial.getId())) {
            activated.postValue(null);
        }
    }

    /**
     * False keeps the WebView alive after the view is gone (pooled by ArMaterialManager).
     */
    protected boolean destroyWebView() {
        return true;
    }

    @Override
    public void onDestroyView() {
        handler.removeCallbacksAndMessages(null);
        if (isForceRelease) {
            // Own group: the fragment's one is disposed in onDestroy, before the reply
            TTApi.getApi().arMaterialReleaseInUse(new CompositeDisposable(), meetingId, getScreenData(),
                    new NetSubscriber<BooleanResponse>() {});
        }
        if (destroyWebView() && webView != null) {
            removeView(webView);
            webView.destroy();
        }
        super.onDestroyView();
    }
}
