/*
 * Sends one pan-tilt-zoom command to a camera channel through the global EZVIZ SDK and replies to
 * Flutter with the SDK's result.
 */
package com.evdetra.ezviz_flutter.ezviz_flutter

import com.videogo.exception.BaseException
import com.videogo.openapi.EZConstants
import com.videogo.openapi.EZGlobalSDK
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ControlPtzCall(
    private val deviceSerial: String,
    private val cameraId: Int,
    private val command: String,
    private val action: String,
    private val speed: Int,
    private val result: MethodChannel.Result
) {
    suspend fun call() {
        try {
            // Unknown keys fall back to an empty name
            var ptzCommand: EZConstants.EZPTZCommand =
                EZConstants.EZPTZCommand.valueOf(EzvizManager.ptzKeys[command] ?: "")
            val ptzCtrl: EZConstants.EZPTZAction =
                EZConstants.EZPTZAction.valueOf(EzvizManager.ptzKeys[action] ?: "")
            val ptzResult = EZGlobalSDK.getInstance()
                .controlPTZ(deviceSerial, cameraId, ptzCommand, ptzCtrl, speed)
            withContext(Dispatchers.Main){ result.success(ptzResult)}
        } catch (e: BaseException) {
            // A BaseException is reported with its localized message and no error details.
            withContext(Dispatchers.Main){ result.error("云台控制异常", e.localizedMessage, null) }
        }
    }
}
