/*
 * Marker annotation with no members, kept at runtime so reflection can find it on methods.
 */
package com.dallatra.nesthope.meeting.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface CheckLockWindow {

}
