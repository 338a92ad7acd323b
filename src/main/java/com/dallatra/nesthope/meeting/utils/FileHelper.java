/*
 * A single shared instance starts the camera or the image picker, and each result comes back to
 * the activity's onActivityResult under its request code. For a camera result the photo is in the
 * file from getTempFile. For a picked image, getRealPathFromURI turns the returned URI into a
 * readable path.
 */
package com.dallatra.nesthope.meeting.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Starts the system camera (request 1004) and album (request 1005) for chat images.
 */
public class FileHelper {
    private static final int REQUEST_CAMERA = 1004;
    private static final int REQUEST_ALBUM = 1005;

    private static final FileHelper INSTANCE = new FileHelper();

    /**
     * Where the last photo from toCamera is written.
     */
    private File tempFile;

    public static FileHelper getInstance() {
        return INSTANCE;
    }

    public File getTempFile() {
        return tempFile;
    }

    /**
     * The camera writes the photo to fileName, shared through the app's FileProvider.
     */
    public void toCamera(Activity activity, String fileName) {
        // Replaced on each call, so getTempFile names only the most recent camera start.
        tempFile = new File(fileName);
        // Creates the parent folders so the camera app can write into a folder that did not exist
        // yet.
        tempFile.getParentFile().mkdirs();
        // The authority must match the FileProvider that the manifest declares under this name.
        // Otherwise getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", tempFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write through the content URI, which it could not do with a plain
        // file path.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void toAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    public String getRealPathFromURI(Context context, Uri uri) {
        return GetFilePathFromUri.getFileAbsolutePath(context, uri);
    }
}
