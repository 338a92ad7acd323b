/*
 * Adds a device to the account through the global EZVIZ SDK using its serial and verify code, then
 * answers the Flutter MethodChannel call with the SDK's result or an error.
 */
package com.evdetra.ezviz_flutter.ezviz_flutter

import com.videogo.exception.BaseException
import com.videogo.openapi.EZGlobalSDK
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AddDeviceCall(
    private val deviceSerial: String,
    private val verifyCode: String,
    private val result: MethodChannel.Result
) {
    suspend fun call() {
        try {
            val addDeviceResult = EZGlobalSDK.getInstance().addDevice(deviceSerial, verifyCode)
            // Flutter expects reply methods on the main thread, so only the reply switches
            // dispatcher while the SDK call stays in the caller's context.
            withContext(Dispatchers.Main) {
                result.success(addDeviceResult)
            }
        } catch (e: BaseException) {
            withContext(Dispatchers.Main) {
                result.error("ADD_DEVICE_ERROR", "Failed to add device: ${e.message}", e.errorCode)
            }
        }
    }
}
