/*
 * Shows a popup list of camera presets in which at most one preset is selected at a time. Tapping
 * a preset that has an id selects it, shows it in bold at full opacity and tells
 * OnItemClickListener. Other presets are drawn dimmed. While a preset is selected, the title reads
 * as a cancel action; tapping it clears the selection, closes the popup and reports cancelPreset.
 * setData feeds the adapter and also keeps a set of the presets for hasPresetId lookups.
 */
package com.dallatra.netmeeting.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.databinding.LayoutPresetBinding;
import com.dallatra.netmeeting.entity.CameraPreset;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import shared.common.collection.util.CollectionChecks;

public class PresetPopupWindow extends BasePopupWindow implements View.OnClickListener {

    private LayoutPresetBinding binding;
    private CommonAdapter<CameraPreset> adapter;
    /**
     * Holds zero or one preset; setSelectedItem clears it before adding.
     */
    private final Set<CameraPreset> selectedItems = new HashSet<>();
    private OnItemClickListener onItemClickListener;
    /**
     * Copy of the last list given to setData for contains lookups; null when that list was empty.
     */
    private Set<CameraPreset> data;


    public PresetPopupWindow(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
        binding = LayoutPresetBinding.inflate(LayoutInflater.from(context));
        binding.rvPresetList.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CommonAdapter<>(null, new CommonAdapter.OnBindDataListener<CameraPreset>() {
            @Override
            public int getLayoutId(int type) {
                return R.layout.preset_list_item;
            }

            @Override
            public boolean areContentsTheSame(CameraPreset oldData, CameraPreset newData) {
                return oldData.equals(newData);
            }

            // Matches rows by preset id with a null-safe comparison: two presets that both have a
            // null id count as the same item.
            @Override
            public boolean areItemsTheSame(CameraPreset oldData, CameraPreset newData) {
                return oldData.getPresetId() == null ? newData.getPresetId() == null : oldData.getPresetId().equals(newData.getPresetId());
            }

            @Override
            public void onBindViewHolder(CameraPreset itemData, CommonViewHolder viewHolder, int position, int type) {
                TextView TV_Preset = (TextView) viewHolder.getView(R.id.tv_label);
                TV_Preset.setText(itemData.getPresetName());
                TV_Preset.setTag(itemData);
                // Presets without an id get no click listener, so a tap cannot select them.
                if (itemData.getPresetId() != null) {
                    TV_Preset.setOnClickListener(PresetPopupWindow.this);
                } else {
                    TV_Preset.setOnClickListener(null);
                }
                if (selectedItems.contains(itemData)) {
                    TV_Preset.setAlpha(1f);
                    TV_Preset.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    TV_Preset.setAlpha(0.5F);
                    TV_Preset.setTypeface(Typeface.DEFAULT);
                }
            }
        });

        binding.rvPresetList.setAdapter(adapter);

        setContentView(binding.getRoot());
    }

    /**
     * Restores the prompt title and removes its click listener, so tapping the title does nothing
     * until a new preset is selected.
     */
    public void clear() {
        binding.tvTitle.setText(getContext().getString(R.string.please_select_preset));
        binding.tvTitle.setOnClickListener(null);
        selectedItems.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns false when no data was set or the last list was empty, because data is then null.
     */
    public boolean hasPresetId(CameraPreset item) {
        return CollectionChecks.isNotEmpty(data) && data.contains(item);
    }

    public boolean isSelectedItem(CameraPreset item) {
        return selectedItems.contains(item);
    }

    /**
     * A label tap tells the listener only when it changes the selection, so tapping the current
     * preset again is silent. The title only has this listener while a preset is selected.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_label) {
            CameraPreset item = (CameraPreset) view.getTag();
            if (setSelectedItem(item)) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(PresetPopupWindow.this,item);
                }
            }
        } else if (view.getId() == R.id.tv_title) {
            clear();
            dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.cancelPreset();
            }
        }
    }

    /**
     * The selection is not cleared here, so a preset picked earlier stays highlighted if it is
     * still in the new list.
     */
    public void setData(List<CameraPreset> data) {
        if (CollectionChecks.isNotEmpty(data)) {
            this.data = new HashSet<>(data);
        } else {
            this.data = null;
        }
        if (adapter != null) {
            adapter.setData(data);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns true only when the item was not already selected. In that case it turns the title
     * into the cancel action and moves the highlight to the item.
     */
    public boolean setSelectedItem(CameraPreset item) {
        if (!selectedItems.contains(item)) {
            binding.tvTitle.setText(getContext().getString(R.string.cancel_preset));
            binding.tvTitle.setOnClickListener(this);
            selectedItems.clear();
            selectedItems.add(item);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            return true;
        }
        return false;
    }

    public interface OnItemClickListener {
        void onItemClick(PresetPopupWindow presetPopupWindow, CameraPreset item);
        void cancelPreset();
    }
}
