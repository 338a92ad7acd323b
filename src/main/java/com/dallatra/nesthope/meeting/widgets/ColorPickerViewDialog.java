/*
 * A bottom-sheet dialog that hosts a ColorPickerView and passes the caller's OnColorChangeListener
 * to it. The listener is handed to the view during onCreate, so setOnColorChangeListener must be
 * called before the dialog is first shown; later calls only change the field. The dialog also
 * observes the meeting's screen orientation, tied to the host activity's lifecycle, and resets its
 * root width to the current screen width on each emission, so the sheet spans the screen after
 * rotation.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.dallatra.nesthope.component.colorpickerview.ColorPickerView;
import com.dallatra.nesthope.component.colorpickerview.OnColorChangeListener;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.databinding.ColorPickerViewDialogBinding;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

public class ColorPickerViewDialog extends BaseDialog {
    private ColorPickerView colorPickerView;
    private OnColorChangeListener onColorChangeListener;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    private ColorPickerViewDialogBinding binding;

    public ColorPickerViewDialog(Context context) {
        super(context, R.style.BottomDialog2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ColorPickerViewDialogBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected boolean support() {
        return false;
    }

    private void initView() {
        colorPickerView = findViewById(R.id.cpv_color_picker);
    }

    private void refreshView() {
    }

    private void initEvent() {
        // Passes whatever listener is stored at this moment, which is null if none was set before
        // creation.
        colorPickerView.setOnColorChangeListener(onColorChangeListener);
        LifecycleOwner lifecycleOwner = (LifecycleOwner) CommonUtil.scanForActivity(getContext());
        meetingViewModel.getScreenOrientation().observe(lifecycleOwner, screenOrientation -> {
            // Guards against emissions arriving before onCreate has inflated the binding.
            if (binding == null) return;
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            // Display metrics are read on each emission, so after rotation the new width is used.
            layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
            binding.getRoot().setLayoutParams(layoutParams);
        });
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }
}
