/*
 * Separate service type used to parameterize UVCSharingClient1; it adds no behavior.
 */
package com.dallatra.netmeeting.module.agora;

public class UVCSharingService1 extends BaseUVCSharingService {

}
