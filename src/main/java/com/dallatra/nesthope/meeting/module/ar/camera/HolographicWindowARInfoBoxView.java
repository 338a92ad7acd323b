/*
 * Shows a holographic window as an image and turns taps on it into sync events posted on the event
 * bus. init() parses the attachment's holographic JSON, inflates the layout and starts the
 * resource download, whose URL reaches setResourceUrl. onClick turns a tap into fractions of the
 * view and tests it against the layer event areas, which are given in canvas units. The canvas
 * proportion also supplies getRatio. An open event for the next layout level hides the window
 * unless the opened material is audio, and an event for its own level shows it again.
 */
package com.dallatra.nesthope.meeting.module.ar.camera;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.utils.MeetingScreenUtils;
import com.dallatra.nesthope.meeting.vo.HolographicJsonVo;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

/**
 * 全息窗口
 */
public class HolographicWindowARInfoBoxView extends ARInfoBoxView {

    private ImageView ivLink;
    /**
     * Stays null when the attachment has no holographic JSON; onClick then returns at once and
     * getRatio returns null.
     */
    private HolographicJsonVo holographicJsonVo;

    public HolographicWindowARInfoBoxView(Context context, IARInfoAttr arInfoAttr, String channelNum) {
        super(context, arInfoAttr, channelNum);

        init();
    }

    @Override
    protected void init() {

        // The JSON is parsed before the base initialisation and the download start, so
        // holographicJsonVo is already set for the rest of the setup.
        String holographicJson = arInfo.getAttachment().getHolographicJson();
        if (!TextUtils.isEmpty(holographicJson)) {
            holographicJsonVo = JsonUtil.string2Obj(holographicJson, HolographicJsonVo.class);
        }

        super.init();

        inflate(getContext(), R.layout.layout_ar_holographic_window, this);

        ivLink = findViewById(R.id.iv_link);

        downloadResource();
    }

    @Override
    protected void onClick(float x, float y) {
        super.onClick(x, y);

        if (holographicJsonVo == null) {
            return;
        }
        List<HolographicJsonVo.LayerInfo> layerList = holographicJsonVo.getLayerList();
        if (!CollectionUtils.isNotEmpty(layerList)) {
            return;
        }

        // The tap becomes a fraction of the view size and each area edge becomes a fraction of the
        // canvas size, so both are compared in the same 0 to 1 space. Example: a tap at x=300 on a
        // 600 px wide view gives 0.5. An area with x_axis 400 and width 200 on a canvas 1000 wide
        // spans 0.4 to 0.6, so the tap hits it.
        float widthPercentage = x / getWidth();
        float heightPercentage = y / getHeight();
        HolographicJsonVo.CanvasInfo canvasInfo = holographicJsonVo.getCanvasInfo();
        for (int i = 0; i < layerList.size(); i++) {
            HolographicJsonVo.LayerInfo layerInfo = layerList.get(i);
            int eventType = layerInfo.getEvent_type();
            // Only layers with display 1 and a non-zero event type can be hit. Layers are tried in
            // list order, and the first hit returns, even when its type matches none of the
            // branches.
            if (layerInfo.getDisplay() == 1 && eventType != 0) {
                HolographicJsonVo.Event_area eventArea = layerInfo.getEvent_area();
                float left = (float) eventArea.getX_axis() / canvasInfo.getWidth();
                float right = (float) eventArea.getWidth() / canvasInfo.getWidth() + left;
                float top = (float) eventArea.getY_axis() / canvasInfo.getHeight();
                float bottom = (float) eventArea.getHeight() / canvasInfo.getHeight() + top;
                if (widthPercentage >= left && widthPercentage <= right &&
                        heightPercentage >= top && heightPercentage <= bottom) {

                    if (eventType == 1) {
                        // Type 1 closes this window only when checkCameraARFromMyself() is true;
                        // otherwise the hit is consumed and nothing is posted.
                        if (MeetingScreenUtils.checkCameraARFromMyself()) {
                            EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
                        }
                    } else if (eventType == 2) {
                        EventBusManager.getInstance().post(Event.getSyncOpenARExternalLinkEvent(channelNum, getARInfoId(), i, layerInfo.getEvent_link(), false));
                    } else if (eventType == 3) {
                        // Type 3 opens a sub view one layout level deeper and passes the layer
                        // index i, which ImageARSubView keeps as its eventIndex.
                        EventBusManager.getInstance().post(Event.getSyncOpenARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel() + 1, i, layerInfo.getEvent_material_type(), layerInfo.getEvent_link(), layerInfo.getEvent_material_ratio(), false));
                    }

                    return;
                }
            }
        }

    }

    @Override
    protected void setResourceUrl(String resourceUrl) {
        GlideHelper.loadUrl(getContext(), resourceUrl, ivLink);
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {

        if (event.layoutLevel == (getLayoutLevel() + 1)) {
            if (!Objects.equals(Constant.ArMaterialType.AUDIO.getCode(), event.type)) {
                //如果打开的不是音频，隐藏自身
                hide();
            }

        } else if (event.layoutLevel == getLayoutLevel()) {
            //恢复显示
            show();
        }
    }

    @Override
    protected Double getRatio() {
        if (holographicJsonVo == null) {
            return null;
        }
        return holographicJsonVo.getCanvasInfo().getProportion();
    }

    @Override
    protected View getCloseView() {
        // No close view: a type 1 layer inside the image serves as the close control.
        return null;
    }

}
