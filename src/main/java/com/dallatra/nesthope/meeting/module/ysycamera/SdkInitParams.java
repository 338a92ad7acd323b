package com.dallatra.nesthope.meeting.module.ysycamera;

/**
 * What SdkInitTool starts the EZVIZ SDK with; null token and server URLs are left unset.
 */
public class SdkInitParams {
    public boolean usingGlobalSDK;
    public String appKey;
    public String accessToken;
    public String openApiServer;
    public String openAuthApiServer;
}
