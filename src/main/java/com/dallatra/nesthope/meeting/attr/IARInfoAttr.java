/*
 * Accessors for an AR item: link, id, ratio, attachment and an initial flag are read-only, while
 * width, height, posX and posY are settable.
 */
package com.dallatra.nesthope.meeting.attr;

import com.dallatra.nesthope.meeting.dto.ArMaterialDto;

public interface IARInfoAttr {

    boolean initial();

    String getLink();

    Double getHeight();

    void setHeight(Double height);

    Double getRatio();

    Double getWidth();

    void setWidth(Double width);

    String getId();

    ArMaterialDto getAttachment();

    void setPosX(Double posX);

    Double getPosX();

    void setPosY(Double posY);

    Double getPosY();
}
