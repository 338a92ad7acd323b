/*
 * Builds a second-level view for an AR item whose first-level info box is a holographic window,
 * using the material type code, link and ratio passed in. It works on the object returned by
 * JsonUtils.copy, sets fixed position and size fractions on its info box, and gives it a fresh
 * attachment before choosing the sub-view class. It returns null for a missing info box or
 * attachment, a first level of another type, or an unmatched type code.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.dto.ArMaterialDto;
import com.dallatra.nesthope.meeting.entity.ARInfo;
import com.dallatra.nesthope.meeting.utils.JsonUtils;

import java.util.Objects;

public class ARInfoSubViewBuilder {

    public static ARInfoBoxView build(Context context, ARInfo arInfo, String channelNum, int layoutLevel, int typeCode, String link, Double ratio) {

        if (arInfo.getInfoBox() == null || arInfo.getInfoBox().getAttachment() == null) return null;

        Integer type = arInfo.getInfoBox().getAttachment().getType();

        // 判断首级布局是否为全息窗口
        if (!Objects.equals(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(), type)) {
            return null;
        }

        // 复制 arInfo
        ARInfo subInfo = JsonUtils.copy(arInfo, ARInfo.class);

        // 更新 ARInfo 中 InfoBox 属性位置及大小
        ARInfo.InfoBox infoBox = subInfo.getInfoBox();
        // 水平起始位置
        infoBox.setPosX(0.17d);
        // Fractions of the display; posX 0.17 equals the left offset that
        // ARInfoBoxView.initLayoutParams uses for level-2 boxes.
        infoBox.setPosY(0.14d);
        // 宽高 占比
        infoBox.setWidth(0.36d);
        infoBox.setHeight(0.36d);
        // 设置附件信息
        infoBox.setAttachment(new ArMaterialDto());
        ArMaterialDto attachment = infoBox.getAttachment();
        attachment.setType(typeCode);
        attachment.setLink(link);
        attachment.setRatio(ratio);
        // The tenant id is the only value taken over from the first-level attachment; type, link
        // and ratio come from the arguments.
        attachment.setTenantId(arInfo.getInfoBox().getAttachment().getTenantId());

        // 根据二级布局类型创建视图
        if (Constant.ArMaterialType.IMAGE.getCode() == typeCode) {
            return new ImageARSubView(context, subInfo, channelNum, layoutLevel);
        } else if (Constant.ArMaterialType.GIF.getCode() == typeCode) {
            return new GifARSubView(context, subInfo, channelNum, layoutLevel);
        } else if (Constant.ArMaterialType.MODEL.getCode() == typeCode) {
            // 模型文件 都是自定义文件
            attachment.setSubType(Constant.ModelType.CUSTOM.getCode());
            return new ModelARSubView(context, subInfo, channelNum, layoutLevel);
        } else if (Constant.ArMaterialType.VIDEO.getCode() == typeCode) {
            return new VideoARSubView(context, subInfo, channelNum, layoutLevel);
        } else if (Constant.ArMaterialType.AUDIO.getCode() == typeCode) {
            return new AudioARSubView(context, subInfo, channelNum, layoutLevel);
        }

        // The holographic-window code is not among the sub-view types, so it also ends here.
        return null;

    }

}
