/*
 * Checks whether a service with a given fully qualified class name is among the running services
 * the system ActivityManager reports.
 */
package com.dallatra.nesthope.component.location.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ServiceUtils {

    /**
     * Fully qualified class name, the form isServiceRun compares against each running service.
     */
    public static final String TRACKER_SERVICE_CLASS_NAME = "com.dallatra.nesthope.component.location.service.TrackerService";

    /**
     * 查询服务是否启动
     */
    public static boolean isServiceRun(Context context, String serviceName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // At most 40 services are returned and scanned, so a match beyond that cap yields false.
        List<ActivityManager.RunningServiceInfo> runningServices = am.getRunningServices(40);
        for (int i = 0, size = runningServices.size(); i < size; i++) {
            ActivityManager.RunningServiceInfo info = runningServices.get(i);
            // Exact, case-sensitive match on the full class name.
            if (info.service.getClassName().equals(serviceName)) {
                return true;
            }
        }
        return false;
    }
}
