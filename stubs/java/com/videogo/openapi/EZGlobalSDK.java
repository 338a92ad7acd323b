// Stand-in for the EZVIZ SDK (com.videogo): the international variant, made by either initLib (one account here).
package com.videogo.openapi;

public class EZGlobalSDK extends EZOpenSDK {

    EZGlobalSDK(String appKey) {
        super(appKey);
    }

    /** Null until initLib. */
    public static EZGlobalSDK getInstance() {
        return instance;
    }
}
