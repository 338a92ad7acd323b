/*
 * A bottom dialog that hosts a ColorPickerView and forwards its colour changes to a listener
 * supplied by the caller. onCreate inflates the view binding, places the window at the bottom, and
 * runs initView and then initEvent. initEvent attaches the stored listener to the picker once. It
 * also observes the screen orientation so the root width is reset to the current display width
 * after each change. setOnColorChangeListener therefore has to be called before the dialog is
 * first created.
 */
package com.dallatra.netmeeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import com.shixia.colorpickerview.ColorPickerView;
import com.shixia.colorpickerview.OnColorChangeListener;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.databinding.ColorPickerViewDialogBinding;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

public class ColorPickerViewDialog extends BaseDialog {

    private ColorPickerView colorPickerView;
    private OnColorChangeListener onColorChangeListener;
    private ColorPickerViewDialogBinding binding;

    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    public ColorPickerViewDialog(Context context) {
        super(context, R.style.BottomDialog2);
    }

    /**
     * The orientation value itself is not used; the width comes from the current display metrics,
     * which change after a rotation. The null check covers calls made before onCreate has set the
     * binding.
     */
    private void adjustWidth(Integer screenOrientation) {
        if (binding != null) {
            ViewGroup.LayoutParams layoutParams = binding.getRoot().getLayoutParams();
            layoutParams.width = getContext().getResources().getDisplayMetrics().widthPixels;
            binding.getRoot().setLayoutParams(layoutParams);
        }
    }

    private void initEvent() {
        // The listener field is copied into the picker only here, so a listener set after creation
        // never reaches the picker.
        colorPickerView.setOnColorChangeListener(onColorChangeListener);
        LifecycleOwner lifecycleOwner = (LifecycleOwner) CommonUtil.scanForActivity(getContext());
        // The observer is bound to the activity's lifecycle. LiveData delivers its latest value on
        // observe if it has one, so the width is also set at creation.
        meetingViewModel.getScreenOrientation().observe(lifecycleOwner, this::adjustWidth);
    }

    private void initView() {
        // Must run before initEvent, which dereferences colorPickerView.
        colorPickerView = findViewById(R.id.cpv_color_picker);
    }

    @SuppressLint("InflateParams")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ColorPickerViewDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        setCanceledOnTouchOutside(true);
        initView();
        refreshView();
        initEvent();
    }

    public void setOnColorChangeListener(OnColorChangeListener onColorChangeListener) {
        this.onColorChangeListener = onColorChangeListener;
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    protected boolean support() {
        return false;
    }

    private void refreshView() {

    }
}
