/*
 * Hosts the AR overlay views for one channel inside a FrameLayout built from a serialized ARInfo
 * list. Each view is created by a task registered with ArManager, keyed by channel, ARInfo id,
 * layout level and, for sub views, event index. Registering a task and creating the view are
 * separate steps: a view appears only when runTask is called. Fragment start, resume and stop are
 * forwarded to child views that implement ARViewLifecycle. The event bus handlers open or close
 * sub views and external links, post the local open or close events that the views filter on, and
 * publish the change over MQTT unless the event asks to skip sync.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.databinding.FragmentArBinding;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.ar.ARViewLifecycle;
import com.dallatra.nesthope.meeting.module.ar.ArManager;
import com.dallatra.nesthope.meeting.ui.meeting.BaseMeetingFragment;
import com.dallatra.nesthope.meeting.utils.MqttUtils;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseARFragment extends BaseMeetingFragment {

    /**
     * Argument key for the ArrayList of ARInfo that newInstance stores and onCreate reads back.
     */
    protected static final String PARAM_AR_INFO_LIST = "arInfoList";
    private static final String TAG = "BaseARFragment";
    /**
     * Set as the content description on every overlay view this fragment adds.
     */
    private static final String AR_CONTENT_DESCRIPTION = "AR";
    protected final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private FragmentArBinding binding;
    private ArrayList<ARInfo> arInfoList;
    /**
     * Index of arInfoList by ARInfo id, used by the event handlers to resolve an event's arInfoId.
     * It stays null if the fragment has no arguments.
     */
    private Map<String, ARInfo> cache;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            arInfoList = (ArrayList<ARInfo>) getArguments().getSerializable(PARAM_AR_INFO_LIST);
            // Collectors.toMap throws IllegalStateException if two ARInfo entries share an id.
            cache = arInfoList.stream().collect(Collectors.toMap(ARInfo::getId, arInfo -> arInfo));
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentArBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so binding exists when a task runs right away.
        buildAllARInfoLayout(arInfoList);
    }

    @Override
    public void onStart() {
        super.onStart();
        startAllARInfoLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeAllARInfoLayout();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAllARInfoLayout();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are not removed one by one. A single release event for this channel is posted
        // instead, for the views to handle.
        destroyAllARInfoLayout();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending tasks for this channel are dropped. binding is then nulled, so any task that
        // still runs hits the binding null check in the create methods and adds nothing.
        ArManager.getInstance().clearAllTasks(getChannelNum());
        binding = null;
    }

    private void buildAllARInfoLayout(List<ARInfo> arInfoList) {
        for (ARInfo arInfo : arInfoList) {
            buildAllARInfoLayout(arInfo);
        }
    }

    private void buildAllARInfoLayout(ARInfo arInfo) {
        // Level 0 builds the hot point and label, and level 1 builds the info box. Both are only
        // registered here. For example, an ARInfo with showInfoBox 1 runs just the level 1 task,
        // so it starts with its info box.
        ArManager.getInstance().postTask(getChannelNum(), arInfo.getId(), 0, () -> createARHotPointAndLabel(arInfo));
        ArManager.getInstance().postTask(getChannelNum(), arInfo.getId(), 1, () -> createArInfoBox(arInfo));
        if (arInfo.getShowInfoBox() == 1) {
            ArManager.getInstance().runTask(getChannelNum(), arInfo.getId(), 1);
        } else {
            ArManager.getInstance().runTask(getChannelNum(), arInfo.getId(), 0);
        }
    }

    private void createARHotPoint(ARInfo arInfo) {
        if (binding != null) {
            // Tags are the id plus a suffix; id "42" gives "42_HOTPOINT".
            String tag = arInfo.getId() + "_HOTPOINT";
            ARHotPointView arHotPointView = new ARHotPointView(getContext(), arInfo, getChannelNum());
            arHotPointView.setTag(tag);
            arHotPointView.setContentDescription(AR_CONTENT_DESCRIPTION);
            binding.getRoot().addView(arHotPointView);
        }
    }

    private void createARLabel(ARInfo arInfo) {
        if (binding != null) {
            String tag = arInfo.getId() + "_LABEL";
            ARLabelView arLabelView = new ARLabelView(getContext(), arInfo, getChannelNum());
            arLabelView.setTag(tag);
            arLabelView.setContentDescription(AR_CONTENT_DESCRIPTION);
            binding.getRoot().addView(arLabelView);
        }
    }

    private void createARHotPointAndLabel(ARInfo arInfo) {
        createARHotPoint(arInfo);
        createARLabel(arInfo);
    }

    private void createArInfoBox(ARInfo arInfo) {
        if (binding != null) {
            String tag = arInfo.getId() + "_INFOBOX";
            // The builder may return null, and then nothing is added for this ARInfo.
            ARInfoBoxView arInfoBoxView = ARInfoBoxViewBuilder.build(getContext(), arInfo, getChannelNum());
            if (arInfoBoxView != null) {
                arInfoBoxView.setTag(tag);
                arInfoBoxView.setContentDescription(AR_CONTENT_DESCRIPTION);
                binding.getRoot().addView(arInfoBoxView);
            }
        }
    }

    private void createArInfoSubView(ARInfo arInfo, int eventIndex, int type, String link, Double ratio) {
        if (binding != null) {
            // The event index keeps sub views opened from different layers of one ARInfo apart,
            // for example "42_SUBVIEW_0" and "42_SUBVIEW_3".
            String tag = arInfo.getId() + "_SUBVIEW_" + eventIndex;
            ARInfoBoxView arSubView = ARInfoSubViewBuilder.build(getContext(), arInfo, getChannelNum(), eventIndex, type, link, ratio);
            if (arSubView != null) {
                arSubView.setTag(tag);
                arSubView.setContentDescription(AR_CONTENT_DESCRIPTION);
                binding.getRoot().addView(arSubView);
            }
        }
    }

    private void createArInfoExternalLinkView(ARInfo arInfo, int eventIndex, String link) {
        if (binding != null) {
            // Uses the same tag pattern as sub views, so an external link and a sub view with
            // equal event index get the same tag.
            String tag = arInfo.getId() + "_SUBVIEW_" + eventIndex;
            PARExternalLinkView externalLinkView = new PARExternalLinkView(getContext(), arInfo, getChannelNum(), eventIndex, link);
            externalLinkView.setTag(tag);
            externalLinkView.setContentDescription(AR_CONTENT_DESCRIPTION);
            // Unlike the other overlays, this view is added with explicit MATCH_PARENT width and
            // height.
            binding.getRoot().addView(externalLinkView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * binding is set in onCreateView, which runs before onStart. Only children implementing
     * ARViewLifecycle are notified, so plain child views are skipped.
     */
    private void startAllARInfoLayout() {
        FrameLayout root = binding.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            View childAt = root.getChildAt(i);
            if (childAt instanceof ARViewLifecycle) {
                ((ARViewLifecycle) childAt).onStart();
            }
        }
    }

    private void resumeAllARInfoLayout() {
        FrameLayout root = binding.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            View childAt = root.getChildAt(i);
            if (childAt instanceof ARViewLifecycle) {
                ((ARViewLifecycle) childAt).onResume();
            }
        }
    }

    private void stopAllARInfoLayout() {
        FrameLayout root = binding.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            View childAt = root.getChildAt(i);
            if (childAt instanceof ARViewLifecycle) {
                ((ARViewLifecycle) childAt).onStop();
            }
        }
    }

    private void destroyAllARInfoLayout() {
        EventBusManager.getInstance().post(Event.getReleaseAllARViewEvent(getChannelNum()));
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncOpenARSubViewEvent event) {
        // Every fragment instance receives this event, so ones for another channel are dropped.
        if (event == null || !TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }

        // Ids missing from the list this fragment was built with are ignored.
        ARInfo arInfo = cache.get(event.arInfoId);
        if (arInfo != null) {
            // Level 1 tasks were already registered in buildAllARInfoLayout, so they only need to
            // run. Deeper levels first register a task for this event index, then run it.
            if (event.layoutLevel == 1) {
                ArManager.getInstance().runTask(getChannelNum(), event.arInfoId, event.layoutLevel);
            } else {
                ArManager.getInstance().postTask(getChannelNum(), arInfo.getId(), event.layoutLevel, event.eventIndex, () -> {
                    createArInfoSubView(arInfo, event.eventIndex, event.type, event.link, event.ratio);
                });
                ArManager.getInstance().runTask(getChannelNum(), event.arInfoId, event.layoutLevel, event.eventIndex);
            }
            // Tells existing views which level and material type opened. For example, the
            // holographic window hides on a non-audio open at its level plus one.
            EventBusManager.getInstance().post(Event.getArSubViewOpenEvent(getChannelNum(), arInfo.getId(), event.layoutLevel, event.eventIndex, event.type));
            // When ignoredSync is set, the change is applied locally only and nothing is
            // published.
            if (!event.ignoredSync) {
                sendSyncARLayoutMsg("syncArSubView", event.channelNum, arInfo, event.layoutLevel, event.eventIndex, event.type, event.link, event.ratio);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncCloseARSubViewEvent event) {
        if (event == null || !TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }

        ARInfo arInfo = cache.get(event.arInfoId);
        if (arInfo != null) {
            // Closing level N reruns the task for level N-1. Closing a level-2 sub view shows
            // level 1 again, and closing the level-1 box shows the level-0 hot point and label.
            ArManager.getInstance().runTask(getChannelNum(), event.arInfoId, event.layoutLevel - 1);
            EventBusManager.getInstance().post(Event.getArSubViewCloseEvent(getChannelNum(), arInfo.getId(), event.layoutLevel, event.eventIndex));
            if (!event.ignoredSync) {
                sendSyncARLayoutMsg("closeArSubView", event.channelNum, arInfo, event.layoutLevel, event.eventIndex, null, null, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncOpenARExternalLinkEvent event) {
        if (event == null || !TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }

        ARInfo arInfo = cache.get(event.arInfoId);
        if (arInfo != null) {
            // External links always sit at level 2 and are keyed by the event index.
            ArManager.getInstance().postTask(getChannelNum(), arInfo.getId(), 2, event.eventIndex, () -> {
                createArInfoExternalLinkView(arInfo, event.eventIndex, event.link);
            });
            ArManager.getInstance().runTask(getChannelNum(), arInfo.getId(), 2, event.eventIndex);
            EventBusManager.getInstance().post(Event.getArExternalLinkOpenEvent(getChannelNum(), arInfo.getId(), event.eventIndex));
            if (!event.ignoredSync) {
                sendSyncARLayoutMsg("syncArIframe", event.channelNum, arInfo, null, event.eventIndex, null, event.link, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncCloseARExternalLinkEvent event) {
        if (event == null || !TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }

        ARInfo arInfo = cache.get(event.arInfoId);
        if (arInfo != null) {
            // No task is run on close. Only the close event is posted for the views to act on.
            EventBusManager.getInstance().post(Event.getArExternalLinkCloseEvent(getChannelNum(), arInfo.getId(), event.eventIndex));
            if (!event.ignoredSync) {
                sendSyncARLayoutMsg("closeArIframe", event.channelNum, arInfo, null, event.eventIndex, null, null, null);
            }
        }
    }

    /**
     * Builds the MQTT payload from the ARInfo id plus only the non-null fields. A close therefore
     * carries just id, layoutLevel and eventIndex. key names the action, such as "syncArSubView"
     * or "closeArIframe".
     */
    private void sendSyncARLayoutMsg(String key, String channelNum, ARInfo arInfo, Integer layoutLevel, Integer eventIndex, Integer type, String link, Double ratio) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("id", arInfo.getId());
        if (layoutLevel != null) {
            hashMap.put("layoutLevel", layoutLevel);
        }
        if (eventIndex != null) {
            hashMap.put("eventIndex", eventIndex);
        }
        if (type != null) {
            hashMap.put("type", type);
        }
        if (link != null) {
            hashMap.put("link", link);
        }
        if (ratio != null) {
            hashMap.put("ratio", ratio);
        }
        MqttUtils.publishArMessage(channelNum, key, hashMap);
    }

    public MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getScreenDisplaySize(getChannelNum());
    }

    public static BaseARFragment newInstance(String channelNum, ArrayList<ARInfo> arInfoList) {
        BaseARFragment fragment = new BaseARFragment();
        Bundle args = new Bundle();
        // The list must be an ArrayList because it is read back in onCreate via getSerializable
        // and cast.
        args.putString("channelNum", channelNum);
        args.putSerializable(PARAM_AR_INFO_LIST, arInfoList);
        fragment.setArguments(args);
        return fragment;
    }
}
