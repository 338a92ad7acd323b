/*
 * Common contract for enums that expose a code and a message, with static lookup from code to
 * constant. Each enum class gets one code-to-constant map, built lazily on its first lookup and
 * cached in a shared ConcurrentHashMap.
 */
package com.dallatra.netmeeting.base;

import android.text.TextUtils;

import com.dallatra.netmeeting.utils.CommonUtil;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

public interface BaseEnum {

    ConcurrentHashMap<Class<? extends BaseEnum>, Map<Object, ? extends BaseEnum>> enumMap = new ConcurrentHashMap<>();

    Object getCode();

    String getMessage();

    static <T extends BaseEnum> T getEnumByCode(Class<T> enumClass, Object retCode) {
        // Collectors.toMap throws IllegalStateException if two constants of the class share a
        // code.
        Map<Object, ? extends BaseEnum> map = enumMap.computeIfAbsent(enumClass, key -> Arrays.stream(enumClass.getEnumConstants()).collect(Collectors.toMap(BaseEnum::getCode, BaseEnum::asEnum)));
        return (T) map.get(retCode);
    }

    static String getMessageByCode(Class<? extends BaseEnum> enumClass, Object retCode) {
        return getMessageByCode(enumClass, retCode, "");
    }

    static String getMessageByCode(Class<? extends BaseEnum> enumClass, Object retCode, String defaultMessage) {
        BaseEnum baseEnum = getEnumByCode(enumClass, retCode);
        if (baseEnum != null && baseEnum.getMessage() != null) {
            String enumMessage = baseEnum.getMessage();
            // Only messages starting with R.string are resolved through CommonUtil.getString; any
            // other message, or an unknown code, returns defaultMessage.
            if (!TextUtils.isEmpty(enumMessage) && enumMessage.startsWith("R.string")) {
                return CommonUtil.getString(enumMessage);
            }
        }
        return defaultMessage;
    }

    static BaseEnum asEnum(BaseEnum baseEnum) {
        return baseEnum;
    }

}
