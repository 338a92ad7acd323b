/*
 * Mutable state of one download, kept by DownloadSnapshot and changed there in place through its
 * public fields. The package-private constructor means code in other packages can only make
 * instances with the builder. Any field not set on the builder stays null, 0 or false.
 */
package com.dallatra.netmeeting.module.reslib.download;

public class Snapshot {
    // objectKey（资源ID）
    public String objectKey;
    // 文件路径
    public String filePath;
    // 文件名
    public String fileName;
    // 下载进度（%）
    public int progress;
    // 是否暂停下载
    public boolean paused;
    // 是否主动暂停下载
    public boolean myselfPaused;
    // 资源下载出错
    public boolean networkError;
    // 下载过程中 progress是否发生变化
    public boolean progressChangeFlag;

    /**
     * Takes every field in declaration order, and build passes them in that same order, so adding
     * a field means changing both.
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

    /**
     * Returns a fresh builder on each call, so nothing is shared between builds.
     */
    public static SnapshotBuilder builder() {
        return new SnapshotBuilder();
    }

    /**
     * Mirrors Snapshot's fields, and each setter returns this for chaining. build can be called
     * more than than once, and each call creates a new Snapshot from the current values.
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

        /**
         * Package-private, so outside the package a builder can only be obtained through
         * Snapshot.builder().
         */
        SnapshotBuilder() {
        }

        public Snapshot build() {
            return new Snapshot(this.objectKey, this.filePath, this.fileName, this.progress, this.paused, this.myselfPaused, this.networkError, this.progressChangeFlag);
        }

        public SnapshotBuilder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public SnapshotBuilder filePath(String filePath) {
            this.filePath = filePath;
            return this;
        }

        public SnapshotBuilder myselfPaused(boolean myselfPaused) {
            this.myselfPaused = myselfPaused;
            return this;
        }

        public SnapshotBuilder networkError(boolean networkError) {
            this.networkError = networkError;
            return this;
        }

        public SnapshotBuilder objectKey(String objectKey) {
            this.objectKey = objectKey;
            return this;
        }

        public SnapshotBuilder paused(boolean paused) {
            this.paused = paused;
            return this;
        }

        public SnapshotBuilder progress(int progress) {
            this.progress = progress;
            return this;
        }

        public SnapshotBuilder progressChangeFlag(boolean progressChangeFlag) {
            this.progressChangeFlag = progressChangeFlag;
            return this;
        }

        /**
         * Describes the builder's pending values, not a built Snapshot.
         */
        public String toString() {
            return "Snapshot.SnapshotBuilder(objectKey=" + this.objectKey + ", filePath=" + this.filePath + ", fileName=" + this.fileName + ", progress=" + this.progress + ", paused=" + this.paused + ", myselfPaused=" + this.myselfPaused + ", networkError=" + this.networkError + ", progressChangeFlag=" + this.progressChangeFlag + ")";
        }
    }

    /**
     * Prints all eight fields in full, including the file path and object key.
     */
    public String toString() {
        return "Snapshot(objectKey=" + this.objectKey + ", filePath=" + this.filePath + ", fileName=" + this.fileName + ", progress=" + this.progress + ", paused=" + this.paused + ", myselfPaused=" + this.myselfPaused + ", networkError=" + this.networkError + ", progressChangeFlag=" + this.progressChangeFlag + ")";
    }
}
