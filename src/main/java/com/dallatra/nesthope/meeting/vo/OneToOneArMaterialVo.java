/*
 * Pairs one user id with an AR material list entry.
 */
package com.dallatra.nesthope.meeting.vo;

import lombok.Data;

@Data
public class OneToOneArMaterialVo {
    private String userUUId;

    private ArMaterialListVo arMaterial;

}
