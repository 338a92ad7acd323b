/*
 * Notification target that shows nothing. If it is the root of its task, so no other activity of
 * the app is under it, it starts the app's launch intent with FLAG_ACTIVITY_CLEAR_TOP. In every
 * case it then finishes.
 */
package com.dallatra.nesthope.meeting.module.push.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 支持点击通知后，如果app未启动（不存在），则启动app
 */

public class TranslucentActivity extends AppCompatActivity {
    private static final String TAG = TranslucentActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full-screen and translucent window flags are set before super.onCreate so the brief
        // screen stays invisible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        if (isTaskRoot()) {
            restartByClearTop();
        }
        finish();
    }
    public void restartByClearTop() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
