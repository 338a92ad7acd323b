/*
 * Shows a background material over a camera AR container. A board material paints its param color,
 * and any other material loads its link image over white. The AR container for the channel is
 * taken from ArManager and moved into this layout, or created hidden when none exists.
 * Deactivating asks the server to release the material; on success the fragment publishes
 * "endArMaterial" over MQTT and removes itself. Peers receiving that sync event remove themselves
 * too. Each EventBus handler acts only when the event channel equals getScreenData, which handles
 * color changes, mark snapshots and screen sync.
 */
package com.dallatra.netmeeting.module.reslib.ui.bg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.FragmentBgBinding;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.entity.MeetingMember;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.listener.IOnFrameListener;
import com.dallatra.netmeeting.module.ar.ArManager;
import com.dallatra.netmeeting.module.ar.camera.BaseCameraARFragment;
import com.dallatra.netmeeting.server.AsyncResponseCallback;
import com.dallatra.netmeeting.server.NetSubscriber;
import com.dallatra.netmeeting.server.TTApi;
import com.dallatra.netmeeting.server.response.BooleanResponse;
import com.dallatra.netmeeting.utils.BitmapUtils;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.MqttUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BgFragment extends BaseCameraARFragment implements IOnFrameListener {
    protected FragmentBgBinding binding;
    private FrameLayout arContainer;
    /**
     * Read from the arguments in onCreate. onViewCreated and onDestroyView dereference it
     * directly, so the argument must be supplied.
     */
    private ArMaterialDto arMaterial;

    public static BgFragment newInstance(String channelNum, ArMaterialDto arMaterial) {
        BgFragment fragment = new BgFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", channelNum);
        bundle.putSerializable("arMaterial", arMaterial);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The Boolean result is ignored; any successful response both broadcasts the end and removes
     * this fragment.
     */
    private void onReleaseFinished(Boolean aBoolean) {
        sendEndArMaterialMessage();
        removeCurrent();
    }

    @Override
    protected boolean deactivateViewEnable(MeetingMember selfMeetingMember) {
        // In this base variant only the emcee gets the deactivate view.
        return selfMeetingMember.isEmcee();
    }

    @Override
    public View getDeactivateView() {
        return binding != null ? binding.btnEnd : null;
    }

    @Override
    public FrameLayout getARContainer() {
        return arContainer;
    }

    @Override
    protected Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.BACKGROUND;
    }

    private void release() {
        release(BgFragment.this::onReleaseFinished);
    }

    public MutableLiveData<ArMaterialDto> getActivatedArMaterial() {
        return meetingViewModel.getActivatedArMaterial(getChannelNum());
    }

    @Override
    protected void deactivate() {
        release();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            arMaterial = (ArMaterialDto) getArguments().getSerializable("arMaterial");
        }

        // loaded and screenOnFrame are paired with loadReset and screenLostFrame in onDestroyView.
        loaded();

        screenOnFrame();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentBgBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The binding is cleared in onDestroy, not onDestroyView, which is why the view accessors
        // and setBgColor check it for null.
        binding = null;
    }

    @Override
    public void onDestroyView() {
        loadReset();

        screenLostFrame();

        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());

        ArMaterialDto value = getActivatedArMaterial().getValue();

        // Clears the activated material only if it is still this one; postValue applies the change
        // asynchronously.
        if (value != null && TextUtils.equals(arMaterial.getId(), value.getId())) {
            getActivatedArMaterial().postValue(null);
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UpdateBgBoardColorEvent event) {
        if (event == null) {
            return;
        }

        if (!TextUtils.equals(getScreenData(), event.channelNum)) {
            return;
        }

        // Colour updates affect only board materials, leaving image backgrounds unchanged.
        if (this.arMaterial.bgBoardFlag()) {
            setBgColor(event.color);
        }
    }

    @Override
    public void onStartMark() {
        super.onStartMark();

        // omMarkEvent is called with a null bitmap only when the local user started marking.
        if (isMyselfClickMarkBtn()) {
            omMarkEvent((Bitmap) null);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.arContainer = ArManager.getInstance().getArContainer(getChannelNum());
        if (this.arContainer == null) {
            //本地没有画面，则创建一个画面
            this.arContainer = new FrameLayout(requireContext());
            // The placeholder stays hidden, because no local picture exists for this channel.
            this.arContainer.setVisibility(View.GONE);
        } else {
            //把arContainer从之前的容器中拿出来
            removeView(this.arContainer);
        }

        // Added at full size to the root, beneath or above ivImage depending on the layout's child
        // order.
        binding.getRoot().addView(this.arContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (this.arMaterial.bgBoardFlag()) {
            // The param must be a colour string accepted by Color.parseColor, which throws
            // IllegalArgumentException otherwise.
            setBgColor(Color.parseColor(this.arMaterial.getParam()));
        } else {
            setBgColor(Color.WHITE);
            GlideHelper.loadUrlDiskGifOrBitmap(requireContext(), this.arMaterial.getLink(), binding.ivImage);
        }
    }

    private void setBgColor(int color) {
        if (binding == null) {
            return;
        }
        binding.ivImage.setBackgroundColor(color);
    }

    protected void sendEndArMaterialMessage() {
        sendMessage("endArMaterial", null);
    }

    protected void sendMessage(String type, Object attachment) {
        // The message is scoped by meetingId and this screen's data, so only the matching
        // channel's handlers act on it.
        MqttUtils.publishScreenSyncMessage(meetingId, getScreenData(), type, attachment);
    }

    protected void release(AsyncResponseCallback<Boolean> callback) {
        TTApi
                .getApi()
                .arMaterialReleaseInUse(getCompositeSubscription(), meetingId, getScreenData(), new NetSubscriber<BooleanResponse>() {

                    @Override
                    public void onSuccess(BooleanResponse booleanResponse) {
                        // The callback runs only from onSuccess, receiving the response's data
                        // value.
                        if (callback != null) {
                            callback.onSuccess(booleanResponse.getData());
                        }
                    }
                });
    }

    @Override
    public View getUnlockCameraARView() {
        return binding != null ? binding.ivUnlockCameraAr : null;
    }

    @Override
    public View getOpLayout() {
        // Returns the same view as getUnlockCameraARView.
        return binding != null ? binding.ivUnlockCameraAr : null;
    }

    @Override
    public View getOpenARMaterialView() {
        return null;
    }

    @Override
    public boolean onFrame() {
        return true;
    }

    public boolean supportOp() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SaveMarkImageEvent event) {
        if (event == null) {
            return;
        }

        if (!TextUtils.equals(getScreenData(), event.channelNum)) {
            return;
        }

        if (binding == null) {
            return;
        }

        // Snapshots ivImage, overlays the received mark image and saves the combined bitmap.
        Bitmap bitmap = BitmapUtils.createViewBitmap(binding.ivImage);
        Bitmap combMarkBitmap = BitmapUtils.combineBitmap(bitmap, event.markImg);
        BitmapUtils.saveBitmap(combMarkBitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent event) {
        if (event == null) {
            return;
        }

        if (!TextUtils.equals(getScreenData(), event.channelNum)) {
            return;
        }

        if (TextUtils.equals("endArMaterial", event.type)) {
            removeCurrent();
        } else if (TextUtils.equals(event.type, "syncBgColor")) {
            // For "syncBgColor" the attachment must be a colour String, which is parsed as in
            // onViewCreated.
            setBgColor(Color.parseColor((String) event.attachment));
        }
    }
}
