/*
 * Abstract base for model classes, with a protected constructor that does nothing.
 */
package com.dallatra.netmeeting.model;

public abstract class BaseModel {

    protected BaseModel(){

    }
}
