/*
 * Gives app-wide access to one shared instance of each meeting observable, built lazily on first
 * request, plus one camera-loading observable per camera id. The getters keep returning the same
 * object until deleteAllObservers() detaches every observer and drops every instance. After that,
 * the next getter call builds a fresh object with default state. Code that kept a reference from
 * before the reset holds an object that Obs no longer hands out, so subscribers must look up and
 * register again afterwards.
 */
package com.dallatra.nesthope.meeting.observable;

import java.util.HashMap;
import java.util.Map;

public class Obs {
    // 程控
    private static CameraControlObservable cameraControlObservable;
    // 标记
    private static MarkObservable markObservable;
    // 摄像机激活
    private static CameraActivateObservable cameraActivateObservable;
    // 摄像机添加删除
    private static CameraAddOrDeleteObservable cameraAddOrDeleteObservable;
    // 拉取细节摄像机
    private static DetailCameraObservable detailCameraObservable;
    // 程控反转
    private static CameraReverseObservable cameraReverseObservable;
    // 麦克
    private static MicrophoneObservable microphoneObservable;
    // 退出会议
    private static MeetingQuitObservable meetingQuitObservable;
    // 操作标记点
    private static MarkOperationObservable markOperationObservable;
    // 加载摄像机
    private static Map<String, CameraLoadingObservable> cameraLoadingObservables;
    // 本机画中画
    private static MyPipObservable myPipObservable;
    // 加入模型
    private static JoinModelObservable joinModelObservable;
    // 高权限
    private static HighestAuthObservable highestAuthObservable;
    // 主持人
    private static EmceeObservable emceeObservable;
    // 加载摄像机(悬浮窗)
    private static FloatWindowLoadingObservable floatWindowLoadingObservable;
    // 一对一标记
    private static OneToOneMarkObservable oneToOneMarkObservable;
    // 方案库
    private static PlanLibraryObservable planLibraryObservable;

    /**
     * Every getter here creates its instance on the first call and returns the stored one
     * afterwards, so one object is shared by all callers until a reset.
     */
    public static CameraControlObservable getCameraControlObservable() {
        if (cameraControlObservable == null) {
            cameraControlObservable = new CameraControlObservable();
        }
        return cameraControlObservable;
    }

    public static MarkObservable getMarkObservable() {
        if (markObservable == null) {
            markObservable = new MarkObservable();
        }
        return markObservable;
    }

    public static CameraActivateObservable getCameraActivateObservable() {
        if (cameraActivateObservable == null) {
            cameraActivateObservable = new CameraActivateObservable();
        }
        return cameraActivateObservable;
    }

    public static CameraAddOrDeleteObservable getCameraAddOrDeleteObservable() {
        if (cameraAddOrDeleteObservable == null) {
            cameraAddOrDeleteObservable = new CameraAddOrDeleteObservable();
        }
        return cameraAddOrDeleteObservable;
    }

    public static DetailCameraObservable getDetailCameraObservable() {
        if (detailCameraObservable == null) {
            detailCameraObservable = new DetailCameraObservable();
        }
        return detailCameraObservable;
    }

    public static CameraReverseObservable getCameraReverseObservable() {
        if (cameraReverseObservable == null) {
            cameraReverseObservable = new CameraReverseObservable();
        }
        return cameraReverseObservable;
    }

    public static MicrophoneObservable getMicrophoneObservable() {
        if (microphoneObservable == null) {
            microphoneObservable = new MicrophoneObservable();
        }
        return microphoneObservable;
    }

    public static MeetingQuitObservable getMeetingQuitObservable() {
        if (meetingQuitObservable == null) {
            meetingQuitObservable = new MeetingQuitObservable();
        }
        return meetingQuitObservable;
    }

    public static MarkOperationObservable getMarkOperationObservable() {
        if (markOperationObservable == null) {
            markOperationObservable = new MarkOperationObservable();
        }
        return markOperationObservable;
    }

    /**
     * The map is created on first use. The first call for an id creates and stores its observable,
     * and later calls return the same one. Ids are matched by equals, so two equal strings share
     * an entry, and HashMap also accepts a null id as its own key. Entries are never removed one
     * at a time; only deleteAllObservers() discards them.
     */
    public static CameraLoadingObservable getCameraLoadingObservable(String cameraId) {
        if (cameraLoadingObservables == null) {
            cameraLoadingObservables = new HashMap<>();
        }
        CameraLoadingObservable observable = cameraLoadingObservables.get(cameraId);
        if (observable == null) {
            observable = new CameraLoadingObservable();
            cameraLoadingObservables.put(cameraId, observable);
        }
        return observable;
    }

    /**
     * A fresh MyPipObservable starts with the camera off and activation on, and makes no
     * enableLocalVideo call until one of its setters changes a value.
     */
    public static MyPipObservable getMyPipObservable() {
        if (myPipObservable == null) {
            myPipObservable = new MyPipObservable();
        }
        return myPipObservable;
    }

    public static JoinModelObservable getJoinModelObservable() {
        if (joinModelObservable == null) {
            joinModelObservable = new JoinModelObservable();
        }
        return joinModelObservable;
    }

    public static HighestAuthObservable getHighestAuthObservable() {
        if (highestAuthObservable == null) {
            highestAuthObservable = new HighestAuthObservable();
        }
        return highestAuthObservable;
    }

    public static EmceeObservable getEmceeObservable() {
        if (emceeObservable == null) {
            emceeObservable = new EmceeObservable();
        }
        return emceeObservable;
    }

    public static FloatWindowLoadingObservable getFloatWindowLoadingObservable() {
        if (floatWindowLoadingObservable == null) {
            floatWindowLoadingObservable = new FloatWindowLoadingObservable();
        }
        return floatWindowLoadingObservable;
    }

    /**
     * OneToOneMarkObservable extends MarkObservable, but it is a separate instance from
     * getMarkObservable(), so an update to one reaches only that one's observers.
     */
    public static OneToOneMarkObservable getOneToOneMarkObservable() {
        if (oneToOneMarkObservable == null) {
            oneToOneMarkObservable = new OneToOneMarkObservable();
        }
        return oneToOneMarkObservable;
    }

    public static PlanLibraryObservable getPlanLibraryObservable() {
        if (planLibraryObservable == null) {
            planLibraryObservable = new PlanLibraryObservable();
        }
        return planLibraryObservable;
    }

    /**
     * In each block deleteObservers() runs first, so an instance still held elsewhere notifies
     * nobody afterwards. Then the field is nulled, so the next getter creates a new instance.
     * Fields that were never requested are still null and are skipped, and a second call in a row
     * finds every field null and does nothing.
     */
    public static void deleteAllObservers() {
        if (cameraControlObservable != null) {
            cameraControlObservable.deleteObservers();
            cameraControlObservable = null;

        }
        if (markObservable != null) {
            markObservable.deleteObservers();
            markObservable = null;

        }
        if (cameraActivateObservable != null) {
            cameraActivateObservable.deleteObservers();
            cameraActivateObservable = null;

        }
        if (cameraAddOrDeleteObservable != null) {
            cameraAddOrDeleteObservable.deleteObservers();
            cameraAddOrDeleteObservable = null;

        }
        if (detailCameraObservable != null) {
            detailCameraObservable.deleteObservers();
            detailCameraObservable = null;

        }
        if (cameraReverseObservable != null) {
            cameraReverseObservable.deleteObservers();
            cameraReverseObservable = null;

        }
        if (microphoneObservable != null) {
            microphoneObservable.deleteObservers();
            microphoneObservable = null;

        }
        if (meetingQuitObservable != null) {
            meetingQuitObservable.deleteObservers();
            meetingQuitObservable = null;

        }
        if (markOperationObservable != null) {
            markOperationObservable.deleteObservers();
            markOperationObservable = null;

        }
        if (cameraLoadingObservables != null) {
            // Each per-camera observable is detached before the map is cleared and dropped, so one
            // still held by a view can no longer reach its old observers.
            cameraLoadingObservables.forEach((s, observable) -> observable.deleteObservers());
            cameraLoadingObservables.clear();
            cameraLoadingObservables = null;
        }
        // Dropping this instance makes no enableLocalVideo call; local video changes only through
        // the setters' check().
        if (myPipObservable != null) {
            myPipObservable.deleteObservers();
            myPipObservable = null;

        }
        if (joinModelObservable != null) {
            joinModelObservable.deleteObservers();
            joinModelObservable = null;

        }
        if (highestAuthObservable != null) {
            highestAuthObservable.deleteObservers();
            highestAuthObservable = null;

        }
        if (emceeObservable != null) {
            emceeObservable.deleteObservers();
            emceeObservable = null;

        }
        if (floatWindowLoadingObservable != null) {
            floatWindowLoadingObservable.deleteObservers();
            floatWindowLoadingObservable = null;

        }
        if (oneToOneMarkObservable != null) {
            oneToOneMarkObservable.deleteObservers();
            oneToOneMarkObservable = null;

        }
        if (planLibraryObservable != null) {
            planLibraryObservable.deleteObservers();
            planLibraryObservable = null;
        }
    }
}
