package com.dallatra.nesthope.meeting.utils;

import java.lang.reflect.ParameterizedType;

public class GenericSuperclassUtil {

    /**
     * The first type argument that clazz gives its generic superclass, e.g. Service for
     * "class Client extends BaseClient&lt;Service&gt;".
     */
    public static Class<?> getActualTypeArgument(Class<?> clazz) {
        ParameterizedType type = (ParameterizedType) clazz.getGenericSuperclass();
        return (Class<?>) type.getActualTypeArguments()[0];
    }
}
