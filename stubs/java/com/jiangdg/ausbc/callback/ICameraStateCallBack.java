// Stand-in for AUSBC (com.jiangdg.ausbc): hears a camera open, close or fail.
package com.jiangdg.ausbc.callback;

import com.jiangdg.ausbc.MultiCameraClient;

public interface ICameraStateCallBack {

    void onCameraState(MultiCameraClient.Camera self, State code, String msg);

    enum State {
        OPENED, CLOSED, ERROR
    }
}
