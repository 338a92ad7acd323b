// Stand-in for the Getui push SDK: its core service, which the app declares (as a subclass) in its manifest.
// There is no push server here, so the service holds no connection.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
