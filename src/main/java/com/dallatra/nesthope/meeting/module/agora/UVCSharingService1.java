/*
 * Inherits all behavior; UVCSharingClient1 uses it as its service type.
 */
package com.dallatra.nesthope.meeting.module.agora;

public class UVCSharingService1 extends BaseUVCSharingService {
}
