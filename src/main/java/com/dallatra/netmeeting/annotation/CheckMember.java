/*
 * Runtime-retained field annotation carrying a tag, order, group and code for a field, all
 * readable through reflection at run time.
 */
package com.dallatra.netmeeting.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 会议成员分组信息
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface CheckMember {

    String tag();

    int order();

    int group();

    int code();

    /**
     * Defaults to false when omitted.
     */
    boolean ignoredMyself() default false;
}
