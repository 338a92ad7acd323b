package com.dallatra.netmeeting.widgets;

/**
 * des 名字接口
 */
public interface INameAttr {

    /**
     * Implemented by types that provide a display name.
     */
    String getName();

}
