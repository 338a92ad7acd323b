/*
 * Default methods let any view that supplies a Context check camera, audio and storage permission
 * through PermissionChecker, using permission constants from Constant; implementers provide only
 * the context, loading dialog and root view.
 */
package com.dallatra.netmeeting.view;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.widgets.LoadingDialog;

import permission.util.check.PermissionChecker;

public interface IBaseView {
    Context getContext();
    LoadingDialog getLoadingDialog();
    View getRootView();

    default boolean hasCameraPermission() {
        return PermissionChecker.isGranted(getContext(), Constant.CAMERA_PERMISSION);
    }

    default boolean hasAudioPermission() {
        return PermissionChecker.isGranted(getContext(), Constant.AUDIO_PERMISSION);
    }

    default boolean hasRWPermission() {
        // From Android 11 (API 30), storage access is judged by all-files access, so the
        // read/write permission constant is not checked there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        return PermissionChecker.isGranted(getContext(), Constant.READ_WRITE_PERMISSION);
    }
}
