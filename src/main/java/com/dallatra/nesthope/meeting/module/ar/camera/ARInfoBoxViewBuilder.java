/*
 * Picks the info-box view class from the attachment's material type: holographic window, image,
 * GIF, model or IoT. Objects.equals lets a null type through, and it then matches nothing. Any
 * unmatched type returns null, which callers must handle.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.entity.ARInfo;

import java.util.Objects;

public class ARInfoBoxViewBuilder {

    public static BaseARView build(Context context, ARInfo.InfoBox infoBox, String channelNum) {

        // infoBox and its attachment must be non-null here.
        ArMaterialDto attachment = infoBox.getAttachment();
        Integer type = attachment.getType();

        if (Objects.equals(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(), type)) {
            return new HolographicWindowARInfoBoxView(context, infoBox, channelNum);
        } else if (Objects.equals(Constant.ArMaterialType.IMAGE.getCode(), type)) {
            return new ImageARInfoBoxView(context, infoBox, channelNum);
        } else if (Objects.equals(Constant.ArMaterialType.GIF.getCode(), type)) {
            return new GifARInfoBoxView(context, infoBox, channelNum);
        } else if (Objects.equals(Constant.ArMaterialType.MODEL.getCode(), type)) {
            return new ModelARInfoBoxView(context, infoBox, channelNum);
        } else if (Objects.equals(Constant.ArMaterialType.IOT.getCode(), type)) {
            return new IotARInfoBoxView(context, infoBox, channelNum);
        }
        return null;
    }
}
