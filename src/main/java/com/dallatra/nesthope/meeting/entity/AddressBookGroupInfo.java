/*
 * Groups address-book members under a shared key, holding them in a list.
 */
package com.dallatra.nesthope.meeting.entity;

import lombok.Data;

import java.util.List;

/**
 * 通讯录分组
 */
@Data
public class AddressBookGroupInfo {

    private String key;
    private List<AddressBookUserInfo> list;

}
