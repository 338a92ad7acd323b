/*
 * Stores settings and the logged-in user as strings in one private SharedPreferences file named by
 * MY_PRE_NAME. Each write uses apply, so it returns before the value reaches disk. Keyed helpers
 * wrap the generic put, get and remove for the token, the language and the user info.
 */
package com.dallatra.nesthope.meeting.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dallatra.nesthope.meeting.entity.UserInfo;

public class SPUtil {
    private static final String MY_PRE_NAME = "dallatra";
    public static final String PREFRE_FIRST_RUNNING = "firstrunning";
    public static final String LANGUAGE = "lang";
    public static final String USER_INFO = "user_info";
    public static final String PCUSER_ID = "pcuser_id";
    public static final String PCTENANT_ID = "pctenant_id";
    public static final String PCUSER_UUID = "PCUser_uuid";
    public static final String YSY_ACCESS_TOKEN = "ysy_access_token";
    public static final String TOKEN_KEY = "xaccessToken";
    public static final String TENANT_ID = "tenant_id";
    public static final String USER_ID = "user_id";
    public static final String USER_PHONE = "username";
    public static final String USER_NAME = "username";
    public static final String USER_UUID = "user_uuid";
    public static final String ARSERVICER_Id = "ARService_id";

    public static void putString(Context activity, String key, String value) {
        // MODE_PRIVATE keeps the file readable only by this app.
        SharedPreferences settings = activity.getSharedPreferences(MY_PRE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * A missing key reads as an empty string, not null.
     */
    public static String getString(Context activity, String key) {
        return getString(activity, key, "");
    }

    /**
     * defValue is returned only when the key was never stored or has been removed.
     */
    public static String getString(Context activity, String key, String defValue) {
        SharedPreferences settings = activity.getSharedPreferences(MY_PRE_NAME, Context.MODE_PRIVATE);
        return settings.getString(key, defValue);
    }

    public static void remove(Context activity, String key) {
        SharedPreferences settings = activity.getSharedPreferences(MY_PRE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.remove(key);
        editor.apply();
    }

    public static void putYsyAccessToken(Context id, String ysyAccessToken) {
        putString(id, YSY_ACCESS_TOKEN, ysyAccessToken);
    }

    public static String getYsyAccessToken(Context id) {
        return getString(id, YSY_ACCESS_TOKEN);
    }

    public static void putLanguage(Context context, String language) {
        putString(context, LANGUAGE, language);
    }

    /**
     * Defaults to "zh-CN" until a language is saved.
     */
    public static String getLanguage(Context activity) {
        return getString(activity, LANGUAGE, "zh-CN");
    }

    /**
     * A null userInfo leaves the stored value untouched; removeUserInfo is what clears it.
     */
    public static void putUserInfo(Context activity, UserInfo userInfo) {
        if (userInfo != null)
            putString(activity, USER_INFO, JsonUtil.obj2String(userInfo));
    }

    /**
     * The user is kept as JSON through JsonUtil. A missing or empty entry gives null, meaning no
     * user is saved.
     */
    public static UserInfo getUserInfo(Context activity) {
        String info = getString(activity, USER_INFO);
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        return JsonUtil.string2Obj(info, UserInfo.class);
    }

    public static void removeUserInfo(Context activity) {
        remove(activity, USER_INFO);
    }
}
