/*
 * Probes a device by serial through the global SDK and returns a map of its fields to Dart, or an
 * error when the SDK throws BaseException. Both replies are posted on the main dispatcher.
 */
package com.evdetra.ezviz_flutter.ezviz_flutter

import com.videogo.exception.BaseException
import com.videogo.openapi.EZGlobalSDK

import io.flutter.plugin.common.MethodChannel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun probeDeviceInfo(deviceSerial: String, result: MethodChannel.Result) {
    try {
        val deviceInfo = EZGlobalSDK.getInstance().probeDeviceInfo(deviceSerial)
        // The keys take the SDK info fields as listed, while netType is a fixed string that is not
        // read from the device.
        val map = mapOf(
            "deviceSerial" to deviceInfo.subSerial,
            "deviceName" to deviceInfo.displayName,
            "deviceType" to deviceInfo.releaseVersion,
            "status" to deviceInfo.status,
            "supportWifi" to deviceInfo.supportWifi,
            "netType" to "WiFi"
        )
        withContext(Dispatchers.Main) {
            result.success(map)
        }
    } catch (e: BaseException) {
        withContext(Dispatchers.Main) {
            // The SDK error code goes back as the error details.
            result.error("PROBE_DEVICE_ERROR", "Failed to probe device: ${e.message}", e.errorCode)
        }
    }
}
