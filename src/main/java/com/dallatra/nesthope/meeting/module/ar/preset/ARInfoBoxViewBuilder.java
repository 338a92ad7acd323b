/*
 * Picks the info-box view class for an AR item from the type code of its info box's attachment,
 * one subclass each for holographic window, image, GIF, model, video and audio. It returns null
 * when the item has no info box, the info box has no attachment, or the code matches none of these
 * types, so callers must check the result.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;

import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.entity.ARInfo;

import java.util.Objects;

public class ARInfoBoxViewBuilder {

    public static ARInfoBoxView build(Context context, ARInfo arInfo, String channelNum) {

        if (arInfo.getInfoBox() != null && arInfo.getInfoBox().getAttachment() != null) {

            Integer type = arInfo.getInfoBox().getAttachment().getType();

            // Objects.equals accepts a null type, which matches no code and falls through to null.
            if (Objects.equals(Constant.ArMaterialType.HOLOGRAPHIC_WINDOW.getCode(), type)) {
                return new HolographicWindowARInfoBoxView(context, arInfo, channelNum);
            }

            if (Objects.equals(Constant.ArMaterialType.IMAGE.getCode(), type)) {
                return new ImageARInfoBoxView(context, arInfo, channelNum);
            }

            if (Objects.equals(Constant.ArMaterialType.GIF.getCode(), type)) {
                return new GifARInfoBoxView(context, arInfo, channelNum);
            }

            if (Objects.equals(Constant.ArMaterialType.MODEL.getCode(), type)) {
                return new ModelARInfoBoxView(context, arInfo, channelNum);
            }

            if (Objects.equals(Constant.ArMaterialType.VIDEO.getCode(), type)) {
                return new VideoARInfoBoxView(context, arInfo, channelNum);
            }

            if (Objects.equals(Constant.ArMaterialType.AUDIO.getCode(), type)) {
                return new AudioARInfoBoxView(context, arInfo, channelNum);
            }

        }

        return null;

    }

}
