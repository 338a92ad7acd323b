/*
 * Builds a toolbar popup of annotation tool buttons and turns each click into a mark event posted
 * on the event bus. A click marks its button selected and deselects the rest. The pencil and text
 * buttons also open a size slider, and the color button opens a color picker; those child popups
 * post their own events as values change. orientationChange must be called to set the toolbar
 * direction and where the sliders appear. Dismissing the toolbar dismisses its child popups, and a
 * view-model observer hides the download button for the ROOM_SELECT image type.
 */
package com.dallatra.netmeeting.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.dallatra.netmeeting.EventBusManager;
import com.dallatra.netmeeting.R;
import com.dallatra.netmeeting.constant.Constant;
import com.dallatra.netmeeting.event.Event;
import com.dallatra.netmeeting.utils.CommonUtil;
import com.dallatra.netmeeting.viewmodel.MeetingViewModel;

import java.util.Objects;

public class MarkItemSelectPopupWindow extends BasePopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Starts at 0, which matches neither ORIENTATION_PORTRAIT nor ORIENTATION_LANDSCAPE, so until
     * orientationChange runs the sliders open with showAsDropDown.
     */
    private int orientation;

    /**
     * The button clicked last; resetViewsSelect leaves it selected and clears every other button.
     */
    private View mCurrentView;
    private ColorSelectPopupWindow colorSelectPopupWindow;
    private LinearLayout itemLayout;
    private SliderPopupWindow pencilSliderPopupWindow;
    private SliderPopupWindow textSliderPopupWindow;
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();

    public MarkItemSelectPopupWindow(@NonNull Context context) {
        super(context);
        init(context);
    }

    private void updateDownloadVisibility(Constant.MarkImageType markImageType) {
        // A null value leaves the download button's current visibility as it is.
        if (markImageType != null) {
            if (Objects.equals(Constant.MarkImageType.ROOM_SELECT, markImageType)) {
                btnDownload.setVisibility(View.GONE);
            } else {
                btnDownload.setVisibility(View.VISIBLE);
            }
        }
    }

    private void init(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so touches outside the toolbar still reach the
        // screen behind it.
        setFocusable(false);
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(colorDrawable);
        setOutsideTouchable(false);

        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context)
                .inflate(R.layout.mark_select_view, null);
        colorSelectPopupWindow = new ColorSelectPopupWindow(getContext());
        // Each color picked in the picker is posted at once as a COLOR mark event, separate from
        // the toolbar's own click handling.
        colorSelectPopupWindow.setColorSelectedListener((view, color) -> EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.COLOR, color)));
        pencilSliderPopupWindow = new SliderPopupWindow(getContext());
        // The pencil slider runs from 2 to 10 and starts at 2; clearSelected resets it to 2, so
        // change both places together.
        pencilSliderPopupWindow.setValueFrom(2f)
                .setValueTo(10f)
                .setValue(2f);
        pencilSliderPopupWindow.setOnSliderChangedListener(value -> EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.PENCIL_SIZE, value)));
        textSliderPopupWindow = new SliderPopupWindow(getContext());
        // The text slider runs from 12 to 30 and starts at 12, matching the reset value in
        // clearSelected.
        textSliderPopupWindow.setValueFrom(12f)
                .setValueTo(30f)
                .setValue(12f);
        textSliderPopupWindow.setOnSliderChangedListener(value -> EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.TEXT_SIZE, value)));

        // The button fields declared below the constructor are still null until these lookups run,
        // so nothing may use them before init finishes.
        btnArrow = viewGroup.findViewById(R.id.btn_arrow);
        btnColor = viewGroup.findViewById(R.id.btn_color);
        btnDelete = viewGroup.findViewById(R.id.btn_delete);
        btnOval = viewGroup.findViewById(R.id.btn_oval);
        btnPaintbrush = viewGroup.findViewById(R.id.btn_paintbrush);
        btnRectangular = viewGroup.findViewById(R.id.btn_rectangular);
        btnText = viewGroup.findViewById(R.id.btn_text);
        // The thickness field is bound to the btn_move view, and onClick treats that id as the
        // MOVE tool.
        btnThickness = viewGroup.findViewById(R.id.btn_move);
        btnWithdraw = viewGroup.findViewById(R.id.btn_withdraw);
        btnDownload = viewGroup.findViewById(R.id.btn_download);

        itemLayout = viewGroup.findViewById(R.id.item_layout);

        btnArrow.setOnClickListener(this);
        btnColor.setOnClickListener(this);
        btnDelete.setOnClickListener(this);
        btnOval.setOnClickListener(this);
        btnPaintbrush.setOnClickListener(this);
        btnRectangular.setOnClickListener(this);
        btnText.setOnClickListener(this);
        btnThickness.setOnClickListener(this);
        btnWithdraw.setOnClickListener(this);
        btnDownload.setOnClickListener(this);

        setContentView(viewGroup);
        setOnDismissListener(this);

        // The context's activity is cast to LifecycleOwner, so the popup must be built from a
        // context whose activity implements it; LiveData drops the observer when that activity is
        // destroyed.
        meetingViewModel.getMarkImageType().observe((LifecycleOwner) CommonUtil.scanForActivity(context), markImageType -> {
            updateDownloadVisibility(markImageType);
        });
    }

    private ImageView btnArrow;
    private ImageView btnColor;
    private ImageView btnDelete;
    private ImageView btnOval;
    private ImageView btnPaintbrush;
    private ImageView btnRectangular;
    private ImageView btnText;
    private ImageView btnThickness;
    private ImageView btnWithdraw;
    private ImageView btnDownload;

    /**
     * When mCurrentView is null, as after clearSelected, every button is deselected.
     */
    private void resetViewsSelect() {
        if (btnArrow != mCurrentView) {
            btnArrow.setSelected(false);
        }
        if (btnColor != mCurrentView) {
            btnColor.setSelected(false);
        }
        if (btnDelete != mCurrentView) {
            btnDelete.setSelected(false);
        }
        if (btnOval != mCurrentView) {
            btnOval.setSelected(false);
        }
        if (btnPaintbrush != mCurrentView) {
            btnPaintbrush.setSelected(false);
        }
        if (btnRectangular != mCurrentView) {
            btnRectangular.setSelected(false);
        }
        if (btnText != mCurrentView) {
            btnText.setSelected(false);
        }
        if (btnThickness != mCurrentView) {
            btnThickness.setSelected(false);
        }
        if (btnWithdraw != mCurrentView) {
            btnWithdraw.setSelected(false);
        }
        if (btnDownload != mCurrentView) {
            btnDownload.setSelected(false);
        }
    }

    /**
     * Clears all selection and returns both sliders to their starting sizes of 2 and 12.
     */
    public void clearSelected() {
        mCurrentView = null;
        resetViewsSelect();
        if (pencilSliderPopupWindow != null) {
            pencilSliderPopupWindow.setValue(2f);
        }
        if (textSliderPopupWindow != null) {
            textSliderPopupWindow.setValue(12f);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // The button is selected before the reset, and the reset skips it because it is now
        // mCurrentView, so exactly one button stays selected.
        v.setSelected(true);
        mCurrentView = v;
        resetViewsSelect();
        int id = v.getId();
        // The five drawing tools send their layout tag as the tool value; a tag that is not a
        // String would throw ClassCastException.
        if (id == R.id.btn_arrow ||
                id == R.id.btn_oval ||
                id == R.id.btn_paintbrush ||
                id == R.id.btn_rectangular ||
                id == R.id.btn_text) {
            String tag = (String) v.getTag();
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.TOOL, tag));
            if (id == R.id.btn_paintbrush) {
                // In portrait the toolbar is vertical, so the slider opens to the side of the
                // button; in any other orientation it opens below the button.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    pencilSliderPopupWindow.showToLeft(v, 0, 0);
                } else {
                    pencilSliderPopupWindow.showAsDropDown(v);
                }
            } else if (id == R.id.btn_text) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    textSliderPopupWindow.showToLeft(v, 0, 0);
                } else {
                    textSliderPopupWindow.showAsDropDown(v);
                }
            }
        } else if (id == R.id.btn_color) {
            if (colorSelectPopupWindow != null) {
                colorSelectPopupWindow.showAsDropDown(v);
            }
        } else if (id == R.id.btn_delete) {
            // The one-shot actions still leave their button shown as selected until another click
            // or clearSelected.
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.DELETE, null));
        } else if (id == R.id.btn_move) {
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.MOVE, null));
        } else if (id == R.id.btn_withdraw) {
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.UNDO, null));
        } else if (id == R.id.btn_download) {
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.DOWNLOAD, null));
        }
    }

    @Override
    public void onDismiss() {
        // Child popups are dismissed with the toolbar so no slider or picker is left on screen
        // without it.
        if (colorSelectPopupWindow != null) {
            colorSelectPopupWindow.dismiss();
        }
        if (pencilSliderPopupWindow != null) {
            pencilSliderPopupWindow.dismiss();
        }
        if (textSliderPopupWindow != null) {
            textSliderPopupWindow.dismiss();
        }
    }

    public void orientationChange(int orientation) {
        // Only a changed value does work; other values besides portrait and landscape keep the
        // current direction but are still stored.
        if (this.orientation != orientation) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                itemLayout.setOrientation(LinearLayout.VERTICAL);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            if (getContentView() != null) {
                // Passing UNSPECIFIED measures the content at its natural size, so the measured
                // width and height reflect the new direction before the popup is placed.
                getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }
            this.orientation = orientation;
        }
    }
}
