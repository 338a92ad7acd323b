// Stand-in for uni-app: the host of a page's native modules. It creates the modules registered in
// assets/dcloud_uniplugins.json by name, calls their @UniJSMethod methods as page scripts do, and passes the
// activity's results and end on to them.
package io.dcloud.feature.uniapp;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

public class UniSDKInstance {
    private final Context context;
    private final List<UniModule> modules = new ArrayList<>();

    public UniSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public Context getUIContext() {
        return context;
    }

    /** Creates the module registered under name ({"nativePlugins":[{"plugins":[{"type":"module","name","class"}]}]}). */
    public UniModule createModule(String name) throws IOException, ReflectiveOperationException {
        JSONArray nativePlugins;
        try (InputStream in = context.getAssets().open("dcloud_uniplugins.json")) {
            nativePlugins = JSON.parseObject(new String(in.readAllBytes())).getJSONArray("nativePlugins");
        }
        for (int i = 0; i < nativePlugins.size(); i++) {
            JSONArray plugins = nativePlugins.getJSONObject(i).getJSONArray("plugins");
            for (int j = 0; j < plugins.size(); j++) {
                JSONObject plugin = plugins.getJSONObject(j);
                if ("module".equals(plugin.getString("type")) && name.equals(plugin.getString("name"))) {
                    UniModule module = (UniModule) Class.forName(plugin.getString("class")).getConstructor().newInstance();
                    module.mUniSDKInstance = module.mWXSDKInstance = this;
                    modules.add(module);
                    return module;
                }
            }
        }
        throw new ClassNotFoundException(name);
    }

    /** Calls the module's public @UniJSMethod method of that name with the script's arguments; returns its result. */
    public Object invoke(UniModule module, String method, Object... args) throws ReflectiveOperationException {
        for (Method m : module.getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(UniJSMethod.class) && m.getParameterCount() == args.length) {
                return m.invoke(module, args);
            }
        }
        throw new NoSuchMethodException(method);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (UniModule module : modules) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onActivityDestroy() {
        for (UniModule module : modules) {
            module.onActivityDestroy();
        }
    }

    /** A script function that keeps what it receives; after invoke it is released and takes no more. */
    public static class Callback implements UniJSCallback {
        public final List<Object> received = new ArrayList<>();
        private boolean released;

        @Override
        public void invoke(Object data) {
            invokeAndKeepAlive(data);
            released = true;
        }

        @Override
        public void invokeAndKeepAlive(Object data) {
            if (!released) {
                received.add(data);
            }
        }
    }
}
