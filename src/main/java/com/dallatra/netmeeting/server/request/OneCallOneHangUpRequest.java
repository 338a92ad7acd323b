/*
 * Request body with the same shape as the answer request, but carrying hang-up call info; Lombok
 * generates accessors and both constructors.
 */
package com.dallatra.netmeeting.server.request;

import com.dallatra.netmeeting.vo.OneCallOneHangUpVo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class OneCallOneHangUpRequest {

    private Integer type;

    private OneCallOneHangUpVo meetingInfo;

}
