/*
 * Builds a level-2 sub-view from plain parameters. It wraps them in a new InfoBox and attachment,
 * then picks the view class by type: image, GIF, model, video or audio. Any other type returns
 * null. The type is stored on the attachment before the branch, so the chosen view sees the same
 * type that selected it.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.entity.ARInfo;

public class ARInfoSubViewBuilder {

    public static ARInfoBoxView build(Context context, String id, String channelNum, int eventIndex,
                                      int type, String link, Double ratio, String tenantId) {
        ARInfo.InfoBox infoBox = new ARInfo.InfoBox();
        ArMaterialDto attachment = new ArMaterialDto();
        infoBox.setAttachment(attachment);

        attachment.setId(id);
        attachment.setType(type);
        attachment.setLink(link);
        attachment.setRatio(ratio);
        attachment.setTenantId(tenantId);

        if (Constant.ArMaterialType.IMAGE.getCode() == type) {
            return new ImageARSubView(context, infoBox, channelNum, eventIndex);

        } else if (Constant.ArMaterialType.GIF.getCode() == type) {
            return new GifARSubView(context, infoBox, channelNum, eventIndex);
        } else if (Constant.ArMaterialType.MODEL.getCode() == type) {
            // The custom model subtype is set before construction, so it is already on the
            // attachment when the model sub-view is created.
            attachment.setSubType(Constant.ModelType.CUSTOM.getCode());
            return new ModelARSubView(context, infoBox, channelNum, eventIndex);

        } else if (Constant.ArMaterialType.VIDEO.getCode() == type) {
            return new VideoARSubView(context, infoBox, channelNum, eventIndex);

        } else if (Constant.ArMaterialType.AUDIO.getCode() == type) {
            return new AudioARSubView(context, infoBox, channelNum, eventIndex);

        }
        return null;
    }
}
