/*
 * Inherits all behavior; UVCSharingClient2 uses it as its service type.
 */
package com.dallatra.nesthope.meeting.module.agora;

public class UVCSharingService2 extends BaseUVCSharingService {
}
