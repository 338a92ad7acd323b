/*
 * Floating annotation toolbar in which each button click highlights that button, clears the
 * others, and posts a mark event on the event bus. The arrow, oval, paintbrush, rectangle and text
 * buttons post their view tag as the chosen tool. The paintbrush and text buttons also open a size
 * slider, placed to the left in portrait and below the button otherwise. The color button opens a
 * color picker whose choice is posted as a color event. The toolbar's owner must call
 * orientationChange to set the layout direction, and dismissing the toolbar closes all three child
 * popups.
 */
package com.dallatra.nesthope.meeting.widgets;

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

import androidx.lifecycle.LifecycleOwner;

import com.dallatra.nesthope.meeting.EventBusManager;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.constant.Constant;
import com.dallatra.nesthope.meeting.event.Event;
import com.dallatra.nesthope.meeting.utils.CommonUtil;
import com.dallatra.nesthope.meeting.viewmodel.MeetingViewModel;

import java.util.Objects;

public class MarkItemSelectPopupWindow extends BasePopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {
    /**
     * Shared view model; init observes its mark image type to decide whether the download button
     * is shown.
     */
    private final MeetingViewModel meetingViewModel = MeetingViewModel.getInstance();
    /**
     * The last clicked button, which resetViewsSelect leaves selected; null means every button
     * gets cleared.
     */
    private View mCurrentView;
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
    private LinearLayout itemLayout;
    /**
     * Last value passed to orientationChange. It starts at 0, which matches neither portrait nor
     * landscape, so until that call the sliders open as drop-downs.
     */
    private int orientation;
    private ColorSelectPopupWindow colorSelectPopupWindow;
    private SliderPopupWindow pencilSliderPopupWindow;
    private SliderPopupWindow textSliderPopupWindow;

    public MarkItemSelectPopupWindow(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not focusable and not outside-touchable, so touches outside the toolbar do not dismiss
        // it.
        setFocusable(false);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);

        ViewGroup currentView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.mark_select_view, null);

        colorSelectPopupWindow = new ColorSelectPopupWindow(getContext());
        colorSelectPopupWindow.setColorSelectedListener((view, color) -> {
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.COLOR, color));
        });

        pencilSliderPopupWindow = new SliderPopupWindow(getContext());
        // Pencil size runs from 2 to 10 and starts at 2; clearSelected resets it to the same 2, so
        // change both together.
        pencilSliderPopupWindow.setValueFrom(2f).setValueTo(10f).setValue(2f);
        pencilSliderPopupWindow.setOnSliderChangedListener(value -> {
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.PENCIL_SIZE, value));
        });

        textSliderPopupWindow = new SliderPopupWindow(getContext());
        // Text size runs from 12 to 30 and starts at 12, matching the reset value in
        // clearSelected.
        textSliderPopupWindow.setValueFrom(12f).setValueTo(30f).setValue(12f);
        textSliderPopupWindow.setOnSliderChangedListener(value -> {
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.TEXT_SIZE, value));
        });

        btnArrow = currentView.findViewById(R.id.btn_arrow);
        btnColor = currentView.findViewById(R.id.btn_color);
        btnDelete = currentView.findViewById(R.id.btn_delete);
        btnOval = currentView.findViewById(R.id.btn_oval);
        btnPaintbrush = currentView.findViewById(R.id.btn_paintbrush);
        btnRectangular = currentView.findViewById(R.id.btn_rectangular);
        btnText = currentView.findViewById(R.id.btn_text);
        // This button is bound to btn_move, and onClick posts MOVE for that id.
        btnThickness = currentView.findViewById(R.id.btn_move);
        btnWithdraw = currentView.findViewById(R.id.btn_withdraw);
        btnDownload = currentView.findViewById(R.id.btn_download);
        itemLayout = currentView.findViewById(R.id.item_layout);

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

        setContentView(currentView);
        this.setOnDismissListener(this);

        // The cast assumes the activity found from the context is a LifecycleOwner. ROOM_SELECT
        // hides download, any other non-null type shows it, and null leaves it as it was.
        meetingViewModel.getMarkImageType().observe((LifecycleOwner) CommonUtil.scanForActivity(context), markImageType -> {
            if (markImageType != null) {
                if (Objects.equals(Constant.MarkImageType.ROOM_SELECT, markImageType)) {
                    btnDownload.setVisibility(View.GONE);
                } else {
                    btnDownload.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Selecting v and storing it before the reset keeps v highlighted while every other button
        // is cleared; for example, clicking delete after paintbrush leaves only delete selected.
        v.setSelected(true);
        mCurrentView = v;
        resetViewsSelect();
        int id = v.getId();
        if (id == R.id.btn_arrow || id == R.id.btn_oval || id == R.id.btn_paintbrush || id == R.id.btn_rectangular || id == R.id.btn_text) {
            // The tool name comes from the button's tag in the layout, so each of these five
            // buttons needs a String tag or this cast fails.
            String tag = (String) v.getTag();
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.TOOL, tag));
            if (id == R.id.btn_paintbrush) {
                // Portrait stacks the buttons vertically, so the slider opens beside the button;
                // in the horizontal row it drops below.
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
            // Delete, move, undo and download carry no value, so their events post null.
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.DELETE, null));
        } else if (id == R.id.btn_move) {
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.MOVE, null));
        } else if (id == R.id.btn_withdraw) {
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.UNDO, null));
        } else if (id == R.id.btn_download) {
            EventBusManager.getInstance().post(Event.getMarkEvent(Constant.MarkTool.DOWNLOAD, null));
        }
    }

    /**
     * Clears every button highlight and returns both sliders to their starting sizes, 2 and 12.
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

    /**
     * Compares by reference against mCurrentView, so after clearSelected sets it to null, all ten
     * buttons are deselected.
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
     * Acts only when the orientation changes. Values other than portrait or landscape keep the
     * current direction but are still stored. The remeasure lets callers read the new content size
     * before placing the popup.
     */
    public void orientationChange(int orientation) {
        if (this.orientation != orientation) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                itemLayout.setOrientation(LinearLayout.VERTICAL);
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            if (getContentView() != null) {
                getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            }
            this.orientation = orientation;
        }
    }

    /**
     * Closes the color picker and both sliders so none stays on screen without the toolbar.
     */
    @Override
    public void onDismiss() {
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
}
