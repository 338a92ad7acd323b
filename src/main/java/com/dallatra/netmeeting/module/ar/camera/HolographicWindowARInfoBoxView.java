/*
 * Displays a holographic window described by a JSON attachment: a canvas size plus a list of
 * layers, each with a hit area and an event type. A tap is mapped into canvas proportions, and the
 * first visible, active layer containing it decides the action, which is posted on the event bus.
 * The action is to close, to open an external link, or to open a sub view one level up keyed by
 * the layer's index. A sub view opening above hides this window unless it is audio, and an open
 * event at this window's own level shows it again.
 */
package com.dallatra.netmeeting.module.ar.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.attr.IARInfoAttr;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.utils.GlideHelper;
import com.dallatra.netmeeting.utils.JsonUtil;
import com.dallatra.netmeeting.utils.ScreenUtils;
import com.dallatra.netmeeting.vo.HolographicJsonVo;

import java.util.List;
import java.util.Objects;

import n0.a.a.b.a_2;

@SuppressLint("ViewConstructor")
public class HolographicWindowARInfoBoxView extends ARInfoBoxView {
    /**
     * Stays null when the attachment carries no holographic JSON; getRatio then returns null and
     * onClick skips all layer handling.
     */
    private HolographicJsonVo holographicJsonVo;
    private ImageView ivLink;

    public HolographicWindowARInfoBoxView(Context context, IARInfoAttr arInfo, String channelNum) {
        super(context, arInfo, channelNum);
        init();
    }

    @Override
    protected Double getRatio() {
        return holographicJsonVo == null ? null : holographicJsonVo.getCanvasInfo().getProportion();
    }

    @Override
    protected void init() {
        String holographicJson = arInfo.getAttachment().getHolographicJson();
        if (!TextUtils.isEmpty(holographicJson)) {
            holographicJsonVo = JsonUtil.string2Obj(holographicJson, HolographicJsonVo.class);
        }
        super.init();
        View.inflate(getContext(), R.layout.layout_ar_holographic_window, this);

        ivLink = findViewById(R.id.iv_link);

        downloadResource();
    }


    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        // A sub view opened one level above hides this window, except for audio material, which
        // leaves it visible.
        if (event.layoutLevel == (getLayoutLevel() + 1)) {
            if (Objects.equals(Constant.ArMaterialType.AUDIO.getCode(), event.type)) {
                return;
            }
            hide();
        } else if (event.layoutLevel == getLayoutLevel()) {
            show();
        }
    }

    @Override
    protected View getCloseView() {
        // This window has no close button; it is closed through a layer with event type 1.
        return null;
    }

    @Override
    protected void onClick(float x, float y) {
        super.onClick(x, y);
        if (holographicJsonVo != null) {
            List<HolographicJsonVo.LayerInfo> layerList = holographicJsonVo.getLayerList();
            if (a_2.b(layerList)) {
                // Tap position as a fraction of the view size, so it can be compared with layer
                // areas scaled by the canvas size however large the view is drawn.
                float xRatio = x / getWidth();
                float yRatio = y / getHeight();
                HolographicJsonVo.CanvasInfo canvasInfo = holographicJsonVo.getCanvasInfo();
                for (int i = 0; i < layerList.size(); i++) {
                    HolographicJsonVo.LayerInfo layerInfo = layerList.get(i);
                    int eventType = layerInfo.getEvent_type();
                    int display = layerInfo.getDisplay();
                    if (display != 1 || eventType == 0) {
                        continue;
                    }
                    HolographicJsonVo.Event_area eventArea = layerInfo.getEvent_area();

                    float left;
                    float right;
                    float top;
                    float bottom;
                    // Example: canvas width 1000 with area x 200 and width 300 gives left 0.2 and
                    // right 0.5. A tap at x 150 on a 500-pixel-wide view has xRatio 0.3, so it
                    // falls inside horizontally.
                    left = (float) eventArea.getX_axis() / canvasInfo.getWidth();
                    right = (float) eventArea.getWidth() / canvasInfo.getWidth() + left;

                    top = (float) eventArea.getY_axis() / canvasInfo.getHeight();
                    bottom = (float) eventArea.getHeight() / canvasInfo.getHeight() + top;

                    if (!(xRatio >= left && xRatio <= right && yRatio >= top && yRatio <= bottom)) {
                        continue;
                    }

                    if (eventType == 1) {
                        // The close is posted only when ScreenUtils.checkCameraARFromMyself()
                        // returns true; otherwise the tap is consumed with no effect.
                        if (ScreenUtils.checkCameraARFromMyself()) {
                            EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(),
                                    getLayoutLevel(), false));
                        }
                    } else if (eventType == 2) {
                        //打开外部链接
                        EventBusManager.getInstance().post(Event.getSyncOpenARExternalLinkEvent(channelNum, getARInfoId(), i, layerInfo.getEvent_link(), false));
                    } else if (eventType == 3) {
                        //打开子视图
                        EventBusManager.getInstance().post(Event.getSyncOpenARSubViewEvent(channelNum, getARInfoId(),
                                getLayoutLevel() + 1, i, layerInfo.getEvent_material_type(),
                                layerInfo.getEvent_link(), layerInfo.getEvent_material_ratio(), false));
                    }
                    // Stops at the first layer whose area contains the tap, so earlier layers win
                    // over later overlapping ones, even when the type is none of 1, 2 or 3.
                    return;
                }
            }
        }

    }

    @Override
    protected void setResourceUrl(String url) {
        GlideHelper.loadUrl(getContext(), url, ivLink);
    }
}
