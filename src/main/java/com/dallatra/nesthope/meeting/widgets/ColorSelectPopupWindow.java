/*
 * Shows a small popup grid of ten preset colors and reports the tapped color to a listener. The
 * constructor builds the whole view once. It inflates the layout, sets up a five-column grid with
 * spacing, and installs an inner adapter that holds a fixed color list. A tap on a swatch first
 * dismisses the popup and then, if a listener is set, passes it the tapped view and that swatch's
 * color string. The outer window and the inner adapter share the listener field, so the listener
 * can be set or replaced at any time before a tap.
 */
package com.dallatra.nesthope.meeting.widgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dallatra.nesthope.meeting.R;
import com.dallatra.nesthope.meeting.vo.ColorItem;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class ColorSelectPopupWindow extends BasePopupWindow {
    private IColorSelectedListener colorSelectedListener;

    public ColorSelectPopupWindow(Context context) {
        super(context);
        this.init(context);
    }

    private void init(Context context) {
        // Both -2 values are ViewGroup.LayoutParams.WRAP_CONTENT, so the popup sizes itself to the
        // inflated grid.
        this.setWidth(-2);
        this.setHeight(-2);
        // A transparent non-null background, together with the outside-touchable and focusable
        // flags, lets a touch outside the popup close it.
        this.setBackgroundDrawable(new ColorDrawable(0));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        ViewGroup containerView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.color_select_view, (ViewGroup) null, false);
        ColorListAdapter adapter = new ColorListAdapter(this.getContext());
        RecyclerView rvColorList = containerView.findViewById(R.id.rv_color_list);
        // Five columns over the ten colors give two rows of swatches. The span count passed to the
        // decoration below repeats the same 5 and has to change with it.
        rvColorList.setLayoutManager(new GridLayoutManager(this.getContext(), 5));
        HashMap<String, Integer> spaceMap = new HashMap<>();
        // Vertical spacing comes from one dimension resource and horizontal spacing from another,
        // both read as pixel sizes.
        spaceMap.put("top_space", this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_15));
        spaceMap.put("bottom_space", this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_15));
        spaceMap.put("left_space", this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_10));
        spaceMap.put("right_space", this.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_10));
        SpacesItemDecoration decoration = new SpacesItemDecoration(5, spaceMap, true);
        rvColorList.addItemDecoration(decoration);
        rvColorList.setAdapter(adapter);
        this.setContentView(containerView);
    }

    public void setColorSelectedListener(IColorSelectedListener colorSelectedListener) {
        this.colorSelectedListener = colorSelectedListener;
    }

    private class ColorListAdapter extends RecyclerView.Adapter<ViewHolder> {
        private final Context context;
        private final List<ColorItem> colors;

        public ColorListAdapter(Context context) {
            // The list is fixed-size. Each entry pairs the drawable shown in the cell with the
            // color string reported when that cell is picked.
            this.colors = Arrays.asList(new ColorItem(R.drawable.color_list_item1_background, "#F00F00"), new ColorItem(R.drawable.color_list_item2_background, "#F2C510"), new ColorItem(R.drawable.color_list_item3_background, "#3297DB"), new ColorItem(R.drawable.color_list_item4_background, "#2DCC70"), new ColorItem(R.drawable.color_list_item5_background, "#22303D"), new ColorItem(R.drawable.color_list_item6_background, "#DDE7E9"), new ColorItem(R.drawable.color_list_item7_background, "#A463BF"), new ColorItem(R.drawable.color_list_item8_background, "#BEC3C9"), new ColorItem(R.drawable.color_list_item9_background, "#1BA085"), new ColorItem(R.drawable.color_list_item10_background, "#DC143C"));
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(this.context).inflate(R.layout.color_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            final ColorItem colorItem = this.colors.get(position);
            Glide.with(this.context).load(colorItem.getResourceId()).into(holder.iv_color);
            // A fresh click listener is set on every bind, so a recycled cell always reports the
            // color of the position it now shows.
            holder.iv_color.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The popup is dismissed before the callback runs, and it is dismissed even
                    // when no listener is set.
                    ColorSelectPopupWindow.this.dismiss();
                    if (ColorSelectPopupWindow.this.colorSelectedListener != null) {
                        ColorSelectPopupWindow.this.colorSelectedListener.onSelected(v, colorItem.getColor());
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            return this.colors.size();
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_color;

        public ViewHolder(@NonNull View view) {
            super(view);
            this.iv_color = view.findViewById(R.id.iv_color);
        }
    }

    public interface IColorSelectedListener {
        void onSelected(View view, String color);
    }
}
