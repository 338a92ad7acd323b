/*
 * Binds to a UVC sharing service and forwards camera frames to it through the IUVCSharing
 * interface. start binds with the channel details as intent extras, the connection callback stores
 * the proxy, and pushFrameData and onForegroundChanged forward calls only while that proxy is set;
 * stop unbinds and clears it. Instances live in a static map keyed by uid string, so getClient can
 * find them.
 */
package com.dallatra.nesthope.meeting.module.agora;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.dallatra.nesthope.meeting.IUVCSharing;
import com.dallatra.nesthope.meeting.utils.GenericSuperclassUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseUVCSharingClient<T extends BaseUVCSharingService> {
    /**
     * Shared by all subclasses; a later register under the same uid replaces the earlier client.
     */
    private static final Map<String, BaseUVCSharingClient<? extends BaseUVCSharingService>> caches = new HashMap<>();
    public static final String TAG = "BaseUVCSharingClient";

    private boolean mBound;

    private final ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // the binding is still held here; the system reconnects when the service restarts
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The proxy is set here and not in start, so frames pushed before the connection
            // arrives are dropped.
            uvcSharing = IUVCSharing.Stub.asInterface(service);
            mBound = true;
        }

    };
    private IUVCSharing uvcSharing;

    public void register(String uid){
        caches.put(uid,this);
    }

    public void unregister(String uid){
        caches.remove(uid);
    }

    public static BaseUVCSharingClient<? extends BaseUVCSharingService> getClient(String uid){
        // the screens' clients register themselves when first made
        UVCSharingClient1.getInstance();
        UVCSharingClient2.getInstance();
        // Returns null when no client is registered under uid.
        return caches.get(uid);
    }

    public void start(Context ctx,String appId,String token,String channelName,int uid) {
        if (this.uvcSharing == null) {
            // The target service class comes from this client's generic type argument via
            // GenericSuperclassUtil; the extras match what the service's onBind reads.
            Intent intent = new Intent(ctx, GenericSuperclassUtil.getActualTypeArgument(getClass()));
            intent.putExtra("app_id",appId);
            intent.putExtra("access_token",token);
            intent.putExtra("channel",channelName);
            intent.putExtra("uid",uid);
            // mBound records whether the bind was accepted, so stop unbinds only a binding that
            // exists.
            mBound = ctx.bindService(intent, conn, Context.BIND_AUTO_CREATE);
        }
    }

    /**
     * Unbinds whenever a bind is held. The proxy is always cleared, so later pushes become no-ops.
     */
    public void stop(Context ctx) {
        if (mBound) {
            ctx.unbindService(conn);
            mBound = false;
        }
        this.uvcSharing = null;
    }

    public void pushFrameData(byte[] buffer, int width, int height, long timestamp) {
        // A local copy, so a stop between the null check and the call cannot null it; a
        // RemoteException is printed and the frame is lost.
        IUVCSharing uvcSharing = this.uvcSharing;
        if (uvcSharing != null) {
            try {
                uvcSharing.onFrameArrayData(buffer, width, height, timestamp);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void onForegroundChanged(boolean foreground) {
        IUVCSharing uvcSharing = this.uvcSharing;
        if (uvcSharing != null) {
            try {
                uvcSharing.onForegroundChanged(foreground);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
