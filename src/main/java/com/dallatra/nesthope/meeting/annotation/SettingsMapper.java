/*
 * Runtime-retained field annotation with a required int order and a String tag, neither having a
 * default.
 */
package com.dallatra.nesthope.meeting.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SettingsMapper {

    int order();

    String tag();

}
