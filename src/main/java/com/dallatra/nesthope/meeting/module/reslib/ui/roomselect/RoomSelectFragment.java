/*
 * Hosts a room-selection web page for one meeting channel inside a WebView and keeps its state in
 * step through meeting messages. onViewCreated hides the view, sets up navigation, certificate,
 * bridge and touch handling, loads the material link with a timestamp query and adds the view to
 * the layout. onPageFinished then reveals the page, hides the loading layout and passes a tenant
 * id into it. State moves both ways: the page calls the "room" bridge, whose syncData goes through
 * sendMessage only when the user holds screen-control authority, and a ScreenSyncEvent of type
 * "syncRoomSelect" for this channel is pushed back into the page. Once the page calls loaded, the
 * material's stored parameter is sent in as its first state.
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.roomselect;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentRoomSelectBinding;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.listener.IOnFrameListener;
import com.dallatra.nesthope.meeting.module.auth.AuthManager;
import com.dallatra.nesthope.meeting.module.reslib.ui.BaseArMaterialWebViewFragment;
import com.dallatra.nesthope.meeting.module.reslib.ui.model.ModelTouchListener;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomSelectFragment extends BaseArMaterialWebViewFragment implements View.OnClickListener, IOnFrameListener {

    protected FragmentRoomSelectBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenOnFrame();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentRoomSelectBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        WebView webView = getWebView();
        webView.setVisibility(View.GONE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each navigation is loaded back into this same view and true is returned, so
                // links stay inside the fragment instead of going to the default handler.
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onReceivedSslError(WebView views, SslErrorHandler handler, SslError error) {
                // Pages with certificate errors are never loaded
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                //通知设置窗口状态
                EventBusManager.getInstance().post(Event.getUpdateScreenStatusEvent(getChannelNum()));
                webView.setVisibility(View.VISIBLE);
                // binding is cleared in onDestroy, so a page-finish callback that comes after it
                // must not touch the layout.
                if (binding != null) binding.coffeeLayout.setVisibility(View.GONE);
                // This runs on every page finish, including reloads, so the page gets the tenant
                // id each time it loads.
                setTenantId();
            }
        });
        // Page JavaScript reaches WebViewEvent under the name from getJavascriptInterfaceTag, here
        // "room".
        webView.addJavascriptInterface(new WebViewEvent(this), getJavascriptInterfaceTag());
        webView.setOnTouchListener(new ModelTouchListener(getContext(), Constant.MeetingType.NORMAL.getCode()) {
            @Override
            public void onClick() {
                // A single tap marks this fragment's channel as the selected one.
                meetingViewModel.postSelectedChannelNum(getChannelNum());
            }

            @Override
            public void onDoubleClick() {
                Constant.ScreenType screenType = meetingViewModel.getCurrentScreenType().getValue();
                // Passes true only when the current screen type is DOUBLE; a null value counts as
                // false.
                screenEnlargeOrReduce(screenType == Constant.ScreenType.DOUBLE);
            }
        });
        String url = arMaterial.getLink().contains("?") ? arMaterial.getLink() + "&t=" + System.currentTimeMillis() : arMaterial.getLink() + "?t=" + System.currentTimeMillis();
        webView.loadUrl(url);
        binding.getRoot().addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        binding.btnEnd.setOnClickListener(this);
        binding.errorLayout.setOnClickListener(this);
        // Swallows every touch that reaches the empty view, which is made visible only while
        // marking.
        binding.emptyView.setOnTouchListener((v, event) -> true);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void initObserve() {
        super.initObserve();
        meetingViewModel.getCurrentSelectedChannel().observe(getViewLifecycleOwner(), e -> {
            // Highlights the view only when the selected channel equals this one; TextUtils.equals
            // treats two nulls as equal.
            if (webView != null) webView.setSelected(TextUtils.equals(getChannelNum(), e));
        });
        meetingViewModel.getSelfMeetingMember().observe(getViewLifecycleOwner(), member -> {
            // The end button is offered only to a member with the highest authority.
            if (member != null && binding != null)
                binding.btnEnd.setVisibility(member.hasHighestAuth() ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    protected void getScreenshotImage(String id) {
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        binding.emptyView.setVisibility(View.VISIBLE);
        if (isMyselfClickMarkBtn()) {
            // When the local user started marking, the mark event is raised with no image; the
            // cast pins the null to the Bitmap parameter type.
            omMarkEvent((Bitmap) null);
        }
    }

    @Override
    public void onEndMark() {
        super.onEndMark();
        binding.emptyView.setVisibility(View.GONE);
    }

    @Override
    public Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.ROOM_SELECT;
    }

    @Override
    protected View getRetryView() {
        return binding.errorLayout;
    }

    @Override
    protected View getLoadingView() {
        return binding.coffeeLayout;
    }

    @Override
    protected TextView getProgressView() {
        return binding.tvCoffee;
    }

    @Override
    protected void onUpdateProgress(int newProgress) {
        // Only a finished load at 100 counts; intermediate progress values do nothing here.
        if (newProgress == 100)
            loadSuccess();
    }

    @Override
    protected String getJavascriptInterfaceTag() {
        return "room";
    }

    @Override
    public void onDestroyView() {
        // Asks the page to run its killModelProcess function while the WebView is still there,
        // before the base class tears the view down.
        webView.loadUrl("javascript:killModelProcess()");
        meetingViewModel.getCurrentSelectedChannel().removeObservers(getViewLifecycleOwner());
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        screenLostFrame();
        clearLiveData();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // binding is cleared here rather than in onDestroyView, which is why the callbacks above
        // still check it for null.
        binding = null;
    }

    @Override
    public void onClick(View v) {
        // The end button releases the material; tapping the error layout reloads the page.
        if (v.getId() == R.id.btn_end) release();
        else if (v.getId() == R.id.error_layout) reload();
    }

    private void release() {
        // The callback ignores its result; the end message is sent before removeCurrent runs.
        release(result -> {
            sendEndArMaterialMessage();
            removeCurrent();
        });
    }

    @Override
    protected void sendMessage(String type, Object attachment) {
        // Without SCREEN_CONTROL authority the message is dropped silently, so page state from the
        // bridge is not forwarded.
        if (AuthManager.getInstance().alreadyObtainAuth(Constant.Auth.SCREEN_CONTROL.getCode()))
            super.sendMessage(type, attachment);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ReleaseChannelEvent message) {
        // Events for other channels are ignored; for this channel the inherited force-release flag
        // is set unless the event marks the AR material as ignored.
        if (message != null && TextUtils.equals(getChannelNum(), message.channelNum))
            isForceRelease = !message.ignoredArMaterial;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent message) {
        if (message != null && TextUtils.equals(getChannelNum(), message.channelNum)) {
            // Only this channel's events apply: "endArMaterial" calls removeCurrent,
            // "syncRoomSelect" feeds the attachment into the page, and other types are ignored.
            if (TextUtils.equals("endArMaterial", message.type))
                removeCurrent();
            else if (TextUtils.equals("syncRoomSelect", message.type))
                syncData(message.attachment);
        }
    }

    @Override
    public boolean onFrame() {
        return true;
    }

    private void setTenantId() {
        if (webView != null) {
            try {
                // Takes everything after the last "=" in the stored link, which lacks the added
                // timestamp: "...?tenantId=42" yields "42", and a link with no "=" yields the
                // whole link because lastIndexOf returns -1.
                String tenantId = arMaterial.getLink().substring(arMaterial.getLink().lastIndexOf("=") + 1);
                String url = "javascript:getTenantId('" + tenantId + "')";
                webView.loadUrl(url);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void syncData(Object attachment) {
        if (webView != null) {
            // Escape the text so it stays inside the single-quoted JavaScript string
            String text = String.valueOf(attachment).replace("\\", "\\\\").replace("'", "\\'")
                    .replace("\n", "\\n").replace("\r", "\\r");
            // An attachment of it's becomes it\'s, giving javascript:syncData('it\'s'); a null
            // attachment becomes the text "null" through String.valueOf.
            String url = "javascript:syncData('" + text + "')";
            webView.loadUrl(url);
        }
    }

    /**
     * Bridge object for page JavaScript; it holds the fragment weakly so the WebView's reference
     * does not keep a destroyed fragment alive, and each call does nothing once the fragment is
     * gone.
     */
    private static class WebViewEvent {
        private final WeakReference<RoomSelectFragment> fragmentRef;

        public WebViewEvent(RoomSelectFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @JavascriptInterface
        public void syncData(String json) {
            RoomSelectFragment fragment = fragmentRef.get();
            // Page state goes out through the fragment's authority-checked sendMessage under the
            // type "syncRoomSelect".
            if (fragment != null) fragment.sendMessage("syncRoomSelect", json);
        }

        @JavascriptInterface
        public void loaded() {
            RoomSelectFragment fragment = fragmentRef.get();
            // Bridge methods are invoked off the UI thread, so syncFirstData is posted to the view
            // to run its WebView call on the UI thread.
            if (fragment != null && fragment.webView != null) fragment.webView.post(fragment::syncFirstData);
        }
    }

    private void syncFirstData() {
        // Nothing is sent when the material has no stored parameter, whether null or empty.
        if (!TextUtils.isEmpty(arMaterial.getParam())) syncData(arMaterial.getParam());
    }

    /**
     * Channel number and material are stored as fragment arguments, which Android restores if the
     * fragment is recreated; the material goes in as a Serializable.
     */
    public static RoomSelectFragment newInstance(String channelNum, ArMaterialDto arMaterial) {
        RoomSelectFragment f = new RoomSelectFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", channelNum);
        bundle.putSerializable("arMaterial", arMaterial);
        f.setArguments(bundle);
        return f;
    }
}
