/*
 * Loads config.properties from the app assets once and then hands out that same Properties object,
 * using double-checked locking on a volatile field.
 */
package com.dallatra.nesthope.meeting.utils;

import android.content.res.AssetManager;

import com.dallatra.nesthope.meeting.App;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class PropertiesUtils {
    private static volatile Properties properties;

    private PropertiesUtils() {
    }

    public static Properties getInstance() {
        // If loading failed the field stays null, so this returns null and the next call tries the
        // load again.
        if (properties == null)
            synchronized (PropertiesUtils.class) {
                if (properties == null)
                    properties = loadProperties();
            }
        return properties;
    }

    private static Properties loadProperties() {
        Properties properties = new Properties();
        try {

            AssetManager am = App.getInstance().getApplicationContext().getAssets();
            // 通过assets的open方法读取config.properties文件
            InputStream inputStream = am.open("config.properties");
            // 通过I/O流加载为properties
            properties.load(inputStream);
            // 关闭inputStream
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            // A read failure gives null, not an empty Properties.
            return null;
        }

        return properties;
    }
}
