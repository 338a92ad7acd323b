// Stand-in for AUSBC (com.jiangdg.ausbc): receives a camera's preview frames.
package com.jiangdg.ausbc.callback;

public interface IPreviewDataCallBack {

    void onPreviewData(byte[] data, DataFormat format);

    enum DataFormat {
        NV21
    }
}
