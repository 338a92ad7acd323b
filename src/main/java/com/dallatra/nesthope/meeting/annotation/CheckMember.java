/*
 * Runtime field annotation carrying a required group, tag, order and code, plus an ignoredMyself
 * flag that defaults to false.
 */
package com.dallatra.nesthope.meeting.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface CheckMember {

    //用于分组
    int group();

    String tag();

    int order();

    int code();

    boolean ignoredMyself() default false;
}
