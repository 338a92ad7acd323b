/*
 * Holds deferred AR work and component caches in a lazily created singleton. Runnables are queued
 * per uuid under a key made from an info id and layout level, optionally extended by an event id.
 * runTask removes the matching runnable and runs it at most once. Event-keyed posts are also
 * recorded in a per-uuid set, so repeating the same event key is ignored until removeTask drops
 * it. Separate maps cache containers and info-box maps by component id. None of the maps are
 * synchronized.
 */
package com.dallatra.nesthope.meeting.module.ar;

import android.widget.FrameLayout;

import com.dallatra.nesthope.meeting.entity.ARInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class ArManager {

    private static volatile ArManager instance;

    /**
     * Maps each uuid to its pending runnables, with one runnable per key.
     */
    private Map<String, Map<ArInfoWrapper, Runnable>> tasks = new HashMap<>();

    /**
     * Maps each uuid to the event keys already posted; only event-keyed posts use it, to block
     * duplicates.
     */
    private Map<String, Set<ArInfoWrapper>> caches = new HashMap<>();

    private Map<String, FrameLayout> arContainerCaches = new HashMap<>();

    private Map<String, Map<String, ARInfo.InfoBox>> arInfoBoxCaches = new HashMap<>();

    private ArManager() {

    }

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
     * This only forgets the key in the duplicate set. A runnable still pending under that key
     * stays queued. A missing set is created empty first.
     */
    public void removeTask(String uuid, String arInfoId, int layoutLevel, int eventId) {
        Set<ArInfoWrapper> arInfoWrappers = this.caches.get(uuid);
        if (arInfoWrappers == null) {
            arInfoWrappers = new HashSet<>();
            this.caches.put(uuid, arInfoWrappers);
        }
        arInfoWrappers.remove(getArInfoWrapper(arInfoId, layoutLevel, eventId));
    }

    public void postTask(String uuid, String arInfoId, int layoutLevel, Runnable runnable) {
        postTask(uuid, getArInfoWrapper(arInfoId, layoutLevel), runnable);
    }

    public void postTask(String uuid, String arInfoId, int layoutLevel, int eventId, Runnable runnable) {
        Set<ArInfoWrapper> arInfoWrappers = this.caches.get(uuid);
        if (arInfoWrappers == null) {
            arInfoWrappers = new HashSet<>();
            this.caches.put(uuid, arInfoWrappers);
        }
        // add returns false for a key already present, so the new runnable is dropped. Example:
        // posting (u, "a", 2, 7) queues r1, and a second post with r2 is ignored. runTask does not
        // clear the set, so after r1 runs the key stays blocked until removeTask(u, "a", 2, 7).
        if (arInfoWrappers.add(getArInfoWrapper(arInfoId, layoutLevel, eventId))) {
            postTask(uuid, getArInfoWrapper(arInfoId, layoutLevel, eventId), runnable);
        }
    }

    private void postTask(String uuid, ArInfoWrapper arInfoWrapper, Runnable runnable) {
        Map<ArInfoWrapper, Runnable> arInfoWrapperRunnableMap = this.tasks.get(uuid);
        if (arInfoWrapperRunnableMap == null) {
            arInfoWrapperRunnableMap = new HashMap<>();
            this.tasks.put(uuid, arInfoWrapperRunnableMap);
        }
        // A later post under an equal key replaces the earlier runnable.
        arInfoWrapperRunnableMap.put(arInfoWrapper, runnable);
    }

    /**
     * This builds a plain key, which never equals an event key, so it cannot run a task posted
     * with an event id.
     */
    public void runTask(String uuid, String arInfoId, int layoutLevel) {
        runTask(uuid, getArInfoWrapper(arInfoId, layoutLevel));
    }

    public void runTask(String uuid, String arInfoId, int layoutLevel, int eventId) {
        runTask(uuid, getArInfoWrapper(arInfoId, layoutLevel, eventId));
    }


    private void runTask(String uuid, ArInfoWrapper arInfoWrapper) {
        Map<ArInfoWrapper, Runnable> arInfoWrapperRunnableMap = this.tasks.get(uuid);
        if (arInfoWrapperRunnableMap != null) {
            // Removing before running means each runnable runs at most once. If the runnable
            // re-posts the same key, the new entry survives.
            Runnable remove = arInfoWrapperRunnableMap.remove(arInfoWrapper);
            if (remove != null) {
                remove.run();
            }
        }
    }


    /**
     * Drops pending runnables and duplicate keys for the uuid; the container and info-box caches
     * are left as they are.
     */
    public void clearAllTasks(String uuid) {
        this.tasks.remove(uuid);
        this.caches.remove(uuid);
    }

    public void destroy() {
        this.tasks.clear();
        this.caches.clear();
        this.arContainerCaches.clear();
        this.arInfoBoxCaches.clear();
        // After the maps are nulled, any further call on this object throws NullPointerException;
        // the next getInstance creates a new manager.
        this.tasks = null;
        this.caches = null;
        this.arContainerCaches = null;
        this.arInfoBoxCaches = null;
        instance = null;
    }

    /**
     * A new key object is built on every call, so lookups depend on the value-based equals and
     * hashCode below.
     */
    private ArInfoWrapper getArInfoWrapper(String arInfoId, int layoutLevel) {
        ArInfoWrapper arInfoWrapper = new ArInfoWrapper();
        arInfoWrapper.arInfoId = arInfoId;
        arInfoWrapper.layoutLevel = layoutLevel;
        return arInfoWrapper;
    }

    private ArInfoWrapper getArInfoWrapper(String arInfoId, int layoutLevel, int eventId) {
        SubArInfoWrapper arInfoWrapper = new SubArInfoWrapper();
        arInfoWrapper.arInfoId = arInfoId;
        arInfoWrapper.layoutLevel = layoutLevel;
        arInfoWrapper.eventIndex = eventId;
        return arInfoWrapper;
    }

    public void putArContainer(String componentId, FrameLayout arContainer) {
        arContainerCaches.put(componentId, arContainer);
    }

    public FrameLayout getArContainer(String componentId) {
        return arContainerCaches.get(componentId);
    }

    public void removeArContainer(String componentId) {
        arContainerCaches.remove(componentId);
    }

    public void putArInfoboxCaches(String componentId, Map<String, ARInfo.InfoBox> arInfoboxCaches) {
        this.arInfoBoxCaches.put(componentId, arInfoboxCaches);
    }

    public Map<String, ARInfo.InfoBox> getArInfoboxCaches(String componentId) {
        // A missing id yields a new empty map that is not stored, so changes to it are lost unless
        // passed back with putArInfoboxCaches.
        return this.arInfoBoxCaches.getOrDefault(componentId, new HashMap<>());
    }

    public void removeArInfoboxCaches(String componentId) {
        this.arInfoBoxCaches.remove(componentId);
    }

    /**
     * Two keys are equal when they are of the same class and have equal layoutLevel and arInfoId;
     * two null ids compare equal.
     */
    public static class ArInfoWrapper {
        public String arInfoId;
        public int layoutLevel;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing exact classes keeps a plain key and an event key unequal in both
            // directions.
            if (o == null || getClass() != o.getClass()) return false;
            ArInfoWrapper that = (ArInfoWrapper) o;
            return layoutLevel == that.layoutLevel && Objects.equals(arInfoId, that.arInfoId);

        }

        @Override
        public int hashCode() {
            return Objects.hash(arInfoId, layoutLevel);
        }
    }

    public static class SubArInfoWrapper extends ArInfoWrapper {
        public int eventIndex;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            if (!super.equals(o)) return false;
            SubArInfoWrapper that = (SubArInfoWrapper) o;
            return layoutLevel == that.layoutLevel && eventIndex == that.eventIndex && Objects.equals(arInfoId, that.arInfoId);
        }

        @Override
        public int hashCode() {
            // Mixes the base hash with the same fields plus eventIndex, so equal keys still hash
            // alike.
            return Objects.hash(super.hashCode(), arInfoId, layoutLevel, eventIndex);
        }
    }
}
