package com.dallatra.nesthope.meeting.utils;

import com.google.gson.Gson;

/**
 * Gson, which writes field names as declared: the MQTT device-control messages rely on that for
 * their "__" names.
 */
public class JsonUtils {
    public static final Gson GSON = new Gson();

    /**
     * A deep copy made through JSON.
     */
    public static <T> T copy(T obj, Class<T> clazz) {
        return GSON.fromJson(GSON.toJson(obj), clazz);
    }
}
