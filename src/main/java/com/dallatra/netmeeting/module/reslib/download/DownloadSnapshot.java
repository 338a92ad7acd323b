/*
 * Keeps in-memory records of OSS downloads, grouped by material type and then by object key,
 * shared through one lazily created singleton. A download is registered with startOrResume before
 * OssClient is asked to fetch it. Progress reports are merged through update. resumeAll re-issues
 * unfinished downloads, and removeAllNotExists drops records whose file is gone. Both map levels
 * are ConcurrentHashMaps, and inner maps are created on first use under a lock.
 */
package com.dallatra.netmeeting.module.reslib.download;

import com.dallatra.netmeeting.dto.ArMaterialTypeDto;
import com.dallatra.netmeeting.module.reslib.download.oss.OssClient;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 每份OSS资源的下载快照
 */
public class DownloadSnapshot {
    private final Map<ArMaterialTypeDto, Map<String, Snapshot>> snapshots = new ConcurrentHashMap<>();

    private DownloadSnapshot() {}

    private static DownloadSnapshot instance;

    public static DownloadSnapshot getInstance() {
        if (instance == null) {
            synchronized (DownloadSnapshot.class) {
                if (instance == null) {
                    instance = new DownloadSnapshot();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized makes the get-then-put atomic, so two threads asking for an unseen type share
     * one inner map. An unseen type gets an empty map, so callers never receive null.
     */
    private synchronized Map<String, Snapshot> getSnapshot(ArMaterialTypeDto resourceType) {
        Map<String, Snapshot> snapshot = snapshots.get(resourceType);
        if (snapshot == null) {
            snapshot = new ConcurrentHashMap<>();
            snapshots.put(resourceType, snapshot);
        }
        return snapshot;
    }

    public Snapshot get(ArMaterialTypeDto resourceType, String objectKey) {
        return getSnapshot(resourceType).get(objectKey);
    }

    /**
     * Returns true if at least one record was dropped. The file checked is filePath plus the
     * stored fileName, which may still carry the .tmp suffix that resumeAll strips.
     */
    public boolean removeAllNotExists(ArMaterialTypeDto... resourceTypes) {
        boolean removed = false;
        for (ArMaterialTypeDto resourceType : resourceTypes) {
            Map<String, Snapshot> snapshot = getSnapshot(resourceType);
            if (!snapshot.isEmpty()) {
                for (Map.Entry<String, Snapshot> entry : snapshot.entrySet()) {
                    Snapshot value = entry.getValue();
                    File file = new File(value.filePath, value.fileName);
                    if (!file.exists()) {
                        // 已不存在的资源，将其快照一并移除
                        snapshot.remove(value.objectKey);
                        removed = true;
                    }
                }
            }
        }
        return removed;
    }

    /**
     * 恢复所有未完成且非主动暂停的下载
     */
    public void resumeAll() {
        if (!snapshots.isEmpty()) {
            for (Map.Entry<ArMaterialTypeDto, Map<String, Snapshot>> entry : snapshots.entrySet()) {
                for (Snapshot s : entry.getValue().values()) {
                    // Finished records (progress 100) and records the user paused are skipped.
                    // Records paused some other way or stopped by a network error are restarted.
                    // The .tmp text is removed from the name, so "model.glb.tmp" is passed as
                    // "model.glb".
                    if (s.progress < 100) {
                        if (!s.myselfPaused) {
                            OssClient.getInstance()
                                    .asyncResumableDownload(entry.getKey(), s.objectKey, s.filePath,
                                            s.fileName.replace(".tmp", ""));
                        }
                    }
                }
            }
        }
    }

    /**
     * 首次加入下载 && 续传下载 将任务放入下载队列
     */
    public void startOrResume(ArMaterialTypeDto resourceType, String objectKey, String filePath, String fileName) {
        Map<String, Snapshot> snapshot = getSnapshot(resourceType);
        Snapshot v = snapshot.get(objectKey);
        // A new record starts at progress 0 with all flags false. An existing record keeps its
        // progress and only has its pause and error flags cleared.
        if (v == null) {
            snapshot.put(objectKey, Snapshot.builder().objectKey(objectKey).filePath(filePath).fileName(fileName).build());
        } else {
            v.paused = false;
            v.myselfPaused = false;
            v.networkError = false;
        }
    }

    /**
     * Merges a report into the stored record and returns the stored one, whose progressChangeFlag
     * tells callers whether progress moved. The incoming object itself is stored only when no
     * record exists yet.
     */
    public Snapshot update(ArMaterialTypeDto resourceType, Snapshot snapshot) {
        Map<String, Snapshot> map = getSnapshot(resourceType);
        Snapshot old = map.get(snapshot.objectKey);
        if (old == null) {
            // 首次下载，新资源
            snapshot.progressChangeFlag = true;
            old = snapshot;
            map.put(old.objectKey, old);
        } else {
            old.paused = snapshot.paused;
            old.fileName = snapshot.fileName;
            old.networkError = snapshot.networkError;
            if (snapshot.paused || snapshot.networkError) {
                // 暂停、网络中断时，不更新进度
                old.progressChangeFlag = false;
            } else{
                // Example: with 40 stored, a report of 40 sets the flag false, and a report of 55
                // sets it true and stores 55.
                old.progressChangeFlag =  old.progress != snapshot.progress;
                old.progress = snapshot.progress;
            }
        }
        return old;
    }

    /**
     * Returns false when no record exists, and does not create one.
     */
    public boolean updateFileName(ArMaterialTypeDto resourceType, String objectKey, String fileName) {
        Snapshot snapshot = get(resourceType, objectKey);
        if (snapshot != null) {
            snapshot.fileName = fileName;
            return true;
        }
        return false;
    }
}
