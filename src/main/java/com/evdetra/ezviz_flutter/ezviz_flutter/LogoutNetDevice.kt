/*
 * Ends the device session for a user id and returns the SDK's result to Dart.
 */
package com.evdetra.ezviz_flutter.ezviz_flutter

import com.videogo.openapi.EZHCNetDeviceSDK

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun logoutNetDevice(
    userId: Int,
    result: MethodChannel.Result
) {
    val success = EZHCNetDeviceSDK.getInstance().logoutDeviceWithUserId(userId)
    // The result callback is invoked on the main thread.
    withContext(Dispatchers.Main) {
        result.success(success)
    }
}
