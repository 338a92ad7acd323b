/*
 * Checks that PermissionUniModule.checkPermissions, called through UniPage, answers false while
 * only one of the two asked permissions is granted and true once both are.
 */
package com.dallatra.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.alibaba.fastjson.JSONObject;
import com.dallatra.nesthope.meeting.uni.module.UniPage;

import io.dcloud.feature.uniapp.UniSDKInstance;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** uni PermissionUniModule.checkPermissions answers true only when every permission is granted. */
@RunWith(RobolectricTestRunner.class)
public class PermissionUniModuleTest {
    @Test
    public void answersWhetherAllAreGranted() throws Exception {
        UniPage uni = new UniPage();
        JSONObject perms = new JSONObject();
        perms.put("perms", List.of(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        // Only CAMERA is granted before the first call, so that answer must be false.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        UniSDKInstance.Callback answer = new UniSDKInstance.Callback();
        uni.call("PermissionUniModule", "checkPermissions", perms, answer);
        // RECORD_AUDIO is granted between the two calls, so the second answer must be true.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        uni.call("PermissionUniModule", "checkPermissions", perms, answer);
        // One Callback serves both calls, so received holds both answers in call order.
        assertEquals(List.of(false, true), answer.received);
    }
}
