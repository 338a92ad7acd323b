/*
 * Gives enums a code and a message and looks up a constant by its code. Lookups go through a
 * shared cache that is built once per enum class with computeIfAbsent and keyed by getCode.
 */
package com.dallatra.nesthope.meeting.base;

import android.text.TextUtils;

import com.dallatra.nesthope.meeting.utils.CommonUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * 枚举基类
 *
 */
public interface BaseEnum {

    /**
     * 枚举Map映射关系缓存
     */
    ConcurrentHashMap<Class<? extends BaseEnum>, Map<Object, ? extends BaseEnum>> enumMap = new ConcurrentHashMap<>();

    /**
     * 枚举code
     */
    Object getCode();

    /**
     * 枚举msg
     */
    String getMessage();

    static String getMessageByCode(Class<? extends BaseEnum> cls, Object code) {
        return getMessageByCode(cls, code, "");
    }

    /**
     * 根据枚举code获取枚举msg
     *
     * @param cls  枚举类
     * @param code 枚举code
     * @return 枚举msg
     */
    static String getMessageByCode(Class<? extends BaseEnum> cls, Object code, String defaultV) {
        BaseEnum baseEnum = getEnumByCode(cls, code);
        if (baseEnum == null || baseEnum.getMessage() == null) {
            return defaultV;
        }

        String message = baseEnum.getMessage();
        // Only messages starting with "R.string" are resolved through CommonUtil.getString; any
        // other message, even a non-empty one, falls back to defaultV.
        if (!TextUtils.isEmpty(message) && message.startsWith("R.string")) {
            return CommonUtil.getString(message);
        }

        return defaultV;
    }

    /**
     * 根据枚举code获取枚举对象
     *
     * @param cls  枚举类
     * @param code 枚举code
     * @param <T>  枚举类型
     * @return 枚举对象
     */
    static <T extends BaseEnum> T getEnumByCode(Class<T> cls, Object code) {
        // The first lookup for a class streams its constants into a code-to-constant map; cls must
        // be an enum, since getEnumConstants returns null otherwise, and Collectors.toMap throws
        // IllegalStateException if two constants share a code.
        Map<Object, T> codeMap = (Map<Object, T>) enumMap
                .computeIfAbsent(cls,
                        (enumCls) -> Arrays.stream(cls.getEnumConstants())
                                .collect(Collectors.toMap(T::getCode, baseEnum -> baseEnum)));

        // Returns null when no constant has this code.
        return codeMap.get(code);
    }
}
