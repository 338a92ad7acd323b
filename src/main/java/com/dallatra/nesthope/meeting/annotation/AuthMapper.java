/*
 * Declares a runtime-retained field annotation whose one required value links the annotated field
 * to a Constant.Auth entry.
 */
package com.dallatra.nesthope.meeting.annotation;

import com.dallatra.nesthope.meeting.constant.Constant;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface AuthMapper {
    Constant.Auth value();
}
