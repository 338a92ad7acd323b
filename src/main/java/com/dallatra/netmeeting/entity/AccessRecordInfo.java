/*
 * Records one user access with its action and client type; compareTo compares the other record's
 * time to this one, so sorting puts the newest first.
 */
package com.dallatra.netmeeting.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import lombok.Data;

import java.util.Date;

@Data
public class AccessRecordInfo implements Comparable<AccessRecordInfo> {
    private String userName;

    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss", timezone = "GMT+8")
    private Date time;

    private Integer action;

    private String clientType;

    @Override
    public int compareTo(AccessRecordInfo another) {
        return another.getTime().compareTo(this.time);
    }
}
