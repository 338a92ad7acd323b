// Stand-in for the Weex bridge (uni-app's base): a script function handed to native code.
package com.taobao.weex.bridge;

public interface JSCallback {
    /** Calls the function once; it is released afterwards. */
    void invoke(Object data);

    /** Calls the function and keeps it for later calls. */
    void invokeAndKeepAlive(Object data);
}
