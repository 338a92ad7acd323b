/*
 * Empty abstract base type that DataModel extends.
 */
package com.dallatra.nesthope.meeting.model;

public abstract class BaseModel {
}
