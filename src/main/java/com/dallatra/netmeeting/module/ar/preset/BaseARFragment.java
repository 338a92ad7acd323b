/*
 * Hosts the AR overlays of one channel. It reads a list of ARInfo from its arguments and indexes
 * it by id. For each entry it registers ArManager tasks: level 0 builds the hot point and label,
 * and level 1 builds the info box. It then runs level 1 when showInfoBox is 1, and level 0
 * otherwise. Main-thread EventBus handlers open and close level 2 sub views and external links.
 * Each handler checks the channel and the id, runs ArManager tasks, posts a notification event
 * and, unless ignoredSync is set, publishes an MQTT message through MqttUtils. Start, resume and
 * stop are forwarded to child views that implement ARViewLifecycle.
 */
package com.dallatra.netmeeting.module.ar.preset;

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

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.databinding.FragmentArBinding;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.module.ar.ARViewLifecycle;
import com.dallatra.netmeeting.module.ar.ArManager;
import com.dallatra.netmeeting.ui.meeting.BaseMeetingFragment;
import com.dallatra.netmeeting.utils.MqttUtils;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseARFragment extends BaseMeetingFragment {

    private static final String TAG = BaseARFragment.class.getSimpleName();
    private FragmentArBinding binding;
    protected static final String PARAM_AR_INFO_LIST = "arInfoList";
    private static final String AR_CONTENT_DESCRIPTION = "AR";

    protected final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    /**
     * Maps each ARInfo id to its entry; every handler drops events whose id is not in it.
     */
    private Map<String, ARInfo> cache;
    private ArrayList<ARInfo> arInfoList;

    public MutableLiveData<Point> getDisplaySize() {
        return meetingViewModel.getScreenDisplaySize(getChannelNum());
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    public static BaseARFragment newInstance(String channelNum, ArrayList<ARInfo> arInfoList) {
        BaseARFragment fragment = new BaseARFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelNum", channelNum);
        // The list is stored as a Serializable under PARAM_AR_INFO_LIST and read back in onCreate.
        bundle.putSerializable(PARAM_AR_INFO_LIST, arInfoList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The arguments must hold the list that newInstance stores. Collectors.toMap throws
            // IllegalStateException if two entries share an id.
            arInfoList = (ArrayList<ARInfo>) getArguments().getSerializable(PARAM_AR_INFO_LIST);
            cache = arInfoList.stream().collect(Collectors.toMap(ARInfo::getId, arInfo -> arInfo));
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentArBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreate, so arInfoList is already read; the views are created only as
        // ArManager runs the tasks.
        buildAllARInfoLayout(arInfoList);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posts the release event while the views still exist, then clears this channel's pending
        // ArManager tasks.
        destroyAllARInfoLayout();
        ArManager.getInstance().clearAllTasks(getChannelNum());
        binding = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ArManager.getInstance().clearAllTasks(getChannelNum());
        binding = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Uses binding, which onCreateView has already set by the time onStart runs.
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable Event.SyncOpenARSubViewEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }

        ARInfo arInfo = cache.get(event.arInfoId);
        if (arInfo == null) {
            return;
        }

        // The level 1 info box task was registered at build time, so it only needs running. Deeper
        // levels first register a factory for this eventIndex and then run it.
        if (event.layoutLevel == 1) {
            ArManager.getInstance().runTask(getChannelNum(), event.arInfoId, event.layoutLevel);
        } else {
            // 添加布局
            ArManager.getInstance().postTask(
                    getChannelNum(),
                    arInfo.getId(),
                    event.layoutLevel,
                    event.eventIndex,
                    () -> addArInfoSubView(arInfo, event)
            );
            ArManager.getInstance().runTask(getChannelNum(),
                    event.arInfoId,
                    event.layoutLevel,
                    event.eventIndex);
        }

        // 事件通知
        EventBusManager.getInstance().post(Event.getArSubViewOpenEvent(getChannelNum(),
                arInfo.getId(),
                event.layoutLevel,
                event.eventIndex,
                event.type));
        // When ignoredSync is false, the open is published as "syncArSubView" with its level,
        // index, type, link and ratio.
        if (!event.ignoredSync) {
            sendSyncARLayoutMsg("syncArSubView",
                    event.channelNum,
                    arInfo,
                    event.layoutLevel,
                    event.eventIndex,
                    event.type,
                    event.link,
                    event.ratio);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable Event.SyncCloseARSubViewEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }

        // A close runs the task one level lower. For example, closing a level 2 sub view runs this
        // id's level 1 info box task, and closing level 1 runs level 0, the hot point and label.
        ARInfo arInfo = cache.get(event.arInfoId);
        if (arInfo == null) {
            return;
        }


        // 切换显示的二级子布局为上一页
        ArManager.getInstance().runTask(getChannelNum(),
                event.arInfoId,
                event.layoutLevel - 1);

        // 事件通知
        EventBusManager.getInstance().post(Event.getArSubViewCloseEvent(getChannelNum(),
                arInfo.getId(),
                event.layoutLevel,
                event.eventIndex));
        // The close is published with only the id, level and index; type, link and ratio are left
        // out.
        if (!event.ignoredSync) {
            sendSyncARLayoutMsg("closeArSubView",
                    event.channelNum,
                    arInfo,
                    event.layoutLevel,
                    event.eventIndex,
                    null,
                    null,
                    null);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable Event.SyncOpenARExternalLinkEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }

        // External links are registered and run at the fixed level 2, the same level as sub views.
        ARInfo arInfo = cache.get(event.arInfoId);
        if (arInfo == null) {
            return;
        }

        // 添加布局
        ArManager.getInstance().postTask(
                getChannelNum(),
                arInfo.getId(),
                2,
                event.eventIndex,
                () -> addArInfoExternalLinkView(arInfo, event)
        );

        ArManager.getInstance().runTask(getChannelNum(),
                arInfo.getId(),
                2,
                event.eventIndex);


        // 事件通知
        EventBusManager.getInstance()
                .post(Event.getArExternalLinkOpenEvent(getChannelNum(), arInfo.getId(),
                        event.eventIndex));
        // Published as "syncArIframe" without a layout level, since the level is always 2.
        if (!event.ignoredSync) {
            sendSyncARLayoutMsg("syncArIframe",
                    event.channelNum,
                    arInfo,
                    null,
                    event.eventIndex,
                    null,
                    event.link,
                    null);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(@Nullable Event.SyncCloseARExternalLinkEvent event) {
        if (event == null) {
            return;
        }
        if (!TextUtils.equals(getChannelNum(), event.channelNum)) {
            return;
        }

        ARInfo arInfo = cache.get(event.arInfoId);
        if (arInfo == null) {
            return;
        }


        // Unlike a sub view close, no ArManager task is run here; only the notification is posted
        // and, when not ignored, "closeArIframe" is published.
        EventBusManager.getInstance()
                .post(Event.getArExternalLinkCloseEvent(getChannelNum(),
                        arInfo.getId(),
                        event.eventIndex));
        if (!event.ignoredSync) {
            sendSyncARLayoutMsg("closeArIframe",
                    event.channelNum,
                    arInfo,
                    null,
                    event.eventIndex,
                    null,
                    null,
                    null);
        }

    }

    /**
     * 创建AR热点和标签
     */
    private void addHotPointAndLabel(ARInfo absARInfo) {
        createARHotPointAndLabel(absARInfo);
    }

    /**
     * 创建AR热点
     */
    private void createARHotPoint(ARInfo absARInfo) {
        // Tasks may run after onDestroyView has cleared binding; in that case no view is created.
        if (binding != null) {
            // The tag is the id plus a suffix, e.g. id "a1" gives "a1_HOTPOINT", and the label
            // gets "a1_LABEL".
            final String tag = absARInfo.getId() + "_HOTPOINT";
            final View child = new ARHotPointView(getContext(), absARInfo, getChannelNum());
            child.setTag(tag);
            // Every overlay added to the root gets the same "AR" content description.
            child.setContentDescription(AR_CONTENT_DESCRIPTION);
            binding.getRoot().addView(child);
        }
    }

    /**
     * 创建AR热点和标签
     */
    private void createARHotPointAndLabel(ARInfo absARInfo) {
        createARHotPoint(absARInfo);
        createARLabel(absARInfo);
    }

    /**
     * 创建AR标签
     */
    private void createARLabel(ARInfo absARInfo) {
        if (binding != null) {
            final String tag = absARInfo.getId() + "_LABEL";
            final View child = new ARLabelView(getContext(), absARInfo, getChannelNum());
            child.setTag(tag);
            child.setContentDescription(AR_CONTENT_DESCRIPTION);
            binding.getRoot().addView(child);
        }
    }

    /**
     * 清除所有Ar图层
     */
    private void destroyAllARInfoLayout() {
        // Posts a release event for the channel rather than removing the children here.
        EventBusManager.getInstance().post(Event.getReleaseAllARViewEvent(getChannelNum()));
    }

    /**
     * 创建AR普通信息框
     */
    private void createArInfoBox(ARInfo arInfo) {
        if (binding != null) {
            final String tag = arInfo.getId() + "_INFOBOX";
            final View child = ARInfoBoxViewBuilder.build(getContext(), arInfo, getChannelNum());
            // When the builder returns null, no view and no tag are added for this entry.
            if (child == null) {
                return;
            }
            child.setTag(tag);
            child.setContentDescription(AR_CONTENT_DESCRIPTION);
            binding.getRoot().addView(child);
        }
    }

    /**
     * 添加AR普通信息框布局到父布局
     */
    private void addArInfoBox(ARInfo arInfo) {
        createArInfoBox(arInfo);
    }

    /**
     * 创建AR子布局
     */
    private void createArInfoSubView(ARInfo arInfo,
                                     int eventIndex,
                                     int type,
                                     String link,
                                     Double ratio) {
        if (binding != null) {
            // The tag includes the event index, e.g. id "a1" with index 3 gives "a1_SUBVIEW_3".
            final String tag = arInfo.getId() + "_SUBVIEW_" + eventIndex;
            final View child = ARInfoSubViewBuilder.build(getContext(), arInfo,
                    getChannelNum(), eventIndex, type, link, ratio);
            if (child == null) {
                return;
            }
            child.setTag(tag);
            child.setContentDescription(AR_CONTENT_DESCRIPTION);
            binding.getRoot().addView(child);
        }
    }

    /**
     * 添加AR子布局到父布局
     */
    private void addArInfoSubView(ARInfo arInfo, Event.SyncOpenARSubViewEvent event) {
        createArInfoSubView(arInfo, event.eventIndex, event.type, event.link, event.ratio);
    }

    /**
     * 创建AR外链布局
     */
    private void createArInfoExternalLinkView(ARInfo arInfo, int eventIndex, String link) {
        if (binding != null) {
            // Uses the same tag pattern as sub views, so a link and a sub view with the same id
            // and index carry the same tag.
            final String tag = arInfo.getId() + "_SUBVIEW_" + eventIndex;
            final View child = new PARExternalLinkView(getContext(), arInfo,
                    getChannelNum(), eventIndex, link);
            child.setTag(tag);
            child.setContentDescription(AR_CONTENT_DESCRIPTION);
            // External links fill the whole root, while other overlays use default layout
            // parameters.
            binding.getRoot().addView(child, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            ));
        }
    }

    /**
     * 添加AR外链子布局到父布局
     */
    private void addArInfoExternalLinkView(ARInfo arInfo, Event.SyncOpenARExternalLinkEvent event) {
        createArInfoExternalLinkView(arInfo, event.eventIndex, event.link);
    }

    /**
     * Builds the payload with the id always present and adds each optional field only when it is
     * non-null. For example, a sub view close sends id, layoutLevel and eventIndex.
     */
    private void sendSyncARLayoutMsg(String operate,
                                     String channelNum,
                                     ARInfo arInfo,
                                     Integer layoutLevel,
                                     Integer eventIndex,
                                     Integer type,
                                     String link,
                                     Double ratio) {
        Map<String, Object> message = new HashMap<>();
        message.put("id", arInfo.getId());
        if (layoutLevel != null) {
            message.put("layoutLevel", layoutLevel);
        }
        if (eventIndex != null) {
            message.put("eventIndex", eventIndex);
        }
        if (type != null) {
            message.put("type", type);
        }
        if (link != null) {
            message.put("link", link);
        }
        if (ratio != null) {
            message.put("ratio", ratio);
        }
        MqttUtils.publishArMessage(channelNum, operate, message);
    }

    private void startAllARInfoLayout() {
        // Walks the direct children of the root and starts those that implement ARViewLifecycle;
        // other views are skipped.
        final FrameLayout root = binding.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ARViewLifecycle) {
                ((ARViewLifecycle) child).onStart();
            }
        }
    }

    private void stopAllARInfoLayout() {
        // Same walk as start, calling onStop on each lifecycle child.
        final FrameLayout root = binding.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ARViewLifecycle) {
                ((ARViewLifecycle) child).onStop();
            }
        }
    }

    private void resumeAllARInfoLayout() {
        // Same walk as start, calling onResume on each lifecycle child.
        final FrameLayout root = binding.getRoot();
        for (int i = 0; i < root.getChildCount(); i++) {
            final View child = root.getChildAt(i);
            if (child instanceof ARViewLifecycle) {
                ((ARViewLifecycle) child).onResume();
            }
        }
    }

    private void buildAllARInfoLayout(List<ARInfo> arList) {
        for (final ARInfo arInfo : arList) {
            buildAllARInfoLayout(arInfo);
        }
    }

    /**
     * Registers the two tasks for one entry without running them, then picks the one that runs
     * first.
     */
    private void buildAllARInfoLayout(ARInfo arInfo) {
        // 热点和标签
        ArManager.getInstance().postTask(
                getChannelNum(),
                arInfo.getId(),
                0,
                () -> addHotPointAndLabel(arInfo)
        );

        // 普通信息框
        ArManager.getInstance().postTask(
                getChannelNum(),
                arInfo.getId(),
                1,
                () -> addArInfoBox(arInfo)
        );

        // With showInfoBox 1 the info box task runs; with any other value, e.g. 0, the hot point
        // and label task runs.
        if (arInfo.getShowInfoBox() == 1) {
            ArManager.getInstance().runTask(getChannelNum(), arInfo.getId(), 1);
        } else {
            ArManager.getInstance().runTask(getChannelNum(), arInfo.getId(), 0);
        }
    }


}
