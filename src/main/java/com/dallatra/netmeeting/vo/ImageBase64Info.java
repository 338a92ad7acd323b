/*
 * Mutable holder for an image string tagged with a type, user and channel; Jackson skips unknown
 * JSON properties instead of failing.
 */
package com.dallatra.netmeeting.vo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageBase64Info implements Serializable {

    private String type;

    private String userUUId;

    private String channelNum;

    /**
     * Kept as a String; nothing here checks that it is valid Base64.
     */
    private String image;
}
