/*
 * Shows an interactive image window whose clickable regions come from a JSON layout attached to
 * the AR item. init parses that JSON, inflates the layout and starts loading the resource, which
 * setResourceUrl puts into the image. A tap reaches onClick, which finds the first displayed layer
 * with an event whose area contains it and posts a close, external-link or open-sub-view event on
 * the event bus. Open events for the next layout level hide this window, and one at its own level
 * shows it again.
 */
package com.dallatra.netmeeting.module.ar.preset;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.vo.HolographicJsonVo;

import java.util.List;
import java.util.Objects;

import n0.a.a.b.a_2;

/**
 * 全息交互窗口
 */
@SuppressLint("ViewConstructor")
public class HolographicWindowARInfoBoxView extends ARInfoBoxView {

    private ImageView ivLink;
    private HolographicJsonVo holographicJsonVo;

    public HolographicWindowARInfoBoxView(@NonNull Context context, @NonNull IARInfoAttr arInfoAttr, @NonNull String channelNum) {
        super(context, arInfoAttr, channelNum);
        init();
    }

    @Nullable
    @Override
    protected Double getRatio() {
        // Null when the attachment had no holographic JSON; otherwise it is the canvas proportion
        // from that JSON.
        return holographicJsonVo == null ? null : holographicJsonVo.getCanvasInfo().getProportion();
    }

    @Override
    protected void init() {
        // Parsed before super.init(), so getRatio returns the proportion from then on; an empty or
        // null string leaves holographicJsonVo null, which turns off tap handling.
        String json = arInfo.getAttachment().getHolographicJson();
        if (!TextUtils.isEmpty(json)) {
            holographicJsonVo = JsonUtil.string2Obj(json, HolographicJsonVo.class);
        }
        super.init();
        inflate(getContext(), R.layout.layout_ar_holographic_window, this);

        ivLink = findViewById(R.id.iv_link);

        downloadResource();
    }

    @Nullable
    @Override
    protected View getCloseView() {
        // There is no close button; closing happens only through a layer whose event type is 1.
        return null;
    }

    @Override
    protected void onClick(float x, float y) {
        super.onClick(x, y);

        if (holographicJsonVo == null) return;
        List<HolographicJsonVo.LayerInfo> layerList = holographicJsonVo.getLayerList();
        if (!a_2.b(layerList)) return;
        // The tap and each event area become fractions of their own width and height. Example:
        // canvas 1000x500 with area x=100 y=50 w=200 h=100 gives 0.1 to 0.3 in both directions; on
        // a 500x250 view, a tap at (100, 50) gives (0.2, 0.2) and hits.
        float eventX = x / getWidth();
        float eventY = y / getHeight();

        HolographicJsonVo.CanvasInfo canvasInfo = holographicJsonVo.getCanvasInfo();
        for (int i = 0; i < layerList.size(); i++) {
            HolographicJsonVo.LayerInfo layerInfo = layerList.get(i);
            int eventType = layerInfo.getEvent_type();
            // Hidden layers and layers with event type 0 never react.
            if (layerInfo.getDisplay() != 1 || eventType == 0) {
                continue;
            }
            HolographicJsonVo.Event_area eventArea = layerInfo.getEvent_area();
            float left = (float) eventArea.getX_axis() / canvasInfo.getWidth();
            float right = (float) eventArea.getWidth() / canvasInfo.getWidth() + left;
            float top = (float) eventArea.getY_axis() / canvasInfo.getHeight();
            float bottom = (float) eventArea.getHeight() / canvasInfo.getHeight() + top;
            // Edges count as inside. The first hit ends the loop, even when its type is none of 1,
            // 2 or 3.
            if (eventX >= left && eventX <= right && eventY >= top && eventY <= bottom) {
                if (eventType == 1) {
                    EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
                } else if (eventType == 2) {
                    EventBusManager.getInstance().post(Event.getSyncOpenARExternalLinkEvent(channelNum, getARInfoId(), i, layerInfo.getEvent_link(), false));
                } else if (eventType == 3) {
                    // The sub view opens one level deeper, tagged with layer index i.
                    EventBusManager.getInstance().post(Event.getSyncOpenARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel() + 1, i, layerInfo.getEvent_material_type(), layerInfo.getEvent_link(), layerInfo.getEvent_material_ratio(), false));
                }
                break;
            }
        }
    }

    @Override
    protected void setResourceUrl(String url) {
        GlideHelper.loadUrl(getContext(), url, ivLink);
    }

    @Override
    protected void onARSubViewOpenEvent(@NonNull Event.ARSubViewOpenEvent event) {
        if (event.layoutLevel == getLayoutLevel() + 1) {
            // An audio sub view opening on top leaves this window visible.
            if (Objects.equals(Constant.ArMaterialType.AUDIO.getCode(), event.type)) return;
            hide();
        } else if (event.layoutLevel == getLayoutLevel()) {
            show();
        }
    }
}
