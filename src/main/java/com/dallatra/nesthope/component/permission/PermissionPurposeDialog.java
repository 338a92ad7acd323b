package com.dallatra.nesthope.component.permission;

import android.app.Activity;
import android.app.AlertDialog;

import com.dallatra.nesthope.component.R;

import java.util.Arrays;

/**
 * Tells the user what permissions are for before the system asks for them: "next" runs onNext
 * (the request), "cancel" runs onCancel. Either may be null.
 */
public class PermissionPurposeDialog {
    /**
     * Part of a permission's name, the feature it serves, and what for.
     */
    private static final String[][] PURPOSES = {
            {"RECORD_AUDIO", "麦克风/扬声器", "用于语音通话或参加会议"},
            {"CAMERA", "相机", "用于视频通话或拍摄照片"},
            {"STORAGE", "存储", "用于选择、发送和保存文件与图片"}};

    /**
     * A null feature or usage is described from the permissions.
     */
    public static void show(Activity activity, String[] permissions, String feature, String usage, Runnable onNext, Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setTitle(feature != null ? feature : defaultFeature(permissions))
                .setMessage(usage != null ? usage : defaultUsage(permissions))
                .setCancelable(false)
                .setPositiveButton(R.string.permission_btn_next, (dialog, which) -> run(onNext))
                .setNegativeButton(R.string.permission_cancel, (dialog, which) -> run(onCancel))
                .show();
    }

    /**
     * The same dialog, for the base screens' permission requests.
     */
    public static void request(Activity activity, String[] permissions, String feature, String usage, Runnable onNext, Runnable onCancel) {
        show(activity, permissions, feature, usage, onNext, onCancel);
    }

    public static String defaultFeature(String[] permissions) {
        return describe(permissions, 1);
    }

    public static String defaultUsage(String[] permissions) {
        return describe(permissions, 2);
    }

    /**
     * The first matching purpose's column, else the permission names.
     */
    private static String describe(String[] permissions, int column) {
        for (String[] purpose : PURPOSES) {
            if (Arrays.stream(permissions).anyMatch(permission -> permission.contains(purpose[0]))) {
                return purpose[column];
            }
        }
        return String.join("\n", permissions);
    }

    private static void run(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
}
