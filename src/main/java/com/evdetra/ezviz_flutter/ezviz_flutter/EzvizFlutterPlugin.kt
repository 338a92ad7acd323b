package com.evdetra.ezviz_flutter.ezviz_flutter

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The plug-in's start: its channel dispatches each call to the matching call class; the SDK work runs on
 * the IO dispatcher and the calls answer on Main.
 */
class EzvizFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "ezviz_flutter").also { it.setMethodCallHandler(this) }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel?.setMethodCallHandler(null)
        channel = null
        scope.coroutineContext.cancelChildren()
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Arguments are read before launching, so a missing one answers an error instead of failing the coroutine;
        // a call failing in its coroutine answers an error as well, and the scope serves the next calls.
        fun launch(block: suspend () -> Unit) = scope.launch {
            try { block() } catch (e: Exception) { withContext(Dispatchers.Main) { result.error("error", e.message, null) } }
        }
        fun serial() = call.argument<String>("deviceSerial")!!
        fun int(key: String) = call.argument<Int>(key)!!
        fun time(key: String) = call.argument<Number>(key)!!.toLong()
        when (call.method) {
            "addDevice" -> AddDeviceCall(serial(), call.argument<String>("verifyCode")!!, result).let { launch { it.call() } }
            "deleteDevice" -> DeleteDeviceCall(serial(), result).let { launch { it.call() } }
            "controlPTZ" -> ControlPtzCall(serial(), int("cameraId"), call.argument<String>("command")!!,
                call.argument<String>("action")!!, int("speed"), result).let { launch { it.call() } }
            "logoutNetDevice" -> int("userId").let { launch { logoutNetDevice(it, result) } }
            "probeDeviceInfo" -> serial().let { launch { probeDeviceInfo(it, result) } }
            "searchDeviceRecordFile" -> {
                val serial = serial()
                val channelNo = int("channelNo")
                val startTime = time("startTime")
                val endTime = time("endTime")
                launch { searchDeviceRecordFile(serial, channelNo, startTime, endTime, result) }
            }
            else -> result.notImplemented()
        }
    }
}

/** Dart's PTZ command and action names to the SDK's enum names. */
object EzvizManager {
    val ptzKeys = mapOf(
        "up" to "EZPTZCommandUp", "down" to "EZPTZCommandDown", "left" to "EZPTZCommandLeft",
        "right" to "EZPTZCommandRight", "zoomIn" to "EZPTZCommandZoomIn", "zoomOut" to "EZPTZCommandZoomOut",
        "start" to "EZPTZActionSTART", "stop" to "EZPTZActionSTOP"
    )
}
