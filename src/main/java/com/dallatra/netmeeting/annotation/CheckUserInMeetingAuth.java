/*
 * Runtime-retained method annotation naming the Constant.Auth tied to a method, with tips, dialog
 * and attachment options readable through reflection.
 */
package com.dallatra.netmeeting.annotation;

import com.dallatra.netmeeting.constant.Constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 权限检查
 * 根据用户身份检查是否有某些操作的权限
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckUserInMeetingAuth {

    Constant.Auth value();

    String tips() default "";

    /**
     * Defaults to true, unlike attachment.
     */
    boolean showDialog() default true;

    boolean attachment() default false;
}
