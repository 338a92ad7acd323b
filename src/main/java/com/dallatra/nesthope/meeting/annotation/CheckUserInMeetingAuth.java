/*
 * Runtime method annotation with a required Constant.Auth value; showDialog defaults to true,
 * attachment to false and tips to an empty string.
 */
package com.dallatra.nesthope.meeting.annotation;

import com.dallatra.nesthope.meeting.constant.Constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CheckUserInMeetingAuth {

    Constant.Auth value();
    boolean showDialog() default true;
    boolean attachment() default false;
    String tips() default "";

}
