/*
 * Keeps AR state per meeting id in one process-wide singleton: deferred Runnables, a record of
 * event-indexed posts, the AR container layout, and InfoBox maps. A task is stored by postTask
 * under a wrapper key built from AR info id and layout level, plus an event index if one is given.
 * runTask later removes and runs it, so each posted task runs at most once. Event-indexed posts
 * are deduplicated through caches until removeTask or clearAllTasks forgets the key. All maps are
 * plain HashMaps with no locking.
 */
package com.dallatra.netmeeting.module.ar;

import android.widget.FrameLayout;

import com.dallatra.netmeeting.entity.ARInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ArManager {

    private static volatile ArManager instance;

    /**
     * Maps meeting id to pending tasks keyed by wrapper; a later post with an equal key replaces
     * the earlier Runnable.
     */
    private Map<String, Map<ArInfoWrapper, Runnable>> tasks = new HashMap<>();
    /**
     * Maps meeting id to the event-indexed keys already posted; runTask does not clear these
     * entries, so re-posting a key that has already run is still ignored.
     */
    private Map<String, Set<ArInfoWrapper>> caches = new HashMap<>();
    private Map<String, FrameLayout> arContainerCaches = new HashMap<>();
    private Map<String, Map<String, ARInfo.InfoBox>> arInfoBoxCaches = new HashMap<>();

    private ArManager() {}

    public static ArManager getInstance() {
        if (instance == null) {
            synchronized (ArManager.class) {
                if (instance == null) {
                    instance = new ArManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops pending tasks and the dedup record for one meeting, but keeps its container and
     * InfoBox caches.
     */
    public void clearAllTasks(String meetingId) {
        tasks.remove(meetingId);
        caches.remove(meetingId);
    }

    /**
     * Nulls the maps and the static instance: any call through a reference held from before then
     * throws NullPointerException, while getInstance builds a fresh manager.
     */
    public void destroy() {
        tasks.clear();
        caches.clear();
        arContainerCaches.clear();
        arInfoBoxCaches.clear();
        tasks = null;
        caches = null;
        arContainerCaches = null;
        arInfoBoxCaches = null;
        instance = null;
    }

    public FrameLayout getArContainer(String meetingId) {
        return arContainerCaches.get(meetingId);
    }

    public Map<String, ARInfo.InfoBox> getArInfoboxCaches(String meetingId) {
        // A missing meeting gets a new detached map, so writes into it are lost unless it is
        // stored with putArInfoboxCaches.
        return arInfoBoxCaches.getOrDefault(meetingId, new HashMap<>());
    }

    /**
     * No dedup on this path: posting the same id and level again overwrites the pending task.
     */
    public void postTask(String meetingId, String arInfoId, int layoutLevel, Runnable task) {
        postTask(meetingId, getArInfoWrapper(arInfoId, layoutLevel), task);
    }

    public void putArContainer(String meetingId, FrameLayout arContainer) {
        arContainerCaches.put(meetingId, arContainer);
    }

    public void putArInfoboxCaches(String meetingId, Map<String, ARInfo.InfoBox> cache) {
        arInfoBoxCaches.put(meetingId, cache);
    }

    public void removeArContainer(String meetingId) {
        arContainerCaches.remove(meetingId);
    }

    public void removeArInfoboxCaches(String meetingId) {
        arInfoBoxCaches.remove(meetingId);
    }

    /**
     * Only forgets the key in the dedup set so it can be posted again; a pending Runnable under
     * that key stays in tasks.
     */
    public void removeTask(String meetingId, String arInfoId, int layoutLevel, int eventIndex) {
        Set<ArInfoWrapper> tasks = caches.get(meetingId);
        if (tasks == null) {
            tasks = new HashSet<>();
            caches.put(meetingId, tasks);
        }
        tasks.remove(getArInfoWrapper(arInfoId, layoutLevel, eventIndex));
    }

    public void runTask(String meetingId, String arInfoId, int layoutLevel) {
        runTask(meetingId, getArInfoWrapper(arInfoId, layoutLevel));
    }

    public void postTask(String meetingId, String arInfoId, int layoutLevel, int eventIndex, Runnable task) {
        Set<ArInfoWrapper> tasks = caches.get(meetingId);
        if (tasks == null) {
            tasks = new HashSet<>();
            caches.put(meetingId, tasks);
        }
        // add returns false for an equal key. For example, posting ("m","a",1,0,r1) and then
        // ("m","a",1,0,r2) keeps r1 and silently discards r2.
        if (tasks.add(getArInfoWrapper(arInfoId, layoutLevel, eventIndex))) {
            postTask(meetingId, getArInfoWrapper(arInfoId, layoutLevel, eventIndex), task);
        }
    }

    public void runTask(String meetingId, String arInfoId, int layoutLevel, int eventIndex) {
        runTask(meetingId, getArInfoWrapper(arInfoId, layoutLevel, eventIndex));
    }

    /**
     * Removing before running makes a second runTask with the same key a no-op.
     */
    private void runTask(String meetingId, ArInfoWrapper wrapper) {
        Map<ArInfoWrapper, Runnable> taskMap = tasks.get(meetingId);
        if (taskMap != null) {
            Runnable task = taskMap.remove(wrapper);
            if (task != null) {
                task.run();
            }
        }
    }

    private ArInfoWrapper getArInfoWrapper(String arInfoId, int layoutLevel, int eventIndex) {
        SubArInfoWrapper wrapper = new SubArInfoWrapper();
        wrapper.arInfoId = arInfoId;
        wrapper.layoutLevel = layoutLevel;
        wrapper.eventIndex = eventIndex;
        return wrapper;
    }

    private ArInfoWrapper getArInfoWrapper(String arInfoId, int layoutLevel) {
        ArInfoWrapper wrapper = new ArInfoWrapper();
        wrapper.arInfoId = arInfoId;
        wrapper.layoutLevel = layoutLevel;
        return wrapper;
    }

    private void postTask(String meetingId, ArInfoWrapper wrapper, Runnable task) {
        Map<ArInfoWrapper, Runnable> taskMap = tasks.get(meetingId);
        if (taskMap == null) {
            taskMap = new HashMap<>();
            tasks.put(meetingId, taskMap);
        }
        taskMap.put(wrapper, task);
    }

    /**
     * Key holder compared by id and level. The getClass check means it never equals a
     * SubArInfoWrapper: a task posted with ("m","a",2) runs via runTask("m","a",2) but not via
     * runTask("m","a",2,0).
     */
    public static class ArInfoWrapper {
        public String arInfoId;
        public int layoutLevel;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || this.getClass() != o.getClass()) return false;
            ArInfoWrapper that = (ArInfoWrapper) o;
            return layoutLevel == that.layoutLevel &&
                Objects.equals(arInfoId, that.arInfoId);
        }

        @Override
        public int hashCode() {
            return Objects.hash(arInfoId, layoutLevel);
        }
    }

    /**
     * Adds the event index to the key, so the same id and level can hold one task per index.
     */
    public static class SubArInfoWrapper extends ArInfoWrapper {
        public int eventIndex;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || this.getClass() != o.getClass())
                return false;
            if (!super.equals(o)) return false;
            SubArInfoWrapper that = (SubArInfoWrapper) o;
            return layoutLevel == that.layoutLevel && eventIndex == that.eventIndex && Objects
                .equals(arInfoId, that.arInfoId);
        }

        @Override
        public int hashCode() {
            // Mixes the base hash with the same fields again; equal keys still hash equally, which
            // keeps it consistent with equals.
            return Objects.hash(super.hashCode(), arInfoId, layoutLevel, eventIndex);
        }
    }

}
