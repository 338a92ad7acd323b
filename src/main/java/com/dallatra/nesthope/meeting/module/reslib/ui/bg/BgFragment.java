/*
 * Shows a background material for a channel. The material is either a solid colour board whose
 * colour comes from its param, or an image or GIF loaded from its link. The background sits over
 * an AR container that ArManager shares per channel. onCreate reads the material and starts
 * loading and frame tracking, onCreateView inflates the layout, and onViewCreated attaches the
 * container and applies the background. Ending goes from deactivate to release, which makes a
 * server call; on success it publishes "endArMaterial" over MQTT and removes the fragment locally.
 * Other clients receive that message as a ScreenSyncEvent and also remove theirs. Every EventBus
 * handler ignores events whose channelNum differs from getScreenData().
 */
package com.dallatra.nesthope.meeting.module.reslib.ui.bg;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.FragmentBgBinding;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.entity.MeetingMember;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.listener.IOnFrameListener;
import com.dallatra.nesthope.meeting.module.ar.ArManager;
import com.dallatra.nesthope.meeting.module.ar.camera.BaseCameraARFragment;
import com.dallatra.nesthope.meeting.server.AsyncResponseCallback;
import com.dallatra.nesthope.meeting.server.NetSubscriber;
import com.dallatra.nesthope.meeting.server.TTApi;
import com.dallatra.nesthope.meeting.server.response.BooleanResponse;
import com.dallatra.nesthope.meeting.utils.BitmapUtils;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.MqttUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BgFragment extends BaseCameraARFragment
        implements IOnFrameListener {

    /**
     * Comes from the "arMaterial" argument. onViewCreated dereferences it without a check, so the
     * fragment must be created with arguments.
     */
    private ArMaterialDto arMaterial;
    protected FragmentBgBinding binding;
    private FrameLayout arContainer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            arMaterial = (ArMaterialDto) getArguments().getSerializable("arMaterial");
        }
        loaded();
        screenOnFrame();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentBgBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Reuses the channel's existing AR container. It is removed from its old parent first
        // because addView throws if a view already has a parent.
        arContainer = ArManager.getInstance().getArContainer(getChannelNum());
        if (arContainer == null) {
            // With no container for this channel, a hidden placeholder keeps getARContainer
            // non-null.
            arContainer = new FrameLayout(requireContext());
            arContainer.setVisibility(View.GONE);
        } else {
            removeView(arContainer);
        }
        binding
                .getRoot()
                .addView(
                        arContainer,
                        new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // For a board, the param must be a colour string such as "#FF0000"; Color.parseColor
        // throws IllegalArgumentException on anything else. Otherwise a white backing is set under
        // the loaded image.
        if (arMaterial.bgBoardFlag()) {
            setBgColor(Color.parseColor(arMaterial.getParam()));
        } else {
            setBgColor(Color.WHITE);
            GlideHelper.loadUrlDiskGifOrBitmap(
                    requireContext(), arMaterial.getLink(), binding.ivImage);
        }
    }

    private void setBgColor(int color) {
        // binding is cleared in onDestroy, and events or callbacks can still arrive after that.
        if (binding != null) {
            binding.ivImage.setBackgroundColor(color);
        }
    }


    @Override
    protected Constant.MarkImageType getMarkImageType() {
        return Constant.MarkImageType.BACKGROUND;
    }

    @Override
    public void onStartMark() {
        super.onStartMark();
        // Only the user who pressed the mark button sends a mark event, and it carries no bitmap.
        if (isMyselfClickMarkBtn()) {
            omMarkEvent((Bitmap) null);
        }
    }

    @Override
    public boolean onFrame() {
        return true;
    }

    @Override
    public FrameLayout getARContainer() {
        return arContainer;
    }

    @Override
    public View getUnlockCameraARView() {
        // The unlock view also serves as the operation layout in getOpLayout.
        return binding != null ? binding.ivUnlockCameraAr : null;
    }

    @Override
    public View getDeactivateView() {
        return binding != null ? binding.btnEnd : null;
    }

    @Override
    public View getOpLayout() {
        return binding != null ? binding.ivUnlockCameraAr : null;
    }

    @Override
    protected void deactivate() {
        release();
    }

    @Override
    protected boolean deactivateViewEnable(MeetingMember selfMeetingMember) {
        // By default only the emcee may end the background; the one-to-one subclass overrides
        // this.
        return selfMeetingMember.isEmcee();
    }

    @Override
    public View getOpenARMaterialView() {
        return null;
    }


    @Override
    public void onDestroyView() {
        loadReset();
        screenLostFrame();
        meetingViewModel.getSelfMeetingMember().removeObservers(getViewLifecycleOwner());
        // Clears the channel's activated material only when it is this one. postValue delivers
        // that change asynchronously.
        ArMaterialDto currentActivatedArMaterial = getActivatedArMaterial().getValue();
        if (currentActivatedArMaterial != null
                && TextUtils.equals(arMaterial.getId(), currentActivatedArMaterial.getId())) {
            getActivatedArMaterial().postValue(null);
        }
        super.onDestroyView();
    }

    private void release() {
        // After the server confirms, other clients are told first and then this fragment is
        // removed. If the request fails, the callback never runs and nothing is removed.
        release(result -> {
            sendEndArMaterialMessage();
            removeCurrent();
        });
    }

    protected void release(final AsyncResponseCallback<Boolean> callback) {
        TTApi.getApi()
                .arMaterialReleaseInUse(
                        getCompositeSubscription(),
                        meetingId,
                        getScreenData(),
                        new NetSubscriber<BooleanResponse>() {
                            @Override
                            public void onSuccess(BooleanResponse bResponse) {
                                // The callback is optional; a null callback just ignores the
                                // result.
                                if (callback != null) {
                                    callback.onSuccess(bResponse.getData());
                                }
                            }
                        });
    }


    public MutableLiveData<ArMaterialDto> getActivatedArMaterial() {
        return meetingViewModel.getActivatedArMaterial(getChannelNum());
    }

    public boolean supportOp() {
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.UpdateBgBoardColorEvent event) {
        // Colour updates apply only to colour-board materials on the matching channel.
        if (event != null
                && TextUtils.equals(getScreenData(), event.channelNum)
                && arMaterial.bgBoardFlag()) {
            setBgColor(event.color);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SaveMarkImageEvent event) {
        if (event != null && TextUtils.equals(getScreenData(), event.channelNum)) {
            if (binding != null) {
                // Saves a single bitmap made of the current background image with the mark image
                // laid over it.
                BitmapUtils.saveBitmap(
                        BitmapUtils.combineBitmap(
                                BitmapUtils.createViewBitmap(binding.ivImage), event.markImg));
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.ScreenSyncEvent event) {
        if (event != null && TextUtils.equals(getScreenData(), event.channelNum)) {
            // "endArMaterial" matches the message sent by sendEndArMaterialMessage. For
            // "syncBgColor" the attachment must be a String, or the cast throws
            // ClassCastException.
            if (TextUtils.equals("endArMaterial", event.type)) {
                removeCurrent();
            } else if (TextUtils.equals("syncBgColor", event.type)) {
                String strColor = (String) event.attachment;
                setBgColor(Color.parseColor(strColor));
            }
        }
    }


    protected void sendEndArMaterialMessage() {
        sendMessage("endArMaterial", null);
    }

    protected void sendMessage(String event, Object attachment) {
        MqttUtils.publishScreenSyncMessage(meetingId, getScreenData(), event, attachment);
    }


    /**
     * Sets only the channel and material. userUUId and position stay unset, as does anything else
     * that subclasses read.
     */
    public static BgFragment newInstance(String channelNum, ArMaterialDto arMaterial) {
        BgFragment fragment = new BgFragment();
        Bundle args = new Bundle();
        args.putString("channelNum", channelNum);
        args.putSerializable("arMaterial", arMaterial);
        fragment.setArguments(args);
        return fragment;
    }
}
