/*
 * Removes a device from the account through the global EZVIZ SDK by serial and answers the Flutter
 * MethodChannel call with the SDK's result, or an error carrying the SDK error code.
 */
package com.evdetra.ezviz_flutter.ezviz_flutter

import com.videogo.exception.BaseException
import com.videogo.openapi.EZGlobalSDK
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class DeleteDeviceCall(
    private val deviceSerial: String,
    private val result: MethodChannel.Result
) {
    suspend fun call() {
        try {
            val deleteResult = EZGlobalSDK.getInstance().deleteDevice(deviceSerial)
            withContext(Dispatchers.Main) {
                result.success(deleteResult)
            }
        } catch (e: BaseException) {
            withContext(Dispatchers.Main) {
                // The SDK error code is passed as the details value, which reaches Dart as
                // PlatformException.details.
                result.error("DELETE_DEVICE_ERROR", "Failed to delete device: ${e.message}", e.errorCode)
            }
        }
    }
}
