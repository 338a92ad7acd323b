// Stand-in for uni-app: the entry activity that hosts the pages and their native modules.
package io.dcloud;

import android.app.Activity;
import android.content.Intent;

import io.dcloud.feature.uniapp.UniSDKInstance;

public class PandoraEntryActivity extends Activity {
    private final UniSDKInstance uniSDKInstance = new UniSDKInstance(this);

    public UniSDKInstance getUniSDKInstance() {
        return uniSDKInstance;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        uniSDKInstance.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        uniSDKInstance.onActivityDestroy();
        super.onDestroy();
    }
}
