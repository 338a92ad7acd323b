/*
 * Carries a user's id, name and avatar; when Jackson reads JSON into it, properties other than
 * these three are skipped instead of causing an error.
 */
package com.dallatra.nesthope.meeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 用户信息
 */
@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatWithVo implements Serializable {

    private String userUUId;
    private String name;
    private String avatar;  // 头像地址 avatar

}
