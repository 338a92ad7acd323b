/*
 * Serializable holder for one address-book contact; Lombok generates accessors, equality and
 * hashing from all seven fields.
 */
package com.dallatra.nesthope.meeting.entity;

import lombok.Data;

import java.io.Serializable;

/**
 * 通讯录成员
 */
@Data
public class AddressBookUserInfo implements Serializable {

    private String userId;
    private String nickName;
    private String avatar;
    private Integer toUserId;
    private Integer status;
    private String mobile;
    private String remark;

}
