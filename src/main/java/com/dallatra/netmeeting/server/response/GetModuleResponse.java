/*
 * Response whose payload is a set of ModuleInfo entries rather than a list.
 */
package com.dallatra.netmeeting.server.response;

import com.dallatra.netmeeting.entity.ModuleInfo;

import java.util.Set;

public class GetModuleResponse extends BaseResponse<Set<ModuleInfo>> {

}
