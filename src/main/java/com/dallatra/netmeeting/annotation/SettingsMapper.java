/*
 * Runtime-retained field annotation pairing a field with a string tag and an int order, readable
 * through reflection.
 */
package com.dallatra.netmeeting.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 设置tag映射
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SettingsMapper {

    String tag();

    int order();
}
