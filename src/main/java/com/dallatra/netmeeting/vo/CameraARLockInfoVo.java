package com.dallatra.netmeeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 是否修改AR鎖頻資訊物件
 *
 */
@Data
@JsonIgnoreProperties(ignoreUnknown = true)
@AllArgsConstructor
@NoArgsConstructor
public class CameraARLockInfoVo {
    /**
     * 帶上自己的userId
     */
    private String fromUserId;
    /**
     * 頻道號
     */
    private String channelNum;
    /**
     * 0橫,1直
     */
    private Integer orientation;
}
