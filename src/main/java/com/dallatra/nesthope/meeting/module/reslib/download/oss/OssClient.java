/*
 * A single OssClient sends HTTP requests through one OkHttpClient to links made of the configured
 * base path plus an object key. Image uploads are PUT and report only success. Downloads are
 * registered in tasks by key so a key runs once. They resume from the ".tmp" file with a Range
 * header and report progress through report, which updates DownloadSnapshot and posts an event.
 * cancelTask removes and cancels a running call, which then reports as paused through onFailure.
 */
package com.dallatra.nesthope.meeting.module.reslib.download.oss;

import androidx.annotation.NonNull;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.dto.ArMaterialTypeDto;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.module.reslib.download.DownloadSnapshot;
import com.dallatra.nesthope.meeting.module.reslib.download.Snapshot;
import com.dallatra.nesthope.meeting.server.AsyncResponseCallback;
import com.dallatra.nesthope.meeting.utils.PropertiesUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Object storage at OSS_BASE_PATH of config.properties: an object's link is the base path plus its
 * key. Materials download resumably into "fileName.tmp", renamed when complete; progress goes
 * through DownloadSnapshot and is posted as UpdateDownloadSnapshotEvent.
 */
public class OssClient {

    private static final OssClient instance = new OssClient();

    private final OkHttpClient client = new OkHttpClient();
    /**
     * Running downloads by object key.
     */
    private final Map<String, Call> tasks = new ConcurrentHashMap<>();

    private OssClient() {
    }

    public static OssClient getInstance() {
        return instance;
    }

    /**
     * The key is appended to the base path as is, with no separator added.
     */
    public String getLink(String objectKey) {
        return PropertiesUtils.getInstance().getProperty("OSS_BASE_PATH") + objectKey;
    }

    /**
     * For "a.png" the key is "mark/a.png".
     */
    public String getMarkObjectKey(String fileName) {
        return "mark/" + fileName;
    }

    /**
     * Uploads the image; the callback gets the link, and only on success.
     */
    public void asyncPutImage(String objectKey, byte[] data, AsyncResponseCallback<String> callback) {
        Request request = new Request.Builder().url(getLink(objectKey))
                .put(RequestBody.create(MediaType.get("image/jpeg"), data)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A failed upload is only logged; the callback is not called.
                e.printStackTrace();
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                // The status code was parsed before the body, so isSuccessful still works after
                // closing.
                response.close();
                if (response.isSuccessful()) {
                    callback.onSuccess(getLink(objectKey));
                }
            }
        });
    }

    /**
     * Downloads the object into filePath/fileName, going on from what an earlier attempt left in
     * the ".tmp" file. A second call for a running key does nothing.
     */
    public void asyncResumableDownload(ArMaterialTypeDto materialType, String objectKey, String filePath, String fileName) {
        File tmp = new File(filePath, fileName + ".tmp");
        // A tmp file of 1000 bytes sends "bytes=1000-"; with no tmp file the length is 0 and the
        // whole object is asked for.
        Request request = new Request.Builder().url(getLink(objectKey))
                .header("Range", "bytes=" + tmp.length() + "-").build();
        Call call = client.newCall(request);
        // The call is built first but only enqueued if no other call holds the key, so a duplicate
        // request is dropped without being sent.
        if (tasks.putIfAbsent(objectKey, call) != null) {
            return;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // remove(key, call) clears only this call's entry, so it does not remove a newer
                // call for the same key.
                tasks.remove(objectKey, call);
                // A cancelled call reports as paused; any other failure reports as a network
                // error. Both report progress 0.
                report(materialType, objectKey, filePath, tmp.getName(), 0, call.isCanceled(), !call.isCanceled());
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {
                int progress = 0;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // 206 goes on from the tmp file; any other answer is the whole object
                    boolean append = response.code() == 206;
                    long done = append ? tmp.length() : 0;
                    // With 1000 bytes in tmp and a 206 body of 3000 bytes, total is 4000 and
                    // counting starts at 1000.
                    long total = done + body.contentLength();
                    // Creates filePath if needed so FileOutputStream can open the tmp file.
                    tmp.getParentFile().mkdirs();
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp, append)) {
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // The scale stops at 99 so that 100 is reported only after the rename;
                            // in the example above, 2000 of 4000 bytes gives 49. Unknown length
                            // (-1) can make total non-positive, and then progress stays 0.
                            int p = total > 0 ? (int) (done * 99 / total) : 0;
                            // Reports only when the percentage changes, not on every 8 KB chunk.
                            if (p != progress) {
                                progress = p;
                                report(materialType, objectKey, filePath, tmp.getName(), progress, false, false);
                            }
                        }
                    }
                    // The tmp file is renamed only after the whole body is written, so fileName
                    // exists only for a complete download.
                    if (!tmp.renameTo(new File(filePath, fileName))) {
                        throw new IOException("rename " + tmp);
                    }
                    tasks.remove(objectKey, call);
                    report(materialType, objectKey, filePath, fileName, 100, false, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    // HTTP errors, IO errors and a failed rename all go through onFailure, which
                    // frees the key and reports the failure.
                    onFailure(call, e);
                }
            }
        });
    }

    /**
     * Stops the running download of the key; false when none runs.
     */
    public boolean cancelTask(String objectKey) {
        // The key is removed before cancel, so the later onFailure finds nothing to remove and
        // reports paused.
        Call call = tasks.remove(objectKey);
        if (call == null) {
            return false;
        }
        call.cancel();
        return true;
    }

    private void report(ArMaterialTypeDto materialType, String objectKey, String filePath, String fileName,
                        int progress, boolean paused, boolean networkError) {
        // The snapshot is stored first and the stored result is posted, so listeners receive what
        // DownloadSnapshot holds.
        Snapshot snapshot = DownloadSnapshot.getInstance().update(materialType, Snapshot.builder()
                .objectKey(objectKey).filePath(filePath).fileName(fileName)
                .progress(progress).paused(paused).networkError(networkError).build());
        EventBusManager.getInstance().post(Event.getUpdateDownloadSnapshotEvent(materialType, snapshot));
    }
}
