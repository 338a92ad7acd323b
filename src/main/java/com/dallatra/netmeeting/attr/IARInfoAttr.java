/*
 * Read access to an AR mark's id, link, position, size and ratio, with setters only for position
 * and size, so id and link cannot change through this interface.
 */
package com.dallatra.netmeeting.attr;

import com.dallatra.netmeeting.dto.ArMaterialDto;

/**
 * AR会话 属性 标注
 */
public interface IARInfoAttr {
    /**
     * ar标注id
     */
    String getId();

    /**
     * ar标注url
     */
    String getLink();

    /**
     * 位置x
     */
    Double getPosX();

    /**
     * 位置y
     */
    Double getPosY();

    /**
     * 尺寸 宽度
     */
    Double getWidth();

    /**
     * 尺寸 高度
     */
    Double getHeight();

    /**
     * 分辨率比例
     */
    Double getRatio();

    /**
     * 是否为初始标注
     */
    boolean initial();

    void setPosX(Double posX);

    void setPosY(Double posY);

    void setWidth(Double width);

    void setHeight(Double height);

    ArMaterialDto getAttachment();
}
