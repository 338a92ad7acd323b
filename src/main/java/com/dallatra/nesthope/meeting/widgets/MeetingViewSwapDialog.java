/*
 * Shows a dialog for choosing a meeting view: model selection, screen share or panorama. Each
 * choice translates the tapped view's id into a Constant.ViewType for the listener. The model and
 * panorama options can be hidden, while screen share has no toggle. Any tap closes the dialog.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.view.View;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.databinding.ViewSelectItemDialogBinding;

public class MeetingViewSwapDialog extends BaseDialog implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(View view, Constant.ViewType viewType);
    }

    private ViewSelectItemDialogBinding binding;
    private OnItemClickListener onItemClickListener;

    public MeetingViewSwapDialog(Context context) {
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
     * GONE removes the model option from the layout entirely instead of leaving a blank gap. The
     * null check guards calls made before binding is set.
     */
    public void enableSelectModel(boolean enable) {
        if (binding != null) {
            binding.tvSelectModel.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void enablePanorama(boolean enable) {
        if (binding != null) {
            binding.tvPanorama.setVisibility(enable ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Ids other than the three options fall through without a callback but still reach dismiss().
     */
    @Override
    public void onClick(View v) {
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
        // The dialog is dismissed after the listener runs, and also when no listener is set.
        dismiss();
    }
}
