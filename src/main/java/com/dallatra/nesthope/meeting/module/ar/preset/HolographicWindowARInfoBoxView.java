/*
 * An info box showing an image with clickable regions described by JSON in the ARInfo attachment.
 * A tap is mapped from view pixels into fractions of the JSON canvas and tested against each
 * visible, active layer's event area. The first hit closes this level, opens an external link, or
 * opens a sub view one level deeper, all as sync events for the fragment. The box hides when a
 * non-audio sub view opens above it and shows again when its own level is opened.
 */
package com.dallatra.nesthope.meeting.module.ar.preset;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.attr.IARInfoAttr;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.utils.GlideHelper;
import com.dallatra.nesthope.meeting.utils.JsonUtil;
import com.dallatra.nesthope.meeting.vo.HolographicJsonVo;

import java.util.List;
import java.util.Objects;

import org.apache.commons.collections.CollectionUtils;

public class HolographicWindowARInfoBoxView extends ARInfoBoxView {

    private ImageView ivLink;
    private HolographicJsonVo holographicJsonVo;

    public HolographicWindowARInfoBoxView(@NonNull Context context, IARInfoAttr arInfoAttr, String channelNum) {
        super(context, arInfoAttr, channelNum);
        init();
    }

    @Override
    protected void init() {
        // Parsed before super.init(). holographicJsonVo stays null when the JSON is empty, which
        // turns off click regions and the ratio.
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
        if (holographicJsonVo != null) {
            List<HolographicJsonVo.LayerInfo> layerList = holographicJsonVo.getLayerList();
            if (CollectionUtils.isNotEmpty(layerList)) {
                // Click position as a fraction of the view size, comparable with canvas-relative
                // areas.
                float clickX = x / getWidth(), clickY = y / getHeight();
                HolographicJsonVo.CanvasInfo canvasInfo = holographicJsonVo.getCanvasInfo();
                for (int i = 0; i < layerList.size(); i++) {
                    HolographicJsonVo.LayerInfo layerInfo = layerList.get(i);
                    int event_type = layerInfo.getEvent_type();
                    // Only layers with display 1 and a nonzero event type can be hit.
                    if (layerInfo.getDisplay() == 1 && event_type != 0) {
                        HolographicJsonVo.Event_area event_area = layerInfo.getEvent_area();
                        float x_axis = event_area.getX_axis();
                        // Area bounds as canvas fractions. For example, canvas width 1000 with
                        // area x 200 and width 300 gives x1 0.2 and x2 0.5. A tap at 150 in a
                        // 500-wide view gives 0.3, which is inside.
                        float x1 = x_axis / canvasInfo.getWidth(), x2 = x1 + ((float) event_area.getWidth() / canvasInfo.getWidth());
                        float y_axis = event_area.getY_axis();
                        float y1 = y_axis / canvasInfo.getHeight(), y2 = y1 + ((float) event_area.getHeight() / canvasInfo.getHeight());
                        if (clickX >= x1 && clickX <= x2 && clickY >= y1 && clickY <= y2) {
                            // Type 1 closes this level, 2 opens an external link, and 3 opens a
                            // sub view at level plus one. Each uses the layer's list position i as
                            // the event index.
                            if (event_type == 1) {
                                EventBusManager.getInstance().post(Event.getSyncCloseARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel(), false));
                            } else if (event_type == 2) {
                                EventBusManager.getInstance().post(Event.getSyncOpenARExternalLinkEvent(channelNum, getARInfoId(), i, layerInfo.getEvent_link(), false));
                            } else if (event_type == 3) {
                                EventBusManager.getInstance().post(Event.getSyncOpenARSubViewEvent(channelNum, getARInfoId(), getLayoutLevel() + 1, i, layerInfo.getEvent_material_type(), layerInfo.getEvent_link(), layerInfo.getEvent_material_ratio(), false));
                            }
                            // Layers are tested in list order, and the first containing area ends
                            // the search even if its type matches none of the branches.
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void setResourceUrl(String url) {
        GlideHelper.loadUrl(getContext(), url, ivLink);
    }

    @Override
    protected void onARSubViewOpenEvent(Event.ARSubViewOpenEvent event) {
        // Without a super call, open events at any other level change nothing here.
        if (event.layoutLevel == getLayoutLevel() + 1) {
            // 添加了新的子节点，判断是否为音频，为音频时自己可以不消失
            if (!Objects.equals(Constant.ArMaterialType.AUDIO.getCode(), event.type)) {
                hide();
            }
        } else if (event.layoutLevel == getLayoutLevel()) {
            // 自己所在层级被打开，显示自己
            show();
        }
    }

    @Override
    protected View getCloseView() {
        return null;
    }

    @Override
    protected Double getRatio() {
        // The canvas proportion serves as the ratio; it is null when no holographic JSON was
        // parsed.
        if (holographicJsonVo == null) {
            return null;
        }
        return holographicJsonVo.getCanvasInfo().getProportion();
    }
}
