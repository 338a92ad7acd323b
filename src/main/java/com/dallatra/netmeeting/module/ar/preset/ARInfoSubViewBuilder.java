/*
 * Builds a sub view for an AR info whose info box holds a holographic window, using a JsonUtils
 * copy of the AR info with a fixed box and a new attachment that describes the sub view's own
 * material.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.content.Context;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.entity.ARInfo;
import com.dallatra.netmeeting.utils.JsonUtils;

import java.util.Objects;

public class ARInfoSubViewBuilder {
    /**
     * Returns null unless the existing attachment type is HOLOGRAPHIC_WINDOW and attachmentType is
     * image, GIF, model, video or audio. The sub view's kind comes from attachmentType, not from
     * the stored attachment.
     */
    public static ARInfoBoxView build(Context context, ARInfo arInfo, String channelNum, int layoutLevel, int attachmentType
            , String link, Double ratio){
        ARInfoBoxView arInfoBoxView = null;
        ARInfo.InfoBox infoBox = arInfo.getInfoBox();
        if (infoBox != null && arInfo.getInfoBox().getAttachment() != null){
            Integer type = arInfo.getInfoBox().getAttachment().getType();
            if (Objects.equals(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(),type)){
                // All later edits go to arInfoCopy, which is what the sub view receives.
                ARInfo arInfoCopy = JsonUtils.copy(arInfo, ARInfo.class);
                ARInfo.InfoBox info = arInfoCopy.getInfoBox();
                // Fixed fractions: the box is placed at 0.17 and 0.14 with width and height 0.36.
                info.setPosX(0.17);
                info.setPosY(0.14);
                info.setWidth(0.36);
                info.setHeight(0.36);
                ArMaterialDto attachment;
                // A new attachment replaces the copied one; only tenantId is taken from the
                // original attachment.
                info.setAttachment(new ArMaterialDto());
                attachment = info.getAttachment();
                attachment.setType(attachmentType);
                attachment.setLink(link);
                attachment.setRatio(ratio);
                attachment.setTenantId(arInfo.getInfoBox().getAttachment().getTenantId());
                if (Constant.ArMaterialType.IMAGE.getCode() == attachmentType){
                    arInfoBoxView = new ImageARSubView(context, arInfoCopy,channelNum,layoutLevel);
                }else if(Constant.ArMaterialType.GIF.getCode() == attachmentType){
                    arInfoBoxView = new GifARSubView(context, arInfoCopy,channelNum,layoutLevel);
                }else if(Constant.ArMaterialType.MODEL.getCode() == attachmentType){
                    // Only model sub views get a subtype, set to CUSTOM before the view is built.
                    attachment.setSubType(Constant.ModelType.CUSTOM.getCode());
                    arInfoBoxView = new ModelARSubView(context, arInfoCopy,channelNum,layoutLevel);
                }else if(Constant.ArMaterialType.VIDEO.getCode() == attachmentType){
                    arInfoBoxView = new VideoARSubView(context, arInfoCopy,channelNum,layoutLevel);
                }else if(Constant.ArMaterialType.AUDIO.getCode() == attachmentType){
                    arInfoBoxView = new AudioARSubView(context, arInfoCopy,channelNum,layoutLevel);
                }
            }
        }
        return arInfoBoxView;
    }
}
