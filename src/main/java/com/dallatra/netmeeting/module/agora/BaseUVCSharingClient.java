package com.dallatra.netmeeting.module.agora;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dallatra.netmeeting.IUVCSharing;
import com.dallatra.netmeeting.utils.GenericSuperclassUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * USB摄像头客户端基类
 */
public abstract class BaseUVCSharingClient<T extends BaseUVCSharingService> {
    public static final String TAG = BaseUVCSharingClient.class.getSimpleName();

    // 缓存客户端
    private static final Map<String, BaseUVCSharingClient<? extends BaseUVCSharingService>> caches = new HashMap<>();

    private IUVCSharing uvcSharing;

    private boolean mBound;

    /**
     * Returns null when nothing is registered under key.
     */
    public static BaseUVCSharingClient<? extends BaseUVCSharingService> getClient(String key) {
        return caches.get(key);
    }

    /**
     * uvcSharing is set only after the bind completes. Until then, frame and foreground calls are
     * dropped silently.
     */
    private final ServiceConnection conn = new ServiceConnection() {
        public void onServiceConnected(ComponentName className, IBinder service) {
            uvcSharing = IUVCSharing.Stub.asInterface(service);
            mBound = true;
        }

        public void onServiceDisconnected(ComponentName arg0) {
            mBound = false;
        }
    };

    /**
     * 通知服务应用前后台状态变化
     * @param permit 是否处于前台
     */
    public void onForegroundChanged(boolean permit) {
        if (this.uvcSharing != null) {
            try {
                this.uvcSharing.onForegroundChanged(permit);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 将Camera帧数据注入到Agora内部
     * @param data 像素数据
     * @param width 宽度
     * @param height 高度
     * @param timestamp 时间戳
     */
    public void pushFrameData(byte[] data,int width,int height,long timestamp) {
        if (this.uvcSharing != null) {
            try {
                this.uvcSharing.onFrameArrayData(data,width,height,timestamp);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 注册客户端
     * @param key 键
     */
    public void register(String key) {
        // A second client registered under the same key replaces the first.
        caches.put(key, this);
    }

    /**
     * 启动服务
     * @param context 任意上下文
     * @param appId 声网appId
     * @param accessToken 声网Token
     * @param channel 声网频道名称
     * @param uid 本地用户唯一id
     */
    public void start(Context context, String appId, String accessToken, String channel, int uid) {
        // When an interface is already held, starting again does nothing.
        if (this.uvcSharing == null) {
            // The service class comes from the type argument of the concrete subclass. The extra
            // keys below must match the ones the services read.
            Intent intent = new Intent(context, GenericSuperclassUtil.getActualTypeArgument(getClass()));
            intent.putExtra("app_id", appId);
            intent.putExtra("access_token", accessToken);
            intent.putExtra("channel", channel);
            intent.putExtra("uid", uid);
            mBound = context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * 关闭服务
     * @param context 任意上下文
     */
    public void stop(Context context) {
        // Unbinds only if bound. The interface is cleared either way, so a later start binds
        // again.
        if (mBound) {
            context.unbindService(conn);
            mBound = false;
        }
        this.uvcSharing = null;
    }

    /**
     * 解注册客户端
     * @param key 键
     */
    public void unregister(String key) {
        caches.remove(key);
    }
}
