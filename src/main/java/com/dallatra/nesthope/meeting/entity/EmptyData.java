/*
 * Type with no fields or methods, whose instances carry no data.
 */
package com.dallatra.nesthope.meeting.entity;

public class EmptyData {
}
