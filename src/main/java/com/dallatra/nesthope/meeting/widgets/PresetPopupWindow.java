/*
 * Shows a popup list of camera presets in which at most one preset is selected at a time. Callers
 * pass the presets in through setData, and the adapter draws each row as a label. The selected row
 * is drawn bold and fully opaque, and every other row is faded. Tapping a row that has a preset id
 * selects it and tells the listener. The title then turns into a cancel action, which clears the
 * selection, closes the popup and calls cancelPreset. selectedItems is shared by the row binder,
 * the click handler and the query methods.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.LayoutPresetBinding;
import com.dallatra.nesthope.meeting.entity.CameraPreset;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import org.apache.commons.collections.CollectionUtils;

public class PresetPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private LayoutPresetBinding binding;

    private CommonAdapter<CameraPreset> adapter;

    /**
     * Holds zero or one preset, because setSelectedItem clears it before adding. The row binder
     * reads it to choose each row's style.
     */
    private final Set<CameraPreset> selectedItems = new HashSet<>();

    /**
     * Lookup copy of the last non-empty list. hasPresetId reads it, and it stays null until such a
     * list arrives.
     */
    private Set<CameraPreset> data;

    private OnItemClickListener onItemClickListener;

    public PresetPopupWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Gives the popup a fully transparent background while keeping a non-null background
        // drawable.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
        setFocusable(true);
        binding = LayoutPresetBinding.inflate(LayoutInflater.from(context));
        binding.rvPresetList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<CameraPreset>() {
            @Override
            public void onBindViewHolder(CameraPreset model, CommonViewHolder viewHolder, int type, int position) {
                TextView tvLabel = (TextView) viewHolder.getView(R.id.tv_label);
                tvLabel.setText(model.getPresetName());
                tvLabel.setTag(model);
                // Rows without a preset id get no click listener, so they can be shown but never
                // selected.
                if (model.getPresetId() != null) {
                    tvLabel.setOnClickListener(PresetPopupWindow.this);
                } else {
                    tvLabel.setOnClickListener(null);
                }
                if (selectedItems.contains(model)) {
                    tvLabel.setAlpha(1f);
                    tvLabel.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    tvLabel.setAlpha(0.5f);
                    tvLabel.setTypeface(Typeface.DEFAULT);
                }
            }

            @Override
            public int getLayoutId(int type) {
                return R.layout.preset_list_item;
            }

            @Override
            public boolean areItemsTheSame(CameraPreset oldItem, CameraPreset newItem) {
                // The list diff treats two rows as the same item when their preset ids match, and
                // a null id matches only another null id.
                return Objects.equals(oldItem.getPresetId(), newItem.getPresetId());
            }

            @Override
            public boolean areContentsTheSame(CameraPreset oldItem, CameraPreset newItem) {
                return oldItem.equals(newItem);
            }
        });
        binding.rvPresetList.setAdapter(adapter);
        setContentView(binding.getRoot());
    }

    public void setData(List<CameraPreset> data) {
        // An empty or null list leaves the lookup set as it was, but the adapter still receives
        // the list.
        if (CollectionUtils.isNotEmpty(data)) {
            this.data = new HashSet<>(data);
        }
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    /**
     * Puts the title back to its prompt text and takes away its click action, so a title tap does
     * nothing until a new selection is made.
     */
    public void clear() {
        binding.tvTitle.setText(getContext().getString(R.string.please_select_preset));
        binding.tvTitle.setOnClickListener(null);
        selectedItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isSelectedItem(CameraPreset preset) {
        return selectedItems.contains(preset);
    }

    /**
     * Returns true only when the preset was not already selected. Picking the current selection
     * again changes nothing and returns false, so onClick does not report it twice.
     */
    public boolean setSelectedItem(CameraPreset preset) {
        if (!selectedItems.contains(preset)) {
            binding.tvTitle.setText(getContext().getString(R.string.cancel_preset));
            binding.tvTitle.setOnClickListener(this);
            selectedItems.clear();
            selectedItems.add(preset);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    /**
     * Membership follows the set's equality on CameraPreset, not the preset id alone. It returns
     * false until setData has received a non-empty list.
     */
    public boolean hasPresetId(CameraPreset preset) {
        if (CollectionUtils.isNotEmpty(data)) {
            return data.contains(preset);
        }
        return false;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        // The row label carries its preset in its tag, and setSelectedItem reads it from there.
        if (v.getId() == R.id.tv_label) {
            CameraPreset preset = (CameraPreset) v.getTag();
            if (setSelectedItem(preset)) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(this, preset);
                }
            }
        } else if (v.getId() == R.id.tv_title) {
            // Clears the selection and closes the popup before telling the listener, so the popup
            // is already reset when cancelPreset runs.
            clear();
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.cancelPreset();
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(PresetPopupWindow pw, CameraPreset preset);

        void cancelPreset();
    }
}
