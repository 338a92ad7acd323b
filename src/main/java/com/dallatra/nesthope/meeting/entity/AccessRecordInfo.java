/*
 * Records one access-control event: the user, the time, an action code and the client type.
 */
package com.dallatra.nesthope.meeting.entity;

import com.fasterxml.jackson.annotation.JsonFormat;

import lombok.Data;

import java.util.Date;

/**
 * 权限被控记录
 */
@Data
public class AccessRecordInfo implements Comparable<AccessRecordInfo> {

    private String userName;
    /**
     * Written to and read from JSON as text in GMT+8, whatever the server's zone.
     */
    @JsonFormat(pattern = "yyyy-MM-dd HH:mm:ss",timezone="GMT+8")
    private Date time;
    private Integer action;
    private String clientType;

    // newest records first
    @Override
    public int compareTo(AccessRecordInfo o) {
        // Sorting throws NullPointerException if any record lacks a time.
        return o.getTime().compareTo(getTime());
    }
}
