/*
 * Carries a Set of ModuleInfo, so duplicates collapse according to ModuleInfo equality.
 */
package com.dallatra.nesthope.meeting.server.response;

import com.dallatra.nesthope.meeting.entity.ModuleInfo;

import java.util.Set;

public class GetModuleResponse extends BaseResponse<Set<ModuleInfo>> {
}
