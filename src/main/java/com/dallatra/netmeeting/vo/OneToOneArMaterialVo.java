/*
 * Pairs a user id with an ArMaterialListVo value.
 */
package com.dallatra.netmeeting.vo;

import lombok.Data;

@Data
public class OneToOneArMaterialVo {
    private String userUUId;
    private ArMaterialListVo arMaterial;
}
