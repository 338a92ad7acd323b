/*
 * Picks the concrete top-level box class from the attachment's material type code: holographic
 * window, image, GIF or model.
 */
package com.dallatra.netmeeting.module.ar.camera;

import android.content.Context;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.entity.ARInfo;

import java.util.Objects;

public class ARInfoBoxViewBuilder {
    public static BaseARView build(Context context, ARInfo.InfoBox infoBox, String channelNum) {
        Integer type = infoBox.getAttachment().getType();
        if (Objects.equals(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(), type)) {
            return new HolographicWindowARInfoBoxView(context, infoBox, channelNum);
        } else if (Objects.equals(Constant.ArMaterialType.IMAGE.getCode(), type)) {
            return new ImageARInfoBoxView(context, infoBox, channelNum);
        } else if (Objects.equals(Constant.ArMaterialType.GIF.getCode(), type)) {
            return new GifARInfoBoxView(context, infoBox, channelNum);
        } else if (Objects.equals(Constant.ArMaterialType.MODEL.getCode(), type)) {
            return new ModelARInfoBoxView(context, infoBox, channelNum);
        }
        // Any other type, including a null type, gives null, so the result can be null.
        return null;
    }
}
