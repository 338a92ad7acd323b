/*
 * Initialises one of two video SDK variants from a parameter object, then configures the shared
 * open-SDK instance. The usingGlobalSDK flag picks which static init path runs, and both paths
 * switch logging and P2P off before calling initLib.
 */
package com.dallatra.nesthope.meeting.module.ysycamera;

import android.app.Application;

import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZOpenSDK;

public class SdkInitTool {

    public static void initSdk(Application application, SdkInitParams params) {
        if (params.usingGlobalSDK) {
            EZGlobalSDK.showSDKLog(false);
            EZGlobalSDK.enableP2P(false);
            EZGlobalSDK.initLib(application, params.appKey);
        } else {
            EZOpenSDK.showSDKLog(false);
            EZOpenSDK.enableP2P(false);
            EZOpenSDK.initLib(application, params.appKey);
        }

        // The instance is fetched after initLib in either branch. A null token, or a server pair
        // with either half null, leaves those SDK settings untouched.
        EZOpenSDK instance = EZOpenSDK.getInstance();
        if (params.accessToken != null) {
            instance.setAccessToken(params.accessToken);
        }
        if (params.openApiServer != null && params.openAuthApiServer != null) {
            instance.setServerUrl(params.openApiServer, params.openAuthApiServer);
        }
    }

}
