// Stand-in for the Luban image compressor: hears how a compression goes, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
