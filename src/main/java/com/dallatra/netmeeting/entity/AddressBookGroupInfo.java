/*
 * Groups address book users under one key, with the matching entries in list.
 */
package com.dallatra.netmeeting.entity;

import lombok.Data;
import lombok.NoArgsConstructor;

import java.util.List;

@NoArgsConstructor
@Data
public class AddressBookGroupInfo {
    private String key;

    private List<AddressBookUserInfo> list;
}
