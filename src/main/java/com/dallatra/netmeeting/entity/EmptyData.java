/*
 * Declares no fields or methods, so its instances carry no state.
 */
package com.dallatra.netmeeting.entity;

public class EmptyData {
}
