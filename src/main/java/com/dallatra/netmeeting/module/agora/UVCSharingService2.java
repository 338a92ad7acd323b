/*
 * Separate service type used to parameterize UVCSharingClient2; it adds no behavior.
 */
package com.dallatra.netmeeting.module.agora;

public class UVCSharingService2 extends BaseUVCSharingService {

}
