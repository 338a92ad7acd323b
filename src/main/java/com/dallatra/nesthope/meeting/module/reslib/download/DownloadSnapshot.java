/*
 * Keeps an in-memory, process-wide record of resource downloads, grouped by material type and then
 * keyed by object key. startOrResume creates or reactivates an entry before a download begins,
 * update merges progress reports into the stored entry, and resumeAll restarts every unfinished
 * entry through OssClient that the user did not pause. Entries are shared mutable Snapshot
 * objects, so callers of get and update see and change the same instance. removeAllNotExists and
 * updateFileName keep the records in line with files on disk.
 */
package com.dallatra.nesthope.meeting.module.reslib.download;

import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.module.reslib.download.oss.OssClient;

import java.io.File;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadSnapshot {

    /**
     * Created lazily by getInstance with a check inside a class-level lock, so concurrent first
     * calls end up with one instance.
     */
    private static DownloadSnapshot instance;

    // ArMaterialTypeDto -> (objectKey -> snapshot)
    private final Map<ArMaterialTypeDto, Map<String, Snapshot>> snapshots;

    private DownloadSnapshot() {
        snapshots = new ConcurrentHashMap<>();
    }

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
     * Synchronized so two threads asking for the same new material type cannot each create and
     * store a separate inner map, which would lose entries.
     */
    private synchronized Map<String, Snapshot> getSnapshot(ArMaterialTypeDto key) {
        Map<String, Snapshot> downloadSnapshot = snapshots.get(key);
        if (downloadSnapshot == null) {
            downloadSnapshot = new ConcurrentHashMap<>();
            snapshots.put(key, downloadSnapshot);
        }

        return downloadSnapshot;
    }
    
    /**
     * Merges a progress report into the stored entry and returns the stored instance. A first
     * report is stored as is and always flagged as changed. Later reports copy paused, fileName
     * and networkError; while paused or in error progress is kept and the flag cleared, otherwise
     * the flag marks a real change: stored 40 and reported 40 gives false, reported 55 gives true
     * and stores 55.
     */
    public Snapshot update(ArMaterialTypeDto materialType, Snapshot snapshot) {

        Map<String, Snapshot> snapshotMap = getSnapshot(materialType);
        Snapshot oldSnapshot = snapshotMap.get(snapshot.objectKey);

        if (oldSnapshot == null) {
            // 第一次下载
            snapshot.progressChangeFlag = true;
            snapshotMap.put(snapshot.objectKey, snapshot);
            return snapshot;
        } else {
            oldSnapshot.paused = snapshot.paused;
            oldSnapshot.fileName = snapshot.fileName;
            oldSnapshot.networkError = snapshot.networkError;

            // 暂停或者网络错误时, 不改变进度
            if (snapshot.paused || oldSnapshot.networkError) {
                oldSnapshot.progressChangeFlag = false;
            } else {
                // update progress and progressChangeFlag
                oldSnapshot.progressChangeFlag = oldSnapshot.progress != snapshot.progress;
                oldSnapshot.progress = snapshot.progress;
            }

            return oldSnapshot;
        }
    }

    /**
     * Registers a new entry with progress 0 and all flags false, or clears the pause and error
     * flags on an existing one while keeping its progress and paths.
     */
    public void startOrResume(ArMaterialTypeDto materialType,
                               String objectKey,
                               String filePath,
                               String fileName) {

        Map<String, Snapshot> snapshotMap = getSnapshot(materialType);
        Snapshot oldSnapshot = snapshotMap.get(objectKey);
        if (oldSnapshot == null) {
            snapshotMap.put(objectKey, Snapshot.builder()
                    .objectKey(objectKey)
                    .filePath(filePath)
                    .fileName(fileName)
                    .build());
        } else {
            oldSnapshot.paused = false;
            oldSnapshot.myselfPaused = false;
            oldSnapshot.networkError = false;
        }
    }

    /**
     * 恢复未完成的下载
     */
    public void resumeAll() {
        // Restarts every entry below 100 percent that was not paused by the user, in every
        // material type; entries paused only by a network error are restarted too.
        if (!snapshots.isEmpty()) {
            for (Map.Entry<ArMaterialTypeDto, Map<String, Snapshot>> entry : snapshots.entrySet()) {
                Collection<Snapshot> snapshots = entry.getValue().values();
                for (Snapshot snapshot : snapshots) {
                    if (snapshot.progress < 100 && !snapshot.myselfPaused) {
                        OssClient.getInstance().asyncResumableDownload(entry.getKey(),
                                snapshot.objectKey,
                                snapshot.filePath,
                                snapshot.fileName.replace(".tmp", ""));
                    }
                }
            }
        }
    }

    /**
     * Drops entries whose file no longer exists under filePath/fileName and reports whether any
     * were dropped; removing while iterating is allowed here because the inner map is a
     * ConcurrentHashMap.
     */
    public boolean removeAllNotExists(ArMaterialTypeDto... materialTypes) {
        boolean removed = false;
        for (ArMaterialTypeDto materialType : materialTypes) {
            Map<String, Snapshot> snapshotMap = getSnapshot(materialType);
            if (!snapshotMap.isEmpty()) {
                for (Map.Entry<String, Snapshot> entry : snapshotMap.entrySet()) {
                    Snapshot value = entry.getValue();
                    if (!new File(value.filePath, value.fileName).exists()) {
                        snapshotMap.remove(value.objectKey);
                        removed = true;
                    }
                }
            }
        }
        return removed;
    }

    /**
     * Renames the stored file in place and returns false when no entry exists for the key.
     */
    public boolean updateFileName(ArMaterialTypeDto materialType, String objectKey, String fileName) {
        Snapshot snapshot = this.get(materialType, objectKey);
        if (snapshot != null) {
            snapshot.fileName = fileName;
            return true;
        }

        return false;
    }

    public Snapshot get(ArMaterialTypeDto materialType, String objectKey) {
        return getSnapshot(materialType).get(objectKey);
    }

}
