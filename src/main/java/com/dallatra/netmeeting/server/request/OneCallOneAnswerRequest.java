/*
 * Request body pairing an integer type code with call info; Lombok adds accessors, an empty
 * constructor and a type-then-info constructor.
 */
package com.dallatra.netmeeting.server.request;

import com.dallatra.netmeeting.vo.OneCallOneAnswerVo;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * @Description 1对1通话
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class OneCallOneAnswerRequest {

    private Integer type;

    private OneCallOneAnswerVo meetingInfo;
}
