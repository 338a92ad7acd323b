/*
 * Runtime-retained field annotation that attaches one Constant.Auth value to a field, so
 * reflection can read it.
 */
package com.dallatra.netmeeting.annotation;

import com.dallatra.netmeeting.constant.Constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限配置映射
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthMapper {
    Constant.Auth value();
}
