/*
 * Hosts the Flutter UI and registers three MethodChannels through which Dart calls native code:
 * meeting setup and joining through `MeetingBridge`, launching `EzvizPlayerActivity` for a camera
 * stream, and handing a downloaded APK to the system installer. Each handler checks its arguments
 * first and answers INVALID_PARAM for missing ones. Otherwise it replies with `result.success`,
 * `result.error` or `notImplemented`. Channel names are matched exactly by the Dart side, so
 * renaming one here breaks the calls for it.
 */
package com.dallatra.seedao

import android.content.Intent
import android.os.Bundle
import android.util.Log

import androidx.activity.enableEdgeToEdge
import androidx.core.content.FileProvider

import com.dallatra.nesthope.meeting.MeetingBridge
import com.dallatra.nesthope.meeting.entity.JoinMeetingVO

import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

import java.io.File

class MainActivity : FlutterFragmentActivity() {

    private val MEETING_CHANNEL = "com.dallatra.seedao/meeting"
    private val EZVIZ_CHANNEL  = "com.dallatra.seedao/ezviz"
    private val INSTALL_CHANNEL = "com.dallatra.seedao/install"
    private val TAG = "MainActivityDebug"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Edge-to-edge is enabled before `super.onCreate`, so the window is set up before the
        // Flutter view is attached.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // The base configuration runs first, and the channels are added on top of it.
        super.configureFlutterEngine(flutterEngine)

        Log.d(TAG, "configureFlutterEngine called")

        // ===== 会议能力 MethodChannel =====
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, MEETING_CHANNEL)
            .setMethodCallHandler { call, result ->
                Log.d(TAG, "MethodChannel received: ${call.method}")
                // Method names not listed here answer `notImplemented`, which the Dart side
                // receives as MissingPluginException.
                when (call.method) {
                    "initSdk" -> initMeetingSdk(result)
                    "setUserInfo" -> setUserInfo(call, result)
                    "joinMeeting" -> handleJoinMeeting(call, result)
                    else -> result.notImplemented()
                }
            }

        // ===== EZVIZ 原生播放：Flutter 端调用 startNativePlayer =====
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, EZVIZ_CHANNEL)
            .setMethodCallHandler { call, result ->
                when (call.method) {
                    "startNativePlayer" -> {
                        // Arguments come from the Dart map by key. Only `channelNo` has a default
                        // (1), and `verifyCode` and `deviceName` may stay null.
                        val deviceSerial = call.argument<String>("deviceSerial")
                        val channelNo = call.argument<Int>("channelNo") ?: 1
                        val token = call.argument<String>("token")
                        val verifyCode = call.argument<String>("verifyCode")
                        val deviceName = call.argument<String>("deviceName")

                        // Only null is rejected here, so an empty serial or token still launches
                        // the player activity.
                        if (deviceSerial == null || token == null) {
                            result.error("INVALID_PARAM", "deviceSerial/token 为空", null)
                            return@setMethodCallHandler
                        }
                        // 用 Activity context 拉起原生播放 Activity
                        EzvizPlayerActivity.start(
                            context = this@MainActivity,
                            deviceSerial = deviceSerial,
                            channelNo = channelNo,
                            token = token,
                            verifyCode = verifyCode,
                            deviceName = deviceName,
                        )
                        // The success reply only means that the activity was requested, not that
                        // playback started; playback errors appear in the player screen itself.
                        result.success("started")
                    }
                    else -> result.notImplemented()
                }
            }

        // ===== APK 安装能力 MethodChannel =====
        registerInstallChannel(flutterEngine)

        Log.d(TAG, "MethodChannel registered")
    }

    /**
     * 注册 APK 安装能力，供 Flutter 端调起系统安装器。
     *
     * 通信契约：
     *  - method: "installApk"
     *  - arguments: {"filePath": String}  // 已下载好的 APK 绝对路径
     *  - 成功：result.success("installing")
     *  - 失败：result.error(code, message)
     *    code 取值：INVALID_PARAM / NO_INSTALLER / INSTALL_BLOCKED / INSTALL_FAIL
     *
     * 通过 FileProvider 暴露 content:// URI 给安装器。
     */
    private fun registerInstallChannel(flutterEngine: FlutterEngine) {
        // Follows the contract in the KDoc above; each exception from `installApk` is mapped to
        // one error code.
        MethodChannel(flutterEngine.dartExecutor.binaryMessenger, INSTALL_CHANNEL)
            .setMethodCallHandler { call, result ->
                if (call.method == "installApk") {
                    val filePath = call.argument<String>("filePath")
                    // Both an absent key and "" are rejected before any file access.
                    if (filePath.isNullOrEmpty()) {
                        result.error("INVALID_PARAM", "filePath 为空", null)
                        return@setMethodCallHandler
                    }
                    try {
                        installApk(filePath)
                        result.success("installing")
                    } catch (e: android.content.ActivityNotFoundException) {
                        result.error("NO_INSTALLER", "未找到系统安装器", null)
                    } catch (e: SecurityException) {
                        // 未授权"安装未知来源应用"
                        result.error("INSTALL_BLOCKED", "未知来源未授权", null)
                    } catch (e: Exception) {
                        // Catch order matters. The two specific exceptions must come before this
                        // catch-all, which covers a missing file and FileProvider path errors.
                        result.error("INSTALL_FAIL", e.message, null)
                    }
                } else {
                    result.notImplemented()
                }
            }
    }

    /**
     * 拉起系统安装器。
     *
     * 1. FLAG_ACTIVITY_NEW_TASK：在新任务中启动安装器。
     * 2. FLAG_GRANT_READ_URI_PERMISSION：临时授权安装器读取 content:// URI。
     * 3. MIME 固定 application/vnd.android.package-archive。
     */
    private fun installApk(filePath: String) {
        // Only existence is checked here, not whether the file is a valid APK.
        val file = File(filePath)
        if (!file.exists()) {
            // A missing file is raised as FileNotFoundException, so the caller answers
            // INSTALL_FAIL rather than NO_INSTALLER.
            throw java.io.FileNotFoundException("APK 文件不存在: $filePath")
        }
        // The authority must match the FileProvider declared for this package; `getUriForFile`
        // throws IllegalArgumentException for a file outside its configured paths, which ends up
        // as INSTALL_FAIL.
        val authority = "${packageName}.fileprovider"
        val apkUri = FileProvider.getUriForFile(this, authority, file)
        val intent = Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(apkUri, "application/vnd.android.package-archive")
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // If no activity handles the intent, this throws ActivityNotFoundException, which the
        // caller reports as NO_INSTALLER.
        startActivity(intent)
    }

    private fun initMeetingSdk(result: MethodChannel.Result) {
        try {
            // The application context is passed, so the SDK does not hold this activity.
            MeetingBridge.init(application)
            result.success("ok")
        } catch (t: Throwable) {
            // 抓 Throwable 以便同时兜住 Error（如 UnsatisfiedLinkError），并返回给 Flutter
            Log.e(TAG, "MeetingBridge.init failed", t)
            result.error("INIT_FAIL", t.message, null)
        }
    }

    private fun handleJoinMeeting(call: MethodCall, result: MethodChannel.Result) {
        // Null arguments become "", so each single `isEmpty` check below rejects both absent and
        // empty values.
        val userInfo = call.argument<String>("userInfo") ?: ""
        val joinInfo = call.argument<String>("joinInfo") ?: ""
        val deviceId = call.argument<String>("deviceId") ?: ""

        if (userInfo.isEmpty()) {
            result.error("INVALID_PARAM", "userInfo 不能为空", null)
            return
        }
        if (joinInfo.isEmpty()) {
            result.error("INVALID_PARAM", "joinInfo 不能为空", null)
            return
        }
        if (deviceId.isEmpty()) {
            result.error("INVALID_PARAM", "deviceId 不能为空", null)
            return
        }

        // User info and device id are stored before joining, which `joinMeeting` can then use.
        MeetingBridge.setUserInfo(userInfo)
        MeetingBridge.setDeviceId(deviceId)

        // The Dart call gets no reply until one of these callbacks runs.
        MeetingBridge.joinMeeting(this, joinInfo, object : MeetingBridge.JoinMeetingCallback {
            override fun onSuccess(joinMeetingVO: JoinMeetingVO) {
                result.success("joined")
            }

            override fun onFailure(code: Int, msg: String) {
                result.error("JOIN_FAILED", "加入会议失败: $msg (code=$code)", null)
            }
        })
    }

    /**
     * Stores user info on its own, without joining; `joinMeeting` sets it again from its own
     * argument.
     */
    private fun setUserInfo(call: MethodCall, result: MethodChannel.Result) {
        val userInfo = call.argument<String>("userInfo") ?: ""
        if (userInfo.isEmpty()) {
            result.error("INVALID_PARAM", "userInfo 不能为空", null)
            return
        }
        MeetingBridge.setUserInfo(userInfo)
        result.success("ok")
    }
}
