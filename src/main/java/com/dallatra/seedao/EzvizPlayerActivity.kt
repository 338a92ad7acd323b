/*
 * Shows a full-screen landscape live view of one camera channel through the EZOpenSDK player,
 * configured from intent extras that `start` writes and `onCreate` reads. Playback needs two
 * independent events: the `MeetingBridge` SDK-ready callback, which writes the access token and
 * sets `sdkGated`, and the TextureView surface becoming available. Whichever of these comes last
 * calls `tryStartPlayWhenReady`, which creates the player and binds it to that surface. Player
 * messages reach `playHandler` on the main looper, which hides the centred label or turns it into
 * an error text. `onDestroy` stops and releases the player.
 */
package com.dallatra.seedao

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.Gravity
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView

import com.videogo.errorlayer.ErrorInfo
import com.videogo.openapi.EZOpenSDK
import com.videogo.openapi.EZPlayer
import com.dallatra.nesthope.meeting.MeetingBridge

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The activity is its own SurfaceTextureListener, so the TextureView's surface callbacks feed the
 * same readiness checks as the SDK callback.
 */
class EzvizPlayerActivity : Activity(), TextureView.SurfaceTextureListener {

    /**
     * Stays set from creation until `onDestroy`, so the `player == null` test in
     * `tryStartPlayWhenReady` lets only the first ready moment create a player.
     */
    private var player: EZPlayer? = null

    /**
     * The surface and the two flags below are the readiness conditions that
     * `tryStartPlayWhenReady` checks together before any player exists.
     */
    @Volatile private var pendingSurface: SurfaceTexture? = null
    private val isSurfaceReady = AtomicBoolean(false)
    @Volatile private var sdkGated = false

    private lateinit var root: FrameLayout
    private lateinit var textureView: TextureView
    private lateinit var loadingTv: TextView

    /**
     * These lateinit fields are assigned in `onCreate`; if the serial or token extra is missing,
     * the activity finishes before they are used.
     */
    private lateinit var deviceSerial: String
    private var channelNo: Int = 1
    private lateinit var token: String
    private var verifyCode: String? = null
    private var deviceName: String? = null

    /**
     * Dispatches on `msg.what` from the player; every branch only logs or updates `loadingTv`.
     */
    private val playHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                125 -> {
                    Log.d(TAG, "播放开始")
                    // Hides the "connecting" label so only the video stays visible.
                    runOnUiThread { loadingTv.visibility = View.GONE }
                }
                103 -> {
                    // `as?` yields null when `obj` is not an ErrorInfo, and the default text is
                    // used instead.
                    val info = msg.obj as? ErrorInfo
                    val err = info?.description ?: "播放失败"
                    Log.e(TAG, "播放失败: $err")
                    showError(err)
                }
                111 -> {
                    val info = msg.obj as? ErrorInfo
                    val err = info?.description ?: "需要验证密码"
                    Log.e(TAG, "加密错误: $err")
                    // The SDK description is only logged; the user always sees the fixed prompt to
                    // enter the verification code.
                    showError("设备加密，请输入正确的验证码")
                }
                133 -> Log.d(TAG, "停止成功")
                else -> {
                    // Codes not listed above are shown only when negative; for example, what = -7
                    // with no ErrorInfo shows "错误 code=-7", while unknown positive codes are
                    // ignored.
                    if (msg.what < 0) {
                        val info = msg.obj as? ErrorInfo
                        val err = info?.description ?: "错误 code=${msg.what}"
                        Log.e(TAG, "其他错误: $err")
                        showError(err)
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")

        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
        // 让可绘区域扩展到刘海区（如果有的话），不让系统预留
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }

        // A missing serial or token finishes the activity and returns before the SDK callback is
        // registered and before any view is built, so nothing else runs.
        deviceSerial = intent.getStringExtra(EXTRA_DEVICE_SERIAL) ?: run { finish(); return }
        channelNo = intent.getIntExtra(EXTRA_CHANNEL_NO, 1)
        token = intent.getStringExtra(EXTRA_TOKEN) ?: run { finish(); return }
        verifyCode = intent.getStringExtra(EXTRA_VERIFY_CODE)
        deviceName = intent.getStringExtra(EXTRA_DEVICE_NAME)

        // 锁定为横屏，随传感器在左/右横屏之间切换
        requestedOrientation = android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE

        // SDK 就绪后在主线程写入 access token，再尝试开始播放
        MeetingBridge.runOnMainWhenSdkReady {
            // The SDK-ready callback can fire after the user has left; in that case it skips the
            // token write and playback.
            if (!isFinishing && !isDestroyed) {
                try {
                    EZOpenSDK.getInstance()?.setAccessToken(this.token)
                } catch (e: Exception) {
                    Log.e(TAG, "setAccessToken failed", e)
                }
                // The gate opens even if `setAccessToken` threw, so playback is still tried and
                // any failure comes back through `playHandler`.
                sdkGated = true
                tryStartPlayWhenReady()
            }
        }
        // Views are built after the callback is registered. If the callback runs first,
        // `pendingSurface` is still null and nothing starts until `onSurfaceTextureAvailable`
        // arrives.
        buildViews()
    }

    private fun buildViews() {
        root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        setContentView(root)

        textureView = TextureView(this).apply {
            surfaceTextureListener = this@EzvizPlayerActivity
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        root.addView(textureView)

        // The same label shows "connecting" at start and later any text passed to `showError`.
        loadingTv = TextView(this).apply {
            text = "连接中..."
            setTextColor(Color.WHITE)
            textSize = 14f
        }
        root.addView(loadingTv, FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.CENTER })
    }

    /**
     * This handles the surface half of the readiness pair; the player is created here only if the
     * SDK gate has already opened.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(TAG, "onSurfaceTextureAvailable: ${width}x$height")
        isSurfaceReady.set(true)
        pendingSurface = surface
        tryStartPlayWhenReady()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        Log.d(TAG, "onSurfaceTextureSizeChanged: ${width}x$height")
        // 让 SurfaceTexture 缓冲区跟随视图尺寸
        if (width > 0 && height > 0) {
            try {
                surface.setDefaultBufferSize(width, height)
                Log.d(TAG, "setDefaultBufferSize($width, $height) OK")
            } catch (e: Exception) {
                Log.w(TAG, "setDefaultBufferSize failed", e)
            }
        }
        // 触发重新布局和重绘
        textureView.post {
            textureView.requestLayout()
            textureView.invalidate()
            Log.d(TAG, "post { requestLayout + invalidate } triggered")
        }
    }

    /**
     * Clears readiness so that no new player is bound to a dead surface. Returning true lets the
     * TextureView release the SurfaceTexture itself.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        Log.d(TAG, "onSurfaceTextureDestroyed")
        isSurfaceReady.set(false)
        pendingSurface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    /**
     * Example: if the surface arrives first, this returns because `sdkGated` is false; the later
     * SDK callback finds the stored surface and creates the player.
     */
    private fun tryStartPlayWhenReady() {
        val surface = pendingSurface
        if (surface != null && sdkGated && isSurfaceReady.get() && player == null) {
            initAndStartPlayer(surface)
        }
    }

    /**
     * Readiness is checked again because the surface can be destroyed between the caller's check
     * and this point.
     */
    private fun initAndStartPlayer(surfaceTexture: SurfaceTexture) {
        if (!isSurfaceReady.get()) return
        try {
            player?.release()
            val sdk = EZOpenSDK.getInstance()
            if (sdk == null) {
                showError("视频模块初始化失败")
                return
            }
            // Surface 可用之后再创建播放器并绑定 Handler 与 Surface
            player = sdk.createPlayer(deviceSerial, channelNo)
            player?.setHandler(playHandler)
            player?.setSurfaceEx(surfaceTexture)
            // Audio is muted, so the stream plays video only.
            player?.closeSound()

            if (player == null) {
                showError("创建播放器失败")
                return
            }

            // An empty or absent verification code is not passed to the player.
            if (!verifyCode.isNullOrEmpty()) player?.setPlayVerifyCode(verifyCode)

            // 延迟 500ms 再 startRealPlay
            Handler(Looper.getMainLooper()).postDelayed({
                try {
                    Log.d(TAG, "startRealPlay=${player?.startRealPlay() ?: false}")
                } catch (e: Exception) {
                    Log.e(TAG, "startRealPlay error", e)
                    showError("播放启动失败: ${e.message}")
                }
            }, 500)
        } catch (e: Exception) {
            Log.e(TAG, "initPlayer error", e)
            showError("初始化播放器失败: ${e.message}")
        }
    }

    /**
     * Can be called from any thread because the label is updated through `runOnUiThread`.
     */
    private fun showError(msg: String) {
        runOnUiThread { loadingTv.text = msg; loadingTv.visibility = View.VISIBLE }
    }

    /**
     * The system bars can reappear while the activity is in the background, so the immersive flags
     * from `onCreate` are applied again.
     */
    override fun onResume() {
        super.onResume()
        // 返回前台时再次隐藏系统栏
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                )
    }

    /**
     * Stops the stream before releasing the player, then clears the field so the delayed start
     * runnable finds null.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            player?.stopRealPlay()
            player?.release()
            player = null
        } catch (e: Exception) { Log.e(TAG, "release error", e) }
    }

    /**
     * The extra keys are shared by `start` (writer) and `onCreate` (reader) and must stay the same
     * in both.
     */
    companion object {
        private const val TAG = "SeedaoEzvizNative"
        private const val EXTRA_DEVICE_SERIAL = "device_serial"
        private const val EXTRA_CHANNEL_NO = "channel_no"
        private const val EXTRA_TOKEN = "token"
        private const val EXTRA_VERIFY_CODE = "verify_code"
        private const val EXTRA_DEVICE_NAME = "device_name"

        /**
         * Null `verifyCode` and `deviceName` are put as null extras, and `onCreate` reads them
         * back as null.
         */
        fun start(context: Context, deviceSerial: String, channelNo: Int, token: String, verifyCode: String? = null, deviceName: String? = null) {
            val i = Intent(context, EzvizPlayerActivity::class.java).apply {
                putExtra(EXTRA_DEVICE_SERIAL, deviceSerial)
                putExtra(EXTRA_CHANNEL_NO, channelNo)
                putExtra(EXTRA_TOKEN, token)
                putExtra(EXTRA_VERIFY_CODE, verifyCode)
                putExtra(EXTRA_DEVICE_NAME, deviceName)
            }
            context.startActivity(i)
        }
    }
}
