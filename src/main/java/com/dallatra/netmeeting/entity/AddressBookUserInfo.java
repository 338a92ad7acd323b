/*
 * Serializable address book entry for one contact, with status, mobile number and remark.
 */
package com.dallatra.netmeeting.entity;

import lombok.Data;

import java.io.Serializable;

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
