/*
 * Pairs an integer resource library type code with its display name, and offers shared personal,
 * team and public instances built from the code and message of the matching
 * Constant.ResourceLibraryType entries. Lombok supplies the builder, constructors, setters and the
 * type getter, while INameAttr callers read the name through getName.
 */
package com.dallatra.nesthope.meeting.vo;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.widgets.INameAttr;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

/**
 * 资源库类型
 */
@ToString
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ResourceLibraryType implements INameAttr{
    /**
     * 个人资源库
     */
    public static final ResourceLibraryType PERSONAL = ResourceLibraryType.builder().name(Constant.ResourceLibraryType.PERSONAL.getMessage()).type(Constant.ResourceLibraryType.PERSONAL.getCode()).build();

    /**
     * 团队资源库
     */
    public static final ResourceLibraryType TENANT = ResourceLibraryType.builder().name(Constant.ResourceLibraryType.TENANT.getMessage()).type(Constant.ResourceLibraryType.TENANT.getCode()).build();

    /**
     * 公共资源库
     */
    public static final ResourceLibraryType PUBLIC = ResourceLibraryType.builder().name(Constant.ResourceLibraryType.PUBLIC.getMessage()).type(Constant.ResourceLibraryType.PUBLIC.getCode()).build();

    /**
     * 资源库类型
     */
    private Integer type;
    /**
     * 名称
     */
    private String name;

    /**
     * Because this getter is written by hand, Lombok generates no getName of its own, so every
     * call to getName, including through INameAttr, returns the name passed through
     * CommonUtil.getString.
     */
    @Override
    public String getName() {
        return CommonUtil.getString(name);
    }
}
