/*
 * Declares one accessor through which an implementing object reports its name.
 */
package com.dallatra.nesthope.meeting.widgets;

/**
 * des 名字接口
 */
public interface INameAttr {

    String getName();

}
