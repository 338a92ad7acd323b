package com.dallatra.nesthope.meeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 * Unknown JSON fields are skipped, so senders may add fields without breaking deserialization.
 * Type is a string, not a number.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageBase64Info implements Serializable {

    //1：协助移动端/大屏相机查看订阅
    //2: 开始 / 结束协助  设备主动
    //3: 视频会议 对端超时
    private String type;

    //type = 1/2 时  为大屏的 userUUId  type=3 为失联的 userUUId
    private String userUUId;

    //type = 1/2 时  为大屏相机的 channelNum
    private String channelNum;

    //Base64转换后的图片
    private String image;

}
