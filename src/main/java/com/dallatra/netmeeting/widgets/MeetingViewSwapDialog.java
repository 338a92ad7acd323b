/*
 * A dialog that turns a tap on one of three rows into a Constant.ViewType: MODEL, SCREEN_SHARE or
 * PANORAMA. The panorama and select-model rows can be shown or removed by the caller. Unlike the
 * popups, this dialog notifies the listener first and dismisses afterwards.
 */
package com.dallatra.netmeeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.databinding.ViewSelectItemDialogBinding;

public class MeetingViewSwapDialog extends BaseDialog implements View.OnClickListener {

    private ViewSelectItemDialogBinding binding;
    private OnItemClickListener onItemClickListener;

    public MeetingViewSwapDialog(@NonNull Context context) {
        super(context, R.style.dialog_style);
        init(context);
    }

    private void init(Context context) {
        binding = ViewSelectItemDialogBinding.inflate(getLayoutInflater());
        binding.tvSelectModel.setOnClickListener(this);
        binding.tvScreenShare.setOnClickListener(this);
        binding.tvPanorama.setOnClickListener(this);

        setContentView(binding.getRoot());
    }


    /**
     * GONE rather than INVISIBLE, so a hidden row leaves no gap in the list.
     */
    public void enablePanorama(boolean enable) {
        if (binding != null) {
            binding.tvPanorama.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same pattern as enablePanorama, applied to the select-model row.
     */
    public void enableSelectModel(boolean enable) {
        if (binding != null) {
            binding.tvSelectModel.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        // Each row's resource id maps to exactly one ViewType. A missing listener skips only the
        // callback, not the dismissal.
        int id = v.getId();
        if (id == R.id.tv_select_model) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, Constant.ViewType.MODEL);
            }
        } else if (id == R.id.tv_screen_share) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, Constant.ViewType.SCREEN_SHARE);
            }
        } else if (id == R.id.tv_panorama) {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, Constant.ViewType.PANORAMA);
            }
        }
        // Runs after any listener call and for every click routed here, so the dialog closes
        // whichever row was chosen.
        dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {

        void onItemClick(View v, Constant.ViewType viewType);

    }
}
