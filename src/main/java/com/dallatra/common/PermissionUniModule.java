/*
 * Gives uni-app pages a way to check permissions. It reads permission names from the "perms"
 * array, checks each one against the instance context, and passes a single boolean to the
 * callback.
 */
package com.dallatra.common;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class PermissionUniModule extends UniModule {
    @UniJSMethod
    public void checkPermissions(JSONObject jsonObject, UniJSCallback callback) {
        JSONArray jsonArray = jsonObject.getJSONArray("perms");
        for (int i = 0; i < jsonArray.size(); i++) {
            boolean granted = ContextCompat.checkSelfPermission(
                    mUniSDKInstance.getContext(),
                    jsonArray.getString(i)
            ) == PackageManager.PERMISSION_GRANTED;

            // It stops at the first denied permission, so the callback gets one false. An empty
            // array skips the loop and reports true.
            if (!granted) {
                if (callback != null) {
                    callback.invokeAndKeepAlive(false);
                }
                return;
            }
        }

        if (callback != null) {
            callback.invokeAndKeepAlive(true);
        }
    }

}
