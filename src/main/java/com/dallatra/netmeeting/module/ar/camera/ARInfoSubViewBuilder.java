/*
 * Builds a level-2 sub view from loose fields. It wraps them in a new InfoBox whose attachment
 * carries id, type, link, ratio and tenant id, then chooses the view class by type code and passes
 * the event index to it.
 */
package com.dallatra.netmeeting.module.ar.camera;

import android.content.Context;

import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.dto.ArMaterialDto;
import com.dallatra.netmeeting.entity.ARInfo;

public class ARInfoSubViewBuilder {
    public static ARInfoBoxView build(Context context, String id, String channelNum,
                                      int eventIndex, int type, String url,
                                      Double ratio, String tenantId) {
        // The InfoBox gets only an attachment; no size or position is set on it.
        ARInfo.InfoBox infoBox = new ARInfo.InfoBox();
        ArMaterialDto attachment = new ArMaterialDto();
        infoBox.setAttachment(attachment);
        attachment.setId(id);
        attachment.setType(type);
        attachment.setLink(url);
        attachment.setRatio(ratio);
        attachment.setTenantId(tenantId);
        ARInfoBoxView infoBoxView = null;
        if (Constant.ArMaterialType.IMAGE.getCode() == type) {
            infoBoxView = new ImageARSubView(context, infoBox, channelNum, eventIndex);
        } else if (Constant.ArMaterialType.GIF.getCode() == type) {
            infoBoxView = new GifARSubView(context, infoBox, channelNum, eventIndex);
        } else if (Constant.ArMaterialType.MODEL.getCode() == type) {
            // Model sub views are marked with the custom model subtype before construction.
            attachment.setSubType(Constant.ModelType.CUSTOM.getCode());
            infoBoxView = new ModelARSubView(context, infoBox, channelNum, eventIndex);
        } else if (Constant.ArMaterialType.VIDEO.getCode() == type) {
            infoBoxView = new VideoARSubView(context, infoBox, channelNum, eventIndex);
        } else if (Constant.ArMaterialType.AUDIO.getCode() == type) {
            infoBoxView = new AudioARSubView(context, infoBox, channelNum, eventIndex);
        }
        // Null when the type matches none of image, GIF, model, video or audio.
        return infoBoxView;
    }
}
