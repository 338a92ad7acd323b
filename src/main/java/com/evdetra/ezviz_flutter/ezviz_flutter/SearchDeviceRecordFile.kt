/*
 * Searches one device channel's recordings between two epoch-millisecond times and returns each
 * file to Dart as a map. The times are wrapped in Calendar objects for the SDK call, and the
 * results are turned into plain values the method channel can encode. The list or the SDK error is
 * posted on the main dispatcher.
 */
package com.evdetra.ezviz_flutter.ezviz_flutter

import com.videogo.exception.BaseException
import com.videogo.openapi.EZGlobalSDK

import io.flutter.plugin.common.MethodChannel

import java.util.Calendar

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun searchDeviceRecordFile(
    deviceSerial: String,
    channelNo: Int,
    startTime: Long,
    endTime: Long,
    result: MethodChannel.Result
) {
    try {
        val calendarStart = Calendar.getInstance().apply { timeInMillis = startTime }
        val calendarEnd = Calendar.getInstance().apply { timeInMillis = endTime }
        val recordFiles = EZGlobalSDK.getInstance().searchRecordFileFromDevice(
            deviceSerial,
            channelNo,
            calendarStart,
            calendarEnd
        )
        // Start and end go back as epoch milliseconds, fileName is the start Calendar's toString
        // text, and fileSize is always 2048.
        val recordFileList = recordFiles!!.map { file ->
            mapOf(
                "fileName" to file.startTime.toString(),
                "startTime" to file.startTime.timeInMillis,
                "endTime" to file.stopTime.timeInMillis,
                "fileSize" to 2048L
            )
        }
        withContext(Dispatchers.Main) {
            result.success(recordFileList)
        }
    } catch (e: BaseException) {
        withContext(Dispatchers.Main) {
            result.error(
                "SEARCH_DEVICE_RECORD_ERROR",
                "Failed to search device record files: ${e.message}",
                e.errorCode
            )
        }
    }
}
