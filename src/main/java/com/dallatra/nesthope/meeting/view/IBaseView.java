/*
 * Declares what a meeting screen must supply: its loading dialog, context and root view. It builds
 * camera, audio and storage permission checks on that context.
 */
package com.dallatra.nesthope.meeting.view;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.widgets.LoadingDialog;

import pub.devrel.easypermissions.EasyPermissions;

public interface IBaseView {

    LoadingDialog getLoadingDialog();

    Context getContext();

    View getRootView();

    default boolean hasCameraPermission() {
        return EasyPermissions.hasPermissions(getContext(), Constant.CAMERA_PERMISSION);
    }

    default boolean hasAudioPermission() {
        return EasyPermissions.hasPermissions(getContext(), Constant.AUDIO_PERMISSION);
    }

    default boolean hasRWPermission() {
        // Up to Android 10, storage means the read/write runtime permission set. On later versions
        // only all-files access counts, so that set is not consulted.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            return EasyPermissions.hasPermissions(getContext(), Constant.READ_WRITE_PERMISSION);
        } else {
            return Environment.isExternalStorageManager();
        }
    }
}
