/*
 * Initializes the camera SDK from SdkInitParams. It picks the global or the standard entry point
 * for log, P2P and library setup, then applies an optional access token and server URLs to the
 * EZOpenSDK instance.
 */
package com.dallatra.netmeeting.module.ysycamera;

import android.app.Application;

import androidx.annotation.NonNull;

import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZOpenSDK;

public class SdkInitTool {

    public static void initSdk(@NonNull Application application,
                               @NonNull SdkInitParams params) {
        if(params.usingGlobalSDK) {
            EZOpenSDK.showSDKLog(false);
            EZGlobalSDK.enableP2P(false);
            EZGlobalSDK.initLib(application, params.appKey);
        } else {
            EZOpenSDK.showSDKLog(false);
            EZOpenSDK.enableP2P(false);
            EZOpenSDK.initLib(application, params.appKey);
        }

        EZOpenSDK openSdk = EZOpenSDK.getInstance();
        // The token is set only when present, and the server URLs are set only when both are
        // non-null.
        if(params.accessToken != null) {
            openSdk.setAccessToken(params.accessToken);
        }
        if(params.openApiServer != null && params.openAuthApiServer != null) {
            openSdk.setServerUrl(params.openApiServer, params.openAuthApiServer);
        }
    }
}
