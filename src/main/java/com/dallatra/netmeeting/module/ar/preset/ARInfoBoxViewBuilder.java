/*
 * Picks the concrete first-level info-box view for an AR info from the material type of its info
 * box's attachment.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.content.Context;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.entity.ARInfo;

import java.util.Objects;

public class ARInfoBoxViewBuilder {
    /**
     * Returns null when there is no info box, no attachment, or a type code that matches none of
     * the six branches, so callers must check for null.
     */
    public static ARInfoBoxView build(Context context, ARInfo arInfo,String channelNum){
        ARInfoBoxView arInfoBoxView = null;
        ARInfo.InfoBox infoBox = arInfo.getInfoBox();
        if (infoBox != null && arInfo.getInfoBox().getAttachment() != null){
            Integer type = arInfo.getInfoBox().getAttachment().getType();
            // Objects.equals keeps a null type from unboxing and simply lets it match nothing.
            if (Objects.equals(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(),type)){
                arInfoBoxView = new HolographicWindowARInfoBoxView(context,arInfo,channelNum);
            }else if (Objects.equals(Constant.ArMaterialType.IMAGE.getCode(),type)){
                arInfoBoxView = new ImageARInfoBoxView(context,arInfo,channelNum);
            }else if (Objects.equals(Constant.ArMaterialType.GIF.getCode(),type)){
                arInfoBoxView = new GifARInfoBoxView(context,arInfo,channelNum);
            }else if (Objects.equals(Constant.ArMaterialType.MODEL.getCode(),type)){
                arInfoBoxView = new ModelARInfoBoxView(context,arInfo,channelNum);
            }else if (Objects.equals(Constant.ArMaterialType.VIDEO.getCode(),type)){
                arInfoBoxView = new VideoARInfoBoxView(context,arInfo,channelNum);
            }else if (Objects.equals(Constant.ArMaterialType.AUDIO.getCode(),type)){
                arInfoBoxView = new AudioARInfoBoxView(context,arInfo,channelNum);
            }
        }
        return arInfoBoxView;
    }
}
