/*
 * Holds the mutable state of one resource download, identified by its object key, together with a
 * builder for creating it. DownloadSnapshot stores these objects and changes their public fields
 * in place, so every holder of a reference sees the same values. Fields not set through the
 * builder default to null, 0 or false, which is how a new download starts at zero progress with no
 * pause or error.
 */
package com.dallatra.nesthope.meeting.module.reslib.download;

public class Snapshot {

    /**
     * Key under which DownloadSnapshot stores the entry; filePath and fileName together locate the
     * file on disk.
     */
    public String objectKey;
    public String filePath;
    public String fileName;
    /**
     * Percentage; resumeAll treats any value below 100 as unfinished and restarts it.
     */
    public int progress;
    /**
     * Overwritten by each update report; startOrResume clears it together with myselfPaused and
     * networkError.
     */
    public boolean paused;
    /**
     * Marks a pause chosen by the user; update never copies it, and resumeAll skips entries that
     * have it set.
     */
    public boolean myselfPaused;
    /**
     * While set, update keeps the previous progress and clears progressChangeFlag.
     */
    public boolean networkError;
    /**
     * 当前下载进度有更新
     */
    public boolean progressChangeFlag;

    /**
     * Package-private, so code outside this package creates instances through builder.
     */
    Snapshot(String objectKey, String filePath, String fileName, int progress, boolean paused, boolean myselfPaused, boolean networkError, boolean progressChangeFlag) {
        this.objectKey = objectKey;
        this.filePath = filePath;
        this.fileName = fileName;
        this.progress = progress;
        this.paused = paused;
        this.myselfPaused = myselfPaused;
        this.networkError = networkError;
        this.progressChangeFlag = progressChangeFlag;
    }

    public static Snapshot.SnapshotBuilder builder() {
        return new Snapshot.SnapshotBuilder();
    }



    @Override
    public String toString() {
        return "Snapshot(objectKey=" + this.objectKey + ", filePath=" + this.filePath + ", fileName=" + this.fileName + ", progress=" + this.progress + ", paused=" + this.paused + ", myselfPaused=" + this.myselfPaused + ", networkError=" + this.networkError + ", progressChangeFlag=" + this.progressChangeFlag + ")";
    }

    /**
     * Hand-written builder whose fields mirror Snapshot's; each setter returns the builder for
     * chaining, and build copies all eight values into a new Snapshot.
     */
    public static class SnapshotBuilder {
        private String objectKey;
        private String filePath;
        private String fileName;
        private int progress;
        private boolean paused;
        private boolean myselfPaused;
        private boolean networkError;
        private boolean progressChangeFlag;

        SnapshotBuilder() {
        }

        public Snapshot.SnapshotBuilder objectKey(String objectKey) {
            this.objectKey = objectKey;
            return this;
        }

        public Snapshot.SnapshotBuilder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public Snapshot.SnapshotBuilder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Snapshot.SnapshotBuilder progress(int progress) {
            this.progress = progress;
            return this;
        }

        public Snapshot.SnapshotBuilder paused(boolean paused) {
            this.paused = paused;
            return this;
        }

        public Snapshot.SnapshotBuilder myselfPaused(boolean myselfPaused) {
            this.myselfPaused = myselfPaused;
            return this;
        }

        public Snapshot.SnapshotBuilder networkError(boolean networkError) {
            this.networkError = networkError;
            return this;
        }

        public Snapshot.SnapshotBuilder progressChangeFlag(boolean progressChangeFlag) {
            this.progressChangeFlag = progressChangeFlag;
            return this;
        }

        public Snapshot build() {
            return new Snapshot(this.objectKey, this.filePath, this.fileName, this.progress, this.paused, this.myselfPaused, this.networkError, this.progressChangeFlag);
        }

        @Override
        public String toString() {
            return "Snapshot.SnapshotBuilder(objectKey=" + this.objectKey + ", filePath=" + this.filePath + ", fileName=" + this.fileName + ", progress=" + this.progress + ", paused=" + this.paused + ", myselfPaused=" + this.myselfPaused + ", networkError=" + this.networkError + ", progressChangeFlag=" + this.progressChangeFlag + ")";
        }
    }
}
