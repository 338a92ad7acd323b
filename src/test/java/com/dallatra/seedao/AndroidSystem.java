package com.dallatra.seedao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowContextImpl;

/**
 * Plays the Android system for the app's services under Robolectric (robolectric.properties): a service that the
 * code binds or starts is created once, bound once (with the first caller's intent) and started with onStartCommand.
 */
@Implements(className = ShadowContextImpl.CLASS_NAME)
public class AndroidSystem extends ShadowContextImpl {
    private static final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private static final Map<String, IBinder> binders = new HashMap<>();
    private static int startId;

    @Implementation
    @Override
    protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
        Service service = service(intent);
        if (service != null) {
            // onBind once for each service; later binds get the same binder
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(intent, intent.getComponent(),
                    binders.computeIfAbsent(intent.getComponent().getClassName(), name -> service.onBind(intent)));
        }
        return super.bindService(intent, connection, flags);
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent intent) {
        start(intent);
        return super.startService(intent);
    }

    @Implementation
    @Override
    protected ComponentName startForegroundService(Intent intent) {
        start(intent);
        return super.startForegroundService(intent);
    }

    /** The running instance of a service of this app, or null. */
    @SuppressWarnings("unchecked")
    public static <T extends Service> T running(Class<T> type) {
        ServiceController<? extends Service> controller = services.get(type.getName());
        return controller == null ? null : (T) controller.get();
    }

    private static void start(Intent intent) {
        Service service = service(intent);
        if (service != null) {
            service.onStartCommand(intent, 0, ++startId);
        }
    }

    @SuppressWarnings("unchecked")
    private static Service service(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            return null;
        }
        return services.computeIfAbsent(component.getClassName(), name -> {
            try {
                return Robolectric.buildService((Class<? extends Service>) Class.forName(name), intent).create();
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }).get();
    }

    /**
     * Unbinds and destroys the running services (with their MQTT and RTC clients), as a new process would start
     * without them: the services of an earlier test in this JVM no longer take this test's messages.
     */
    public static void stopAll() {
        for (ServiceController<? extends Service> controller : services.values()) {
            try {
                controller.get().onUnbind(null);
                controller.get().onDestroy();
            } catch (RuntimeException e) {
                System.err.println("stopping " + controller.get() + ": " + e);
            }
        }
        reset();
    }

    @Resetter
    public static void reset() {
        services.clear();
        binders.clear();
    }
}
