package com.dallatra.nesthope.meeting.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;

public class OpenFileUtils {

    /**
     * Opens the file in an app chosen by its extension's MIME type. Throws
     * ActivityNotFoundException when no app can open it.
     */
    public static void openFile(Context context, File file) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(Util.getFileName(file.getName()).toLowerCase());
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mime == null ? "*/*" : mime);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
