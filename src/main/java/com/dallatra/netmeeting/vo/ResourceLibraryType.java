/*
 * Describes a resource library by an integer code and a display name, and offers three shared
 * instances built from the matching Constant.ResourceLibraryType entries. Through INameAttr, the
 * name can be read wherever such named items are used.
 */
package com.dallatra.netmeeting.vo;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.widgets.INameAttr;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

@Builder
@Data
@ToString
@AllArgsConstructor
@NoArgsConstructor
public class ResourceLibraryType implements INameAttr {
    private Integer type;
    private String name;

    /**
     * Replaces the Lombok getter, so every read of the name, including through INameAttr, goes
     * through CommonUtil.getString.
     */
    @Override
    public String getName() {
        return CommonUtil.getString(name);
    }

    public static final ResourceLibraryType PERSONAL = ResourceLibraryType.builder()
            .name(Constant.ResourceLibraryType.PERSONAL.getMessage())
            .type(Constant.ResourceLibraryType.PERSONAL.getCode())
            .build();

    public static final ResourceLibraryType TENANT = ResourceLibraryType.builder()
            .name(Constant.ResourceLibraryType.TENANT.getMessage())
            .type(Constant.ResourceLibraryType.TENANT.getCode())
            .build();

    public static final ResourceLibraryType PUBLIC = ResourceLibraryType.builder()
            .name(Constant.ResourceLibraryType.PUBLIC.getMessage())
            .type(Constant.ResourceLibraryType.PUBLIC.getCode())
            .build();
}
